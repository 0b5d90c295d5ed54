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
 * Response message with a header and three coin balances. Its length, Load and Save methods all
 * use one order: optional ID, header, free, paid, total. Changing that order in one place only
 * corrupts the wire format.
 */
public class AnsGetCoinBalance implements Message2
{
    /**
     * Leads the encoding unless the sub-message flag is set. Load fails on any other value, so
     * both ends must share it.
     */
    public final static int nMsgID = 220560106;
    /**
     * When true, the ID is neither counted, written nor expected on read. Both ends must use the
     * same setting.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Load overwrites this existing header rather than creating a new one.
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
        // Identical to GetLength, so the array allocated by Save() fits the encoding exactly.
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
        return "AnsGetCoinBalance";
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
        // offset == buff.length is rejected as well, so a zero-length array always throws.
        if(offset >= buff.length || offset < 0)
            throw new XdrException("AnsGetCoinBalance.Load() - Invalid value of offset");

        int nSaveOffset = offset;
        // The wrapped buffer shares the caller's array. The position starts at offset, and the
        // result counts from there.
        ByteBuffer in = ByteBuffer.wrap(buff);
        ((Buffer) in).position(offset);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.getInt();
            // The ID check happens before any assignment, so a wrong ID leaves the object
            // untouched.
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetCoinBalance.Load() - Invalid message identifier");
            }
        }

        // Each field is stored as soon as it is read. An exception from here on leaves the header
        // and earlier balances already replaced.
        Serializer.LoadMessage(in, header);
        // freeCoinBalance
        freeCoinBalance = Serializer.LoadLong(in);
        // paidCoinBalance
        paidCoinBalance = Serializer.LoadLong(in);
        // totalCoinBalance
        totalCoinBalance = Serializer.LoadLong(in);

        // Number of bytes consumed, ID included when present. For example, starting at 0 and
        // ending at 40 returns 40.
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
        // The wrapper is left open, so the caller's stream continues right after this message. No
        // byte count is reported here.
        DataInputStream in = new DataInputStream(buff);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.readInt();
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetCoinBalance.Load() - Invalid message identifier");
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
        // The stream is neither flushed nor closed; that is up to the caller.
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

        // The copy happens only if fewer bytes were written than reserved; otherwise the allocated
        // array itself is returned.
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
     * Must be set before any length, Load or Save call. If the writer and the reader disagree,
     * every field is misread by the ID's width.
     */
    public void SetSubMessageFlag(boolean _bSubMessageFlag)
    {
        bSubMessageFlag = _bSubMessageFlag;
    }
}
