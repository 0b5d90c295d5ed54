/*
 * Encodes and decodes a message record with three long fields (messageNo, senderMemberNo and
 * receiverMemberNo), an int content type, and three strings (messageContent, timestamp and
 * relatedName). It serves as a standalone message or as a sub-message embedded in another reply.
 * Every Save and Load form uses the same order: the ID unless the sub-message flag is set, the
 * three longs, the int, then the three strings through Serializer's string calls. GetLength sums
 * Serializer.GetStringLength for the strings, while GetMaxLength sums GetStringMaxLength. The
 * array form of Save allocates by the max figure and then trims the result to the bytes actually
 * written.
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

public class  MsgInfo implements Message2
{
	/**
	 * Written first and compared on load when the record stands alone, and a mismatch makes Load
	 * throw XdrException.
	 */
	public static final int		nMsgID = 53663802;
	
	public	long messageNo;	

	public	long senderMemberNo;	

	public	long receiverMemberNo;	

	public	int messageContentType;	

	/**
	 * The string fields are sized, written and read through Serializer in declaration order, with
	 * matching arguments in each call.
	 */
	public	String messageContent;	

	public	String timestamp;	

	public	String relatedName;	

    /** Creates a new instance of this class. */
    public MsgInfo()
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
        return "MsgInfo"; 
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
		
		// An embedded record omits its ID, so the ID counts only when the flag is unset.
		if( GetSubMessageFlag() == false )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetLongLength( messageNo );		

		nLength += Serializer.GetLongLength( senderMemberNo );		

		nLength += Serializer.GetLongLength( receiverMemberNo );		

		nLength += Serializer.GetIntLength( messageContentType );		

		// String sizes come from Serializer, and the sizing calls here must mirror the arguments
		// that Save passes.
		nLength += Serializer.GetStringLength( messageContent, "" );		

		nLength += Serializer.GetStringLength( timestamp, "" );		

		nLength += Serializer.GetStringLength( relatedName, "" );		

		return nLength;
	}

    public int GetMaxLength()
    {
        int nMaxLength        = 0;
        
        // Mirrors the ID rule in GetLength, so both sums cover the same fields.
        if( GetSubMessageFlag() == false )
        {
            nMaxLength += Serializer.GetIntLength( nMsgID );
        }
        
        nMaxLength += Serializer.GetLongLength( messageNo );		
        
        nMaxLength += Serializer.GetLongLength( senderMemberNo );		
        
        nMaxLength += Serializer.GetLongLength( receiverMemberNo );		
        
        nMaxLength += Serializer.GetIntLength( messageContentType );		
        
        // The string sizes here come from Serializer's max variant, so this total may differ from
        // GetLength even when the fields are unchanged.
        nMaxLength += Serializer.GetStringMaxLength( messageContent, "" );		
        
        nMaxLength += Serializer.GetStringMaxLength( timestamp, "" );		
        
        nMaxLength += Serializer.GetStringMaxLength( relatedName, "" );		
        
        return nMaxLength;
    }
	
	/**
	 * Serializes this message into a byte array
	 * @return byte array representation of this message
	 */
    public byte[] Save() 
    {		
		// The allocation uses the max figure, so writing the strings cannot outgrow the array
		// unless GetMaxLength and Save disagree on fields.
		byte [] src = new byte[ GetMaxLength() ];
		ByteBuffer bb = ByteBuffer.wrap(src);

		if( GetSubMessageFlag() == false )
		{
			bb.putInt( nMsgID );
		}

		Serializer.SaveLong( bb, messageNo );
		
		Serializer.SaveLong( bb, senderMemberNo );
		
		Serializer.SaveLong( bb, receiverMemberNo );
		
		Serializer.SaveInt( bb, messageContentType ); 

		// Strings are written after the fixed-width fields, and each one's size depends on its
		// content.
		Serializer.SaveString( bb, messageContent, "" ); 

		Serializer.SaveString( bb, timestamp, "" ); 

		Serializer.SaveString( bb, relatedName, "" ); 
		
		byte [] buf;
		// This trim applies whenever the strings take fewer bytes than the max figure allowed, and
		// it returns only the written prefix.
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

		// The stream form writes directly without sizing, but it follows the same ID rule and
		// field order as the array form.
		if( GetSubMessageFlag() == false )
		{
			dout.writeInt( nMsgID );
		}

		Serializer.SaveLong( dout, messageNo );

		Serializer.SaveLong( dout, senderMemberNo );

		Serializer.SaveLong( dout, receiverMemberNo );

		Serializer.SaveInt( dout, messageContentType );

		Serializer.SaveString( dout, messageContent, "" ); 

		Serializer.SaveString( dout, timestamp, "" ); 

		Serializer.SaveString( dout, relatedName, "" ); 
    }

    /**
     * Deserializes this message from an byte array
     *
     * @return number of bytes read
     */
	public int Load(byte [] buffer, int srcPos) throws XdrException, UnsupportedEncodingException
	{
		// An offset outside the array is rejected, so an empty array always throws before any
		// field is read.
		if( srcPos >= buffer.length || srcPos < 0)
		{
			throw new XdrException("MsgInfo.Load() - Invalid value of offset");
		}		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		((Buffer) bb).position(srcPos);

		// The && short-circuits, so with the flag set no ID is consumed and decoding starts at
		// messageNo.
		if( GetSubMessageFlag() == false && nMsgID != bb.getInt() )
		{
			throw new XdrException("MsgInfo.Load() - Invalid message identifier");
		}

		messageNo = Serializer.LoadLong(bb);
		
		senderMemberNo = Serializer.LoadLong(bb);
		
		receiverMemberNo = Serializer.LoadLong(bb);
		
		messageContentType = Serializer.LoadInt(bb);
		
		// The strings are read in the order Save wrote them, and swapping any two would put
		// content, timestamp and name in the wrong fields.
		messageContent = Serializer.LoadString(bb, "");
		
		timestamp = Serializer.LoadString(bb, "");
		
		relatedName = Serializer.LoadString(bb, "");

		// Bytes consumed since srcPos, which grows with the string content. For example, reading
		// from 0 to position 57 returns 57.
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

		// If the stream ends before the ID, DataInputStream.readInt throws EOFException.
		if( GetSubMessageFlag() == false && nMsgID != din.readInt() )
		{
			throw new XdrException("MsgInfo.Load() - Invalid message identifier");
		}

		messageNo = Serializer.LoadLong(din);
		
		senderMemberNo = Serializer.LoadLong(din);
		
		receiverMemberNo = Serializer.LoadLong(din);
		
		messageContentType = Serializer.LoadInt(din);
		
		messageContent = Serializer.LoadString(din, "");
		
		timestamp = Serializer.LoadString(din, "");
		
		relatedName = Serializer.LoadString(din, "");
    }    	

	/**
	 * False by default, so a standalone MsgInfo writes and checks its ID until the flag is set to
	 * true.
	 */
	private boolean		bSubMessageFlag = false;
}
