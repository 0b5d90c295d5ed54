package com.ixrorio.hsp;

public abstract interface HSPSocial$HSPUnfollowMembersCB
{
  /**
   * Called once the unfollow request ends; result holds the outcome.
   */
  public abstract void onMembersUnfollow(HSPResult result);
}
