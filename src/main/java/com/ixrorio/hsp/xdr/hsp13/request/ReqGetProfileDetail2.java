/*
 * Encodes and decodes a request holding a header, a requester member number, a target member
 * number and a game number. The length methods total each field's size, and the byte-array Save
 * writes into a buffer of that size and trims it if needed. Each Load reads the fields in the
 * order the matching Save writes them, with the leading message ID present only when the
 * sub-message flag is false.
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

public class ReqGetProfileDetail2 implements Message2 {
    public static final int nMsgID = 111393546;

    public ReqHeader header = new ReqHeader();
    public long requesterMemberNo;
    public long memberNo;
    /**
     * Serialized last, as an int after the two longs. A reader that stops after memberNo would not
     * consume it.
     */
    public int gameNo;

    /**
     * When true, the message ID is left out on save and not verified on load. The setting must
     * match on both ends.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    /**
     * The sum, with the flag off, is the ID length, the header length, two long lengths, and one
     * int length.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    /**
     * Returns the same sum as GetLength. The byte-array Save uses it as its allocation size.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    public String GetName() {
        return "ReqGetProfileDetail2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] inBytes, int offset) throws XdrException, UnsupportedEncodingException {
        // Offsets outside 0 to length-1 are refused with XdrException instead of letting
        // ByteBuffer.position fail.
        if ((offset >= inBytes.length) || (offset < 0)) {
            throw new XdrException("ReqGetProfileDetail2.Load() - Invalid value of offset");
        }

        ByteBuffer bb = ByteBuffer.wrap(inBytes);
        bb.position(offset);

        // A mismatched first int stops the load before the header is touched, so the fields keep
        // their previous values.
        if (!bSubMessageFlag && (nMsgID != bb.getInt())) {
            throw new XdrException("ReqGetProfileDetail2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb, header);
        requesterMemberNo = Serializer.LoadLong(bb);
        memberNo = Serializer.LoadLong(bb);
        gameNo = Serializer.LoadInt(bb);
        // Reports how many bytes this message took up from the offset.
        return (bb.position() - offset);
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dIn = new DataInputStream(in);

        // The stream form reads the same fields in the same order but returns nothing, since the
        // stream tracks its own position.
        if (!bSubMessageFlag && (nMsgID != dIn.readInt())) {
            throw new XdrException("ReqGetProfileDetail2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dIn, header);
        requesterMemberNo = Serializer.LoadLong(dIn);
        memberNo = Serializer.LoadLong(dIn);
        gameNo = Serializer.LoadInt(dIn);
    }

    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dOut = new DataOutputStream(out);

        // The order ID, header, requesterMemberNo, memberNo, gameNo must stay identical to both
        // Load methods.
        if (!bSubMessageFlag) dOut.writeInt(nMsgID);
        Serializer.SaveMessage(dOut, header);
        Serializer.SaveLong(dOut, requesterMemberNo);
        Serializer.SaveLong(dOut, memberNo);
        Serializer.SaveInt(dOut, gameNo);
    }

    public byte[] Save() throws XdrException {
        byte[] outBytes;

        // The buffer is sized from GetMaxLength and is trimmed below if the final position falls
        // short of it.
        outBytes = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outBytes);

        if (!bSubMessageFlag) bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, requesterMemberNo);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveInt(bb, gameNo);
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
