/*
 * Reads and writes a message of a long key and two strings, value then reserved, using Serializer
 * for each field. Outside sub-message mode every encoding starts with the 4-byte big-endian
 * nMsgID, which the Load methods verify before touching the fields; inside it, the fields start
 * immediately. Save() works in an array sized by GetMaxLength and returns just the bytes written.
 * Load(byte[], int) returns the number of bytes it consumed.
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

public class LoginAutoInfo implements Message2 {

    /**
     * Must match the first int of a top-level encoding, or Load throws XdrException.
     */
    public  static final int nMsgID = 25116938;

    private boolean bSubMessageFlag = false;

    @Override
    public    int      GetID() {return nMsgID;};

    @Override
    public    int      GetLength() {
                       // Count the ID header only when this is not a sub-message.
                       return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
                                     + Serializer.GetLongLength(key)
                                     + Serializer.GetStringLength(value, "")
                                     + Serializer.GetStringLength(reserved, "")
                                     ;
                            };

    public int GetMaxLength()
    {
	    // key uses the same term as in GetLength, so only the two string terms can make this bound
	    // differ from it.
	    return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
		       + Serializer.GetLongLength(key)
		       + Serializer.GetStringMaxLength(value, "")
		       + Serializer.GetStringMaxLength(reserved, "")
		       ;
    }

    @Override
    public    String   GetName() {return "LoginAutoInfo";};

    @Override
    public    boolean  GetSubMessageFlag() {return bSubMessageFlag;};

    @Override
    public  int Load(byte[] byte_buffer, int uPosition) throws XdrException, UnsupportedEncodingException
    {
        // Checked before wrapping, so a bad offset fails with XdrException rather than from
        // ByteBuffer.position.
        if (uPosition >= byte_buffer.length || uPosition < 0)   {
            throw new XdrException("LoginAutoInfo.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);
        buffer.position(uPosition);

        if(!bSubMessageFlag )    {
            if( nMsgID != buffer.getInt())    {
            throw new XdrException("LoginAutoInfo.Load() - Invalid message identifier");
            }
        }

        // After the optional header, key, value and reserved are read in the order Save writes
        // them.
        key = Serializer.LoadLong(buffer );
        value = Serializer.LoadString(buffer, "" );
        reserved = Serializer.LoadString(buffer, "" );

        return (buffer.position() - uPosition);
    }


    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        // The DataInputStream is left open, since closing it would also close the caller's stream.
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag )    {
            if( nMsgID != dis.readInt())    {
            throw new XdrException("LoginAutoInfo.Load() - Invalid message identifier");
            }
        }

        key = Serializer.LoadLong(dis );
        value = Serializer.LoadString(dis, "" );
        reserved = Serializer.LoadString(dis, "" );
    }


    @Override
    public void Save(OutputStream stream) throws IOException
    {
        // No flush or close here; the caller decides when the bytes leave its stream.
        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag )    {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveLong(dos, key );

        Serializer.SaveString(dos, value , "" );

        Serializer.SaveString(dos, reserved , "" );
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

        Serializer.SaveLong(buffer, key );

        Serializer.SaveString(buffer, value, "" );

        Serializer.SaveString(buffer, reserved, "" );

        // If fewer bytes were written than allocated, the result is a new array holding only the
        // written prefix.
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
	 * Public payload; reserved is written and read the same way as value.
	 */
	public long key;
	public String value;
	public String reserved;
};
