/*
 * Represents a request with a game number, two long member numbers and an int point amount, and
 * converts it to and from the XDR wire form through the shared Serializer. Every path uses the
 * same sequence: an optional 4-byte message identifier, the nested header, then gameNo, memberNo,
 * opponent and socialPoint. The two length methods size that sequence, and Save() sizes its buffer
 * with GetMaxLength(). A field added here must go in the same position in all six encoding
 * methods, or reads and writes fall out of step.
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

public class ReqAddSocialPoint implements Message2 {
    /**
     * Fixed identifier that leads the wire form unless the sub-message flag is set; both Load
     * variants throw on any other value there.
     */
    public static final int nMsgID = 184917242;
    public ReqHeader header;
    public int gameNo;
    public long memberNo;
    public long opponent;
    public int socialPoint;

    /**
     * When true, the identifier is neither counted, written nor expected, so sender and receiver
     * must agree on this flag; it starts false.
     */
    private boolean bSubMessageFlag;

    public ReqAddSocialPoint() {
      // Load and Save pass this object to Serializer without reassigning it, so it must be created
      // here and never set to null.
      header = new ReqHeader();
      bSubMessageFlag = false;
    }

    public int GetID() {
      return nMsgID;
    }

    public String GetName() {
      return "ReqAddSocialPoint";
    }

    public boolean GetSubMessageFlag() {
      return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessage) {
      bSubMessageFlag = bSubMessage;
    }

    /**
     * Adds each field's encoded size in wire order; GetMaxLength makes the same calls, so for this
     * message the two always agree.
     */
    public int GetLength() throws XdrException {
      int nLength = 0;

      // message identifier
      if (!bSubMessageFlag) {
        nLength += Serializer.GetIntLength(nMsgID);
      }

      // header
      nLength += Serializer.GetMessageLength(header);

      // gameNo
      nLength += Serializer.GetIntLength(gameNo);

      // memberNo
      nLength += Serializer.GetLongLength(memberNo);

      // opponent
      nLength += Serializer.GetLongLength(opponent);

      // socialPoint
      nLength += Serializer.GetIntLength(socialPoint);
      return nLength;
    }

    /**
     * Save() allocates exactly this many bytes, so the result must cover every byte Save() writes
     * or the buffer puts overflow.
     */
    public int GetMaxLength() throws XdrException {
      int nLength = 0;

      // message identifier
      if (!bSubMessageFlag) {
        nLength += Serializer.GetIntLength(nMsgID);
      }

      // header
      nLength += Serializer.GetMessageLength(header);

      // gameNo
      nLength += Serializer.GetIntLength(gameNo);

      // memberNo
      nLength += Serializer.GetLongLength(memberNo);

      // opponent
      nLength += Serializer.GetLongLength(opponent);

      // socialPoint
      nLength += Serializer.GetIntLength(socialPoint);
      return nLength;
    }

    /**
     * Returns the bytes consumed from nOffset, e.g. offset 10 with the buffer ending at position
     * 46 returns 36, so a caller can step to whatever follows.
     */
    public int Load(byte[] aBracket, int nOffset) throws XdrException, UnsupportedEncodingException {
      // An offset equal to the array length is rejected as well, since nothing could be read from
      // there.
      if ((nOffset >= aBracket.length) || (nOffset < 0)) {
        throw new XdrException("ReqAddSocialPoint.Load() - Invalid value of offset");
      }

      // ByteBuffer is big-endian by default, the same byte order DataInputStream and
      // DataOutputStream use, so both Load and both Save paths share one layout.
      ByteBuffer bb = ByteBuffer.wrap(aBracket);

      bb.position(nOffset);

      // message identifier
      if (!bSubMessageFlag) {
        int nMsgIdTemp = bb.getInt();
        if (nMsgID == nMsgIdTemp) {
          // Do nothing
        }
        else {
          // The check runs before any field is read, so a wrong identifier leaves every field as
          // it was.
          throw new XdrException("ReqAddSocialPoint.Load() - Invalid message identifier");
        }
      }

      // header
      Serializer.LoadMessage(bb, header);

      // gameNo
      gameNo = Serializer.LoadInt(bb);

      // memberNo
      memberNo = Serializer.LoadLong(bb);

      // opponent
      opponent = Serializer.LoadLong(bb);

      // socialPoint
      socialPoint = Serializer.LoadInt(bb);
      return (bb.position() - nOffset);
    }

    /**
     * Same order as the array Load but returns no count; a stream that ends before the identifier
     * makes readInt throw EOFException.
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
          throw new XdrException("ReqAddSocialPoint.Load() - Invalid message identifier");
        }
      }

      // header
      Serializer.LoadMessage(dis, header);

      // gameNo
      gameNo = Serializer.LoadInt(dis);

      // memberNo
      memberNo = Serializer.LoadLong(dis);

      // opponent
      opponent = Serializer.LoadLong(dis);

      // socialPoint
      socialPoint = Serializer.LoadInt(dis);
    }

    public void Save(OutputStream kOutput) throws XdrException, IOException {
      DataOutputStream dos = new DataOutputStream(kOutput);

      // message identifier
      if (!bSubMessageFlag) {
        dos.writeInt(nMsgID);
      }

      // header
      Serializer.SaveMessage(dos, header);

      // gameNo
      Serializer.SaveInt(dos, gameNo);

      // memberNo
      Serializer.SaveLong(dos, memberNo);

      // opponent
      Serializer.SaveLong(dos, opponent);

      // socialPoint
      Serializer.SaveInt(dos, socialPoint);
    }

    /**
     * Writes into a buffer of GetMaxLength() bytes, then returns it directly if it was filled
     * exactly, or a copy trimmed to the written bytes otherwise.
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

      // gameNo
      Serializer.SaveInt(bb, gameNo);

      // memberNo
      Serializer.SaveLong(bb, memberNo);

      // opponent
      Serializer.SaveLong(bb, opponent);

      // socialPoint
      Serializer.SaveInt(bb, socialPoint);

      // For example, 40 bytes reserved and 36 written yields a new 36-byte array holding the first
      // 36 bytes.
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
