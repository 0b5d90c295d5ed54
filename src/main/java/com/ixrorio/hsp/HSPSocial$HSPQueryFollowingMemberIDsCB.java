package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPQueryFollowingMemberIDsCB
{
  /**
   * Receives two parallel lists from the following-members ID query, plus its outcome.
   */
  public abstract void onMemberIDsReceive(List<Long> memberNoList, List<String> memberIdList, HSPResult result);
}
