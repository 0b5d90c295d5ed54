/*
 * Serializes a message carrying a string exposeCode and a boolean expose. It is written either as
 * a top-level message prefixed by nMsgID or, with the sub-message flag set, as bare fields. Two
 * encoders share one field order: Save(OutputStream) writes through a DataOutputStream, and Save()
 * fills a ByteBuffer over an array sized by GetMaxLength. The two Load methods mirror them,
 * checking the ID first when a header is expected.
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

public class ExposePropertyOption implements Message2 {

    /**
     * If the first int read does not match, Load throws XdrException, so bytes of another message
     * type are not taken for this one.
     */
    public  static final int nMsgID = 223697914;

    private boolean bSubMessageFlag = false;

    @Override
    public    int      GetID() {return nMsgID;};

    @Override
    public    int      GetLength() {
                       // A sub-message adds no ID header.
                       return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
                                     + Serializer.GetStringLength(exposeCode, "")
                                     + Serializer.GetBooleanLength(expose)
                                     ;
                            };

    public int GetMaxLength()
    {
	    return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
		       + Serializer.GetStringMaxLength(exposeCode, "")
		       + Serializer.GetBooleanLength(expose)
		       ;
    }

    @Override
    public    String   GetName() {return "ExposePropertyOption";};

    @Override
    public    boolean  GetSubMessageFlag() {return bSubMessageFlag;};

    @Override
    public  int Load(byte[] byte_buffer, int uPosition) throws XdrException, UnsupportedEncodingException
    {
        if (uPosition >= byte_buffer.length || uPosition < 0)   {
            throw new XdrException("ExposePropertyOption.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);
        // Reading starts at uPosition, not zero, so this message can sit after other data in the
        // same array.
        buffer.position(uPosition);

        if(!bSubMessageFlag )    {
            if( nMsgID != buffer.getInt())    {
            throw new XdrException("ExposePropertyOption.Load() - Invalid message identifier");
            }
        }

        exposeCode = Serializer.LoadString(buffer, "" );
        expose = Serializer.LoadBoolean(buffer );

        return (buffer.position() - uPosition);
    }


    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        // Unlike the array form, this returns no byte count; the stream itself advances past the
        // fields read.
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag )    {
            if( nMsgID != dis.readInt())    {
            throw new XdrException("ExposePropertyOption.Load() - Invalid message identifier");
            }
        }

        exposeCode = Serializer.LoadString(dis, "" );
        expose = Serializer.LoadBoolean(dis );
    }


    @Override
    public void Save(OutputStream stream) throws IOException
    {
        // The stream is neither flushed nor closed here; the caller owns it.
        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag )    {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveString(dos, exposeCode , "" );

        Serializer.SaveBoolean(dos, expose );
    }


    @Override
    public byte[] Save()
    {
        byte[] byte_buffer = null;
        byte[] return_buffer = null;

        // Allocated at the upper bound, then trimmed below once the buffer position shows the
        // actual written size.
        byte_buffer = new byte[this.GetMaxLength()];

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);

        if(!bSubMessageFlag )    {
            buffer.putInt(nMsgID);
        }

        Serializer.SaveString(buffer, exposeCode, "" );

        Serializer.SaveBoolean(buffer, expose );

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
        // Set this before Save or Load; changing it between the two shifts where the fields start
        // by the size of the header.
        bSubMessageFlag = flag;
    };

	/**
	 * Public payload fields; expose travels after exposeCode on the wire.
	 */
	public String exposeCode;
	public boolean expose;
};
