package com.ixrorio.hsp;

import java.util.Map;

public abstract interface HSPSocial$HSPQueryMembersWithPhoneNoCB
{
  /**
   * Receives a map from phone-number keys to member numbers, with the outcome.
   */
  public abstract void onMembersReceive(Map<String, Long> memberNoMap, HSPResult result);
}
