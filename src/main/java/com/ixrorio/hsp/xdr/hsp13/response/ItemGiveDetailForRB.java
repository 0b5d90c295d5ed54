/*
 * Encodes and decodes one per-item give result as a Message2 record, in the fixed field order
 * itemId, quantity, result, errorKey, errorMessage. GetLength and GetMaxLength add up per-field
 * sizes from Serializer. The byte-array Save sizes its buffer from GetMaxLength, and both Load
 * overloads read the fields back in the same order. Unless the sub-message flag is set, the record
 * starts with nMsgID, which Load checks before any field, so writer and reader must agree on the
 * flag.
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

/**
 * Per-item part of an ItemGiveDetailResult: itemId, quantity, result, errorKey, errorMessage.
 */
public class ItemGiveDetailForRB implements Message2
{
    public static final int nMsgID = 209238490;
    /**
     * When true, the int ID is left out of lengths, writes and reads, so the bytes begin directly
     * with itemId.
     */
    private boolean bSubMessageFlag = false;
    public String itemId;
    public int quantity;
    public int result;
    public String errorKey;
    public String errorMessage;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ItemGiveDetailForRB";
    }

    public int GetLength()
    {
        // The ID's size counts only when the flag is clear; the field terms below must keep the
        // same order and number as in Load and Save.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetStringLength(itemId, "");
        length += Serializer.GetIntLength(quantity);
        length += Serializer.GetIntLength(result);
        length += Serializer.GetStringLength(errorKey, "");
        length += Serializer.GetStringLength(errorMessage, "");
        return length;
    }

    public int GetMaxLength()
    {
        // Uses each string's maximum size so the byte-array Save can allocate once; if this bound
        // falls below what the writes take, that buffer overflows.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetStringMaxLength(itemId, "");
        length += Serializer.GetIntLength(quantity);
        length += Serializer.GetIntLength(result);
        length += Serializer.GetStringMaxLength(errorKey, "");
        length += Serializer.GetStringMaxLength(errorMessage, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects a negative offset and one at or past the end; for a 10-byte array, offset 10
        // throws here instead of on the first read.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ItemGiveDetailForRB.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ItemGiveDetailForRB.Load() - Invalid message identifier");
        }
        itemId = Serializer.LoadString(buff, "");
        quantity = Serializer.LoadInt(buff);
        result = Serializer.LoadInt(buff);
        errorKey = Serializer.LoadString(buff, "");
        errorMessage = Serializer.LoadString(buff, "");
        // Returns the bytes consumed, not the end position: starting at offset 8 and ending at
        // position 30 gives 22, which a caller can add to reach the next record.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ItemGiveDetailForRB.Load() - Invalid message identifier");
        }
        itemId = Serializer.LoadString(dis, "");
        quantity = Serializer.LoadInt(dis);
        result = Serializer.LoadInt(dis);
        errorKey = Serializer.LoadString(dis, "");
        errorMessage = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveString(dos, itemId, "");
        Serializer.SaveInt(dos, quantity);
        Serializer.SaveInt(dos, result);
        Serializer.SaveString(dos, errorKey, "");
        Serializer.SaveString(dos, errorMessage, "");
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean subMessageFlag)
    {
        bSubMessageFlag = subMessageFlag;
    }

    public byte[] Save()
    {
        // The fields are written into a buffer of the maximum size; the array is returned as is
        // only when they filled it exactly, otherwise just the written prefix is copied out.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveString(buff, itemId, "");
        Serializer.SaveInt(buff, quantity);
        Serializer.SaveInt(buff, result);
        Serializer.SaveString(buff, errorKey, "");
        Serializer.SaveString(buff, errorMessage, "");
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
