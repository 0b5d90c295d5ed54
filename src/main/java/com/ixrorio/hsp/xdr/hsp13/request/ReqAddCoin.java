/*
 * Encodes and decodes a coin-adding request through the XDR Serializer, to a byte array or a
 * stream. The request holds a nested ReqHeader, a target member, coin and item type codes, an
 * amount, a reason code, a sender, a memo, a random key and a checksum string. Save, Load and both
 * length methods walk the fields in one fixed order, beginning with the header and ending with
 * checksum; changing the order in one method breaks the others. Unless the sub-message flag is
 * set, a 4-byte message ID comes first and is checked on load. The class only carries randomKey
 * and checksum; no code here computes or verifies them.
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
 * Message : ReqAddCoin
 */
public class ReqAddCoin implements Message2
{

    /**
     * {@link ReqAddCoin}
     */
    public static final int nMsgID = 69193498;

    public long targetMemberNo;

    public String coinTypeCode;

    public String itemTypeCode;

    public long amount;

    public int reasonTypeCode;

    public long senderMemberNo;

    public String memo;

    public long randomKey;

    public String checksum;

    /**
     * The header starts out as a fresh instance that Load refills in place, so references to it
     * stay valid across loads.
     */
    public ReqHeader header = new ReqHeader();

    /**
     * When true, the ID is left out of Save, Load, GetLength and GetMaxLength alike. The reader
     * must use the same setting as the writer.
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
        // The four strings are counted at their maximum lengths, so this allocation is usually
        // larger than the encoded result and is trimmed below.
        byte[] byteBuff = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(byteBuff);

        if (!bSubMessageFlag)
            buf.putInt(nMsgID);

        // After the optional ID, the header comes first, ahead of every field. Load reads it back
        // at the same point.
        Serializer.SaveMessage(buf, header);
        Serializer.SaveLong(buf, targetMemberNo);
        // Each string goes through the Serializer with the same extra argument as the matching
        // LoadString, GetStringLength and GetStringMaxLength calls; they must stay in step.
        Serializer.SaveString(buf, coinTypeCode, "");
        Serializer.SaveString(buf, itemTypeCode, "");
        Serializer.SaveLong(buf, amount);
        Serializer.SaveInt(buf, reasonTypeCode);
        Serializer.SaveLong(buf, senderMemberNo);
        Serializer.SaveString(buf, memo, "");
        Serializer.SaveLong(buf, randomKey);
        // checksum is the last field written, and both Load methods read it last.
        Serializer.SaveString(buf, checksum, "");

        // Copies the written prefix. For example, an allocation of 300 bytes with 118 written
        // returns a 118-byte array.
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
        // The caller's stream is not closed here, so more data can follow on it.
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);

        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, targetMemberNo);
        Serializer.SaveString(dos, coinTypeCode, "");
        Serializer.SaveString(dos, itemTypeCode, "");
        Serializer.SaveLong(dos, amount);
        Serializer.SaveInt(dos, reasonTypeCode);
        Serializer.SaveLong(dos, senderMemberNo);
        Serializer.SaveString(dos, memo, "");
        Serializer.SaveLong(dos, randomKey);
        Serializer.SaveString(dos, checksum, "");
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
        // Rejects offsets outside the range from 0 up to, but not including, the array length,
        // before any bytes are touched.
        if (nOffset >= byteBuff.length || nOffset < 0)
            throw new XdrException(GetName() + ".Load() - Invalid " + "value of offset");

        ByteBuffer buf = ByteBuffer.wrap(byteBuff);
        buf.position(nOffset);

        // The ID is checked only when the flag is clear; a wrong ID throws before any field is
        // replaced.
        if (!bSubMessageFlag && nMsgID != buf.getInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        // Reads follow Save's order exactly; a single swapped line would shift every later field.
        Serializer.LoadMessage(buf, header);
        this.targetMemberNo = Serializer.LoadLong(buf);
        this.coinTypeCode = Serializer.LoadString(buf, "");
        this.itemTypeCode = Serializer.LoadString(buf, "");
        this.amount = Serializer.LoadLong(buf);
        this.reasonTypeCode = Serializer.LoadInt(buf);
        this.senderMemberNo = Serializer.LoadLong(buf);
        this.memo = Serializer.LoadString(buf, "");
        this.randomKey = Serializer.LoadLong(buf);
        this.checksum = Serializer.LoadString(buf, "");

        // Returns the bytes consumed from nOffset, so a caller can locate data that follows in the
        // same array.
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

        // The stream form has no offset check. An IO failure partway through leaves the earlier
        // fields already replaced.
        if (!bSubMessageFlag && nMsgID != dis.readInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(dis, header);
        this.targetMemberNo = Serializer.LoadLong(dis);
        this.coinTypeCode = Serializer.LoadString(dis, "");
        this.itemTypeCode = Serializer.LoadString(dis, "");
        this.amount = Serializer.LoadLong(dis);
        this.reasonTypeCode = Serializer.LoadInt(dis);
        this.senderMemberNo = Serializer.LoadLong(dis);
        this.memo = Serializer.LoadString(dis, "");
        this.randomKey = Serializer.LoadLong(dis);
        this.checksum = Serializer.LoadString(dis, "");
    }

    /**
     * length
     * 
     * @return
     * @throws XdrException
     */
    public int GetLength() throws XdrException
    {
        // The exact size uses each string's current length, while GetMaxLength uses each string's
        // maximum.
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetLongLength(targetMemberNo);
        nTotal += Serializer.GetStringLength(coinTypeCode, "");
        nTotal += Serializer.GetStringLength(itemTypeCode, "");
        nTotal += Serializer.GetLongLength(amount);
        nTotal += Serializer.GetIntLength(reasonTypeCode);
        nTotal += Serializer.GetLongLength(senderMemberNo);
        nTotal += Serializer.GetStringLength(memo, "");
        nTotal += Serializer.GetLongLength(randomKey);
        nTotal += Serializer.GetStringLength(checksum, "");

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
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetLongLength(targetMemberNo);
        // GetStringMaxLength is used for all four strings, which makes this sum an upper bound for
        // Save's buffer.
        nTotal += Serializer.GetStringMaxLength(coinTypeCode, "");
        nTotal += Serializer.GetStringMaxLength(itemTypeCode, "");
        nTotal += Serializer.GetLongLength(amount);
        nTotal += Serializer.GetIntLength(reasonTypeCode);
        nTotal += Serializer.GetLongLength(senderMemberNo);
        nTotal += Serializer.GetStringMaxLength(memo, "");
        nTotal += Serializer.GetLongLength(randomKey);
        nTotal += Serializer.GetStringMaxLength(checksum, "");

        // The result drives the array allocation in Save.
        return nTotal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#GetName()
     */
    public String GetName()
    {
        return "ReqAddCoin";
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
