/*
 * Builds and parses a login-status request: a header, a nested common-data message, a session
 * string and a string-to-string map of extra data. Length, save and load all handle these in the
 * same order, with the map written as an entry count followed by key and value pairs. The array
 * Save first sizes a buffer with GetMaxLength, whose map walk also checks types, then writes and
 * trims. The array Load returns the bytes it consumed and refills the existing map in place. The
 * sub-message flag must match on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqCheckLoginStatus implements Message2 {

	public static final int nMsgID = 189206826;

	public ReqHeader header;
	public LoginReqCommonData commonData;
	public String sessionAuthData;
	/**
	 * Raw map that every path treats as String to String; a key or value of any other type makes
	 * the length and save methods throw XdrException, and a null map fails with
	 * NullPointerException.
	 */
	public HashMap extraData;

	private boolean bSubMessageFlag = false;


	public ReqCheckLoginStatus(){
		super();
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		// All three object fields are created up front; sessionAuthData starts null.
		extraData = new HashMap();
	}

	/* Message2 interface */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public String GetName() {
		return "ReqCheckLoginStatus";
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetMessageLength(commonData);
		// The map is counted last, in the same place Save writes it.
		nLength += XDR.Translator.Serializer.GetStringLength(sessionAuthData, "");
		// entry count of extraData
		nLength += 4;
		// The key set is copied into a Vector so the loop walks a fixed snapshot; entries follow
		// HashMap iteration order, not insertion order.
		Vector keys = new Vector(extraData.keySet());
		for ( int i = 0; i < keys.size(); i++ ) {
			Object key = keys.elementAt(i);
			Object value = extraData.get(key);
			// Types are checked while sizing, so a bad entry fails before the byte-array Save
			// allocates or writes anything.
			if ( key instanceof String ) {
				String sTemp = (String) key;
				nLength += XDR.Translator.Serializer.GetStringLength(sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.GetLength() - Invalid key type. Key must be String.");
			}
			if ( value instanceof String ) {
				String sTemp = (String) value;
				nLength += XDR.Translator.Serializer.GetStringLength(sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.GetLength() - Invalid value type. Value must be String.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetMessageLength(commonData);
		// Uses the maximum string size so the array Save allocates can hold the encoded strings;
		// Save trims any unused tail.
		nLength += XDR.Translator.Serializer.GetStringMaxLength(sessionAuthData, "");
		// entry count of extraData
		nLength += 4;
		Vector keys = new Vector(extraData.keySet());
		for ( int i = 0; i < keys.size(); i++ ) {
			Object key = keys.elementAt(i);
			Object value = extraData.get(key);
			if ( key instanceof String ) {
				String sTemp = (String) key;
				nLength += XDR.Translator.Serializer.GetStringMaxLength(sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.GetLength() - Invalid key type. Key must be String.");
			}
			if ( value instanceof String ) {
				String sTemp = (String) value;
				nLength += XDR.Translator.Serializer.GetStringMaxLength(sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.GetLength() - Invalid value type. Value must be String.");
			}
		}
		return nLength;
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength repeats the type checks, so with an unchanged map the per-entry throws
		// below cannot fire.
		byte[] baOut = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(baOut);
		if ( !bSubMessageFlag )
			buffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveMessage(buffer, commonData);
		XDR.Translator.Serializer.SaveString(buffer, sessionAuthData, "");
		Vector keys = new Vector(extraData.keySet());
		// The count written equals the snapshot size, e.g. the map {a=x, b=y} is written as 2, a,
		// x, b, y, with the keys in map order.
		XDR.Translator.Serializer.SaveInt(buffer, keys.size());
		for ( int i = 0; i < keys.size(); i++ ) {
			Object key = keys.elementAt(i);
			Object value = extraData.get(key);
			if ( key instanceof String ) {
				String sTemp = (String) key;
				XDR.Translator.Serializer.SaveString(buffer, sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.Save() - Invalid key type. Key must be String.");
			}
			if ( value instanceof String ) {
				String sTemp = (String) value;
				XDR.Translator.Serializer.SaveString(buffer, sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.Save() - Invalid value type. Value must be String.");
			}
		}
		if ( buffer.position() != baOut.length ) {
			byte[] baResult = new byte[buffer.position()];
			System.arraycopy(baOut, 0, baResult, 0, buffer.position());
			baOut = baResult;
		}
		return baOut;
	}

	/**
	 * No sizing pass runs first, so a non-String entry throws only after the header, common data,
	 * session string, count and earlier entries have reached the stream.
	 */
	public void Save(java.io.OutputStream os) throws XdrException, IOException {
		DataOutputStream dosOs = new DataOutputStream(os);
		if ( !bSubMessageFlag )
			dosOs.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(dosOs, header);
		XDR.Translator.Serializer.SaveMessage(dosOs, commonData);
		XDR.Translator.Serializer.SaveString(dosOs, sessionAuthData, "");
		Vector keys = new Vector(extraData.keySet());
		XDR.Translator.Serializer.SaveInt(dosOs, keys.size());
		for ( int i = 0; i < keys.size(); i++ ) {
			Object key = keys.elementAt(i);
			Object value = extraData.get(key);
			if ( key instanceof String ) {
				String sTemp = (String) key;
				XDR.Translator.Serializer.SaveString(dosOs, sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.Save() - Invalid key type. Key must be String.");
			}
			if ( value instanceof String ) {
				String sTemp = (String) value;
				XDR.Translator.Serializer.SaveString(dosOs, sTemp, "");
			} else {
				throw new XdrException("ReqCheckLoginStatus.Save() - Invalid value type. Value must be String.");
			}
		}
	}

	public int Load(byte[] baInData, int nOffset) throws XdrException, UnsupportedEncodingException {
		if ( nOffset >= baInData.length || nOffset < 0 )
			throw new XdrException("ReqCheckLoginStatus.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(baInData);
		((Buffer) buffer).position(nOffset);
		if ( !bSubMessageFlag ) {
			int nReadID = buffer.getInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckLoginStatus.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		XDR.Translator.Serializer.LoadMessage(buffer, commonData);
		sessionAuthData = XDR.Translator.Serializer.LoadString(buffer, "");
		// Cleared first so entries from an earlier load cannot survive; if the input repeats a
		// key, the later value wins and the map ends smaller than the count.
		extraData.clear();
		int extraData_count = XDR.Translator.Serializer.LoadInt(buffer);
		// A zero or negative count reads no entries.
		for ( int i = 0; i < extraData_count; i++ ) {
			String key = XDR.Translator.Serializer.LoadString(buffer, "");
			String value = XDR.Translator.Serializer.LoadString(buffer, "");
			extraData.put(key, value);
		}
		// Bytes consumed, counting the variable-length strings and every map entry.
		return buffer.position() - nOffset;
	}

	public void Load(java.io.InputStream is) throws XdrException, IOException {
		DataInputStream disIs = new DataInputStream(is);
		if ( !bSubMessageFlag ) {
			int nReadID = disIs.readInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckLoginStatus.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(disIs, header);
		XDR.Translator.Serializer.LoadMessage(disIs, commonData);
		sessionAuthData = XDR.Translator.Serializer.LoadString(disIs, "");
		extraData.clear();
		// Same count-then-pairs layout as the array Load; the stream has no offset check, so a
		// stream ending early fails inside the serializer's reads.
		int extraData_count = XDR.Translator.Serializer.LoadInt(disIs);
		for ( int i = 0; i < extraData_count; i++ ) {
			String key = XDR.Translator.Serializer.LoadString(disIs, "");
			String value = XDR.Translator.Serializer.LoadString(disIs, "");
			extraData.put(key, value);
		}
	}
}
