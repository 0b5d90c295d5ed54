package com.ixrorio.hsp;

/**
 * The message is null whenever the result reports a failure.
 */
public interface HSPMessage$HSPSendTextMessageCB
{
  public abstract void onMessageSend(HSPMessage message, HSPResult result);
}
