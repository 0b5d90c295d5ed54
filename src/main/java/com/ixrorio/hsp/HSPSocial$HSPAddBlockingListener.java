package com.ixrorio.hsp;

import java.util.List;

/**
 * Called after a block succeeds, with the same list given to the block callback.
 */
public abstract interface HSPSocial$HSPAddBlockingListener
{
  public abstract void onBlockingAdd(List<Long> memberNos);
}
