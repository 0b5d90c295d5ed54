package com.ixrorio.hsp;

public abstract interface HSPSocial$HSPUnblockMembersCB
{
  /**
   * Called once the unblock request ends; result holds the outcome.
   */
  public abstract void onMembersUnblock(HSPResult result);
}
