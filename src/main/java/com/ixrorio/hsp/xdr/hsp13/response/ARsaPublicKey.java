/*
 * Serializes a two-string message, rsaN then rsaE, into a byte array or onto a stream, and reads
 * it back from an array at an offset or from a stream. Every path handles the fields in that
 * order, after an optional leading int identifier. The identifier is written and checked only
 * while the sub-message flag is false, so both ends must agree on that flag before calling Save or
 * Load.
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

public class ARsaPublicKey implements Message2 {
	public String rsaN;
	public String rsaE;
	
	/**
	 * Written as the first four bytes of a top-level message; Load throws when the first int it
	 * reads differs from this value.
	 */
	public static final int nMsgID = 29448570;
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return nMsgID;
	}
	
	public int GetLength() {
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetStringLength(rsaN, "");
		length += XDR.Translator.Serializer.GetStringLength(rsaE, "");
		
		return length;
	}
	
	public int GetMaxLength() {
		int length = 0;
		
		if(!bSubMessageFlag)
			length += XDR.Translator.Serializer.GetIntLength(nMsgID);
		length += XDR.Translator.Serializer.GetStringMaxLength(rsaN, "");
		length += XDR.Translator.Serializer.GetStringMaxLength(rsaE, "");
		
		return length;
	}

	public String GetName() {
		return "ARsaPublicKey";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Returns the number of bytes consumed: starting at offset 8 and ending at position 40 gives
	 * 32. An offset at or past rawMessage.length, or below zero, is rejected before any read, so
	 * an empty array always throws.
	 */
	public int Load(byte[] rawMessage, int offset) throws XdrException, UnsupportedEncodingException {
		if(offset >= rawMessage.length || offset < 0)
			throw new XdrException("ARsaPublicKey.Load() - Invalid value of offset");
		
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		((Buffer) bb).position(offset);
		
		if(!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XdrException("ARsaPublicKey.Load() - Invalid message identifier");
		
		rsaN = XDR.Translator.Serializer.LoadString(bb, "");
		rsaE = XDR.Translator.Serializer.LoadString(bb, "");
		
		return bb.position() - offset;
	}
	
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		
		if(!bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException("ARsaPublicKey.Load() - Invalid message identifier");
		
		rsaN = XDR.Translator.Serializer.LoadString(dis, "");
		rsaE = XDR.Translator.Serializer.LoadString(dis, "");
	}
	
	public void Save(OutputStream out) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(dos, rsaN, "");
		XDR.Translator.Serializer.SaveString(dos, rsaE, "");
	}
	
	/**
	 * Fills a buffer sized by GetMaxLength, then returns a copy trimmed to the bytes actually
	 * written, or the buffer itself when the writes filled it exactly.
	 */
	public byte[] Save() {
		byte[] rawMessage = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(rawMessage);
		
		if(!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, rsaN, "");
		XDR.Translator.Serializer.SaveString(bb, rsaE, "");
		
		byte[] rawTrueMessage = null;
		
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
} // the end of message class file ARsaPublicKey
