/*
 * Converts a key made of a long memberNo and a string bucketName to and from bytes, long first,
 * through Serializer. The private sub-message flag decides whether a 4-byte nMsgID header is
 * written and checked, so encoder and decoder must agree on it. Save() writes into an array of
 * GetMaxLength bytes and returns a copy cut to the written size. Load(byte[], int) reports how
 * many bytes it consumed.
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

public class GameBucketKey implements Message2 {

    /**
     * Identifier placed before the fields of a top-level encoding and verified by both Load
     * methods.
     */
    public  static final int nMsgID = 103552090;

    private boolean bSubMessageFlag = false;

    @Override
    public    int      GetID() {return nMsgID;};

    @Override
    public    int      GetLength() {
                       // The ID header is counted only outside sub-message mode.
                       return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
                                     + Serializer.GetLongLength(memberNo)
                                     + Serializer.GetStringLength(bucketName, "")
                                     ;
                            };

    public int GetMaxLength()
    {
	    // Same sum as GetLength except for the string term, which uses the max-length variant that
	    // Save relies on to size its array.
	    return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
		       + Serializer.GetLongLength(memberNo)
		       + Serializer.GetStringMaxLength(bucketName, "")
		       ;
    }

    @Override
    public    String   GetName() {return "GameBucketKey";};

    @Override
    public    boolean  GetSubMessageFlag() {return bSubMessageFlag;};

    @Override
    public  int Load(byte[] byte_buffer, int uPosition) throws XdrException, UnsupportedEncodingException
    {
        if (uPosition >= byte_buffer.length || uPosition < 0)   {
            throw new XdrException("GameBucketKey.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);
        buffer.position(uPosition);

        // In sub-message mode no ID is expected, so the first bytes at uPosition are already
        // memberNo.
        if(!bSubMessageFlag )    {
            if( nMsgID != buffer.getInt())    {
            throw new XdrException("GameBucketKey.Load() - Invalid message identifier");
            }
        }

        // memberNo must be read before bucketName, matching the write order in both Save methods.
        memberNo = Serializer.LoadLong(buffer );
        bucketName = Serializer.LoadString(buffer, "" );

        return (buffer.position() - uPosition);
    }


    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag )    {
            // readInt throws EOFException if the stream ends before the header.
            if( nMsgID != dis.readInt())    {
            throw new XdrException("GameBucketKey.Load() - Invalid message identifier");
            }
        }

        memberNo = Serializer.LoadLong(dis );
        bucketName = Serializer.LoadString(dis, "" );
    }


    @Override
    public void Save(OutputStream stream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag )    {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveLong(dos, memberNo );

        Serializer.SaveString(dos, bucketName , "" );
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

        Serializer.SaveLong(buffer, memberNo );

        Serializer.SaveString(buffer, bucketName, "" );

        // A position below the array length means the bound overshot, so only the written bytes
        // are copied.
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
	 * Payload fields, public so callers fill them directly before saving.
	 */
	public long memberNo;
  	public String bucketName;
};
