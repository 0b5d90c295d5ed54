/*
 * Encodes and decodes a counted list of nested ProductInfo records, optionally preceded by a
 * message identifier. The sub-message flag decides whether that identifier is counted, written and
 * checked. Save() allocates its buffer from GetMaxLength and trims it to the bytes written. Both
 * Load methods rebuild the list from scratch, creating one ProductInfo per counted entry and
 * filling it through Serializer.LoadMessage.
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

public class ProductInfoResult implements Message2
{

    /**
     * When true, there is no leading identifier to count, write or check. Reader and writer must
     * use the same setting, or every later field is read at the wrong position.
     */
    private boolean bSubMessageFlag = false;
    /**
     * Entries must implement Message2 to be sized or saved. Loading always fills the list with new
     * ProductInfo instances.
     */
    public Vector productInfoList;
    public static final int nMsgID = 160290826;

    public ProductInfoResult()
    {
        productInfoList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetLength()
        throws XdrException
    {
        int msgPos = 0;
        if(!bSubMessageFlag)
        {
            msgPos += Serializer.GetIntLength(nMsgID);
        }
        // Four bytes for the element count written before the entries.
        msgPos += 4;
        for(int i = 0; i < productInfoList.size(); i++)
        {
            Object _entry = productInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                msgPos += Serializer.GetMessageLength(_msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return msgPos;
    }

    /**
     * Gives the same total as GetLength, since entries are measured with GetMessageLength in both.
     * Save() uses this as its array size.
     */
    public int GetMaxLength()
        throws XdrException
    {
        int msgPos = 0;
        if(!bSubMessageFlag)
        {
            msgPos += Serializer.GetIntLength(nMsgID);
        }
        msgPos += 4;
        for(int i = 0; i < productInfoList.size(); i++)
        {
            Object _entry = productInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                msgPos += Serializer.GetMessageLength(_msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
        return "ProductInfoResult";
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Offset must fall within [0, data.length), so an empty array always fails.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ProductInfoResult.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // On a mismatch the buffer has already moved past the four identifier bytes, but the list
        // is left untouched.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ProductInfoResult.Load() - Invalid message identifier");
        }
        // The list is cleared before the count is read, so a failure while reading entries leaves
        // it partly filled. A negative count adds nothing.
        productInfoList.clear();
        int _length = Serializer.LoadInt(buff);
        for(int i = 0; i < _length; i++)
        {
            ProductInfo _entry = new ProductInfo();
            Serializer.LoadMessage(buff, _entry);
            productInfoList.addElement(_entry);
        }

        // Number of bytes this record took, measured from the given offset.
        return buff.position() - offset;
    }

    /**
     * Same decoding as the array form, but the consumed length is not returned.
     */
    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ProductInfoResult.Load() - Invalid message identifier");
        }
        productInfoList.clear();
        int _length = Serializer.LoadInt(dis);
        for(int i = 0; i < _length; i++)
        {
            ProductInfo _entry = new ProductInfo();
            Serializer.LoadMessage(dis, _entry);
            productInfoList.addElement(_entry);
        }

    }

    /**
     * The size written first is the list size at the start of writing. A non-Message2 entry throws
     * after the earlier bytes have been sent.
     */
    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveInt(dos, productInfoList.size());
        for(int i = 0; i < productInfoList.size(); i++)
        {
            Object _entry = productInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                Serializer.SaveMessage(dos, _msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
     * Builds the array with GetMaxLength bytes of capacity, then returns either that array when
     * exactly full or a copy cut down to the bytes written.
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
        Serializer.SaveInt(buff, productInfoList.size());
        for(int i = 0; i < productInfoList.size(); i++)
        {
            Object _entry = productInfoList.elementAt(i);
            if(_entry instanceof Message2)
            {
                Message2 _msg = (Message2)_entry;
                Serializer.SaveMessage(buff, _msg);
                continue;
            } else
            {
                throw new XdrException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        byte dump[];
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
