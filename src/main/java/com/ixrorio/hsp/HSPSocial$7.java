package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$7
  implements Runnable
{
  final HSPSocial$HSPUnblockMembersCB callback;

  HSPSocial$7(HSPSocial$HSPUnblockMembersCB callback)
  {
    this.callback = callback;
  }

  /**
   * Fails the unblock request with SERVICEDOMAIN error 4109, naming the current domain.
   */
  public final void run()
  {
    String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
    callback.onMembersUnblock(HSPResult.getResult("SERVICEDOMAIN", 4109, message));
  }
}
