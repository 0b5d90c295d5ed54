/*
 * Carries one fixed-layout record of an int version, eleven strings and a long, and converts it to
 * and from bytes through the XDR Serializer. GetLength and GetMaxLength size the record, the two
 * Save methods write it and the two Load methods read it back, all walking the fields in the same
 * order. The bSubMessageFlag set through SetSubMessageFlag decides whether the int message ID
 * leads the record, so writer and reader must use the same setting.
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

public class NeoLoginReqOAuthData implements Message2
{
  public static final int nMsgID = 102784586;

  public int version;

  public String verifier;

  public String consumerKey;

  public String nonce;

  public String signatureMethod;

  public String signature;

  public String token;

  public String timestamp;

  public String tokenSecret;

  public String consumerKeySecret;

  public String refreshToken;

  public long tokenExpireTime;

  public String reserved;

  /**
   * When true the record is embedded without its leading ID: the length methods drop the ID term,
   * Save skips writing it and Load skips reading and checking it.
   */
  private boolean bSubMessageFlag = false;

  public NeoLoginReqOAuthData()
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
    // Adds each field's serialized size in field order, plus the ID term only when the record
    // stands alone. It must list the same fields as Save, or the reported size drifts from the
    // bytes actually written.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetIntLength(this.version) + 
      Serializer.GetStringLength(this.verifier, "") + 
      Serializer.GetStringLength(this.consumerKey, "") + 
      Serializer.GetStringLength(this.nonce, "") + 
      Serializer.GetStringLength(this.signatureMethod, "") + 
      Serializer.GetStringLength(this.signature, "") + 
      Serializer.GetStringLength(this.token, "") + 
      Serializer.GetStringLength(this.timestamp, "") + 
      Serializer.GetStringLength(this.tokenSecret, "") + 
      Serializer.GetStringLength(this.consumerKeySecret, "") + 
      Serializer.GetStringLength(this.refreshToken, "") + 
      Serializer.GetLongLength(this.tokenExpireTime) + 
      Serializer.GetStringLength(this.reserved, "");
  }

  public int GetMaxLength() {
    // Uses the same sum as GetLength but with string maximum sizes, giving the bound Save()
    // allocates before writing. If this bound came out smaller than what Save writes, the
    // ByteBuffer puts would overflow.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetIntLength(this.version) + 
      Serializer.GetStringMaxLength(this.verifier, "") + 
      Serializer.GetStringMaxLength(this.consumerKey, "") + 
      Serializer.GetStringMaxLength(this.nonce, "") + 
      Serializer.GetStringMaxLength(this.signatureMethod, "") + 
      Serializer.GetStringMaxLength(this.signature, "") + 
      Serializer.GetStringMaxLength(this.token, "") + 
      Serializer.GetStringMaxLength(this.timestamp, "") + 
      Serializer.GetStringMaxLength(this.tokenSecret, "") + 
      Serializer.GetStringMaxLength(this.consumerKeySecret, "") + 
      Serializer.GetStringMaxLength(this.refreshToken, "") + 
      Serializer.GetLongLength(this.tokenExpireTime) + 
      Serializer.GetStringMaxLength(this.reserved, "");
  }

  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  @Override
  public String GetName()
  {
    return "NeoLoginReqOAuthData";
  }

  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  @Override
  public int Load(byte[] src, int index) throws XdrException, UnsupportedEncodingException {
    // Rejects a start offset outside the array, so an index equal to src.length fails here rather
    // than on the first read.
    if ((index >= src.length) || (0 > index)) {
      throw new XdrException("NeoLoginReqOAuthData.Load() - Invalid value of offset");
    }

    // The wrap covers the whole array and the position then moves to index. The cast to Buffer
    // binds that call to Buffer.position(int) instead of the ByteBuffer override.
    ByteBuffer bb = ByteBuffer.wrap(src);

    ((Buffer) bb).position(index);

    // The ID is read only for a standalone record, and a mismatch throws before any field changes.
    // A failure in a later field leaves the fields before it already overwritten.
    if ((!(this.bSubMessageFlag)) && (nMsgID != bb.getInt())) {
      throw new XdrException("NeoLoginReqOAuthData.Load() - Invalid message identifier");
    }

    this.version = Serializer.LoadInt(bb);

    this.verifier = Serializer.LoadString(bb, "");

    this.consumerKey = Serializer.LoadString(bb, "");

    this.nonce = Serializer.LoadString(bb, "");

    this.signatureMethod = Serializer.LoadString(bb, "");

    this.signature = Serializer.LoadString(bb, "");

    this.token = Serializer.LoadString(bb, "");

    this.timestamp = Serializer.LoadString(bb, "");

    this.tokenSecret = Serializer.LoadString(bb, "");

    this.consumerKeySecret = Serializer.LoadString(bb, "");

    this.refreshToken = Serializer.LoadString(bb, "");

    this.tokenExpireTime = Serializer.LoadLong(bb);

    this.reserved = Serializer.LoadString(bb, "");

    // Returns the number of bytes consumed, not the end offset: starting at index 10 and stopping
    // at position 130 gives 120.
    return bb.position() - index;
  }

  @Override
  public void Load(InputStream is) throws XdrException, IOException {
    DataInputStream dis = new DataInputStream(is);

    // Unlike the array form, this has no offset check and returns no count. A stream that ends
    // before the ID makes readInt throw EOFException.
    if ((!(this.bSubMessageFlag)) && (nMsgID != dis.readInt())) {
      throw new XdrException("NeoLoginReqOAuthData.Load() - Invalid message identifier");
    }

    this.version = Serializer.LoadInt(dis);

    this.verifier = Serializer.LoadString(dis, "");

    this.consumerKey = Serializer.LoadString(dis, "");

    this.nonce = Serializer.LoadString(dis, "");

    this.signatureMethod = Serializer.LoadString(dis, "");

    this.signature = Serializer.LoadString(dis, "");

    this.token = Serializer.LoadString(dis, "");

    this.timestamp = Serializer.LoadString(dis, "");

    this.tokenSecret = Serializer.LoadString(dis, "");

    this.consumerKeySecret = Serializer.LoadString(dis, "");

    this.refreshToken = Serializer.LoadString(dis, "");

    this.tokenExpireTime = Serializer.LoadLong(dis);

    this.reserved = Serializer.LoadString(dis, "");
  }

  @Override
  public void Save(OutputStream os)
    throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);

    // The ID goes first, then the fields in the order both Load methods expect, so reordering
    // either side breaks the other.
    if (!(this.bSubMessageFlag)) {
      dos.writeInt(nMsgID);
    }

    Serializer.SaveInt(dos, this.version);

    Serializer.SaveString(dos, this.verifier, "");

    Serializer.SaveString(dos, this.consumerKey, "");

    Serializer.SaveString(dos, this.nonce, "");

    Serializer.SaveString(dos, this.signatureMethod, "");

    Serializer.SaveString(dos, this.signature, "");

    Serializer.SaveString(dos, this.token, "");

    Serializer.SaveString(dos, this.timestamp, "");

    Serializer.SaveString(dos, this.tokenSecret, "");

    Serializer.SaveString(dos, this.consumerKeySecret, "");

    Serializer.SaveString(dos, this.refreshToken, "");

    Serializer.SaveLong(dos, this.tokenExpireTime);

    Serializer.SaveString(dos, this.reserved, "");
  }

  @Override
  public byte[] Save() {
    // The buffer is sized by GetMaxLength so every field fits, and it is trimmed to the written
    // length afterwards.
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(buf);
    byte[] dest;
    if (!(this.bSubMessageFlag)) {
      bb.putInt(nMsgID);
    }

    Serializer.SaveInt(bb, this.version);

    Serializer.SaveString(bb, this.verifier, "");

    Serializer.SaveString(bb, this.consumerKey, "");

    Serializer.SaveString(bb, this.nonce, "");

    Serializer.SaveString(bb, this.signatureMethod, "");

    Serializer.SaveString(bb, this.signature, "");

    Serializer.SaveString(bb, this.token, "");

    Serializer.SaveString(bb, this.timestamp, "");

    Serializer.SaveString(bb, this.tokenSecret, "");

    Serializer.SaveString(bb, this.consumerKeySecret, "");

    Serializer.SaveString(bb, this.refreshToken, "");

    Serializer.SaveLong(bb, this.tokenExpireTime);

    Serializer.SaveString(bb, this.reserved, "");

    // Copies only when the bound overshot: with a bound of 200 and 150 bytes written, a new
    // 150-byte array is returned. When the two match, the working array itself is returned.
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
