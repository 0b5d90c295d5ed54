/*
 * Encodes and decodes a short request holding a nested header, a game number, a member number and
 * a boolean setProfile flag. The layout is an optional 4-byte ID, the header, then gameNo,
 * memberNo and setProfile. GetLength and GetMaxLength compute the same sum, and Save() sizes its
 * buffer from it. Both Load methods verify the ID before reading fields, and the private
 * sub-message flag decides whether that ID is present on every path.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqGetSentGameMateProposals implements Message2 {

    /**
     * When true, the ID is omitted from sizing, writing and reading, so the header is the first
     * thing on the wire.
     */
    private boolean bSubMessageFlag = false;
    public static final int nMsgID = 107041642;
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long memberNo;
    /**
     * Encoded last, with its size taken from GetBooleanLength rather than assumed to be one byte.
     */
    public boolean setProfile;

    public ReqGetSentGameMateProposals() {
    }

    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the fixed-size fields in write order; the two length methods must stay identical here
     * because Save() allocates from GetMaxLength.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetBooleanLength(setProfile);
        return nLength;
    }

    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetBooleanLength(setProfile);
        return nLength;
    }

    public String GetName() {
        return "ReqGetSentGameMateProposals";
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed, for example 20 when parsing starts at 100 and ends at position
     * 120. Offsets outside 0 to data.length minus one throw at once, so an empty array always
     * fails.
     */
    public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException {
        if (offset >= data.length || offset < 0)
            throw new XdrException("ReqGetSentGameMateProposals.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.position(offset);
        if (!bSubMessageFlag) {
            int nID = byteBuffer.getInt();
            // A mismatched ID throws before any field is assigned, leaving the earlier values in
            // place.
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMateProposals.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        gameNo = Serializer.LoadInt(byteBuffer);
        memberNo = Serializer.LoadLong(byteBuffer);
        setProfile = Serializer.LoadBoolean(byteBuffer);
        return byteBuffer.position() - offset;
    }

    /**
     * Stream counterpart of the array Load: same order and same ID check, but no count is returned
     * and the wrapper is not closed.
     */
    public void Load(InputStream stream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        if (!bSubMessageFlag) {
            int nID = dataInputStream.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMateProposals.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        gameNo = Serializer.LoadInt(dataInputStream);
        memberNo = Serializer.LoadLong(dataInputStream);
        setProfile = Serializer.LoadBoolean(dataInputStream);
    }

    /**
     * Writes the layout both Load methods expect; the caller owns the stream and decides when to
     * flush or close it.
     */
    public void Save(OutputStream stream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(stream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, gameNo);
        Serializer.SaveLong(dataOutputStream, memberNo);
        Serializer.SaveBoolean(dataOutputStream, setProfile);
    }

    /**
     * Allocates GetMaxLength bytes, writes the message, and returns either the full buffer or a
     * copy trimmed to the bytes written.
     */
    public byte[] Save() throws XdrException {
        int maxLength = GetMaxLength();
        byte[] buffer = new byte[maxLength];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveBoolean(byteBuffer, setProfile);
        if (byteBuffer.position() != buffer.length) {
            byte[] trimmed = new byte[byteBuffer.position()];
            System.arraycopy(buffer, 0, trimmed, 0, byteBuffer.position());
            return trimmed;
        } else {
            return buffer;
        }
    }
}
