/*
 * Packs and unpacks a five-field message: an int idpCode, a string idpId, a long idpMemberNo and
 * the strings idpTicket and reserved. Serializer handles each field in that order. A top-level
 * message begins with the 4-byte big-endian nMsgID that Load verifies, while a sub-message omits
 * it, so the flag must be set the same way on both ends before any Save or Load. The array Save
 * allocates GetMaxLength bytes and trims to what was written; the array Load returns the bytes it
 * consumed from the given offset.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class LoginIdp implements Message2 {

    /**
     * Leading identifier of a top-level encoding; any other first int makes Load throw
     * XdrException.
     */
    public  static final int nMsgID = 170003034;

    private boolean bSubMessageFlag = false;

    @Override
    public    int      GetID() {return nMsgID;};

    @Override
    public    int      GetLength() {
                       // The ID header is counted only for a top-level message.
                       return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
                                     + Serializer.GetIntLength(idpCode)
                                     + Serializer.GetStringLength(idpId, "")
                                     + Serializer.GetLongLength(idpMemberNo)
                                     + Serializer.GetStringLength(idpTicket, "")
                                     + Serializer.GetStringLength(reserved, "")
                                     ;
                            };

    public int GetMaxLength()
    {
	    // Only the three string terms use max lengths; with the sub-message flag set, the header
	    // term is 0 as well.
	    return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
		       + Serializer.GetIntLength(idpCode)
		       + Serializer.GetStringMaxLength(idpId, "")
		       + Serializer.GetLongLength(idpMemberNo)
		       + Serializer.GetStringMaxLength(idpTicket, "")
		       + Serializer.GetStringMaxLength(reserved, "")
		       ;
    }

    @Override
    public    String   GetName() {return "LoginIdp";};

    @Override
    public    boolean  GetSubMessageFlag() {return bSubMessageFlag;};

    @Override
    public  int Load(byte[] byte_buffer, int uPosition) throws XdrException, UnsupportedEncodingException
    {
        // A negative offset or one at or past the end fails before any read.
        if (uPosition >= byte_buffer.length || uPosition < 0)   {
            throw new XdrException("LoginIdp.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);
        buffer.position(uPosition);

        if(!bSubMessageFlag )    {
            if( nMsgID != buffer.getInt())    {
            throw new XdrException("LoginIdp.Load() - Invalid message identifier");
            }
        }

        // The int idpCode comes first and idpMemberNo sits between the two strings; this order
        // must match both Save methods.
        idpCode = Serializer.LoadInt(buffer );
        idpId = Serializer.LoadString(buffer, "" );
        idpMemberNo = Serializer.LoadLong(buffer );
        idpTicket = Serializer.LoadString(buffer, "" );
        reserved = Serializer.LoadString(buffer, "" );

        // Count of bytes read: a read that starts at 0 and ends at position 57 returns 57.
        return (buffer.position() - uPosition);
    }


    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(stream);

        // readInt throws EOFException if the stream ends before the header.
        if(!bSubMessageFlag )    {
            if( nMsgID != dis.readInt())    {
            throw new XdrException("LoginIdp.Load() - Invalid message identifier");
            }
        }

        idpCode = Serializer.LoadInt(dis );
        idpId = Serializer.LoadString(dis, "" );
        idpMemberNo = Serializer.LoadLong(dis );
        idpTicket = Serializer.LoadString(dis, "" );
        reserved = Serializer.LoadString(dis, "" );
    }


    @Override
    public void Save(OutputStream stream) throws IOException
    {
        // Writes go straight to the caller's stream, which is not flushed or closed here.
        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag )    {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveInt(dos, idpCode );

        Serializer.SaveString(dos, idpId , "" );

        Serializer.SaveLong(dos, idpMemberNo );

        Serializer.SaveString(dos, idpTicket , "" );

        Serializer.SaveString(dos, reserved , "" );
    }


    @Override
    public byte[] Save()
    {
        byte[] byte_buffer = null;
        byte[] return_buffer = null;

        // Sized at the upper bound; if it were too small, ByteBuffer would throw
        // BufferOverflowException while saving.
        byte_buffer = new byte[this.GetMaxLength()];

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);

        if(!bSubMessageFlag )    {
            buffer.putInt(nMsgID);
        }

        Serializer.SaveInt(buffer, idpCode );

        Serializer.SaveString(buffer, idpId, "" );

        Serializer.SaveLong(buffer, idpMemberNo );

        Serializer.SaveString(buffer, idpTicket, "" );

        Serializer.SaveString(buffer, reserved, "" );

        // Trimming happens only when the bound overshot; otherwise the allocated array is returned
        // unchanged.
        if( buffer.position() != byte_buffer.length )    {
            return_buffer = new byte[buffer.position()];
            System.arraycopy(byte_buffer, 0, return_buffer, 0 , buffer.position());
        }
        else   {
            return_buffer = byte_buffer;
        }

        return return_buffer;
    }


    @Override
    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    };

	/**
	 * Public payload fields, each filled by Load and encoded by Save.
	 */
	public int idpCode;
	public String idpId;
	public long idpMemberNo;
	public String idpTicket;
	public String reserved;
};
