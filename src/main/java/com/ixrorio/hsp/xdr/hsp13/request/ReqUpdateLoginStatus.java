/*
 * Carries a login-status update request as a root or nested XDR message: header, common login
 * data, session authentication data, a map of string extras, the member number, the endpoint and
 * an extra information string, in that fixed order. The map travels as a pair count followed by
 * alternating key and value strings, and the sizing and save methods reject any key or value that
 * is not a String. GetMaxLength sets the array size for Save(), while both Load overloads rebuild
 * the map from scratch. The private sub-message flag decides whether the message ID is written and
 * checked first.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

/**
 * [Request] updateLoginStatus
 *
 * The API to publish login status change
 * 
 */
public class ReqUpdateLoginStatus implements Message2
{
	//Message Identification Number
	public static final int nMsgID = 149977946;

	/**
	 * @element       Request Header. 
	 */
	public ReqHeader header;

	/**
	 * @element       This part includes the common request data. 
	 */
	public LoginReqCommonData commonData;

	/**
	 * @element       Session authentication data. 
	 */
	public String sessionAuthData;

	/**
	 * @element       The key-value pairs to change. Keys and values must be Strings.
	 */
	public HashMap extraData;

	/**
	 * @element       Member number. 
	 */
	public long memberNo;

	/**
	 * @element       The endpoint information, such as ip:port or domain:port. 
	 */
	public String endpoint;

	/**
	 * @element        Extra information. 
	 */
	public String extraDataInfo;


    //Default constructor
    public ReqUpdateLoginStatus()
    {
        // The nested messages and the map are created here so Load can fill them in place and the
        // other methods never meet a null container; the three strings start as null.
        header = new ReqHeader();
        commonData = new LoginReqCommonData();
        // The map is raw, so nothing stops callers storing non-String entries; the String rule is
        // enforced only when the message is sized or saved.
        extraData = new HashMap();
    }

    /**
    * Get the message id
    */
    @Override
    public int GetID()
    {
        return ReqUpdateLoginStatus.nMsgID;
    }

    /**
    * Get the message length
    */
    @Override
    public int GetLength() throws XdrException
    {
        int length = 0;
        if (!bSubMessageFlag)
        {
            length += Serializer.GetIntLength(ReqUpdateLoginStatus.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetMessageLength(commonData); 
        length += Serializer.GetStringLength(sessionAuthData,""); 
        // A fixed 4 is reserved for the pair count that Save writes ahead of the pairs, so even an
        // empty map adds these 4 bytes.
        length  += 4;   //for extraData length
        //extraData
        Vector vClassName_extraDataKey = new Vector(extraData.keySet());
        // The keys are copied into a Vector snapshot and each value is fetched by key; HashMap
        // defines no order, but only the total matters when sizing.
        for(int i=0; i<vClassName_extraDataKey.size(); i++)
        {
            Object oClassName_extraDataKey = vClassName_extraDataKey.elementAt(i);
            Object oClassName_extraDataVal = extraData.get(oClassName_extraDataKey);
            if  (oClassName_extraDataKey instanceof String)
            {
		        length += Serializer.GetStringLength((String)oClassName_extraDataKey,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.GetLength() - Invalid key type. Key must be String.");
            }
            // A key stored with a null value fails this check, since null is never an instance of
            // String, so sizing throws rather than counting an empty string.
            if  (oClassName_extraDataVal instanceof String)
            {
		        length += Serializer.GetStringLength((String)oClassName_extraDataVal,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.GetLength() - Invalid value type. Value must be String.");
            }
        }
        length += Serializer.GetLongLength(memberNo); 
        length += Serializer.GetStringLength(endpoint,""); 
        length += Serializer.GetStringLength(extraDataInfo,""); 
        return length;
    }
    
    /**
    * Get the message max length
    */ 
    public int GetMaxLength() throws XdrException
    {
        int length = 0;
        if (!bSubMessageFlag)
        {
            length += Serializer.GetIntLength(ReqUpdateLoginStatus.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetMessageLength(commonData); 
        length += Serializer.GetStringMaxLength(sessionAuthData,""); 
        // Same layout as GetLength, but each string is measured with its max-length variant; any
        // pair that GetLength rejects is rejected here too.
        length  += 4;   //for extraData length
        //extraData
        Vector vClassName_extraDataKey = new Vector(extraData.keySet());
        for(int i=0; i<vClassName_extraDataKey.size(); i++)
        {
            Object oClassName_extraDataKey = vClassName_extraDataKey.elementAt(i);
            Object oClassName_extraDataVal = extraData.get(oClassName_extraDataKey);
            if  (oClassName_extraDataKey instanceof String)
            {
		        length += Serializer.GetStringMaxLength((String)oClassName_extraDataKey,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.GetLength() - Invalid key type. Key must be String.");
            }
            if  (oClassName_extraDataVal instanceof String)
            {
		        length += Serializer.GetStringMaxLength((String)oClassName_extraDataVal,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.GetLength() - Invalid value type. Value must be String.");
            }
        }
        length += Serializer.GetLongLength(memberNo); 
        length += Serializer.GetStringMaxLength(endpoint,""); 
        length += Serializer.GetStringMaxLength(extraDataInfo,""); 
        return length;
    }

    /**
    * Get message name
    */
    @Override
    public String GetName()
    {
        return "ReqUpdateLoginStatus";
    }
    
    /**
    * Check if message is not root
    */
    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
    * Load gets the data out of buffer.
    */
    @Override
    public int Load(byte[] buf, int iStartOffset) throws XdrException, java.io.UnsupportedEncodingException
    {
        // An empty array or a negative offset is rejected before any read.
        if (iStartOffset >= buf.length || iStartOffset < 0)
        {
           throw new XdrException("ReqUpdateLoginStatus.Load() - Invalid value of offset");
        } 
        ByteBuffer byteBuf = ByteBuffer.wrap(buf);   
        byteBuf.position(iStartOffset);
        if (!bSubMessageFlag)
        {
            int nID = byteBuf.getInt(); 
            if (ReqUpdateLoginStatus.nMsgID != nID)
            {
               throw new XdrException("ReqUpdateLoginStatus.Load() - Invalid message identifier");
            }
        }    
        // Fields are read in exactly the order Save writes them; header and commonData are filled
        // in place rather than replaced.
        Serializer.LoadMessage(byteBuf,header); 
        Serializer.LoadMessage(byteBuf,commonData); 
        sessionAuthData=Serializer.LoadString(byteBuf,""); 
        //Load extraData
        extraData.clear();
        // The map was cleared just above, so entries from an earlier load do not survive; a count
        // of zero or a negative count skips the loop and leaves the map empty.
        int nSizeOfextraData=Serializer.LoadInt(byteBuf);
        for(int i=0; i<nSizeOfextraData; i++)
        {
		    String extraDataKey = Serializer.LoadString(byteBuf,"");
		    String extraDataVal = Serializer.LoadString(byteBuf,"");
		    // A repeated key overwrites the earlier value, so a count of 3 that carries key a
		    // twice ends with 2 entries, and saving that map again writes a count of 2.
		    extraData.put(extraDataKey, extraDataVal);
        }
        memberNo=Serializer.LoadLong(byteBuf); 
        endpoint=Serializer.LoadString(byteBuf,""); 
        extraDataInfo=Serializer.LoadString(byteBuf,""); 
        // The number of bytes consumed is returned so a caller can step past this message in a
        // larger buffer.
        return byteBuf.position() - iStartOffset;
    }

	/**
    * Load data from InputStream.
    */
    @Override
    public void Load(InputStream is) throws XdrException, java.io.IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag)
        {
            int nID = dis.readInt(); 
            if (ReqUpdateLoginStatus.nMsgID != nID)
            {
               throw new XdrException("ReqUpdateLoginStatus.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(dis,header); 
        Serializer.LoadMessage(dis,commonData); 
        sessionAuthData=Serializer.LoadString(dis,""); 
        //Load extraData
        extraData.clear();
        // Same count-then-pairs decoding as the array variant, read from the stream instead.
        int nSizeOfextraData=Serializer.LoadInt(dis);
        for(int i=0; i<nSizeOfextraData; i++)
        {
		    String extraDataKey = Serializer.LoadString(dis,"");
		    String extraDataVal = Serializer.LoadString(dis,"");
		    extraData.put(extraDataKey, extraDataVal);
        }
        memberNo=Serializer.LoadLong(dis); 
        endpoint=Serializer.LoadString(dis,""); 
        extraDataInfo=Serializer.LoadString(dis,""); 
    }

    /**
    * Save writes the data to OutputStream.
    */
    @Override
    public void Save(OutputStream os) throws XdrException, java.io.IOException
    {  	
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag)
        {
            dos.writeInt(ReqUpdateLoginStatus.nMsgID); 
        }
        Serializer.SaveMessage(dos,header); 
        Serializer.SaveMessage(dos,commonData); 
        Serializer.SaveString(dos,sessionAuthData,""); 
        //Save extraData
        Vector vClassName_extraDataKey = new Vector(extraData.keySet());
        // The count comes from the same key snapshot the loop walks, so the written count matches
        // the number of pairs that follow when every entry passes the type checks.
        Serializer.SaveInt(dos, vClassName_extraDataKey.size());
        for(int i=0; i<vClassName_extraDataKey.size(); i++)
        {
            Object oClassName_extraDataKey = vClassName_extraDataKey.elementAt(i);
            Object oClassName_extraDataVal = extraData.get(oClassName_extraDataKey);
            if  (oClassName_extraDataKey instanceof String)
            {
                Serializer.SaveString(dos,(String)oClassName_extraDataKey,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.Save() - Invalid key type. Key must be String.");
            }
            if  (oClassName_extraDataVal instanceof String)
            {
                Serializer.SaveString(dos,(String)oClassName_extraDataVal,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.Save() - Invalid value type. Value must be String.");
            }
        }
        // The scalar and the trailing strings follow the map, matching the read order in both Load
        // overloads.
        Serializer.SaveLong(dos,memberNo); 
        Serializer.SaveString(dos,endpoint,""); 
        Serializer.SaveString(dos,extraDataInfo,""); 
    } 
    
    /**
    * Save gets the data in buffer.
    */
    @Override
    public byte[] Save() throws XdrException
    {  	
		// GetMaxLength walks the map again to size this array, so the map must not change between
		// that sizing and the writes below.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag)
        {	
            byteBuf.putInt(ReqUpdateLoginStatus.nMsgID);
        }
        Serializer.SaveMessage(byteBuf,header); 
        Serializer.SaveMessage(byteBuf,commonData); 
        Serializer.SaveString(byteBuf,sessionAuthData,""); 
        //Save extraData
        Vector vClassName_extraDataKey = new Vector(extraData.keySet());
        // Count first, then alternating key and value strings in snapshot order; a receiver
        // rebuilds the same map whatever that order is.
        Serializer.SaveInt(byteBuf, vClassName_extraDataKey.size());
        for(int i=0; i<vClassName_extraDataKey.size(); i++)
        {
            Object oClassName_extraDataKey = vClassName_extraDataKey.elementAt(i);
            Object oClassName_extraDataVal = extraData.get(oClassName_extraDataKey);
            if  (oClassName_extraDataKey instanceof String)
            {
                Serializer.SaveString(byteBuf,(String)oClassName_extraDataKey,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.Save() - Invalid key type. Key must be String.");
            }
            if  (oClassName_extraDataVal instanceof String)
            {
                Serializer.SaveString(byteBuf,(String)oClassName_extraDataVal,"");
            }
            else
            {        
                throw new XdrException("ReqUpdateLoginStatus.Save() - Invalid value type. Value must be String.");
            }
        }
        Serializer.SaveLong(byteBuf,memberNo); 
        Serializer.SaveString(byteBuf,endpoint,""); 
        Serializer.SaveString(byteBuf,extraDataInfo,""); 

		byte[] saveBuf = buf;
		// Trims to the bytes actually written when the max-length estimate was larger: 200
		// reserved and 164 written gives a 164-byte result.
		if (byteBuf.position() != buf.length)
        {
        	saveBuf = new byte[byteBuf.position()];        	
            System.arraycopy(buf, 0, saveBuf, 0, byteBuf.position());
        }

        return saveBuf;
    } 
            
    /**
    * SetSubMessageFlag sets the nested message flag.
    */
    @Override
    public void SetSubMessageFlag(boolean flag)
    {
        // Must match the peer's setting: a root message expects the ID first, a nested one starts
        // directly with the header.
        bSubMessageFlag = flag; 
    } 
    

    //Variable for sub-message check
    private boolean bSubMessageFlag = false;

}
