/*
 * Carries a long key with two strings and converts them to and from a byte array or a stream. All
 * paths handle an optional leading message ID, then key, value and reserved in that order, so the
 * length, Load and Save methods must change together.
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

public class LoginAutoInfoNext implements Message2
{
	public long     key;         // 자동로그인 키
	public String   value;       // 자동로그인 value
	public String   reserved;    // 임시용

	public final static int nMsgID = 0x25e174a;

	@Override
	public int GetID( ) { return nMsgID; }

	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag (boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag ()
	{
		return bSubMessageFlag;
	}

	/**
	 * Adds the optional ID size to the sizes Serializer reports for the three fields; unlike the
	 * member-data message, nothing here can throw.
	 */
	public int GetLength ( )
	{
		int	nLength = 0;
		nLength += (!this.GetSubMessageFlag()) ? Serializer.GetIntLength(LoginAutoInfoNext.nMsgID) : 0 ;

		nLength += Serializer.GetLongLength(key);
		nLength += Serializer.GetStringLength(value, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	public int GetMaxLength( )
	{
		int	nLength = 0;
		nLength += (!this.GetSubMessageFlag()) ? Serializer.GetIntLength(LoginAutoInfoNext.nMsgID) : 0 ;

		nLength += Serializer.GetLongLength(key);
		nLength += Serializer.GetStringMaxLength(value, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public String GetName( )
	{
		return ( "LoginAutoInfoNext" );
	}

	/**
	 * Checks that nBegin lies inside byteData, skips the ID check when the sub-message flag is
	 * set, and returns the bytes consumed from nBegin, e.g. a 0 offset ending at position 40
	 * returns 40.
	 */
	public int Load( byte[] byteData, int nBegin ) throws XdrException, UnsupportedEncodingException
	{
		if ((0 > nBegin) || (byteData.length <= nBegin))
		{
			throw new XdrException ("LoginAutoInfoNext.Load() - Invalid value of offset");
		}

		ByteBuffer bb = ByteBuffer.wrap(byteData);
		((Buffer) bb).position(nBegin);

		if ((!this.GetSubMessageFlag()) && (LoginAutoInfoNext.nMsgID != bb.getInt()))
		{
			throw new XdrException ("LoginAutoInfoNext.Load() - Invalid message identifier");
		}

		key = Serializer.LoadLong(bb);
		value = Serializer.LoadString(bb, "");
		reserved = Serializer.LoadString(bb, "");

		return bb.position() - nBegin;
	}

	/**
	 * Reads the same order from a DataInputStream, which takes only these bytes and leaves istream
	 * open.
	 */
	public void Load( InputStream istream ) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istream);

		if ((!this.GetSubMessageFlag()) && (LoginAutoInfoNext.nMsgID != dis.readInt()))
		{
			throw new XdrException ("LoginAutoInfoNext.Load() - Invalid message identifier");
		}

		key = Serializer.LoadLong(dis);
		value = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}

	public void Save( OutputStream ostream ) throws IOException
	{
		DataOutputStream   dos = new DataOutputStream(ostream);

		if (!this.GetSubMessageFlag())
		{
			dos.writeInt(LoginAutoInfoNext.nMsgID);
		}

		Serializer.SaveLong(dos, key);
		Serializer.SaveString(dos, value, "");
		Serializer.SaveString(dos, reserved, "");
	}

	/**
	 * Writes into a buffer sized by GetMaxLength, then copies out just the written prefix when
	 * fewer bytes were used, so the result length always equals the encoded size.
	 */
	public byte[] Save( )
	{
		byte[] byteData = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(byteData);

		if (!this.GetSubMessageFlag())
		{
			bb.putInt(LoginAutoInfoNext.nMsgID);
		}

		Serializer.SaveLong(bb, key);
		Serializer.SaveString(bb, value, "");
		Serializer.SaveString(bb, reserved, "");

		if (bb.position() != byteData.length)
		{
			byte[] resizedByteData = new byte[bb.position()];
			System.arraycopy (byteData, 0, resizedByteData, 0, bb.position());
			byteData = resizedByteData;
		}

		return byteData;
	}

}
