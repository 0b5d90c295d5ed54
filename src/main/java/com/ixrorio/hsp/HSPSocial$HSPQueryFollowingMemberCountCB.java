package com.ixrorio.hsp;

/**
 * On any failure the count is 0; result tells a failure from a real zero.
 */
public abstract interface HSPSocial$HSPQueryFollowingMemberCountCB
{
  public abstract void onMemberCountReceive(int count, HSPResult result);
}
