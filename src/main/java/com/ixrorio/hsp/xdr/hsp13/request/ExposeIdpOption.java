/*
 * Encodes and decodes a message holding a string idpCode followed by a boolean expose, with
 * Serializer handling each field. A top-level instance begins with nMsgID as a 4-byte big-endian
 * int in both the ByteBuffer and the Data stream paths. A sub-message has no such header, so both
 * ends must set the flag the same way before calling Save or Load. Every Load reads the fields in
 * the order Save writes them.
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

public class ExposeIdpOption implements Message2 {

    public  static final int nMsgID = 140369690;

    private boolean bSubMessageFlag = false;

    @Override
    public    int      GetID() {return nMsgID;};

    @Override
    public    int      GetLength() {
                       // The ID counts only when this is not a sub-message.
                       return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
                                     + Serializer.GetStringLength(idpCode, "")
                                     + Serializer.GetBooleanLength(expose)
                                     ;
                            };

    public int GetMaxLength()
    {
	    // Save() uses this bound to size its scratch array; if it were smaller than the bytes
	    // written, ByteBuffer would throw BufferOverflowException.
	    return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
		       + Serializer.GetStringMaxLength(idpCode, "")
		       + Serializer.GetBooleanLength(expose)
		       ;
    }

    @Override
    public    String   GetName() {return "ExposeIdpOption";};

    @Override
    public    boolean  GetSubMessageFlag() {return bSubMessageFlag;};

    @Override
    public  int Load(byte[] byte_buffer, int uPosition) throws XdrException, UnsupportedEncodingException
    {
        // Negative offsets and offsets at or past the array end are rejected before anything is
        // read.
        if (uPosition >= byte_buffer.length || uPosition < 0)   {
            throw new XdrException("ExposeIdpOption.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);
        buffer.position(uPosition);

        if(!bSubMessageFlag )    {
            // getInt consumes four bytes, so idpCode is read starting at uPosition + 4.
            if( nMsgID != buffer.getInt())    {
            throw new XdrException("ExposeIdpOption.Load() - Invalid message identifier");
            }
        }

        idpCode = Serializer.LoadString(buffer, "" );
        expose = Serializer.LoadBoolean(buffer );

        // Returns the number of bytes consumed: a read that starts at 10 and leaves the position
        // at 31 returns 21.
        return (buffer.position() - uPosition);
    }


    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag )    {
            if( nMsgID != dis.readInt())    {
            throw new XdrException("ExposeIdpOption.Load() - Invalid message identifier");
            }
        }

        idpCode = Serializer.LoadString(dis, "" );
        expose = Serializer.LoadBoolean(dis );
    }


    @Override
    public void Save(OutputStream stream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag )    {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveString(dos, idpCode , "" );

        Serializer.SaveBoolean(dos, expose );
    }


    @Override
    public byte[] Save()
    {
        byte[] byte_buffer = null;
        byte[] return_buffer = null;

        byte_buffer = new byte[this.GetMaxLength()];

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);

        if(!bSubMessageFlag )    {
            buffer.putInt(nMsgID);
        }

        Serializer.SaveString(buffer, idpCode, "" );

        Serializer.SaveBoolean(buffer, expose );

        // An exact bound hands back the backing array itself; a looser one copies only the written
        // prefix into a new array.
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
	 * Payload fields: set them before Save and read them after Load.
	 */
	public String idpCode;
	public boolean expose;
};
