package com.ixrorio.hsp;

import java.util.List;

/**
 * Receives the blocked member numbers together with the result of the query.
 */
public abstract interface HSPSocial$HSPQueryBlockingMembersCB
{
  public abstract void onMembersReceive(List<Long> memberNos, HSPResult result);
}
