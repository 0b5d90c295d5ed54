/*
 * Carries a response header and an ItemDeliveryResult body between byte arrays or streams and
 * these public fields, with the identifier nMsgID written first unless the instance is flagged as
 * a sub-message. Load checks that identifier and then fills header and itemDeliveryResult in that
 * order through Serializer; Save writes the same sequence, and the byte-array forms size their
 * work with GetMaxLength and report or trim to the bytes actually used.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 아이템 선물 
 * 
*/
public class AnsSendOneItem
  implements Message2
{
  public static final int nMsgID = 221763386;

  public AnsHeader header = new AnsHeader();

  /**
   * Second part of the body, encoded after header; Load fills this existing object rather than
   * assigning a new one to the field.
   */
  public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

  /**
   * Defaults to false, so a new instance reads and writes the identifier until
   * SetSubMessageFlag(true) is called.
   */
  private boolean bSubMessageFlag = false;

  @Override
  public int GetID()
  {
    return nMsgID;
  }

  @Override
  public String GetName()
  {
    return "AnsSendOneItem";
  }

  @Override
  public void SetSubMessageFlag(boolean bFlag)
  {
    this.bSubMessageFlag = bFlag;
  }

  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  @Override
  public int GetLength() throws XdrException {
    int nLength = 0;

    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(this.header);

    nLength += Serializer.GetMessageLength(this.itemDeliveryResult);
    return nLength;
  }

  /**
   * Same sum as GetLength; Save() needs it to be at least the number of bytes Serializer writes,
   * since the buffer cannot grow.
   */
  public int GetMaxLength() throws XdrException {
    int nLength = 0;

    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(this.header);

    nLength += Serializer.GetMessageLength(this.itemDeliveryResult);
    return nLength;
  }

  @Override
  public int Load(byte[] array, int offset) throws XdrException, UnsupportedEncodingException
  {
    if ((offset >= array.length) || (offset < 0)) {
      throw new XdrException("AnsSendOneItem.Load() - Invalid value of offset");
    }

    ByteBuffer buffer = ByteBuffer.wrap(array);
    buffer.position(offset);

    if (!this.bSubMessageFlag) {
      int nId = buffer.getInt();
      // A wrong identifier stops the load before header or itemDeliveryResult is touched, so both
      // keep their previous values.
      if (nMsgID != nId) {
        throw new XdrException(GetName() + ".Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(buffer, this.header);

    Serializer.LoadMessage(buffer, this.itemDeliveryResult);

    return buffer.position() - offset;
  }

  @Override
  public void Load(InputStream inputStream) throws XdrException, IOException {
    DataInputStream stream = new DataInputStream(inputStream);

    if (!this.bSubMessageFlag) {
      int nID = stream.readInt();
      if (nMsgID != nID) {
        throw new XdrException("AnsSendOneItem.Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(stream, this.header);

    // Reads itemDeliveryResult straight after header from the same DataInputStream, so no bytes
    // may lie between them.
    Serializer.LoadMessage(stream, this.itemDeliveryResult);
  }

  @Override
  public void Save(OutputStream outStream) throws XdrException, IOException {
    DataOutputStream stream = new DataOutputStream(outStream);

    if (!this.bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, this.header);

    Serializer.SaveMessage(stream, this.itemDeliveryResult);
  }

  @Override
  public byte[] Save() throws XdrException {
    byte[] array = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(array);

    if (!this.bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }

    Serializer.SaveMessage(buffer, this.header);

    Serializer.SaveMessage(buffer, this.itemDeliveryResult);

    if (buffer.position() == array.length) {
      return array;
    }
    // Trims to the bytes written; for example, 40 written out of 48 allocated yields a 40-byte
    // copy.
    byte[] tempBuffer = new byte[buffer.position()];
    System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

    return tempBuffer;
  }
}
