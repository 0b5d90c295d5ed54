/*
 * Encodes and decodes a response of a header and a variable-length list of game-mate relation
 * entries, as a byte array or over a stream. The length methods, both Save methods and both Load
 * methods agree on one order: optional message ID, header, element count, then each element. The
 * private sub-message flag decides whether the ID is included, so the sending and receiving sides
 * must set it the same way. Save() takes its array size from GetMaxLength, and Load(byte[], int)
 * returns the bytes it consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsGetSentGameMateProposals implements Message2
{
    /**
     * First int of the encoding unless the sub-message flag is set; a load that finds a different
     * value throws XdrException.
     */
    public static final int nMsgID = 26857578;

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Save and the length methods accept any XDR.Message2 element and throw on others; both Load
     * methods refill it solely with new GameMateRelation objects.
     */
    public java.util.Vector gameMateRelationList = new java.util.Vector();

    
    /**
     * Setting this removes the four-byte ID from length, save and load together; if writer and
     * reader differ, every later field is read four bytes off.
     */
    private boolean bSubMessageFlag = false;
    
    
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Sums the ID (only when not a sub-message), header, element count and every element; an empty
     * list still includes the count.
     */
    public int GetLength() throws XdrException
    {
        int nLength = 0;
        
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        // Covers the element count written ahead of the list.
        nLength += 4;
        
        for(int i = 0; i < gameMateRelationList.size(); i++)
        {
            Object message = gameMateRelationList.elementAt(i);
            if (message instanceof XDR.Message2)
            {
                nLength += Serializer.GetMessageLength((XDR.Message2)message);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        
        return nLength;
    }

    /**
     * Produces the same total as GetLength and fixes the array size used by Save().
     */
    public int GetMaxLength() throws XdrException
    {
        int nLength = 0;
        
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        
        for(int i = 0; i < gameMateRelationList.size(); i++)
        {
            Object message = gameMateRelationList.elementAt(i);
            if (message instanceof XDR.Message2)
            {
                nLength += Serializer.GetMessageLength((XDR.Message2)message);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        
        return nLength;
    }
    
    public String GetName()
    {
        return "AnsGetSentGameMateProposals";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }


    /**
     * Returns bytes consumed, e.g. offset 0 ending at position 24 gives 24, so a caller can
     * continue after this message.
     */
    public int Load(byte[] source, int offset) throws XdrException, UnsupportedEncodingException
    {
        // offset must be within 0..source.length-1; a 5-byte array refuses offset 5, and a
        // remainder under four bytes makes ByteBuffer.getInt throw BufferUnderflowException.
        if (offset >= source.length || 0 > offset)
        {
            throw new XdrException("AnsGetSentGameMateProposals.Load() - Invalid value of offset");
        }

        // Big-endian reads, the same byte order as DataInputStream in the stream overload.
        ByteBuffer buf = ByteBuffer.wrap(source);
        ((Buffer) buf).position(offset);
        
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XdrException("AnsGetSentGameMateProposals.Load() - Invalid message identifier");
            }
        }


        // Fills the current header object in place.
        Serializer.LoadMessage(buf, header);
        

        // clean up old data before load
        gameMateRelationList.clear();

        // A count of zero or negative leaves the list empty.
        int nElementCount = Serializer.LoadInt(buf);
        for (int i = 0; i < nElementCount; i++)
        {
            com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation message = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();
            Serializer.LoadMessage(buf, message);
            gameMateRelationList.addElement(message);
        }
        
        
        return buf.position() - offset;
    }
    
    /**
     * Follows the array overload's field order, returns no length and leaves the stream open.
     */
    public void Load(java.io.InputStream inputStream) throws XdrException, IOException
    {
        DataInputStream in = new DataInputStream(inputStream);        

        if (false == bSubMessageFlag)
        {
            if (nMsgID != in.readInt())
            {
                throw new XdrException("AnsGetSentGameMateProposals.Load() - Invalid message identifier");
            }
        }
        
        
        Serializer.LoadMessage(in, header);
        
        // clean up old data before load
        gameMateRelationList.clear();

        int nElementCount = Serializer.LoadInt(in);
        for (int i = 0; i < nElementCount; i++)
        {
            com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation message = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();
            Serializer.LoadMessage(in, message);
            gameMateRelationList.addElement(message);
        }
    }


    /**
     * A non-Message2 element throws XdrException after the ID, header and count have already been
     * written to the stream.
     */
    public void Save(java.io.OutputStream outputStream) throws XdrException, IOException
    {
        DataOutputStream out = new DataOutputStream(outputStream);
        int nElementCount;
        
        if (false == bSubMessageFlag)
        {
            out.writeInt(nMsgID);
        }
        
        
        Serializer.SaveMessage(out, header);
        
        nElementCount = gameMateRelationList.size();
        Serializer.SaveInt(out, nElementCount);
        
        for(int i = 0; i < nElementCount; i++)
        {
            Object message = gameMateRelationList.elementAt(i);
            if (message instanceof XDR.Message2)
            {
                Serializer.SaveMessage(out, (XDR.Message2)message);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }


    /**
     * Writes into a GetMaxLength-sized array through a ByteBuffer and copies into a shorter array
     * if fewer bytes were written.
     */
    public byte[] Save() throws XdrException
    {
        byte[] ret;
        byte[] message = new byte[GetMaxLength()];
        
        ByteBuffer buf = ByteBuffer.wrap(message);
        int nElementCount;
        
        if (false == bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }
        
        
        Serializer.SaveMessage(buf, header);
        
        nElementCount = gameMateRelationList.size();
        Serializer.SaveInt(buf, nElementCount);
        
        for(int i = 0; i < nElementCount; i++)
        {
            Object m = gameMateRelationList.elementAt(i);
            if (m instanceof XDR.Message2)
            {
                Serializer.SaveMessage(buf, (XDR.Message2)m);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        
        // On an exact fill the working array is returned without copying.
        if (buf.position() != message.length)
        {
            ret = new byte[buf.position()];
            System.arraycopy(message, 0, ret, 0, buf.position());
        }
        else
        {
            ret = message;
        }

        return ret;
    }
    
    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }
}
