/*
 * Serializes one int gameNo and three strings, in the order gameNo, firstLoginTime, lastLoginTime,
 * reserved, behind an optional int message ID. The array path wraps the bytes in a ByteBuffer and
 * reports how many it consumed. The stream path uses DataInputStream and DataOutputStream and
 * reports nothing. GetMaxLength sizes the output array for Save(), which then trims it to the
 * bytes actually written.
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
import java.nio.ByteBuffer;

public class PlayedGameLog implements Message2 {

    /**
     * Expected value of the leading int when the record stands alone. Any other value makes Load
     * throw.
     */
    public static final int nMsgID = 240473434;

    // properties    
    public int gameNo;
    public String firstLoginTime;
    public String lastLoginTime;
    public String reserved;

    // helper properties    
    private boolean    bSubMessageFlag = false;

    // constructor
    public PlayedGameLog()
    {
    }

    // getters
    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength()
    {
        // gameNo is an int here, unlike the long member numbers of the sibling messages, so its
        // size comes from GetIntLength.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(PlayedGameLog.nMsgID)) + 
        	   Serializer.GetIntLength(gameNo) + 
        	   Serializer.GetStringLength(firstLoginTime, "") +
               Serializer.GetStringLength(lastLoginTime, "") +
               Serializer.GetStringLength(reserved, "");
    }

    public int GetMaxLength()
    {
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(PlayedGameLog.nMsgID)) + 
               Serializer.GetIntLength(gameNo) + 
               Serializer.GetStringMaxLength(firstLoginTime, "") +
               Serializer.GetStringMaxLength(lastLoginTime, "") +
               Serializer.GetStringMaxLength(reserved, "");
    }

    public String GetName()
    {
        return "PlayedGameLog";
    }

    public boolean GetSubMessageFlag()
    {
    	return bSubMessageFlag;
    }

    // binary serialization methods
    public int Load(byte[] buffer, int bufferOffset) throws XdrException, UnsupportedEncodingException
    {
        // Only confirms that the starting offset lies inside the array. A buffer too short for the
        // whole record is not detected here.
        if (bufferOffset >= buffer.length || bufferOffset < 0)
            throw new XdrException("PlayedGameLog.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(bufferOffset);
        if (!bSubMessageFlag)
            if (nMsgID != bb.getInt())
                throw new XdrException("PlayedGameLog.Load() - Invalid message identifier");
        gameNo = Serializer.LoadInt(bb);
        firstLoginTime = Serializer.LoadString(bb, "");
        lastLoginTime = Serializer.LoadString(bb, "");
        reserved = Serializer.LoadString(bb, "");
        // For example, offset 4 and a final position of 40 return 36. Adding that to the offset
        // gives the start of the next record.
        return bb.position() - bufferOffset;
    }

    public void Load(InputStream istream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(istream);
        if (!bSubMessageFlag)
            if (nMsgID != dis.readInt())
                throw new XdrException("PlayedGameLog.Load() - Invalid message identifier");
        // Fields are overwritten in order, so a read failure part way leaves earlier fields from
        // the new data and later ones from before.
        gameNo = Serializer.LoadInt(dis);
        firstLoginTime = Serializer.LoadString(dis, "");
        lastLoginTime = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream ostream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(ostream);
        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, firstLoginTime, "");
        Serializer.SaveString(dos, lastLoginTime, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public byte[] Save()
    {
        // Upper-bound allocation, trimmed below whenever the strings encode shorter than their
        // maximum.
        byte[] outbuf = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outbuf);
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);    	        
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveString(bb, firstLoginTime, "");
        Serializer.SaveString(bb, lastLoginTime, "");
        Serializer.SaveString(bb, reserved, "");
        //if buffer is not exactly the size needed, we need to return only
        //the meaningful part.
        if(bb.position() != outbuf.length)
        {
            byte[] result = new byte[bb.position()];
            System.arraycopy(outbuf, 0, result, 0, bb.position());
            outbuf=result;
            
        }
        return outbuf;
    }

    // helper methods

    public void SetSubMessageFlag(boolean bFlag)
    {
        // Both Load and Save read this flag, so set it before calling either.
        bSubMessageFlag = bFlag;
    }


}
