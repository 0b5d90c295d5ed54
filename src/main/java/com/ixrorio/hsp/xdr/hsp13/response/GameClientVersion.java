/*
 * Reads, writes and sizes a record of three strings, gameVer, platformVer and reserved, with an
 * optional leading message id. There is no nested message, so GetLength, GetMaxLength,
 * Save(OutputStream) and Save() declare no XdrException. Every path keeps the order id, gameVer,
 * platformVer, reserved, and a reader must share the writer's sub-message flag.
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

public class GameClientVersion implements Message2
{
	// Properties  
	public String gameVer;
	public String platformVer;
	public String reserved;

	/**
	 * When true, the id is not counted, read, checked or written; this must match on both sides,
	 * or the first string is read from the wrong place.
	 */
	private boolean bSubMessageFlag = false;

	// Constants
	public static final int nMsgID = 17663946;

	// Method to return identifier
	public int GetID()
	{
		return nMsgID;
	}

	// Method to return length 
	public int GetLength()
	{
		int totalLength = 0;

		if (bSubMessageFlag == false)
		{
			totalLength += Serializer.GetIntLength( nMsgID);
		}

		// The current value of each string is sized in field order; GetMaxLength uses the maximum
		// form for each one.
		totalLength += Serializer.GetStringLength( gameVer, "" );
		totalLength += Serializer.GetStringLength( platformVer, "" );
		totalLength += Serializer.GetStringLength( reserved, "" );

		// Return length
		return totalLength;
	}

	// Method to return maximum length 
	public int GetMaxLength()
	{
		int totalLength = 0;

		if (bSubMessageFlag == false)
		{
			totalLength += Serializer.GetIntLength( nMsgID);
		}

		// This total is the buffer size used by Save(); the id term is present only when the flag
		// is false.
		totalLength += Serializer.GetStringMaxLength( gameVer, "" );
		totalLength += Serializer.GetStringMaxLength( platformVer, "" );
		totalLength += Serializer.GetStringMaxLength( reserved, "" );

		// Return length
		return totalLength;
	}

	// Method to return name
	public String GetName()
	{
		return "GameClientVersion";
	}

	// Method to return a value of the sub-message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// Method to load message
	public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException
	{
		// The offset must fall inside data, so a zero-length array always throws.
		if ( (offset >= data.length) || (offset < 0) )
		{
			// Invalid value of offset
			throw new XdrException( "GameClientVersion.Load() - Invalid value of offset" );
		}

		// The position starts at offset inside the full array. The return value is bytes consumed:
		// offset 0 ending at 30 returns 30.
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(offset);
		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != buf.getInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameClientVersion.Load() - Invalid message identifier" );
			}
		}

		// The read order must match the save order exactly; the strings are read one after another
		// with no other field between them.
		gameVer = Serializer.LoadString( buf, "" );
		platformVer = Serializer.LoadString( buf, "" );
		reserved = Serializer.LoadString( buf, "" );
		// Return actual size of the loaded message
		return buf.position() - offset;
	}

	// Method to load message
	public void Load(InputStream is) throws XdrException, IOException
	{
		// The wrapper is not closed, so the caller's stream stays open for more reads after this
		// record.
		DataInputStream dis = new DataInputStream( is );

		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != dis.readInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameClientVersion.Load() - Invalid message identifier" );
			}
		}

		gameVer = Serializer.LoadString( dis, "" );
		platformVer = Serializer.LoadString( dis, "" );
		reserved = Serializer.LoadString( dis, "" );
	}    

	// Method to save message to the output stream
	public void Save(OutputStream os) throws IOException
	{
		// Writes the id with writeInt and then the three strings; nothing is flushed here.
		DataOutputStream dos = new DataOutputStream( os );

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			dos.writeInt(nMsgID);
		}

		Serializer.SaveString( dos, gameVer, "" );
		Serializer.SaveString( dos, platformVer, "" );
		Serializer.SaveString( dos, reserved, "" );

	}

	// Method to save message
	public byte[] Save()
	{
		// Allocate buffer for output message
		byte data[] = new byte[GetMaxLength()];
		// Wraps a GetMaxLength-sized array; position ends at the real length once all three
		// strings are written.
		ByteBuffer buf = ByteBuffer.wrap(data);

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			buf.putInt(nMsgID);
		}

		Serializer.SaveString( buf, gameVer, "" );
		Serializer.SaveString( buf, platformVer, "" );
		Serializer.SaveString( buf, reserved, "" );

		// resize and return output buffer
		if (buf.position() != data.length)
		{
			// Trims to the written length. For example, 64 allocated and 40 written give 40 bytes.
			byte[] tmp = new byte[buf.position()];
			System.arraycopy(data, 0, tmp, 0, buf.position());
			return tmp;
		}
		else
		{
			// When the maximum was exactly reached, the original array is returned without a copy.
			return data;
		}
	}

	// Method to set a value of the sub-message flag
	public void SetSubMessageFlag(boolean value)
	{
		bSubMessageFlag = value;
	}
}
