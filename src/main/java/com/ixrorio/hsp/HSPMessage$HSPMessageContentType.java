package com.ixrorio.hsp;

/**
 * Message content kinds. getValue() gives the byte sent as messageContentType.
 */
public enum HSPMessage$HSPMessageContentType
{
  HSP_MESSAGECONTENTTYPE_TEXT((byte)1),
  HSP_MESSAGECONTENTTYPE_IMAGE((byte)2);
  
  byte value;
  
  private HSPMessage$HSPMessageContentType(byte value)
  {
    this.value = value;
  }
  
  final byte getValue()
  {
    return this.value;
  }
}
