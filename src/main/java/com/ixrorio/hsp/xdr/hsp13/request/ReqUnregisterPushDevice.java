/*
 * Carries a request to unregister a member's push device as a root or nested XDR message: a
 * request header, the member number and the device identifier, in that fixed order. GetLength and
 * GetMaxLength size the encoding, the two Load overloads decode it from a byte array or a stream,
 * and the two Save overloads encode it. All of these methods walk the fields in the same sequence,
 * so reordering one without the others breaks round trips. The private sub-message flag, set
 * through SetSubMessageFlag, decides in each of them whether the message ID leads the fields.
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

/**
 * [Request] unregisterPushDevice
 *
 * Unregisters the push device of a member.
 * 
 */
public class ReqUnregisterPushDevice implements Message2
{
	//Message Identification Number
	public static final int nMsgID = 71291562;

	/**
	 * @element       Request Header. 
	 */
	public ReqHeader header;

	/**
	 * @element       The member number. 
	 */
	public long memberNo;

	/**
	 * @element       The device identifier. 
	 */
	public String deviceId;


    //Default constructor
    public ReqUnregisterPushDevice()
    {
        // The header is created up front so Load can fill it in place and the sizing and save
        // methods have a non-null message to measure and write; memberNo starts at 0 and deviceId
        // at null until assigned.
        header = new ReqHeader();
    }

    /**
    * Get the message id
    */
    @Override
    public int GetID()
    {
        return ReqUnregisterPushDevice.nMsgID;
    }

    /**
    * Get the message length
    */
    @Override
    public int GetLength() throws XdrException
    {
        int length = 0;
        // A nested message carries no ID of its own, so the ID is counted only for a root message;
        // this choice must agree with Load and Save.
        if (!bSubMessageFlag)
        {
            length += Serializer.GetIntLength(ReqUnregisterPushDevice.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetLongLength(memberNo); 
        length += Serializer.GetStringLength(deviceId,""); 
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
            length += Serializer.GetIntLength(ReqUnregisterPushDevice.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetLongLength(memberNo); 
        // Only the string is measured with a max-length variant here; Save() sizes its working
        // array from this sum and never grows it, so the sum must cover every byte actually
        // written.
        length += Serializer.GetStringMaxLength(deviceId,""); 
        return length;
    }

    /**
    * Get message name
    */
    @Override
    public String GetName()
    {
        return "ReqUnregisterPushDevice";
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
        // An empty array always fails here, because offset 0 is not below length 0; a negative
        // offset fails too.
        if (iStartOffset >= buf.length || iStartOffset < 0)
        {
           throw new XdrException("ReqUnregisterPushDevice.Load() - Invalid value of offset");
        } 
        ByteBuffer byteBuf = ByteBuffer.wrap(buf);   
        byteBuf.position(iStartOffset);
        if (!bSubMessageFlag)
        {
            // The ID is read as a plain 4-byte big-endian int straight from the buffer, and a
            // mismatch stops decoding before any field is touched.
            int nID = byteBuf.getInt(); 
            if (ReqUnregisterPushDevice.nMsgID != nID)
            {
               throw new XdrException("ReqUnregisterPushDevice.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(byteBuf,header); 
        memberNo=Serializer.LoadLong(byteBuf); 
        deviceId=Serializer.LoadString(byteBuf,""); 
        // Returns the bytes consumed, not the end position: starting at offset 10 and ending at 58
        // gives 48, which a caller can add to the offset to reach whatever follows.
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
            if (ReqUnregisterPushDevice.nMsgID != nID)
            {
               throw new XdrException("ReqUnregisterPushDevice.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(dis,header); 
        memberNo=Serializer.LoadLong(dis); 
        // The stream variant returns nothing, so callers cannot learn how many bytes were read;
        // the stream is left just past deviceId.
        deviceId=Serializer.LoadString(dis,""); 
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
            dos.writeInt(ReqUnregisterPushDevice.nMsgID); 
        }
        Serializer.SaveMessage(dos,header); 
        Serializer.SaveLong(dos,memberNo); 
        Serializer.SaveString(dos,deviceId,""); 
    } 
    
    /**
    * Save gets the data in buffer.
    */
    @Override
    public byte[] Save() throws XdrException
    {  	
		// The array is sized once from GetMaxLength and never grown while the fields are written
		// into it.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag)
        {	
            byteBuf.putInt(ReqUnregisterPushDevice.nMsgID);
        }
        Serializer.SaveMessage(byteBuf,header); 
        Serializer.SaveLong(byteBuf,memberNo); 
        Serializer.SaveString(byteBuf,deviceId,""); 

		byte[] saveBuf = buf;
		// When fewer bytes were written than reserved, for example 97 of 120, a fresh 97-byte copy
		// is returned; when the counts match, the working array itself is returned.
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
        // Set this before loading or saving; both ends must use the same setting, or Load will
        // either skip a real ID or read the start of the header as one.
        bSubMessageFlag = flag; 
    } 
    

    //Variable for sub-message check
    private boolean bSubMessageFlag = false;

}
