/*
 * Reads and writes a response whose only content is an AnsHeader, through a byte array or a
 * stream. When the sub-message flag is clear, an int message ID comes first and Load throws
 * XdrException if it does not match. The length methods, both Load overloads and both Save
 * overloads must keep the same field order, ID then header, so a new field has to be added to all
 * six.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsApproveLineMissionStickerDownload implements Message2
{
	/**
	 * Put at the start of every encoding unless the flag is set, and compared with the first int
	 * on load.
	 */
	public final static int nMsgID = 176059338;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * When true, the ID is neither written nor checked, and both length methods leave it out.
	 */
	private boolean bSubMessageFlag = false;


	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		return nLength;
	}

	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		return nLength;
	}

	public String GetName()
	{
		return"AnsApproveLineMissionStickerDownload";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Negative offsets and offsets at or past buffer.length throw before any read.
		if((offset >= buffer.length) || (offset < 0))
		{
			throw new XdrException("AnsApproveLineMissionStickerDownload.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(buffer);
		((Buffer) buf).position(offset);

		if( !bSubMessageFlag)
		{
			if( nMsgID != buf.getInt())
			{
				throw new XdrException("AnsApproveLineMissionStickerDownload.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buf, header);
		
		// Bytes read from offset onward, ID included when the flag is clear.
		return (buf.position() - offset);
	}

	public void Load(InputStream in) throws XdrException, IOException
	{
		// The stream is wrapped but not closed, so it stays open for the caller.
		DataInputStream dis = new DataInputStream( in);

		if( !bSubMessageFlag)
		{
			if( nMsgID != dis.readInt())
			{
				throw new XdrException("AnsApproveLineMissionStickerDownload.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( dis, header);
		
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream( out);
	
		if( !bSubMessageFlag)
		{
			dos.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dos, header);
		
	}

	public byte[] Save() throws XdrException
	{
		// Sized from GetMaxLength; if the header writes less, the array is trimmed below.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap( temp);

		if( !bSubMessageFlag)
		{
			buf.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buf, header);
		
		// Copies the written prefix so the result holds exactly the encoded bytes.
		if( buf.position() != temp.length)
		{
			byte[] result = new byte[buf.position()];
			System.arraycopy( temp, 0, result, 0, buf.position());
			temp = result;
		}
		
		return temp;
	}

	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}

}
