/*
 * Encodes and decodes one request made of a nested header, then an int, a long and a boolean, in
 * that fixed order. The two Save methods write the fields, the two Load methods read them back
 * into the public fields, and GetLength and GetMaxLength add up their sizes. All six walk the
 * fields in the same sequence, so adding or reordering a field means changing all of them
 * together. Apart from the payload fields, the only state is the private sub-message flag, which
 * decides whether a 4-byte message ID comes first.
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

public class ReqGetReceivedGameMateProposals implements Message2
{
    /**
     * Written as the leading int and compared on load, so a decoder that expects a different value
     * rejects the bytes with an XdrException.
     */
    public static final int nMsgID = 20173914;

    /**
     * When set, the ID is not written, not read and not counted in either length method, so the
     * encoding starts directly at the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long memberNo;
    public boolean setProfile;

    public int GetID()
    {
        return ReqGetReceivedGameMateProposals.nMsgID;
    }

    public String GetName()
    {
        return "ReqGetReceivedGameMateProposals";
    }

    public int Load(byte pBuffer[], int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // Only offsets in [0, length) pass, so an empty array is always rejected because 0 >= 0.
        if (nOffset >= pBuffer.length || nOffset < 0)
            throw new XdrException("ReqGetReceivedGameMateProposals" + ".Load() - Invalid value of offset");

        ByteBuffer bBuffer = ByteBuffer.wrap(pBuffer);
        bBuffer.position(nOffset);

        // Because of the short-circuit, getInt runs only when the flag is clear, and only then is
        // the position moved 4 bytes past the ID.
        if (!bSubMessageFlag && ReqGetReceivedGameMateProposals.nMsgID != bBuffer.getInt())
            throw new XdrException("ReqGetReceivedGameMateProposals" + ".Load() - Invalid message identifier");

        // The read order must match the write order in both Save methods; a mismatch would shift
        // every later field.
        Serializer.LoadMessage(bBuffer, header);
        gameNo = Serializer.LoadInt(bBuffer);
        memberNo = Serializer.LoadLong(bBuffer);
        setProfile = Serializer.LoadBoolean(bBuffer);

        // Returns the bytes consumed, not an absolute position. For example, a load that starts at
        // offset 10 and ends at position 35 returns 25.
        return bBuffer.position() - nOffset;
    }

    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // readInt throws EOFException if the stream ends before 4 bytes arrive.
        if (!bSubMessageFlag && ReqGetReceivedGameMateProposals.nMsgID != dataIn.readInt())
            throw new XdrException("ReqGetReceivedGameMateProposals" + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(dataIn, header);
        gameNo = Serializer.LoadInt(dataIn);
        memberNo = Serializer.LoadLong(dataIn);
        setProfile = Serializer.LoadBoolean(dataIn);
    }

    public void Save(OutputStream out) throws XdrException, IOException
    {
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dataOut.writeInt(ReqGetReceivedGameMateProposals.nMsgID);

        Serializer.SaveMessage(dataOut, header);
        Serializer.SaveInt(dataOut, gameNo);
        Serializer.SaveLong(dataOut, memberNo);
        Serializer.SaveBoolean(dataOut, setProfile);
    }

    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqGetReceivedGameMateProposals.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetBooleanLength(setProfile);

        return nLength;
    }

    public byte[] Save() throws XdrException
    {
        // The array is sized from GetMaxLength; if the serializer writes past it, ByteBuffer
        // throws BufferOverflowException.
        byte[] pBytes = new byte[this.GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(pBytes);

        if (!bSubMessageFlag)
            buffer.putInt(ReqGetReceivedGameMateProposals.nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveBoolean(buffer, setProfile);

        // Trims the array only when fewer bytes were written than predicted; an exact match
        // returns the array itself without copying.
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
            nLength += Serializer.GetIntLength(ReqGetReceivedGameMateProposals.nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetBooleanLength(setProfile);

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
