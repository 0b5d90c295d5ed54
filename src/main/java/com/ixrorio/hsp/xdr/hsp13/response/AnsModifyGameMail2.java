/*
 * Holds a header-only response and converts it to bytes and back; the wire form is an optional int
 * ID followed by the encoded header. Apart from the ID constant and the text of its messages, each
 * method matches AnsModifyGameMail line for line, so a reader can tell the two apart only through
 * the leading ID, which is present only when bSubMessageFlag is clear.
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
 * @filename : AnsModifyGameMail2.java
 * @package : com.ixrorio.hsp.xdr.hsp13.response
 */
public class AnsModifyGameMail2 implements Message2 {

    /**
     * Compared with the first four bytes on load; ByteBuffer.getInt and DataInputStream.readInt
     * both read them big-endian.
     */
    public static final int nMsgID = 31562330;
    public AnsHeader header;
    private boolean bSubMessageFlag;

    /**
     * header is allocated here and filled in place by Load, so it is non-null unless a caller
     * reassigns the public field.
     */
    public AnsModifyGameMail2() {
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
        return nLength;
    }

    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsModifyGameMail2";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte bytes[], int nOffset) throws XdrException, UnsupportedEncodingException {
        // Offsets outside [0, bytes.length) throw here; with the flag clear, an offset fewer than
        // four bytes from the end still passes and then fails in getInt.
        if (nOffset >= bytes.length || nOffset < 0) {
            throw new XdrException("AnsModifyGameMail2.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XdrException("AnsModifyGameMail2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        return byteBuffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream inputStream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // readInt blocks until four bytes arrive and throws EOFException if the stream ends first.
        if (!bSubMessageFlag && nMsgID != dataInputStream.readInt()) {
            throw new XdrException("AnsModifyGameMail2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
    }

    @Override
    public void Save(OutputStream outputStream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
    }

    @Override
    public byte[] Save() throws XdrException {
        // Sized by GetMaxLength, which equals GetLength here; the prefix copy below runs only when
        // fewer bytes were written.
        byte[] bBytes = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBytes);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        if (byteBuffer.position() == bBytes.length) {
            return bBytes;
        } else {
            byte temp[] = new byte[byteBuffer.position()];
            System.arraycopy(bBytes, 0, temp, 0, byteBuffer.position());
            return temp;
        }
    }

    /**
     * Must be set before Load or Save, since it changes both the bytes expected or written and the
     * lengths reported.
     */
    @Override
    public void SetSubMessageFlag(boolean bSubMessage) {
        bSubMessageFlag = bSubMessage;
    }
}
