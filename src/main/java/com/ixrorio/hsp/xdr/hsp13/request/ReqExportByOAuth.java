/*
 * Holds one request made of a header, common login data, an OAuth provider string and OAuth data,
 * and turns it into bytes and back in that fixed field order. Both Load methods must read the same
 * sequence that both Save methods write. GetMaxLength sizes the array that Save() fills. The
 * sub-message flag decides whether a four-byte message identifier leads the encoding and is
 * checked on load.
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

public class ReqExportByOAuth implements Message2{	
	
	/**
	 * When the flag is false, both Load methods compare this value with the first int of the input
	 * and refuse a mismatch.
	 */
	public static final int nMsgID = 29934138;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	
	/**
	 * Reader and writer must set this the same way; otherwise every later field is read four bytes
	 * off.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqExportByOAuth";
	}
	
	public int GetLength() throws XdrException {
		int nMsgLength = 0;
		
		if(bSubMessageFlag == false)
			nMsgLength += Serializer.GetIntLength(nMsgID);
	
		nMsgLength += Serializer.GetMessageLength(header);
		nMsgLength += Serializer.GetMessageLength(commonData);
		nMsgLength += Serializer.GetStringLength(oAuthProvider, "");
		nMsgLength += Serializer.GetMessageLength(oAuthData);
		
		return nMsgLength;
	}
	
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Unlike GetLength, this sizes the provider string with GetStringMaxLength, so Save() gets an
	 * upper bound rather than an exact size.
	 */
	public int GetMaxLength() throws XdrException {
		int nMaxLength = 0;
		if(bSubMessageFlag == false)
			nMaxLength += Serializer.GetIntLength(nMsgID);
	
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetMessageLength(commonData);
		nMaxLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nMaxLength += Serializer.GetMessageLength(oAuthData);
		
		return nMaxLength;
	}

	/**
	 * Returns the bytes consumed from offset, so a caller can go on parsing the same array.
	 */
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length is refused here, before any read.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("ReqExportByOAuth.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(offset);

		if (bSubMessageFlag == false && this.nMsgID != byteBuffer.getInt())
			throw new XdrException("ReqExportByOAuth.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, commonData);
		// Fields are read in exactly the order Save writes them; changing one side alone breaks
		// the other.
		oAuthProvider = Serializer.LoadString(byteBuffer, "");
		Serializer.LoadMessage(byteBuffer, oAuthData);
		
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream ds = new DataInputStream(stream);

		if (bSubMessageFlag == false && this.nMsgID != ds.readInt())
			throw new XdrException("ReqExportByOAuth.Load() - Invalid message identifier");

		Serializer.LoadMessage(ds, header);
		Serializer.LoadMessage(ds, commonData);
		oAuthProvider = Serializer.LoadString(ds, "");
		Serializer.LoadMessage(ds, oAuthData);
	}

	public byte[] Save() throws XdrException {
		int nMaxLength = GetMaxLength();
		
		byte[] tempBuffer = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(tempBuffer);

		if (bSubMessageFlag == false)
			byteBuffer.putInt(this.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, commonData);
		Serializer.SaveString(byteBuffer, oAuthProvider, "");
		Serializer.SaveMessage(byteBuffer, oAuthData);

		byte[] buffer = null;
		// When the string needed less than its maximum, the position stops short of the array end
		// and only the used bytes are copied out; for example, 40 bytes used of 48 gives a 40-byte
		// result.
		if (byteBuffer.position() != tempBuffer.length) {
			buffer = new byte[byteBuffer.position()];
			System.arraycopy(tempBuffer, 0, buffer, 0, byteBuffer.position());
		} else
			buffer = tempBuffer;

		return buffer;
	}

	/**
	 * Writes the same layout as Save() straight to the stream, with no sizing or trimming.
	 */
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(stream);

		if (bSubMessageFlag == false)
			dos.writeInt(this.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		Serializer.SaveString(dos, oAuthProvider, "");
		Serializer.SaveMessage(dos, oAuthData);
	}

}
