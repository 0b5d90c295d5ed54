/*
 * Reads, writes and sizes the record nested as info inside GameClient and GameClient2. Its fields
 * are an int gameNo, strings for the name, id, URL and two icons, a long adminMemberNo after
 * gameId, and reserved. All paths use the order id, gameNo, gameName, gameId, adminMemberNo,
 * redirectionUrl, gameIconS, gameIconL, reserved. Its own sub-message flag, not the parent's,
 * decides whether its id is counted, read and written. It nests no other message, so its length
 * methods and both Save forms declare no XdrException.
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

public class GameInfo implements Message2
{
	// Properties  
	public int gameNo;
	public String gameName;
	public String gameId;
	/**
	 * Sits between gameId and redirectionUrl in every path, so the reader must take a long at
	 * exactly that point.
	 */
	public long adminMemberNo;
	public String redirectionUrl;
	public String gameIconS;
	public String gameIconL;
	public String reserved;

	/**
	 * Controls the id for this object only. A parent record's flag does not change it.
	 */
	private boolean bSubMessageFlag = false;

	// Constants
	public static final int nMsgID = 28960538;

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

		// gameNo directly follows the optional id, before any string.
		totalLength += Serializer.GetIntLength( gameNo );

		totalLength += Serializer.GetStringLength( gameName, "" );
		totalLength += Serializer.GetStringLength( gameId, "" );
		// The long is sized with GetLongLength in both length methods, so only the strings make
		// GetLength and GetMaxLength differ.
		totalLength += Serializer.GetLongLength( adminMemberNo );
		totalLength += Serializer.GetStringLength( redirectionUrl, "" );
		totalLength += Serializer.GetStringLength( gameIconS, "" );
		totalLength += Serializer.GetStringLength( gameIconL, "" );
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

		totalLength += Serializer.GetIntLength( gameNo );

		totalLength += Serializer.GetStringMaxLength( gameName, "" );
		totalLength += Serializer.GetStringMaxLength( gameId, "" );
		// The same long term as in GetLength; the six string terms around it use their maximum
		// sizes.
		totalLength += Serializer.GetLongLength( adminMemberNo );
		totalLength += Serializer.GetStringMaxLength( redirectionUrl, "" );
		totalLength += Serializer.GetStringMaxLength( gameIconS, "" );
		totalLength += Serializer.GetStringMaxLength( gameIconL, "" );
		totalLength += Serializer.GetStringMaxLength( reserved, "" );

		// Return length
		return totalLength;
	}

	// Method to return name
	public String GetName()
	{
		return "GameInfo";
	}

	// Method to return a value of the sub-message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// Method to load message
	public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects an offset that is negative or not below data.length, so an empty array always
		// fails.
		if ( (offset >= data.length) || (offset < 0) )
		{
			// Invalid value of offset
			throw new XdrException( "GameInfo.Load() - Invalid value of offset" );
		}

		// The full array is wrapped and moved to offset, so the return value below is the number
		// of bytes this record used. Starting at 8 and ending at 108 gives 100.
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(offset);
		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != buf.getInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameInfo.Load() - Invalid message identifier" );
			}
		}

		gameNo = Serializer.LoadInt( buf );

		gameName = Serializer.LoadString( buf, "" );
		gameId = Serializer.LoadString( buf, "" );
		// The long is read after gameId and before redirectionUrl, mirroring the save order.
		adminMemberNo = Serializer.LoadLong( buf );
		redirectionUrl = Serializer.LoadString( buf, "" );
		gameIconS = Serializer.LoadString( buf, "" );
		gameIconL = Serializer.LoadString( buf, "" );
		reserved = Serializer.LoadString( buf, "" );
		// Return actual size of the loaded message
		return buf.position() - offset;
	}

	// Method to load message
	public void Load(InputStream is) throws XdrException, IOException
	{
		// The stream is not closed and no count is returned; the caller keeps reading from it
		// after this record.
		DataInputStream dis = new DataInputStream( is );

		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != dis.readInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameInfo.Load() - Invalid message identifier" );
			}
		}

		gameNo = Serializer.LoadInt( dis );

		gameName = Serializer.LoadString( dis, "" );
		gameId = Serializer.LoadString( dis, "" );
		adminMemberNo = Serializer.LoadLong( dis );
		redirectionUrl = Serializer.LoadString( dis, "" );
		gameIconS = Serializer.LoadString( dis, "" );
		gameIconL = Serializer.LoadString( dis, "" );
		reserved = Serializer.LoadString( dis, "" );
	}    

	// Method to save message to the output stream
	public void Save(OutputStream os) throws IOException
	{
		// Writes straight into the wrapped stream with no flush, in the same field order as Load.
		DataOutputStream dos = new DataOutputStream( os );

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			dos.writeInt(nMsgID);
		}

		Serializer.SaveInt( dos, gameNo );
		Serializer.SaveString( dos, gameName, "" );
		Serializer.SaveString( dos, gameId, "" );
		Serializer.SaveLong( dos, adminMemberNo );
		Serializer.SaveString( dos, redirectionUrl, "" );
		Serializer.SaveString( dos, gameIconS, "" );
		Serializer.SaveString( dos, gameIconL, "" );
		Serializer.SaveString( dos, reserved, "" );

	}

	// Method to save message
	public byte[] Save()
	{
		// Allocate buffer for output message
		byte data[] = new byte[GetMaxLength()];
		// The array is GetMaxLength bytes long; the actual strings may take less, which the check
		// below handles.
		ByteBuffer buf = ByteBuffer.wrap(data);

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			buf.putInt(nMsgID);
		}

		Serializer.SaveInt( buf, gameNo );
		Serializer.SaveString( buf, gameName, "" );
		Serializer.SaveString( buf, gameId, "" );
		Serializer.SaveLong( buf, adminMemberNo );
		Serializer.SaveString( buf, redirectionUrl, "" );
		Serializer.SaveString( buf, gameIconS, "" );
		Serializer.SaveString( buf, gameIconL, "" );
		Serializer.SaveString( buf, reserved, "" );

		// resize and return output buffer
		if (buf.position() != data.length)
		{
			// Trims to the written size. For example, 150 allocated and 110 written return 110
			// bytes.
			byte[] tmp = new byte[buf.position()];
			System.arraycopy(data, 0, tmp, 0, buf.position());
			return tmp;
		}
		else
		{
			// An exact fit returns the allocated array itself.
			return data;
		}
	}

	// Method to set a value of the sub-message flag
	public void SetSubMessageFlag(boolean value)
	{
		bSubMessageFlag = value;
	}
}
