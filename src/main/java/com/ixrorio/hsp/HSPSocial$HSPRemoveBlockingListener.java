package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPRemoveBlockingListener
{
  /**
   * Called with the member numbers whose blocking was removed.
   */
  public abstract void onBlockingRemove(List<Long> memberNoList);
}
