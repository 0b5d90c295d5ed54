/*
 * Reads, writes and sizes a relation record: a nested Profile in opponentProfile, then
 * relationCode, the int socialPoint, extraData and the long regDate. Every path uses the order
 * optional id, opponentProfile, relationCode, socialPoint, extraData, regDate. The nested profile
 * goes through Serializer's message calls for sizing, loading and saving, which is why several
 * methods declare XdrException. Save() allocates the maximum size and trims it to what was
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GameMateRelation implements Message2
{
	// Properties  
	public Profile opponentProfile = new Profile();
	/**
	 * Written right after the nested profile and before socialPoint.
	 */
	public String relationCode;
	public int socialPoint;
	public String extraData;
	/**
	 * The last field in every path.
	 */
	public long regDate;

	/**
	 * Leaves out the id in every path when true; it must match between the writer and the reader.
	 */
	private boolean bSubMessageFlag = false;

	// Constants
	public static final int nMsgID = 186192698;

	// Method to return identifier
	public int GetID()
	{
		return nMsgID;
	}

	// Method to return length 
	public int GetLength() throws XdrException
	{
		int totalLength = 0;

		if (bSubMessageFlag == false)
		{
			totalLength += Serializer.GetIntLength( nMsgID);
		}

		// Both length methods size the profile with GetMessageLength, so it adds the same amount
		// to GetLength and GetMaxLength.
		totalLength += Serializer.GetMessageLength( opponentProfile );

		totalLength += Serializer.GetStringLength( relationCode, "" );
		// The int and long terms are the same in GetMaxLength; only relationCode and extraData use
		// a maximum form there.
		totalLength += Serializer.GetIntLength( socialPoint );
		totalLength += Serializer.GetStringLength( extraData, "" );
		totalLength += Serializer.GetLongLength( regDate );

		// Return length
		return totalLength;
	}

	// Method to return maximum length 
	public int GetMaxLength() throws XdrException
	{
		int totalLength = 0;

		if (bSubMessageFlag == false)
		{
			totalLength += Serializer.GetIntLength( nMsgID);
		}

		totalLength += Serializer.GetMessageLength( opponentProfile );

		// These maximum string sizes, with the fixed terms, give the buffer size that Save() uses.
		totalLength += Serializer.GetStringMaxLength( relationCode, "" );
		totalLength += Serializer.GetIntLength( socialPoint );
		totalLength += Serializer.GetStringMaxLength( extraData, "" );
		totalLength += Serializer.GetLongLength( regDate );

		// Return length
		return totalLength;
	}

	// Method to return name
	public String GetName()
	{
		return "GameMateRelation";
	}

	// Method to return a value of the sub-message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// Method to load message
	public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Throws for an offset outside 0 to data.length - 1, which covers every empty array.
		if ( (offset >= data.length) || (offset < 0) )
		{
			// Invalid value of offset
			throw new XdrException( "GameMateRelation.Load() - Invalid value of offset" );
		}

		// The whole array is wrapped and positioned at offset. The result is bytes consumed:
		// offset 12 ending at 60 returns 48.
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(offset);
		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != buf.getInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameMateRelation.Load() - Invalid message identifier" );
			}
		}

		// The Profile already held in opponentProfile is filled in place; the field is not
		// reassigned.
		Serializer.LoadMessage( buf, opponentProfile );

		relationCode = Serializer.LoadString( buf, "" );
		socialPoint = Serializer.LoadInt( buf );
		extraData = Serializer.LoadString( buf, "" );
		regDate = Serializer.LoadLong( buf );
		// Return actual size of the loaded message
		return buf.position() - offset;
	}

	// Method to load message
	public void Load(InputStream is) throws XdrException, IOException
	{
		// The stream is wrapped but left open for the caller, and no byte count is returned.
		DataInputStream dis = new DataInputStream( is );

		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != dis.readInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameMateRelation.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dis, opponentProfile );

		relationCode = Serializer.LoadString( dis, "" );
		socialPoint = Serializer.LoadInt( dis );
		extraData = Serializer.LoadString( dis, "" );
		regDate = Serializer.LoadLong( dis );
	}    

	// Method to save message to the output stream
	public void Save(OutputStream os) throws XdrException, IOException
	{
		// Nothing is flushed here; the fields follow the same order that Load reads them in.
		DataOutputStream dos = new DataOutputStream( os );

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage( dos, opponentProfile );
		Serializer.SaveString( dos, relationCode, "" );
		Serializer.SaveInt( dos, socialPoint );
		Serializer.SaveString( dos, extraData, "" );
		Serializer.SaveLong( dos, regDate );

	}

	// Method to save message
	public byte[] Save() throws XdrException
	{
		// Allocate buffer for output message
		byte data[] = new byte[GetMaxLength()];
		// The backing array has GetMaxLength bytes, so the written data can end before its last
		// byte.
		ByteBuffer buf = ByteBuffer.wrap(data);

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			buf.putInt(nMsgID);
		}

		Serializer.SaveMessage( buf, opponentProfile );
		Serializer.SaveString( buf, relationCode, "" );
		Serializer.SaveInt( buf, socialPoint );
		Serializer.SaveString( buf, extraData, "" );
		Serializer.SaveLong( buf, regDate );

		// resize and return output buffer
		if (buf.position() != data.length)
		{
			// Copies only the written prefix. For example, 90 allocated and 70 written give 70
			// bytes, and an exact fit returns data unchanged.
			byte[] tmp = new byte[buf.position()];
			System.arraycopy(data, 0, tmp, 0, buf.position());
			return tmp;
		}
		else
		{
			return data;
		}
	}

	// Method to set a value of the sub-message flag
	public void SetSubMessageFlag(boolean value)
	{
		bSubMessageFlag = value;
	}
}
