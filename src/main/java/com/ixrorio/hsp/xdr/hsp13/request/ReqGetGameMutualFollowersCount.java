/*
 * Encodes and decodes a small request holding only a header, gameNo and memberNo through the
 * Serializer helpers. Each path handles the ID int first when the sub-message flag is false, then
 * the header, gameNo and memberNo, and the two Load methods overwrite this object's fields in
 * place.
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
 * 게임 맞팔로워 수 조회.
 */
public class ReqGetGameMutualFollowersCount implements Message2 {
    /**
     * When true, the ID int is skipped in the length sums, the saves and the load checks.
     */
    private boolean     bSubMessageFlag = false;
    /**
     * Compared with the first int read whenever the sub-message flag is false; a mismatch throws
     * XdrException.
     */
    public static final int nMsgID      = 18947018;

    public ReqHeader    header          = new ReqHeader();

    public int          gameNo;
    public long         memberNo;

    public ReqGetGameMutualFollowersCount() {
        super();
    }

    //
    // Object Interface
    //
    public int GetID() {
        return nMsgID;
    }

    /**
     * Size is the optional ID int plus the header, gameNo and memberNo, each measured by
     * Serializer.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);

        return nLength;
    }

    /**
     * Returns the same sum as GetLength; Save() uses it to size its scratch array.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);

        return nLength;
    }

    /**
     * Reads the fields in the order they are saved, checking the ID first unless the message is
     * nested.
     */
    public void Load(InputStream is) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(is);

        if (bSubMessageFlag == false) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("ReqGetGameMutualFollowersCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);

    }

    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);

        if (bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);

    }

    /**
     * Result is the number of bytes read from nOffset; starting at 0 with the flag false, it
     * includes the four ID bytes read by getInt.
     */
    public int Load(byte[] arbBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Guards only the start position; an offset equal to the array length is refused even
        // though no data would be read.
        if (nOffset >= arbBuffer.length || nOffset < 0) {
            throw new XdrException("ReqGetGameMutualFollowersCount.Load() - Invalid value of offset");
        }
        ByteBuffer bbOrigin = ByteBuffer.wrap(arbBuffer);
        bbOrigin.position(nOffset);

        if (bSubMessageFlag == false) {
            int nMsgId = bbOrigin.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("ReqGetGameMutualFollowersCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bbOrigin, header);
        gameNo = Serializer.LoadInt(bbOrigin);
        memberNo = Serializer.LoadLong(bbOrigin);

        return (bbOrigin.position() - nOffset);
    }

    /**
     * Fills an array of GetMaxLength bytes and returns it as is or as a trimmed copy when fewer
     * bytes were written.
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

        // With a 30-byte scratch array and a final position of 30, no copy is made; a smaller
        // position yields a new array of exactly that length.
        byte[] arbBuffer = arbBufferTemp;
        if (bb.position() != arbBufferTemp.length) {
            arbBuffer = new byte[bb.position()];
            System.arraycopy(arbBufferTemp, 0, arbBuffer, 0, bb.position());
        }

        return arbBuffer;
    }

    /**
     * Set before encoding or decoding, as it decides whether the ID int is part of the byte
     * layout.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public String GetName() {
        return "ReqGetGameMutualFollowersCount";
    }
}
