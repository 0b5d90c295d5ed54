/*
 * Builds, measures and parses an authentication request holding a header, a member number and a
 * ticket string, in the order: optional int message ID, header, memberNo, authTicket. Its layout
 * matches ReqCheckAuthTicket field for field; only the message ID and the name differ, so the ID
 * is what tells the two apart on load. The private sub-message flag, read by every method, decides
 * whether that ID is present. Save() into an array allocates from GetMaxLength and trims to the
 * bytes written.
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
* \~english Authentication process request
*/
public class ReqCheckAuthTicket2 implements Message2 {
    /**
     * Checked on load against the first int, which is how this message is told apart from one of
     * the same layout.
     */
    public static final int nMsgID = 159336826;
    public ReqHeader header;
    public long memberNo;
    public String authTicket;

    /**
     * When true the ID is neither counted, written nor expected, so reader and writer must agree
     * on it.
     */
    private boolean bSubMessageFlag;

    public ReqCheckAuthTicket2() {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    /**
     * Exact encoded size, in write order.
     */
    public int GetLength() throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(authTicket, "");
        return nLength;
    }

    /**
     * Like GetLength but with GetStringMaxLength for the ticket, giving the allocation size for
     * Save().
     */
    public int GetMaxLength() throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(authTicket, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqCheckAuthTicket2";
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
     * Reads from nOffset and returns the bytes consumed; the offset must be in 0 to pPacket.length
     * - 1.
     */
    public int Load(byte[] pPacket, int nOffset)
        throws XdrException, java.io.UnsupportedEncodingException
    {
        if (nOffset >= pPacket.length || nOffset < 0)
            throw new XdrException("ReqCheckAuthTicket2.Load() - Invalid value of offset");
        ByteBuffer bbIn = ByteBuffer.wrap(pPacket);
        ((Buffer) bbIn).position( nOffset );

        // A differing ID throws before any other field is touched.
        if (!bSubMessageFlag && nMsgID != bbIn.getInt())
            throw new XdrException("ReqCheckAuthTicket2.Load() - Invalid message identifier");
        Serializer.LoadMessage(bbIn, header);
        memberNo = Serializer.LoadLong(bbIn);
        authTicket = Serializer.LoadString(bbIn, "");
        return (bbIn.position() - nOffset);
    }

    /**
     * Same order as the array variant; reports no length and does no offset check.
     */
    public void Load(java.io.InputStream isIn)
        throws XdrException, java.io.IOException
    {
        DataInputStream disIn = new DataInputStream(isIn);
        if (!bSubMessageFlag && nMsgID != disIn.readInt())
            throw new XdrException("ReqCheckAuthTicket2.Load() - Invalid message identifier");
        Serializer.LoadMessage(disIn, header);
        memberNo = Serializer.LoadLong(disIn);
        authTicket = Serializer.LoadString(disIn, "");
    }

    /**
     * No buffering in the wrapper, so each field reaches osOut as it is written.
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
        Serializer.SaveString(dosOut, authTicket, "");
    }

    public byte[] Save()
        throws XdrException
    {
        // Uses the upper bound so the string always fits.
        byte[] output = new byte[this.GetMaxLength()];
        ByteBuffer bbOut = ByteBuffer.wrap(output);

        if (!bSubMessageFlag) {
            bbOut.putInt(nMsgID);
        }
        Serializer.SaveMessage(bbOut, header);
        Serializer.SaveLong(bbOut, memberNo);
        Serializer.SaveString(bbOut, authTicket, "");

        // Trims to the written length only when it fell short of the bound.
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
