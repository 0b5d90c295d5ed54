/*
 * Holds a social point value between a member and an opponent in a game as an XDR message. On the
 * wire the order is the optional ID, the header, gameNo, memberNo, opponent and socialPoint, and
 * every Load and Save method follows it. Apart from the header, every field is numeric, so
 * GetLength and GetMaxLength add the same terms. bSubMessageFlag decides whether the ID is written
 * and checked. Save() still trims its array when the writes stop short of the allocated length.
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

public class ReqSetSocialPoint implements Message2 {

	   

	public static final int nMsgID = 0x0CA71CAA;
    public ReqHeader header;
    public long memberNo;
    public long opponent;
	/**
	 * Written last, after opponent, even though it is declared before gameNo.
	 */
	public int socialPoint;

	
    public int gameNo;
    /**
     * When true, the leading ID is neither written nor expected; it starts as false.
     */
    private boolean bSubMessageFlag;

    public ReqSetSocialPoint()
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
        // Adds the ID (unless this is a sub-message), the header, one int and two longs for
        // gameNo, memberNo and opponent, and one int for socialPoint.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetLongLength(memberNo)+
        Serializer.GetLongLength(opponent) + Serializer.GetIntLength(socialPoint); 
    }

    public int GetMaxLength()
        throws XdrException
    {
        // The same sum as GetLength, because no field here has a variable maximum size; Save()
        // allocates this many bytes.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetLongLength(memberNo)+
        Serializer.GetLongLength(opponent) + Serializer.GetIntLength(socialPoint); 
        
    }

    public String GetName()
    {
        return "ReqSetSocialPoint";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte abyte0[], int i)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects an offset outside [0, length), so an empty array always fails.
        if(i >= abyte0.length || i < 0)
            throw new XdrException("ReqSetSocialPoint.Load() - Invalid value of offset");
        ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
        ((Buffer) bytebuffer).position(i);
        // A sub-message skips the ID read entirely, so the header starts at the offset.
        if(!bSubMessageFlag && nMsgID != bytebuffer.getInt())
            throw new XdrException("ReqSetSocialPoint.Load() - Invalid message identifier");
        Serializer.LoadMessage(bytebuffer, header);
        gameNo = Serializer.LoadInt(bytebuffer);
        memberNo = Serializer.LoadLong(bytebuffer);
        opponent = Serializer.LoadLong(bytebuffer);
        socialPoint = Serializer.LoadInt(bytebuffer);
        // Returns the bytes consumed since the offset.
        return bytebuffer.position() - i;
    }

    /**
     * The stream variant checks no offset and returns nothing; it reads from the stream's current
     * position.
     */
    public void Load(InputStream inputstream)
        throws XdrException, IOException
    {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        if(!bSubMessageFlag && nMsgID != datainputstream.readInt())
            throw new XdrException("ReqSetSocialPoint.Load() - Invalid message identifier");
        Serializer.LoadMessage(datainputstream, header);
        gameNo = Serializer.LoadInt(datainputstream);
        memberNo = Serializer.LoadLong(datainputstream);
        opponent = Serializer.LoadLong(datainputstream);
        socialPoint = Serializer.LoadInt(datainputstream);

    }

    public void Save(OutputStream outputstream)
        throws XdrException, IOException
    {
        DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
        // Only the ID depends on the flag; the rest is written in the same order that Load reads
        // it.
        if(!bSubMessageFlag)
            dataoutputstream.writeInt(nMsgID);
        Serializer.SaveMessage(dataoutputstream, header);
        Serializer.SaveInt(dataoutputstream, gameNo);
        Serializer.SaveLong(dataoutputstream,memberNo);
        Serializer.SaveLong(dataoutputstream,opponent);
        Serializer.SaveInt(dataoutputstream, socialPoint);
    
    }

    public byte[] Save()
        throws XdrException
    {
        // The allocation comes from GetMaxLength, which here equals GetLength.
        byte abyte0[] = new byte[GetMaxLength()];
        ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
        if(!bSubMessageFlag)
            bytebuffer.putInt(nMsgID);
        Serializer.SaveMessage(bytebuffer, header);
        Serializer.SaveInt(bytebuffer, gameNo);
        Serializer.SaveLong(bytebuffer,memberNo);
        Serializer.SaveLong(bytebuffer,opponent);
        Serializer.SaveInt(bytebuffer, socialPoint);
        // Trims the array to the written bytes when the position stops short; otherwise returns it
        // without copying.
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

    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }
}
