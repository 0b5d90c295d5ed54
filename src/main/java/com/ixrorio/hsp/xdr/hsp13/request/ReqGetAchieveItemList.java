/*
 * Holds a request made of a header, a member number stored as a long and a game number stored as
 * an int, and encodes or decodes it in that fixed order. GetMaxLength sizes the array that Save()
 * writes into, and the Load methods read fields in the order the Save methods write them. A
 * sub-message flag controls whether a four-byte message identifier precedes the fields and is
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

public class ReqGetAchieveItemList implements Message2{	
	
	/**
	 * Written first and compared with the first int read when the flag is false; a different value
	 * makes Load throw.
	 */
	public static final int nMsgID = 25571162;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	
	/**
	 * Writer and reader must agree on this, or the member and game numbers are read four bytes
	 * off.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqGetAchieveItemList";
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
	 * Sums the same terms as GetLength, since no field here varies in size.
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
	 * Returns how many bytes were consumed from offset.
	 */
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Offsets outside 0 to length minus 1 are refused before any read.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("ReqGetAchieveItemList.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(offset);

		if (bSubMessageFlag == false && this.nMsgID != byteBuffer.getInt())
			throw new XdrException("ReqGetAchieveItemList.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		// The long is read before the int, mirroring the order Save writes them.
		memberNo = Serializer.LoadLong(byteBuffer);
		gameNo = Serializer.LoadInt(byteBuffer);
		
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(stream);

		if (bSubMessageFlag == false && this.nMsgID != dis.readInt())
			throw new XdrException("ReqGetAchieveItemList.Load() - Invalid message identifier");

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
		// Copies out only the written bytes when they fall short of the computed size.
		if (byteBuffer.position() != tempBuffer.length) {
			buffer = new byte[byteBuffer.position()];
			System.arraycopy(tempBuffer, 0, buffer, 0, byteBuffer.position());
		} else
			buffer = tempBuffer;

		return buffer;
	}

	/**
	 * Same layout as Save(), written directly to the stream.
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
