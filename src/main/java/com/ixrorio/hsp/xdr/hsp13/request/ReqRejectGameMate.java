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
 * Request with a game number and two member numbers. Wire order is the message ID (left out for a
 * sub-message), then header, gameNo, memberNo and opponent. Load and both Save methods must agree
 * on it.
 */
public class ReqRejectGameMate implements Message2 {

    /************************************************** 
    // Member Variables Declaration
     **************************************************/
    public ReqHeader header = new ReqHeader();
    public int gameNo;		// 게임 번호
    public long memberNo;		// 응답자 회원번호
    public long opponent;		// 신청자 회원번호

    /************************************************** 
    // Constant Variables Declaration
     **************************************************/
    public static final int nMsgID = 262054314;

    /**
     * When true, the 4-byte message ID is neither written nor expected. Both ends must use the
     * same setting, or every later field is misread.
     */
    private boolean bSubMessageFlag = false;

    /************************************************** 
    // Member Methods Implementation
     **************************************************/

    public ReqRejectGameMate()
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
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);
        return nLength;
    }

    /**
     * Gets maximum message length
     * @return Maximum message length
     * @throws XdrException If failed to get message length
     */
    public int GetMaxLength() throws XdrException
    {
        // Same sum as GetLength. No field here has a separate maximum, so the buffer in Save() is
        // sized from the same values.
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);
        return nLength;
    }

    /**
     * Returns message name
     * @return Message name
     */
    @Override
    public String GetName()
    {
        return "ReqRejectGameMate";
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
            throw new XdrException("ReqRejectGameMate.Load() - Invalid value of offset"); 

        ByteBuffer byteBuffer = null;
        byteBuffer = ByteBuffer.wrap(pData);
        ((Buffer) byteBuffer).position( nOff );

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // On a mismatch the exception is thrown before header or any field is loaded, so they
            // keep their previous values.
            if (nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqRejectGameMate.Load() - Invalid message identifier"); 
        }

        Serializer.LoadMessage(byteBuffer, header);
        gameNo = Serializer.LoadInt(byteBuffer);
        memberNo = Serializer.LoadLong(byteBuffer);
        opponent = Serializer.LoadLong(byteBuffer);
        // Bytes consumed from nOff. For example, nOff 0 ending at position 44 returns 44.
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
            // A failed check has already consumed the 4 ID bytes from the stream.
            if (nMsgID != dis.readInt()) {
                throw new XdrException("ReqRejectGameMate.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameNo =  Serializer.LoadInt(dis);
        memberNo =  Serializer.LoadLong(dis);
        opponent =  Serializer.LoadLong(dis);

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
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveLong(dos, opponent);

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
        // Allocated at full size before writing. Overrunning it would raise
        // BufferOverflowException.
        pData = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(pData);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // Must equal nMsgID so that Load accepts the result.
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveLong(byteBuffer, opponent);
        // Copies only the written bytes when fewer were written than allocated. For example, 40 of
        // 44 gives a 40-byte array.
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
