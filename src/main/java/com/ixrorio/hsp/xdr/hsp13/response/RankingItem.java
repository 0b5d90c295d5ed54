/*
 * Holds one ranking row, made of a nested Profile plus a grade, a double score, a rank change,
 * extra text and a reserved string, and converts it to and from binary through the XDR Serializer
 * over byte arrays or streams. The Profile is written and read as an embedded message ahead of the
 * scalar fields. The Serializer's message calls can throw XdrException, which is why the length
 * and save methods here declare it. Each Load and Save method must keep the same field order. The
 * sub-message flag, set before use, decides whether the four-byte ID leads the record.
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
 * 랭킹 항목 정보를 담는 정보이다.
 */
public class RankingItem implements Message2 {

	/** 프로필 */
	public Profile profile = new Profile();
	/** 랭킹 등급 */
	public int rankingGrade;
	/** 랭킹 점수 */
	public double rankingScore;
	/** 이전 데이터 출력 시의 랭킹과 비교 */
	public int rankChanged;
	/** 랭킹 부가 정보 */
	public String rankingExtra;
	/** 추가로 필요한 항목을 포함하기 위한 필드 */
	public String reserved;
	
	/**
	 * Leading int of a top-level record; a different first int makes Load throw before any field
	 * is touched.
	 */
	public static final int nMsgID = 233165482; 
	
	/** 최상위 메시지인 경우 false, Sub 메시지인 경우 true 의 값을 가진다 **/
	private boolean bSubMessageFlag = false;
	
	public RankingItem() {
	}
	
	public int GetID() {
		return RankingItem.nMsgID;
	}
	
	/**
	 * Adds the nested profile's encoded size to the sizes of the ID (top-level only), the two
	 * ints, the double and the two strings; XdrException from sizing the profile propagates.
	 */
	public int GetLength() throws XdrException {
		int length = 0;
		
		if(!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(RankingItem.nMsgID);
		}
		
		length += Serializer.GetMessageLength(profile);
		length += Serializer.GetIntLength(rankingGrade);
		length += Serializer.GetDoubleLength(rankingScore);
		length += Serializer.GetIntLength(rankChanged);
		length += Serializer.GetStringLength(rankingExtra, "");
		length += Serializer.GetStringLength(reserved, "");
		
		return length;
	}

	/**
	 * Upper bound for Save(); only the two strings are counted at their maximum size, while the
	 * profile, ints and double use their normal sizes.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;
		
		if(!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(RankingItem.nMsgID);
		}
		
		length += Serializer.GetMessageLength(profile);
		length += Serializer.GetIntLength(rankingGrade);
		length += Serializer.GetDoubleLength(rankingScore);
		length += Serializer.GetIntLength(rankChanged);
		length += Serializer.GetStringMaxLength(rankingExtra, "");
		length += Serializer.GetStringMaxLength(reserved, "");
		
		return length;
	}

	public String GetName() {
		return "RankingItem";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) 
		throws XdrException, UnsupportedEncodingException {
		
		// Any offset outside the array, including every offset into an empty array, is rejected
		// before reading.
		if (offset >= data.length || offset < 0) 
			throw new XdrException("RankingItem.Load() - Invalid value of offset");
		
		// Wrap the data in a ByteBuffer
		ByteBuffer buf = ByteBuffer.wrap(data);  
		buf.position(offset);
		
		if((!GetSubMessageFlag()) && (RankingItem.nMsgID != buf.getInt())) 
			throw new XdrException("RankingItem.Load() - Invalid message identifier");
		
		// The profile field is filled in place rather than reassigned, which is why it is created
		// at declaration; the buffer then sits just past the profile's bytes for the next read.
		Serializer.LoadMessage(buf, profile);
		rankingGrade = Serializer.LoadInt(buf);
		rankingScore = Serializer.LoadDouble(buf);
		rankChanged = Serializer.LoadInt(buf);
		rankingExtra = Serializer.LoadString(buf, "");
		reserved = Serializer.LoadString(buf, "");
		
		// Bytes consumed from offset, covering the ID, the embedded profile and all the following
		// fields.
		return buf.position() - offset; 
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		
		DataInputStream dis = new DataInputStream(stream);

		if((!GetSubMessageFlag()) && (RankingItem.nMsgID != dis.readInt()))
			throw new XdrException("RankingItem.Load() - Invalid message identifier");
		
		// The profile is read from the same stream first, so its bytes must come before the grade.
		Serializer.LoadMessage(dis, profile);
		rankingGrade = Serializer.LoadInt(dis);
		rankingScore = Serializer.LoadDouble(dis);
		rankChanged = Serializer.LoadInt(dis);
		rankingExtra = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream stream) throws XdrException, IOException {

		DataOutputStream dos = new DataOutputStream(stream);

		if(!GetSubMessageFlag())
			dos.writeInt(RankingItem.nMsgID);

		// Writes the profile into the same stream ahead of the scalars, matching the read order in
		// both Load methods.
		Serializer.SaveMessage(dos, profile);
		Serializer.SaveInt(dos, rankingGrade);
		Serializer.SaveDouble(dos, rankingScore);
		Serializer.SaveInt(dos, rankChanged);
		Serializer.SaveString(dos, rankingExtra, "");
		Serializer.SaveString(dos, reserved, "");
	}

	public byte[] Save() throws XdrException {
		byte[] data = new byte[GetMaxLength()];
		
		// Wrap the byte array to a ByteBuffer
		ByteBuffer buf = ByteBuffer.wrap(data);
		
		if(!GetSubMessageFlag())
			buf.putInt(RankingItem.nMsgID);

		Serializer.SaveMessage(buf, profile);
		Serializer.SaveInt(buf, rankingGrade);
		Serializer.SaveDouble(buf, rankingScore);
		Serializer.SaveInt(buf, rankChanged);
		Serializer.SaveString(buf, rankingExtra, "");
		Serializer.SaveString(buf, reserved, "");
		
		// Shrinks the result to the bytes actually written when the strings were shorter than
		// their maximum; when nothing is left unused, the original array is returned.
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
