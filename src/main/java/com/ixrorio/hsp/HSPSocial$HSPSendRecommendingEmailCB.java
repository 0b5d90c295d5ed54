package com.ixrorio.hsp;

public abstract interface HSPSocial$HSPSendRecommendingEmailCB
{
  /**
   * Called once the recommending email attempt ends; result holds the outcome.
   */
  public abstract void onEmailSend(HSPResult result);
}
