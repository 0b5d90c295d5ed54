package com.ixrorio.hsp;

import java.util.List;

/**
 * Listener that receives the added member numbers as a list of Long values.
 */
public abstract interface HSPSocial$HSPAddFollowingListener
{
  public abstract void onFollowingAdd(List<Long> memberNos);
}
