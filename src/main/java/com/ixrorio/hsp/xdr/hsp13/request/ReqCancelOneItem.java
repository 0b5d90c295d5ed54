/*
 * Builds, measures and parses a request message holding a header, a member number, a game number,
 * one long sequence number and two strings. All methods handle the fields in one fixed order: the
 * optional int message ID, header, memberNo, gameNo, itemGiveDetailSequence, remark, then
 * requestIp. The private sub-message flag, read by every sizing, load and save method, decides
 * whether the leading ID is present. Save() into an array allocates from GetMaxLength and trims
 * the result to the bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
* \~english Request to cancel a single item give detail of a member.
*/
public class ReqCancelOneItem implements Message2 {
    /**
     * Written first and checked by both Load methods unless the instance is a sub-message.
     */
    public static final int nMsgID = 263934138;
    public ReqHeader header;
    public long memberNo;
    public int gameNo;
    /**
     * A single fixed-width long, so unlike a list it adds no count field to the encoding.
     */
    public long itemGiveDetailSequence;
    public String remark;
    public String requestIp;

    /**
     * Has to be set before Load or Save to match the producer of the bytes, or every later field
     * is read at a four-byte shift.
     */
    private boolean bSubMessageFlag;

    public ReqCancelOneItem() {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    /**
     * Exact size in write order; only the two strings can make it vary between instances.
     */
    public int GetLength() throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(itemGiveDetailSequence);
        nLength += Serializer.GetStringLength(remark, "");
        nLength += Serializer.GetStringLength(requestIp, "");
        return nLength;
    }

    /**
     * Same sum as GetLength except for the strings, which use GetStringMaxLength; Save() uses this
     * bound for its buffer.
     */
    public int GetMaxLength() throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(itemGiveDetailSequence);
        nLength += Serializer.GetStringMaxLength(remark, "");
        nLength += Serializer.GetStringMaxLength(requestIp, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqCancelOneItem";
    }

    public int GetID()
    {
        return nMsgID;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    public void SetSubMessageFlag(boolean bSet)
    {
        bSubMessageFlag = bSet;
    }

    /**
     * Returns the bytes consumed from nOffset onward; an offset below zero or at or past the array
     * end throws before any read.
     */
    public int Load(byte[] pPacket, int nOffset)
        throws XdrException, java.io.UnsupportedEncodingException
    {
        if (nOffset >= pPacket.length || nOffset < 0)
            throw new XdrException("ReqCancelOneItem.Load() - Invalid value of offset");
        ByteBuffer bbIn = ByteBuffer.wrap(pPacket);
        ((Buffer) bbIn).position( nOffset );

        // getInt is reached only when the flag is false, so a sub-message's first bytes are left
        // for the header.
        if (!bSubMessageFlag && nMsgID != bbIn.getInt())
            throw new XdrException("ReqCancelOneItem.Load() - Invalid message identifier");
        Serializer.LoadMessage(bbIn, header);
        memberNo = Serializer.LoadLong(bbIn);
        gameNo = Serializer.LoadInt(bbIn);
        itemGiveDetailSequence = Serializer.LoadLong(bbIn);
        remark = Serializer.LoadString(bbIn, "");
        requestIp = Serializer.LoadString(bbIn, "");
        // E.g. starting at 0 and ending at position 64 reports 64 consumed bytes.
        return (bbIn.position() - nOffset);
    }

    /**
     * Same field order as the array variant, read through a DataInputStream over isIn; no byte
     * count is returned.
     */
    public void Load(java.io.InputStream isIn)
        throws XdrException, java.io.IOException
    {
        DataInputStream disIn = new DataInputStream(isIn);
        if (!bSubMessageFlag && nMsgID != disIn.readInt())
            throw new XdrException("ReqCancelOneItem.Load() - Invalid message identifier");
        Serializer.LoadMessage(disIn, header);
        memberNo = Serializer.LoadLong(disIn);
        gameNo = Serializer.LoadInt(disIn);
        itemGiveDetailSequence = Serializer.LoadLong(disIn);
        remark = Serializer.LoadString(disIn, "");
        requestIp = Serializer.LoadString(disIn, "");
    }

    /**
     * Writes go directly to osOut through the unbuffered wrapper, which is not closed afterwards.
     */
    public void Save(java.io.OutputStream osOut)
        throws XdrException, java.io.IOException
    {
        DataOutputStream dosOut = new DataOutputStream(osOut);
        if (!bSubMessageFlag) {
            dosOut.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dosOut, header);
        Serializer.SaveLong(dosOut, memberNo);
        Serializer.SaveInt(dosOut, gameNo);
        Serializer.SaveLong(dosOut, itemGiveDetailSequence);
        Serializer.SaveString(dosOut, remark, "");
        Serializer.SaveString(dosOut, requestIp, "");
    }

    public byte[] Save()
        throws XdrException
    {
        // Allocates the upper bound so the strings always fit, then trims below.
        byte[] output = new byte[this.GetMaxLength()];
        ByteBuffer bbOut = ByteBuffer.wrap(output);

        if (!bSubMessageFlag) {
            bbOut.putInt(nMsgID);
        }
        Serializer.SaveMessage(bbOut, header);
        Serializer.SaveLong(bbOut, memberNo);
        Serializer.SaveInt(bbOut, gameNo);
        Serializer.SaveLong(bbOut, itemGiveDetailSequence);
        Serializer.SaveString(bbOut, remark, "");
        Serializer.SaveString(bbOut, requestIp, "");

        // The exact-length array is returned only when the bound was met; otherwise the written
        // prefix is copied into a new array.
        if (bbOut.position() != output.length) {
            byte[] packet_new;

            packet_new = new byte[bbOut.position()];
            System.arraycopy(output, 0, packet_new, 0, bbOut.position());

            return  packet_new;
        } else {
            return output;
        }
    }

}
