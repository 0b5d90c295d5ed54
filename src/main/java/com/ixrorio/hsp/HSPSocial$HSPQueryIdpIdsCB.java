package com.ixrorio.hsp;

import java.util.Map;

public abstract interface HSPSocial$HSPQueryIdpIdsCB
{
  /**
   * Receives a map from member numbers to IdP IDs, with the outcome.
   */
  public abstract void onOauthIDsReceive(Map<Long, String> idpIdMap, HSPResult result);
}
