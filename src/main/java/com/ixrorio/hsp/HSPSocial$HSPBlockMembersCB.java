package com.ixrorio.hsp;

import java.util.List;

/**
 * memberNos is null whenever result reports a failure, including an unsupported domain.
 */
public abstract interface HSPSocial$HSPBlockMembersCB
{
  public abstract void onMembersBlock(List<Long> memberNos, HSPResult result);
}
