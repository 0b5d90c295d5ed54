package com.ixrorio.hsp;

/**
 * Only a result comes back; a packet send returns no payload.
 */
public interface HSPMessage$HSPSendPacketCB
{
  public abstract void onPacketSend(HSPResult result);
}
