/*
 * Carries a reply made of an AnsHeader followed by a counted list of long values, and turns it to
 * and from its wire form through the Message2 methods. The wire order is the int message ID
 * (skipped for sub-messages), the header, an element count, then one long per element. GetLength
 * sizes this for Save(), both Save paths require every list element to be a Long, and both Load
 * paths clear the list and refill it with Long values. The sub-message flag must match on both
 * ends and be set before these calls.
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
import java.util.Vector;

/**
 * 게임메일 여러 건 전송
 */
public class AnsSendGameMails implements Message2
{
    /**
     * Leading int of a top-level message; Load compares the incoming value and throws XdrException
     * on a mismatch.
     */
    public static final int nMsgID = 38967722; // ID for this message.
    // Attributes of this message.
    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector whose elements must all be Long; any other type makes GetLength and both Save
     * methods throw XdrException.
     */
    public Vector deletedMemberNoList = new Vector();
    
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
        // Adds the ID slot (not for sub-messages), the header length, 4 for the count and each
        // element's long length.
        int length = 0;
        // Message ID.
        if (!bSubMessageFlag)
	        length = Serializer.GetIntLength(nMsgID);
        // length of header
        length += Serializer.GetMessageLength(header);
        // length of deletedMemberNoList: element count, then elements
        length += 4;
        // Every element is type-checked here, so an empty list adds only the count and a wrong
        // type fails before Save() writes anything.
        for (int i = 0; i < deletedMemberNoList.size(); i++)
        {
            Object elem = deletedMemberNoList.elementAt(i);
            if (!(elem instanceof Long))
                throw new XdrException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
            // Length comes from the element's value, so it is computed per element rather than
            // multiplied by the count.
            length += Serializer.GetLongLength(((Long)elem).longValue());
        }
        return length;
    }

    /**
     * Computes maximum length of the byte array to store this message.
     * @return Maximum length of the message.
     */
    public int GetMaxLength() throws XdrException
    {
        // Returns GetLength as is, so Save() allocates the exact computed size.
        return this.GetLength();
    }

    /**
     * Returns name of this message.
     * @return Name of the message.
     */
    @Override
    public String GetName()
    {
        return "AnsSendGameMails";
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
        // Offsets below zero or at or past the array end are refused; an empty array always fails
        // here.
        if ((offset >= buf.length) || (offset < 0))
            throw new XdrException("AnsSendGameMails.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(offset);
        // ID.
        if (!bSubMessageFlag)
        {
            // Reads and consumes the 4 ID bytes, throwing BufferUnderflowException when fewer
            // remain.
            if (nMsgID != buffer.getInt())
                throw new XdrException("AnsSendGameMails.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(buffer, header);
        // Reads deletedMemberNoList.
        deletedMemberNoList.clear();
        
        // A zero or negative count leaves deletedMemberNoList empty since the loop never runs.
        int countOfElement = Serializer.LoadInt(buffer);
        
        for ( int i = 0; i < countOfElement; i++ ) {
            // Each wire value is boxed into a new Long, matching the type the Save methods demand.
            Long elem = new Long(Serializer.LoadLong(buffer));
            deletedMemberNoList.addElement(elem);
        }
        // Bytes consumed from offset; e.g. start 0, end position 36 returns 36.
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
        // Same layout as the array Load, read from a stream with no byte count returned.
        DataInputStream os = new DataInputStream(is);
        // Message ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != os.readInt())
                throw new XdrException("AnsSendGameMails.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(os, header);
        // Reads deletedMemberNoList.
        deletedMemberNoList.clear();
        
        int countOfElement = Serializer.LoadInt(os);
        
        for ( int i = 0; i < countOfElement; i++ ) {
            Long elem = new Long(Serializer.LoadLong(os));
            deletedMemberNoList.addElement(elem);
        }        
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
        // Writes as it goes, so a failure midway leaves the earlier fields on the stream.
        DataOutputStream is = new DataOutputStream(os);
        // Message ID.
        if (!bSubMessageFlag)
        {
            is.writeInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(is, header);
        // Writes deletedMemberNoList.         
        Serializer.SaveInt(is, deletedMemberNoList.size());
        
        // Element types are checked only after the ID, header and count were written, so a
        // non-Long element throws with part of the message already sent.
        for ( int i = 0; i < deletedMemberNoList.size(); i++ )
        {
            Object elem = deletedMemberNoList.elementAt(i);
            if (!(elem instanceof Long))
                throw new XdrException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(is, ((Long)elem).longValue());
        }
    }

    /**
     * Writes message into a byte array.
     * @return Byte array with the message.
     * @throws XdrException if message cannot be parsed to the byte array.
     */
    @Override
    public byte[] Save() throws XdrException
    {
        // GetMaxLength runs GetLength's type check, so a non-Long element throws before this
        // buffer is written.
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        // Message ID.
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(buffer, header);
        // Writes deletedMemberNoList.
        Serializer.SaveInt(buffer, deletedMemberNoList.size());
        for ( int i = 0; i < deletedMemberNoList.size(); i++ )
        {
            Object elem = deletedMemberNoList.elementAt(i);
            if (!(elem instanceof Long))
                throw new XdrException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(buffer, ((Long)elem).longValue());
        }
        
        byte[] result;
        int pos = buffer.position();
        // Less written than allocated yields a trimmed copy of the written prefix; an exact fill
        // returns the buffer unchanged.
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
        // Decides whether the ID int takes part in length, load and save; set it first and keep it
        // equal on both sides.
        bSubMessageFlag = nodeFlag;
    }
}
