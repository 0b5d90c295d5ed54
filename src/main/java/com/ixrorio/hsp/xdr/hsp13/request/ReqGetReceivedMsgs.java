/*
 * Converts a request holding a nested header, two longs and an int to and from bytes, in that
 * fixed order. Both Load overloads, both Save overloads and both length methods repeat the same
 * field sequence, so they must be changed together. The sub-message flag is instance state that
 * every method reads. It must be set before any load or save call, because it decides whether a
 * 4-byte ID is expected or emitted.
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

public class ReqGetReceivedMsgs implements Message2
{
    /**
     * The load methods compare the leading int against this value and throw on a mismatch, unless
     * the sub-message flag is set.
     */
    public static final int nMsgID = 247729642;

    /**
     * Starts false, so a new instance reads and writes the ID prefix until SetSubMessageFlag(true)
     * is called.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long receiverMemberNo;
    public long beginMessageNo;
    public int count;

    public int GetID()
    {
        return ReqGetReceivedMsgs.nMsgID;
    }

    public String GetName()
    {
        return "ReqGetReceivedMsgs";
    }

    public int Load(byte pBuffer[], int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to the array length is rejected even though it is the end of the data,
        // so a zero-length array can never be loaded.
        if (nOffset >= pBuffer.length || nOffset < 0)
            throw new XdrException("ReqGetReceivedMsgs" + ".Load() - Invalid value of offset");

        ByteBuffer bBuffer = ByteBuffer.wrap(pBuffer);
        bBuffer.position(nOffset);

        // The ID is consumed before the header; with the flag set, the header is read from nOffset
        // itself.
        if (!bSubMessageFlag && ReqGetReceivedMsgs.nMsgID != bBuffer.getInt())
            throw new XdrException("ReqGetReceivedMsgs" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(bBuffer, header);
        // The two longs must be read in the same order the Save methods write them; swapping them
        // would silently exchange the values.
        receiverMemberNo = Serializer.LoadLong(bBuffer);
        beginMessageNo = Serializer.LoadLong(bBuffer);
        count = Serializer.LoadInt(bBuffer);

        // Counted from nOffset, so the result is independent of where the message sits in the
        // array.
        return bBuffer.position() - nOffset;
    }

    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // Same ID check as the array overload, but nothing is returned; the caller learns how much
        // was read only through GetLength.
        if (!bSubMessageFlag && ReqGetReceivedMsgs.nMsgID != dataIn.readInt())
            throw new XdrException("ReqGetReceivedMsgs" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(dataIn, header);
        receiverMemberNo = Serializer.LoadLong(dataIn);
        beginMessageNo = Serializer.LoadLong(dataIn);
        count = Serializer.LoadInt(dataIn);
    }

    public void Save(OutputStream out) throws XdrException, IOException
    {
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dataOut.writeInt(ReqGetReceivedMsgs.nMsgID);

        Serializer.SaveMessage(dataOut, header);
        Serializer.SaveLong(dataOut, receiverMemberNo);
        Serializer.SaveLong(dataOut, beginMessageNo);
        Serializer.SaveInt(dataOut, count);
    }

    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetReceivedMsgs.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetLongLength(beginMessageNo);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public byte[] Save() throws XdrException
    {
        // GetMaxLength repeats the GetLength sum exactly, so the buffer is sized to the predicted
        // encoding.
        byte[] pBytes = new byte[this.GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(pBytes);

        if (!bSubMessageFlag)
            buffer.putInt(ReqGetReceivedMsgs.nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, receiverMemberNo);
        Serializer.SaveLong(buffer, beginMessageNo);
        Serializer.SaveInt(buffer, count);

        // When the predicted and actual sizes differ, only the written prefix is copied out, so
        // callers never see trailing zero bytes.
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
            nLength += Serializer.GetIntLength(ReqGetReceivedMsgs.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetLongLength(beginMessageNo);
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
