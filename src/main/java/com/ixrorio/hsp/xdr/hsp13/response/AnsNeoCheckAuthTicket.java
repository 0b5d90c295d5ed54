/*
 * Encodes and decodes an answer holding an AnsHeader followed by a member's details: two longs
 * (memberNo, hNo), one int (age) and eleven strings (names, profile values, OAuth values and two
 * URLs). Each of the six length, load and save methods walks these fields in one fixed order,
 * after the int nMsgID when bSubMessageFlag is false. Fields are positional with no tags, so the
 * order is the only thing that tells a reader which value is which. The array Save allocates by
 * GetMaxLength and trims to the written size, while the stream Save writes directly with no size
 * calculation.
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
import java.nio.ByteBuffer;

public class AnsNeoCheckAuthTicket implements Message2 {
	public static final int nMsgID = 194868090;
	public AnsHeader header = new AnsHeader();
	/**
	 * All fields are public and mutable. Numbers default to 0 and strings to null until Load or a
	 * caller sets them.
	 */
	public long memberNo;
	public String nickname;
	public String hId;
	public long hNo;
	public String birthdate;
	public String gender;
	/**
	 * Written as a single int between gender and realnameYN. Its wire position, not its name, is
	 * what Load relies on.
	 */
	public int age;
	public String realnameYN;
	public String oauthProvider;
	public String oauthId;
	public String oauthAccessToken;
	public String photoURL;
	public String thumbnailURL;
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	@Override
	public int GetLength() throws XdrException {
		// Adds up the identifier (top-level only), the header, fixed-size numbers and each string
		// at its current content. The field order here mirrors Load and Save, which keeps any
		// edits easy to check.
		int nLength = 0;
		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringLength(birthdate, "");
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(realnameYN, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(oauthId, "");
		nLength += Serializer.GetStringLength(oauthAccessToken, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");
		return nLength;
	}
	
	/**
	 * Same fields as GetLength, but strings contribute GetStringMaxLength while numbers and header
	 * keep their exact lengths. Save() trusts this total as the upper bound of its output.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringMaxLength(birthdate, "");
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(realnameYN, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(oauthId, "");
		nLength += Serializer.GetStringMaxLength(oauthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");
		return nLength;
	}
	
	@Override
	public String GetName() {
		return "AnsNeoCheckAuthTicket";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Offsets from 0 to buffer.length - 1 pass. Anything else, or any empty buffer, throws
		// before the buffer is wrapped.
		if ((offset >= buffer.length) || (offset < 0))
			throw new XdrException("AnsNeoCheckAuthTicket.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(offset);
		if (false == bSubMessageFlag)
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("AnsNeoCheckAuthTicket.Load() - Invalid message identifier");

		// Reads in wire order: header, memberNo, nickname, hId, hNo, birthdate, gender, age,
		// realnameYN, oauthProvider, oauthId, oauthAccessToken, photoURL, thumbnailURL. A read
		// failing midway leaves the earlier fields overwritten and the later ones holding their
		// old values.
		Serializer.LoadMessage(byteBuffer, header);
		memberNo = Serializer.LoadLong(byteBuffer);
		nickname = Serializer.LoadString(byteBuffer, "");
		hId = Serializer.LoadString(byteBuffer, "");
		hNo = Serializer.LoadLong(byteBuffer);
		birthdate = Serializer.LoadString(byteBuffer, "");
		gender = Serializer.LoadString(byteBuffer, "");
		age = Serializer.LoadInt(byteBuffer);
		realnameYN = Serializer.LoadString(byteBuffer, "");
		oauthProvider = Serializer.LoadString(byteBuffer, "");
		oauthId = Serializer.LoadString(byteBuffer, "");
		oauthAccessToken = Serializer.LoadString(byteBuffer, "");
		photoURL = Serializer.LoadString(byteBuffer, "");
		thumbnailURL = Serializer.LoadString(byteBuffer, "");
		// Returns the bytes consumed from offset. Starting at 16 and finishing at 216 gives 200,
		// so the next item in the array begins at 216.
		return byteBuffer.position() - offset;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		// No offset check applies here. A short stream fails in DataInputStream or Serializer,
		// depending on where it ends.
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag)
			if (nMsgID != dis.readInt())
				throw new XdrException("AnsNeoCheckAuthTicket.Load() - Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		nickname = Serializer.LoadString(dis, "");
		hId = Serializer.LoadString(dis, "");
		hNo = Serializer.LoadLong(dis);
		birthdate = Serializer.LoadString(dis, "");
		gender = Serializer.LoadString(dis, "");
		age = Serializer.LoadInt(dis);
		realnameYN = Serializer.LoadString(dis, "");
		oauthProvider = Serializer.LoadString(dis, "");
		oauthId = Serializer.LoadString(dis, "");
		oauthAccessToken = Serializer.LoadString(dis, "");
		photoURL = Serializer.LoadString(dis, "");
		thumbnailURL = Serializer.LoadString(dis, "");
	}
	
	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		// The identifier goes first, in big-endian, the same as the array path, so both Saves
		// produce a matching prefix.
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		
		// This must follow the Load order exactly. Swapping two strings, or the two longs, would
		// still decode without error but assign values to the wrong fields.
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveString(dos, nickname, "");
		Serializer.SaveString(dos, hId, "");
		Serializer.SaveLong(dos, hNo);
		Serializer.SaveString(dos, birthdate, "");
		Serializer.SaveString(dos, gender, "");
		Serializer.SaveInt(dos, age);
		Serializer.SaveString(dos, realnameYN, "");
		Serializer.SaveString(dos, oauthProvider, "");
		Serializer.SaveString(dos, oauthId, "");
		Serializer.SaveString(dos, oauthAccessToken, "");
		Serializer.SaveString(dos, photoURL, "");
		Serializer.SaveString(dos, thumbnailURL, "");
	}
	
	@Override
	public byte[] Save() throws XdrException {
		// The buffer is allocated once at the maximum size. ByteBuffer throws
		// BufferOverflowException if the writes below exceed it.
		byte[] outbuf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(outbuf);

		if (false == bSubMessageFlag)
			byteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(byteBuffer, header);
		// Numbers and strings are interleaved in the same sequence used by GetMaxLength, so the
		// bound and the writes cover the same fields.
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveString(byteBuffer, nickname, "");
		Serializer.SaveString(byteBuffer, hId, "");
		Serializer.SaveLong(byteBuffer, hNo);
		Serializer.SaveString(byteBuffer, birthdate, "");
		Serializer.SaveString(byteBuffer, gender, "");
		Serializer.SaveInt(byteBuffer, age);
		Serializer.SaveString(byteBuffer, realnameYN, "");
		Serializer.SaveString(byteBuffer, oauthProvider, "");
		Serializer.SaveString(byteBuffer, oauthId, "");
		Serializer.SaveString(byteBuffer, oauthAccessToken, "");
		Serializer.SaveString(byteBuffer, photoURL, "");
		Serializer.SaveString(byteBuffer, thumbnailURL, "");
		byte[] retbuf;
		// Trims to the written size. For example, a 300-byte allocation with 212 bytes written
		// returns a fresh 212-byte array, while a full 300-byte write returns outbuf itself.
		if (byteBuffer.position() != outbuf.length) {
			retbuf = new byte[byteBuffer.position()];
			System.arraycopy(outbuf, 0, retbuf, 0, byteBuffer.position());
		} else {
			retbuf = outbuf;
		}

		return retbuf;
	}
	
	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
