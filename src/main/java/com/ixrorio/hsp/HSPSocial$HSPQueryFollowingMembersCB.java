package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPQueryFollowingMembersCB
{
  /**
   * Receives the member numbers from the following-members query, together with the outcome.
   */
  public abstract void onMembersReceive(List<Long> memberNoList, HSPResult result);
}
