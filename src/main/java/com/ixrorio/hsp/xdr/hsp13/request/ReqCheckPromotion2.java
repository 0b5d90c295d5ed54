/*
 * Encodes and decodes one request holding a header, a member number, a game number, a game version
 * string, a device info int and a device id string, always in that order. GetLength and
 * GetMaxLength size this layout, the two Load overloads read it from a byte array offset or from a
 * stream, and the two Save overloads write it. All six walk the fields in the same sequence, so
 * adding or moving a field means changing every one of them together. A leading int id is written
 * and checked unless the private sub-message flag is set, and reader and writer must agree on that
 * flag.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqCheckPromotion2 implements Message2 {

    /**
     * Written as the first int of a standalone encoding and compared on load; a mismatch makes
     * Load throw before any field is read.
     */
    public static final int nMsgID = 159230906;

    public ReqHeader header = new ReqHeader();    // message attribute
    public long memberNo;    
    public int gameNo;    
    public String gameVersion;    
    public int deviceInfo;    
    public String deviceId;    

// -------------------- Implementation -----------------------------
    public int GetID() { return nMsgID; }

    /**
     * Sums the encoded size of each field in the same order Load and Save use, and leaves out the
     * id when the sub-message flag is set.
     */
    public int GetLength() throws XdrException {
        return
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetLongLength(memberNo) 
            + Serializer.GetIntLength(gameNo) 
            + Serializer.GetStringLength(gameVersion, "") 
            + Serializer.GetIntLength(deviceInfo) 
            + Serializer.GetStringLength(deviceId, "") 
        ;
    }

    /**
     * Same sum as GetLength, except that strings are sized with GetStringMaxLength; Save()
     * allocates exactly this many bytes, so it must never come out smaller than what the Save
     * calls write.
     */
    public int GetMaxLength() throws XdrException {
        return
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetLongLength(memberNo) 
            + Serializer.GetIntLength(gameNo) 
            + Serializer.GetStringMaxLength(gameVersion, "") 
            + Serializer.GetIntLength(deviceInfo) 
            + Serializer.GetStringMaxLength(deviceId, "") 
        ;
    }

    public String GetName() {
        return "ReqCheckPromotion2";
    }

    public int Load(byte[] pBuffer, int pos) throws XdrException,UnsupportedEncodingException {
        // An offset equal to the array length is rejected, so an empty array always fails, even at
        // pos 0.
        if (pos >= pBuffer.length || pos < 0)
            throw new XdrException("ReqCheckPromotion2.Load() - Invalid value of "
             + "offset");

        ByteBuffer bbuff = ByteBuffer.wrap(pBuffer);
        ((Buffer) bbuff).position(pos);

        if (!bSubMessageFlag) {
            if (nMsgID != bbuff.getInt())
                throw new XdrException("ReqCheckPromotion2.Load() - Invalid message "
                 + "identifier");
        } 

        Serializer.LoadMessage(bbuff, header);
        memberNo = Serializer.LoadLong(bbuff);
        gameNo = Serializer.LoadInt(bbuff);
        gameVersion = Serializer.LoadString(bbuff, "");
        deviceInfo = Serializer.LoadInt(bbuff);
        deviceId = Serializer.LoadString(bbuff, "");

        // Returns the number of bytes consumed, not the end offset: starting at pos 10 and
        // finishing at position 58 gives 48.
        return bbuff.position() - pos;
    }

    public void Load(java.io.InputStream inputStream) throws XdrException,java.io.IOException {
        // Unlike the array overload, this one returns no byte count, so a caller reading several
        // messages from one stream relies on the stream's own position.
        DataInputStream input = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt())
                throw new XdrException("ReqCheckPromotion2.Load() - Invalid message "
                 + "identifier");
        } 

        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);
        gameVersion = Serializer.LoadString(input, "");
        deviceInfo = Serializer.LoadInt(input);
        deviceId = Serializer.LoadString(input, "");
    }

    public void Save(java.io.OutputStream outputStream) throws XdrException,java.io.IOException {
        DataOutputStream output = new DataOutputStream(outputStream);

        // DataOutputStream writes the int big-endian, the same order as a ByteBuffer's default, so
        // both Save overloads give the same leading id bytes.
        if (!bSubMessageFlag)
            output.writeInt(nMsgID);

        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveInt(output, gameNo);
        Serializer.SaveString(output, gameVersion, "");
        Serializer.SaveInt(output, deviceInfo);
        Serializer.SaveString(output, deviceId, "");
    }

    public byte[] Save() throws XdrException {
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer bbuff = ByteBuffer.wrap(buff);

        if (!bSubMessageFlag)
            bbuff.putInt(nMsgID);

        Serializer.SaveMessage(bbuff, header);
        Serializer.SaveLong(bbuff, memberNo);
        Serializer.SaveInt(bbuff, gameNo);
        Serializer.SaveString(bbuff, gameVersion, "");
        Serializer.SaveInt(bbuff, deviceInfo);
        Serializer.SaveString(bbuff, deviceId, "");
        
        // ByteBuffers can not be truncated, so copy the written part into a new array.
        if (bbuff.position() != buff.length) {
        	// For example, a 120-byte buffer left at position 95 is copied into a new 95-byte
        	// array; when the two are equal, the original array is returned as is.
        	byte[] tempBuff = new byte[bbuff.position()];
        	System.arraycopy(buff, 0, tempBuff, 0, bbuff.position());
        	buff = tempBuff;
        }

        return buff;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    /**
     * Defaults to false, so the id is written and checked unless SetSubMessageFlag(true) is called
     * first; the flag also changes what GetLength and GetMaxLength return.
     */
    private boolean bSubMessageFlag = false;
}
