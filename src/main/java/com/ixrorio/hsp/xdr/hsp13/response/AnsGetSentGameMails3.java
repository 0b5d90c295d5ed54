/*
 * Encodes and decodes a response of a header, a variable-length list of mail entries and a
 * trailing total count, to and from a byte array or a stream. The length methods, both Save
 * methods and both Load methods share one field order: optional message ID, header, element count,
 * elements, then totalCount. Whether the ID is present depends on the private sub-message flag,
 * which writer and reader must set alike. Save() sizes its array from GetMaxLength, and
 * Load(byte[], int) returns the number of bytes it used.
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

public class AnsGetSentGameMails3 implements Message2
{
    /**
     * Comes first in the encoding unless the sub-message flag is set; both Load methods reject any
     * other leading int with XdrException.
     */
    public static final int nMsgID = 215513706;

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Length and Save methods take any XDR.Message2 and throw on other types, while Load always
     * refills it with new Mail objects.
     */
    public java.util.Vector mailList = new java.util.Vector();
    /**
     * Stored and sent as given: Load reads it after the list and Save writes it last, independent
     * of mailList.size().
     */
    public int totalCount;

    
    /**
     * When true, the four-byte ID is skipped by length, save and load alike; writer and reader
     * must agree or all later fields misalign.
     */
    private boolean bSubMessageFlag = false;
    
    
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Adds the ID (only when not a sub-message), the header, the element count, each element and
     * totalCount; with an empty list the count is still included.
     */
    public int GetLength() throws XdrException
    {
        int nLength = 0;
        
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        // Accounts for the element count that precedes the list.
        nLength += 4;
        
        for(int i = 0; i < mailList.size(); i++)
        {
            Object message = mailList.elementAt(i);
            if (message instanceof XDR.Message2)
            {
                nLength += Serializer.GetMessageLength((XDR.Message2)message);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        
        // totalCount is the last field, so its size is added after the elements.
        nLength += Serializer.GetIntLength(totalCount);

        return nLength;
    }

    /**
     * Same computation as GetLength; Save() relies on it for the array size.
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
        
        for(int i = 0; i < mailList.size(); i++)
        {
            Object message = mailList.elementAt(i);
            if (message instanceof XDR.Message2)
            {
                nLength += Serializer.GetMessageLength((XDR.Message2)message);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        
        nLength += Serializer.GetIntLength(totalCount);

        return nLength;
    }
    
    public String GetName()
    {
        return "AnsGetSentGameMails3";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }


    /**
     * Returns how many bytes were read, e.g. offset 12 ending at position 70 gives 58, so a caller
     * can advance past this message.
     */
    public int Load(byte[] source, int offset) throws XdrException, UnsupportedEncodingException
    {
        // Only offsets 0..source.length-1 pass; with an 8-byte array, 8 is refused.
        if (offset >= source.length || 0 > offset)
        {
            throw new XdrException("AnsGetSentGameMails3.Load() - Invalid value of offset");
        }

        // ByteBuffer reads big-endian, as DataInputStream does in the stream overload.
        ByteBuffer buf = ByteBuffer.wrap(source);
        ((Buffer) buf).position(offset);
        
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XdrException("AnsGetSentGameMails3.Load() - Invalid message identifier");
            }
        }


        // The existing header object is loaded in place.
        Serializer.LoadMessage(buf, header);
        

        // clean up old data before load
        mailList.clear();

        // With a count of zero or less, no elements are added and the list stays empty.
        int nElementCount = Serializer.LoadInt(buf);
        for (int i = 0; i < nElementCount; i++)
        {
            com.ixrorio.hsp.xdr.hsp13.response.Mail message = new com.ixrorio.hsp.xdr.hsp13.response.Mail();
            Serializer.LoadMessage(buf, message);
            mailList.addElement(message);
        }
        
        
        // Follows the elements, so it can only be read once the whole list is consumed.
        totalCount = Serializer.LoadInt(buf);
        
        return buf.position() - offset;
    }
    
    /**
     * Reads in the array overload's order but returns no length and does not close the stream.
     */
    public void Load(java.io.InputStream inputStream) throws XdrException, IOException
    {
        DataInputStream in = new DataInputStream(inputStream);        

        if (false == bSubMessageFlag)
        {
            if (nMsgID != in.readInt())
            {
                throw new XdrException("AnsGetSentGameMails3.Load() - Invalid message identifier");
            }
        }
        
        
        Serializer.LoadMessage(in, header);
        
        // clean up old data before load
        mailList.clear();

        int nElementCount = Serializer.LoadInt(in);
        for (int i = 0; i < nElementCount; i++)
        {
            com.ixrorio.hsp.xdr.hsp13.response.Mail message = new com.ixrorio.hsp.xdr.hsp13.response.Mail();
            Serializer.LoadMessage(in, message);
            mailList.addElement(message);
        }
        
        
        totalCount = Serializer.LoadInt(in);
    }


    /**
     * If an element is not an XDR.Message2, XdrException is thrown with the ID, header and count
     * already written.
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
        
        nElementCount = mailList.size();
        Serializer.SaveInt(out, nElementCount);
        
        for(int i = 0; i < nElementCount; i++)
        {
            Object message = mailList.elementAt(i);
            if (message instanceof XDR.Message2)
            {
                Serializer.SaveMessage(out, (XDR.Message2)message);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        
        Serializer.SaveInt(out, totalCount);

    }


    /**
     * Writes into a GetMaxLength-byte array through a ByteBuffer and copies to a shorter array
     * when fewer bytes were used.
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
        
        nElementCount = mailList.size();
        Serializer.SaveInt(buf, nElementCount);
        
        for(int i = 0; i < nElementCount; i++)
        {
            Object m = mailList.elementAt(i);
            if (m instanceof XDR.Message2)
            {
                Serializer.SaveMessage(buf, (XDR.Message2)m);
            }
            else
            {
                throw new XdrException("AnsGetSentGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        Serializer.SaveInt(buf, totalCount);
        
        // When the array was filled exactly, it is returned as is.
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
