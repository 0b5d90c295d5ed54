package com.ixrorio.hsp;

import java.util.List;

/**
 * Receives the loaded messages together with the result of the load.
 */
public interface HSPMessage$HSPLoadMessagesCB
{
  public abstract void onMessagesLoad(List<HSPMessage> messages, HSPResult result);
}
