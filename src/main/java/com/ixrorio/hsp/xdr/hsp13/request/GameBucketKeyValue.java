/*
 * Carries a long memberNo plus two strings, bucketName and value, as one binary message, with
 * Serializer encoding each field in that order. When this is not a sub-message, the encoding opens
 * with nMsgID as a 4-byte big-endian int that Load checks before reading any field. As a
 * sub-message the fields start at once, so both sides must set the flag the same way. The
 * byte-array Save sizes its buffer from GetMaxLength and trims it, and the byte-array Load returns
 * how far it read.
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

public class GameBucketKeyValue implements Message2 {

    /**
     * Constant ID compared on Load; a different leading int raises XdrException.
     */
    public  static final int nMsgID = 213222922;

    private boolean bSubMessageFlag = false;

    @Override
    public    int      GetID() {return nMsgID;};

    @Override
    public    int      GetLength() {
                       // Exact size of the Save output; top-level messages add the ID header.
                       return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
                                     + Serializer.GetLongLength(memberNo)
                                     + Serializer.GetStringLength(bucketName, "")
                                     + Serializer.GetStringLength(value, "")
                                     ;
                            };

    public int GetMaxLength()
    {
	    // Both string terms use the max-length variant, so this can exceed GetLength, and Save()
	    // may then return a trimmed copy.
	    return (	!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0) +
		       + Serializer.GetLongLength(memberNo)
		       + Serializer.GetStringMaxLength(bucketName, "")
		       + Serializer.GetStringMaxLength(value, "")
		       ;
    }

    @Override
    public    String   GetName() {return "GameBucketKeyValue";};

    @Override
    public    boolean  GetSubMessageFlag() {return bSubMessageFlag;};

    @Override
    public  int Load(byte[] byte_buffer, int uPosition) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to the array length is rejected too, since no bytes remain to read
        // there.
        if (uPosition >= byte_buffer.length || uPosition < 0)   {
            throw new XdrException("GameBucketKeyValue.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);
        buffer.position(uPosition);

        if(!bSubMessageFlag )    {
            if( nMsgID != buffer.getInt())    {
            throw new XdrException("GameBucketKeyValue.Load() - Invalid message identifier");
            }
        }

        memberNo = Serializer.LoadLong(buffer );
        bucketName = Serializer.LoadString(buffer, "" );
        // value is the last field, so the returned count covers all three fields plus the header
        // when one is present.
        value = Serializer.LoadString(buffer, "" );

        return (buffer.position() - uPosition);
    }


    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag )    {
            if( nMsgID != dis.readInt())    {
            throw new XdrException("GameBucketKeyValue.Load() - Invalid message identifier");
            }
        }

        // Same order as the array form; reading bucketName and value in swapped order would mix up
        // the two strings.
        memberNo = Serializer.LoadLong(dis );
        bucketName = Serializer.LoadString(dis, "" );
        value = Serializer.LoadString(dis, "" );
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

        Serializer.SaveString(dos, value , "" );
    }


    @Override
    public byte[] Save()
    {
        byte[] byte_buffer = null;
        byte[] return_buffer = null;

        // Scratch space at the upper bound; ByteBuffer.wrap shares this array, so writes through
        // buffer land in it.
        byte_buffer = new byte[this.GetMaxLength()];

        ByteBuffer buffer = ByteBuffer.wrap(byte_buffer);

        if(!bSubMessageFlag )    {
            buffer.putInt(nMsgID);
        }

        Serializer.SaveLong(buffer, memberNo );

        Serializer.SaveString(buffer, bucketName, "" );

        Serializer.SaveString(buffer, value, "" );

        if( buffer.position() != byte_buffer.length )    {
            return_buffer = new byte[buffer.position()];
            System.arraycopy(byte_buffer, 0, return_buffer, 0 , buffer.position());
        }
        else   {
            // No copy when the bound was exact; the caller receives the backing array itself.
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
	 * Public payload fields, filled by Load and read by Save.
	 */
	public long memberNo;
	public String bucketName;
	public String value;
};
