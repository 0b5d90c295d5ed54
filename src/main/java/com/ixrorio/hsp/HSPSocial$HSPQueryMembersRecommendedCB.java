package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPQueryMembersRecommendedCB
{
  /**
   * Receives the member numbers of recommended members, with the outcome.
   */
  public abstract void onMembersReceive(List<Long> memberNoList, HSPResult result);
}
