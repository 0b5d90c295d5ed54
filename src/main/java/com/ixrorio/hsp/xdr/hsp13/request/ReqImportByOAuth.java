/*
 * Converts an OAuth import request to and from its XDR wire form, either through streams or
 * through byte arrays. All four load and save paths handle the fields in the same order: the
 * message id (skipped when the sub-message flag is set), header, commonData, oAuthProvider,
 * oAuthData, an int count followed by the biData key/value string pairs, endpoint, and finally
 * extraDataInfo. GetLength and GetMaxLength add up the same fields in the same order, and the
 * byte-array Save() uses GetMaxLength to size its buffer. The sub-message flag is instance state
 * read by every path, so the writer and the reader must set it the same way before any call.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqImportByOAuth implements Message2 {

	public static final int nMsgID = 63447418;
	//request message header
	public ReqHeader header = new ReqHeader();
	/**
	 * Load fills this object in place and never assigns a new one. The same holds for header and
	 * oAuthData.
	 */
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	/**
	 * Each key and each value must be a String. GetLength, GetMaxLength and both Save methods
	 * throw XdrException on any other type, and Load replaces the whole contents.
	 */
	public HashMap biData = new HashMap();
	public String endpoint;
	public String extraDataInfo;
	
	/**
	 * When true, the four-byte id is neither written by Save nor expected by Load.
	 */
	private boolean bSubMessageFlag = false;//If this flag is true, message id not saved
	
	/**
	 * Get Message ID. Default ID is 63447418
	 * @return this purpose return default value
	 */
	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Get message length
	 * @return message length.
	 */
	@Override
	public int GetLength() throws XdrException {
		int ret = 0;
		if(!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}
		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetMessageLength(commonData);
		ret += Serializer.GetStringLength(oAuthProvider, "");
		ret += Serializer.GetMessageLength(oAuthData);
		// Reserves room for the biData entry count, which is written before the pairs.
		ret += 4;
		// The loop works on a snapshot of the keys so it can index them. For example, a map with 2
		// entries adds four string lengths on top of the count.
		Vector keys = new Vector(biData.keySet());
		for(int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = biData.get(key);
			if (key instanceof String) {
				ret += Serializer.GetStringLength((String)key, "");
			} else {
				throw new XdrException("ReqImportByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			if (value instanceof String) {
				ret += Serializer.GetStringLength((String)value, "");
			} else {
				throw new XdrException("ReqImportByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
		}
		ret += Serializer.GetStringLength(endpoint, "");
		ret += Serializer.GetStringLength(extraDataInfo, "");
		return ret;
	}

	/**
	 * Matches GetLength field for field, except that string fields use GetStringMaxLength. Save()
	 * relies on this upper bound when it allocates its buffer, while nested messages use
	 * GetMessageLength in both methods.
	 */
	public int GetMaxLength() throws XdrException
	{
		int ret = 0;
		if(!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}
		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetMessageLength(commonData);
		ret += Serializer.GetStringMaxLength(oAuthProvider, "");
		ret += Serializer.GetMessageLength(oAuthData);
		ret += 4;
		Vector keys = new Vector(biData.keySet());
		for(int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = biData.get(key);
			if (key instanceof String) {
				ret += Serializer.GetStringMaxLength((String)key, "");
			} else {
				throw new XdrException("ReqImportByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			if (value instanceof String) {
				ret += Serializer.GetStringMaxLength((String)value, "");
			} else {
				throw new XdrException("ReqImportByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
		}
		ret += Serializer.GetStringMaxLength(endpoint, "");
		ret += Serializer.GetStringMaxLength(extraDataInfo, "");
		return ret;
	}
	
	/**
	 * Get Message name
	 * @return "ReqImportByOAuth"
	 */
	@Override
	public String GetName() {
		return "ReqImportByOAuth";
	}
	
	/**
	 * Get sub message flag.
	 * @return bSubMessageFlag
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Load this message from byte arrary.
	 * @param buffer byte arrary
	 * @param nOffset offset of byte arrary
	 * @return read buffer length
	 */
	@Override
	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Only the start offset is checked. A read that runs past the end of the buffer is left to
		// ByteBuffer and Serializer.
		if ( (nOffset >= buffer.length) || (nOffset < 0) ) 
			throw new XdrException("ReqImportByOAuth.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(nOffset);
		if (!bSubMessageFlag) {
			// The id is read and compared only for a top-level message. On a mismatch the position
			// has already moved four bytes past nOffset.
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("ReqImportByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, commonData);
		oAuthProvider = Serializer.LoadString(byteBuffer, "");
		Serializer.LoadMessage(byteBuffer, oAuthData);
		// Clearing first keeps entries from an earlier load out of the result.
		biData.clear();
		// The stored count drives the loop. A count of zero leaves the map empty, and a repeated
		// key keeps only its last value because put overwrites it.
		int nSize = Serializer.LoadInt(byteBuffer);
		for (int i=0; i<nSize; i++) {
			Object k = Serializer.LoadString(byteBuffer, "");
			Object v = Serializer.LoadString(byteBuffer, "");
			biData.put(k, v);
		}
		endpoint = Serializer.LoadString(byteBuffer, "");
		extraDataInfo = Serializer.LoadString(byteBuffer, "");
		// Returns the number of bytes consumed. For example, starting at offset 10 and ending at
		// position 90 returns 80.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Load this message from input stream.
	 */
	@Override
	public void Load(InputStream stream) throws XdrException, IOException {
		// Reads the same field order straight from the stream. Unlike the array form, it reports
		// no byte count.
		DataInputStream dataStream = new DataInputStream(stream);
		if (!bSubMessageFlag) {
			if (nMsgID != dataStream.readInt())
				throw new XdrException("ReqImportByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dataStream, header);
		Serializer.LoadMessage(dataStream, commonData);
		oAuthProvider = Serializer.LoadString(dataStream, "");
		Serializer.LoadMessage(dataStream, oAuthData);
		biData.clear();
		int nSize = Serializer.LoadInt(dataStream);
		for (int i=0; i<nSize; i++) {
			Object k = Serializer.LoadString(dataStream, "");
			Object v = Serializer.LoadString(dataStream, "");
			biData.put(k, v);
		}
		endpoint = Serializer.LoadString(dataStream, "");
		extraDataInfo = Serializer.LoadString(dataStream, "");
	}

	/**
	 * Save this message to stream.
	 */
	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream dataStream = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			dataStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dataStream, header);
		Serializer.SaveMessage(dataStream, commonData);
		Serializer.SaveString(dataStream, oAuthProvider, "");
		Serializer.SaveMessage(dataStream, oAuthData);
		// The count is taken from the same snapshot that the loop writes, so it matches the number
		// of pairs. A non-String key or value throws after part of the message has already gone to
		// the stream.
		Vector keys = new Vector(biData.keySet());
		Serializer.SaveInt(dataStream, keys.size());
		for(int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = biData.get(key);
			if (key instanceof String) {
				Serializer.SaveString(dataStream, (String)key, "");
			} else {
				throw new XdrException("ReqImportByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if (value instanceof String) {
				Serializer.SaveString(dataStream, (String)value, "");
			} else {
				throw new XdrException("ReqImportByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(dataStream, endpoint, "");
		Serializer.SaveString(dataStream, extraDataInfo, "");
	}
	
	/**
	 * Save this message to byte arrary.
	 * @return byte arrary
	 */
	@Override
	public byte[] Save() throws XdrException {
		// The buffer is sized to the upper bound, so the strings can take less space than
		// reserved.
		byte[] bBuffer = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(bBuffer);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, commonData);
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveMessage(bb, oAuthData);
		Vector keys = new Vector(biData.keySet());
		Serializer.SaveInt(bb, keys.size());
		for(int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = biData.get(key);
			if (key instanceof String) {
				Serializer.SaveString(bb, (String)key, "");
			} else {
				throw new XdrException("ReqImportByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if (value instanceof String) {
				Serializer.SaveString(bb, (String)value, "");
			} else {
				throw new XdrException("ReqImportByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(bb, endpoint, "");
		Serializer.SaveString(bb, extraDataInfo, "");
		byte []bySaveBuffer;
		// Trims to the bytes actually written. For example, a bound of 120 with the position at
		// 100 copies the first 100 bytes, while an exact fit returns the buffer itself.
		if (bb.position()!=bBuffer.length)
		{
			bySaveBuffer = new byte[bb.position()];
			System.arraycopy(bBuffer, 0, bySaveBuffer, 0, bb.position());
		}
		else
		{
			bySaveBuffer = bBuffer;
		}
		return bySaveBuffer;
	}

	/**
	 * Set sub message flag.
	 * @param flag to set
	 */
	@Override
	public void SetSubMessageFlag(boolean flag) {
		// Set this before Load or Save, because every length, load and save method reads it.
		bSubMessageFlag = flag;
	}

}
