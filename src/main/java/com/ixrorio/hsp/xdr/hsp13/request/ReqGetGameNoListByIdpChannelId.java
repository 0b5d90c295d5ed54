/*
 * Encodes and decodes a request carrying a header and the two strings idpCode and idpChannelId
 * through the Serializer helpers. Every path handles the ID int first when the sub-message flag is
 * false, then the header, idpCode and idpChannelId. Because the strings vary in length, Save()
 * sizes its buffer with GetStringMaxLength and then trims it to the bytes actually written.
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
 * idp 채널 아이디로 gameNo 목록 조회.
 */
public class ReqGetGameNoListByIdpChannelId implements Message2 {
    /**
     * When true, the ID int is not counted, written or checked, so the message can sit inside
     * another one.
     */
    private boolean     bSubMessageFlag = false;
    /**
     * Checked against the first int read whenever the sub-message flag is false.
     */
    public static final int nMsgID      = 77059914;

    public ReqHeader    header          = new ReqHeader();

    /**
     * Both strings go through Serializer with the same empty second argument, in every length,
     * load and save call.
     */
    public String       idpCode;
    public String       idpChannelId;

    public ReqGetGameNoListByIdpChannelId() {
        super();
    }

    //
    // Object Interface
    //
    public int GetID() {
        return nMsgID;
    }

    /**
     * Size is the optional ID int plus the header and the encoded length of each string as
     * Serializer measures it.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetStringLength(idpCode, "");
        nLength += Serializer.GetStringLength(idpChannelId, "");

        return nLength;
    }

    /**
     * Uses GetStringMaxLength for both strings, so this is the bound Save() allocates before it
     * trims the result.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(idpCode, "");
        nLength += Serializer.GetStringMaxLength(idpChannelId, "");

        return nLength;
    }

    /**
     * Replaces both string fields with the values read, in the order they were saved; on failure,
     * fields read before the error keep their new values.
     */
    public void Load(InputStream is) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(is);

        if (bSubMessageFlag == false) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("ReqGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);

        idpCode = Serializer.LoadString(dis, "");
        idpChannelId = Serializer.LoadString(dis, "");

    }

    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);

        if (bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);

        Serializer.SaveString(dos, idpCode, "");
        Serializer.SaveString(dos, idpChannelId, "");

    }

    /**
     * Returns the bytes consumed from nOffset so the caller can continue with whatever follows in
     * the same array.
     */
    public int Load(byte[] arbBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
        // A negative offset, or one at or past the end of the array, is rejected before any read.
        if (nOffset >= arbBuffer.length || nOffset < 0) {
            throw new XdrException("ReqGetGameNoListByIdpChannelId.Load() - Invalid value of offset");
        }
        ByteBuffer bbOrigin = ByteBuffer.wrap(arbBuffer);
        bbOrigin.position(nOffset);

        if (bSubMessageFlag == false) {
            int nMsgId = bbOrigin.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("ReqGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bbOrigin, header);

        idpCode = Serializer.LoadString(bbOrigin, "");
        idpChannelId = Serializer.LoadString(bbOrigin, "");

        return (bbOrigin.position() - nOffset);
    }

    /**
     * Writes into an array sized by GetMaxLength; because it uses the string maximum lengths, the
     * final position can fall short of the array length.
     */
    public byte[] Save() throws XdrException {
        byte[] arbBufferTemp = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arbBufferTemp);

        if (bSubMessageFlag == false) {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);

        Serializer.SaveString(bb, idpCode, "");
        Serializer.SaveString(bb, idpChannelId, "");

        // If 60 bytes were reserved and encoding ends at position 44, a new 44-byte array with the
        // first 44 bytes is returned.
        byte[] arbBuffer = arbBufferTemp;
        if (bb.position() != arbBufferTemp.length) {
            arbBuffer = new byte[bb.position()];
            System.arraycopy(arbBufferTemp, 0, arbBuffer, 0, bb.position());
        }

        return arbBuffer;
    }

    /**
     * Must agree between the sender and the receiver, since it decides whether the ID int leads
     * the encoding.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public String GetName() {
        return "ReqGetGameNoListByIdpChannelId";
    }
}
