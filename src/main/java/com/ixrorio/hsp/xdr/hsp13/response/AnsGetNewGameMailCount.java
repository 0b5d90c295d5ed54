/*
 * Encodes and decodes a reply holding a response header followed by one int mail count, optionally
 * led by a 4-byte identifier that Load verifies. Both Load variants and both Save variants walk
 * the same field order, and Save() allocates GetMaxLength bytes before trimming to what was
 * written.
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

public class AnsGetNewGameMailCount implements Message2 {

	public AnsHeader header = new AnsHeader();
	public int mailCount;

	/**
	 * Set true when this message is nested in another, so no identifier is written or expected;
	 * both ends must use the same setting.
	 */
	private boolean bSubMessageFlag = false;

	public final static int nMsgID = 34743370; //	"AnsGetNewGameMailCount" 메시지의 식별자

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
	 * Identical to GetLength here, since neither field has a variable maximum; Save() depends on
	 * it as an upper bound.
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
		return "AnsGetNewGameMailCount"; 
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
		// Rejects a negative offset or one at or past the array end before any read; e.g. offset
		// 10 on a 10-byte array throws.
		if (_dwOffset>=_pBuffer.length || _dwOffset<0) 
		{
			throw new XdrException("AnsGetNewGameMailCount.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer); 
		((Buffer) _dataBuffer).position(_dwOffset);

		if (false == bSubMessageFlag) 
		{
			// ByteBuffer reads big-endian by default, matching writeInt in Save(OutputStream), so
			// both paths see the same identifier bytes; a buffer too short for it raises
			// BufferUnderflowException rather than XdrException.
			int dwTemp = _dataBuffer.getInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewGameMailCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataBuffer, header);
		mailCount = Serializer.LoadInt(_dataBuffer);

		// Count of bytes consumed since the offset, letting a caller resume at offset plus this
		// value.
		return _dataBuffer.position()-_dwOffset;
	}

	@Override
	public void Load (InputStream _stream) 
	throws XdrException, IOException
	{
		DataInputStream _dataIn = new DataInputStream(_stream);

		if (false == bSubMessageFlag)
		{
			int dwTemp = _dataIn.readInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewGameMailCount.Load() - Invalid message identifier");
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
