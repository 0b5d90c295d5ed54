/*
 * Encodes and decodes a server-push reply that reports a game-mate event: an AnsHeader, then a
 * game number, an opponent value and a one-byte event type. Both Save forms and both Load forms
 * use one field order. That order is this message's ID unless the sub-message flag is set, then
 * the nested header through Serializer, then gameNo, opponent and gameMateEventType. GetMaxLength
 * sizes the array that Save fills. The array form of Load returns how many bytes it used from the
 * given offset, and the stream form returns nothing.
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

public class  AnsServerPushGameMateEvent implements Message2
{
	/**
	 * This ID is checked before any field is read, and it is separate from the ID that the nested
	 * AnsHeader carries.
	 */
	public static final int		nMsgID = 199099082;
	
	public	AnsHeader header;	

	public	int gameNo;	

	public	long opponent;	

	public	byte gameMateEventType;	

    /** Creates a new instance of this class. */
    public AnsServerPushGameMateEvent()
    {
		// Creating the header here gives the length methods, Save and Load an object to hand to
		// Serializer before any field is set.
		header = new AnsHeader();	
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
        return "AnsServerPushGameMateEvent"; 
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
		
		// The ID is counted only when this message stands alone, and the same flag test in Save
		// and Load keeps all three in agreement.
		if( GetSubMessageFlag() == false )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}

		// Serializer computes the header's size, so Save must write the header through the same
		// Serializer call family for the allocated array to fit.
		nLength += Serializer.GetMessageLength( header );		

		nLength += Serializer.GetIntLength( gameNo );		

		nLength += Serializer.GetLongLength( opponent );		

		nLength += Serializer.GetByteLength( gameMateEventType );		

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
        
        nMaxLength += Serializer.GetIntLength( gameNo );	
        
        nMaxLength += Serializer.GetLongLength( opponent );	
        
        nMaxLength += Serializer.GetByteLength( gameMateEventType );	
        
        return nMaxLength;
    }
	
	/**
	 * Serializes this message into a byte array
	 * @return byte array representation of this message
	 */
    public byte[] Save() throws XdrException
    {		
		// The array is sized from GetMaxLength, and writing more than that would make ByteBuffer
		// throw BufferOverflowException.
		byte [] src = new byte[ GetMaxLength() ];
		ByteBuffer bb = ByteBuffer.wrap(src);

		if( GetSubMessageFlag() == false )
		{
			bb.putInt( nMsgID );
		}

		// Both Load methods read the fields in this order, so changing the order here without
		// changing it there breaks decoding.
		Serializer.SaveMessage( bb, header );
		
		Serializer.SaveInt( bb, gameNo ); 

		Serializer.SaveLong( bb, opponent );
		
		Serializer.SaveByte( bb, gameMateEventType ); 
		
		byte [] buf;
		// If fewer bytes were written than allocated, only the used prefix is returned.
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

		Serializer.SaveInt( dout, gameNo );

		Serializer.SaveLong( dout, opponent );

		Serializer.SaveByte( dout, gameMateEventType );
    }

    /**
     * Deserializes this message from an byte array
     *
     * @return number of bytes read
     */
	public int Load(byte [] buffer, int srcPos) throws XdrException, UnsupportedEncodingException
	{
		// An offset outside the array, including any offset into an empty array, is rejected
		// before reading.
		if( srcPos >= buffer.length || srcPos < 0)
		{
			throw new XdrException("AnsServerPushGameMateEvent.Load() - Invalid value of offset");
		}		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		((Buffer) bb).position(srcPos);

		// The && short-circuits, so with the flag set no ID bytes are consumed and the header is
		// read first.
		if( GetSubMessageFlag() == false && nMsgID != bb.getInt() )
		{
			throw new XdrException("AnsServerPushGameMateEvent.Load() - Invalid message identifier");
		}

		// The header is loaded from the same buffer as the other fields, so its bytes count toward
		// the value returned below.
		Serializer.LoadMessage(bb, header);
		
		gameNo = Serializer.LoadInt(bb);
		
		opponent = Serializer.LoadLong(bb);

		gameMateEventType = Serializer.LoadByte(bb);

		// Bytes consumed since srcPos, for example 30 if reading starts at 4 and ends at position
		// 34.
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

		// The stream form makes the same ID check, and if the stream ends early,
		// DataInputStream.readInt throws EOFException.
		if( GetSubMessageFlag() == false && nMsgID != din.readInt() )
		{
			throw new XdrException("AnsServerPushGameMateEvent.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, header);
		
		gameNo = Serializer.LoadInt(din);
		
		opponent = Serializer.LoadLong(din);

		gameMateEventType = Serializer.LoadByte(din);
    }    	

	/**
	 * False by default, so a new instance writes and expects its own ID.
	 */
	private boolean		bSubMessageFlag = false;
}
