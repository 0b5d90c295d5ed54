/*
 * Encodes and decodes a ranking record through the XDR Serializer, either into a byte array or
 * onto a stream. The record holds a member number, an int factor, a double score and a string.
 * Save and Load come in array and stream pairs that must write and read memberNo, rankingFactor,
 * rankingScore and rankingExtra in that same order. Unless the sub-message flag is set, each form
 * starts with the 4-byte message ID, and Load checks that ID before reading any field.
 * GetMaxLength sizes the array that Save fills.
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

public class RankingScore implements Message2
{

    /**
     * {@link RankingScore}
     */
    public static final int nMsgID = 162675546;

    public long memberNo;

    public int rankingFactor;

    public double rankingScore;

    public String rankingExtra;

    /**
     * When true, the ID is not written, not checked and not counted, so the data begins at
     * memberNo. Writer and reader must agree on this flag. Otherwise Load reads the first 4 bytes
     * of memberNo as an ID, or takes the ID as part of memberNo.
     */
    private boolean bSubMessageFlag = false;

    /**
     * serialize
     * 
     * @return
     */
    public byte[] Save()
    {
        // The array is sized by GetMaxLength, which counts the string at its maximum length rather
        // than its current one. The array is trimmed afterwards.
        byte[] byteBuff = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(byteBuff);

        if (!bSubMessageFlag)
            buf.putInt(nMsgID);

        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveInt(buf, rankingFactor);
        Serializer.SaveDouble(buf, rankingScore);
        Serializer.SaveString(buf, rankingExtra, "");

        // The string may use less than its maximum, so only the written prefix is kept. For
        // example, a 60-byte allocation with 44 bytes written returns a 44-byte array with no
        // trailing zeros.
        if (buf.position() != byteBuff.length)
        {
            byte[] buff = new byte[buf.position()];
            System.arraycopy(byteBuff, 0, buff, 0, buf.position());
            byteBuff = buff;
        }

        return byteBuff;
    }

    /**
     * serialize
     * 
     * @param out
     * @throws IOException
     */
    public void Save(OutputStream out) throws IOException
    {
        // The wrapper is not closed here, so the caller's stream stays open for later writes.
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);

        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, rankingFactor);
        Serializer.SaveDouble(dos, rankingScore);
        Serializer.SaveString(dos, rankingExtra, "");
    }

    /**
     * parse
     * 
     * @param byteBuff
     * @param nOffset
     *            buffer offset
     * @return length
     * @throws XdrException
     */
    public int Load(byte[] byteBuff, int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // The offset must lie in the range from 0 up to, but not including, the array length.
        if (nOffset >= byteBuff.length || nOffset < 0)
            throw new XdrException(GetName() + ".Load() - Invalid " + "value of offset");

        ByteBuffer buf = ByteBuffer.wrap(byteBuff);
        buf.position(nOffset);

        // The ID is consumed only when the flag is clear. A mismatch throws before any field is
        // overwritten.
        if (!bSubMessageFlag && nMsgID != buf.getInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        this.memberNo = Serializer.LoadLong(buf);
        this.rankingFactor = Serializer.LoadInt(buf);
        this.rankingScore = Serializer.LoadDouble(buf);
        this.rankingExtra = Serializer.LoadString(buf, "");

        // Returns the bytes consumed from nOffset, so a caller can step on to whatever follows in
        // the same array. For example, starting at 8 and ending at 52 gives 44.
        return buf.position() - nOffset;
    }

    /**
     * parse
     * 
     * @param in
     * @throws XdrException
     * @throws IOException
     */
    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(in);

        // This form has no offset check. If a read fails partway through, the fields assigned
        // before the failure keep their new values.
        if (!bSubMessageFlag && nMsgID != dis.readInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        this.memberNo = Serializer.LoadLong(dis);
        this.rankingFactor = Serializer.LoadInt(dis);
        this.rankingScore = Serializer.LoadDouble(dis);
        this.rankingExtra = Serializer.LoadString(dis, "");
    }

    /**
     * length
     * 
     * @return
     */
    public int GetLength()
    {
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        nTotal += Serializer.GetLongLength(memberNo);
        nTotal += Serializer.GetIntLength(rankingFactor);
        nTotal += Serializer.GetDoubleLength(rankingScore);
        nTotal += Serializer.GetStringLength(rankingExtra, "");

        return nTotal;
    }

    /**
     * max length
     * 
     * @return
     */
    public int GetMaxLength()
    {
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        nTotal += Serializer.GetLongLength(memberNo);
        nTotal += Serializer.GetIntLength(rankingFactor);
        nTotal += Serializer.GetDoubleLength(rankingScore);
        // Using GetStringMaxLength here, where GetLength uses GetStringLength, is the only
        // difference between the two sums.
        nTotal += Serializer.GetStringMaxLength(rankingExtra, "");

        return nTotal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#GetName()
     */
    public String GetName()
    {
        return "RankingScore";
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#GetSubMessageFlag()
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#SetSubMessageFlag(boolean)
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#GetID()
     */
    public int GetID()
    {
        return nMsgID;

    }
}
