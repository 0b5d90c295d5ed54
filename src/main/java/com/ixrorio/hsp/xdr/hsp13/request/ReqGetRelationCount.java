/*
 * Converts a request carrying a nested header, a long and a single byte to and from bytes. Every
 * load, save and length method walks these fields in this order, optionally preceded by a 4-byte
 * message ID. The two save paths differ only in their target: an OutputStream for one, and a newly
 * allocated array trimmed to the written length for the other. The sub-message flag, set through
 * its setter, is the one piece of state that changes the layout.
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
import java.nio.ByteBuffer;

public class ReqGetRelationCount implements Message2
{
    /**
     * Must match the first int of the data on load unless the sub-message flag is set.
     */
    public static final int nMsgID = 42659514;

    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    /**
     * A single byte in the encoding, sized by the serializer's byte length.
     */
    public byte relationType;

    public int GetID()
    {
        return ReqGetRelationCount.nMsgID;
    }

    public String GetName()
    {
        return "ReqGetRelationCount";
    }

    public int Load(byte pBuffer[], int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // Only 0 <= nOffset < length passes; an empty array or an offset at the very end throws
        // before any read.
        if (nOffset >= pBuffer.length || nOffset < 0)
            throw new XdrException("ReqGetRelationCount" + ".Load() - Invalid value of offset");

        ByteBuffer bBuffer = ByteBuffer.wrap(pBuffer);
        bBuffer.position(nOffset);

        // If fewer than 4 bytes remain at nOffset, getInt throws BufferUnderflowException instead
        // of the XdrException below.
        if (!bSubMessageFlag && ReqGetRelationCount.nMsgID != bBuffer.getInt())
            throw new XdrException("ReqGetRelationCount" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(bBuffer, header);
        memberNo = Serializer.LoadLong(bBuffer);
        // The byte is read last, after the long, which is the same order the Save methods write
        // it.
        relationType = Serializer.LoadByte(bBuffer);

        // Lets a caller holding several messages in one array advance by this amount to the next
        // one.
        return bBuffer.position() - nOffset;
    }

    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // A mismatched ID throws before the header is read, so the fields keep their previous
        // values.
        if (!bSubMessageFlag && ReqGetRelationCount.nMsgID != dataIn.readInt())
            throw new XdrException("ReqGetRelationCount" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(dataIn, header);
        memberNo = Serializer.LoadLong(dataIn);
        relationType = Serializer.LoadByte(dataIn);
    }

    public void Save(OutputStream out) throws XdrException, IOException
    {
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dataOut.writeInt(ReqGetRelationCount.nMsgID);

        Serializer.SaveMessage(dataOut, header);
        Serializer.SaveLong(dataOut, memberNo);
        Serializer.SaveByte(dataOut, relationType);
    }

    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetRelationCount.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetByteLength(relationType);

        return nLength;
    }

    public byte[] Save() throws XdrException
    {
        // Allocated at the predicted size, then trimmed below if the serializer wrote fewer bytes.
        byte[] pBytes = new byte[this.GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(pBytes);

        if (!bSubMessageFlag)
            buffer.putInt(ReqGetRelationCount.nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveByte(buffer, relationType);

        // The copy happens only on a size mismatch; when sizes agree, the original array is
        // returned.
        if (buffer.position() != pBytes.length)
        {
            byte[] pCopy = new byte[buffer.position()];
            System.arraycopy(pBytes, 0, pCopy, 0, buffer.position());
            return pCopy;
        }
        else
        {
            return pBytes;
        }
    }

    public int GetMaxLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetRelationCount.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetByteLength(relationType);

        return nLength;
    }

    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
