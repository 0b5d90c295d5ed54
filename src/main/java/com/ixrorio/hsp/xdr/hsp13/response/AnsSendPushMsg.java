/*
 * Converts a response that holds only a response header to and from bytes, placing the identifier
 * nMsgID in front unless the instance is a sub-message. Reading checks the identifier before
 * Serializer fills header, and writing follows the same id-then-header order over either a
 * DataOutputStream or a ByteBuffer; the array form returns exactly the bytes written.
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
 * 푸시메시지 전송 
 * 
*/
public class AnsSendPushMsg
  implements Message2
{
  public static final int nMsgID = 114611882;

  public AnsHeader header = new AnsHeader();

  /**
   * When true, GetLength, GetMaxLength, both Load forms and both Save forms skip the identifier
   * together, keeping sizes and layout in step.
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
    return "AnsSendPushMsg";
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
    // Only the header adds to the length, as this response carries no body after it.
    nLength += Serializer.GetMessageLength(this.header);

    return nLength;
  }

  public int GetMaxLength() throws XdrException
  {
    int nLength = 0;

    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(this.header);

    return nLength;
  }

  @Override
  public int Load(byte[] array, int offset) throws XdrException, UnsupportedEncodingException
  {
    // For a 16-byte array, offsets 0 to 15 pass, while 16 or -1 throw.
    if ((offset >= array.length) || (offset < 0)) {
      throw new XdrException("AnsSendPushMsg.Load() - Invalid value of offset");
    }

    ByteBuffer buffer = ByteBuffer.wrap(array);
    buffer.position(offset);

    if (!this.bSubMessageFlag) {
      // Consumes four bytes from offset before the check, so on success header starts at offset +
      // 4.
      int nId = buffer.getInt();
      if (nMsgID != nId) {
        throw new XdrException(GetName() + ".Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(buffer, this.header);

    return buffer.position() - offset;
  }

  @Override
  public void Load(InputStream inputStream) throws XdrException, IOException {
    DataInputStream stream = new DataInputStream(inputStream);

    if (!this.bSubMessageFlag) {
      int nID = stream.readInt();
      if (nMsgID != nID) {
        throw new XdrException("AnsSendPushMsg.Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(stream, this.header);
  }

  @Override
  public void Save(OutputStream outStream) throws XdrException, IOException {
    // Wraps outStream without closing it; the caller still owns and must close the stream.
    DataOutputStream stream = new DataOutputStream(outStream);

    if (!this.bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, this.header);
  }

  @Override
  public byte[] Save() throws XdrException {
    // Sized with GetMaxLength rather than GetLength, though both compute the same value here.
    byte[] array = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(array);

    if (!this.bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }

    Serializer.SaveMessage(buffer, this.header);

    if (buffer.position() == array.length) {
      return array;
    }
    byte[] tempBuffer = new byte[buffer.position()];
    System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

    return tempBuffer;
  }
}
