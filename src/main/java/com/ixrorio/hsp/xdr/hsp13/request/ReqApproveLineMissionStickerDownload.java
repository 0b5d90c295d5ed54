/*
 * Represents a request with a member number and a package identifier string, and encodes or
 * decodes it through Serializer in a fixed order: optional 4-byte message identifier, header,
 * memberNo, packageId. GetLength counts the string with Serializer's string length and
 * GetMaxLength with its maximum string length. Save() allocates the maximum and then trims the
 * result to what was actually written.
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
import java.nio.ByteBuffer;

public class ReqApproveLineMissionStickerDownload implements Message2 {
    /**
     * Leads the wire form unless the sub-message flag is set; both Load variants reject any other
     * value there.
     */
    public static final int nMsgID = 146332842;
    public ReqHeader header;
    public long memberNo;
    /**
     * Set by Load; the length and save methods hand it to Serializer unchanged, with no null check
     * here.
     */
    public String packageId;

    /**
     * When true, the identifier is skipped on every path, so both ends must use the same setting.
     */
    private boolean bSubMessageFlag;

    public ReqApproveLineMissionStickerDownload() {
      header = new ReqHeader();
      bSubMessageFlag = false;
    }

    public int GetID() {
      return nMsgID;
    }

    public String GetName() {
      return "ReqApproveLineMissionStickerDownload";
    }

    public boolean GetSubMessageFlag() {
      return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessage) {
      bSubMessageFlag = bSubMessage;
    }

    public int GetLength() throws XdrException {
      int nLength = 0;

      // message identifier
      if (!bSubMessageFlag) {
        nLength += Serializer.GetIntLength(nMsgID);
      }

      // header
      nLength += Serializer.GetMessageLength(header);

      // memberNo
      nLength += Serializer.GetLongLength(memberNo);

      // packageId
      nLength += Serializer.GetStringLength(packageId, "");
      return nLength;
    }

    /**
     * Counts packageId by its maximum encoded length so the scratch buffer in Save() cannot come
     * up short; every other field is counted as in GetLength.
     */
    public int GetMaxLength() throws XdrException {
      int nLength = 0;

      // message identifier
      if (!bSubMessageFlag) {
        nLength += Serializer.GetIntLength(nMsgID);
      }

      // header
      nLength += Serializer.GetMessageLength(header);

      // memberNo
      nLength += Serializer.GetLongLength(memberNo);

      // packageId
      nLength += Serializer.GetStringMaxLength(packageId, "");
      return nLength;
    }

    /**
     * Returns the bytes consumed from nOffset; the identifier is checked before the header is
     * read, so a mismatch leaves all fields untouched.
     */
    public int Load(byte[] aBracket, int nOffset) throws XdrException, UnsupportedEncodingException {
      // A negative offset or one at or past the array end throws before any read.
      if ((nOffset >= aBracket.length) || (nOffset < 0)) {
        throw new XdrException("ReqApproveLineMissionStickerDownload.Load() - Invalid value of offset");
      }

      ByteBuffer bb = ByteBuffer.wrap(aBracket);

      bb.position(nOffset);

      // message identifier
      if (!bSubMessageFlag) {
        int nMsgIdTemp = bb.getInt();
        if (nMsgID == nMsgIdTemp) {
          // Do nothing
        }
        else {
          throw new XdrException("ReqApproveLineMissionStickerDownload.Load() - Invalid message identifier");
        }
      }

      // header
      Serializer.LoadMessage(bb, header);

      // memberNo
      memberNo = Serializer.LoadLong(bb);

      // packageId
      packageId = Serializer.LoadString(bb, "");
      return (bb.position() - nOffset);
    }

    /**
     * Reads the same sequence from a stream and returns nothing; a stream that ends before the
     * identifier makes readInt throw EOFException.
     */
    public void Load(InputStream kInput) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(kInput);

      // message identifier
      if (!bSubMessageFlag) {
        int nMsgIdTemp = dis.readInt();
        if (nMsgID == nMsgIdTemp) {
          // Do nothing
        }
        else {
          throw new XdrException("ReqApproveLineMissionStickerDownload.Load() - Invalid message identifier");
        }
      }

      // header
      Serializer.LoadMessage(dis, header);

      // memberNo
      memberNo = Serializer.LoadLong(dis);

      // packageId
      packageId = Serializer.LoadString(dis, "");
    }

    /**
     * Writes straight to the stream in the same order as Save(), so no length has to be computed
     * first.
     */
    public void Save(OutputStream kOutput) throws XdrException, IOException {
      DataOutputStream dos = new DataOutputStream(kOutput);

      // message identifier
      if (!bSubMessageFlag) {
        dos.writeInt(nMsgID);
      }

      // header
      Serializer.SaveMessage(dos, header);

      // memberNo
      Serializer.SaveLong(dos, memberNo);

      // packageId
      Serializer.SaveString(dos, packageId, "");
    }

    /**
     * Allocates GetMaxLength() bytes, writes into them, then trims to the written size.
     */
    public byte[] Save() throws XdrException {
      byte[] aBracket;
      byte[] aTemp = new byte[GetMaxLength()];

      ByteBuffer bb = ByteBuffer.wrap(aTemp);

      // message identifier
      if (!bSubMessageFlag) {
        bb.putInt(nMsgID);
      }

      // header
      Serializer.SaveMessage(bb, header);

      // memberNo
      Serializer.SaveLong(bb, memberNo);

      // packageId
      Serializer.SaveString(bb, packageId, "");

      // Whenever the space reserved for packageId exceeds what was written, the array is copied
      // down to exactly the written bytes.
      if (bb.position() != aTemp.length) {
        aBracket = new byte[bb.position()];
        System.arraycopy(aTemp, 0, aBracket, 0, bb.position());
      }
      else {
        aBracket = aTemp;
      }

      return aBracket;
    }

}
