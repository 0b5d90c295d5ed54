package com.ixrorio.hsp;

/**
 * Only a result comes back; there is no message for push sends.
 */
public abstract interface HSPMessage$HSPSendPushNotificationCB
{
  public abstract void onPushNotificationSend(HSPResult result);
}
