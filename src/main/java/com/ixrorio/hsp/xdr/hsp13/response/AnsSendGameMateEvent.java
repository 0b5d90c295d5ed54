/*
 * Carries a reply holding only an AnsHeader, turning it to and from its wire form through the
 * Message2 methods. The layout is the int message ID, dropped when the sub-message flag is set,
 * then the header. GetLength sizes it for Save(), and both Load methods check the ID before
 * refilling the existing header object. The sub-message flag must be set before these calls and
 * agree between writer and reader.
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

/**
 * 게임메이트 이벤트 전송
 */
public class AnsSendGameMateEvent implements Message2
{
    /**
     * Leading int of a top-level message; Load throws XdrException when the incoming leading int
     * is different.
     */
    public static final int nMsgID = 10355498; // ID for this message.
    // Attributes of this message.
    public AnsHeader header = new AnsHeader();
    
    // Attribute to indicate that the message is a sub-message
    private boolean bSubMessageFlag = false;

    // Implements Message2 interface
    /**
     * Returns ID of the message.
     * @return ID of the message.
     */
    @Override
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Returns length of the byte array to store the message.
     * @return Length of the message.
     */
    @Override
    public int GetLength() throws XdrException
    {
        // The ID slot when not a sub-message, plus the header's serialized length, which is the
        // whole message.
        int length = 0;
        // Message ID.
        if (!bSubMessageFlag)
	        length = Serializer.GetIntLength(nMsgID);
        // length of header
        length += Serializer.GetMessageLength(header);
        

        return length;
    }

    /**
     * Computes maximum length of the byte array to store this message.
     * @return Maximum length of the message.
     */
    public int GetMaxLength() throws XdrException
    {
        // Same as GetLength, so Save() builds a buffer of exactly that size.
        return this.GetLength();
    }

    /**
     * Returns name of this message.
     * @return Name of the message.
     */
    @Override
    public String GetName()
    {
        return "AnsSendGameMateEvent";
    }

    /**
     * Indicates if this message is submessage of another message.
     * @return True, if this message is submessage of another message, otherwise - false.
     */
    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Parses message from a byte array.
     * @param buf Byte array to read the message from.
     * @param offset Offset in the buffer to read message from. Offset determines a place, from where this method will start message reading.
     * @return Number of bytes read from the buffer.
     * @throws XdrException if message cannot be parsed from the byte array.
     * @throws UnsupportedEncodingException
     */
    @Override
    public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
    {
        // Refuses offsets outside the array, so an empty array can never be loaded.
        if ((offset >= buf.length) || (offset < 0))
            throw new XdrException("AnsSendGameMateEvent.Load() - Invalid value of offset");

        // The whole array is wrapped and reading starts at offset, leaving the header read to
        // continue from the ID's end.
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(offset);
        // ID.
        if (!bSubMessageFlag)
        {
            // Consumes 4 bytes for the ID; fewer remaining throws BufferUnderflowException.
            if (nMsgID != buffer.getInt())
                throw new XdrException("AnsSendGameMateEvent.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(buffer, header);
         
        // Bytes read from offset, e.g. offset 12 and final position 44 return 32.
        return buffer.position() - offset;
    }

    /**
     * Parses message from a stream.
     * @param is Input stream to read the message from.
     * @throws XdrException if message cannot be parsed from the stream.
     * @exception IOException if there are communication problems.
     */
    @Override
    public void Load(InputStream is) throws XdrException, IOException
    {
        // Reads the ID and header from the stream; no count of consumed bytes is returned.
        DataInputStream os = new DataInputStream(is);
        // Message ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != os.readInt())
                throw new XdrException("AnsSendGameMateEvent.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(os, header);
        
    }

    /**
     * Writes message into a stream.
     * @param os Output stream to write message into.
     * @throws XdrException if message cannot be writed into the stream.
     * @exception IOException if there are communication problems.
     */
    @Override
    public void Save(OutputStream os) throws XdrException, IOException
    {
        // Writes the ID then the header directly; if the header write fails, the ID is already on
        // the stream.
        DataOutputStream is = new DataOutputStream(os);
        // Message ID.
        if (!bSubMessageFlag)
        {
            is.writeInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(is, header);
        
    }

    /**
     * Writes message into a byte array.
     * @return Byte array with the message.
     * @throws XdrException if message cannot be parsed to the byte array.
     */
    @Override
    public byte[] Save() throws XdrException
    {
        // Allocates what GetLength computed for the current flag and header.
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        // Message ID.
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(buffer, header);
        
        byte[] result;
        // A fill shorter than the allocation is trimmed to a copy of the written prefix; an exact
        // fill returns the buffer itself.
        int pos = buffer.position();
        if (pos != buf.length)
        {
            result = new byte[pos];
            System.arraycopy(buf, 0, result, 0, pos);
        }
        else
        {
            result = buf;
        }
        return result;
    }

    /**
     * Sets submessage flag of this message.
     * @param nodeFlag Value of a submessage flag of this message.
     */
    @Override
    public void SetSubMessageFlag(boolean nodeFlag)
    {
        // Controls whether the ID int is counted, read and written; both ends must use the same
        // value.
        bSubMessageFlag = nodeFlag;
    }
}
