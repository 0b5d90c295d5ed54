/*
 * Serializes a response holding only a header: standalone it is the int ID followed by the header,
 * and as a sub-message it is the header alone. With no string fields, GetLength and GetMaxLength
 * sum the same terms, and Save() still trims against that size. The ID check in each Load and the
 * flag set through SetSubMessageFlag must agree with how the bytes were written.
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
 * @filename : AnsModifyGameMail.java
 * @package : com.ixrorio.hsp.xdr.hsp13.response
 */
public class AnsModifyGameMail implements Message2 {

    /**
     * Its layout matches AnsModifyGameMail2 field for field, so only this leading ID tells the two
     * standalone messages apart; as sub-messages their bytes carry nothing to distinguish them.
     */
    public static final int nMsgID = 139012922;
    public AnsHeader header;
    private boolean bSubMessageFlag;

    public AnsModifyGameMail() {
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
        return "AnsModifyGameMail";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte bytes[], int nOffset) throws XdrException, UnsupportedEncodingException {
        // Rejects offsets outside [0, bytes.length) before wrapping, so an empty array always
        // throws.
        if (nOffset >= bytes.length || nOffset < 0) {
            throw new XdrException("AnsModifyGameMail.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XdrException("AnsModifyGameMail.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        // With the flag clear this is 4 bytes for the ID read by getInt plus whatever LoadMessage
        // consumed for the header.
        return byteBuffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream inputStream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if (!bSubMessageFlag && nMsgID != dataInputStream.readInt()) {
            throw new XdrException("AnsModifyGameMail.Load() - Invalid message identifier");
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
        byte[] bBytes = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBytes);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        // Returns the allocated array when the header filled it exactly, otherwise a copy of the
        // written prefix.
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
