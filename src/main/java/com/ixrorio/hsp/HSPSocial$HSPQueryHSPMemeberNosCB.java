package com.ixrorio.hsp;

import java.util.Map;

public abstract interface HSPSocial$HSPQueryHSPMemeberNosCB
{
  /**
   * Receives a map from string keys to HSP member numbers, with the outcome.
   */
  public abstract void onHSPMemberNosReceive(Map<String, Long> memberNoMap, HSPResult result);
}
