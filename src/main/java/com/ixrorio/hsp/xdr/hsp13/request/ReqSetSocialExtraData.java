/*
 * Holds an extra-data string about a member and an opponent in a game as an XDR message. On the
 * wire the order is the optional ID, the header, gameNo, memberNo, opponent and extraData. Here
 * gameNo comes before memberNo, unlike in the ranking score request, and all four Load and Save
 * methods keep this order. bSubMessageFlag decides whether the ID is written and expected. Save()
 * allocates by GetMaxLength and then trims to the written size.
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

public class ReqSetSocialExtraData implements Message2 {

	   

	public static final int nMsgID = 0x009EEE9A;
    public ReqHeader header;
    public String extraData;
    public long memberNo;
    public long opponent;
    public int gameNo;
    /**
     * When true, there is no leading ID on either side; it starts as false.
     */
    private boolean bSubMessageFlag;

    public ReqSetSocialExtraData()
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
        // The exact size in wire order; only the extraData term depends on the string's contents.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetLongLength(memberNo)+
        Serializer.GetLongLength(opponent) + Serializer.GetStringLength(extraData,""); 
    }

    public int GetMaxLength()
        throws XdrException
    {
        // Differs from GetLength only in the string term, which uses GetStringMaxLength; this sum
        // sizes the array in Save().
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetLongLength(memberNo)+
        Serializer.GetLongLength(opponent) + Serializer.GetStringMaxLength(extraData,""); 
        
    }

    public String GetName()
    {
        return "ReqSetSocialExtraData";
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
            throw new XdrException("ReqSetSocialExtraData.Load() - Invalid value of offset");
        ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
        ((Buffer) bytebuffer).position(i);
        // With the flag set, the short-circuit skips getInt, so the header is read from the offset
        // itself.
        if(!bSubMessageFlag && nMsgID != bytebuffer.getInt())
            throw new XdrException("ReqSetSocialExtraData.Load() - Invalid message identifier");
        Serializer.LoadMessage(bytebuffer, header);
        gameNo = Serializer.LoadInt(bytebuffer);
        memberNo = Serializer.LoadLong(bytebuffer);
        opponent = Serializer.LoadLong(bytebuffer);
        extraData = Serializer.LoadString(bytebuffer,"");
        // Returns the bytes consumed: for example, starting at 0 and ending at 45 returns 45.
        return bytebuffer.position() - i;
    }

    /**
     * Reads from the stream's current position with no offset check and no returned count; a
     * stream that ends early fails inside readInt or the Serializer calls.
     */
    public void Load(InputStream inputstream)
        throws XdrException, IOException
    {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        if(!bSubMessageFlag && nMsgID != datainputstream.readInt())
            throw new XdrException("ReqSetSocialExtraData.Load() - Invalid message identifier");
        Serializer.LoadMessage(datainputstream, header);
        gameNo = Serializer.LoadInt(datainputstream);
        memberNo = Serializer.LoadLong(datainputstream);
        opponent = Serializer.LoadLong(datainputstream);
        extraData = Serializer.LoadString(datainputstream,"");
    }

    public void Save(OutputStream outputstream)
        throws XdrException, IOException
    {
        DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
        // Only this write is conditional; the remaining fields are always written, in the same
        // order that Load reads them.
        if(!bSubMessageFlag)
            dataoutputstream.writeInt(nMsgID);
        Serializer.SaveMessage(dataoutputstream, header);
        Serializer.SaveInt(dataoutputstream, gameNo);
        Serializer.SaveLong(dataoutputstream,memberNo);
        Serializer.SaveLong(dataoutputstream,opponent);
        Serializer.SaveString(dataoutputstream, extraData,"");        
    }

    public byte[] Save()
        throws XdrException
    {
        // Sized for the longest possible extraData, so the writes may not fill it.
        byte abyte0[] = new byte[GetMaxLength()];
        ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
        if(!bSubMessageFlag)
            bytebuffer.putInt(nMsgID);
        Serializer.SaveMessage(bytebuffer, header);
        Serializer.SaveInt(bytebuffer, gameNo);
        Serializer.SaveLong(bytebuffer,memberNo);
        Serializer.SaveLong(bytebuffer,opponent);
        Serializer.SaveString(bytebuffer, extraData,"");
        // When the writes stop short, only the used prefix is copied out; an array that is exactly
        // full is returned without copying.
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
