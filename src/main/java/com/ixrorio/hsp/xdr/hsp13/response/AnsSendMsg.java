/*
 * Encodes and decodes a response holding a response header followed by a MsgInfo body, with the
 * identifier nMsgID in front unless the sub-message flag is set. Every load and save path handles
 * the parts in the fixed order id, header, msg, and Serializer does the per-part work for both the
 * ByteBuffer and the stream forms.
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
	 * 단건 상태메시지 발송 
	 * 
*/
public class AnsSendMsg
  implements Message2
{
  public static final int nMsgID = 262452250;

  public AnsHeader header = new AnsHeader();

  /**
   * Body decoded after header in both Load overloads and written after it in both Save overloads;
   * swapping the order in only one place would change the layout one side expects.
   */
  public MsgInfo msg = new MsgInfo();

  private boolean bSubMessageFlag = false;

  @Override
  public int GetID()
  {
    return nMsgID;
  }

  @Override
  public String GetName()
  {
    return "AnsSendMsg";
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
    // The total sums id, header and msg, so a change in either part's content changes the result.
    nLength += Serializer.GetMessageLength(this.header);

    nLength += Serializer.GetMessageLength(this.msg);
    return nLength;
  }

  public int GetMaxLength() throws XdrException
  {
    int nLength = 0;

    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(this.header);

    nLength += Serializer.GetMessageLength(this.msg);
    return nLength;
  }

  @Override
  public int Load(byte[] array, int offset) throws XdrException, UnsupportedEncodingException
  {
    // Rejects a negative offset or one at or past the end, which includes any offset into an empty
    // array.
    if ((offset >= array.length) || (offset < 0)) {
      throw new XdrException("AnsSendMsg.Load() - Invalid value of offset");
    }

    ByteBuffer buffer = ByteBuffer.wrap(array);
    buffer.position(offset);

    if (!this.bSubMessageFlag) {
      int nId = buffer.getInt();
      if (nMsgID != nId) {
        throw new XdrException(GetName() + ".Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(buffer, this.header);

    // Reads msg from where header ended, so header must consume exactly its encoded bytes for msg
    // to start at the right place.
    Serializer.LoadMessage(buffer, this.msg);

    // Covers id, header and msg together: with offset 0, a 4-byte id, a 12-byte header and a
    // 20-byte msg, this returns 36.
    return buffer.position() - offset;
  }

  @Override
  public void Load(InputStream inputStream) throws XdrException, IOException {
    DataInputStream stream = new DataInputStream(inputStream);

    if (!this.bSubMessageFlag) {
      int nID = stream.readInt();
      if (nMsgID != nID) {
        throw new XdrException("AnsSendMsg.Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(stream, this.header);

    Serializer.LoadMessage(stream, this.msg);
  }

  @Override
  public void Save(OutputStream outStream) throws XdrException, IOException {
    DataOutputStream stream = new DataOutputStream(outStream);

    if (!this.bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, this.header);

    Serializer.SaveMessage(stream, this.msg);
  }

  @Override
  public byte[] Save() throws XdrException {
    byte[] array = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(array);

    if (!this.bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }

    Serializer.SaveMessage(buffer, this.header);

    Serializer.SaveMessage(buffer, this.msg);

    // When the parts fill the buffer computed by GetMaxLength exactly, the array is returned
    // without copying.
    if (buffer.position() == array.length) {
      return array;
    }
    byte[] tempBuffer = new byte[buffer.position()];
    System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

    return tempBuffer;
  }
}
