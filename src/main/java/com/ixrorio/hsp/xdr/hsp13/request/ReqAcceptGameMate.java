/*
 * Encodes and decodes a request that carries a nested ReqHeader, a game number and two member
 * numbers, memberNo and opponent, through the XDR Serializer. It can target a byte array or a
 * stream. The wire order is header, gameNo, memberNo, opponent, which is not the order the fields
 * are declared in. Save, Load and both length methods must all keep that wire order. Unless the
 * sub-message flag is set, the 4-byte message ID comes first and Load rejects a mismatch. There
 * are no string fields, so GetLength and GetMaxLength add up the same terms.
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

/**
 * Message : ReqAcceptGameMate
 */
public class ReqAcceptGameMate implements Message2
{

    /**
     * {@link ReqAcceptGameMate}
     */
    public static final int nMsgID = 14371754;

    public long memberNo;

    public int gameNo;

    public long opponent;

    /**
     * The header is created with the object, so a fresh instance can be saved without setup. Load
     * passes this same instance to LoadMessage instead of assigning a new header.
     */
    public ReqHeader header = new ReqHeader();

    /**
     * When true, the ID is skipped on write, on read and in both length sums. Both sides must use
     * the same setting, or every field is read 4 bytes out of place.
     */
    private boolean bSubMessageFlag = false;

    /**
     * serialize
     * 
     * @return
     * @throws XdrException
     */
    public byte[] Save() throws XdrException
    {
        // An XdrException from the length calculation, such as one raised for the header, surfaces
        // here before anything is allocated or written.
        byte[] byteBuff = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(byteBuff);

        if (!bSubMessageFlag)
            buf.putInt(nMsgID);

        // The header is written first after the optional ID, and both Load methods read it back
        // from that position.
        Serializer.SaveMessage(buf, header);
        Serializer.SaveInt(buf, gameNo);
        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveLong(buf, opponent);

        // Keeps only the bytes actually written in case the header used less than its computed
        // length.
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
     * @throws XdrException
     * @throws IOException
     */
    public void Save(OutputStream out) throws XdrException, IOException
    {
        // The caller keeps ownership of out; it is neither flushed nor closed here.
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveLong(dos, opponent);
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
        // The offset must lie in the range from 0 up to, but not including, the array length;
        // anything else throws before reading starts.
        if (nOffset >= byteBuff.length || nOffset < 0)
            throw new XdrException(GetName() + ".Load() - Invalid " + "value of offset");

        ByteBuffer buf = ByteBuffer.wrap(byteBuff);
        buf.position(nOffset);

        // The ID is read only when the flag is clear. A wrong ID throws before the header or any
        // field changes.
        if (!bSubMessageFlag && nMsgID != buf.getInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(buf, header);
        this.gameNo = Serializer.LoadInt(buf);
        this.memberNo = Serializer.LoadLong(buf);
        this.opponent = Serializer.LoadLong(buf);

        // Returns the bytes consumed, including the ID and the header. For example, starting at 0
        // and ending at 40 returns 40, which tells the caller where the next data begins.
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

        if (!bSubMessageFlag && nMsgID != dis.readInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        // A failure partway through leaves the header and any fields read so far updated.
        Serializer.LoadMessage(dis, header);
        this.gameNo = Serializer.LoadInt(dis);
        this.memberNo = Serializer.LoadLong(dis);
        this.opponent = Serializer.LoadLong(dis);
    }

    /**
     * length
     * 
     * @return
     * @throws XdrException
     */
    public int GetLength() throws XdrException
    {
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        // The header's encoded length is part of both sums, so Save's buffer grows with whatever
        // the header holds.
        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetIntLength(gameNo);
        nTotal += Serializer.GetLongLength(memberNo);
        nTotal += Serializer.GetLongLength(opponent);

        return nTotal;
    }

    /**
     * max length
     * 
     * @return
     * @throws XdrException
     */
    public int GetMaxLength() throws XdrException
    {
        // Same sum as GetLength, because none of the fields has a separate maximum length.
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetIntLength(gameNo);
        nTotal += Serializer.GetLongLength(memberNo);
        nTotal += Serializer.GetLongLength(opponent);

        return nTotal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#GetName()
     */
    public String GetName()
    {
        return "ReqAcceptGameMate";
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
