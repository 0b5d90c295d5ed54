/*
 * Encodes and decodes a request holding a header, a member number, a game number, a
 * variable-length list of long values and two strings, in that order. The list goes on the wire as
 * an int count followed by one long per element. The length methods, both Load overloads and both
 * Save overloads all follow this layout, so they must change together. Elements sit in a raw
 * Vector, and every path that sizes or writes it requires each element to be a Long, throwing
 * XdrException otherwise. A leading int id is written and checked unless the sub-message flag is
 * set.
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
import java.util.Vector;

public class ReqConfirmItems implements Message2 {

    public static final int nMsgID = 77439770;

    public ReqHeader header = new ReqHeader();    // message attribute
    public long memberNo;    
    public int gameNo;    

    /**
     * A raw Vector that must hold only Long values; Load refills this same object, so a caller
     * holding a reference to it sees the new contents after each load.
     */
    public Vector itemGiveDetailSequences = new Vector();

    public String remark; 
    public String requestIp;    

// -------------------- Implementation -----------------------------
    public int GetID() { return nMsgID; }

    public int GetLength() throws XdrException {
        int nLen = 0;
        // The added 4 covers the int element count that is written ahead of the list.
        nLen =
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetLongLength(memberNo) 
            + Serializer.GetIntLength(gameNo) 
            + 4
        ;

        // Each element adds its own long size, so three elements add three times GetLongLength;
        // any element that is not a Long stops the sizing with an exception.
        for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
            Object element = itemGiveDetailSequences.elementAt(i);
            if (element instanceof Long)
                nLen += Serializer.GetLongLength(((Long)element).longValue());
            else 
                throw new XdrException("ReqConfirmItems.GetLength() - Invalid element "
                 + "type. Element type must be Long.");
        }

        // The strings are sized after the list because they follow it on the wire.
        nLen += Serializer.GetStringLength(remark, "");
        nLen += Serializer.GetStringLength(requestIp, "");

        return nLen;
    }

    /**
     * Matches GetLength except for the string maximums; because Save() calls this first, a
     * non-Long element fails here before any byte is put into the buffer.
     */
    public int GetMaxLength() throws XdrException {
        int nLen = 0;
        nLen =
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetLongLength(memberNo) 
            + Serializer.GetIntLength(gameNo) 
            + 4
        ;

        for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
            Object element = itemGiveDetailSequences.elementAt(i);
            if (element instanceof Long)
                nLen += Serializer.GetLongLength(((Long)element).longValue());
            else 
                throw new XdrException("ReqConfirmItems.GetLength() - Invalid element "
                 + "type. Element type must be Long.");
        }

        nLen += Serializer.GetStringMaxLength(remark, "");
        nLen += Serializer.GetStringMaxLength(requestIp, "");

        return nLen;
    }

    public String GetName() {
        return "ReqConfirmItems";
    }

    public int Load(byte[] pBuffer, int pos) throws XdrException,UnsupportedEncodingException {
        if (pos >= pBuffer.length || pos < 0)
            throw new XdrException("ReqConfirmItems.Load() - Invalid value of "
             + "offset");

        ByteBuffer bbuff = ByteBuffer.wrap(pBuffer);
        ((Buffer) bbuff).position(pos);

        if (!bSubMessageFlag) {
            if (nMsgID != bbuff.getInt())
                throw new XdrException("ReqConfirmItems.Load() - Invalid message "
                 + "identifier");
        } 

        Serializer.LoadMessage(bbuff, header);
        memberNo = Serializer.LoadLong(bbuff);
        gameNo = Serializer.LoadInt(bbuff);

        // Clearing first keeps a reused instance from appending to the elements left by an earlier
        // load.
        itemGiveDetailSequences.clear();
        // The count is read as a signed int; a value of zero or below runs no iterations and
        // leaves the list empty.
        int nCount = Serializer.LoadInt(bbuff);
        for (int i = 0; i < nCount; i++) {
            // Elements are stored as Long, so they pass the instanceof checks in the length and
            // save methods if the same object is saved again.
            Long element = new Long(Serializer.LoadLong(bbuff));
            itemGiveDetailSequences.addElement(element);
        }

        remark = Serializer.LoadString(bbuff, "");
        requestIp = Serializer.LoadString(bbuff, "");

        // The consumed length covers the count and every element read, plus the strings that
        // follow.
        return bbuff.position() - pos;
    }

    public void Load(java.io.InputStream inputStream) throws XdrException,java.io.IOException {
        DataInputStream input = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt())
                throw new XdrException("ReqConfirmItems.Load() - Invalid message "
                 + "identifier");
        } 

        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);

        // This is the same reset as in the array overload, so both loaders leave the list holding
        // only this message's elements.
        itemGiveDetailSequences.clear();
        int nCount = Serializer.LoadInt(input);
        for (int i = 0; i < nCount; i++) {
            Long element = new Long(Serializer.LoadLong(input));
            itemGiveDetailSequences.addElement(element);
        }

        remark = Serializer.LoadString(input, "");
        requestIp = Serializer.LoadString(input, "");
    }

    public void Save(java.io.OutputStream outputStream) throws XdrException,java.io.IOException {
        DataOutputStream output = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            output.writeInt(nMsgID);

        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveInt(output, gameNo);

        // The count is taken from size() before the loop; an element that fails the Long check
        // throws after the header, the numbers and the count have already gone to the stream.
        Serializer.SaveInt(output, itemGiveDetailSequences.size());
        for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
            Object element = itemGiveDetailSequences.elementAt(i);
            if (element instanceof Long)
		        Serializer.SaveLong(output, ((Long)element).longValue());
		    else 
		        throw new XdrException("ReqConfirmItems.GetLength() - Invalid element "
                 + "type. Element type must be Long.");
        }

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

        // The type check already ran inside GetMaxLength, so this branch is reached only if the
        // Vector changes between sizing and writing.
        Serializer.SaveInt(bbuff, itemGiveDetailSequences.size());
        for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
            Object element = itemGiveDetailSequences.elementAt(i);
            if (element instanceof Long)
                Serializer.SaveLong(bbuff, ((Long)element).longValue());
            else 
		        throw new XdrException("ReqConfirmItems.GetLength() - Invalid element "
                 + "type. Element type must be Long.");
        }

        Serializer.SaveString(bbuff, remark, "");
        Serializer.SaveString(bbuff, requestIp, "");
        
        // ByteBuffers can not be truncated, so copy the written part into a new array.
        if (bbuff.position() != buff.length) {
        	// For example, a 200-byte buffer left at position 160 is copied into a new 160-byte
        	// array, which is returned in place of the original.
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
     * Defaults to false, so the id is written and checked unless SetSubMessageFlag(true) is
     * called; GetLength and GetMaxLength also leave the id out when it is set.
     */
    private boolean bSubMessageFlag = false;
}
