/*
 * Encodes and decodes a request made of a request header, a target member number, a coin type code
 * string, a history type code, a sequence offset and a count. Every method handles these fields in
 * that exact order, after an identifier int that appears only while bSubMessageFlag is false. Only
 * coinTypeCode has a content-dependent size. For that field GetLength uses GetStringLength and
 * GetMaxLength uses GetStringMaxLength. Save() allocates from the maximum and trims to what it
 * wrote.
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

public class ReqGetAddCoinHistory
implements Message2
{
    public ReqHeader header;
    public long targetMemberNo;
    public String coinTypeCode;
    public int historyTypeCode;
    public long seqOffset;
    public int count;
    public static final int nMsgID = 220468730;
    /**
     * While true, the identifier is not counted, written or checked. The constructor sets it to
     * false.
     */
    private boolean bSubMessageFlag;

    public ReqGetAddCoinHistory()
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
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(targetMemberNo);
        // This is the only field whose size depends on its contents. GetMaxLength uses
        // GetStringMaxLength here, so it is the only place the two totals can differ.
        nLength += Serializer.GetStringLength(coinTypeCode, "");
        nLength += Serializer.GetIntLength(historyTypeCode);
        nLength += Serializer.GetLongLength(seqOffset);
        nLength += Serializer.GetIntLength(count);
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
        nLength += Serializer.GetLongLength(targetMemberNo);
        nLength += Serializer.GetStringMaxLength(coinTypeCode, "");
        nLength += Serializer.GetIntLength(historyTypeCode);
        nLength += Serializer.GetLongLength(seqOffset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetAddCoinHistory";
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
        // Refuses negative offsets and offsets at or past the array end, so an empty array always
        // throws.
        if (nOffset >= abyBuffer.length || nOffset < 0)
        {
            throw new XdrException("ReqGetAddCoinHistory.Load() - Invalid value of offset");
        }
        // Wraps the caller's array without copying and reads big-endian from nOffset.
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        ((Buffer) buffer).position(nOffset);
        if (!bSubMessageFlag)
        {
            int messageID = buffer.getInt();
            // A wrong identifier throws before any field is overwritten.
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAddCoinHistory.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(buffer, header);
        targetMemberNo = Serializer.LoadLong(buffer);
        // The fields must be read in exactly the order Save writes them. Moving one line here
        // without moving its partner in Save, GetLength and GetMaxLength shifts every later field.
        coinTypeCode = Serializer.LoadString(buffer, "");
        historyTypeCode = Serializer.LoadInt(buffer);
        seqOffset = Serializer.LoadLong(buffer);
        count = Serializer.LoadInt(buffer);
        // Returns the bytes consumed: starting at 4 and ending at 60 returns 56.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in)
        throws XdrException, IOException
    {
        // The wrapper is left open, so the caller keeps ownership of the stream.
        DataInputStream dis = new DataInputStream(in);
        if (!bSubMessageFlag)
        {
            int messageID = dis.readInt();
            if (nMsgID != messageID)
            {
                throw new XdrException("ReqGetAddCoinHistory.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        targetMemberNo = Serializer.LoadLong(dis);
        coinTypeCode = Serializer.LoadString(dis, "");
        historyTypeCode = Serializer.LoadInt(dis);
        seqOffset = Serializer.LoadLong(dis);
        count = Serializer.LoadInt(dis);
    }

    @Override
    public void Save(OutputStream out)
        throws XdrException, IOException
    {
        // Writes straight through the caller's stream in the same field order that Load reads.
        // Closing the stream is left to the caller.
        DataOutputStream dos = new DataOutputStream(out);
        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, targetMemberNo);
        Serializer.SaveString(dos, coinTypeCode, "");
        Serializer.SaveInt(dos, historyTypeCode);
        Serializer.SaveLong(dos, seqOffset);
        Serializer.SaveInt(dos, count);
    }

    @Override
    public byte[] Save()
        throws XdrException
    {
        // Allocates using the maximum string size, writes every field, and then trims. For
        // example, 64 bytes allocated and 58 written returns a 58-byte copy.
        byte abyBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(abyBuffer);
        if (!bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, targetMemberNo);
        Serializer.SaveString(buffer, coinTypeCode, "");
        Serializer.SaveInt(buffer, historyTypeCode);
        Serializer.SaveLong(buffer, seqOffset);
        Serializer.SaveInt(buffer, count);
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
