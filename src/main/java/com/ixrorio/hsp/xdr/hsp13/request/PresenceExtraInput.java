/*
 * Converts a record of a long, an int and two strings to and from the XDR wire form through the
 * Serializer. The length methods, both Save paths and both Load paths walk memberNo,
 * settingOption, extraLogic and extraDisplay in that order. A leading int ID is included only
 * while bSubMessageFlag is false.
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

public class PresenceExtraInput implements Message2
{
  public static final int nMsgID = 139670298;

  public long memberNo;

  public int settingOption;

  public String extraLogic;

  public String extraDisplay;

  /**
   * Shared by every length, Load and Save method. Setting it to true drops the ID from both the
   * size and the byte layout.
   */
  private boolean bSubMessageFlag = false;

  public PresenceExtraInput()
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
    // Only the two string terms depend on content, so this size grows with extraLogic and
    // extraDisplay.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetLongLength(this.memberNo) + 
      Serializer.GetIntLength(this.settingOption) + 
      Serializer.GetStringLength(this.extraLogic, "") + 
      Serializer.GetStringLength(this.extraDisplay, "");
  }

  public int GetMaxLength() {
    // Gives the bound Save() allocates. It must not fall below the bytes Save writes, or the
    // buffer puts overflow.
    return (
      (this.bSubMessageFlag)
      ? 0
      : Serializer.GetIntLength(nMsgID))
      + Serializer.GetLongLength(this.memberNo) + 
      Serializer.GetIntLength(this.settingOption) + 
      Serializer.GetStringMaxLength(this.extraLogic, "") + 
      Serializer.GetStringMaxLength(this.extraDisplay, "");
  }

  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  @Override
  public String GetName()
  {
    return "PresenceExtraInput";
  }

  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  @Override
  public int Load(byte[] src, int index) throws XdrException, UnsupportedEncodingException {
    // Rejects an offset outside the array before the buffer is wrapped.
    if ((index >= src.length) || (0 > index)) {
      throw new XdrException("PresenceExtraInput.Load() - Invalid value of offset");
    }

    ByteBuffer bb = ByteBuffer.wrap(src);

    ((Buffer) bb).position(index);

    // Reads and checks the ID only for a standalone record. A mismatch throws before memberNo
    // changes.
    if ((!(this.bSubMessageFlag)) && (nMsgID != bb.getInt())) {
      throw new XdrException("PresenceExtraInput.Load() - Invalid message identifier");
    }

    this.memberNo = Serializer.LoadLong(bb);

    this.settingOption = Serializer.LoadInt(bb);

    this.extraLogic = Serializer.LoadString(bb, "");

    this.extraDisplay = Serializer.LoadString(bb, "");

    // Returns the bytes consumed from index: starting at 8 and ending at 48 gives 40.
    return bb.position() - index;
  }

  @Override
  public void Load(InputStream is) throws XdrException, IOException {
    DataInputStream dis = new DataInputStream(is);

    // The stream form has no offset check and returns nothing. A short stream makes readInt throw
    // EOFException.
    if ((!(this.bSubMessageFlag)) && (nMsgID != dis.readInt())) {
      throw new XdrException("PresenceExtraInput.Load() - Invalid message identifier");
    }

    this.memberNo = Serializer.LoadLong(dis);

    this.settingOption = Serializer.LoadInt(dis);

    this.extraLogic = Serializer.LoadString(dis, "");

    this.extraDisplay = Serializer.LoadString(dis, "");
  }

  @Override
  public void Save(OutputStream os)
    throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (!(this.bSubMessageFlag)) {
      // Writes the ID only when standalone, then writes the fields in the order both Load methods
      // expect.
      dos.writeInt(nMsgID);
    }

    Serializer.SaveLong(dos, this.memberNo);

    Serializer.SaveInt(dos, this.settingOption);

    Serializer.SaveString(dos, this.extraLogic, "");

    Serializer.SaveString(dos, this.extraDisplay, "");
  }

  @Override
  public byte[] Save() {
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(buf);
    byte[] dest;
    if (!(this.bSubMessageFlag)) {
      bb.putInt(nMsgID);
    }

    Serializer.SaveLong(bb, this.memberNo);

    Serializer.SaveInt(bb, this.settingOption);

    Serializer.SaveString(bb, this.extraLogic, "");

    Serializer.SaveString(bb, this.extraDisplay, "");

    // When the written size falls short of GetMaxLength, only the written prefix is copied out.
    // Otherwise the working array is returned directly.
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
