package com.ixrorio.hsp;

/**
 * Receives a packet: type, subType, memberNo and its raw data bytes.
 */
public interface HSPMessage$HSPReceivePacketListener
{
  public abstract void onPacketReceive(int type, int subType, long memberNo, byte[] data);
}
