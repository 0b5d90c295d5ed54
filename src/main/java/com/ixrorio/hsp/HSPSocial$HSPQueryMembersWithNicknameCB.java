package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPQueryMembersWithNicknameCB
{
  /**
   * Receives the member numbers matched by nickname, with the outcome.
   */
  public abstract void onMembersReceive(List<Long> memberNoList, HSPResult result);
}
