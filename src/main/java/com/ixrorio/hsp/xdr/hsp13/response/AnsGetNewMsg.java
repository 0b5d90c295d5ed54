/*
 * Encodes and decodes a reply holding a response header and one int message count, with a 4-byte
 * identifier at the front unless the instance is flagged as a sub-message. Loading checks that
 * identifier, then reads fields in the same order the Save methods write them; Save() works in a
 * GetMaxLength-sized array and returns it trimmed to the written size.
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

public class AnsGetNewMsg implements Message2 {

	public AnsHeader header = new AnsHeader();
	public int msgCount;

	/**
	 * Determines whether the identifier is part of the encoding; GetLength, Load and Save all
	 * consult it, so it must be set before any of them.
	 */
	private boolean bSubMessageFlag = false;

	public final static int nMsgID = 124241722; //	"AnsGetNewMsg" 메시지의 식별자

	@Override
	public int GetID () 
	{ 
		return nMsgID; 
	}

	@Override
	public int GetLength () throws XdrException
	{
		int _dwLength = 0;

		if (false == bSubMessageFlag) 
			_dwLength += Serializer.GetIntLength(nMsgID);
		_dwLength += Serializer.GetMessageLength(header)
					+ Serializer.GetIntLength(msgCount);

		return _dwLength;
	}

	/**
	 * No field here has a variable maximum, so this equals GetLength.
	 */
	public int GetMaxLength () throws XdrException
	{
		int _dwLength = 0;

		if (false == bSubMessageFlag) 
			_dwLength += Serializer.GetIntLength(nMsgID);
		_dwLength += Serializer.GetMessageLength(header)
					+ Serializer.GetIntLength(msgCount);

		return _dwLength;
	}

	@Override
	public String GetName () 
	{ 
		return "AnsGetNewMsg"; 
	}

	@Override
	public boolean GetSubMessageFlag ()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load (byte[] _pBuffer, int _dwOffset) 
	throws XdrException, UnsupportedEncodingException
	{
		// Rejects negative offsets and those at or past the end; a zero-length array therefore
		// always throws.
		if (_dwOffset>=_pBuffer.length || _dwOffset<0) 
		{
			throw new XdrException("AnsGetNewMsg.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer); 
		((Buffer) _dataBuffer).position(_dwOffset);

		if (false == bSubMessageFlag) 
		{
			// Too few bytes after the offset make this throw BufferUnderflowException instead of
			// XdrException.
			int dwTemp = _dataBuffer.getInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewMsg.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataBuffer, header);
		msgCount = Serializer.LoadInt(_dataBuffer);

		return _dataBuffer.position()-_dwOffset;
	}

	@Override
	public void Load (InputStream _stream) 
	throws XdrException, IOException
	{
		// Wraps the stream without buffering ahead, so anything following this message remains
		// readable by the caller.
		DataInputStream _dataIn = new DataInputStream(_stream);

		if (false == bSubMessageFlag)
		{
			int dwTemp = _dataIn.readInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewMsg.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataIn, header);
		msgCount = Serializer.LoadInt(_dataIn);
	}

	@Override
	public void Save (OutputStream _stream) 
	throws XdrException, IOException
	{
		DataOutputStream _dataOut = new DataOutputStream(_stream);

		if (false == bSubMessageFlag)
		{
            _dataOut.writeInt(nMsgID);
		}

		Serializer.SaveMessage(_dataOut, header);
		Serializer.SaveInt(_dataOut, msgCount);
	}

	@Override
	public byte[] Save () throws XdrException
	{
		int _dwLength          = GetMaxLength();
		byte[] _pBuffer         = new byte[_dwLength];

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer);

		if (false == bSubMessageFlag)
		{
            _dataBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(_dataBuffer, header);
		Serializer.SaveInt(_dataBuffer, msgCount);

		if (_dataBuffer.position() != _pBuffer.length)
		{
			// Trims to the position, e.g. 30 allocated and 26 written returns 26 bytes.
			byte[] _pTemp = new byte[_dataBuffer.position()];
			System.arraycopy(_pBuffer, 0, _pTemp, 0, _dataBuffer.position());
			_pBuffer = _pTemp;
		}
		return _pBuffer;
	}

	@Override
	public void SetSubMessageFlag (boolean bEnable) 
	{
		bSubMessageFlag = bEnable;
	}
}
