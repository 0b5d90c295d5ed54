/*
 * Holds five strings and converts them to and from the XDR wire form through the Serializer. The
 * size methods, both Save paths and both Load paths visit the fields in declaration order. The int
 * message ID is prepended only while bSubMessageFlag is false, so both ends must agree on that
 * flag.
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

public class NeoLoginReqOAuthProfile implements Message2
{
  public static final int nMsgID = 6445322;

  public String nickname;

  public String profileImageURL;

  public String userID;

  public String hashedTalkUserID;

  public String reserved;

  private boolean bSubMessageFlag = false;

  public NeoLoginReqOAuthProfile()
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
    // Every field is a string, so the result depends wholly on the current values. The ID term
    // drops out for an embedded record.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetStringLength(this.nickname, "") + 
      Serializer.GetStringLength(this.profileImageURL, "") + 
      Serializer.GetStringLength(this.userID, "") + 
      Serializer.GetStringLength(this.hashedTalkUserID, "") + 
      Serializer.GetStringLength(this.reserved, "");
  }

  public int GetMaxLength() {
    // Gives the upper bound that Save() allocates as its scratch array. Because it uses string
    // maximum sizes, it can exceed GetLength for the same values.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetStringMaxLength(this.nickname, "") + 
      Serializer.GetStringMaxLength(this.profileImageURL, "") + 
      Serializer.GetStringMaxLength(this.userID, "") + 
      Serializer.GetStringMaxLength(this.hashedTalkUserID, "") + 
      Serializer.GetStringMaxLength(this.reserved, "");
  }

  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  @Override
  public String GetName()
  {
    return "NeoLoginReqOAuthProfile";
  }

  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  @Override
  public int Load(byte[] src, int index) throws XdrException, UnsupportedEncodingException {
    // An index below zero or at or past the array end is rejected before any buffer is built.
    if ((index >= src.length) || (0 > index)) {
      throw new XdrException("NeoLoginReqOAuthProfile.Load() - Invalid value of offset");
    }

    ByteBuffer bb = ByteBuffer.wrap(src);

    ((Buffer) bb).position(index);

    // The ID check runs only for a standalone record. Fields already read before a later failure
    // keep their new values.
    if ((!(this.bSubMessageFlag)) && (nMsgID != bb.getInt())) {
      throw new XdrException("NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
    }

    this.nickname = Serializer.LoadString(bb, "");

    this.profileImageURL = Serializer.LoadString(bb, "");

    this.userID = Serializer.LoadString(bb, "");

    this.hashedTalkUserID = Serializer.LoadString(bb, "");

    this.reserved = Serializer.LoadString(bb, "");

    // Returns the bytes read from index onward: a record starting at 4 and ending at position 64
    // reports 60.
    return bb.position() - index;
  }

  @Override
  public void Load(InputStream is) throws XdrException, IOException {
    DataInputStream dis = new DataInputStream(is);

    // The stream form returns no count. A stream too short for the ID makes readInt throw
    // EOFException before any field changes.
    if ((!(this.bSubMessageFlag)) && (nMsgID != dis.readInt())) {
      throw new XdrException("NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
    }

    this.nickname = Serializer.LoadString(dis, "");

    this.profileImageURL = Serializer.LoadString(dis, "");

    this.userID = Serializer.LoadString(dis, "");

    this.hashedTalkUserID = Serializer.LoadString(dis, "");

    this.reserved = Serializer.LoadString(dis, "");
  }

  @Override
  public void Save(OutputStream os)
    throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (!(this.bSubMessageFlag)) {
      // The ID is written only for a standalone record, matching the check in both Load methods.
      dos.writeInt(nMsgID);
    }

    Serializer.SaveString(dos, this.nickname, "");

    Serializer.SaveString(dos, this.profileImageURL, "");

    Serializer.SaveString(dos, this.userID, "");

    Serializer.SaveString(dos, this.hashedTalkUserID, "");

    Serializer.SaveString(dos, this.reserved, "");
  }

  @Override
  public byte[] Save() {
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(buf);
    byte[] dest;
    if (!(this.bSubMessageFlag)) {
      bb.putInt(nMsgID);
    }

    Serializer.SaveString(bb, this.nickname, "");

    Serializer.SaveString(bb, this.profileImageURL, "");

    Serializer.SaveString(bb, this.userID, "");

    Serializer.SaveString(bb, this.hashedTalkUserID, "");

    Serializer.SaveString(bb, this.reserved, "");

    // When fewer bytes were written than the GetMaxLength bound, the written prefix is copied into
    // an exact-size array. Otherwise the working array is returned as is.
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
