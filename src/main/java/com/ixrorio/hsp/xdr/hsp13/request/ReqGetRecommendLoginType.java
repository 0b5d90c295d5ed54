/*
 * Packs and unpacks a request whose body is just two nested messages, a header followed by common
 * login data. Each load, save and length method handles the ID prefix, then the header, then the
 * common data. The encoded size therefore depends entirely on what those nested messages report.
 * The private sub-message flag is shared by every method and controls whether the 4-byte ID is
 * part of the encoding.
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

public class ReqGetRecommendLoginType implements Message2
{

    /**
     * Compared against the first int when loading with the sub-message flag clear; any other value
     * aborts the load.
     */
    public static final int nMsgID = 125449770;

    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    /**
     * Created along with the instance, so both nested messages are non-null from construction and
     * can be filled before saving.
     */
    public LoginReqCommonData commonData = new LoginReqCommonData();

    public int GetID()
    {
        return ReqGetRecommendLoginType.nMsgID;
    }

    public String GetName()
    {
        return "ReqGetRecommendLoginType";
    }

    public int Load(byte pBuffer[], int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // Rejects negative offsets and offsets at or past the end, which includes every offset
        // into an empty array.
        if (nOffset >= pBuffer.length || nOffset < 0)
            throw new XdrException("ReqGetRecommendLoginType.Load() - Invalid value of offset");

        ByteBuffer bBuffer = ByteBuffer.wrap(pBuffer);
        bBuffer.position(nOffset);

        if (!bSubMessageFlag && ReqGetRecommendLoginType.nMsgID != bBuffer.getInt())
            throw new XdrException("ReqGetRecommendLoginType.Load() - Invalid message identifier");

        // The header must be loaded before the common data, matching the order both Save methods
        // use.
        Serializer.LoadMessage(bBuffer, header);
        Serializer.LoadMessage(bBuffer, commonData);
        // The difference from nOffset is the length of this message alone, e.g. a start of 4 and
        // an end of 60 gives 56.
        return bBuffer.position() - nOffset;
    }

    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // The ID check comes first, so a wrong ID throws before either nested message is touched.
        if (!bSubMessageFlag && ReqGetRecommendLoginType.nMsgID != dataIn.readInt())
            throw new XdrException("ReqGetRecommendLoginType.Load() - Invalid message identifier");

        Serializer.LoadMessage(dataIn, header);
        Serializer.LoadMessage(dataIn, commonData);
    }

    public void Save(OutputStream out) throws XdrException, IOException
    {
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dataOut.writeInt(ReqGetRecommendLoginType.nMsgID);

        Serializer.SaveMessage(dataOut, header);
        Serializer.SaveMessage(dataOut, commonData);
    }

    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetRecommendLoginType.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);

        return nLength;
    }

    public byte[] Save() throws XdrException
    {
        // If the nested messages write more than GetMaxLength predicted, the wrapped array
        // overflows and ByteBuffer throws.
        byte[] pBytes = new byte[this.GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(pBytes);

        if (!bSubMessageFlag)
            buffer.putInt(ReqGetRecommendLoginType.nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveMessage(buffer, commonData);

        // A shorter write is trimmed into a new array; an exact fit is returned as is.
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

        // With the flag clear, the ID adds the serializer's int length to the nested messages'
        // lengths.
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetRecommendLoginType.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);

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
