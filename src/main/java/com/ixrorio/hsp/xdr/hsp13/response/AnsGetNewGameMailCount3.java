/*
 * Carries a response header and an int mail count between objects and bytes, prefixed by a 4-byte
 * identifier unless the sub-message flag says this message is embedded. Each Load mirrors the
 * matching Save field for field, and Save() writes into a GetMaxLength-sized array, returning a
 * trimmed copy if fewer bytes were used.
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

public class AnsGetNewGameMailCount3 implements Message2 {

	public AnsHeader header = new AnsHeader();
	public int mailCount;

	/**
	 * Off by default, so standalone messages carry the identifier; SetSubMessageFlag must be
	 * called before Load or Save to change that.
	 */
	private boolean bSubMessageFlag = false;

	public final static int nMsgID = 214695274; //	"AnsGetNewGameMailCount3" 메시지의 식별자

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
		// The sum must track the fields Save writes; a field added to Save but not here would make
		// Save() run past its array.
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
		return "AnsGetNewGameMailCount3"; 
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
		// An offset equal to the array length is rejected too, so at least one byte remains when
		// reading starts.
		if (_dwOffset>=_pBuffer.length || _dwOffset<0) 
		{
			throw new XdrException("AnsGetNewGameMailCount3.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer); 
		((Buffer) _dataBuffer).position(_dwOffset);

		if (false == bSubMessageFlag) 
		{
			int dwTemp = _dataBuffer.getInt();
			if (nMsgID != dwTemp)
			{
				// Thrown when the first four bytes at the offset are not this message's
				// identifier, such as when a different reply was sent.
				throw new XdrException("AnsGetNewGameMailCount3.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataBuffer, header);
		mailCount = Serializer.LoadInt(_dataBuffer);

		// Returns the consumed byte count, e.g. offset 16 with final position 40 gives 24.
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
				throw new XdrException("AnsGetNewGameMailCount3.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataIn, header);
		mailCount = Serializer.LoadInt(_dataIn);
	}

	@Override
	public void Save (OutputStream _stream) 
	throws XdrException, IOException
	{
		// DataOutputStream writes the identifier big-endian, the byte order Load expects.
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
