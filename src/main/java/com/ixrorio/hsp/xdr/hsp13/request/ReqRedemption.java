/*
 * Encodes and decodes a request made of a header, a nested commonData message, a key string and a
 * device IP string, using the XDR Serializer. GetLength gives the exact size and GetMaxLength an
 * upper bound, and Save() uses the bound to allocate. Load reads from a byte array or stream, and
 * Save writes to a stream or returns bytes. All of them follow the same order after an optional
 * message identifier, and the private sub-message flag decides whether that identifier is present.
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
 * 
 * 파일명 ReqRedemption.java 리뎀션 요청 메시지
 */
public class ReqRedemption implements Message2 {
    /**
     * Leading identifier written on save and checked on load.
     */
    public static final int nMsgID = 159455562;

    public ReqHeader header;
    public PaymentReqCommonData commonData;
    // 리뎀션 키
    public String redemptionKey;
    // 단말 IP
    public String deviceIp;

    // 내부에서 사용함
    private boolean bSubMessageFlag;

    /**
     * Both nested messages exist from construction so Load fills them in place; the two strings
     * stay null until set or loaded.
     */
    public ReqRedemption() {
        this.header = new ReqHeader();
        this.commonData = new PaymentReqCommonData();

        this.bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    /**
     * Exact size of the current values, summed in the same order as Save writes them.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength(this.commonData);
        nLength += Serializer.GetStringLength(this.redemptionKey, "");
        nLength += Serializer.GetStringLength(this.deviceIp, "");

        return nLength;
    }

    /**
     * Only the two string terms differ from GetLength; this total must cover all bytes Save()
     * writes or its buffer overflows.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength(this.commonData);
        nLength += Serializer.GetStringMaxLength(this.redemptionKey, "");
        nLength += Serializer.GetStringMaxLength(this.deviceIp, "");

        return nLength;
    }

    public String GetName() {
        return "ReqRedemption";
    }

    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed, the final position minus nOffset; starting at 0 and ending at 90
     * returns 90.
     */
    public int Load(byte[] abData, int nOffset) throws XdrException, UnsupportedEncodingException {
        // An offset equal to the array length also fails, so an empty array always throws.
        if ((nOffset >= abData.length) || (nOffset < 0)) {
            throw new XdrException("ReqRedemption.Load() - Invalid value of offset");
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(abData);
        byteBuffer.position(nOffset);

        if (!this.bSubMessageFlag) {
            // With the flag off, getInt consumes four big-endian bytes that must equal the
            // identifier before anything is read.
            if (nMsgID != byteBuffer.getInt()) {
                throw new XdrException("ReqRedemption.Load() - Invalid message identifier");
            }
        }

        // The header is read first, then commonData, because the save methods write them in that
        // order.
        Serializer.LoadMessage(byteBuffer, this.header);

        Serializer.LoadMessage(byteBuffer, this.commonData);

        this.redemptionKey = Serializer.LoadString(byteBuffer, "");
        this.deviceIp = Serializer.LoadString(byteBuffer, "");
        return byteBuffer.position() - nOffset;
    }

    /**
     * Stream form of Load with the same order and check; it returns no byte count.
     */
    public void Load(InputStream inputStream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);

        if (!this.bSubMessageFlag) {
            if (nMsgID != dataInputStream.readInt()) {
                throw new XdrException("ReqRedemption.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dataInputStream, this.header);

        Serializer.LoadMessage(dataInputStream, this.commonData);

        this.redemptionKey = Serializer.LoadString(dataInputStream, "");
        this.deviceIp = Serializer.LoadString(dataInputStream, "");
    }

    /**
     * Writes straight to the stream without computing a length, in the order Load expects.
     */
    public void Save(OutputStream outputStream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

        if (!this.bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dataOutputStream, this.header);

        Serializer.SaveMessage(dataOutputStream, this.commonData);

        Serializer.SaveString(dataOutputStream, this.redemptionKey, "");
        Serializer.SaveString(dataOutputStream, this.deviceIp, "");
    }

    public byte[] Save() throws XdrException {
        // Sized by GetMaxLength; if the strings encode shorter than their bound, the result is
        // trimmed below.
        byte[] abData = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(abData);

        if (!this.bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }

        Serializer.SaveMessage(byteBuffer, this.header);

        Serializer.SaveMessage(byteBuffer, this.commonData);

        Serializer.SaveString(byteBuffer, this.redemptionKey, "");
        Serializer.SaveString(byteBuffer, this.deviceIp, "");

        // A 120-byte bound with 97 bytes written returns a fresh 97-byte array; an exact fit
        // returns the buffer itself.
        if (byteBuffer.position() != abData.length) {
            byte[] newData = new byte[byteBuffer.position()];
            System.arraycopy(abData, 0, newData, 0, byteBuffer.position());
            return newData;
        }
        return abData;
    }

    /**
     * Reader and writer must use the same setting, or header bytes are taken as an identifier.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        this.bSubMessageFlag = bFlag;
    }
}
