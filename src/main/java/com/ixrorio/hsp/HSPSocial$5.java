package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$5
  implements Runnable
{
  final HSPSocial$HSPUnfollowMembersCB callback;

  HSPSocial$5(HSPSocial$HSPUnfollowMembersCB callback)
  {
    this.callback = callback;
  }

  /**
   * Fails the unfollow request with SERVICEDOMAIN error 4109, naming the current domain.
   */
  public final void run()
  {
    String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
    callback.onMembersUnfollow(HSPResult.getResult("SERVICEDOMAIN", 4109, message));
  }
}
