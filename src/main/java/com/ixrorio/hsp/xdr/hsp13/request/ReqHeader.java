/*
 * Encodes and decodes a flat message of two bytes, a short, two ints, two longs and two strings,
 * optionally preceded by an int identifier. Every method walks these nine fields in one fixed
 * order, which is the wire layout, so inserting or reordering a field means changing all six
 * length, load and save methods together. Each of the three other messages shown holds one of
 * these as its first field. The sub-message flag, false by default, decides whether the identifier
 * is counted, written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqHeader implements Message2 {

	public byte verMajor;
	public byte verMinor;
	public short verProtocol;
	public int osNo;
	public int gameNo;
	public long transactionId;
	public long memberNo;
	/**
	 * No constructor sets this field or reserved, so both are null on a new instance. The numeric
	 * fields start at zero.
	 */
	public String authTicket;
	public String reserved;	

	/**
	 * When true, no identifier is counted, written or checked.
	 */
	private boolean bSubMessageFlag = false;

	/** length of this struct in bytes */
	@Override
	public int GetLength() {
		int length = 0;
		if (bSubMessageFlag)
			length += 0;
		else
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetByteLength(verMajor);
		length += Serializer.GetByteLength(verMinor);
		length += Serializer.GetShortLength(verProtocol);
		length += Serializer.GetIntLength(osNo);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetLongLength(transactionId);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetStringLength(authTicket, "");
		length += Serializer.GetStringLength(reserved, "");
		return length;
	}

	/**
	 * Differs from GetLength only for the two strings, which are measured at their maximum length.
	 * Save() treats the result as an upper bound.
	 */
	public int GetMaxLength() {
		int length = 0;
		if (bSubMessageFlag)
			length += 0;
		else
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetByteLength(verMajor);
		length += Serializer.GetByteLength(verMinor);
		length += Serializer.GetShortLength(verProtocol);
		length += Serializer.GetIntLength(osNo);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetLongLength(transactionId);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetStringMaxLength(authTicket, "");
		length += Serializer.GetStringMaxLength(reserved, "");
		return length;
	}

	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public static final int nMsgID = 191899482;

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqHeader";
	}

	@Override
	public int Load(byte[] byteArray, int offset) throws XdrException, UnsupportedEncodingException {
		// Rejects any offset outside 0 to length-1 before reading anything.
		if (offset >= byteArray.length || offset < 0)
			throw new XdrException("ReqHeader.Load() - Invalid value of offset");

		// The cast on the next line binds the call to Buffer.position(int) rather than the
		// covariant ByteBuffer override.
		ByteBuffer temp = ByteBuffer.wrap(byteArray);
		((Buffer) temp).position(offset);

		// Otherwise the leading int must equal nMsgID, or XdrException is thrown before any field
		// is assigned.
		if (!bSubMessageFlag) {
			int nID = temp.getInt();
			if (nMsgID != nID)
				throw new XdrException("ReqHeader.Load() - Invalid message identifier");
		}
		//processing ver_major
		{
			verMajor = Serializer.LoadByte(temp);
		};
		//processing ver_minor
		{
			verMinor = Serializer.LoadByte(temp);
		};
		//processing ver_protocol
		{
			verProtocol = Serializer.LoadShort(temp);
		};
		//processing osNo
		{
			osNo = Serializer.LoadInt(temp);
		};
		//processing gameNo
		{
			gameNo = Serializer.LoadInt(temp);
		};
		//processing transactionId
		{
			transactionId = Serializer.LoadLong(temp);
		};
		//processing memberNo
		{
			memberNo = Serializer.LoadLong(temp);
		};
		//processing authTicket
		{
			// The two strings come last, after all the fixed-type fields.
			authTicket = Serializer.LoadString(temp, "");
		};
		//processing reserved
		{
			reserved = Serializer.LoadString(temp, "");
		};
		// Returns the bytes consumed from offset. For example, starting at 0 and ending at 60
		// gives 60.
		return temp.position() - offset;
	}

	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		// Reads the same nine fields in the same order as the array overload, without an offset
		// check or a returned count.
		DataInputStream din = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int nID = din.readInt();
			if (nMsgID != nID)
				throw new XdrException("ReqHeader.Load() - Invalid message identifier");
		}
		//processing ver_major
		{
			verMajor = Serializer.LoadByte(din);
		};
		//processing ver_minor
		{
			verMinor = Serializer.LoadByte(din);
		};
		//processing ver_protocol
		{
			verProtocol = Serializer.LoadShort(din);
		};
		//processing osNo
		{
			osNo = Serializer.LoadInt(din);
		};
		//processing gameNo
		{
			gameNo = Serializer.LoadInt(din);
		};
		//processing transactionId
		{
			transactionId = Serializer.LoadLong(din);
		};
		//processing memberNo
		{
			memberNo = Serializer.LoadLong(din);
		};
		//processing authTicket
		{
			authTicket = Serializer.LoadString(din, "");
		};
		//processing reserved
		{
			reserved = Serializer.LoadString(din, "");
		};
	}

	@Override
	public void Save(OutputStream out) throws IOException {
		// Writes the identifier only for a standalone message, mirroring the check in Load.
		DataOutputStream dout = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			dout.writeInt(nMsgID);
		}
		//processing ver_major
		{
			Serializer.SaveByte(dout, verMajor);
		};
		//processing ver_minor
		{
			Serializer.SaveByte(dout, verMinor);
		};
		//processing ver_protocol
		{
			Serializer.SaveShort(dout, verProtocol);
		};
		//processing osNo
		{
			Serializer.SaveInt(dout, osNo);
		};
		//processing gameNo
		{
			Serializer.SaveInt(dout, gameNo);
		};
		//processing transactionId
		{
			Serializer.SaveLong(dout, transactionId);
		};
		//processing memberNo
		{
			Serializer.SaveLong(dout, memberNo);
		};
		//processing authTicket
		{
			Serializer.SaveString(dout, authTicket, "");
		};
		//processing reserved
		{
			Serializer.SaveString(dout, reserved, "");
		};
	}

	@Override
	public byte[] Save() {
		// The array is sized from GetMaxLength, and any unused tail is removed below.
		int byteMaxLength = GetMaxLength();
		byte[] byteArray = new byte[byteMaxLength];
		ByteBuffer temp = ByteBuffer.wrap(byteArray);
		if (!bSubMessageFlag) {
			temp.putInt(nMsgID);
		}
		//processing ver_major
		{
			Serializer.SaveByte(temp, verMajor);
		};
		//processing ver_minor
		{
			Serializer.SaveByte(temp, verMinor);
		};
		//processing ver_protocol
		{
			Serializer.SaveShort(temp, verProtocol);
		};
		//processing osNo
		{
			Serializer.SaveInt(temp, osNo);
		};
		//processing gameNo
		{
			Serializer.SaveInt(temp, gameNo);
		};
		//processing transactionId
		{
			Serializer.SaveLong(temp, transactionId);
		};
		//processing memberNo
		{
			Serializer.SaveLong(temp, memberNo);
		};
		//processing authTicket
		{
			Serializer.SaveString(temp, authTicket, "");
		};
		//processing reserved
		{
			Serializer.SaveString(temp, reserved, "");
		};

		// Copies the written prefix when the strings used less than their maximum. Otherwise the
		// array is returned as is.
		if (temp.position() != byteArray.length) {
			byte[] trim = new byte[temp.position()];
			System.arraycopy(byteArray, 0, trim, 0, temp.position());
			return trim;
		} else {
			return byteArray;
		}
	}
}
