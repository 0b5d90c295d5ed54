/*
 * Maps a reply of a response header plus one int mail count to bytes and back. A 4-byte identifier
 * leads the bytes when the sub-message flag is off, and Load throws if it is not the expected one.
 * The same field order runs through the length sums, both Loads and both Saves, so all must change
 * together.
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

public class AnsGetNewGameMailCount4 implements Message2 {

	public AnsHeader header = new AnsHeader();
	public int mailCount;

	/**
	 * Shared by every Load and Save call on this instance; toggling it between a Save and a Load
	 * of the same bytes breaks decoding.
	 */
	private boolean bSubMessageFlag = false;

	public final static int nMsgID = 97253146; //	"AnsGetNewGameMailCount4" 메시지의 식별자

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
		return "AnsGetNewGameMailCount4"; 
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
		// Guards the position call below, which would otherwise throw IllegalArgumentException for
		// a negative offset or one beyond the array.
		if (_dwOffset>=_pBuffer.length || _dwOffset<0) 
		{
			throw new XdrException("AnsGetNewGameMailCount4.Load() - Invalid value of offset");
		}

		// Casting to Buffer makes the call resolve to Buffer.position(int) regardless of which
		// ByteBuffer overrides the runtime offers.
		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer); 
		((Buffer) _dataBuffer).position(_dwOffset);

		if (false == bSubMessageFlag) 
		{
			int dwTemp = _dataBuffer.getInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetNewGameMailCount4.Load() - Invalid message identifier");
			}
		}

		// Decodes in place into the existing header, which the field initializer guarantees is
		// non-null.
		Serializer.LoadMessage(_dataBuffer, header);
		mailCount = Serializer.LoadInt(_dataBuffer);

		// The difference lets a caller locate the next message at offset plus the result.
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
				throw new XdrException("AnsGetNewGameMailCount4.Load() - Invalid message identifier");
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

		// Equal lengths return the original array with no copy; a shorter write copies only the
		// used prefix.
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
