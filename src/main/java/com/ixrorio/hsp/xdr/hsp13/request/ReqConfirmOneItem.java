/*
 * Encodes and decodes a request holding a header, a member number, a game number, one long and two
 * strings, in that order. GetLength and GetMaxLength size this layout, the two Load overloads read
 * it from an array offset or a stream, and the two Save overloads write it. The encoding carries
 * no field tags, so all six methods must list the fields in the same order. A leading int id comes
 * before the fields only while the sub-message flag is false, and reader and writer must agree on
 * that flag.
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

public class ReqConfirmOneItem implements Message2 {

    public static final int nMsgID = 213433738;

    public ReqHeader header = new ReqHeader();    // message attribute
    public long memberNo;    
    public int gameNo;    
    /**
     * A single long written directly, with no count in front of it.
     */
    public long itemGiveDetailSequence;    
    public String remark; 
    public String requestIp;    

// -------------------- Implementation -----------------------------
    public int GetID() { return nMsgID; }

    /**
     * Sums the size of each field in wire order, and counts the id only when the sub-message flag
     * is false.
     */
    public int GetLength() throws XdrException {
        return
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetLongLength(memberNo) 
            + Serializer.GetIntLength(gameNo) 
            + Serializer.GetLongLength(itemGiveDetailSequence) 
            + Serializer.GetStringLength(remark, "") 
            + Serializer.GetStringLength(requestIp, "")
        ;
    }
    
    /**
     * Differs from GetLength only in sizing the two strings by their maximum; Save() uses this
     * value as its buffer size before trimming.
     */
    public int GetMaxLength() throws XdrException {
        return
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetLongLength(memberNo) 
            + Serializer.GetIntLength(gameNo) 
            + Serializer.GetLongLength(itemGiveDetailSequence) 
            + Serializer.GetStringMaxLength(remark, "") 
            + Serializer.GetStringMaxLength(requestIp, "")
        ;
    }

    public String GetName() {
        return "ReqConfirmOneItem";
    }

    public int Load(byte[] pBuffer, int pos) throws XdrException,UnsupportedEncodingException {
        // Rejects a negative offset or one at or past the array length, so an empty array always
        // fails.
        if (pos >= pBuffer.length || pos < 0)
            throw new XdrException("ReqConfirmOneItem.Load() - Invalid value of offset");

        ByteBuffer bbuff = ByteBuffer.wrap(pBuffer);
        ((Buffer) bbuff).position(pos);

        if (!bSubMessageFlag) {
            // Reading the id consumes four bytes before the header, and a mismatch stops loading
            // before any field changes.
            if (nMsgID != bbuff.getInt())
                throw new XdrException("ReqConfirmOneItem.Load() - Invalid message identifier");
        } 

        Serializer.LoadMessage(bbuff, header);
        memberNo = Serializer.LoadLong(bbuff);
        gameNo = Serializer.LoadInt(bbuff);
        itemGiveDetailSequence = Serializer.LoadLong(bbuff);
        remark = Serializer.LoadString(bbuff, "");
        requestIp = Serializer.LoadString(bbuff, "");

        // Returns the bytes consumed: loading from pos 0 into position 73 returns 73, and the
        // caller can add this to pos to find the next message.
        return bbuff.position() - pos;
    }

    public void Load(java.io.InputStream inputStream) throws XdrException,java.io.IOException {
        DataInputStream input = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            // readInt reads four bytes big-endian, matching how both Save overloads write the id.
            if (nMsgID != input.readInt())
                throw new XdrException("ReqConfirmOneItem.Load() - Invalid message identifier");
        } 

        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);
        itemGiveDetailSequence = Serializer.LoadLong(input);
        remark = Serializer.LoadString(input, "");
        requestIp = Serializer.LoadString(input, "");
    }

    public void Save(java.io.OutputStream outputStream) throws XdrException,java.io.IOException {
        DataOutputStream output = new DataOutputStream(outputStream);

        // When the flag is set, the stream starts directly with the header.
        if (!bSubMessageFlag)
            output.writeInt(nMsgID);

        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveInt(output, gameNo);
        Serializer.SaveLong(output, itemGiveDetailSequence);
        Serializer.SaveString(output, remark, "");
        Serializer.SaveString(output, requestIp, "");
    }

    public byte[] Save() throws XdrException {
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer bbuff = ByteBuffer.wrap(buff);

        if (!bSubMessageFlag)
            bbuff.putInt(nMsgID);

        Serializer.SaveMessage(bbuff, header);
        Serializer.SaveLong(bbuff, memberNo);
        Serializer.SaveInt(bbuff, gameNo);
        Serializer.SaveLong(bbuff, itemGiveDetailSequence);
        Serializer.SaveString(bbuff, remark, "");
        Serializer.SaveString(bbuff, requestIp, "");
        
        // ByteBuffers can not be truncated, so copy the written part into a new array.
        if (bbuff.position() != buff.length) {
        	// For example, a 90-byte buffer left at position 70 gives a new 70-byte array; an
        	// exact fit returns the original.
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
     * Defaults to false, so a new instance writes and expects the id unless
     * SetSubMessageFlag(true) is called first.
     */
    private boolean bSubMessageFlag = false;
}
