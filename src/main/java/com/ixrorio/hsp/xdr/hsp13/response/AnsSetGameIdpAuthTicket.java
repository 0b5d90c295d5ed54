/*
 * Serializes a response made of just an AnsHeader, optionally led by the int ID that identifies it
 * when standalone. Loading checks the ID unless the sub-message flag is set, then lets Serializer
 * fill the header; saving mirrors that order. Save() writes into an array sized by GetMaxLength
 * and trims it if fewer bytes were written, and Load(byte[], int) returns the byte count from its
 * start offset.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsSetGameIdpAuthTicket implements Message2
{
  private boolean bSubMessageFlag = false;
  /**
   * Compared against the first int of a standalone message on load; a mismatch makes Load throw
   * XdrException.
   */
  public static final int nMsgID = 59144058;

  public AnsHeader header;

  public AnsSetGameIdpAuthTicket()
  {
    this.header = new AnsHeader();
  }

  public int GetID()
  {
    return nMsgID;
  }

  public boolean GetSubMessageFlag()
  {
    return this.bSubMessageFlag;
  }

  /**
   * Changing this between saving and loading the same bytes misaligns every field by the ID width.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public void Load(InputStream in) throws XdrException, IOException
  {
    DataInputStream translator = new DataInputStream(in);

    // With the flag clear, a short stream fails in readInt with EOFException before the header is
    // read.
    if ((!this.bSubMessageFlag) && (nMsgID != translator.readInt()))
    {
      throw new XdrException("AnsSetGameIdpAuthTicket.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(translator, this.header);
  }

  public int Load(byte[] aBinBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
  {
    // Only the start offset is validated; an offset of exactly aBinBuffer.length counts as
    // invalid.
    if ((nOffset >= aBinBuffer.length) || (nOffset < 0)) {
      throw new XdrException("AnsSetGameIdpAuthTicket.Load() - Invalid value of offset");
    }
    ByteBuffer translator = ByteBuffer.wrap(aBinBuffer);

    ((Buffer) translator).position(nOffset);

    if ((!this.bSubMessageFlag) && (nMsgID != translator.getInt()))
    {
      throw new XdrException("AnsSetGameIdpAuthTicket.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(translator, this.header);

    // Starting at offset 12 and ending at 40 returns 28.
    return translator.position() - nOffset;
  }

  public void Save(OutputStream out) throws XdrException, IOException
  {
    DataOutputStream translator = new DataOutputStream(out);

    if (!this.bSubMessageFlag)
    {
      translator.writeInt(nMsgID);
    }
    // The header follows the ID directly, matching the read order in Load.
    Serializer.SaveMessage(translator, this.header);
  }

  public byte[] Save() throws XdrException
  {
    byte[] aBinBuffer = new byte[GetMaxLength()];
    ByteBuffer translator = ByteBuffer.wrap(aBinBuffer);

    if (!this.bSubMessageFlag)
    {
      translator.putInt(nMsgID);
    }
    Serializer.SaveMessage(translator, this.header);

    // When the estimate matched exactly, the original array is returned without a copy.
    if (translator.position() != aBinBuffer.length)
    {
      byte[] aBinBufferTmp = new byte[translator.position()];
      System.arraycopy(aBinBuffer, 0, aBinBufferTmp, 0, translator.position());
      aBinBuffer = aBinBufferTmp;
    }

    return aBinBuffer;
  }

  public int GetMaxLength() throws XdrException
  {
    int nSize = 0;

    nSize += (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID));

    nSize += Serializer.GetMessageLength(this.header);

    return nSize;
  }

  public int GetLength() throws XdrException
  {
    int nSize = 0;

    nSize += (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID));

    nSize += Serializer.GetMessageLength(this.header);

    return nSize;
  }
  @Override
  public String GetName()
  {
    // Fixed literal, independent of the class's runtime name.
    return "AnsSetGameIdpAuthTicket";
  }
}
