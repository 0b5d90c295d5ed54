/*
 * Encodes and decodes a request with a header, gameNo, memberNo, offset, count and setProfile,
 * using the same Serializer-based layout as the other request types. Every path handles the fields
 * in one fixed order: the ID int when the sub-message flag is false, then the header, gameNo,
 * memberNo, offset, count and setProfile. Load fills this object from a stream or from a byte
 * array at an offset, and Save writes to a stream or returns a new array, so one instance can be
 * used both to build and to read messages.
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

/**
 * 게임 친구 조회(팔로우와 팔로워).
 */
public class ReqGetGameMutualFollowers implements Message2 {
    /**
     * Decides whether this message stands alone with a leading ID int (false) or sits inside
     * another message without one (true).
     */
    private boolean     bSubMessageFlag = false;
    /**
     * Fixed identifier; on load, a differing leading int makes both Load methods throw
     * XdrException.
     */
    public static final int nMsgID      = 71337738;

    public ReqHeader    header          = new ReqHeader();

    public int          gameNo;
    public long         memberNo;
    public int          offset;
    /**
     * Passed through as an int with no bounds check in this class; zero and negative values are
     * encoded like any other.
     */
    public int          count;
    public boolean      setProfile;

    public ReqGetGameMutualFollowers() {
        super();
    }

    //
    // Object Interface
    //
    public int GetID() {
        return nMsgID;
    }

    /**
     * Total encoded size in bytes: the ID int when not nested, plus the header and each field as
     * measured by Serializer.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        nLength += Serializer.GetBooleanLength(setProfile);

        return nLength;
    }

    /**
     * Field for field the same as GetLength; Save() relies on it for the size of the scratch array
     * before trimming.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        nLength += Serializer.GetBooleanLength(setProfile);

        return nLength;
    }

    /**
     * Reads in exactly the order Save(OutputStream) writes; a header that decodes differently
     * would shift every later field.
     */
    public void Load(InputStream is) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(is);

        if (bSubMessageFlag == false) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("ReqGetGameMutualFollowers.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);
        offset = Serializer.LoadInt(dis);
        count = Serializer.LoadInt(dis);
        setProfile = Serializer.LoadBoolean(dis);

    }

    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);

        if (bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, offset);
        Serializer.SaveInt(dos, count);
        Serializer.SaveBoolean(dos, setProfile);

    }

    /**
     * Gives back the number of bytes read from nOffset; for example, decoding from 20 to position
     * 64 returns 44.
     */
    public int Load(byte[] arbBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
        // A negative offset, or one at or past the array length, is refused before the ByteBuffer
        // is positioned.
        if (nOffset >= arbBuffer.length || nOffset < 0) {
            throw new XdrException("ReqGetGameMutualFollowers.Load() - Invalid value of offset");
        }
        ByteBuffer bbOrigin = ByteBuffer.wrap(arbBuffer);
        bbOrigin.position(nOffset);

        if (bSubMessageFlag == false) {
            int nMsgId = bbOrigin.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("ReqGetGameMutualFollowers.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bbOrigin, header);
        gameNo = Serializer.LoadInt(bbOrigin);
        memberNo = Serializer.LoadLong(bbOrigin);
        offset = Serializer.LoadInt(bbOrigin);
        count = Serializer.LoadInt(bbOrigin);
        setProfile = Serializer.LoadBoolean(bbOrigin);

        return (bbOrigin.position() - nOffset);
    }

    /**
     * Builds the byte form by filling an array of GetMaxLength bytes, then copying out only the
     * used part if any space is left over.
     */
    public byte[] Save() throws XdrException {
        byte[] arbBufferTemp = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arbBufferTemp);

        if (bSubMessageFlag == false) {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveInt(bb, offset);
        Serializer.SaveInt(bb, count);
        Serializer.SaveBoolean(bb, setProfile);

        // When bb.position() equals the array length, the scratch array itself is returned;
        // otherwise a copy of exactly bb.position() bytes is returned.
        byte[] arbBuffer = arbBufferTemp;
        if (bb.position() != arbBufferTemp.length) {
            arbBuffer = new byte[bb.position()];
            System.arraycopy(arbBufferTemp, 0, arbBuffer, 0, bb.position());
        }

        return arbBuffer;
    }

    /**
     * Must match on the writing and reading sides, because the ID int is present only when it is
     * false.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public String GetName() {
        return "ReqGetGameMutualFollowers";
    }
}
