package com.ixrorio.hsp;

import java.util.List;

/**
 * Receives the follower member numbers together with the result of the query.
 */
public abstract interface HSPSocial$HSPQueryFollowersCB
{
  public abstract void onMembersReceive(List<Long> memberNos, HSPResult result);
}
