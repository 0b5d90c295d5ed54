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

/**
 * Encodes and decodes a request with no body beyond the nested header. The message is an optional
 * 4-byte ID followed by the header, and the private sub-message flag decides whether the ID is
 * written, counted and expected. With only those two parts, both lengths are the ID size, if
 * present, plus the header size. The Load methods check the ID and then parse the header, and the
 * Save methods write them in the same order.
 */
public class ReqGetServerGMTTime implements Message2 {

    /**
     * When true, the encoded message is just the header, with no ID before it.
     */
    private boolean bSubMessageFlag = false;
    public static final int nMsgID = 179931930;
    public ReqHeader header = new ReqHeader();

    public ReqGetServerGMTTime() {
    }

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Identical to GetLength; Save() allocates this many bytes.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    public String GetName() {
        return "ReqGetServerGMTTime";
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed; as a top-level message, a start at 0 that ends at position 4
     * plus the header size returns that same total. Invalid offsets, and every empty array, throw
     * before reading.
     */
    public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException {
        if (offset >= data.length || offset < 0)
            throw new XdrException("ReqGetServerGMTTime.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.position(offset);
        if (!bSubMessageFlag) {
            int nID = byteBuffer.getInt();
            // A wrong ID throws before the header is read, so the header keeps its previous
            // contents.
            if (nMsgID != nID)
                throw new XdrException("ReqGetServerGMTTime.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        return byteBuffer.position() - offset;
    }

    /**
     * Reads the optional ID and the header from a stream; it returns no count and leaves the
     * stream open for the caller.
     */
    public void Load(InputStream stream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        if (!bSubMessageFlag) {
            int nID = dataInputStream.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetServerGMTTime.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
    }

    public void Save(OutputStream stream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(stream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
    }

    /**
     * Builds the bytes in a GetMaxLength-sized buffer and returns a trimmed copy only if fewer
     * bytes were written than allocated.
     */
    public byte[] Save() throws XdrException {
        int maxLength = GetMaxLength();
        byte[] buffer = new byte[maxLength];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        if (byteBuffer.position() != buffer.length) {
            byte[] trimmed = new byte[byteBuffer.position()];
            System.arraycopy(buffer, 0, trimmed, 0, byteBuffer.position());
            return trimmed;
        } else {
            return buffer;
        }
    }
}
