/*
 * Converts a recommendation email request to and from bytes: a nested ReqHeader, memberNo as a
 * long, gameNo and osNo as ints, then the sender and receiver addresses as strings. GetMaxLength
 * sizes the array that Save() fills and trims, and both Load overloads read back what the Save
 * overloads write, with the ID present only while the sub-message flag is false.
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

/**
 * Recommendation email request (HSPSocial.sendRecommendingEmail), answered by
 * AnsSendRecommendEmail. Wire order is ID (top-level only), header, memberNo, gameNo, osNo,
 * senderEmailAddress, receiverEmailAddress.
 */
public class ReqSendRecommendEmail implements Message2
{
    /**
     * Must be the first int read by either Load for a top-level message, or an XdrException is
     * thrown.
     */
    public static final int nMsgID = 268078042;
    private boolean bSubMessageFlag = false;
    /**
     * Initialised with the object and filled in place by Load, since the field itself is never
     * reassigned here.
     */
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    public int osNo;
    public String senderEmailAddress;
    public String receiverEmailAddress;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqSendRecommendEmail";
    }

    public int GetLength() throws XdrException
    {
        // Differs from GetMaxLength only in the two address terms; header, memberNo, gameNo and
        // osNo use the same calls in both.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetIntLength(osNo);
        length += Serializer.GetStringLength(senderEmailAddress, "");
        length += Serializer.GetStringLength(receiverEmailAddress, "");
        return length;
    }

    public int GetMaxLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetIntLength(osNo);
        length += Serializer.GetStringMaxLength(senderEmailAddress, "");
        length += Serializer.GetStringMaxLength(receiverEmailAddress, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // A 0-length array always fails this check, since every offset is either negative or at
        // least data.length, which is 0.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ReqSendRecommendEmail.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // The ID read here advances the buffer, so the header starts right after it; with the flag
        // set, the header starts at the offset.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ReqSendRecommendEmail.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buff, header);
        memberNo = Serializer.LoadLong(buff);
        gameNo = Serializer.LoadInt(buff);
        osNo = Serializer.LoadInt(buff);
        senderEmailAddress = Serializer.LoadString(buff, "");
        receiverEmailAddress = Serializer.LoadString(buff, "");
        // Returns the bytes consumed, header included, so the next message in the same array
        // starts at offset plus this value.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // On a stream the ID check cannot be undone, and a wrong ID leaves the stream past those
        // four bytes.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ReqSendRecommendEmail.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        osNo = Serializer.LoadInt(dis);
        senderEmailAddress = Serializer.LoadString(dis, "");
        receiverEmailAddress = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        // The wrapper is never closed, so the caller keeps control of the underlying stream.
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveInt(dos, osNo);
        Serializer.SaveString(dos, senderEmailAddress, "");
        Serializer.SaveString(dos, receiverEmailAddress, "");
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean subMessageFlag)
    {
        bSubMessageFlag = subMessageFlag;
    }

    public byte[] Save() throws XdrException
    {
        // Filled from index 0 and trimmed below when the addresses take less than their maximum
        // length.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveMessage(buff, header);
        Serializer.SaveLong(buff, memberNo);
        Serializer.SaveInt(buff, gameNo);
        Serializer.SaveInt(buff, osNo);
        Serializer.SaveString(buff, senderEmailAddress, "");
        Serializer.SaveString(buff, receiverEmailAddress, "");
        // An exact fit returns the allocated array; e.g. 70 bytes written into an 80-byte bound
        // gives a 70-byte copy.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
