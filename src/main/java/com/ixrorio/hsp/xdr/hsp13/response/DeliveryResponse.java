/*
 * Encodes and decodes a delivery record: ids, a requester, an event number, a status, a code, a
 * time and a message, then five separately counted lists and a final receipt string. Each list
 * goes on the wire as an int count followed by that many elements. Both loaders clear each list
 * before refilling it, so loading into a reused instance replaces entries rather than adding to
 * them. GetLength and GetMaxLength walk the fields in the same order that Save and Load use, and
 * Save() sizes its buffer from GetMaxLength. Setting the sub-message flag drops the leading
 * identifier from every one of these paths.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.Vector;

/**
 * Item delivery state, laid out like DeliveryResponse2 without compactJsonResult and itemGiveInfos.
 */
public class DeliveryResponse implements Message2
{
    /**
     * Written first and checked first whenever the sub-message flag is clear; both loaders throw
     * XdrException on a mismatch.
     */
    public static final int nMsgID = 105170746;
    private boolean bSubMessageFlag = false;
    public long deliveryTxId;
    public long memberNo;
    public int gameNo;
    public String requester;
    public int eventNo;
    public String deliveryStatus;
    public int code;
    public long currentTime;
    public String message;
    /**
     * Each of the five lists has its own count on the wire, and nothing in this class keeps their
     * sizes equal to one another.
     */
    public Vector<Long> itemDeliverySequences = new Vector<Long>();
    public Vector<String> itemIds = new Vector<String>();
    public Vector<Integer> itemQuantities = new Vector<Integer>();
    public Vector<String> itemGiveReasonCodes = new Vector<String>();
    public Vector<String> itemGiveReasonKeys = new Vector<String>();
    /**
     * Written last, after all five lists, so a reader must consume every list before it reaches
     * this string.
     */
    public String deliveryReceipt;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "DeliveryResponse";
    }

    public int GetLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetLongLength(deliveryTxId);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringLength(requester, "");
        length += Serializer.GetIntLength(eventNo);
        length += Serializer.GetStringLength(deliveryStatus, "");
        length += Serializer.GetIntLength(code);
        length += Serializer.GetLongLength(currentTime);
        length += Serializer.GetStringLength(message, "");
        // Long elements are counted at a fixed 8 bytes each instead of through Serializer, so 3
        // sequences add 24 bytes plus the length of their count int.
        length += Serializer.GetIntLength(itemDeliverySequences.size());
        length += itemDeliverySequences.size() * 8;
        length += Serializer.GetIntLength(itemIds.size());
        // String lists need a sum per element because the encoded size of each string depends on
        // its content.
        for(String item : itemIds) length += Serializer.GetStringLength(item, "");
        length += Serializer.GetIntLength(itemQuantities.size());
        // Int elements are counted at 4 bytes each: 5 quantities add 20 bytes plus the count.
        length += itemQuantities.size() * 4;
        length += Serializer.GetIntLength(itemGiveReasonCodes.size());
        for(String item : itemGiveReasonCodes) length += Serializer.GetStringLength(item, "");
        length += Serializer.GetIntLength(itemGiveReasonKeys.size());
        for(String item : itemGiveReasonKeys) length += Serializer.GetStringLength(item, "");
        length += Serializer.GetStringLength(deliveryReceipt, "");
        return length;
    }

    public int GetMaxLength() throws XdrException
    {
        // Mirrors GetLength field for field; only the string terms switch to their maximum size,
        // while the 8- and 4-byte element terms stay the same.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetLongLength(deliveryTxId);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringMaxLength(requester, "");
        length += Serializer.GetIntLength(eventNo);
        length += Serializer.GetStringMaxLength(deliveryStatus, "");
        length += Serializer.GetIntLength(code);
        length += Serializer.GetLongLength(currentTime);
        length += Serializer.GetStringMaxLength(message, "");
        length += Serializer.GetIntLength(itemDeliverySequences.size());
        length += itemDeliverySequences.size() * 8;
        length += Serializer.GetIntLength(itemIds.size());
        for(String item : itemIds) length += Serializer.GetStringMaxLength(item, "");
        length += Serializer.GetIntLength(itemQuantities.size());
        length += itemQuantities.size() * 4;
        length += Serializer.GetIntLength(itemGiveReasonCodes.size());
        for(String item : itemGiveReasonCodes) length += Serializer.GetStringMaxLength(item, "");
        length += Serializer.GetIntLength(itemGiveReasonKeys.size());
        for(String item : itemGiveReasonKeys) length += Serializer.GetStringMaxLength(item, "");
        length += Serializer.GetStringMaxLength(deliveryReceipt, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Negative offsets and offsets at or past the end are rejected before any read, so an
        // empty array always throws here.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("DeliveryResponse.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // Reads four big-endian bytes; if fewer remain, ByteBuffer throws BufferUnderflowException
        // before the comparison.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("DeliveryResponse.Load() - Invalid message identifier");
        }
        deliveryTxId = Serializer.LoadLong(buff);
        memberNo = Serializer.LoadLong(buff);
        gameNo = Serializer.LoadInt(buff);
        requester = Serializer.LoadString(buff, "");
        eventNo = Serializer.LoadInt(buff);
        deliveryStatus = Serializer.LoadString(buff, "");
        code = Serializer.LoadInt(buff);
        currentTime = Serializer.LoadLong(buff);
        message = Serializer.LoadString(buff, "");
        // Cleared before the count is read, so entries from an earlier load do not survive; if a
        // later read fails, the list may be left partly filled and earlier fields already
        // overwritten.
        itemDeliverySequences.clear();
        // A count of zero or below makes the loop run no times and leaves the list empty.
        int itemDeliverySequences_num = Serializer.LoadInt(buff);
        for(int i = 0; i < itemDeliverySequences_num; i++)
        {
            // Reads exactly as many longs as the count says, each boxed into the Vector in wire
            // order.
            itemDeliverySequences.addElement(Serializer.LoadLong(buff));
        }
        itemIds.clear();
        int itemIds_num = Serializer.LoadInt(buff);
        for(int i = 0; i < itemIds_num; i++)
        {
            itemIds.addElement(Serializer.LoadString(buff, ""));
        }
        itemQuantities.clear();
        int itemQuantities_num = Serializer.LoadInt(buff);
        for(int i = 0; i < itemQuantities_num; i++)
        {
            itemQuantities.addElement(Serializer.LoadInt(buff));
        }
        itemGiveReasonCodes.clear();
        int itemGiveReasonCodes_num = Serializer.LoadInt(buff);
        for(int i = 0; i < itemGiveReasonCodes_num; i++)
        {
            itemGiveReasonCodes.addElement(Serializer.LoadString(buff, ""));
        }
        itemGiveReasonKeys.clear();
        int itemGiveReasonKeys_num = Serializer.LoadInt(buff);
        for(int i = 0; i < itemGiveReasonKeys_num; i++)
        {
            itemGiveReasonKeys.addElement(Serializer.LoadString(buff, ""));
        }
        // Read only after all five lists, which matches its position in both Save methods.
        deliveryReceipt = Serializer.LoadString(buff, "");
        // Bytes consumed from offset: reading from 0 to position 140 returns 140.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // The stream variant makes no offset check, only the identifier check; readInt throws
        // EOFException if the stream ends first.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("DeliveryResponse.Load() - Invalid message identifier");
        }
        deliveryTxId = Serializer.LoadLong(dis);
        memberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        requester = Serializer.LoadString(dis, "");
        eventNo = Serializer.LoadInt(dis);
        deliveryStatus = Serializer.LoadString(dis, "");
        code = Serializer.LoadInt(dis);
        currentTime = Serializer.LoadLong(dis);
        message = Serializer.LoadString(dis, "");
        // Same clear-then-fill as the array loader, so both loaders leave the same state for the
        // same bytes.
        itemDeliverySequences.clear();
        int itemDeliverySequences_num = Serializer.LoadInt(dis);
        for(int i = 0; i < itemDeliverySequences_num; i++)
        {
            itemDeliverySequences.addElement(Serializer.LoadLong(dis));
        }
        itemIds.clear();
        int itemIds_num = Serializer.LoadInt(dis);
        for(int i = 0; i < itemIds_num; i++)
        {
            itemIds.addElement(Serializer.LoadString(dis, ""));
        }
        itemQuantities.clear();
        int itemQuantities_num = Serializer.LoadInt(dis);
        for(int i = 0; i < itemQuantities_num; i++)
        {
            itemQuantities.addElement(Serializer.LoadInt(dis));
        }
        itemGiveReasonCodes.clear();
        int itemGiveReasonCodes_num = Serializer.LoadInt(dis);
        for(int i = 0; i < itemGiveReasonCodes_num; i++)
        {
            itemGiveReasonCodes.addElement(Serializer.LoadString(dis, ""));
        }
        itemGiveReasonKeys.clear();
        int itemGiveReasonKeys_num = Serializer.LoadInt(dis);
        for(int i = 0; i < itemGiveReasonKeys_num; i++)
        {
            itemGiveReasonKeys.addElement(Serializer.LoadString(dis, ""));
        }
        deliveryReceipt = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        // The order of writes below is the layout both loaders expect; the identifier is skipped
        // for a sub-message.
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveLong(dos, deliveryTxId);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, requester, "");
        Serializer.SaveInt(dos, eventNo);
        Serializer.SaveString(dos, deliveryStatus, "");
        Serializer.SaveInt(dos, code);
        Serializer.SaveLong(dos, currentTime);
        Serializer.SaveString(dos, message, "");
        Serializer.SaveInt(dos, itemDeliverySequences.size());
        // Each Long is unboxed when passed to SaveLong, so a null element throws
        // NullPointerException.
        for(Long item : itemDeliverySequences) Serializer.SaveLong(dos, item);
        Serializer.SaveInt(dos, itemIds.size());
        for(String item : itemIds) Serializer.SaveString(dos, item, "");
        Serializer.SaveInt(dos, itemQuantities.size());
        // Same unboxing applies to Integer elements, so the list must hold no nulls.
        for(Integer item : itemQuantities) Serializer.SaveInt(dos, item);
        Serializer.SaveInt(dos, itemGiveReasonCodes.size());
        for(String item : itemGiveReasonCodes) Serializer.SaveString(dos, item, "");
        Serializer.SaveInt(dos, itemGiveReasonKeys.size());
        for(String item : itemGiveReasonKeys) Serializer.SaveString(dos, item, "");
        Serializer.SaveString(dos, deliveryReceipt, "");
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
        // The scratch array is sized by the upper bound, so it is at least as long as the bytes
        // written.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveLong(buff, deliveryTxId);
        Serializer.SaveLong(buff, memberNo);
        Serializer.SaveInt(buff, gameNo);
        Serializer.SaveString(buff, requester, "");
        Serializer.SaveInt(buff, eventNo);
        Serializer.SaveString(buff, deliveryStatus, "");
        Serializer.SaveInt(buff, code);
        Serializer.SaveLong(buff, currentTime);
        Serializer.SaveString(buff, message, "");
        Serializer.SaveInt(buff, itemDeliverySequences.size());
        for(Long item : itemDeliverySequences) Serializer.SaveLong(buff, item);
        Serializer.SaveInt(buff, itemIds.size());
        for(String item : itemIds) Serializer.SaveString(buff, item, "");
        Serializer.SaveInt(buff, itemQuantities.size());
        for(Integer item : itemQuantities) Serializer.SaveInt(buff, item);
        Serializer.SaveInt(buff, itemGiveReasonCodes.size());
        for(String item : itemGiveReasonCodes) Serializer.SaveString(buff, item, "");
        Serializer.SaveInt(buff, itemGiveReasonKeys.size());
        for(String item : itemGiveReasonKeys) Serializer.SaveString(buff, item, "");
        Serializer.SaveString(buff, deliveryReceipt, "");
        // The array is returned as is only when the bound was met exactly; with 300 reserved and
        // 212 written, a 212-byte copy is returned.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
