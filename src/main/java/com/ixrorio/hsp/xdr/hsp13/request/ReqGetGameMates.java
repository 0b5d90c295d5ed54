/*
 * Encodes and decodes a request made of a header, gameNo, memberNo, offset, count and setProfile
 * through the Serializer helpers. The length, load and save paths handle the fields in one order:
 * the message ID unless the sub-message flag is set, then the header and the five fields. The
 * InputStream and byte-array Load methods read back what the OutputStream and byte-array Save
 * methods write, as long as both sides use the same flag value.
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
 * 게임 친구 조회.
 */
public class ReqGetGameMates implements Message2 {
    /**
     * When true, the ID int is left out of the length, the output and the load check, for use
     * inside an enclosing message.
     */
    private boolean     bSubMessageFlag = false;
    /**
     * Compared on load whenever the sub-message flag is false; a different value throws
     * XdrException before the header is read.
     */
    public static final int nMsgID      = 29733050;

    public ReqHeader    header          = new ReqHeader();

    public int          gameNo;
    public long         memberNo;
    /**
     * Carried as a plain int; nothing in this class checks its range, so negative values are
     * written and read unchanged.
     */
    public int          offset;
    public int          count;
    /**
     * Measured, saved and loaded through Serializer's boolean helpers, so its size on the wire
     * comes from GetBooleanLength.
     */
    public boolean      setProfile;

    public ReqGetGameMates() {
        super();
    }

    //
    // Object Interface
    //
    public int GetID() {
        return nMsgID;
    }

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
     * Adds up the same fields as GetLength; Save() allocates its scratch array from this value.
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
     * Wraps the stream in a DataInputStream without buffering, so the stream is left just past the
     * last field read.
     */
    public void Load(InputStream is) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(is);

        if (bSubMessageFlag == false) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("ReqGetGameMates.Load() - Invalid message identifier");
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
     * Returns the bytes consumed from nOffset, including the ID int when the flag is false, so
     * several messages can be read back to back from one array.
     */
    public int Load(byte[] arbBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Only the start offset is checked here; running past the end of the array during a read
        // is left to the ByteBuffer and the Serializer calls.
        if (nOffset >= arbBuffer.length || nOffset < 0) {
            throw new XdrException("ReqGetGameMates.Load() - Invalid value of offset");
        }
        ByteBuffer bbOrigin = ByteBuffer.wrap(arbBuffer);
        bbOrigin.position(nOffset);

        if (bSubMessageFlag == false) {
            int nMsgId = bbOrigin.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("ReqGetGameMates.Load() - Invalid message identifier");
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
     * Writes into an array of GetMaxLength bytes and trims it only when the final position falls
     * short of that size.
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

        // With an 80-byte scratch array and a final position of 80, the array is returned without
        // a copy; a position of 70 would produce a new 70-byte copy.
        byte[] arbBuffer = arbBufferTemp;
        if (bb.position() != arbBufferTemp.length) {
            arbBuffer = new byte[bb.position()];
            System.arraycopy(arbBufferTemp, 0, arbBuffer, 0, bb.position());
        }

        return arbBuffer;
    }

    /**
     * Set it before the first Save or Load, since it changes the byte layout the other methods
     * use.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public String GetName() {
        return "ReqGetGameMates";
    }
}
