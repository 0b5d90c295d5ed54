package com.ixrorio.hsp;

import java.util.List;

public abstract interface HSPSocial$HSPRemoveFollowingListener
{
  /**
   * Called with the member numbers whose following was removed.
   */
  public abstract void onFollowingRemove(List<Long> memberNoList);
}
