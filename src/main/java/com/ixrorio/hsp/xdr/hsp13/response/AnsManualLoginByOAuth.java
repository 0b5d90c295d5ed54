/*
 * Converts a login response carrying a header, member data, encryption data, two strings, a
 * boolean and a further string to and from bytes. The wire order is an optional int ID, then the
 * header, memberData and encryptData sub-messages, extra, returnMessage, firstLogin and
 * itemDeliveryInfo. Both length methods, both Load overloads and both Save overloads visit the
 * fields in this one order; reordering a field in only some of them breaks reading back what was
 * written. bSubMessageFlag decides whether the ID is present and must match between writer and
 * reader.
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
 * @filename : AnsManualLoginByOAuth.java
 * @package : com.ixrorio.hsp.xdr.hsp13.response
 */
public class AnsManualLoginByOAuth implements Message2 {

    public static final int nMsgID = 9453338;
    public AnsHeader header;
    public LoginAnsMemberData memberData;
    public LoginAnsEncryptData encryptData;
    public String extra;
    public String returnMessage;
    public boolean firstLogin;
    public String itemDeliveryInfo;
    private boolean bSubMessageFlag;

    /**
     * The three sub-messages are created here because Load passes these existing objects to
     * Serializer.LoadMessage to fill rather than assigning new ones, and the length and Save
     * methods hand them to Serializer directly; the strings start null and firstLogin false.
     */
    public AnsManualLoginByOAuth() {
        header = new AnsHeader();
        memberData = new LoginAnsMemberData();
        encryptData = new LoginAnsEncryptData();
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
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetMessageLength(encryptData);
        nLength += Serializer.GetStringLength(extra, "");
        nLength += Serializer.GetStringLength(returnMessage, "");
        nLength += Serializer.GetBooleanLength(firstLogin);
        nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
        return nLength;
    }

    /**
     * Differs from GetLength only in the three string terms, which use GetStringMaxLength; Save()
     * allocates exactly this many bytes before writing.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetMessageLength(encryptData);
        nLength += Serializer.GetStringMaxLength(extra, "");
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        nLength += Serializer.GetBooleanLength(firstLogin);
        nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsManualLoginByOAuth";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte bytes[], int nOffset) throws XdrException, UnsupportedEncodingException {
        if (nOffset >= bytes.length || nOffset < 0) {
            throw new XdrException("AnsManualLoginByOAuth.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        ((Buffer) byteBuffer).position(nOffset);
        // When standalone, the first four bytes must equal nMsgID; with the flag set, reading
        // starts directly at the header.
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XdrException("AnsManualLoginByOAuth.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        Serializer.LoadMessage(byteBuffer, memberData);
        Serializer.LoadMessage(byteBuffer, encryptData);
        extra = Serializer.LoadString(byteBuffer, "");
        returnMessage = Serializer.LoadString(byteBuffer, "");
        // firstLogin sits between returnMessage and itemDeliveryInfo, matching where both Save
        // overloads write it and where both length methods count it.
        firstLogin = Serializer.LoadBoolean(byteBuffer);
        itemDeliveryInfo = Serializer.LoadString(byteBuffer, "");
        // Bytes consumed from nOffset, which a caller can add to the offset to reach whatever
        // follows this message in the array.
        return byteBuffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream inputStream) throws XdrException, IOException {
        // The wrapper is never closed, so the caller's stream stays open; unlike the array
        // overload, this one does not report how many bytes it read.
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if (!bSubMessageFlag && nMsgID != dataInputStream.readInt()) {
            throw new XdrException("AnsManualLoginByOAuth.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        Serializer.LoadMessage(dataInputStream, memberData);
        Serializer.LoadMessage(dataInputStream, encryptData);
        extra = Serializer.LoadString(dataInputStream, "");
        returnMessage = Serializer.LoadString(dataInputStream, "");
        firstLogin = Serializer.LoadBoolean(dataInputStream);
        itemDeliveryInfo = Serializer.LoadString(dataInputStream, "");
    }

    @Override
    public void Save(OutputStream outputStream) throws XdrException, IOException {
        // DataOutputStream adds no buffering of its own, so each write passes straight to the
        // caller's stream, which the caller still owns and must flush or close.
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveMessage(dataOutputStream, memberData);
        Serializer.SaveMessage(dataOutputStream, encryptData);
        Serializer.SaveString(dataOutputStream, extra, "");
        Serializer.SaveString(dataOutputStream, returnMessage, "");
        Serializer.SaveBoolean(dataOutputStream, firstLogin);
        Serializer.SaveString(dataOutputStream, itemDeliveryInfo, "");
    }

    @Override
    public byte[] Save() throws XdrException {
        byte[] bBytes = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBytes);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveMessage(byteBuffer, memberData);
        Serializer.SaveMessage(byteBuffer, encryptData);
        Serializer.SaveString(byteBuffer, extra, "");
        Serializer.SaveString(byteBuffer, returnMessage, "");
        Serializer.SaveBoolean(byteBuffer, firstLogin);
        Serializer.SaveString(byteBuffer, itemDeliveryInfo, "");
        // If the written size equals the allocated bound, the array is returned without copying;
        // otherwise only the written prefix is copied out.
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
