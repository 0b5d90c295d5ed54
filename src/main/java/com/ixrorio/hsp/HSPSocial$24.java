package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$24
  implements Runnable
{
  final HSPSocial$HSPSendRecommendingSMSCB callback;

  HSPSocial$24(HSPSocial$HSPSendRecommendingSMSCB callback)
  {
    this.callback = callback;
  }

  /**
   * Fails the SMS request with SERVICEDOMAIN error 4109, naming the current domain.
   */
  public final void run()
  {
    String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
    callback.onSMSSend(HSPResult.getResult("SERVICEDOMAIN", 4109, message));
  }
}
