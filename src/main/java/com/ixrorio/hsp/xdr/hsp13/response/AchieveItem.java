/*
 * Carries one record of three strings, an int score, two more strings, a boolean and a final
 * string, and converts it to and from its byte form. GetLength and GetMaxLength size the encoding,
 * Save writes it to a stream or into an array sized by GetMaxLength, and the two Load methods read
 * it back. All six methods walk the eight fields in one fixed order, so adding, removing or
 * reordering a field means changing each of them together. A leading int identifier is present
 * only while the sub-message flag is false.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AchieveItem implements Message2 {
	public String achieveId;
	public String achieveName;
	public String achieveDetailName;
	public int achieveScore;
	public String achievedIconUrl;
	public String unachievedIconUrl;
	public boolean achieved;
	public String reserved;
	

	public static final int nMsgID = 88911658;
	/**
	 * When true, the identifier is not counted, written, read or checked, so the record can sit
	 * inside another message; it must match the setting used when the bytes were produced.
	 */
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return nMsgID;
	}
	
	public int GetLength() {
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetStringLength(achieveId, "");
		length += XDR.Translator.Serializer.GetStringLength(achieveName, "");
		length += XDR.Translator.Serializer.GetStringLength(achieveDetailName, "");
		length += XDR.Translator.Serializer.GetIntLength(achieveScore);
		length += XDR.Translator.Serializer.GetStringLength(achievedIconUrl, "");
		length += XDR.Translator.Serializer.GetStringLength(unachievedIconUrl, "");
		length += XDR.Translator.Serializer.GetBooleanLength(achieved);
		length += XDR.Translator.Serializer.GetStringLength(reserved, "");
		
		return length;
	}
	
	/**
	 * Follows the same field sequence as GetLength but takes the maximum string sizes, giving the
	 * upper bound that Save uses to allocate its buffer before writing.
	 */
	public int GetMaxLength() {
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetStringMaxLength(achieveId, "");
		length += XDR.Translator.Serializer.GetStringMaxLength(achieveName, "");
		length += XDR.Translator.Serializer.GetStringMaxLength(achieveDetailName, "");
		length += XDR.Translator.Serializer.GetIntLength(achieveScore);
		length += XDR.Translator.Serializer.GetStringMaxLength(achievedIconUrl, "");
		length += XDR.Translator.Serializer.GetStringMaxLength(unachievedIconUrl, "");
		length += XDR.Translator.Serializer.GetBooleanLength(achieved);
		length += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
		
		return length;
	}

	public String GetName() {
		return "AchieveItem";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] rawMessage, int offset) throws XdrException, UnsupportedEncodingException {
		// Rejects an offset outside the array before wrapping it; an offset equal to the length is
		// refused as well, since no field could start there.
		if(offset >= rawMessage.length || offset < 0)
			throw new XdrException("AchieveItem.Load() - Invalid value of offset");
		
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		((Buffer) bb).position(offset);
		
		// ByteBuffer.getInt reads four big-endian bytes, matching the putInt and writeInt calls in
		// the Save methods; the check runs before any field is assigned, so a wrong identifier
		// leaves the object unchanged.
		if(!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XdrException("AchieveItem.Load() - Invalid message identifier");
		
		achieveId = XDR.Translator.Serializer.LoadString(bb, "");
		achieveName = XDR.Translator.Serializer.LoadString(bb, "");
		achieveDetailName = XDR.Translator.Serializer.LoadString(bb, "");
		achieveScore = XDR.Translator.Serializer.LoadInt(bb);
		achievedIconUrl = XDR.Translator.Serializer.LoadString(bb, "");
		unachievedIconUrl = XDR.Translator.Serializer.LoadString(bb, "");
		achieved = XDR.Translator.Serializer.LoadBoolean(bb);
		reserved = XDR.Translator.Serializer.LoadString(bb, "");
		
		// Bytes consumed from offset: for offset 16 and a final position of 96 this returns 80,
		// which lets a caller step to the next record in the same array.
		return bb.position() - offset;
	}
	
	/**
	 * Reads straight from the stream and reports no length, and the DataInputStream wrapper is not
	 * closed, so the caller keeps ownership of the stream. If a read fails midway, fields already
	 * read keep their new values.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		
		if(!bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException("AchieveItem.Load() - Invalid message identifier");
		
		achieveId = XDR.Translator.Serializer.LoadString(dis, "");
		achieveName = XDR.Translator.Serializer.LoadString(dis, "");
		achieveDetailName = XDR.Translator.Serializer.LoadString(dis, "");
		achieveScore = XDR.Translator.Serializer.LoadInt(dis);
		achievedIconUrl = XDR.Translator.Serializer.LoadString(dis, "");
		unachievedIconUrl = XDR.Translator.Serializer.LoadString(dis, "");
		achieved = XDR.Translator.Serializer.LoadBoolean(dis);
		reserved = XDR.Translator.Serializer.LoadString(dis, "");
		
	}
	
	public void Save(OutputStream out) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(dos, achieveId, "");
		XDR.Translator.Serializer.SaveString(dos, achieveName, "");
		XDR.Translator.Serializer.SaveString(dos, achieveDetailName, "");
		XDR.Translator.Serializer.SaveInt(dos, achieveScore);
		XDR.Translator.Serializer.SaveString(dos, achievedIconUrl, "");
		XDR.Translator.Serializer.SaveString(dos, unachievedIconUrl, "");
		XDR.Translator.Serializer.SaveBoolean(dos, achieved);
		XDR.Translator.Serializer.SaveString(dos, reserved, "");
	}
	
	public byte[] Save() {
		byte[] rawMessage = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		
		if(!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, achieveId, "");
		XDR.Translator.Serializer.SaveString(bb, achieveName, "");
		XDR.Translator.Serializer.SaveString(bb, achieveDetailName, "");
		XDR.Translator.Serializer.SaveInt(bb, achieveScore);
		XDR.Translator.Serializer.SaveString(bb, achievedIconUrl, "");
		XDR.Translator.Serializer.SaveString(bb, unachievedIconUrl, "");
		XDR.Translator.Serializer.SaveBoolean(bb, achieved);
		XDR.Translator.Serializer.SaveString(bb, reserved, "");
		
		byte[] rawTrueMessage = null;
		
		// Trimming example: a 120-byte buffer ending at position 74 yields a fresh 74-byte copy;
		// if the position equals 120, the buffer is returned without copying.
		if(bb.position() != rawMessage.length) {
			rawTrueMessage = new byte[bb.position()];
			System.arraycopy(rawMessage, 0, rawTrueMessage, 0, bb.position());
		}
		else
			rawTrueMessage = rawMessage;
		
		return rawTrueMessage;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
} // the end of message class file AchieveItem
