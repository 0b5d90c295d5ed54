/*
 * Carries a reply that consists only of an AnsHeader, turning it to and from its wire form through
 * the Message2 methods. The layout is the int message ID, omitted when the sub-message flag is
 * set, followed by the header. GetLength sizes that layout for Save(), and both Load methods check
 * the ID and then refill the existing header object in place. The writer and the reader must set
 * the sub-message flag the same way before these calls.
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
 * 인증번호 SMS 전송 메시지에 대한 응답
 */
public class AnsSendCertNoSms implements Message2
{
    /**
     * Leading int of a top-level message; Load throws XdrException when the incoming leading int
     * differs.
     */
    public static final int nMsgID = 215762730; // ID for this message.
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
        // The ID slot plus the header's serialized length; with the sub-message flag set the total
        // is the header length alone.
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
        // Returns GetLength unchanged, so Save() allocates exactly what the layout needs.
        return this.GetLength();
    }

    /**
     * Returns name of this message.
     * @return Name of the message.
     */
    @Override
    public String GetName()
    {
        return "AnsSendCertNoSms";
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
        // A negative offset or one at or beyond the array end is rejected up front; an empty array
        // always fails here.
        if ((offset >= buf.length) || (offset < 0))
            throw new XdrException("AnsSendCertNoSms.Load() - Invalid value of offset");

        // Reading begins at offset inside the wrapped array, and the header read continues from
        // wherever the ID read stopped.
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(offset);
        // ID.
        if (!bSubMessageFlag)
        {
            // getInt consumes the 4 ID bytes and throws BufferUnderflowException if fewer remain.
            if (nMsgID != buffer.getInt())
                throw new XdrException("AnsSendCertNoSms.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(buffer, header);

        
        
        // Bytes consumed since offset, e.g. offset 4 and final position 40 give 36.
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
        // Reads the same layout from a stream but cannot report how many bytes it consumed.
        DataInputStream os = new DataInputStream(is);
        // Message ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != os.readInt())
                throw new XdrException("AnsSendCertNoSms.Load() - Invalid message identifier");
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
        // Writes straight to the stream, so a failure in the header write leaves the ID already
        // sent.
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
        // Buffer sized from GetMaxLength, which reflects the current sub-message flag.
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
        int pos = buffer.position();
        // Returns the buffer itself when it was filled exactly; otherwise a copy holding only the
        // written prefix.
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
        // Controls whether the ID int is part of the length, the read and the write, so set it
        // before those calls.
        bSubMessageFlag = nodeFlag;
    }
}
