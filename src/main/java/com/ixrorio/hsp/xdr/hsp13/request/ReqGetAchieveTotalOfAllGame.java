/*
 * Encodes and decodes a request made of a request header followed by a single member number. It
 * lays out the same fields as ReqGetAchieveTotalList but under its own message identifier. The
 * identifier int comes first only while bSubMessageFlag is false. After it come the header,
 * written and read through Serializer, and then memberNo as a long. Save() sizes its array from
 * GetMaxLength and cuts it to what was written. Load(byte[], int) returns the bytes it consumed.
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

public class ReqGetAchieveTotalOfAllGame
implements Message2
{
    public ReqHeader header;
    public long memberNo;
    public static final int nMsgID = 232240618;
    /**
     * While true, the identifier is left out of the length, of the encoded bytes and of the check
     * on decode.
     */
    private boolean bSubMessageFlag;

    public ReqGetAchieveTotalOfAllGame()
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
        // Adds up the sizes in the same order Save writes them: identifier if any, header, then
        // memberNo.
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
        return "ReqGetAchieveTotalOfAllGame";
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
        // An offset below zero, or at or beyond the array length, is refused before the buffer is
        // positioned. This includes every offset into an empty array.
        if (nOffset >= abyBuffer.length || nOffset < 0)
        {
            throw new XdrException("ReqGetAchieveTotalOfAllGame.Load() - Invalid value of offset");
        }
        // Wraps the caller's array without copying and reads big-endian from nOffset.
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        ((Buffer) buffer).position(nOffset);
        if (!bSubMessageFlag)
        {
            int messageID = buffer.getInt();
            // Decoding stops on a mismatched identifier, leaving header and memberNo untouched.
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        // Returns the bytes consumed: start at 8, finish at 28, and 20 is returned.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in)
        throws XdrException, IOException
    {
        // The stream wrapper is never closed, so the caller keeps control of the underlying
        // stream.
        DataInputStream dis = new DataInputStream(in);
        if (!bSubMessageFlag)
        {
            int messageID = dis.readInt();
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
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
        // Writes into an array of the maximum size and then trims it to the final position if the
        // two differ.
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
