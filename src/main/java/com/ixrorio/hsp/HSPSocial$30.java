package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$30
  implements Runnable
{
  final HSPSocial$HSPQueryHSPMemeberNosCB callback;

  HSPSocial$30(HSPSocial$HSPQueryHSPMemeberNosCB callback)
  {
    this.callback = callback;
  }

  /**
   * Fails the member-number query with SERVICEDOMAIN error 4109 and a null map.
   */
  public final void run()
  {
    String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
    callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", 4109, message));
  }
}
