package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$26
  implements Runnable
{
  final HSPSocial$HSPSendRecommendingEmailCB callback;

  HSPSocial$26(HSPSocial$HSPSendRecommendingEmailCB callback)
  {
    this.callback = callback;
  }

  /**
   * Fails the email request with SERVICEDOMAIN error 4109, naming the current domain.
   */
  public final void run()
  {
    String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
    callback.onEmailSend(HSPResult.getResult("SERVICEDOMAIN", 4109, message));
  }
}
