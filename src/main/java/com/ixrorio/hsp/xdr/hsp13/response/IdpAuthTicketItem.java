/*
 * Converts a record of four strings to and from bytes, either as a top-level message led by its
 * identifier or, with the sub-message flag set, as a bare run of strings inside a larger message.
 * Both loaders read the strings in the order both savers write them, and Save() fills a buffer
 * sized by GetMaxLength.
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
 * One IDP auth ticket (AnsGetIdpAuthTicket.idpAuthTicketItemList): idpCode, idpId, idpAuthTicket,
 * reserved, the fields ReqSetIdpAuthTicket sends.
 */
public class IdpAuthTicketItem implements Message2
{
    /**
     * Checked on load only while the sub-message flag is clear; a mismatch throws XdrException.
     */
    public static final int nMsgID = 244566250;
    /**
     * Must match how the bytes were written: loading a top-level message with the flag set would
     * read the identifier's four bytes as the start of idpCode.
     */
    private boolean bSubMessageFlag = false;
    public String idpCode;
    public String idpId;
    public String idpAuthTicket;
    public String reserved;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "IdpAuthTicketItem";
    }

    /**
     * Declares no checked exception, which Java allows only because none of the string helpers
     * called here declares one.
     */
    public int GetLength()
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetStringLength(idpCode, "");
        length += Serializer.GetStringLength(idpId, "");
        length += Serializer.GetStringLength(idpAuthTicket, "");
        length += Serializer.GetStringLength(reserved, "");
        return length;
    }

    /**
     * Differs from GetLength only in using each string's maximum size; Save() relies on this bound
     * being large enough.
     */
    public int GetMaxLength()
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetStringMaxLength(idpCode, "");
        length += Serializer.GetStringMaxLength(idpId, "");
        length += Serializer.GetStringMaxLength(idpAuthTicket, "");
        length += Serializer.GetStringMaxLength(reserved, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects negative offsets and offsets at or past the end, including any offset into an
        // empty array.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("IdpAuthTicketItem.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("IdpAuthTicketItem.Load() - Invalid message identifier");
        }
        idpCode = Serializer.LoadString(buff, "");
        idpId = Serializer.LoadString(buff, "");
        idpAuthTicket = Serializer.LoadString(buff, "");
        reserved = Serializer.LoadString(buff, "");
        // Bytes consumed from offset, so a caller at offset 8 that ends at position 40 advances by
        // 32.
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
            throw new XdrException("IdpAuthTicketItem.Load() - Invalid message identifier");
        }
        idpCode = Serializer.LoadString(dis, "");
        idpId = Serializer.LoadString(dis, "");
        idpAuthTicket = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveString(dos, idpCode, "");
        Serializer.SaveString(dos, idpId, "");
        Serializer.SaveString(dos, idpAuthTicket, "");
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
        // Written into an upper-bound array and then trimmed, so 64 reserved and 41 written
        // returns a 41-byte copy, while an exact fit returns the array itself.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveString(buff, idpCode, "");
        Serializer.SaveString(buff, idpId, "");
        Serializer.SaveString(buff, idpAuthTicket, "");
        Serializer.SaveString(buff, reserved, "");
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
