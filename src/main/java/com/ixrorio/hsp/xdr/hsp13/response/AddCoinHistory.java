/*
 * Holds one coin record made of longs, ints, strings and two embedded messages, targetMember and
 * sender, and converts it to and from bytes. Sizing, both Save methods and both Load methods visit
 * the fifteen fields in one order, and the embedded messages go through the serializer's message
 * calls between the flat fields. The embedded objects are created with the record and filled in
 * place on load, so each call works on those same instances. As in the flat records, the leading
 * identifier is present only while the sub-message flag is false.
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

public class AddCoinHistory implements Message2 {
	public long seq;
	public String checksum;
	public int gameNo;
	/**
	 * Created with the record because Load passes this instance to LoadMessage and never assigns
	 * the field, so decoded values land in this object.
	 */
	public Profile targetMember = new Profile();
	public String coinTypeCode;
	public String itemTypeCode;
	public long amount;
	public long totalCoinBalance;
	/**
	 * Same in-place pattern as targetMember: replacing the object between Load calls means the new
	 * object receives the next decoded values.
	 */
	public Profile sender = new Profile();
	public String countryCode;
	public int reasonTypeCode;
	public String memo;
	public long refundSeq;
	public long registerTime;
	public String reserved;
	

	public static final int nMsgID = 111093274;
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * Adds the size of each embedded message through GetMessageLength between the flat fields, at
	 * the same position those messages occupy in the encoding.
	 */
	public int GetLength()  throws XdrException{
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetLongLength(seq);
		length += XDR.Translator.Serializer.GetStringLength(checksum, "");
		length += XDR.Translator.Serializer.GetIntLength(gameNo);
		length += XDR.Translator.Serializer.GetMessageLength(targetMember);
		length += XDR.Translator.Serializer.GetStringLength(coinTypeCode, "");
		length += XDR.Translator.Serializer.GetStringLength(itemTypeCode, "");
		length += XDR.Translator.Serializer.GetLongLength(amount);
		length += XDR.Translator.Serializer.GetLongLength(totalCoinBalance);
		length += XDR.Translator.Serializer.GetMessageLength(sender);
		length += XDR.Translator.Serializer.GetStringLength(countryCode, "");
		length += XDR.Translator.Serializer.GetIntLength(reasonTypeCode);
		length += XDR.Translator.Serializer.GetStringLength(memo, "");
		length += XDR.Translator.Serializer.GetLongLength(refundSeq);
		length += XDR.Translator.Serializer.GetLongLength(registerTime);
		length += XDR.Translator.Serializer.GetStringLength(reserved, "");
		
		return length;
	}
	
	/**
	 * The embedded messages contribute the same GetMessageLength value here as in GetLength; only
	 * the string terms switch to their maximum sizes.
	 */
	public int GetMaxLength()  throws XdrException{
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetLongLength(seq);
		length += XDR.Translator.Serializer.GetStringMaxLength(checksum, "");
		length += XDR.Translator.Serializer.GetIntLength(gameNo);
		length += XDR.Translator.Serializer.GetMessageLength(targetMember);
		length += XDR.Translator.Serializer.GetStringMaxLength(coinTypeCode, "");
		length += XDR.Translator.Serializer.GetStringMaxLength(itemTypeCode, "");
		length += XDR.Translator.Serializer.GetLongLength(amount);
		length += XDR.Translator.Serializer.GetLongLength(totalCoinBalance);
		length += XDR.Translator.Serializer.GetMessageLength(sender);
		length += XDR.Translator.Serializer.GetStringMaxLength(countryCode, "");
		length += XDR.Translator.Serializer.GetIntLength(reasonTypeCode);
		length += XDR.Translator.Serializer.GetStringMaxLength(memo, "");
		length += XDR.Translator.Serializer.GetLongLength(refundSeq);
		length += XDR.Translator.Serializer.GetLongLength(registerTime);
		length += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
		
		return length;
	}

	public String GetName() {
		return "AddCoinHistory";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] rawMessage, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length is refused along with negative ones, so a record is
		// never loaded from an empty tail.
		if(offset >= rawMessage.length || offset < 0)
			throw new XdrException("AddCoinHistory.Load() - Invalid value of offset");
		
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		((Buffer) bb).position(offset);
		
		// The identifier is checked before seq is read, so a mismatch throws with every field,
		// including the embedded messages, left as it was.
		if(!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XdrException("AddCoinHistory.Load() - Invalid message identifier");
		
		seq = XDR.Translator.Serializer.LoadLong(bb);
		checksum = XDR.Translator.Serializer.LoadString(bb, "");
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		// LoadMessage advances the same buffer past the embedded message, so coinTypeCode is read
		// from where targetMember ended.
		XDR.Translator.Serializer.LoadMessage(bb, targetMember);
		coinTypeCode = XDR.Translator.Serializer.LoadString(bb, "");
		itemTypeCode = XDR.Translator.Serializer.LoadString(bb, "");
		amount = XDR.Translator.Serializer.LoadLong(bb);
		totalCoinBalance = XDR.Translator.Serializer.LoadLong(bb);
		XDR.Translator.Serializer.LoadMessage(bb, sender);
		countryCode = XDR.Translator.Serializer.LoadString(bb, "");
		reasonTypeCode = XDR.Translator.Serializer.LoadInt(bb);
		memo = XDR.Translator.Serializer.LoadString(bb, "");
		refundSeq = XDR.Translator.Serializer.LoadLong(bb);
		registerTime = XDR.Translator.Serializer.LoadLong(bb);
		reserved = XDR.Translator.Serializer.LoadString(bb, "");
		
		// Includes the embedded messages: loading from offset 100 and ending at position 260
		// returns 160, the full record with both nested Profile encodings.
		return bb.position() - offset;
	}
	
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		
		if(!bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException("AddCoinHistory.Load() - Invalid message identifier");
		
		seq = XDR.Translator.Serializer.LoadLong(dis);
		checksum = XDR.Translator.Serializer.LoadString(dis, "");
		gameNo = XDR.Translator.Serializer.LoadInt(dis);
		// The stream version fills targetMember from the same DataInputStream, so the embedded
		// message's bytes must sit exactly between gameNo and coinTypeCode.
		XDR.Translator.Serializer.LoadMessage(dis, targetMember);
		coinTypeCode = XDR.Translator.Serializer.LoadString(dis, "");
		itemTypeCode = XDR.Translator.Serializer.LoadString(dis, "");
		amount = XDR.Translator.Serializer.LoadLong(dis);
		totalCoinBalance = XDR.Translator.Serializer.LoadLong(dis);
		XDR.Translator.Serializer.LoadMessage(dis, sender);
		countryCode = XDR.Translator.Serializer.LoadString(dis, "");
		reasonTypeCode = XDR.Translator.Serializer.LoadInt(dis);
		memo = XDR.Translator.Serializer.LoadString(dis, "");
		refundSeq = XDR.Translator.Serializer.LoadLong(dis);
		registerTime = XDR.Translator.Serializer.LoadLong(dis);
		reserved = XDR.Translator.Serializer.LoadString(dis, "");
		
	}
	
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);
		
		// Written with DataOutputStream.writeInt, which is big-endian like ByteBuffer.putInt in
		// Save(), so both Save methods produce the same identifier bytes.
		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(dos, seq);
		XDR.Translator.Serializer.SaveString(dos, checksum, "");
		XDR.Translator.Serializer.SaveInt(dos, gameNo);
		XDR.Translator.Serializer.SaveMessage(dos, targetMember);
		XDR.Translator.Serializer.SaveString(dos, coinTypeCode, "");
		XDR.Translator.Serializer.SaveString(dos, itemTypeCode, "");
		XDR.Translator.Serializer.SaveLong(dos, amount);
		XDR.Translator.Serializer.SaveLong(dos, totalCoinBalance);
		XDR.Translator.Serializer.SaveMessage(dos, sender);
		XDR.Translator.Serializer.SaveString(dos, countryCode, "");
		XDR.Translator.Serializer.SaveInt(dos, reasonTypeCode);
		XDR.Translator.Serializer.SaveString(dos, memo, "");
		XDR.Translator.Serializer.SaveLong(dos, refundSeq);
		XDR.Translator.Serializer.SaveLong(dos, registerTime);
		XDR.Translator.Serializer.SaveString(dos, reserved, "");
	}
	
	/**
	 * Allocates GetMaxLength bytes before writing; for example, a 300-byte allocation with 212
	 * bytes written returns a new 212-byte array holding only the written part.
	 */
	public byte[] Save()  throws XdrException{
		byte[] rawMessage = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		
		if(!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(bb, seq);
		XDR.Translator.Serializer.SaveString(bb, checksum, "");
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveMessage(bb, targetMember);
		XDR.Translator.Serializer.SaveString(bb, coinTypeCode, "");
		XDR.Translator.Serializer.SaveString(bb, itemTypeCode, "");
		XDR.Translator.Serializer.SaveLong(bb, amount);
		XDR.Translator.Serializer.SaveLong(bb, totalCoinBalance);
		XDR.Translator.Serializer.SaveMessage(bb, sender);
		XDR.Translator.Serializer.SaveString(bb, countryCode, "");
		XDR.Translator.Serializer.SaveInt(bb, reasonTypeCode);
		XDR.Translator.Serializer.SaveString(bb, memo, "");
		XDR.Translator.Serializer.SaveLong(bb, refundSeq);
		XDR.Translator.Serializer.SaveLong(bb, registerTime);
		XDR.Translator.Serializer.SaveString(bb, reserved, "");
		
		byte[] rawTrueMessage = null;
		
		if(bb.position() != rawMessage.length) {
			rawTrueMessage = new byte[bb.position()];
			System.arraycopy(rawMessage, 0, rawTrueMessage, 0, bb.position());
		}
		else
			rawTrueMessage = rawMessage;
		
		return rawTrueMessage;
	}

	/**
	 * Applies only to this record; whether targetMember and sender write their own identifiers
	 * depends on their own flags, which this method does not change.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
} // the end of message class file AddCoinHistory
