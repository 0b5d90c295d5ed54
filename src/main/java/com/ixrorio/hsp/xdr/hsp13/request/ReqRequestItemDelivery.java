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
 * Request made of two nested headers and a count. Wire order is the message ID (left out for a
 * sub-message), then header, deliveryHeader and deliveryMaxCount. Load and both Save methods must
 * keep it.
 */
public class ReqRequestItemDelivery implements Message2 {

    /************************************************** 
    // Member Variables Declaration
     **************************************************/
    public ReqHeader header = new ReqHeader();
    /**
     * Written in full right after header. Load fills this same object in place instead of
     * assigning a new one.
     */
    public DeliveryHeader deliveryHeader = new DeliveryHeader();
    public int deliveryMaxCount; // 최대 배송 건수

    /************************************************** 
    // Constant Variables Declaration
     **************************************************/
    public static final int nMsgID = 224573722;

    /**
     * When true, the 4-byte message ID is neither written nor expected. Writer and reader must
     * agree, or both headers are read from the wrong bytes.
     */
    private boolean bSubMessageFlag = false;

    /************************************************** 
    // Member Methods Implementation
     **************************************************/

    public ReqRequestItemDelivery()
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

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryHeader);
        nLength += Serializer.GetIntLength(deliveryMaxCount); 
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
        // Both headers use their own message length, so any size change inside DeliveryHeader
        // carries through here.
        nLength += Serializer.GetMessageLength(deliveryHeader);
        nLength += Serializer.GetIntLength(deliveryMaxCount);
        return nLength;
    }

    /**
     * Returns message name
     * @return Message name
     */
    @Override
    public String GetName()
    {
        return "ReqRequestItemDelivery";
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
        // An offset equal to the array length is also rejected, so at least one byte must follow
        // nOff.
        if( nOff >= pData.length || nOff < 0 )
            throw new XdrException("ReqRequestItemDelivery.Load() - Invalid value of offset"); 

        ByteBuffer byteBuffer = null;
        byteBuffer = ByteBuffer.wrap(pData);
        ((Buffer) byteBuffer).position( nOff );

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // A mismatch throws before either header is loaded, so both keep their previous
            // contents.
            if (nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqRequestItemDelivery.Load() - Invalid message identifier"); 
        }

        Serializer.LoadMessage(byteBuffer, header);
        // The field is not reassigned. Code holding a reference to deliveryHeader sees the newly
        // loaded object.
        Serializer.LoadMessage(byteBuffer, deliveryHeader);
        deliveryMaxCount = Serializer.LoadInt(byteBuffer);
        // Bytes consumed. For example, nOff 12 ending at position 80 returns 68.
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
            // The ID bytes are already consumed from the stream when this check fails.
            if (nMsgID != dis.readInt()) {
                throw new XdrException("ReqRequestItemDelivery.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, deliveryHeader);
        deliveryMaxCount =  Serializer.LoadInt(dis);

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
        Serializer.SaveMessage(dos, deliveryHeader);
        Serializer.SaveInt(dos, deliveryMaxCount);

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
        // Allocated before writing. Overrunning it would throw BufferOverflowException.
        pData = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(pData);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // Must equal nMsgID so that Load accepts the result.
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveMessage(byteBuffer, deliveryHeader);
        Serializer.SaveInt(byteBuffer, deliveryMaxCount);
        // Copies only the written bytes. For example, 64 written of 68 allocated returns a 64-byte
        // array.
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
