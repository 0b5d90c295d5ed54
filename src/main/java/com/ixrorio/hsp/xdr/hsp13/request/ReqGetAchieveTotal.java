/*
 * Holds a request made of a header, a member number kept as a long and a game number kept as an
 * int, and converts it to bytes and back in that order. Save() fills an array sized by
 * GetMaxLength, and both Load methods read the fields in the same order the Save methods write
 * them. The sub-message flag decides whether a four-byte message identifier comes first and is
 * verified when loading.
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

public class ReqGetAchieveTotal implements Message2{	
	
	/**
	 * When the flag is false, this is written ahead of the fields, and any other first int makes
	 * Load throw XdrException.
	 */
	public static final int nMsgID = 73716778;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	
	/**
	 * Must be set the same way on both sides, or the fields after the identifier slot are read
	 * four bytes out of place.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqGetAchieveTotal";
	}
	
	public int GetLength() throws XdrException {
		int nMsgLength = 0;
		
		if(bSubMessageFlag == false)
			nMsgLength += Serializer.GetIntLength(nMsgID);
	
		nMsgLength += Serializer.GetMessageLength(header);
		nMsgLength += Serializer.GetLongLength(memberNo);
		nMsgLength += Serializer.GetIntLength(gameNo);
		
		return nMsgLength;
	}
	
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Adds the same terms as GetLength, because every field here has a fixed size.
	 */
	public int GetMaxLength() throws XdrException {
		int nMaxLength = 0;
		if(bSubMessageFlag == false)
			nMaxLength += Serializer.GetIntLength(nMsgID);
	
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetIntLength(gameNo);
		
		return nMaxLength;
	}

	/**
	 * The result is the number of bytes read from offset onward.
	 */
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// A negative offset or one at or past the end of the array is rejected up front.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("ReqGetAchieveTotal.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(offset);

		if (bSubMessageFlag == false && this.nMsgID != byteBuffer.getInt())
			throw new XdrException("ReqGetAchieveTotal.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		// Reads the long before the int, in the same order Save writes them.
		memberNo = Serializer.LoadLong(byteBuffer);
		gameNo = Serializer.LoadInt(byteBuffer);
		
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(stream);

		if (bSubMessageFlag == false && this.nMsgID != dis.readInt())
			throw new XdrException("ReqGetAchieveTotal.Load() - Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
	}

	public byte[] Save() throws XdrException {
		int nMaxLength = GetMaxLength();
		
		byte[] tempBuffer = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(tempBuffer);

		if (bSubMessageFlag == false)
			byteBuffer.putInt(this.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveInt(byteBuffer, gameNo);

		byte[] buffer = null;
		// Only the bytes actually written are copied out when they fall short of the allocated
		// size.
		if (byteBuffer.position() != tempBuffer.length) {
			buffer = new byte[byteBuffer.position()];
			System.arraycopy(tempBuffer, 0, buffer, 0, byteBuffer.position());
		} else
			buffer = tempBuffer;

		return buffer;
	}

	/**
	 * Writes the same layout as Save() directly to the stream.
	 */
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(stream);

		if (bSubMessageFlag == false)
			dos.writeInt(this.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
	}

}
