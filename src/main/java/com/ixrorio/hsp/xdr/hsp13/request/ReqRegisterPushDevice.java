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

/**
 * Request carrying a member number and a device ID. Wire order is the message ID (left out for a
 * sub-message), then header, memberNo and deviceId. Every Load and Save below must keep this
 * order.
 */
public class ReqRegisterPushDevice implements Message2 {

    /************************************************** 
    // Member Variables Declaration
     **************************************************/
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public String deviceId;	

    /************************************************** 
    // Constant Variables Declaration
     **************************************************/
    public static final int nMsgID = 93533162;

    /**
     * When true, the 4-byte message ID is neither written nor expected. Writer and reader must be
     * set the same way, or every later field is read 4 bytes off.
     */
    private boolean bSubMessageFlag = false;

    /************************************************** 
    // Member Methods Implementation
     **************************************************/

    public ReqRegisterPushDevice()
    {

    }

    /**
     * Gets message ID
     * @return Message ID
     */
    @Override
    public int GetID()
    {
        return	nMsgID;
    }

    /**
     * Gets message length
     * @return Message length
     * @throws XdrException If failed to get message length
     */
    @Override
    public int GetLength() throws XdrException
    {
        int nLength = 0;

        // Sub-messages are counted without the leading message ID, matching what Save writes.
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(deviceId, "");
        return nLength;
    }

    /**
     * Gets maximum message length
     * @return Maximum message length
     * @throws XdrException If failed to get message length
     */
    public int GetMaxLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        // Uses the string's maximum length rather than its actual length, so the array allocated
        // in Save() has room for deviceId. Save() then cuts off any unused tail.
        nLength += Serializer.GetStringMaxLength(deviceId, "");
        return nLength;
    }

    /**
     * Returns message name
     * @return Message name
     */
    @Override
    public String GetName()
    {
        return "ReqRegisterPushDevice";
    }

    /**
     * Gets whether it's sub message or not.
     * @return Returns if it's sub message, true; otherwise, false.
     */
    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Loads byte message. (byte array -> XDR Message, XDR 메시지를 byte array 형태로 부터 로드.)
     * @param pData byte array
     * @param nOff Offset of startup position
     * @return Loaded bytes
     * @throws XdrException If invalid value of offset or invalid message identifier
     * @throws java.io.UnsupportedEncodingException If the encoding for converting a character string to 
     * a byte array is not supported 		 	
     */
    @Override
    public int Load(byte[] pData, int nOff)	throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to the array length is rejected as well, so at least one byte must
        // follow nOff.
        if( nOff >= pData.length || nOff < 0 )
            throw new XdrException("ReqRegisterPushDevice.Load() - Invalid value of offset"); 

        ByteBuffer byteBuffer = null;
        byteBuffer = ByteBuffer.wrap(pData);
        ((Buffer) byteBuffer).position( nOff );

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // getInt reads 4 big-endian bytes. On a mismatch it throws before any field is
            // touched, so the fields keep their earlier values.
            if (nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqRegisterPushDevice.Load() - Invalid message identifier"); 
        }

        Serializer.LoadMessage(byteBuffer, header);
        memberNo = Serializer.LoadLong(byteBuffer);
        deviceId = Serializer.LoadString(byteBuffer, "");
        // Number of bytes consumed. For example, nOff 10 ending at position 58 returns 48.
        return byteBuffer.position() - nOff;
    }

    /**
     * Loads byte message. (byte array 형태의 데이터(메시지)를 XDR 메시지로 로딩)
     * @param inputStream Input stream
     * @throws XdrException
     * @throws java.io.IOException
     */
    @Override
    public void Load(InputStream inputStream) throws XdrException, IOException 
    {
        DataInputStream dis = new DataInputStream(inputStream);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // The ID bytes are already consumed from the stream when this check fails. readInt
            // throws EOFException if fewer than 4 bytes remain.
            if (nMsgID != dis.readInt()) {
                throw new XdrException("ReqRegisterPushDevice.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        memberNo =  Serializer.LoadLong(dis);
        deviceId =  Serializer.LoadString(dis,"");

    }

    /**
     * Streams this message to an output stream.
     * @param outputStream Output stream
     * @throws XdrException
     * @throws java.io.IOException 	 	
     */
    @Override
    public void Save(OutputStream outputStream) throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveString(dos, deviceId, "");

    }

    /**
     * Saves byte message. (Gets XDR Message, XDR 메시지를 byte array 형태로 변환.)
     * @return Serialized byte array
     * @throws XdrException
     */
    @Override
    public byte[] Save() throws XdrException
    {
        byte[] pData = null;
        // Worst-case size. Writing past it would throw BufferOverflowException from the
        // ByteBuffer.
        pData = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(pData);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveString(byteBuffer, deviceId, "");
        // Trims the array to the bytes actually written. For example, 70 allocated and 62 written
        // returns a 62-byte copy.
        if(byteBuffer.position() != pData.length)
        {
            byte [] destMsg = new byte[byteBuffer.position()];
            System.arraycopy(pData, 0, destMsg, 0, byteBuffer.position());
            pData = destMsg;
        }
        return pData;
    }

    /**
     * Sets the flag whether it's sub message or not.
     * @param bSubMessageFlag If it's sub message, set to true; otherwise set to false.
     */
    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
}
