/*
 * Encodes and decodes a request that carries a nested ReqHeader, a member number, a relation type
 * byte and a list of member numbers, through the XDR Serializer, to a byte array or a stream. The
 * list is written as a count followed by one long per element, and Load rebuilds it from that
 * count. Every element must be a Long; Save and both length methods check each element and throw
 * XdrException otherwise. Unless the sub-message flag is set, a 4-byte message ID leads and Load
 * checks it.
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
import java.util.Vector;

/**
 * Message : ReqAddInRelationList
 */
public class ReqAddInRelationList implements Message2
{

    /**
     * {@link ReqAddInRelationList}
     */
    public static final int nMsgID = 155525562;

    public long memberNo;

    /**
     * Written as a single byte after memberNo, so values outside the byte range cannot be carried.
     */
    public byte relationType;

    public ReqHeader header = new ReqHeader();

    /**
     * The raw Vector accepts any object on insertion. Non-Long elements are caught only when a
     * length method or Save walks the list.
     */
    public Vector memberNoList = new Vector();

    /**
     * When true, the ID is omitted from Save, from the Load checks and from both sums. Both sides
     * must agree on the setting.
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
        // GetMaxLength walks the list first, so a non-Long element throws here, before anything is
        // allocated or written.
        byte[] byteBuff = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(byteBuff);

        if (!bSubMessageFlag)
            buf.putInt(nMsgID);

        Serializer.SaveMessage(buf, header);
        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveByte(buf, relationType);

        // The count goes ahead of the elements so that Load knows how many longs to read. For
        // example, a list of 3 becomes a count of 3 followed by three longs.
        Serializer.SaveInt(buf, memberNoList.size());
        for (int idx = 0; idx < memberNoList.size(); idx++)
        {
            Object obj = memberNoList.elementAt(idx);

            if (!(obj instanceof Long))
                throw new XdrException(GetName() + ".GetLength() - "
                        + "Invalid element type. Element type must be " + "Long.");

            Serializer.SaveLong(buf, ((Long) obj).longValue());
        }

        // Trims the array to the bytes written in case the header used less than its computed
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
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);

        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveByte(dos, relationType);

        // The stream form has no length pass beforehand. A non-Long element throws after the count
        // and earlier elements have already gone to out.
        Serializer.SaveInt(dos, memberNoList.size());
        for (int idx = 0; idx < memberNoList.size(); idx++)
        {
            Object obj = memberNoList.elementAt(idx);

            if (!(obj instanceof Long))
                throw new XdrException(GetName() + ".GetLength() - "
                        + "Invalid element type. Element type must be " + "Long.");

            Serializer.SaveLong(dos, ((Long) obj).longValue());
        }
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

        // A wrong ID throws before the header, the fields or the list change.
        if (!bSubMessageFlag && nMsgID != buf.getInt())
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");

        Serializer.LoadMessage(buf, header);
        this.memberNo = Serializer.LoadLong(buf);
        this.relationType = Serializer.LoadByte(buf);

        // The list is cleared first so that a second Load replaces the old elements instead of
        // appending to them.
        memberNoList.clear();
        // Zero or a negative count leaves the list empty because the loop does not run. A count of
        // 3 reads three longs.
        int nMakeList = Serializer.LoadInt(buf);

        for (int idx = 0; idx < nMakeList; idx++)
        {
            Long obj = new Long(Serializer.LoadLong(buf));
            memberNoList.addElement(obj);
        }

        // Returns the bytes consumed, which include the count and every element.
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

        Serializer.LoadMessage(dis, header);
        this.memberNo = Serializer.LoadLong(dis);
        this.relationType = Serializer.LoadByte(dis);

        // Cleared for the same reason as in the array form. An IO failure partway through leaves
        // the list holding only the elements read so far.
        memberNoList.clear();
        int nMakeList = Serializer.LoadInt(dis);

        for (int idx = 0; idx < nMakeList; idx++)
        {
            Long obj = new Long(Serializer.LoadLong(dis));
            memberNoList.addElement(obj);
        }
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

        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetLongLength(memberNo);
        nTotal += Serializer.GetByteLength(relationType);

        // list size prefix
        nTotal += 4;
        // Each element adds its long length, so the total grows linearly with the list. A non-Long
        // element throws rather than being counted.
        for (int idx = 0; idx < memberNoList.size(); idx++)
        {
            Object obj = memberNoList.elementAt(idx);

            if (!(obj instanceof Long))
                throw new XdrException(GetName() + ".GetLength() - "
                        + "Invalid element type. Element type must be " + "Long.");

            nTotal += Serializer.GetLongLength(((Long) obj).longValue());
        }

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
        // Same sum as GetLength, because none of the fields has a separate maximum. Save relies on
        // this sum for its buffer.
        int nTotal = 0;

        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(nMsgID);

        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetLongLength(memberNo);
        nTotal += Serializer.GetByteLength(relationType);

        // list size prefix
        nTotal += 4;
        // The element check is repeated here, which is how a bad element stops Save before any
        // bytes are written.
        for (int idx = 0; idx < memberNoList.size(); idx++)
        {
            Object obj = memberNoList.elementAt(idx);

            if (!(obj instanceof Long))
                throw new XdrException(GetName() + ".GetLength() - "
                        + "Invalid element type. Element type must be " + "Long.");

            nTotal += Serializer.GetLongLength(((Long) obj).longValue());
        }

        return nTotal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see XDR.Message2#GetName()
     */
    public String GetName()
    {
        return "ReqAddInRelationList";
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
        // Returns the same ID that Save writes and Load checks when the flag is clear.
        return nMsgID;

    }
}
