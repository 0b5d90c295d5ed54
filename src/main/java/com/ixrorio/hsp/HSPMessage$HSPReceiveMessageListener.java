package com.ixrorio.hsp;

/**
 * Receives one incoming message per call.
 */
public interface HSPMessage$HSPReceiveMessageListener
{
  public abstract void onMessageReceive(HSPMessage message);
}
