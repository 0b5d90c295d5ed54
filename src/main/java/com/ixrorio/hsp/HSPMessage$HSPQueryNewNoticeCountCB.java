package com.ixrorio.hsp;

/**
 * The count is 0 on failure, or when the body cannot be parsed.
 */
public interface HSPMessage$HSPQueryNewNoticeCountCB
{
  public abstract void onNewNoticeCountReceive(int count, HSPResult result);
}
