/*
 * Carries a reply made of an AnsHeader followed by a counted list of Profile records, and turns it
 * to and from its wire form through the Message2 methods. Every path uses the same field order:
 * the int message ID (left out when the sub-message flag is set), the header, an element count,
 * then each element. GetLength sizes that layout for Save(), and the two Load methods refill the
 * existing header and list in place. Both the writing and the reading side must set the
 * sub-message flag the same way before any of these calls, or the ID slot is misread.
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
 * 닉네임 검색 
 */
public class AnsSearchNickname implements Message2
{
    /**
     * Written as the leading int of a top-level message; both Load methods compare the incoming
     * leading int with it and throw XdrException on a mismatch.
     */
    public static final int nMsgID = 46711098; // ID for this message.
    // Attributes of this message.
    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector: GetLength and Save accept any Message2 element, but Load always refills it with
     * Profile instances and first discards whatever it held.
     */
    public Vector profileList = new Vector();
    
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
        // Sums the ID slot (skipped for sub-messages), the header's serialized length, 4 for the
        // list count and each element's serialized length; Save() uses this total as its buffer
        // size.
        int length = 0;
        // Message ID.
        if (!bSubMessageFlag)
	        length = Serializer.GetIntLength(nMsgID);
        // length of header
        length += Serializer.GetMessageLength(header);
        // length of profileList: element count, then elements
        length += 4;
        // Checks every element's type before anything is written, so Save() fails on a bad element
        // before touching its buffer; an empty list adds only the 4 counted for the count.
        for (int i = 0; i < profileList.size(); i++)
        {
            Object elem = profileList.elementAt(i);
            if (!(elem instanceof Message2))
                throw new XdrException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            length += Serializer.GetMessageLength((Message2)elem);
        }

        return length;
    }

    /**
     * Computes maximum length of the byte array to store this message.
     * @return Maximum length of the message.
     */
    public int GetMaxLength() throws XdrException
    {
        // Same value as GetLength, so Save() allocates exactly the computed size.
        return this.GetLength();
    }

    /**
     * Returns name of this message.
     * @return Name of the message.
     */
    @Override
    public String GetName()
    {
        return "AnsSearchNickname";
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
        // Rejects a negative offset and any offset at or past the end, which also makes an empty
        // array fail here rather than inside the reads.
        if ((offset >= buf.length) || (offset < 0))
            throw new XdrException("AnsSearchNickname.Load() - Invalid value of offset");

        // The wrap spans the whole array and reading starts at offset; fewer than 4 bytes left
        // makes the ID getInt throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(offset);
        // ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != buffer.getInt())
                throw new XdrException("AnsSearchNickname.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(buffer, header);
        // Reads profileList.
        profileList.clear();
        
        // A count of zero or less leaves profileList empty because the loop body never runs.
        int countOfElement = Serializer.LoadInt(buffer);
        
        for ( int i = 0; i < countOfElement; i++ ) {
            // Each element is a fresh Profile filled by the Serializer, so loaded elements are
            // always Profile whatever type Save was given.
            Profile elem = new Profile();
            
            Serializer.LoadMessage(buffer, elem);
            
            profileList.addElement(elem);
        }
        
        // Bytes consumed from offset; starting at 8 and ending at position 60 returns 52, which
        // lets a caller step to whatever follows in the same array.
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
        // Same order and checks as the array Load, but there is no offset to validate and the
        // number of bytes read is not reported.
        DataInputStream os = new DataInputStream(is);
        // Message ID.
        if (!bSubMessageFlag)
        {
            if (nMsgID != os.readInt())
                throw new XdrException("AnsSearchNickname.Load() - Invalid message identifier");
        }
        // Reads header.
        Serializer.LoadMessage(os, header);
        // Reads profileList.
        profileList.clear();
        
        int countOfElement = Serializer.LoadInt(os);
        
        for ( int i = 0; i < countOfElement; i++ ) {
            Profile elem = new Profile();
            
            Serializer.LoadMessage(os, elem);
            
            profileList.addElement(elem);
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
        DataOutputStream is = new DataOutputStream(os);
        // Message ID.
        if (!bSubMessageFlag)
        {
            is.writeInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(is, header);
        // Writes profileList.        
        Serializer.SaveInt(is, profileList.size());
        
        // Unlike Save(), this path has already sent the ID, header and count before checking
        // element types, so a non-Message2 element throws after part of the message is on the
        // stream.
        for ( int i = 0; i < profileList.size(); i++)
        {
            Object elem = profileList.elementAt(i);
            if (!(elem instanceof Message2))
                throw new XdrException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(is, (Message2)elem);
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
        // Sizing through GetMaxLength runs GetLength's element type check, so an invalid element
        // throws before any byte is written.
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        // Message ID.
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        // Writes header.
        Serializer.SaveMessage(buffer, header);
        // Writes profileList.
        Serializer.SaveInt(buffer, profileList.size());
        for ( int i = 0; i < profileList.size(); i++)
        {
            Object elem = profileList.elementAt(i);
            if (!(elem instanceof Message2))
                throw new XdrException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(buffer, (Message2)elem);
        }
        
        byte[] result;
        // When fewer bytes were written than allocated, only the written prefix is copied out (120
        // allocated, 112 written gives a new 112-byte array); when they match, the buffer itself
        // is returned.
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
        // Decides whether the ID int is counted, read and written, so it must be set before
        // GetLength, Load or Save and match on both ends.
        bSubMessageFlag = nodeFlag;
    }
}
