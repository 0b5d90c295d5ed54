/*
 * Encodes and decodes a request carrying a request header, a member number and a list of
 * achievement id strings. The wire order is: an optional identifier int, the header, memberNo as a
 * long, an int count, then each string through Serializer. The identifier appears only while
 * bSubMessageFlag is false. GetLength sizes strings with GetStringLength, while GetMaxLength uses
 * GetStringMaxLength. Save() allocates from GetMaxLength and then cuts the array to the bytes
 * actually written. The length methods and both Save methods reject any element that is not a
 * String.
 */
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

public class ReqGetAchievedList
implements Message2
{
    public ReqHeader header;
    public long memberNo;
    /**
     * Must contain only String values. A null or non-String element makes GetLength, GetMaxLength
     * and both Save methods throw XdrException.
     */
    public Vector achieveIdList;
    public static final int nMsgID = 238887386;
    private boolean bSubMessageFlag;

    public ReqGetAchievedList()
    {
        header = new ReqHeader();
        achieveIdList = new Vector();
        bSubMessageFlag = false;
    }

    @Override
    public int GetID()
    {
        return nMsgID;
    }

    @Override
    public int GetLength()
        throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        // Reserves four bytes for the list count that precedes the strings.
        nLength += 4;
        for (int i = 0; i < achieveIdList.size(); i++)
        {
            Object value = achieveIdList.elementAt(i);
            if (!(value instanceof String))
            {
                throw new XdrException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
            }
            String sValue = (String)value;
            // The encoded size of each string comes from Serializer and depends on its contents.
            nLength += Serializer.GetStringLength(sValue, "");
        }

        return nLength;
    }

    public int GetMaxLength()
        throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += 4;
        for (int i = 0; i < achieveIdList.size(); i++)
        {
            Object value = achieveIdList.elementAt(i);
            if (!(value instanceof String))
            {
                throw new XdrException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
            }
            String sValue = (String)value;
            // Uses GetStringMaxLength where GetLength uses GetStringLength. Save() sizes its array
            // from this total and trims afterwards if the written length differs.
            nLength += Serializer.GetStringMaxLength(sValue, "");
        }

        return nLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetAchievedList";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte abyBuffer[], int nOffset)
        throws XdrException, UnsupportedEncodingException
    {
        // Offsets below zero or not inside the array are refused, so an empty array always throws.
        if (nOffset >= abyBuffer.length || nOffset < 0)
        {
            throw new XdrException("ReqGetAchievedList.Load() - Invalid value of offset");
        }
        // Reads from the caller's array at nOffset, in big-endian order.
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        ((Buffer) buffer).position(nOffset);
        if (!bSubMessageFlag)
        {
            int messageID = buffer.getInt();
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchievedList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        // Clearing before decoding keeps a reused instance from mixing old ids with new ones.
        achieveIdList.clear();
        // A zero or negative count leaves the list empty.
        int achieveIdListLength = Serializer.LoadInt(buffer);
        for (int i = 0; i < achieveIdListLength; i++)
        {
            // Each decoded string is stored as a new String object.
            String tmp = new String(Serializer.LoadString(buffer, ""));
            achieveIdList.addElement(tmp);
        }

        // Returns the bytes consumed from nOffset, which lets a caller find where the next message
        // starts.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(in);
        if (!bSubMessageFlag)
        {
            int messageID = dis.readInt();
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchievedList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        // Cleared for the same reason as in the array overload.
        achieveIdList.clear();
        int achieveIdListLength = Serializer.LoadInt(dis);
        for (int i = 0; i < achieveIdListLength; i++)
        {
            String tmp = new String(Serializer.LoadString(dis, ""));
            achieveIdList.addElement(tmp);
        }

    }

    @Override
    public void Save(OutputStream out)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(out);
        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        // The count is written before the elements. Load uses it to know how many strings to read.
        Serializer.SaveInt(dos, achieveIdList.size());
        for (int i = 0; i < achieveIdList.size(); i++)
        {
            Object value = achieveIdList.elementAt(i);
            // On this stream path, a bad element throws after the earlier fields and strings have
            // already been written, so the stream holds partial output.
            if (!(value instanceof String))
            {
                throw new XdrException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
            }
            String sValue = (String)value;
            Serializer.SaveString(dos, sValue, "");
        }

    }

    @Override
    public byte[] Save()
        throws XdrException
    {
        // GetMaxLength checks every element first, so a bad element fails here before any bytes
        // are written.
        byte abyBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, achieveIdList.size());
        for (int i = 0; i < achieveIdList.size(); i++)
        {
            Object value = achieveIdList.elementAt(i);
            if (!(value instanceof String))
            {
                throw new XdrException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
            }
            String sValue = (String)value;
            Serializer.SaveString(buffer, sValue, "");
        }

        // Keeps only the bytes written, since the max-length sizing may allocate more than was
        // used.
        if (buffer.position() != abyBuffer.length)
        {
            byte abyRslt[] = new byte[buffer.position()];
            System.arraycopy(abyBuffer, 0, abyRslt, 0, buffer.position());
            abyBuffer = abyRslt;
        }
        return abyBuffer;
    }

    @Override
    public void SetSubMessageFlag(boolean bSMsgFlag)
    {
        bSubMessageFlag = bSMsgFlag;
    }
}
