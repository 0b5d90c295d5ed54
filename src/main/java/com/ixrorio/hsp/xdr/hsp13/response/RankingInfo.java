/*
 * Holds one ranking's description (a period byte, a factor, a name, a score unit text and a
 * reserved string) and encodes or decodes it through the XDR Serializer over byte arrays or
 * streams. The wire order is factor, period, name, unit, reserved, which differs from the order
 * the fields are declared in. All four Load and Save methods must keep that exact order, or values
 * land in the wrong fields. Whether a four-byte message ID precedes the fields depends on the
 * sub-message flag, which must be set before loading or saving.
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
 * 랭킹 정보를 담는 정보이다.
 */
public class RankingInfo implements Message2 {

	/**
	 * Encoded as a single byte, and placed second on the wire, right after rankingFactor.
	 */
	public byte rankingPeriod;
	/** 랭킹 종류 */
	public int rankingFactor;
	/** 랭킹명 */
	public String rankingName;
	/** 랭킹의 점수 단위 */
	public String unitTxt;
	/** 추가로 필요한 항목을 포함하기 위한 필드 */
	public String reserved;
	
	/**
	 * Leading int of a top-level record; Load throws when the first int it reads differs from this
	 * value.
	 */
	public static final int nMsgID = 221292762; 
	
	/** 최상위 메시지인 경우 false, Sub 메시지인 경우 true 의 값을 가진다 **/
	private boolean bSubMessageFlag = false;
	
	public RankingInfo() {

	}
	
	public int GetID() {
		return RankingInfo.nMsgID;
	}
	
	/**
	 * Counts the ID int only for a top-level record, then the int factor, the period byte and the
	 * three strings at their current encoded sizes.
	 */
	public int GetLength() {
		int length = 0;
		
		if(!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(RankingInfo.nMsgID);
		}
		
		length += Serializer.GetIntLength(rankingFactor);
		length += Serializer.GetByteLength(rankingPeriod);
		length += Serializer.GetStringLength(rankingName, "");
		length += Serializer.GetStringLength(unitTxt, "");
		length += Serializer.GetStringLength(reserved, "");
		
		return length;
	}

	/**
	 * Strings are counted at their maximum encoded size so that Save() can fill an array of this
	 * size; the exact size comes from GetLength.
	 */
	public int GetMaxLength() {
		int length = 0;
		
		if(!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(RankingInfo.nMsgID);
		}
		
		length += Serializer.GetIntLength(rankingFactor);
		length += Serializer.GetByteLength(rankingPeriod);
		length += Serializer.GetStringMaxLength(rankingName, "");
		length += Serializer.GetStringMaxLength(unitTxt, "");
		length += Serializer.GetStringMaxLength(reserved, "");
		
		return length;
	}

	public String GetName() {
		return "RankingInfo";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) 
		throws XdrException, UnsupportedEncodingException {
		
		// Rejects negative offsets and any offset at or past the end, so an empty array always
		// throws.
		if (offset >= data.length || offset < 0) 
			throw new XdrException("RankingInfo.Load() - Invalid value of offset");
		
		// Wrap the data in a ByteBuffer
		ByteBuffer buf = ByteBuffer.wrap(data);  
		buf.position(offset);
		
		// For a sub-message no ID is read, so the factor is taken directly from offset.
		if((!GetSubMessageFlag()) && (RankingInfo.nMsgID != buf.getInt())) 
			throw new XdrException("RankingInfo.Load() - Invalid message identifier");
		
		rankingFactor = Serializer.LoadInt(buf);
		rankingPeriod = Serializer.LoadByte(buf);
		rankingName = Serializer.LoadString(buf, "");
		unitTxt = Serializer.LoadString(buf, "");
		reserved = Serializer.LoadString(buf, "");
		
		// Bytes consumed, including the four ID bytes when the record is top-level.
		return buf.position() - offset; 
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		
		// The wrapper is not closed, so the caller's stream stays open after loading.
		DataInputStream dis = new DataInputStream(stream);

		if((!GetSubMessageFlag()) && (RankingInfo.nMsgID != dis.readInt()))
			throw new XdrException("RankingInfo.Load() - Invalid message identifier");
		
		rankingFactor = Serializer.LoadInt(dis);
		rankingPeriod = Serializer.LoadByte(dis);
		rankingName = Serializer.LoadString(dis, "");
		unitTxt = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream stream) throws IOException {

		DataOutputStream dos = new DataOutputStream(stream);

		if(!GetSubMessageFlag())
			dos.writeInt(RankingInfo.nMsgID);

		Serializer.SaveInt(dos, rankingFactor);
		Serializer.SaveByte(dos, rankingPeriod);
		Serializer.SaveString(dos, rankingName, "");
		Serializer.SaveString(dos, unitTxt, "");
		Serializer.SaveString(dos, reserved, "");
	}

	public byte[] Save() {
		byte[] data = new byte[GetMaxLength()];
		
		// Wrap the byte array to a ByteBuffer
		ByteBuffer buf = ByteBuffer.wrap(data);
		
		if(!GetSubMessageFlag())
			buf.putInt(RankingInfo.nMsgID);

		Serializer.SaveInt(buf, rankingFactor);
		Serializer.SaveByte(buf, rankingPeriod);
		Serializer.SaveString(buf, rankingName, "");
		Serializer.SaveString(buf, unitTxt, "");
		Serializer.SaveString(buf, reserved, "");
		
		// Copies only the written prefix when the strings encode shorter than their maximum; for
		// example, a bound of 60 with 35 bytes written yields a 35-byte array.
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
