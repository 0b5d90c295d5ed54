/*
 * Carries a reply made of an AnsHeader followed by one Mail record, and turns it to and from its
 * wire form through the Message2 methods. The field order is the int message ID (omitted for a
 * sub-message), the header, then the mail, and GetLength, both Load methods and both Save methods
 * must keep that order. Save() allocates the size GetLength reports, while Load refills the
 * existing header and mail objects in place instead of creating new ones. The sub-message flag
 * must be set the same way on both ends before these calls.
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
 * 게임메일 전송
 * */
public class AnsSendGameMail implements Message2
{
    /**
     * Written first for a top-level message and checked on load; a different leading int makes
     * Load throw XdrException.
     */
    public static final int nMsgID = 153024474; // ID for this message.
    // Attributes of this message.
    public AnsHeader header = new AnsHeader();
    /**
     * Nested message serialized right after the header; Load fills this same instance, so a
     * reference held elsewhere sees the loaded values.
     */
    public Mail mail = new Mail();
    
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
        // ID slot (only when not a sub-message) plus the serialized lengths of header and mail, in
        // wire order.
        int length = 0;
        // Message ID.
        if (!bSubMessageFlag)
	        length = Serializer.GetIntLength(nMsgID);
        // length of header
        length += Serializer.GetMessageLength(header);
        // length of mail
        length += Serializer.GetMessageLength(mail);        
        return length;
    }

    /**
     * Computes maximum length of the byte array to store this message.
     * @return Maximum length of the message.
     */
    public int GetMaxLength() throws XdrException
    {
        // Identical to GetLength; Save() relies on it for an exact-size buffer.
        return this.GetLength();
    }

    /**
     * Returns name of this message.
     * @return Name of the message.
     */
    @Override
    public String GetName()
    {
        return "AnsSendGameMail";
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
        // Rejects offsets outside the array, which includes every offset for an empty array.
        if ((offset >= buf.length) || (offset < 0))
            throw new XdrException("AnsSendGameMail.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(offset);
        // ID.
        if (!bSubMessageFlag)
        {
            // Consumes the 4 ID bytes; a short array throws BufferUnderflowException and a wrong
            // value throws XdrException.
            if (nMsgID != buffer.getInt())
                throw new XdrException("AnsSendGameMail.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(buffer, header);
        // Reads mail.
        Serializer.LoadMessage(buffer, mail);
        
        
        // Number of bytes read starting at offset, so a caller can locate the next data in the
        // same array.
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
        // Reads ID, header and mail from the stream in the same order as the array Load, without
        // reporting a byte count.
        DataInputStream os = new DataInputStream(is);
        // Message ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != os.readInt())
                throw new XdrException("AnsSendGameMail.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(os, header);
        // Reads mail.
        Serializer.LoadMessage(os, mail);
         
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
        // Streams the ID, header and mail in wire order; an exception from the mail write leaves
        // the ID and header already written.
        DataOutputStream is = new DataOutputStream(os);
        // Message ID.
        if (!bSubMessageFlag)
        {
            is.writeInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(is, header);
        // Writes mail.
        Serializer.SaveMessage(is, mail);
    }

    /**
     * Writes message into a byte array.
     * @return Byte array with the message.
     * @throws XdrException if message cannot be parsed to the byte array.
     */
    @Override
    public byte[] Save() throws XdrException
    {
        // Allocates the size GetLength computes for the current flag and fields.
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        // Message ID.
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(buffer, header);
       
        // Writes mail.
        Serializer.SaveMessage(buffer, mail);
        
        byte[] result;
        // If the writes filled less than the allocation, only the written prefix is copied out; an
        // exact fill returns the buffer itself.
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
        // Turns the leading ID int on or off for length, read and write alike; must agree with the
        // peer's setting.
        bSubMessageFlag = nodeFlag;
    }
}
