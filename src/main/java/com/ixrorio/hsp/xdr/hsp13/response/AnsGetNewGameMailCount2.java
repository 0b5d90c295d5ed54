/*
 * Serializes a reply made of a response header and one int mail count, with a leading 4-byte
 * identifier unless the message is nested. Reads and writes share one field order across the
 * byte-array and stream variants, and Save() builds its result in a GetMaxLength-sized array that
 * it shrinks to the written size.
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

public class AnsGetNewGameMailCount2 implements Message2 {

	public AnsHeader header = new AnsHeader();
	public int mailCount;

	/**
	 * Decides whether the identifier appears in the encoding; a receiver whose flag differs from
	 * the sender's reads header bytes as the identifier and fails.
	 */
	private boolean bSubMessageFlag = false;

	public final static int nMsgID = 130807578; //	"AnsGetNewGameMailCount2" 메시지의 식별자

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
					+ Serializer.GetIntLength(mailCount);

		return _dwLength;
	}

	/**
	 * Same sum as GetLength because both fields are fixed-size here.
	 */
	public int GetMaxLength () throws XdrException
	{
		int _dwLength = 0;

		if (false == bSubMessageFlag) 
			_dwLength += Serializer.GetIntLength(nMsgID);
		_dwLength += Serializer.GetMessageLength(header)
					+ Serializer.GetIntLength(mailCount);

		return _dwLength;
	}

	@Override
	public String GetName () 
	{ 
		return "AnsGetNewGameMailCount2"; 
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
		// Offsets outside zero to length minus one throw before the buffer is touched.
		if (_dwOffset>=_pBuffer.length || _dwOffset<0) 
		{
			throw new XdrException("AnsGetNewGameMailCount2.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer); 
		((Buffer) _dataBuffer).position(_dwOffset);

		if (false == bSubMessageFlag) 
		{
			int dwTemp = _dataBuffer.getInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewGameMailCount2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataBuffer, header);
		mailCount = Serializer.LoadInt(_dataBuffer);

		return _dataBuffer.position()-_dwOffset;
	}

	@Override
	public void Load (InputStream _stream) 
	throws XdrException, IOException
	{
		// A fresh DataInputStream per call holds no state; it reads directly from the caller's
		// stream without reading ahead.
		DataInputStream _dataIn = new DataInputStream(_stream);

		if (false == bSubMessageFlag)
		{
			int dwTemp = _dataIn.readInt();
			// The identifier is read big-endian, matching writeInt and ByteBuffer.putInt on the
			// save side.
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewGameMailCount2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataIn, header);
		mailCount = Serializer.LoadInt(_dataIn);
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
		Serializer.SaveInt(_dataOut, mailCount);
	}

	@Override
	public byte[] Save () throws XdrException
	{
		// Allocates the upper bound first; the check below returns a shorter copy only when the
		// written position falls short of it, e.g. 24 allocated and 20 written gives 20 bytes.
		int _dwLength          = GetMaxLength();
		byte[] _pBuffer         = new byte[_dwLength];

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer);

		if (false == bSubMessageFlag)
		{
            _dataBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(_dataBuffer, header);
		Serializer.SaveInt(_dataBuffer, mailCount);

		if (_dataBuffer.position() != _pBuffer.length)
		{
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
