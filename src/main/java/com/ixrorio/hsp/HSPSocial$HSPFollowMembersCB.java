package com.ixrorio.hsp;

import java.util.List;

/**
 * Receives the followed member numbers along with the request result.
 */
public abstract interface HSPSocial$HSPFollowMembersCB
{
  public abstract void onMembersFollow(List<Long> memberNos, HSPResult result);
}
