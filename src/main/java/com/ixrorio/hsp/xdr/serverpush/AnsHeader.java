/*
 * Encodes and decodes a reply header of two fields, a transaction id and a status code, and each
 * server-push reply message here embeds it as its first field. Save and Load each have a
 * byte-array form and a stream form, and all of them use the same field order. That order is this
 * class's ID if the sub-message flag is unset, then transactionId, then status. GetMaxLength sizes
 * the array that Save fills. The writer and the reader must set the flag the same way, or Load
 * checks an ID that was never written or reads the ID bytes as data.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class  AnsHeader implements Message2
{
	/**
	 * Written ahead of the fields when the header stands alone, and compared on load, where a
	 * mismatch makes Load throw XdrException.
	 */
	public static final int		nMsgID = 197451146;
	
	public	long transactionId;	
	public	int status;	

    /** Creates a new instance of this class. */
    public AnsHeader()
    {
    }

	//**********************************************************************
	// Getter
	//**********************************************************************
	public int GetID()
    { 
		return nMsgID; 
	}

    public boolean GetSubMessageFlag() 
    {
        return bSubMessageFlag; 
    }

    public String GetName() 
    { 
        return "AnsHeader"; 
    }

	//**********************************************************************
	// Setter
	//**********************************************************************
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

    //**********************************************************************
    // 길이 계산함수
    //*******************************************************************
	public int GetLength()
	{
		int nLength              = 0;
		
		// The ID counts only for a standalone header, because an embedded header is written
		// without it.
		if( GetSubMessageFlag() == false )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetLongLength( transactionId );		

		nLength += Serializer.GetIntLength( status );		

		return nLength;
	}

    public int GetMaxLength()
    {
        int nMaxLength        = 0;
        
        if( GetSubMessageFlag() == false )
        {
            nMaxLength += Serializer.GetIntLength( nMsgID );
        }
        
        nMaxLength += Serializer.GetLongLength( transactionId );	
        
        nMaxLength += Serializer.GetIntLength( status );	
        
        return nMaxLength;
    }
	
	/**
	 * Serializes this message into a byte array
	 * @return byte array representation of this message
	 */
    public byte[] Save() 
    {		
		// If the fields need more room than this, ByteBuffer throws BufferOverflowException, so
		// the sizing and the writing must list the same fields.
		byte [] src = new byte[ GetMaxLength() ];
		ByteBuffer bb = ByteBuffer.wrap(src);

		if( GetSubMessageFlag() == false )
		{
			bb.putInt( nMsgID );
		}

		Serializer.SaveLong( bb, transactionId );
		
		Serializer.SaveInt( bb, status ); 
		
		byte [] buf;
		// When fewer bytes were written than allocated, only the used prefix is copied out.
		// Otherwise the allocated array is returned as it is.
		if( bb.position() == src.length )
		{
			buf = src;
		}
		else
		{
			buf = new byte[ bb.position() ];
			System.arraycopy( src, 0, buf, 0, bb.position() );
		}

		return buf;
    }	
	
	
	/**
	 * Serializes this message into a OutputStream
	 *
	 * @param outputStream	- OutputStream object
	 */
	public void Save( OutputStream outputStream ) throws IOException
    {		
		DataOutputStream dout = new DataOutputStream(outputStream);

		if( GetSubMessageFlag() == false )
		{
			dout.writeInt( nMsgID );
		}

		Serializer.SaveLong( dout, transactionId );

		Serializer.SaveInt( dout, status );
    }

    /**
     * Deserializes this message from an byte array
     *
     * @return number of bytes read
     */
	public int Load(byte [] buffer, int srcPos) throws XdrException
	{
		// An offset outside the array is rejected, so an empty array always throws here. If the
		// array ends before every field is read, ByteBuffer throws BufferUnderflowException
		// instead.
		if( srcPos >= buffer.length || srcPos < 0)
		{
			throw new XdrException("AnsHeader.Load() - Invalid value of offset");
		}		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		((Buffer) bb).position(srcPos);

		// The && short-circuits, so with the flag set no ID is consumed and reading starts at
		// transactionId.
		if( GetSubMessageFlag() == false && nMsgID != bb.getInt() )
		{
			throw new XdrException("AnsHeader.Load() - Invalid message identifier");
		}

		transactionId = Serializer.LoadLong(bb);
		
		status = Serializer.LoadInt(bb);
		
		// Bytes consumed, for example 16 when reading starts at 10 and ends at position 26.
		return bb.position() - srcPos;
	}    
	
	/**
	 * Deserializes this message from an InputStream
	 *
	 * @param inputStream 
	 */
    public void Load( InputStream inputStream )
		throws XdrException, IOException
    {
		DataInputStream din = new DataInputStream(inputStream);

		if( GetSubMessageFlag() == false && nMsgID != din.readInt() )
		{
			throw new XdrException("AnsHeader.Load() - Invalid message identifier");
		}

		transactionId = Serializer.LoadLong(din);
		
		status = Serializer.LoadInt(din);
    }    	

	/**
	 * False by default, so a new header writes and expects its ID until the flag is set to true.
	 */
	private boolean		bSubMessageFlag = false;
}
