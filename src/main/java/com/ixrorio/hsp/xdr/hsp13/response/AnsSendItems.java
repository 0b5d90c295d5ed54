/*
 * Carries a reply made of an AnsHeader followed by an ItemDeliveryResult record, and turns it to
 * and from its wire form through the Message2 methods. The wire order is the int message ID (left
 * out for a sub-message), the header, then the delivery result, and all length, load and save
 * paths follow that order. Save() sizes its buffer from GetLength, and both Load methods refill
 * the existing header and result objects in place. The sub-message flag must be set on both ends
 * the same way before these calls.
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
 * 아이템 지급
 */
public class AnsSendItems implements Message2
{
    /**
     * Written first for a top-level message and compared on load; a mismatch makes Load throw
     * XdrException.
     */
    public static final int nMsgID = 80736042; // ID for this message.
    // Attributes of this message.
    public AnsHeader header = new AnsHeader();
    /**
     * Nested message placed after the header; loading overwrites this same instance rather than
     * replacing it.
     */
    public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
    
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
        // ID slot when not a sub-message, then the serialized lengths of header and
        // itemDeliveryResult in wire order.
        int length = 0;
        // Message ID.
        if (!bSubMessageFlag)
	        length = Serializer.GetIntLength(nMsgID);
        // length of header
        length += Serializer.GetMessageLength(header);
        // length of itemDeliveryResult
        length += Serializer.GetMessageLength(itemDeliveryResult);
        

        return length;
    }

    /**
     * Computes maximum length of the byte array to store this message.
     * @return Maximum length of the message.
     */
    public int GetMaxLength() throws XdrException
    {
        // Equal to GetLength, giving Save() an exact-size buffer.
        return this.GetLength();
    }

    /**
     * Returns name of this message.
     * @return Name of the message.
     */
    @Override
    public String GetName()
    {
        return "AnsSendItems";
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
        // Rejects a negative offset or one at or past the array end, which makes an empty array
        // always fail.
        if ((offset >= buf.length) || (offset < 0))
            throw new XdrException("AnsSendItems.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(offset);
        // ID.
        if (!bSubMessageFlag)
        {
            // Consumes the 4 ID bytes; too few left throws BufferUnderflowException, a wrong value
            // throws XdrException.
            if (nMsgID != buffer.getInt())
                throw new XdrException("AnsSendItems.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(buffer, header);
        // itemDeliveryResult
        Serializer.LoadMessage(buffer, itemDeliveryResult);
        
        // Bytes consumed from offset, letting a caller continue reading after this message in the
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
        // Reads ID, header and result from the stream in the same order as the array Load; it
        // reports no byte count.
        DataInputStream os = new DataInputStream(is);
        // Message ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != os.readInt())
                throw new XdrException("AnsSendItems.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(os, header);
        // itemDeliveryResult
        Serializer.LoadMessage(os, itemDeliveryResult);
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
        // Writes each part as it goes, so a failure in the result write leaves the ID and header
        // on the stream.
        DataOutputStream is = new DataOutputStream(os);
        // Message ID.
        if (!bSubMessageFlag)
        {
            is.writeInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(is, header);
        // itemDeliveryResult
        Serializer.SaveMessage(is, itemDeliveryResult);               
    }

    /**
     * Writes message into a byte array.
     * @return Byte array with the message.
     * @throws XdrException if message cannot be parsed to the byte array.
     */
    @Override
    public byte[] Save() throws XdrException
    {
        // Allocates the size GetLength reports for the current flag and fields.
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        // Message ID.
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(buffer, header);
        // itemDeliveryResult
        Serializer.SaveMessage(buffer, itemDeliveryResult);       
        
        byte[] result;
        // Writes that stop short of the allocation are copied into a smaller array; an exact fill
        // returns the buffer itself.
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
        // Switches the leading ID int on or off for length, load and save; it must agree with the
        // other side.
        bSubMessageFlag = nodeFlag;
    }
}
