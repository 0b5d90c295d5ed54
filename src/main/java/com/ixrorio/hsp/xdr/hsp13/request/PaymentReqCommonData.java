/*
 * Packs two longs, two strings and an int into the XDR wire form and reads them back through the
 * Serializer. Every size, load and save method uses the same field order, and bSubMessageFlag
 * controls whether the int message ID leads the record. Save() sizes its array from GetMaxLength
 * and then trims it to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class PaymentReqCommonData implements Message2
{
  public static final int nMsgID = 8489674;

  public long txId;

  public long memberNo;

  public String storeId;

  public int gameNo;

  public String productId;

  /**
   * While true, the record carries no leading ID, so a reader must have the same flag set or it
   * will take the first long as the ID.
   */
  private boolean bSubMessageFlag = false;

  public PaymentReqCommonData()
  {
  }

  @Override
  public int GetID()
  {
    return nMsgID;
  }

  @Override
  public int GetLength()
  {
    // Mixes long, int and string terms in the exact order Save writes them. Only the two string
    // terms depend on the string contents.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetLongLength(this.txId) + 
      Serializer.GetLongLength(this.memberNo) + 
      Serializer.GetStringLength(this.storeId, "") + 
      Serializer.GetIntLength(this.gameNo) + 
      Serializer.GetStringLength(this.productId, "");
  }

  public int GetMaxLength() {
    // Same terms as GetLength, except that the two strings use their maximum sizes. Save() relies
    // on this value to allocate enough room.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetLongLength(this.txId) + 
      Serializer.GetLongLength(this.memberNo) + 
      Serializer.GetStringMaxLength(this.storeId, "") + 
      Serializer.GetIntLength(this.gameNo) + 
      Serializer.GetStringMaxLength(this.productId, "");
  }

  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  @Override
  public String GetName()
  {
    return "PaymentReqCommonData";
  }

  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  @Override
  public int Load(byte[] src, int index) throws XdrException, UnsupportedEncodingException {
    if ((index >= src.length) || (0 > index)) {
      // Rejects an offset outside the array, including an offset equal to its length.
      throw new XdrException("PaymentReqCommonData.Load() - Invalid value of offset");
    }

    ByteBuffer bb = ByteBuffer.wrap(src);

    ((Buffer) bb).position(index);

    // A mismatched ID throws before txId is read. Later failures leave the earlier fields already
    // replaced.
    if ((!(this.bSubMessageFlag)) && (nMsgID != bb.getInt())) {
      throw new XdrException("PaymentReqCommonData.Load() - Invalid message identifier");
    }

    this.txId = Serializer.LoadLong(bb);

    this.memberNo = Serializer.LoadLong(bb);

    this.storeId = Serializer.LoadString(bb, "");

    this.gameNo = Serializer.LoadInt(bb);

    this.productId = Serializer.LoadString(bb, "");

    // The result is the consumed length: starting at 0 and ending at 40 returns 40.
    return bb.position() - index;
  }

  @Override
  public void Load(InputStream is) throws XdrException, IOException {
    DataInputStream dis = new DataInputStream(is);

    // Reads from the stream's current point with no offset and no count returned. A short stream
    // makes readInt throw EOFException.
    if ((!(this.bSubMessageFlag)) && (nMsgID != dis.readInt())) {
      throw new XdrException("PaymentReqCommonData.Load() - Invalid message identifier");
    }

    this.txId = Serializer.LoadLong(dis);

    this.memberNo = Serializer.LoadLong(dis);

    this.storeId = Serializer.LoadString(dis, "");

    this.gameNo = Serializer.LoadInt(dis);

    this.productId = Serializer.LoadString(dis, "");
  }

  @Override
  public void Save(OutputStream os)
    throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (!(this.bSubMessageFlag)) {
      // The ID is written only when standalone. After it, the longs, string and int go out in the
      // same order Load reads them.
      dos.writeInt(nMsgID);
    }

    Serializer.SaveLong(dos, this.txId);

    Serializer.SaveLong(dos, this.memberNo);

    Serializer.SaveString(dos, this.storeId, "");

    Serializer.SaveInt(dos, this.gameNo);

    Serializer.SaveString(dos, this.productId, "");
  }

  @Override
  public byte[] Save() {
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(buf);
    byte[] dest;
    if (!(this.bSubMessageFlag)) {
      bb.putInt(nMsgID);
    }

    Serializer.SaveLong(bb, this.txId);

    Serializer.SaveLong(bb, this.memberNo);

    Serializer.SaveString(bb, this.storeId, "");

    Serializer.SaveInt(bb, this.gameNo);

    Serializer.SaveString(bb, this.productId, "");

    // Trims the scratch array when GetMaxLength overshot the written size. When the two sizes
    // match, no copy is made.
    if (bb.position() != buf.length) {
      dest = new byte[bb.position()];
      System.arraycopy(buf, 0, dest, 0, bb.position());
    }
    else {
      dest = buf;
    }

    return dest;
  }
}
