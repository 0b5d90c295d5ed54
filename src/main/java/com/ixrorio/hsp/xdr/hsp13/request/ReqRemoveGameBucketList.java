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
import java.util.Vector;

/**
 * Request with a game number and a list of GameBucketKey messages. Wire order is the message ID
 * (left out for a sub-message), then header, gameNo, the element count, and each element in list
 * order.
 */
public class ReqRemoveGameBucketList implements Message2 {

    /************************************************** 
    // Member Variables Declaration
     **************************************************/
    public ReqHeader header = new ReqHeader();
    public int     gameNo;

    /**
     * @field gameBucketKeyList	array[ GameBucketKey ]
     */
    public Vector gameBucketKeyList = new Vector();

    /************************************************** 
    // Constant Variables Declaration
     **************************************************/
    public static final int nMsgID = 244981290;

    /**
     * When true, the 4-byte message ID is neither written nor expected. Both ends must agree, or
     * the header is read from the wrong bytes.
     */
    private boolean bSubMessageFlag = false;

    /************************************************** 
    // Member Methods Implementation
     **************************************************/

    public ReqRemoveGameBucketList()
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
        // Room for the element count that precedes the list, counted here as 4 bytes. An empty
        // list still adds these 4.
        nLength += 4; 
        // Every element must implement Message2. Any other type makes the length computation throw
        // XdrException.
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            if (obj instanceof Message2) {
                nLength += Serializer.GetMessageLength((Message2)obj);
            }
            else {
                throw new XdrException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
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
        nLength += Serializer.GetIntLength(gameNo);
        // The count prefix again, so the buffer in Save() covers it.
        nLength += 4; 
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            if (obj instanceof Message2) {
                nLength += Serializer.GetMessageLength((Message2)obj);
            }
            else {
                throw new XdrException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return nLength;
    }

    /**
     * Returns message name
     * @return Message name
     */
    @Override
    public String GetName()
    {
        return "ReqRemoveGameBucketList";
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
        // An offset equal to the array length is rejected too, so at least one byte must follow
        // nOff.
        if( nOff >= pData.length || nOff < 0 )
            throw new XdrException("ReqRemoveGameBucketList.Load() - Invalid value of offset"); 

        ByteBuffer byteBuffer = null;
        byteBuffer = ByteBuffer.wrap(pData);
        ((Buffer) byteBuffer).position( nOff );

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            if (nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqRemoveGameBucketList.Load() - Invalid message identifier"); 
        }

        Serializer.LoadMessage(byteBuffer, header);
        gameNo = Serializer.LoadInt(byteBuffer);
     // Cleared first so a reused instance holds only the elements just loaded, not those from an
     // earlier Load.
     gameBucketKeyList.clear();
     // The count is taken from the data. Zero or a negative value leaves the list empty.
     int gameBucketKeyListSize = Serializer.LoadInt(byteBuffer);
     for (int i = 0; i < gameBucketKeyListSize; i++) 
     {
        // Loaded elements are always new GameBucketKey objects, while Save accepts any Message2
        // element.
        GameBucketKey item = new GameBucketKey();
        Serializer.LoadMessage(byteBuffer, item);
        gameBucketKeyList.addElement( item );
     }
        // Bytes consumed. For example, nOff 8 ending at position 68 returns 60.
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
            if (nMsgID != dis.readInt()) {
                throw new XdrException("ReqRemoveGameBucketList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameNo =  Serializer.LoadInt(dis);

        // Loads gameBucketKeyList array
        gameBucketKeyList.clear();
        // Read after clear(), so a failure partway through leaves only the elements loaded so far.
        int gameBucketKeyListSize = Serializer.LoadInt(dis);
        for (int i = 0; i < gameBucketKeyListSize; i++) 
        {
            GameBucketKey item = new GameBucketKey();
            Serializer.LoadMessage(dis, item);
            gameBucketKeyList.addElement( item );
        }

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

        // Saves gameBucketKeyList array
        Serializer.SaveInt( dos, gameBucketKeyList.size());
        // An element that is not a Message2 throws after the count and the earlier elements have
        // already been written to the stream.
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            if (obj instanceof Message2)
                Serializer.SaveMessage(dos, (Message2) obj);
            else
                throw new XdrException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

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
        // Sized from the same element lengths. A non-Message2 element already fails here, before
        // anything is written.
        pData = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(pData);

        if (!bSubMessageFlag)	// If this message is not sub message
        {
            // Must equal nMsgID so that Load accepts the bytes.
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, gameNo);
        // Saves gameBucketKeyList array
        Serializer.SaveInt( byteBuffer, gameBucketKeyList.size());
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            if (obj instanceof Message2)
                Serializer.SaveMessage(byteBuffer, (Message2) obj);
            else
                throw new XdrException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        // Returns only the written bytes. For example, 52 of 56 allocated gives a 52-byte array.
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
