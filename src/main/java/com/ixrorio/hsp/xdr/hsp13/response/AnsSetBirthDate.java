/*
 * Converts a response holding an AnsHeader followed by an int age to and from bytes, through
 * streams or byte arrays. On write the int ID goes first unless the sub-message flag is set, then
 * the header through Serializer, then age. Both Load variants read the same fields in the same
 * order and reject a wrong ID. Save() sizes its array with GetMaxLength before writing, so that
 * method must count every field Save writes.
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

public class AnsSetBirthDate implements Message2
{
  /**
   * When true, the ID prefix is neither written nor read, so writer and reader must set it the
   * same way or every later field shifts by the ID's width.
   */
  private boolean bSubMessageFlag = false;
  public static final int nMsgID = 4866938;

  public AnsHeader header;

  public int age;

  public AnsSetBirthDate()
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

  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public void Load(InputStream in) throws XdrException, IOException
  {
    DataInputStream translator = new DataInputStream(in);

    // The ID is read and checked only for a standalone message; readInt throws EOFException when
    // fewer than four bytes remain.
    if ((!this.bSubMessageFlag) && (nMsgID != translator.readInt()))
    {
      throw new XdrException("AnsSetBirthDate.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(translator, this.header);

    // Age follows the header because Save writes it there; changing either order breaks round
    // trips.
    this.age = Serializer.LoadInt(translator);
  }

  public int Load(byte[] aBinBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
  {
    if ((nOffset >= aBinBuffer.length) || (nOffset < 0)) {
      throw new XdrException("AnsSetBirthDate.Load() - Invalid value of offset");
    }
    ByteBuffer translator = ByteBuffer.wrap(aBinBuffer);

    ((Buffer) translator).position(nOffset);

    if ((!this.bSubMessageFlag) && (nMsgID != translator.getInt()))
    {
      throw new XdrException("AnsSetBirthDate.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(translator, this.header);

    this.age = Serializer.LoadInt(translator);

    // Returns the bytes consumed, not the end position: starting at offset 10 and ending at 34
    // gives 24, so a caller can step to the next message.
    return translator.position() - nOffset;
  }

  public void Save(OutputStream out) throws XdrException, IOException
  {
    DataOutputStream translator = new DataOutputStream(out);

    if (!this.bSubMessageFlag)
    {
      translator.writeInt(nMsgID);
    }
    Serializer.SaveMessage(translator, this.header);

    Serializer.SaveInt(translator, this.age);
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

    Serializer.SaveInt(translator, this.age);

    // Trims the array to the bytes actually written whenever the size estimate was larger.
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

    nSize += Serializer.GetIntLength(this.age);

    return nSize;
  }

  public int GetLength() throws XdrException
  {
    int nSize = 0;

    nSize += (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID));

    nSize += Serializer.GetMessageLength(this.header);

    nSize += Serializer.GetIntLength(this.age);

    return nSize;
  }
  @Override
  public String GetName()
  {
    return "AnsSetBirthDate";
  }
}
