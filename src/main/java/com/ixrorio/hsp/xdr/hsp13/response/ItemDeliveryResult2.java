/*
 * Encodes and decodes a delivery result whose fixed part ends with three strings, errorKey,
 * errorMessage and deliveryReceipt, and whose tail is a counted list of nested
 * ItemGiveDetailResult messages. Both loaders clear the list before reading the count and then
 * append a new entry for each one read, so a reused instance keeps only the latest entries. Both
 * savers write the fields in the order the loaders read them, and Save() sizes its scratch array
 * from GetMaxLength and trims it afterwards. The sub-message flag decides whether the leading
 * identifier is counted, written and checked.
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
 * ItemDeliveryResult with the delivery receipt before the ItemGiveDetailResult list.
 */
public class ItemDeliveryResult2 implements Message2
{
    /**
     * Differs from ItemDeliveryResult's identifier, so a top-level load of one class's bytes into
     * the other fails the identifier check with XdrException.
     */
    public static final int nMsgID = 52430634;
    private boolean bSubMessageFlag = false;
    public long transactionId;
    public int result;
    public String errorKey;
    public String errorMessage;
    /**
     * Comes before the list in every path; moving it in one method alone would shift the count and
     * every entry after it.
     */
    public String deliveryReceipt;
    public Vector<ItemGiveDetailResult> itemGiveDetailResultList = new Vector<ItemGiveDetailResult>();

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ItemDeliveryResult2";
    }

    public int GetLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetLongLength(transactionId);
        length += Serializer.GetIntLength(result);
        length += Serializer.GetStringLength(errorKey, "");
        length += Serializer.GetStringLength(errorMessage, "");
        // Counted before the list, in the same position it takes on the wire.
        length += Serializer.GetStringLength(deliveryReceipt, "");
        length += Serializer.GetIntLength(itemGiveDetailResultList.size());
        for(ItemGiveDetailResult item : itemGiveDetailResultList) length += Serializer.GetMessageLength(item);
        return length;
    }

    public int GetMaxLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetLongLength(transactionId);
        length += Serializer.GetIntLength(result);
        length += Serializer.GetStringMaxLength(errorKey, "");
        length += Serializer.GetStringMaxLength(errorMessage, "");
        // Only the three strings use their maximum size; the nested entries are summed with
        // GetMessageLength, as in GetLength.
        length += Serializer.GetStringMaxLength(deliveryReceipt, "");
        length += Serializer.GetIntLength(itemGiveDetailResultList.size());
        for(ItemGiveDetailResult item : itemGiveDetailResultList) length += Serializer.GetMessageLength(item);
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects negative offsets and offsets at or past data.length before any read.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ItemDeliveryResult2.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ItemDeliveryResult2.Load() - Invalid message identifier");
        }
        transactionId = Serializer.LoadLong(buff);
        result = Serializer.LoadInt(buff);
        errorKey = Serializer.LoadString(buff, "");
        errorMessage = Serializer.LoadString(buff, "");
        // Read right after errorMessage and before the count, matching both Save methods.
        deliveryReceipt = Serializer.LoadString(buff, "");
        itemGiveDetailResultList.clear();
        // A count of zero or below makes the loop run no times, leaving the list empty.
        int itemGiveDetailResultList_num = Serializer.LoadInt(buff);
        for(int i = 0; i < itemGiveDetailResultList_num; i++)
        {
            // Each entry gets a new object, so entries loaded into the list never share state.
            ItemGiveDetailResult value = new ItemGiveDetailResult();
            Serializer.LoadMessage(buff, value);
            itemGiveDetailResultList.addElement(value);
        }
        // Returns the bytes consumed from offset, so a caller can step to the next message in the
        // same array.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // No offset check here; readInt throws EOFException if the stream ends before the
        // identifier.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ItemDeliveryResult2.Load() - Invalid message identifier");
        }
        transactionId = Serializer.LoadLong(dis);
        result = Serializer.LoadInt(dis);
        errorKey = Serializer.LoadString(dis, "");
        errorMessage = Serializer.LoadString(dis, "");
        deliveryReceipt = Serializer.LoadString(dis, "");
        itemGiveDetailResultList.clear();
        int itemGiveDetailResultList_num = Serializer.LoadInt(dis);
        for(int i = 0; i < itemGiveDetailResultList_num; i++)
        {
            ItemGiveDetailResult value = new ItemGiveDetailResult();
            Serializer.LoadMessage(dis, value);
            itemGiveDetailResultList.addElement(value);
        }
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveLong(dos, transactionId);
        Serializer.SaveInt(dos, result);
        Serializer.SaveString(dos, errorKey, "");
        Serializer.SaveString(dos, errorMessage, "");
        Serializer.SaveString(dos, deliveryReceipt, "");
        // The count comes from the same Vector that is iterated next, so it matches the entries
        // written.
        Serializer.SaveInt(dos, itemGiveDetailResultList.size());
        for(ItemGiveDetailResult item : itemGiveDetailResultList) Serializer.SaveMessage(dos, item);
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
        // Written into an upper-bound array; with 200 reserved and 164 written, a 164-byte copy is
        // returned, and an exact fit returns the array itself.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveLong(buff, transactionId);
        Serializer.SaveInt(buff, result);
        Serializer.SaveString(buff, errorKey, "");
        Serializer.SaveString(buff, errorMessage, "");
        Serializer.SaveString(buff, deliveryReceipt, "");
        Serializer.SaveInt(buff, itemGiveDetailResultList.size());
        for(ItemGiveDetailResult item : itemGiveDetailResultList) Serializer.SaveMessage(buff, item);
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
