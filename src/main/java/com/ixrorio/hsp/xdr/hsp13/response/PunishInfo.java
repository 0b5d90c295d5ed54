/*
 * Holds one penalty record (a code, a count, a validity date and a reserved string) and converts
 * it to and from binary through the XDR Serializer, either over byte arrays via ByteBuffer or over
 * streams via DataInputStream and DataOutputStream. Every Load and Save path handles the fields in
 * the same fixed order: code, count, date, reserved. A change to one path must therefore be
 * mirrored in the other three and in both length methods. The sub-message flag should be set
 * through SetSubMessageFlag before any Load or Save, because it decides whether a four-byte
 * message ID is written before the fields and checked on reading.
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

/**
 * 패널티 현황을 담는 정보이다.
 */
public class PunishInfo implements Message2 {

	/** 패널티 코드 */
	public String punishCode;
	/** 패널티 받은 횟수 */
	public int punishCount;
	/** 패널티 적용 유효기간 */
	public String punishValidDate;
	public String reserved;
	
	/**
	 * Written as a leading int when this is a top-level message, and compared against the first
	 * int read, where a mismatch makes Load throw.
	 */
	public static final int nMsgID = 167442410; 
	
	/** 최상위 메시지인 경우 false, Sub 메시지인 경우 true 의 값을 가진다 **/
	private boolean bSubMessageFlag = false;
	
	public PunishInfo() {
	}
	
	public int GetID() {
		return PunishInfo.nMsgID;
	}
	
	/**
	 * Sums the encoded sizes of exactly the fields Save writes, adding the ID int only when the
	 * sub-message flag is false.
	 */
	public int GetLength() {
		int length = 0;
		
		if(!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(PunishInfo.nMsgID);
		}
		
		length += Serializer.GetStringLength(punishCode, "");
		length += Serializer.GetIntLength(punishCount);
		length += Serializer.GetStringLength(punishValidDate, "");
		length += Serializer.GetStringLength(reserved, "");
		
		return length;
	}

	/**
	 * Upper bound that Save() uses to size its scratch array, so it must never be smaller than
	 * what Save() actually writes.
	 */
	public int GetMaxLength() {
		int length = 0;
		
		if(!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(PunishInfo.nMsgID);
		}
		
		length += Serializer.GetStringMaxLength(punishCode, "");
		length += Serializer.GetIntLength(punishCount);
		length += Serializer.GetStringMaxLength(punishValidDate, "");
		length += Serializer.GetStringMaxLength(reserved, "");
		
		return length;
	}

	public String GetName() {
		return "PunishInfo";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) 
		throws XdrException, UnsupportedEncodingException {
		
		// An empty array always fails here, since any offset is then at or past the end; with a
		// length of 10, an offset of 10 is rejected.
		if (offset >= data.length || offset < 0) 
			throw new XdrException("PunishInfo.Load() - Invalid value of offset");
		
		// Wrap the data in a ByteBuffer
		ByteBuffer buf = ByteBuffer.wrap(data);  
		buf.position(offset);
		
		// Reading the ID advances the buffer by four bytes, so for a top-level message the fields
		// start four bytes after offset.
		if((!GetSubMessageFlag()) && (PunishInfo.nMsgID != buf.getInt())) 
			throw new XdrException("PunishInfo.Load() - Invalid message identifier");
		
		punishCode = Serializer.LoadString(buf, "");
		punishCount = Serializer.LoadInt(buf);
		punishValidDate = Serializer.LoadString(buf, "");
		reserved = Serializer.LoadString(buf, "");
		
		// Number of bytes consumed from offset, which lets a caller step to the next record in the
		// same array.
		return buf.position() - offset; 
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		
		DataInputStream dis = new DataInputStream(stream);

		if((!GetSubMessageFlag()) && (PunishInfo.nMsgID != dis.readInt()))
			throw new XdrException("PunishInfo.Load() - Invalid message identifier");
		
		punishCode = Serializer.LoadString(dis, "");
		punishCount = Serializer.LoadInt(dis);
		punishValidDate = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream stream) throws IOException {

		DataOutputStream dos = new DataOutputStream(stream);

		if(!GetSubMessageFlag())
			dos.writeInt(PunishInfo.nMsgID);

		Serializer.SaveString(dos, punishCode, "");
		Serializer.SaveInt(dos, punishCount);
		Serializer.SaveString(dos, punishValidDate, "");
		Serializer.SaveString(dos, reserved, "");
	}

	public byte[] Save() {
		byte[] data = new byte[GetMaxLength()];
		
		// Wrap the byte array to a ByteBuffer
		ByteBuffer buf = ByteBuffer.wrap(data);
		
		if(!GetSubMessageFlag())
			buf.putInt(PunishInfo.nMsgID);

		Serializer.SaveString(buf, punishCode, "");
		Serializer.SaveInt(buf, punishCount);
		Serializer.SaveString(buf, punishValidDate, "");
		Serializer.SaveString(buf, reserved, "");
		
		// Trims to the bytes actually written; with a bound of 40 and 28 bytes written, a 28-byte
		// copy is returned, and when the two match the array is returned as is.
		if (buf.position() != data.length) {
			byte[] newData = new byte[buf.position()];

			System.arraycopy(data, 0, newData, 0, buf.position());
			data = newData;
		}

		return data;

	}

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
