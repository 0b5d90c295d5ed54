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
 * Response message carrying a header and three coin balances. Every length, Load and Save method
 * handles the fields in the same order: optional ID, header, free, paid, total. Reordering any one
 * of them breaks the wire format.
 */
public class AnsGetCachedCoinBalance implements Message2
{
    /**
     * Written first unless the sub-message flag is set. Load rejects any other leading value, so
     * this must match the peer's definition.
     */
    public final static int nMsgID = 112424650;
    /**
     * When true, the ID is left out of the length, Save and Load alike. Sender and receiver must
     * agree on it.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Load fills this instance in place rather than replacing it.
     */
    public AnsHeader header = new AnsHeader();
    public long freeCoinBalance;
    public long paidCoinBalance;
    public long totalCoinBalance;

    /**
     * Returns the number used as message ID.
     */    
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Returns the length in octets of the message. 
     *
     * @exception XDR.XdrException Invalid message member.
     * @return The number of octets that the message occupies.
     */    
    public int GetLength() throws XdrException
    {
        int length = 0;
        // message id
        if(!bSubMessageFlag)
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        // freeCoinBalance
        length += Serializer.GetLongLength(freeCoinBalance);
        // paidCoinBalance
        length += Serializer.GetLongLength(paidCoinBalance);
        // totalCoinBalance
        length += Serializer.GetLongLength(totalCoinBalance);

        return length;
    }

    /**
     * Returns the maximum length in octets of the message. 
     *
     * @exception XDR.XdrException Invalid message member.
     * @return The maximum number of octets that the message could occupy.
     */    
    public int GetMaxLength() throws XdrException
    {
        // Same sum as GetLength, so Save() reserves exactly the bytes it expects to write.
        int length = 0;
        // message id
        if(!bSubMessageFlag)
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        // freeCoinBalance
        length += Serializer.GetLongLength(freeCoinBalance);
        // paidCoinBalance
        length += Serializer.GetLongLength(paidCoinBalance);
        // totalCoinBalance
        length += Serializer.GetLongLength(totalCoinBalance);

        return length;
    }

    /**
     * Returns as String the name of this message.
     */
    public String GetName()
    {
        return "AnsGetCachedCoinBalance";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Reads the values from the array of bytes starting from offset in the parameter.
     *
     * @param buff byte array to read from
     * @param offset offset to start reading
     * @return return number of loaded bytes
     * @exception XDR.XdrException Invalid message identifier.
     */    
    public int Load(byte buff[], int offset) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to the array length is rejected too, so an empty array always throws
        // here.
        if(offset >= buff.length || offset < 0)
            throw new XdrException("AnsGetCachedCoinBalance.Load() - Invalid value of offset");

        int nSaveOffset = offset;
        // Wrapping shares the caller's array without copying. Reading starts at offset, and the
        // returned count is measured from there.
        ByteBuffer in = ByteBuffer.wrap(buff);
        ((Buffer) in).position(offset);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.getInt();
            // The ID is checked before any field is assigned, so a mismatch leaves this object
            // unchanged.
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetCachedCoinBalance.Load() - Invalid message identifier");
            }
        }

        // Fields are assigned as they are read. A failure after this point leaves the header and
        // any earlier balances already overwritten.
        Serializer.LoadMessage(in, header);
        // freeCoinBalance
        freeCoinBalance = Serializer.LoadLong(in);
        // paidCoinBalance
        paidCoinBalance = Serializer.LoadLong(in);
        // totalCoinBalance
        totalCoinBalance = Serializer.LoadLong(in);

        // Bytes consumed, including the ID when present. For example, offset 10 and a final
        // position of 46 give 36.
        return (in.position() - nSaveOffset);
    }

    /**
     * Reads the values from the InputStream in parameter.
     *
     * @param buff InputStream to read from
     * @exception XDR.XdrException Invalid message identifier.
     */    
    public void Load(InputStream buff) throws XdrException, IOException
    {
        // The wrapper is not closed, so the caller's stream stays open and positioned just after
        // this message. Unlike the array overload, no byte count is returned.
        DataInputStream in = new DataInputStream(buff);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.readInt();
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetCachedCoinBalance.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(in, header);
        // freeCoinBalance
        freeCoinBalance = Serializer.LoadLong(in);
        // paidCoinBalance
        paidCoinBalance = Serializer.LoadLong(in);
        // totalCoinBalance
        totalCoinBalance = Serializer.LoadLong(in);
    }

    /**
     * Spool the values contained into the OutputStream in parameter.
     *
     * @param buff OutputStream to be filled
     * @exception XDR.XdrException Invalid message member.
     */    
    public void Save(OutputStream buff) throws XdrException, IOException
    {
        // Nothing is flushed or closed here; the caller owns the stream.
        DataOutputStream out = new DataOutputStream(buff);
        if(!bSubMessageFlag)
            out.writeInt(nMsgID);
        Serializer.SaveMessage(out, header);
        // freeCoinBalance
        Serializer.SaveLong(out, freeCoinBalance);
        // paidCoinBalance
        Serializer.SaveLong(out, paidCoinBalance);
        // totalCoinBalance
        Serializer.SaveLong(out, totalCoinBalance);
    }

    /**
     * Spool the values contained into a new array of bytes.
     *
     * @return byte array holding the message
     * @exception XDR.XdrException Invalid message member.
     */    
    public byte[] Save() throws XdrException
    {
        byte buf[] = new byte[GetMaxLength()];
        ByteBuffer out = ByteBuffer.wrap(buf);
        if(!bSubMessageFlag)
            out.putInt(nMsgID);
        Serializer.SaveMessage(out, header);
        // freeCoinBalance
        Serializer.SaveLong(out, freeCoinBalance);
        // paidCoinBalance
        Serializer.SaveLong(out, paidCoinBalance);
        // totalCoinBalance
        Serializer.SaveLong(out, totalCoinBalance);

        // The copy runs only when fewer bytes were written than GetMaxLength reserved. Otherwise
        // the full array is returned as is.
        if(out.position() != buf.length)
        {
            byte msg[] = new byte[out.position()];
            System.arraycopy(buf, 0, msg, 0, out.position());
            return msg;
        }
        else
        {
            return buf;
        }
    }

    /**
     * Set this before any length, Load or Save call. A mismatch between the writer and the reader
     * shifts every field by the ID's width.
     */
    public void SetSubMessageFlag(boolean _bSubMessageFlag)
    {
        bSubMessageFlag = _bSubMessageFlag;
    }
}
