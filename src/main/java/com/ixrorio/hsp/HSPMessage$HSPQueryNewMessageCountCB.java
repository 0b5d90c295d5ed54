package com.ixrorio.hsp;

/**
 * The count is 0 whenever the result reports a failure.
 */
public interface HSPMessage$HSPQueryNewMessageCountCB
{
  public abstract void onNewMessageCountReceive(int count, HSPResult result);
}
