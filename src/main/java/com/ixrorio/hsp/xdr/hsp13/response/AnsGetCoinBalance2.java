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
 * Response message holding a header plus free, paid and total coin balances. All length, Load and
 * Save methods follow one order: optional ID, header, free, paid, total. Any reordering must be
 * made everywhere at once.
 */
public class AnsGetCoinBalance2 implements Message2
{
    /**
     * Written first when the sub-message flag is clear. Load refuses any other leading value, so
     * the peer must use the same number.
     */
    public final static int nMsgID = 28798282;
    /**
     * When true, the ID is skipped in the length, Save and Load. The writer and the reader must
     * agree.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Reused by Load, which fills it in place.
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
        // Same computation as GetLength, so Save() sizes its buffer to the exact encoding.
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
        return "AnsGetCoinBalance2";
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
        // An offset equal to the array length also fails, so an empty array is always rejected.
        if(offset >= buff.length || offset < 0)
            throw new XdrException("AnsGetCoinBalance2.Load() - Invalid value of offset");

        int nSaveOffset = offset;
        // Wrap shares the caller's array rather than copying it. Reading begins at offset, and the
        // returned count is relative to it.
        ByteBuffer in = ByteBuffer.wrap(buff);
        ((Buffer) in).position(offset);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.getInt();
            // Checked before any field changes, so a mismatch leaves the object as it was.
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetCoinBalance2.Load() - Invalid message identifier");
            }
        }

        // Fields are stored as they arrive. If reading fails from here on, the header and earlier
        // balances stay overwritten.
        Serializer.LoadMessage(in, header);
        // freeCoinBalance
        freeCoinBalance = Serializer.LoadLong(in);
        // paidCoinBalance
        paidCoinBalance = Serializer.LoadLong(in);
        // totalCoinBalance
        totalCoinBalance = Serializer.LoadLong(in);

        // Bytes read, ID included when present. For example, offset 8 and a final position of 44
        // return 36.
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
        // The wrapper is not closed, leaving the caller's stream open just past this message. No
        // byte count is returned.
        DataInputStream in = new DataInputStream(buff);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.readInt();
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetCoinBalance2.Load() - Invalid message identifier");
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
        // Flushing and closing are left to the caller, who owns the stream.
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

        // A shorter copy is made only when fewer bytes were written than reserved; otherwise the
        // buffer is returned directly.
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
     * Set this before any length, Load or Save call. A writer and a reader with different settings
     * misread every field by the ID's width.
     */
    public void SetSubMessageFlag(boolean _bSubMessageFlag)
    {
        bSubMessageFlag = _bSubMessageFlag;
    }
}
