/*
 * Encodes five int counters, led by gameNo, in a fixed order and decodes them back from a byte
 * array or a stream. With no strings or nested messages, GetLength and GetMaxLength are built from
 * the same calls and agree, and no method here declares UnsupportedEncodingException. Save()
 * allocates by GetMaxLength, writes the optional identifier and the five ints, and trims the array
 * only if fewer bytes were written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AchievedTotal implements Message2 {
	public int gameNo;
	public int achievedTotalScore;
	public int achievedTotalCount;
	public int totalScore;
	public int totalCount;
	

	public static final int nMsgID = 189769274;
	/**
	 * Controls whether the leading identifier takes part in sizing, writing and reading; it
	 * defaults to false, so a new instance behaves as a top-level message.
	 */
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return nMsgID;
	}
	
	public int GetLength() {
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetIntLength(gameNo);
		length += XDR.Translator.Serializer.GetIntLength(achievedTotalScore);
		length += XDR.Translator.Serializer.GetIntLength(achievedTotalCount);
		length += XDR.Translator.Serializer.GetIntLength(totalScore);
		length += XDR.Translator.Serializer.GetIntLength(totalCount);
		
		return length;
	}
	
	public int GetMaxLength() {
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetIntLength(gameNo);
		length += XDR.Translator.Serializer.GetIntLength(achievedTotalScore);
		length += XDR.Translator.Serializer.GetIntLength(achievedTotalCount);
		length += XDR.Translator.Serializer.GetIntLength(totalScore);
		length += XDR.Translator.Serializer.GetIntLength(totalCount);
		
		return length;
	}

	public String GetName() {
		return "AchievedTotal";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] rawMessage, int offset) throws XdrException {
		if(offset >= rawMessage.length || offset < 0)
			throw new XdrException("AchievedTotal.Load() - Invalid value of offset");
		
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		((Buffer) bb).position(offset);
		
		// Only a top-level message carries the identifier, and getInt consumes four bytes for it;
		// a sub-message starts directly at gameNo.
		if(!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XdrException("AchievedTotal.Load() - Invalid message identifier");
		
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		achievedTotalScore = XDR.Translator.Serializer.LoadInt(bb);
		achievedTotalCount = XDR.Translator.Serializer.LoadInt(bb);
		totalScore = XDR.Translator.Serializer.LoadInt(bb);
		totalCount = XDR.Translator.Serializer.LoadInt(bb);
		
		// For a top-level message loaded from offset 0, the result counts the four identifier
		// bytes plus whatever the five LoadInt calls consumed.
		return bb.position() - offset;
	}
	
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		
		// readInt throws EOFException if the stream ends before four bytes arrive, so a short
		// stream fails before gameNo is touched.
		if(!bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException("AchievedTotal.Load() - Invalid message identifier");
		
		gameNo = XDR.Translator.Serializer.LoadInt(dis);
		achievedTotalScore = XDR.Translator.Serializer.LoadInt(dis);
		achievedTotalCount = XDR.Translator.Serializer.LoadInt(dis);
		totalScore = XDR.Translator.Serializer.LoadInt(dis);
		totalCount = XDR.Translator.Serializer.LoadInt(dis);
		
	}
	
	public void Save(OutputStream out) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(dos, gameNo);
		XDR.Translator.Serializer.SaveInt(dos, achievedTotalScore);
		XDR.Translator.Serializer.SaveInt(dos, achievedTotalCount);
		XDR.Translator.Serializer.SaveInt(dos, totalScore);
		XDR.Translator.Serializer.SaveInt(dos, totalCount);
	}
	
	public byte[] Save() {
		byte[] rawMessage = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		
		if(!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveInt(bb, achievedTotalScore);
		XDR.Translator.Serializer.SaveInt(bb, achievedTotalCount);
		XDR.Translator.Serializer.SaveInt(bb, totalScore);
		XDR.Translator.Serializer.SaveInt(bb, totalCount);
		
		byte[] rawTrueMessage = null;
		
		// Since both length methods agree here, this copy runs only when the SaveInt calls wrote
		// fewer bytes than GetIntLength reported.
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
} // the end of message class file AchievedTotal
