package com.ixrorio.hsp;

/**
 * Package-private, unlike its neighbours, so only com.ixrorio.hsp can implement it.
 */
abstract interface HSPSocial$HSPFollowMembersInAddressBookCB
{
  public abstract void onMembersFollow(HSPResult result);
}
