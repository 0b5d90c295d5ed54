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
 * Request with a promotion ID, member number and option type. Wire order is the message ID (left
 * out for a sub-message), then header, promotionId, memberNo and optionType. Load and both Save
 * methods must keep it.
 */
public class ReqReportPromotionBI implements Message2 {

    /************************************************** 
    // Member Variables Declaration
     **************************************************/
    public ReqHeader header = new ReqHeader();
    public int 		promotionId;
    public long	 	memberNo;
    public int 		optionType;

    /************************************************** 
    // Constant Variables Declaration
     **************************************************/
    public static final int nMsgID = 88013226;

    /**
     * When true, the 4-byte message ID is neither written nor expected. Writer and reader must use
     * the same setting, or the fields are misread.
     */
    private boolean bSubMessageFlag = false;

    /************************************************** 
    // Member Methods Implementation
     **************************************************/

    public ReqReportPromotionBI()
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
        nLength += Serializer.GetIntLength(promotionId);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(optionType);
        return nLength;
    }

    /**
     * Gets maximum message length
     * @return Maximum message length
     * @throws XdrException If failed to get message length
     */
    public int GetMaxLength() throws XdrException
    {
        // Same sum as GetLength. No field here has a separate maximum.
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(promotionId);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(optionType);
        return nLength;
    }

    /**
     * Returns message name
     * @return Message name
     */
    @Override
    public String GetName()
    {
        return "ReqReportPromotionBI";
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
            throw new XdrException("ReqReportPromotionBI.Load() - Invalid value of offset"); 

        ByteBuffer byteBuffer = null;
        byteBuffer = ByteBuffer.wrap(pData);
        ((Buffer) byteBuffer).position( nOff );

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // On a mismatch nothing after the ID is loaded, and the fields keep their earlier
            // values.
            if (nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqReportPromotionBI.Load() - Invalid message identifier"); 
        }

        Serializer.LoadMessage(byteBuffer, header);
        promotionId = Serializer.LoadInt(byteBuffer);
        memberNo = Serializer.LoadLong(byteBuffer);
        optionType = Serializer.LoadInt(byteBuffer);
        // Bytes consumed from nOff. For example, nOff 4 ending at position 40 returns 36.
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
            // The 4 ID bytes are consumed even when this check fails. A short stream ends in
            // EOFException from readInt.
            if (nMsgID != dis.readInt()) {
                throw new XdrException("ReqReportPromotionBI.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        promotionId =  Serializer.LoadInt(dis);
        memberNo =  Serializer.LoadLong(dis);
        optionType =  Serializer.LoadInt(dis);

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
        Serializer.SaveInt(dos, promotionId);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, optionType);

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
        // Writing more than this many bytes would throw BufferOverflowException.
        pData = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(pData);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // Must equal nMsgID so that Load accepts the result.
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, promotionId);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveInt(byteBuffer, optionType);
        // Trims to the written bytes when the buffer was not filled. For example, 36 of 40 returns
        // a 36-byte copy.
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
