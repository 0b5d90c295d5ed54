package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$3
  implements Runnable
{
  final HSPSocial$HSPBlockMembersCB callback;

  HSPSocial$3(HSPSocial$HSPBlockMembersCB callback)
  {
    this.callback = callback;
  }

  /**
   * Fails the block request with SERVICEDOMAIN error 4109. The member list is null.
   */
  public final void run()
  {
    String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
    callback.onMembersBlock(null, HSPResult.getResult("SERVICEDOMAIN", 4109, message));
  }
}
