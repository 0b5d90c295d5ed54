/*
 * Packs and unpacks a response whose content is one response header, led by the identifier nMsgID
 * except when the sub-message flag is set. The four Load and Save methods share that layout: each
 * checks or writes the identifier first, then delegates the header to Serializer. GetMaxLength
 * sizes the buffer for the byte-array Save, and the byte-array Load returns the bytes it consumed.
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
	 * 추천 메일 발송 
	 * 
*/
public class AnsSendRecommendEmail
  implements Message2
{
  public static final int nMsgID = 75839866;

  public AnsHeader header = new AnsHeader();

  /**
   * Starts false; set it before calling Load or Save, since each method reads it at call time.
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
    return "AnsSendRecommendEmail";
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
    // Starts at zero and adds the identifier only when this is not a sub-message, then adds the
    // header length.
    int nLength = 0;

    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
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
    if ((offset >= array.length) || (offset < 0)) {
      throw new XdrException("AnsSendRecommendEmail.Load() - Invalid value of offset");
    }

    // wrap shares array rather than copying it, so reads come straight from the caller's bytes.
    ByteBuffer buffer = ByteBuffer.wrap(array);
    buffer.position(offset);

    if (!this.bSubMessageFlag) {
      int nId = buffer.getInt();
      if (nMsgID != nId) {
        throw new XdrException(GetName() + ".Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(buffer, this.header);

    // Lets a caller advance past this message: adding the result to offset gives where the next
    // data begins.
    return buffer.position() - offset;
  }

  @Override
  public void Load(InputStream inputStream) throws XdrException, IOException {
    DataInputStream stream = new DataInputStream(inputStream);

    if (!this.bSubMessageFlag) {
      int nID = stream.readInt();
      if (nMsgID != nID) {
        throw new XdrException("AnsSendRecommendEmail.Load() - Invalid message identifier");
      }

    }

    // Reads header right after the identifier, or from the stream's current position when the flag
    // is set.
    Serializer.LoadMessage(stream, this.header);
  }

  @Override
  public void Save(OutputStream outStream) throws XdrException, IOException {
    DataOutputStream stream = new DataOutputStream(outStream);

    if (!this.bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, this.header);
  }

  @Override
  public byte[] Save() throws XdrException {
    byte[] array = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(array);

    if (!this.bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }

    Serializer.SaveMessage(buffer, this.header);

    if (buffer.position() == array.length) {
      return array;
    }
    // Copies only position() bytes, so unused tail capacity from GetMaxLength is never returned.
    byte[] tempBuffer = new byte[buffer.position()];
    System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

    return tempBuffer;
  }
}
