/*
 * Serializes and parses a request made of a nested header, a long, a byte and two ints, in that
 * fixed order. The paired Load, Save and length methods each walk this same sequence. Keeping them
 * aligned is the main rule when editing: a field added to one but not the others would
 * desynchronize the encoding. The private sub-message flag is the only other state. When it is
 * set, the 4-byte message ID is left out of reading, writing and size counting alike.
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

public class ReqGetRelationList implements Message2
{
    /**
     * The load methods throw if the leading int differs from this value while the sub-message flag
     * is clear.
     */
    public static final int nMsgID = 46343322;

    /**
     * Affects all six encoding methods at once, so it should not change between computing a length
     * and saving.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public byte relationType;
    /**
     * Part of the request payload and unrelated to the nOffset parameter of the array Load.
     */
    public int offset;
    public int count;

    public int GetID()
    {
        return ReqGetRelationList.nMsgID;
    }

    public String GetName()
    {
        return "ReqGetRelationList";
    }

    public int Load(byte pBuffer[], int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // Rejects out-of-range starting points up front; an offset equal to the array length fails
        // here rather than at the first read.
        if (nOffset >= pBuffer.length || nOffset < 0)
            throw new XdrException("ReqGetRelationList" + ".Load() - Invalid value of offset");

        ByteBuffer bBuffer = ByteBuffer.wrap(pBuffer);
        bBuffer.position(nOffset);

        // With the flag clear, the ID consumes 4 bytes before the header is read.
        if (!bSubMessageFlag && ReqGetRelationList.nMsgID != bBuffer.getInt())
            throw new XdrException("ReqGetRelationList" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(bBuffer, header);
        memberNo = Serializer.LoadLong(bBuffer);
        relationType = Serializer.LoadByte(bBuffer);
        // Payload field order here must equal the order in both Save methods: header, long, byte,
        // then the two ints.
        offset = Serializer.LoadInt(bBuffer);
        count = Serializer.LoadInt(bBuffer);

        // Returns bytes consumed. For example, a load starting at 0 and ending at position 40
        // returns 40.
        return bBuffer.position() - nOffset;
    }

    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // On EOF or a wrong ID the stream has already been partly consumed, and the fields are
        // left unchanged.
        if (!bSubMessageFlag && ReqGetRelationList.nMsgID != dataIn.readInt())
            throw new XdrException("ReqGetRelationList" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(dataIn, header);
        memberNo = Serializer.LoadLong(dataIn);
        relationType = Serializer.LoadByte(dataIn);
        offset = Serializer.LoadInt(dataIn);
        count = Serializer.LoadInt(dataIn);
    }

    public void Save(OutputStream out) throws XdrException, IOException
    {
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dataOut.writeInt(ReqGetRelationList.nMsgID);

        Serializer.SaveMessage(dataOut, header);
        Serializer.SaveLong(dataOut, memberNo);
        Serializer.SaveByte(dataOut, relationType);
        Serializer.SaveInt(dataOut, offset);
        Serializer.SaveInt(dataOut, count);
    }

    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetRelationList.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetByteLength(relationType);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public byte[] Save() throws XdrException
    {
        // Sized from GetMaxLength, which repeats GetLength's sum of the ID, header and each
        // field's serializer length.
        byte[] pBytes = new byte[this.GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(pBytes);

        if (!bSubMessageFlag)
            buffer.putInt(ReqGetRelationList.nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveByte(buffer, relationType);
        Serializer.SaveInt(buffer, offset);
        Serializer.SaveInt(buffer, count);

        // Copies out only the written bytes when they are fewer than the allocation; otherwise the
        // allocated array is returned directly.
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
            nLength += Serializer.GetIntLength(ReqGetRelationList.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetByteLength(relationType);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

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
