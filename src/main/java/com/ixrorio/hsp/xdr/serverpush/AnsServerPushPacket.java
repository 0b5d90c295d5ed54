/*
 * Encodes and decodes a server-push reply that carries a raw byte payload. The fields are an
 * AnsHeader, a source member number, a game number, a type and a Vector of Byte objects. On the
 * wire the vector becomes an element count followed by one Serializer byte per element. The length
 * methods, Save and the Load forms all follow the same order: this message's ID unless the
 * sub-message flag is set, the nested header, the three scalars, then the counted bytes. The
 * length methods and both Save forms reject any vector element that is not a java.lang.Byte with
 * XdrException. Both Load forms first clear the vector and then refill it from the decoded count.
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
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class  AnsServerPushPacket implements Message2
{
	/**
	 * Checked before any field on load, and a different value makes Load throw XdrException.
	 */
	public static final int		nMsgID = 235854330;
	
	public	AnsHeader header;	

	public	long sourceMemberNo;	

	public	int gameNo;	

	public	int type;	

	/**
	 * Raw Vector that must hold only java.lang.Byte elements. Any other element type makes the
	 * length methods and Save throw, and Load replaces its contents.
	 */
	public	Vector packet;	

    /** Creates a new instance of this class. */
    public AnsServerPushPacket()
    {
		header = new AnsHeader();	

		// Starting with an empty vector lets a new instance be sized and saved with a count of
		// zero and no payload.
		packet = new Vector();	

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
        return "AnsServerPushPacket"; 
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
	public int GetLength() throws XdrException
	{
		int nLength              = 0;
		
		if( GetSubMessageFlag() == false )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetMessageLength( header );		

		nLength += Serializer.GetLongLength( sourceMemberNo );		

		nLength += Serializer.GetIntLength( gameNo );		

		nLength += Serializer.GetIntLength( type );		

		// element count prefix
		nLength += 4;
		// Each element is type-checked before it is counted. Three Byte elements add the count
		// prefix plus three times Serializer's byte length.
		for( int i = 0; i < packet.size(); i++ )
		{
			Object elem0 = packet.elementAt(i);
			if( elem0 instanceof java.lang.Byte )
			{
				nLength += Serializer.GetByteLength(((java.lang.Byte)elem0).byteValue());	
			}
			else
			{
				throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");	
			}
		}		

		return nLength;
	}

    public int GetMaxLength() throws XdrException
    {
        int nMaxLength        = 0;
        
        if( GetSubMessageFlag() == false )
        {
            nMaxLength += Serializer.GetIntLength( nMsgID );
        }
        
        nMaxLength += Serializer.GetMessageLength( header );	
        
        nMaxLength += Serializer.GetLongLength( sourceMemberNo );	
        
        nMaxLength += Serializer.GetIntLength( gameNo );	
        
        nMaxLength += Serializer.GetIntLength( type );	
        
        // element count prefix
        nMaxLength += 4;
        // The same element check as GetLength, so Save rejects a bad payload while sizing, before
        // it touches the array.
        for( int i = 0; i < packet.size(); i++ )
        {
            Object elem0 = packet.elementAt(i);
            if( elem0 instanceof java.lang.Byte )
            {
                nMaxLength += Serializer.GetByteLength(((java.lang.Byte)elem0).byteValue());	
            }
            else
            {
                throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");	
            }
        }	
        
        return nMaxLength;
    }
	
	/**
	 * Serializes this message into a byte array
	 * @return byte array representation of this message
	 */
    public byte[] Save() throws XdrException
    {		
		// GetMaxLength runs first and throws on a non-Byte element, so no buffer is allocated for
		// an invalid payload.
		byte [] src = new byte[ GetMaxLength() ];
		ByteBuffer bb = ByteBuffer.wrap(src);

		if( GetSubMessageFlag() == false )
		{
			bb.putInt( nMsgID );
		}

		Serializer.SaveMessage( bb, header );
		
		Serializer.SaveLong( bb, sourceMemberNo ); 

		Serializer.SaveInt( bb, gameNo ); 

		Serializer.SaveInt( bb, type ); 

		// The count goes ahead of the bytes so that Load knows how many to read back.
		Serializer.SaveInt( bb, packet.size() );
		for( int i = 0; i < packet.size(); i++ )
		{
			Object elem0 = packet.elementAt(i);
			if( elem0 instanceof java.lang.Byte )
			{
				Serializer.SaveByte( bb, ((java.lang.Byte)elem0).byteValue() );		
			}
			else
			{
				throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");	
			}
		}
		
		byte [] buf;
		// If fewer bytes were written than allocated, the written prefix is copied into an
		// exact-length array.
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
	public void Save( OutputStream outputStream ) throws XdrException, IOException
    {		
		DataOutputStream dout = new DataOutputStream(outputStream);

		if( GetSubMessageFlag() == false )
		{
			dout.writeInt( nMsgID );
		}

		Serializer.SaveMessage( dout, header );

		Serializer.SaveLong( dout, sourceMemberNo );

		Serializer.SaveInt( dout, gameNo );

		Serializer.SaveInt( dout, type );

		// Unlike the array form, the stream form checks elements only while writing. A non-Byte
		// element therefore throws after the earlier fields and elements have already reached the
		// stream.
		Serializer.SaveInt( dout, packet.size() );
		for( int i = 0; i < packet.size(); i++ )
		{
			Object elem0 = packet.elementAt(i);
			if( elem0 instanceof java.lang.Byte )
			{
				Serializer.SaveByte( dout, ((java.lang.Byte)elem0).byteValue() );		
			}
			else
			{
				throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");	
			}
		}
    }

    /**
     * Deserializes this message from an byte array
     *
     * @return number of bytes read
     */
	public int Load(byte [] buffer, int srcPos) throws XdrException, UnsupportedEncodingException
	{
		// Offsets outside the array, and any offset into an empty array, fail here rather than as
		// a buffer underflow.
		if( srcPos >= buffer.length || srcPos < 0)
		{
			throw new XdrException("AnsServerPushPacket.Load() - Invalid value of offset");
		}		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		((Buffer) bb).position(srcPos);

		// The && short-circuits, so with the flag set the ID is not read and decoding starts at
		// the header.
		if( GetSubMessageFlag() == false && nMsgID != bb.getInt() )
		{
			throw new XdrException("AnsServerPushPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bb, header);
		
		sourceMemberNo = Serializer.LoadLong(bb);
		
		gameNo = Serializer.LoadInt(bb);
		
		type = Serializer.LoadInt(bb);
		
		java.lang.Byte elem0;
		// Clearing first makes the vector hold only the decoded bytes, with nothing left over from
		// earlier use.
		packet.clear();
		// The loop counts down from the decoded count, so zero or a negative count leaves the
		// vector empty. A count of 3 runs with i = 3, 2, 1 and appends three Byte objects in wire
		// order.
		for( int i = Serializer.LoadInt(bb); i > 0; i-- )
		{
			elem0 = new java.lang.Byte(Serializer.LoadByte(bb));
			packet.addElement( elem0 );
		}

		// Bytes consumed since srcPos, including the nested header, the count and every payload
		// byte.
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
			throw new XdrException("AnsServerPushPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, header);
		
		sourceMemberNo = Serializer.LoadLong(din);
		
		gameNo = Serializer.LoadInt(din);
		
		type = Serializer.LoadInt(din);
		
		java.lang.Byte elem0;
		packet.clear();
		// The stream form decodes the same way: it clears the vector, reads the count, and appends
		// one Byte per remaining count.
		for( int i = Serializer.LoadInt(din); i > 0; i-- )
		{
			elem0 = new java.lang.Byte(Serializer.LoadByte(din));
			packet.addElement( elem0 );
		}
    }    	

	/**
	 * False by default, so a new instance writes and expects its own ID.
	 */
	private boolean		bSubMessageFlag = false;
}
