package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPQueryFollowingMembersPlayedGameCB
{
  /**
   * Receives the followed members who played the game, with the outcome.
   */
  public abstract void onMembersReceive(List<Long> memberNoList, HSPResult result);
}
