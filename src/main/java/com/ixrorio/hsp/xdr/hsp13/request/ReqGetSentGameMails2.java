/*
 * Encodes and decodes a paged request holding a nested header, a game number, a sender member
 * number, a content type, a basisYmdt string, a page number and a page size. The wire order is
 * fixed: an optional 4-byte ID, the header, then the fields in declaration order. GetLength and
 * GetMaxLength differ only in how they size the string. Save() uses the larger figure to allocate
 * a buffer and then trims it, and both Load methods check the ID before they parse. The private
 * sub-message flag controls the ID prefix everywhere, so both ends must agree on it.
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

public class ReqGetSentGameMails2 implements Message2 {

    /**
     * When set, the ID is left out of the length sums, the output and the input alike; nothing
     * else changes.
     */
    private boolean bSubMessageFlag = false;
    public static final int nMsgID = 138322410;
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long senderMemberNo;
    public int contentType;
    /**
     * The only variable-width field, and the reason the exact and maximum lengths can differ.
     */
    public String basisYmdt;
    public int pageNo;
    public int pageSize;

    public ReqGetSentGameMails2() {
    }

    public int GetID() {
        return nMsgID;
    }

    /**
     * Gives the size of the message as it stands, using the string's current length; it sums the
     * same fields in the same order that Save and Load use.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetIntLength(contentType);
        // Every string call in this class passes the same second argument, so sizing, loading and
        // saving treat basisYmdt alike; a change here must be made in all six places.
        nLength += Serializer.GetStringLength(basisYmdt, "");
        nLength += Serializer.GetIntLength(pageNo);
        nLength += Serializer.GetIntLength(pageSize);
        return nLength;
    }

    /**
     * Gives an upper bound rather than an exact size, because the string is sized with
     * GetStringMaxLength. This is the figure Save() allocates, so it must cover whatever
     * SaveString writes.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetIntLength(contentType);
        nLength += Serializer.GetStringMaxLength(basisYmdt, "");
        nLength += Serializer.GetIntLength(pageNo);
        nLength += Serializer.GetIntLength(pageSize);
        return nLength;
    }

    public String GetName() {
        return "ReqGetSentGameMails2";
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset, for example 12 when parsing starts at 30 and ends at
     * position 42. Offsets below zero or at or past the array end are rejected before wrapping, so
     * a zero-length array always throws.
     */
    public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException {
        if (offset >= data.length || offset < 0)
            throw new XdrException("ReqGetSentGameMails2.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.position(offset);
        if (!bSubMessageFlag) {
            // Reads four big-endian bytes, the ByteBuffer default order, which matches the 4-byte
            // writeInt in the stream Save.
            int nID = byteBuffer.getInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMails2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        gameNo = Serializer.LoadInt(byteBuffer);
        senderMemberNo = Serializer.LoadLong(byteBuffer);
        contentType = Serializer.LoadInt(byteBuffer);
        // Fields after the string are found only by reading the string first, so the order here
        // cannot change without changing every Save.
        basisYmdt = Serializer.LoadString(byteBuffer, "");
        pageNo = Serializer.LoadInt(byteBuffer);
        pageSize = Serializer.LoadInt(byteBuffer);
        return byteBuffer.position() - offset;
    }

    /**
     * Reads the same layout from a stream and reports no count; the DataInputStream wrapper is
     * left open, and readInt throws EOFException if the stream ends before the ID.
     */
    public void Load(InputStream stream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        if (!bSubMessageFlag) {
            int nID = dataInputStream.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMails2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        gameNo = Serializer.LoadInt(dataInputStream);
        senderMemberNo = Serializer.LoadLong(dataInputStream);
        contentType = Serializer.LoadInt(dataInputStream);
        basisYmdt = Serializer.LoadString(dataInputStream, "");
        pageNo = Serializer.LoadInt(dataInputStream);
        pageSize = Serializer.LoadInt(dataInputStream);
    }

    /**
     * Writes the layout that both Load methods parse; the wrapper is neither closed nor flushed
     * here, so the caller manages the underlying stream.
     */
    public void Save(OutputStream stream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(stream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, gameNo);
        Serializer.SaveLong(dataOutputStream, senderMemberNo);
        Serializer.SaveInt(dataOutputStream, contentType);
        Serializer.SaveString(dataOutputStream, basisYmdt, "");
        Serializer.SaveInt(dataOutputStream, pageNo);
        Serializer.SaveInt(dataOutputStream, pageSize);
    }

    /**
     * Allocates the maximum length, writes the message, and trims the array to the bytes actually
     * written.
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
        Serializer.SaveInt(byteBuffer, contentType);
        Serializer.SaveString(byteBuffer, basisYmdt, "");
        Serializer.SaveInt(byteBuffer, pageNo);
        Serializer.SaveInt(byteBuffer, pageSize);
        // This trim matters more here than in the fixed-size messages: if GetStringMaxLength
        // allows 100 bytes for the string and SaveString uses 20, the copy drops the unused 80.
        if (byteBuffer.position() != buffer.length) {
            byte[] trimmed = new byte[byteBuffer.position()];
            System.arraycopy(buffer, 0, trimmed, 0, byteBuffer.position());
            return trimmed;
        } else {
            return buffer;
        }
    }
}
