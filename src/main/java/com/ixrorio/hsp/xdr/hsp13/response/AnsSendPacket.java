/*
 * Writes and reads a response consisting solely of a response header, with the integer identifier
 * nMsgID ahead of it unless the sub-message flag is set. Load verifies that identifier and then
 * lets Serializer fill header, while Save emits identifier and header in the same order; the
 * byte-array Save allocates from GetMaxLength and trims to the bytes written.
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
	 * 단건 상태패킷 송신 
	 * 
*/
public class AnsSendPacket
  implements Message2
{
  /**
   * Value that both Load overloads require as the leading int; both Save overloads write it
   * unchanged.
   */
  public static final int nMsgID = 223203050;

  public AnsHeader header = new AnsHeader();

  /**
   * Read by every length, load and save method, so it must match the setting used on the other
   * side of the exchange.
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
    return "AnsSendPacket";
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
    // Guards only the starting offset; running out of bytes later is left to ByteBuffer and
    // Serializer.
    if ((offset >= array.length) || (offset < 0)) {
      throw new XdrException("AnsSendPacket.Load() - Invalid value of offset");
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

    // Difference between end and start position: offset 8, a 4-byte id and a 10-byte header end at
    // 22, so 14 is returned.
    return buffer.position() - offset;
  }

  @Override
  public void Load(InputStream inputStream) throws XdrException, IOException {
    DataInputStream stream = new DataInputStream(inputStream);

    if (!this.bSubMessageFlag) {
      int nID = stream.readInt();
      if (nMsgID != nID) {
        throw new XdrException("AnsSendPacket.Load() - Invalid message identifier");
      }

    }

    // Without the flag, this continues right after the four id bytes.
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

    // An exact fit returns the backing array itself, avoiding a copy.
    if (buffer.position() == array.length) {
      return array;
    }
    byte[] tempBuffer = new byte[buffer.position()];
    System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

    return tempBuffer;
  }
}
