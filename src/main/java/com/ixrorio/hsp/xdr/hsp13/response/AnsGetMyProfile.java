/*
 * Converts one profile reply between Java fields and a byte encoding: a response header, a nested
 * profile, a phone number, a phone-book flag and an ID string, always in that order. Unless the
 * sub-message flag is set, a 4-byte identifier comes first; Load rejects a mismatch and Save
 * writes it. Save() sizes its buffer with GetMaxLength and trims it to the bytes written, while
 * Load(byte[]) returns the bytes it consumed so callers can step through a larger buffer.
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

public class AnsGetMyProfile implements Message2 {

	public AnsHeader header = new AnsHeader();
	public Profile profile = new Profile();
	public String phoneNo;
	public boolean allowedPhoneBook;
	public String ixrorioId; // 한게임 회원의 경우 한게임 ID

	/**
	 * When true, no identifier is written or expected; both ends must agree, or every field is
	 * read four bytes off.
	 */
	private boolean bSubMessageFlag = false;

	public final static int nMsgID =  102838874; //	"AnsGetMyProfile" 메시지의 식별자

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
		// Must list the same fields in the same order as Load and Save; a new field goes into all
		// six methods.
		_dwLength +=    Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(profile)
			+ Serializer.GetStringLength(phoneNo, "")
			+ Serializer.GetBooleanLength(allowedPhoneBook)
			+ Serializer.GetStringLength(ixrorioId, "");

		return _dwLength;
	}

	public int GetMaxLength () throws XdrException
	{
		int _dwLength = 0;

		if (false == bSubMessageFlag) 
			_dwLength += Serializer.GetIntLength(nMsgID);
		// Only the two string terms differ from GetLength; Save() trusts this sum as an upper
		// bound on what it writes.
		_dwLength += Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(profile)
			+ Serializer.GetStringMaxLength(phoneNo, "")
			+ Serializer.GetBooleanLength(allowedPhoneBook)
			+ Serializer.GetStringMaxLength(ixrorioId, "");

		return _dwLength;
	}

	@Override
	public String GetName () 
	{ 
		return "AnsGetMyProfile"; 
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
		if (_dwOffset>=_pBuffer.length || _dwOffset<0) 
		{
			throw new XdrException("AnsGetMyProfile.Load() - Invalid value of offset");
		}

		// Going through Buffer binds the call to Buffer.position(int) on every runtime; ByteBuffer
		// reads big-endian, like the stream path.
		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer); 
		((Buffer) _dataBuffer).position(_dwOffset);

		if (false == bSubMessageFlag) 
		{
			int dwTemp = _dataBuffer.getInt();
			if (nMsgID != dwTemp)
			{
				throw new XdrException("AnsGetMyProfile.Load() - Invalid message identifier");
			}
		}

		// A failure here or below throws after earlier fields were already replaced, leaving the
		// object partly updated.
		Serializer.LoadMessage(_dataBuffer, header);
		Serializer.LoadMessage(_dataBuffer, profile);
		phoneNo = Serializer.LoadString(_dataBuffer, "");
		allowedPhoneBook = Serializer.LoadBoolean(_dataBuffer);
		ixrorioId = Serializer.LoadString(_dataBuffer, "");

		// Bytes consumed from the offset: starting at 8 and ending at position 60 returns 52.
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
				throw new XdrException("AnsGetMyProfile.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dataIn, header);
		Serializer.LoadMessage(_dataIn, profile);
		phoneNo = Serializer.LoadString(_dataIn, "");
		allowedPhoneBook = Serializer.LoadBoolean(_dataIn);
		ixrorioId = Serializer.LoadString(_dataIn, "");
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
		Serializer.SaveMessage(_dataOut, profile);
		Serializer.SaveString(_dataOut, this.phoneNo, "");
		Serializer.SaveBoolean(_dataOut, this.allowedPhoneBook);
		Serializer.SaveString(_dataOut, this.ixrorioId, "");	
	}

	@Override
	public byte[] Save () throws XdrException
	{
		// Writes into an array of the upper bound; if 120 bytes are allocated and 97 written, the
		// check below copies out a 97-byte array.
		int _dwLength          = GetMaxLength();
		byte[] _pBuffer         = new byte[_dwLength];

		java.nio.ByteBuffer _dataBuffer = java.nio.ByteBuffer.wrap(_pBuffer);

		if (false == bSubMessageFlag)
		{
            _dataBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(_dataBuffer, header);
		Serializer.SaveMessage(_dataBuffer, profile);
		Serializer.SaveString(_dataBuffer, this.phoneNo, "");
		Serializer.SaveBoolean(_dataBuffer, this.allowedPhoneBook);
		Serializer.SaveString(_dataBuffer, this.ixrorioId, "");	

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
