/*
 * Holds the same record as GameClient under its own id, with one more string, marketUrl, placed
 * between statusCode and reserved. The length methods, both Load forms and both Save forms keep
 * that order: optional id, info, osNo, bundleId, customUrl, statusCode, marketUrl, reserved. With
 * the flag false, each type rejects the other's bytes at the id check. With the flag true there is
 * no check, so a GameClient reader would take marketUrl's bytes as reserved and stop early. Save()
 * allocates the maximum size and returns a trimmed copy.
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

public class GameClient2 implements Message2
{
	// Properties  
	public GameInfo info = new GameInfo();
	public int osNo;
	public String bundleId;
	public String customUrl;
	public String statusCode;
	public String marketUrl;
	public String reserved;

	/**
	 * Leaves out the id everywhere when true. Writer and reader must agree on it, since Load only
	 * checks the id when it is false.
	 */
	private boolean bSubMessageFlag = false;

	// Constants
	public static final int nMsgID = 104442938;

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

		// The nested info is sized with the same GetMessageLength call in both length methods, so
		// only the strings make the maximum differ.
		totalLength += Serializer.GetMessageLength( info );

		totalLength += Serializer.GetIntLength( osNo );

		totalLength += Serializer.GetStringLength( bundleId, "" );
		totalLength += Serializer.GetStringLength( customUrl, "" );
		totalLength += Serializer.GetStringLength( statusCode, "" );
		// marketUrl is counted fifth among the strings, matching where Load and Save place it.
		totalLength += Serializer.GetStringLength( marketUrl, "" );
		totalLength += Serializer.GetStringLength( reserved, "" );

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

		totalLength += Serializer.GetMessageLength( info );

		totalLength += Serializer.GetIntLength( osNo );

		// The worst-case string sizes here decide the buffer that Save() allocates.
		totalLength += Serializer.GetStringMaxLength( bundleId, "" );
		totalLength += Serializer.GetStringMaxLength( customUrl, "" );
		totalLength += Serializer.GetStringMaxLength( statusCode, "" );
		totalLength += Serializer.GetStringMaxLength( marketUrl, "" );
		totalLength += Serializer.GetStringMaxLength( reserved, "" );

		// Return length
		return totalLength;
	}

	// Method to return name
	public String GetName()
	{
		return "GameClient2";
	}

	// Method to return a value of the sub-message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// Method to load message
	public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects a negative offset or one at or past the end, so an empty array always throws
		// here.
		if ( (offset >= data.length) || (offset < 0) )
		{
			// Invalid value of offset
			throw new XdrException( "GameClient2.Load() - Invalid value of offset" );
		}

		// The whole array is wrapped rather than a slice, so Load returns how far the position
		// moved from offset, not an absolute index. Starting at 4 and ending at 140 returns 136.
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(offset);
		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != buf.getInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameClient2.Load() - Invalid message identifier" );
			}
		}

		// LoadMessage fills the GameInfo already held in info; the field itself is not replaced.
		Serializer.LoadMessage( buf, info );

		osNo = Serializer.LoadInt( buf );

		bundleId = Serializer.LoadString( buf, "" );
		customUrl = Serializer.LoadString( buf, "" );
		statusCode = Serializer.LoadString( buf, "" );
		// marketUrl must be read before reserved; swapping these two lines would break any data
		// saved by Save.
		marketUrl = Serializer.LoadString( buf, "" );
		reserved = Serializer.LoadString( buf, "" );
		// Return actual size of the loaded message
		return buf.position() - offset;
	}

	// Method to load message
	public void Load(InputStream is) throws XdrException, IOException
	{
		// The caller's stream is wrapped and left open. No count is returned, so the caller cannot
		// learn from here how many bytes were used.
		DataInputStream dis = new DataInputStream( is );

		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != dis.readInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameClient2.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dis, info );

		osNo = Serializer.LoadInt( dis );

		bundleId = Serializer.LoadString( dis, "" );
		customUrl = Serializer.LoadString( dis, "" );
		statusCode = Serializer.LoadString( dis, "" );
		marketUrl = Serializer.LoadString( dis, "" );
		reserved = Serializer.LoadString( dis, "" );
	}    

	// Method to save message to the output stream
	public void Save(OutputStream os) throws XdrException, IOException
	{
		// The stream is neither flushed nor closed here.
		DataOutputStream dos = new DataOutputStream( os );

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage( dos, info );
		Serializer.SaveInt( dos, osNo );
		Serializer.SaveString( dos, bundleId, "" );
		Serializer.SaveString( dos, customUrl, "" );
		Serializer.SaveString( dos, statusCode, "" );
		// marketUrl is written between statusCode and reserved, matching both Load forms.
		Serializer.SaveString( dos, marketUrl, "" );
		Serializer.SaveString( dos, reserved, "" );

	}

	// Method to save message
	public byte[] Save() throws XdrException
	{
		// Allocate buffer for output message
		byte data[] = new byte[GetMaxLength()];
		// The buffer has GetMaxLength bytes; the check below trims it to the bytes actually
		// written.
		ByteBuffer buf = ByteBuffer.wrap(data);

		if (bSubMessageFlag == false)
		{
			// Save message indetifier
			buf.putInt(nMsgID);
		}

		Serializer.SaveMessage( buf, info );
		Serializer.SaveInt( buf, osNo );
		Serializer.SaveString( buf, bundleId, "" );
		Serializer.SaveString( buf, customUrl, "" );
		Serializer.SaveString( buf, statusCode, "" );
		Serializer.SaveString( buf, marketUrl, "" );
		Serializer.SaveString( buf, reserved, "" );

		// resize and return output buffer
		if (buf.position() != data.length)
		{
			// Copies only the written prefix. For example, 200 allocated and 150 written give a
			// 150-byte result.
			byte[] tmp = new byte[buf.position()];
			System.arraycopy(data, 0, tmp, 0, buf.position());
			return tmp;
		}
		else
		{
			// An exact fit hands back the allocated array itself.
			return data;
		}
	}

	// Method to set a value of the sub-message flag
	public void SetSubMessageFlag(boolean value)
	{
		bSubMessageFlag = value;
	}
}
