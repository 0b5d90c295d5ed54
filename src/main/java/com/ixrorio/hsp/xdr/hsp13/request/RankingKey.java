/*
 * Converts a two-field record of an int and a byte to and from the XDR wire form through the
 * Serializer. It has no strings, so no charset work is needed and Load(byte[], int) declares no
 * UnsupportedEncodingException. The same int ID prefix rule as the other messages applies,
 * controlled by bSubMessageFlag.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RankingKey implements Message2
{
  public static final int nMsgID = 131769338;

  public int rankingFactor;

  public byte rankingPeriod;

  /**
   * While true, the ID is neither counted, written nor checked, so both ends must set it alike.
   */
  private boolean bSubMessageFlag = false;

  public RankingKey()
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
    // The int ID term appears only for a standalone record, followed by the int and byte terms in
    // write order.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetIntLength(this.rankingFactor) + 
      Serializer.GetByteLength(this.rankingPeriod);
  }

  public int GetMaxLength() {
    // Uses exactly the same terms as GetLength, because no string has a separate maximum size.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetIntLength(this.rankingFactor) + 
      Serializer.GetByteLength(this.rankingPeriod);
  }

  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  @Override
  public String GetName()
  {
    return "RankingKey";
  }

  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  @Override
  public int Load(byte[] src, int index) throws XdrException {
    // Rejects an offset outside the array, including one equal to src.length.
    if ((index >= src.length) || (0 > index)) {
      throw new XdrException("RankingKey.Load() - Invalid value of offset");
    }

    ByteBuffer bb = ByteBuffer.wrap(src);

    ((Buffer) bb).position(index);

    // A mismatched ID throws before rankingFactor is read. A failure on the byte leaves
    // rankingFactor already replaced.
    if ((!(this.bSubMessageFlag)) && (nMsgID != bb.getInt())) {
      throw new XdrException("RankingKey.Load() - Invalid message identifier");
    }

    this.rankingFactor = Serializer.LoadInt(bb);

    this.rankingPeriod = Serializer.LoadByte(bb);

    // Returns the consumed byte count measured from index, not the end position.
    return bb.position() - index;
  }

  @Override
  public void Load(InputStream is) throws XdrException, IOException {
    DataInputStream dis = new DataInputStream(is);

    // Reads from the stream's current point with no count returned. A stream too short for the ID
    // makes readInt throw EOFException.
    if ((!(this.bSubMessageFlag)) && (nMsgID != dis.readInt())) {
      throw new XdrException("RankingKey.Load() - Invalid message identifier");
    }

    this.rankingFactor = Serializer.LoadInt(dis);

    this.rankingPeriod = Serializer.LoadByte(dis);
  }

  @Override
  public void Save(OutputStream os)
    throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (!(this.bSubMessageFlag)) {
      // The ID is written only for a standalone record, followed by the int and then the byte.
      dos.writeInt(nMsgID);
    }

    Serializer.SaveInt(dos, this.rankingFactor);

    Serializer.SaveByte(dos, this.rankingPeriod);
  }

  @Override
  public byte[] Save() {
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(buf);
    byte[] dest;
    if (!(this.bSubMessageFlag)) {
      bb.putInt(nMsgID);
    }

    Serializer.SaveInt(bb, this.rankingFactor);

    Serializer.SaveByte(bb, this.rankingPeriod);

    // Because both length methods match, the working array is returned whenever SaveInt and
    // SaveByte write exactly what GetIntLength and GetByteLength report. Otherwise the written
    // prefix is copied into an exact-size array.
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
