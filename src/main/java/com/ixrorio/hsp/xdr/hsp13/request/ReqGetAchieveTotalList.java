/*
 * Encodes and decodes a request made of a request header and one member number, into a byte array
 * or onto a stream. Every path uses the same field order: an optional message identifier int, then
 * the header through Serializer, then memberNo as a long. The identifier is present only while
 * bSubMessageFlag is false, so the sender and the receiver must set the flag the same way.
 * GetMaxLength sizes the array that Save() fills. Load(byte[], int) returns how many bytes it
 * consumed, so a caller can keep reading after this message.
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

public class ReqGetAchieveTotalList
implements Message2
{
    public ReqHeader header;
    public long memberNo;
    public static final int nMsgID = 161266954;
    /**
     * While true, no identifier is written, counted or checked. The constructor starts it as
     * false.
     */
    private boolean bSubMessageFlag;

    public ReqGetAchieveTotalList()
    {
        header = new ReqHeader();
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
        // Adds up the encoded sizes of the same fields that Save writes, in the same order.
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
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
        return nLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetAchieveTotalList";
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
        // Rejects negative offsets and offsets at or past the end, so an empty array always fails
        // here rather than inside ByteBuffer.
        if (nOffset >= abyBuffer.length || nOffset < 0)
        {
            throw new XdrException("ReqGetAchieveTotalList.Load() - Invalid value of offset");
        }
        // The wrap shares the caller's array, and reading starts at nOffset. ByteBuffer is
        // big-endian by default, which matches the DataOutputStream used by the stream path.
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        ((Buffer) buffer).position(nOffset);
        if (!bSubMessageFlag)
        {
            int messageID = buffer.getInt();
            // A wrong identifier stops decoding before the header or memberNo is overwritten.
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchieveTotalList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        // Gives the bytes consumed from nOffset. For example, starting at 10 and ending at
        // position 30 returns 20.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in)
        throws XdrException, IOException
    {
        // The wrapper is not closed, so the caller's stream stays open and the caller still owns
        // it.
        DataInputStream dis = new DataInputStream(in);
        if (!bSubMessageFlag)
        {
            int messageID = dis.readInt();
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchieveTotalList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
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
    }

    @Override
    public byte[] Save()
        throws XdrException
    {
        // Allocates the upper bound and then writes the fields. If fewer bytes were used, the
        // result is cut to the written length: 40 bytes allocated and 32 written returns a 32-byte
        // copy.
        byte abyBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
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
