package com.ixrorio.hsp;

public abstract interface HSPSocial$HSPSendRecommendingSMSCB
{
  /**
   * Called once the recommending SMS attempt ends; result holds the outcome.
   */
  public abstract void onSMSSend(HSPResult result);
}
