/*
 * Encodes and decodes a request holding a header, a game number, a target option string, a content
 * type int and two member numbers (sender, then receiver), in that order. The sizing, loading and
 * saving methods all walk this sequence. The two long fields are next to each other and of the
 * same type, so swapping them in one method but not the others would quietly exchange sender and
 * receiver instead of failing. A leading int id is written and checked unless the sub-message flag
 * is set.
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

public class ReqDeleteAllGameMails implements Message2 {

    public static final int nMsgID = 190630378;

    public ReqHeader header = new ReqHeader();    // message attribute
    public int gameNo;    
    public String targetOption; 
    public int contentType;    
    public long senderMemberNo;    
    public long receiverMemberNo;    

// -------------------- Implementation -----------------------------
    public int GetID() { return nMsgID; }

    /**
     * Unlike the sibling requests there is no member number before gameNo; the sum follows this
     * message's own field order.
     */
    public int GetLength() throws XdrException {
        return
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetIntLength(gameNo) 
            + Serializer.GetStringLength(targetOption, "")	
            + Serializer.GetIntLength(contentType)
            + Serializer.GetLongLength(senderMemberNo)
            + Serializer.GetLongLength(receiverMemberNo)
        ;
    }

    /**
     * Only targetOption is sized by its maximum here, since it is the one string; Save() allocates
     * this many bytes.
     */
    public int GetMaxLength() throws XdrException {
        return
            ((bSubMessageFlag) ? 0 : Serializer.GetIntLength(nMsgID)) 
            + Serializer.GetMessageLength(header) 
            + Serializer.GetIntLength(gameNo) 
            + Serializer.GetStringMaxLength(targetOption, "")	
            + Serializer.GetIntLength(contentType)
            + Serializer.GetLongLength(senderMemberNo)
            + Serializer.GetLongLength(receiverMemberNo)
        ;
    }

    public String GetName() {
        return "ReqDeleteAllGameMails";
    }

    public int Load(byte[] pBuffer, int pos) throws XdrException,UnsupportedEncodingException {
        // Rejects an offset outside the array, so an empty array or pos equal to its length throws
        // before anything is read.
        if (pos >= pBuffer.length || pos < 0)
            throw new XdrException("ReqDeleteAllGameMails.Load() - Invalid value of "
             + "offset");

        ByteBuffer bbuff = ByteBuffer.wrap(pBuffer);
        ((Buffer) bbuff).position(pos);

        if (!bSubMessageFlag) {
            // Reading the id here moves the buffer past it, so the header is read from pos plus
            // the id's four bytes.
            if (nMsgID != bbuff.getInt())
                throw new XdrException("ReqDeleteAllGameMails.Load() - Invalid message "
                 + "identifier");
        } 

        Serializer.LoadMessage(bbuff, header);
        gameNo = Serializer.LoadInt(bbuff);
        targetOption = Serializer.LoadString(bbuff, "");
        contentType = Serializer.LoadInt(bbuff);
        // The sender is read before the receiver, matching the order the Save methods write them.
        senderMemberNo = Serializer.LoadLong(bbuff);
        receiverMemberNo = Serializer.LoadLong(bbuff);
        
        // Returns bytes consumed: from pos 8 to position 60 gives 52.
        return bbuff.position() - pos;
    }

    public void Load(java.io.InputStream inputStream) throws XdrException,java.io.IOException {
        DataInputStream input = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt())
                throw new XdrException("ReqDeleteAllGameMails.Load() - Invalid message "
                 + "identifier");
        } 

        Serializer.LoadMessage(input, header);
        gameNo = Serializer.LoadInt(input);
        targetOption = Serializer.LoadString(input, "");	
        contentType = Serializer.LoadInt(input);
        senderMemberNo = Serializer.LoadLong(input);
        receiverMemberNo = Serializer.LoadLong(input);
    }

    public void Save(java.io.OutputStream outputStream) throws XdrException,java.io.IOException {
        DataOutputStream output = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            output.writeInt(nMsgID);

        Serializer.SaveMessage(output, header);
        Serializer.SaveInt(output, gameNo);
        // The string goes between the two ints, so a reader must take it before contentType.
        Serializer.SaveString(output, targetOption, "");		
        Serializer.SaveInt(output, contentType);
        Serializer.SaveLong(output, senderMemberNo);
        Serializer.SaveLong(output, receiverMemberNo);
    }

    public byte[] Save() throws XdrException {
        // The buffer is sized from the maximum and trimmed after writing.
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer bbuff = ByteBuffer.wrap(buff);

        if (!bSubMessageFlag)
            bbuff.putInt(nMsgID);

        Serializer.SaveMessage(bbuff, header);
        Serializer.SaveInt(bbuff, gameNo);
        Serializer.SaveString(bbuff, targetOption, "");
        Serializer.SaveInt(bbuff, contentType);
        Serializer.SaveLong(bbuff, senderMemberNo);
        Serializer.SaveLong(bbuff, receiverMemberNo);
        
        // ByteBuffers can not be truncated, so copy the written part into a new array.
        if (bbuff.position() != buff.length) {
        	// For example, a 64-byte buffer left at position 50 is copied into a new 50-byte array
        	// and returned.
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
     * first; the flag also changes GetLength and GetMaxLength.
     */
    private boolean bSubMessageFlag = false;
}
