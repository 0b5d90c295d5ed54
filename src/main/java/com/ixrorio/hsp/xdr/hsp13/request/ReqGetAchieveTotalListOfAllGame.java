/*
 * Encodes and decodes a request made of a request header and a variable-length list of member
 * numbers, held as Long objects in a Vector. On the wire the message is an optional identifier
 * int, then the header, then an int element count, then one long per element. The identifier
 * appears only while bSubMessageFlag is false, and both sides must agree on the flag. The length
 * methods and both Save methods check every element's type before counting or writing it. Both
 * Load methods rebuild the list from the decoded count.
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

public class ReqGetAchieveTotalListOfAllGame
implements Message2
{
    public ReqHeader header;
    /**
     * Must hold only Long values. Any other element, including null, makes GetLength, GetMaxLength
     * and both Save methods throw XdrException.
     */
    public Vector memberNoList;
    public static final int nMsgID = 170826826;
    private boolean bSubMessageFlag;

    public ReqGetAchieveTotalListOfAllGame()
    {
        header = new ReqHeader();
        memberNoList = new Vector();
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
        // Reserves four bytes for the element count that Save writes before the elements.
        nLength += 4;
        // Each element's type is checked before its size is added. A bad element therefore fails
        // before Save() allocates its array.
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object value = memberNoList.elementAt(i);
            if (!(value instanceof Long))
            {
                throw new XdrException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long lValue = (Long)value;
            nLength += Serializer.GetLongLength(lValue.longValue());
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
        nLength += 4;
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object value = memberNoList.elementAt(i);
            if (!(value instanceof Long))
            {
                throw new XdrException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long lValue = (Long)value;
            nLength += Serializer.GetLongLength(lValue.longValue());
        }

        return nLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetAchieveTotalListOfAllGame";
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
        // Negative offsets and offsets at or past the array end are refused, so an empty array
        // always throws.
        if (nOffset >= abyBuffer.length || nOffset < 0)
        {
            throw new XdrException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid value of offset");
        }
        // Reads from the caller's own array, starting at nOffset, in ByteBuffer's default
        // big-endian order.
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        ((Buffer) buffer).position(nOffset);
        if (!bSubMessageFlag)
        {
            int messageID = buffer.getInt();
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(buffer, header);
        // Clearing first means a reused instance holds only the newly decoded elements, not
        // leftovers from an earlier Load.
        memberNoList.clear();
        // If the count is zero or negative, the loop never runs and the list stays empty.
        int memberNoListLength = Serializer.LoadInt(buffer);
        for (int i = 0; i < memberNoListLength; i++)
        {
            long longTmp = Serializer.LoadLong(buffer);
            Long tmp = new Long(longTmp);
            memberNoList.addElement(tmp);
        }

        // Returns the bytes consumed. Three elements read from offset 0 add three long sizes to
        // the identifier, header and count sizes.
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
                throw new XdrException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        // Clears the list for the same reason as the array overload, so a reused object does not
        // append to old data.
        memberNoList.clear();
        int memberNoListLength = Serializer.LoadInt(dis);
        for (int i = 0; i < memberNoListLength; i++)
        {
            long longTmp = Serializer.LoadLong(dis);
            Long tmp = new Long(longTmp);
            memberNoList.addElement(tmp);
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
        // Writes the count from the current size. The loop below writes exactly that many
        // elements, which is what Load expects to read back.
        Serializer.SaveInt(dos, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object value = memberNoList.elementAt(i);
            // A bad element throws after the identifier, header, count and any earlier elements
            // have already reached the stream, so the caller is left with partial output.
            if (!(value instanceof Long))
            {
                throw new XdrException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long lValue = (Long)value;
            Serializer.SaveLong(dos, lValue.longValue());
        }

    }

    @Override
    public byte[] Save()
        throws XdrException
    {
        // GetMaxLength checks every element first, so a bad element throws here before anything is
        // written into the buffer.
        byte abyBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveInt(buffer, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object value = memberNoList.elementAt(i);
            if (!(value instanceof Long))
            {
                throw new XdrException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long lValue = (Long)value;
            Serializer.SaveLong(buffer, lValue.longValue());
        }

        // Cuts the array to the bytes actually written if that differs from the allocated size.
        // For example, 48 allocated and 44 written returns a 44-byte copy.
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
