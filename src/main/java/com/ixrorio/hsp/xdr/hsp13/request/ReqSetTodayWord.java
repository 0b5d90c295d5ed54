/*
 * Holds a member's "today word" string as an XDR message. On the wire the order is the optional
 * ID, the header, memberNo and todayWord, with no game number, and both Load and both Save methods
 * follow it. bSubMessageFlag decides whether the leading ID is written and checked, so the writer
 * and the reader must agree on it. Save() sizes its array for the longest possible string and
 * returns only the written bytes.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqSetTodayWord implements Message2 {

	
    public static final int nMsgID = 0x02e0dc3a;
    public ReqHeader header;
    public long memberNo;
    public String todayWord;
    /**
     * When true, the message carries no ID; it starts as false.
     */
    private boolean bSubMessageFlag;
    
    public ReqSetTodayWord()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength()
        throws XdrException
    {
        // The exact size: the ID unless this is a sub-message, the header, one long and todayWord
        // at its actual length.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo)+
        Serializer.GetStringLength(todayWord,""); 
    }

    public int GetMaxLength()
        throws XdrException
    {
        // Matches GetLength except for GetStringMaxLength on todayWord; Save() uses this value as
        // its allocation.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo)+
        Serializer.GetStringMaxLength(todayWord,""); 
        
    }

    public String GetName()
    {
        return "ReqSetTodayWord";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte abyte0[], int i)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects an offset outside [0, length), which includes every offset into an empty array.
        if(i >= abyte0.length || i < 0)
            throw new XdrException("ReqSetTodayWord.Load() - Invalid value of offset");
        ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
        ((Buffer) bytebuffer).position(i);
        // When the flag is set, the short-circuit means no ID bytes are read.
        if(!bSubMessageFlag && nMsgID != bytebuffer.getInt())
            throw new XdrException("ReqSetTodayWord.Load() - Invalid message identifier");
        Serializer.LoadMessage(bytebuffer, header);
        memberNo = Serializer.LoadLong(bytebuffer);
        todayWord = Serializer.LoadString(bytebuffer,"");
        // Returns the bytes consumed from the offset: for example, offset 4 and end position 30
        // return 26.
        return bytebuffer.position() - i;
    }

    /**
     * Reads from the stream's current position with no offset check and returns no count.
     */
    public void Load(InputStream inputstream)
        throws XdrException, IOException
    {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        if(!bSubMessageFlag && nMsgID != datainputstream.readInt())
            throw new XdrException("ReqSetTodayWord.Load() - Invalid message identifier");
        Serializer.LoadMessage(datainputstream, header);
        memberNo = Serializer.LoadLong(datainputstream);
        todayWord = Serializer.LoadString(datainputstream,"");

    }

    public void Save(OutputStream outputstream)
        throws XdrException, IOException
    {
        DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
        // Only the ID write is conditional; the header, memberNo and todayWord always follow.
        if(!bSubMessageFlag)
            dataoutputstream.writeInt(nMsgID);
        Serializer.SaveMessage(dataoutputstream, header);
        Serializer.SaveLong(dataoutputstream,memberNo);
        Serializer.SaveString(dataoutputstream, todayWord,"");
    }

    public byte[] Save()
        throws XdrException
    {
        // Sized for the longest possible todayWord, so the array may be larger than the bytes
        // written.
        byte abyte0[] = new byte[GetMaxLength()];
        ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
        if(!bSubMessageFlag)
            bytebuffer.putInt(nMsgID);
        Serializer.SaveMessage(bytebuffer, header);
        Serializer.SaveLong(bytebuffer,memberNo);
        Serializer.SaveString(bytebuffer, todayWord,"");
        // Copies out the used prefix when the writes stop short; an array that is exactly full is
        // returned directly.
        if(bytebuffer.position() != abyte0.length)
        {
            byte abyte1[] = new byte[bytebuffer.position()];
            System.arraycopy(abyte0, 0, abyte1, 0, bytebuffer.position());
            return abyte1;
        } else
        {
            return abyte0;
        }
    }

    /**
     * Affects the length sums and both Load paths as well as saving, so set it before any of them.
     */
    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }
}
