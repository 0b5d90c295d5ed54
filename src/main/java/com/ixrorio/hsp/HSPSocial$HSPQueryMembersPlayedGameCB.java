package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPQueryMembersPlayedGameCB
{
  /**
   * Receives the member numbers of players of the game, with the outcome.
   */
  public abstract void onMembersReceive(List<Long> memberNoList, HSPResult result);
}
