/*
 * Reads, writes and sizes one response record made of a nested GameInfo, an int osNo and four
 * strings, using either a byte array or a stream. Every path keeps the same order: the optional
 * message id, then info, osNo, bundleId, customUrl, statusCode and reserved. A reader and a writer
 * line up only if they keep that order and agree on the sub-message flag. Save() sizes its buffer
 * with GetMaxLength and then trims it. GetLength reports the size of the values as they stand now.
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

public class GameClient implements Message2
{
	// Properties  
	public GameInfo info = new GameInfo();
	public int osNo;
	public String bundleId;
	public String customUrl;
	public String statusCode;
	public String reserved;

	/**
	 * When true, the id is left out in every path: neither length counts it, Load neither reads
	 * nor checks it, and Save does not write it. A reader must hold the same flag as the writer,
	 * or every field after it is read from the wrong place.
	 */
	private boolean bSubMessageFlag = false;

	// Constants
	public static final int nMsgID = 47012378;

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

		// Both GetLength and GetMaxLength size info with GetMessageLength, so the nested record
		// adds the same amount to both totals.
		totalLength += Serializer.GetMessageLength( info );

		totalLength += Serializer.GetIntLength( osNo );

		// These sizes come from the current string values. GetMaxLength uses GetStringMaxLength
		// here, so the two totals can differ only in these four terms.
		totalLength += Serializer.GetStringLength( bundleId, "" );
		totalLength += Serializer.GetStringLength( customUrl, "" );
		totalLength += Serializer.GetStringLength( statusCode, "" );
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

		totalLength += Serializer.GetStringMaxLength( bundleId, "" );
		totalLength += Serializer.GetStringMaxLength( customUrl, "" );
		totalLength += Serializer.GetStringMaxLength( statusCode, "" );
		totalLength += Serializer.GetStringMaxLength( reserved, "" );

		// Return length
		return totalLength;
	}

	// Method to return name
	public String GetName()
	{
		return "GameClient";
	}

	// Method to return a value of the sub-message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// Method to load message
	public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Offset must index a byte inside data, so an empty array always fails here because 0 >= 0
		// holds.
		if ( (offset >= data.length) || (offset < 0) )
		{
			// Invalid value of offset
			throw new XdrException( "GameClient.Load() - Invalid value of offset" );
		}

		// The whole array is wrapped and then moved to offset, so the earlier bytes are skipped.
		// The result is position minus offset: starting at 10 and ending at 82 returns 72.
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(offset);
		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != buf.getInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameClient.Load() - Invalid message identifier" );
			}
		}

		// The info field is never reassigned; the GameInfo object it already holds is handed to
		// LoadMessage to be filled.
		Serializer.LoadMessage( buf, info );

		osNo = Serializer.LoadInt( buf );

		bundleId = Serializer.LoadString( buf, "" );
		customUrl = Serializer.LoadString( buf, "" );
		statusCode = Serializer.LoadString( buf, "" );
		reserved = Serializer.LoadString( buf, "" );
		// Return actual size of the loaded message
		return buf.position() - offset;
	}

	// Method to load message
	public void Load(InputStream is) throws XdrException, IOException
	{
		// The stream is wrapped but never closed, so the caller still owns it. Unlike the array
		// form, this form returns no byte count.
		DataInputStream dis = new DataInputStream( is );

		if (bSubMessageFlag == false)
		{
			// Load and verify message identifier
			if (nMsgID != dis.readInt() )
			{
				// Invalid message identifier
				throw new XdrException( "GameClient.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dis, info );

		osNo = Serializer.LoadInt( dis );

		bundleId = Serializer.LoadString( dis, "" );
		customUrl = Serializer.LoadString( dis, "" );
		statusCode = Serializer.LoadString( dis, "" );
		reserved = Serializer.LoadString( dis, "" );
	}    

	// Method to save message to the output stream
	public void Save(OutputStream os) throws XdrException, IOException
	{
		// Nothing here flushes or closes os, so any buffering in it stays the caller's job.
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
		Serializer.SaveString( dos, reserved, "" );

	}

	// Method to save message
	public byte[] Save() throws XdrException
	{
		// Allocate buffer for output message
		byte data[] = new byte[GetMaxLength()];
		// data has GetMaxLength bytes, which can be more than the fields actually write.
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
		Serializer.SaveString( buf, reserved, "" );

		// resize and return output buffer
		if (buf.position() != data.length)
		{
			// Only position bytes are copied out. For example, 120 bytes allocated and 95 written
			// return a 95-byte array.
			byte[] tmp = new byte[buf.position()];
			System.arraycopy(data, 0, tmp, 0, buf.position());
			return tmp;
		}
		else
		{
			// When the fit is exact, the allocated array itself is returned with no copy.
			return data;
		}
	}

	// Method to set a value of the sub-message flag
	public void SetSubMessageFlag(boolean value)
	{
		bSubMessageFlag = value;
	}
}
