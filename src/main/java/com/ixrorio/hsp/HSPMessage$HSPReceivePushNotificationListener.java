package com.ixrorio.hsp;

import java.util.Map;

/**
 * Receives a push notification's data as a map of key to value.
 */
public abstract interface HSPMessage$HSPReceivePushNotificationListener
{
  public abstract void onPushNotificationReceive(Map<String, Object> data);
}
