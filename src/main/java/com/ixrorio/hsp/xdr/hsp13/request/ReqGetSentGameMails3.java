/*
 * Encodes and decodes a paged request that carries a content-type pair instead of a single content
 * type, along with a nested header, a game number, a sender member number, a basisYmdt string, a
 * page number and a page size. Every path follows one fixed order: an optional 4-byte ID, the
 * header, gameNo, senderMemberNo, beginContentType, endContentType, basisYmdt, pageNo, pageSize.
 * GetLength sizes the string exactly and GetMaxLength sizes it at its maximum. Save() allocates
 * the maximum and trims to what it wrote, and the Load methods check the ID first. A private
 * sub-message flag turns the ID prefix on or off for all of these paths, so the writer and the
 * reader must set it alike.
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

public class ReqGetSentGameMails3 implements Message2 {

    /**
     * True means the message is nested in another: no ID is counted, written or read, and parsing
     * starts directly at the header.
     */
    private boolean bSubMessageFlag = false;
    public static final int nMsgID = 197617882;
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long senderMemberNo;
    /**
     * Sent as its own int directly before endContentType; nothing in this class checks how the two
     * values relate, so any pair is encoded as given.
     */
    public int beginContentType;
    public int endContentType;
    public String basisYmdt;
    public int pageNo;
    public int pageSize;

    public ReqGetSentGameMails3() {
    }

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds up the exact encoded size in write order, using the current length of basisYmdt.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetIntLength(beginContentType);
        nLength += Serializer.GetIntLength(endContentType);
        nLength += Serializer.GetStringLength(basisYmdt, "");
        nLength += Serializer.GetIntLength(pageNo);
        nLength += Serializer.GetIntLength(pageSize);
        return nLength;
    }

    /**
     * Same fields as GetLength, but the string is sized by GetStringMaxLength, so this can be
     * larger. Save() depends on it being at least the number of bytes written.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetIntLength(beginContentType);
        nLength += Serializer.GetIntLength(endContentType);
        nLength += Serializer.GetStringMaxLength(basisYmdt, "");
        nLength += Serializer.GetIntLength(pageNo);
        nLength += Serializer.GetIntLength(pageSize);
        return nLength;
    }

    public String GetName() {
        return "ReqGetSentGameMails3";
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset; a start at 8 that finishes at position 68 returns
     * 60. Negative offsets and offsets at or beyond data.length throw before any read, which
     * includes every empty array.
     */
    public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException {
        if (offset >= data.length || offset < 0)
            throw new XdrException("ReqGetSentGameMails3.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.position(offset);
        if (!bSubMessageFlag) {
            int nID = byteBuffer.getInt();
            // A mismatch throws before the header is touched, so the object keeps whatever it held
            // before.
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMails3.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        gameNo = Serializer.LoadInt(byteBuffer);
        senderMemberNo = Serializer.LoadLong(byteBuffer);
        // Begin is read before end, mirroring both Save methods; swapping these two lines would
        // silently exchange the values with no error.
        beginContentType = Serializer.LoadInt(byteBuffer);
        endContentType = Serializer.LoadInt(byteBuffer);
        basisYmdt = Serializer.LoadString(byteBuffer, "");
        pageNo = Serializer.LoadInt(byteBuffer);
        pageSize = Serializer.LoadInt(byteBuffer);
        return byteBuffer.position() - offset;
    }

    /**
     * Parses the same layout from a stream; it returns nothing, leaves the wrapper open and relies
     * on the stream holding at least one complete message.
     */
    public void Load(InputStream stream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        if (!bSubMessageFlag) {
            int nID = dataInputStream.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMails3.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        gameNo = Serializer.LoadInt(dataInputStream);
        senderMemberNo = Serializer.LoadLong(dataInputStream);
        beginContentType = Serializer.LoadInt(dataInputStream);
        endContentType = Serializer.LoadInt(dataInputStream);
        basisYmdt = Serializer.LoadString(dataInputStream, "");
        pageNo = Serializer.LoadInt(dataInputStream);
        pageSize = Serializer.LoadInt(dataInputStream);
    }

    /**
     * Emits the layout in the exact order both Load methods read it; the caller keeps ownership of
     * the stream.
     */
    public void Save(OutputStream stream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(stream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, gameNo);
        Serializer.SaveLong(dataOutputStream, senderMemberNo);
        Serializer.SaveInt(dataOutputStream, beginContentType);
        Serializer.SaveInt(dataOutputStream, endContentType);
        Serializer.SaveString(dataOutputStream, basisYmdt, "");
        Serializer.SaveInt(dataOutputStream, pageNo);
        Serializer.SaveInt(dataOutputStream, pageSize);
    }

    /**
     * Fills a buffer sized by GetMaxLength and returns only the written part.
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
        Serializer.SaveLong(byteBuffer, senderMemberNo);
        Serializer.SaveInt(byteBuffer, beginContentType);
        Serializer.SaveInt(byteBuffer, endContentType);
        Serializer.SaveString(byteBuffer, basisYmdt, "");
        Serializer.SaveInt(byteBuffer, pageNo);
        Serializer.SaveInt(byteBuffer, pageSize);
        // Exact fit returns the original array; otherwise a copy of position bytes is made, for
        // example 58 bytes from a 90-byte buffer.
        if (byteBuffer.position() != buffer.length) {
            byte[] trimmed = new byte[byteBuffer.position()];
            System.arraycopy(buffer, 0, trimmed, 0, byteBuffer.position());
            return trimmed;
        } else {
            return buffer;
        }
    }
}
