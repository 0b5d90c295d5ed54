/*
 * Carries an account withdrawal request as a root or nested XDR message made only of a request
 * header and common login data. GetLength and GetMaxLength sum the same two nested message
 * lengths. Load and Save read and write the two parts in the same order, preceded by the message
 * ID unless the private sub-message flag marks the message as nested.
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
 * [Request] withdrawAccount
 * 
 */
public class ReqWithdrawAccount implements Message2
{
	//Message Identification Number
	public static final int nMsgID = 248096634;

	/**
	 * @element       Request Header. 
	 */
	public ReqHeader header;

	/**
	 * @element       This part includes the common request data. 
	 */
	public LoginReqCommonData commonData;


    //Default constructor
    public ReqWithdrawAccount()
    {
        // Both parts are created here and later filled in place by Load, so neither is null when
        // the message is sized or saved.
        header = new ReqHeader();
        commonData = new LoginReqCommonData();
    }

    /**
    * Get the message id
    */
    @Override
    public int GetID()
    {
        return ReqWithdrawAccount.nMsgID;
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
            length += Serializer.GetIntLength(ReqWithdrawAccount.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetMessageLength(commonData); 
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
            length += Serializer.GetIntLength(ReqWithdrawAccount.nMsgID); 
        }
        // Identical to GetLength, because this message has no string field measured by a
        // max-length variant; both sums come from the nested messages' own lengths.
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetMessageLength(commonData); 
        return length;
    }

    /**
    * Get message name
    */
    @Override
    public String GetName()
    {
        return "ReqWithdrawAccount";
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
        // An empty array or a negative offset is rejected before any bytes are read.
        if (iStartOffset >= buf.length || iStartOffset < 0)
        {
           throw new XdrException("ReqWithdrawAccount.Load() - Invalid value of offset");
        } 
        ByteBuffer byteBuf = ByteBuffer.wrap(buf);   
        byteBuf.position(iStartOffset);
        if (!bSubMessageFlag)
        {
            // Reads the ID as a 4-byte big-endian int; a mismatch throws before either part is
            // decoded.
            int nID = byteBuf.getInt(); 
            if (ReqWithdrawAccount.nMsgID != nID)
            {
               throw new XdrException("ReqWithdrawAccount.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(byteBuf,header); 
        Serializer.LoadMessage(byteBuf,commonData); 
        // Returns the bytes consumed since iStartOffset, letting a caller advance to whatever
        // follows in the buffer.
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
            if (ReqWithdrawAccount.nMsgID != nID)
            {
               throw new XdrException("ReqWithdrawAccount.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(dis,header); 
        Serializer.LoadMessage(dis,commonData); 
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
            dos.writeInt(ReqWithdrawAccount.nMsgID); 
        }
        Serializer.SaveMessage(dos,header); 
        Serializer.SaveMessage(dos,commonData); 
    } 
    
    /**
    * Save gets the data in buffer.
    */
    @Override
    public byte[] Save() throws XdrException
    {  	
		// Sized by GetMaxLength, which here sums the same terms as GetLength; the copy below runs
		// only if fewer bytes were written than that total.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag)
        {	
            byteBuf.putInt(ReqWithdrawAccount.nMsgID);
        }
        Serializer.SaveMessage(byteBuf,header); 
        Serializer.SaveMessage(byteBuf,commonData); 

		byte[] saveBuf = buf;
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
        // Set before Load or Save so that the ID handling matches the peer's.
        bSubMessageFlag = flag; 
    } 
    

    //Variable for sub-message check
    private boolean bSubMessageFlag = false;

}
