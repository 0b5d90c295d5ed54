/*
 * Encodes one record to a byte array or stream and decodes it back: eleven scalar and string
 * fields followed by a counted list of nested sub-messages. GetLength and GetMaxLength compute the
 * size of that layout, and Save() uses GetMaxLength as its buffer capacity before trimming to the
 * bytes actually written. Each of the six size, load and save methods starts with the message
 * identifier unless the sub-message flag is set, so writer and reader must agree on that flag. The
 * wire order differs from the field declaration order, and all six methods must keep it identical.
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

public class ProductInfo implements Message2
{

    /**
     * When true, the leading identifier int is not counted, written or expected on read. Set it
     * before calling any size, load or save method, because each of them checks it.
     */
    private boolean bSubMessageFlag = false;
    public long validStartDate;
    public long validEndDate;
    public String storeId;
    public int gameNo;
    public String productId;
    public String deleteYn;
    /**
     * Size and save paths accept any Message2 element and throw XdrException on anything else.
     * Both Load methods refill the list with new ItemInfo objects.
     */
    public Vector itemInfoList;
    public double price;
    public String productName;
    public String productDescription;
    public String productInformation;
    public String currency;
    /**
     * Written first and compared on load whenever the sub-message flag is clear.
     */
    public static final int nMsgID = 23448938;

    public ProductInfo()
    {
        itemInfoList = new Vector();
        bSubMessageFlag = false;
    }

    /**
     * Sums the encoded size of each field in the same order Save writes them, then adds each
     * nested entry's message length. Throws XdrException at the first element that is not a
     * Message2.
     */
    public int GetLength()
        throws XdrException
    {
        int msgPos = 0;
        if(!bSubMessageFlag)
        {
            msgPos += Serializer.GetIntLength(nMsgID);
        }
        msgPos += Serializer.GetIntLength(gameNo);
        msgPos += Serializer.GetStringLength(storeId, "");
        msgPos += Serializer.GetStringLength(productId, "");
        msgPos += Serializer.GetStringLength(currency, "");
        msgPos += Serializer.GetStringLength(deleteYn, "");
        msgPos += Serializer.GetDoubleLength(price);
        msgPos += Serializer.GetStringLength(productName, "");
        msgPos += Serializer.GetStringLength(productDescription, "");
        msgPos += Serializer.GetStringLength(productInformation, "");
        msgPos += Serializer.GetLongLength(validStartDate);
        msgPos += Serializer.GetLongLength(validEndDate);
        // A fixed 4 bytes for the element count that both Save methods write ahead of the entries.
        msgPos += 4;
        for(int i = 0; i < itemInfoList.size(); i++)
        {
            Object _entry = itemInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                msgPos += Serializer.GetMessageLength(_msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return msgPos;
    }

    /**
     * Same walk as GetLength, except strings are measured with GetStringMaxLength. Save()
     * allocates exactly this many bytes, so a result smaller than what Save writes makes a
     * ByteBuffer put throw BufferOverflowException.
     */
    public int GetMaxLength()
        throws XdrException
    {
        int msgPos = 0;
        if(!bSubMessageFlag)
        {
            msgPos += Serializer.GetIntLength(nMsgID);
        }
        msgPos += Serializer.GetIntLength(gameNo);
        msgPos += Serializer.GetStringMaxLength(storeId, "");
        msgPos += Serializer.GetStringMaxLength(productId, "");
        msgPos += Serializer.GetStringMaxLength(currency, "");
        msgPos += Serializer.GetStringMaxLength(deleteYn, "");
        msgPos += Serializer.GetDoubleLength(price);
        msgPos += Serializer.GetStringMaxLength(productName, "");
        msgPos += Serializer.GetStringMaxLength(productDescription, "");
        msgPos += Serializer.GetStringMaxLength(productInformation, "");
        msgPos += Serializer.GetLongLength(validStartDate);
        msgPos += Serializer.GetLongLength(validEndDate);
        msgPos += 4;
        for(int i = 0; i < itemInfoList.size(); i++)
        {
            Object _entry = itemInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                msgPos += Serializer.GetMessageLength(_msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return msgPos;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ProductInfo";
    }

    /**
     * Returns the bytes consumed from offset, so a caller can step past this record to whatever
     * follows. Fields are assigned one by one, so an exception partway leaves the earlier fields
     * already replaced.
     */
    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Offset must lie in [0, data.length), so an empty array always throws here.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ProductInfo.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // Reading the identifier advances the buffer even when it does not match. On a mismatch no
        // field has been changed yet.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ProductInfo.Load() - Invalid message identifier");
        }
        gameNo = Serializer.LoadInt(buff);
        storeId = Serializer.LoadString(buff, "");
        productId = Serializer.LoadString(buff, "");
        currency = Serializer.LoadString(buff, "");
        deleteYn = Serializer.LoadString(buff, "");
        price = Serializer.LoadDouble(buff);
        productName = Serializer.LoadString(buff, "");
        productDescription = Serializer.LoadString(buff, "");
        productInformation = Serializer.LoadString(buff, "");
        validStartDate = Serializer.LoadLong(buff);
        validEndDate = Serializer.LoadLong(buff);
        // Clearing first makes a reload replace the earlier entries rather than append to them. A
        // negative count reads no entries.
        itemInfoList.clear();
        int _length = Serializer.LoadInt(buff);
        for(int i = 0; i < _length; i++)
        {
            ItemInfo _entry = new ItemInfo();
            Serializer.LoadMessage(buff, _entry);
            itemInfoList.addElement(_entry);
        }

        // For example, starting at offset 10 and ending at position 74 returns 64.
        return buff.position() - offset;
    }

    /**
     * Reads the same layout through a DataInputStream but returns no byte count, so the caller
     * cannot tell how far the stream advanced. A failed identifier check has already consumed four
     * bytes.
     */
    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ProductInfo.Load() - Invalid message identifier");
        }
        gameNo = Serializer.LoadInt(dis);
        storeId = Serializer.LoadString(dis, "");
        productId = Serializer.LoadString(dis, "");
        currency = Serializer.LoadString(dis, "");
        deleteYn = Serializer.LoadString(dis, "");
        price = Serializer.LoadDouble(dis);
        productName = Serializer.LoadString(dis, "");
        productDescription = Serializer.LoadString(dis, "");
        productInformation = Serializer.LoadString(dis, "");
        validStartDate = Serializer.LoadLong(dis);
        validEndDate = Serializer.LoadLong(dis);
        itemInfoList.clear();
        int _length = Serializer.LoadInt(dis);
        for(int i = 0; i < _length; i++)
        {
            ItemInfo _entry = new ItemInfo();
            Serializer.LoadMessage(dis, _entry);
            itemInfoList.addElement(_entry);
        }

    }

    /**
     * Writes the layout that GetLength measures, taking the count from the list's current size. An
     * entry that is not a Message2 throws after the earlier bytes have already gone to the stream.
     */
    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, storeId, "");
        Serializer.SaveString(dos, productId, "");
        Serializer.SaveString(dos, currency, "");
        Serializer.SaveString(dos, deleteYn, "");
        Serializer.SaveDouble(dos, price);
        Serializer.SaveString(dos, productName, "");
        Serializer.SaveString(dos, productDescription, "");
        Serializer.SaveString(dos, productInformation, "");
        Serializer.SaveLong(dos, validStartDate);
        Serializer.SaveLong(dos, validEndDate);
        // This count must equal the number of entries written below, because Load reads exactly
        // that many entries back.
        Serializer.SaveInt(dos, itemInfoList.size());
        for(int i = 0; i < itemInfoList.size(); i++)
        {
            Object _entry = itemInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                Serializer.SaveMessage(dos, _msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean subMessageFlag)
    {
        bSubMessageFlag = subMessageFlag;
    }

    /**
     * Encodes into an array of GetMaxLength bytes.
     */
    public byte[] Save()
        throws XdrException
    {
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveInt(buff, gameNo);
        Serializer.SaveString(buff, storeId, "");
        Serializer.SaveString(buff, productId, "");
        Serializer.SaveString(buff, currency, "");
        Serializer.SaveString(buff, deleteYn, "");
        Serializer.SaveDouble(buff, price);
        Serializer.SaveString(buff, productName, "");
        Serializer.SaveString(buff, productDescription, "");
        Serializer.SaveString(buff, productInformation, "");
        Serializer.SaveLong(buff, validStartDate);
        Serializer.SaveLong(buff, validEndDate);
        Serializer.SaveInt(buff, itemInfoList.size());
        for(int i = 0; i < itemInfoList.size(); i++)
        {
            Object _entry = itemInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                Serializer.SaveMessage(buff, _msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        byte dump[];
        // If the array is exactly full it is returned as is; otherwise a trimmed copy is returned.
        // For example, 120 bytes allocated and 96 written gives a 96-byte array.
        if(buff.position() != data.length)
        {
            dump = new byte[buff.position()];
            System.arraycopy(data, 0, dump, 0, buff.position());
        } else
        {
            dump = data;
        }
        return dump;
    }
}
