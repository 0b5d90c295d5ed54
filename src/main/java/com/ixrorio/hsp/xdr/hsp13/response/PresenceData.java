/*
 * Carries a member's presence: a long memberNo, an int currentGameNo and two strings, extraLogic
 * and extraDisplay. The size, load and save methods all follow that order after an optional int
 * message ID. The ID is written and checked only when the record is not flagged as a sub-message.
 * Byte-array loading returns the consumed length so a caller can continue at the next offset,
 * while stream loading leaves position tracking to the stream.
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

public class PresenceData implements Message2 {

    /**
     * Checked against the first int on load and written first on save, unless the sub-message flag
     * is set.
     */
    public static final int nMsgID = 15155338;

    // properties
    public long memberNo;
    public int currentGameNo;
    public String extraLogic;
    public String extraDisplay;

    // helper properties
    private boolean    bSubMessageFlag = false;

    // constructor
    public PresenceData()
    {
    }

    // getters
    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength()
    {
        // The long and the int have fixed sizes, so only the two strings vary with content.
        // GetMaxLength differs only in those two terms.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(PresenceData.nMsgID)) + 
		       Serializer.GetLongLength(memberNo) +
		       Serializer.GetIntLength(currentGameNo) +
               Serializer.GetStringLength(extraLogic, "") + 
        	   Serializer.GetStringLength(extraDisplay, "");        	    
    }

    public int GetMaxLength()
    {
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(PresenceData.nMsgID)) + 
        	   Serializer.GetLongLength(memberNo) +
        	   Serializer.GetIntLength(currentGameNo) +
               Serializer.GetStringMaxLength(extraLogic, "") + 
        	   Serializer.GetStringMaxLength(extraDisplay, "");
    }

    public String GetName()
    {
        return "PresenceData";
    }

    public boolean GetSubMessageFlag()
    {
    	return bSubMessageFlag;
    }

    // binary serialization methods
    public int Load(byte[] buffer, int bufferOffset) throws XdrException, UnsupportedEncodingException
    {
        // Validates only the starting offset, not the room left for the record.
        if (bufferOffset >= buffer.length || bufferOffset < 0)
            throw new XdrException("PresenceData.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(bufferOffset);
        if (!bSubMessageFlag)
            if (nMsgID != bb.getInt())
                throw new XdrException("PresenceData.Load() - Invalid message identifier");
        // The long must be read before the int, matching Save. Swapping them would misalign every
        // later field.
        memberNo = Serializer.LoadLong(bb);
        currentGameNo = Serializer.LoadInt(bb);
        extraLogic = Serializer.LoadString(bb,"");
        extraDisplay = Serializer.LoadString(bb,"");
        // Bytes read from the offset, including the ID when present.
        return bb.position() - bufferOffset;
    }

    public void Load(InputStream istream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(istream);
        if (!bSubMessageFlag)
            if (nMsgID != dis.readInt())
                throw new XdrException("PresenceData.Load() - Invalid message identifier");
        
        memberNo = Serializer.LoadLong(dis);
        currentGameNo = Serializer.LoadInt(dis);
        extraLogic = Serializer.LoadString(dis,"");
        extraDisplay = Serializer.LoadString(dis,"");
    }

    public void Save(OutputStream ostream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(ostream);
        // Skipping the ID here must pair with a Load that also skips it.
        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);
        
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, currentGameNo);
        Serializer.SaveString(dos, extraLogic,"");
        Serializer.SaveString(dos, extraDisplay,"");
    }

    public byte[] Save()
    {
        byte[] outbuf = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outbuf);
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);	            
        
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveInt(bb, currentGameNo);
        Serializer.SaveString(bb, extraLogic,"");
        Serializer.SaveString(bb, extraDisplay,"");
        //if buffer is not exactly the size needed, we need to return only
        //the meaningful part.
        if(bb.position() != outbuf.length)
        {
            // This branch is taken only when the strings encoded shorter than their maximum.
            // Otherwise the full array is returned as is.
            byte[] result = new byte[bb.position()];
            System.arraycopy(outbuf, 0, result, 0, bb.position());
            outbuf=result;
            
        }
        return outbuf;
    }

    // helper methods

    public void SetSubMessageFlag(boolean bFlag)
    {
        // Set this before Load or Save. It changes GetLength and GetMaxLength too.
        bSubMessageFlag = bFlag;
    }


}
