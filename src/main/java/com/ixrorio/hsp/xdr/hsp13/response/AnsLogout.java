/*
 * Converts a logout response between object fields and a binary layout: an optional leading int
 * message ID, then the header message, then the defaultNickname and returnMessage strings, in that
 * order. The two length methods, both Load overloads and both Save overloads walk the fields in
 * this same sequence, so an added field must go in the same place in all six. bSubMessageFlag is
 * shared state: when true the ID is neither written nor expected, so writer and reader must set it
 * alike before calling.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * @filename : AnsLogout.java
 * @package : com.ixrorio.hsp.xdr.hsp13.response
 */
public class AnsLogout implements Message2 {

    /**
     * Written as the first int of a standalone message and compared on load; a mismatch makes both
     * Load overloads throw XdrException.
     */
    public static final int nMsgID = 6911738;
    public AnsHeader header;
    public String defaultNickname;
    public String returnMessage;
    private boolean bSubMessageFlag;

    public AnsLogout() {
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(defaultNickname, "");
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    /**
     * Same sum as GetLength except that the strings use GetStringMaxLength; Save() allocates
     * exactly this many bytes before writing and trims afterwards.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(defaultNickname, "");
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsLogout";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte bytes[], int nOffset) throws XdrException, UnsupportedEncodingException {
        // The offset must lie in [0, bytes.length), so an empty array always throws; the check
        // does not ensure four bytes remain, so with the flag clear a shorter tail makes getInt
        // throw BufferUnderflowException.
        if (nOffset >= bytes.length || nOffset < 0) {
            throw new XdrException("AnsLogout.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XdrException("AnsLogout.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        defaultNickname = Serializer.LoadString(byteBuffer, "");
        returnMessage = Serializer.LoadString(byteBuffer, "");
        // Returns the bytes consumed, e.g. offset 10 ending at position 58 gives 48, so a caller
        // can keep parsing at offset plus this value.
        return byteBuffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream inputStream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if (!bSubMessageFlag && nMsgID != dataInputStream.readInt()) {
            throw new XdrException("AnsLogout.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        defaultNickname = Serializer.LoadString(dataInputStream, "");
        returnMessage = Serializer.LoadString(dataInputStream, "");
    }

    @Override
    public void Save(OutputStream outputStream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveString(dataOutputStream, defaultNickname, "");
        Serializer.SaveString(dataOutputStream, returnMessage, "");
    }

    @Override
    public byte[] Save() throws XdrException {
        // Allocates the upper bound, then returns the array itself when it was filled exactly,
        // otherwise a copy of the first position() bytes; e.g. a 40-byte bound with 31 bytes
        // written yields a new 31-byte array.
        byte[] bBytes = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBytes);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveString(byteBuffer, defaultNickname, "");
        Serializer.SaveString(byteBuffer, returnMessage, "");
        if (byteBuffer.position() == bBytes.length) {
            return bBytes;
        } else {
            byte temp[] = new byte[byteBuffer.position()];
            System.arraycopy(bBytes, 0, temp, 0, byteBuffer.position());
            return temp;
        }
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessage) {
        bSubMessageFlag = bSubMessage;
    }
}
