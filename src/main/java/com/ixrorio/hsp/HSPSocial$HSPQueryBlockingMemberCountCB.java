package com.ixrorio.hsp;

/**
 * Receives a count together with the result; check result before trusting the count.
 */
public abstract interface HSPSocial$HSPQueryBlockingMemberCountCB
{
  public abstract void onMemberCountReceive(int count, HSPResult result);
}
