/*
 * Serializes one promotion as a Message2 record of ten fields: an int ID, eight strings and an int
 * reward quantity. startDate and endDate travel as plain strings and are not parsed here.
 * GetLength, GetMaxLength, both Loads and both Saves walk the fields in one shared order, and that
 * order is the wire format. When the sub-message flag is clear, nMsgID comes first and Load
 * verifies it; when it is set, the record starts at promotionId.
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
 * One promotion (AnsCheckPromotion.promoInfo and rewardInfo): promotionId, title, description,
 * imageUrl, linkUrl, startDate, endDate, rewardItemId, rewardQuantity, reserved.
 */
public class Promotion implements Message2
{
    public static final int nMsgID = 248510250;
    /**
     * Governs all six encoding methods at once, so it must be set before sizing, loading or
     * saving, and must match the peer's framing.
     */
    private boolean bSubMessageFlag = false;
    public int promotionId;
    public String title;
    public String description;
    public String imageUrl;
    public String linkUrl;
    public String startDate;
    public String endDate;
    public String rewardItemId;
    public int rewardQuantity;
    public String reserved;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "Promotion";
    }

    public int GetLength()
    {
        // Exact byte count: the ID term only when the flag is clear, then two int terms and eight
        // string terms.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetIntLength(promotionId);
        length += Serializer.GetStringLength(title, "");
        length += Serializer.GetStringLength(description, "");
        length += Serializer.GetStringLength(imageUrl, "");
        length += Serializer.GetStringLength(linkUrl, "");
        length += Serializer.GetStringLength(startDate, "");
        length += Serializer.GetStringLength(endDate, "");
        length += Serializer.GetStringLength(rewardItemId, "");
        length += Serializer.GetIntLength(rewardQuantity);
        length += Serializer.GetStringLength(reserved, "");
        return length;
    }

    public int GetMaxLength()
    {
        // Upper bound built from GetStringMaxLength for each of the eight strings; Save(byte[])
        // allocates exactly this much before writing.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetIntLength(promotionId);
        length += Serializer.GetStringMaxLength(title, "");
        length += Serializer.GetStringMaxLength(description, "");
        length += Serializer.GetStringMaxLength(imageUrl, "");
        length += Serializer.GetStringMaxLength(linkUrl, "");
        length += Serializer.GetStringMaxLength(startDate, "");
        length += Serializer.GetStringMaxLength(endDate, "");
        length += Serializer.GetStringMaxLength(rewardItemId, "");
        length += Serializer.GetIntLength(rewardQuantity);
        length += Serializer.GetStringMaxLength(reserved, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Guards only the start offset; a record truncated after it is left to ByteBuffer and
        // Serializer to detect.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("Promotion.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // The ID is consumed only when the flag is clear; a mismatch throws before promotionId is
        // overwritten.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("Promotion.Load() - Invalid message identifier");
        }
        // Fields are assigned one by one, so an exception on a later string leaves the earlier
        // fields already replaced.
        promotionId = Serializer.LoadInt(buff);
        title = Serializer.LoadString(buff, "");
        description = Serializer.LoadString(buff, "");
        imageUrl = Serializer.LoadString(buff, "");
        linkUrl = Serializer.LoadString(buff, "");
        startDate = Serializer.LoadString(buff, "");
        endDate = Serializer.LoadString(buff, "");
        rewardItemId = Serializer.LoadString(buff, "");
        rewardQuantity = Serializer.LoadInt(buff);
        reserved = Serializer.LoadString(buff, "");
        // Result is the byte count from offset, letting a caller parse several records placed back
        // to back in one array.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // Same ID check as the array form, but on a stream the failed readInt has already taken 4
        // bytes from it.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("Promotion.Load() - Invalid message identifier");
        }
        promotionId = Serializer.LoadInt(dis);
        title = Serializer.LoadString(dis, "");
        description = Serializer.LoadString(dis, "");
        imageUrl = Serializer.LoadString(dis, "");
        linkUrl = Serializer.LoadString(dis, "");
        startDate = Serializer.LoadString(dis, "");
        endDate = Serializer.LoadString(dis, "");
        rewardItemId = Serializer.LoadString(dis, "");
        rewardQuantity = Serializer.LoadInt(dis);
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        // Writes straight through to os in field order; the caller owns flushing and closing the
        // stream.
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveInt(dos, promotionId);
        Serializer.SaveString(dos, title, "");
        Serializer.SaveString(dos, description, "");
        Serializer.SaveString(dos, imageUrl, "");
        Serializer.SaveString(dos, linkUrl, "");
        Serializer.SaveString(dos, startDate, "");
        Serializer.SaveString(dos, endDate, "");
        Serializer.SaveString(dos, rewardItemId, "");
        Serializer.SaveInt(dos, rewardQuantity);
        Serializer.SaveString(dos, reserved, "");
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
        // GetMaxLength sizes the buffer; when the eight strings take less than their maximum, the
        // result is copied into an exact-length array.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveInt(buff, promotionId);
        Serializer.SaveString(buff, title, "");
        Serializer.SaveString(buff, description, "");
        Serializer.SaveString(buff, imageUrl, "");
        Serializer.SaveString(buff, linkUrl, "");
        Serializer.SaveString(buff, startDate, "");
        Serializer.SaveString(buff, endDate, "");
        Serializer.SaveString(buff, rewardItemId, "");
        Serializer.SaveInt(buff, rewardQuantity);
        Serializer.SaveString(buff, reserved, "");
        // Returning data itself when full avoids the second copy; either way the result's length
        // equals the bytes written.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
