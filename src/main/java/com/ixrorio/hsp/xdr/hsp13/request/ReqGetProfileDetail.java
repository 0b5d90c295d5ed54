/*
 * Encodes and decodes a request made of a header and two member numbers, one for the requester and
 * one for the member asked about. The fields are written and read in a fixed order: the message ID
 * (unless the sub-message flag is set), the header, requesterMemberNo, then memberNo. Byte-array
 * and stream forms share that order, and the byte-array Save sizes its buffer from GetMaxLength.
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

public class ReqGetProfileDetail implements Message2 {
    public static final int nMsgID = 167459338;

    public ReqHeader header = new ReqHeader();
    /**
     * Written before memberNo. Swapping the two Serializer calls in either Save or Load would
     * exchange the values on the other side.
     */
    public long requesterMemberNo;
    public long memberNo;

    /**
     * When true, no message ID is written or checked. Both ends must use the same setting for the
     * later fields to line up.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the ID length (only when the flag is off), the header length, and two long lengths.
     * Nothing here can fail on the field values themselves.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        return nLength;
    }

    /**
     * Computes the same value as GetLength and is used by the byte-array Save to allocate its
     * buffer.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        return nLength;
    }

    public String GetName() {
        return "ReqGetProfileDetail";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] inBytes, int offset) throws XdrException, UnsupportedEncodingException {
        // A negative offset, or one at or past the end of the array, is rejected before any read.
        if ((offset >= inBytes.length) || (offset < 0)) {
            throw new XdrException("ReqGetProfileDetail.Load() - Invalid value of offset");
        }

        ByteBuffer bb = ByteBuffer.wrap(inBytes);
        bb.position(offset);

        // Because of short-circuit evaluation, no int is consumed when the flag is set, so the
        // header is read from the offset itself.
        if (!bSubMessageFlag && (nMsgID != bb.getInt())) {
            throw new XdrException("ReqGetProfileDetail.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb, header);
        requesterMemberNo = Serializer.LoadLong(bb);
        memberNo = Serializer.LoadLong(bb);
        // The return value is the count of bytes read from the offset, letting a caller continue
        // parsing after this message.
        return (bb.position() - offset);
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dIn = new DataInputStream(in);

        if (!bSubMessageFlag && (nMsgID != dIn.readInt())) {
            throw new XdrException("ReqGetProfileDetail.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dIn, header);
        requesterMemberNo = Serializer.LoadLong(dIn);
        memberNo = Serializer.LoadLong(dIn);
    }

    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dOut = new DataOutputStream(out);

        // Writes fields in the same order the stream Load reads them. The DataOutputStream wrapper
        // is not flushed here.
        if (!bSubMessageFlag) dOut.writeInt(nMsgID);
        Serializer.SaveMessage(dOut, header);
        Serializer.SaveLong(dOut, requesterMemberNo);
        Serializer.SaveLong(dOut, memberNo);
    }

    public byte[] Save() throws XdrException {
        byte[] outBytes;

        // The buffer is exactly GetMaxLength long. The trim below only matters if the writes stop
        // short of that size.
        outBytes = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outBytes);

        if (!bSubMessageFlag) bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, requesterMemberNo);
        Serializer.SaveLong(bb, memberNo);
        if (bb.position() != outBytes.length) {
            byte[] trimOutBytes = new byte[bb.position()];
            System.arraycopy(outBytes, 0, trimOutBytes, 0, bb.position());
            outBytes = trimOutBytes;
        }
        return outBytes;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
