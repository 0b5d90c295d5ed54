/*
 * Encodes and decodes a request carrying a header, common login data, an OAuth provider name,
 * OAuth data and one string-to-string map, in that fixed order. Save writes the fields, both Load
 * methods read them back in the same order, and the byte-array Save sizes its buffer from
 * GetMaxLength. This layout matches ReqManualLoginByOAuth up to and including biData but uses a
 * different message ID. With the sub-message flag clear, the ID check on load is therefore what
 * tells the two apart. With the flag set, no ID is written or checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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
import java.util.HashMap;
import java.util.Vector;

/**
 * Callers set the public fields before saving. The constructor leaves only oAuthProvider null.
 */
public class ReqMappingByOAuth implements Message2 {
	/**
	 * Compared against the first int on load unless the sub-message flag is set.
	 */
	public static final int nMsgID = 240019178;
	public ReqHeader header;
	public LoginReqCommonData commonData;
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData;
	/**
	 * Raw map whose keys and values must all be Strings. A null or other type makes the length
	 * methods and both Save forms throw XdrException.
	 */
	public HashMap biData;
	/**
	 * False by default, so the message ID is written and expected.
	 */
	private boolean bSubMessageFlag;
	
	// Constructor
	public ReqMappingByOAuth() {
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		oAuthData = new LoginReqOAuthData();
		biData = new HashMap();
		bSubMessageFlag = false;
	}
	
	// Get ID
	@Override
	public int GetID() {
		return nMsgID;
	}
	
	// Get Length
	@Override
	public int GetLength()throws XdrException{
		int msg_len = 0;
		Object hash_key = null;
		Object hash_data = null;
		
		if ( false == bSubMessageFlag ) {
			msg_len += Serializer.GetIntLength(nMsgID);
		}
		msg_len += Serializer.GetMessageLength(header);
		msg_len += Serializer.GetMessageLength(commonData);
		msg_len += Serializer.GetStringLength(oAuthProvider, "");
		msg_len += Serializer.GetMessageLength(oAuthData);
		// Keys are snapshotted into a Vector and walked by index; iteration order does not affect
		// the sum.
		Vector biDataKeys = new Vector(biData.keySet());
		msg_len += 4; // map entry count
		for (int iterator=0 ; iterator<biDataKeys.size() ;iterator++) {
			hash_key = biDataKeys.elementAt(iterator);
			hash_data = biData.get(hash_key);
			// A null or non-String key throws rather than failing on the cast below.
			if( !(hash_key instanceof String) ) {
				throw new XdrException("ReqMappingByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			msg_len += Serializer.GetStringLength((String)hash_key, "");
			if( !(hash_data instanceof String) ) {
				throw new XdrException("ReqMappingByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			msg_len += Serializer.GetStringLength((String)hash_data, "");
		}
		return msg_len;
	}
	
	// Get Max Length
	public int GetMaxLength()throws XdrException{
		int msg_len = 0;
		Object hash_key = null;
		Object hash_data = null;
		
		if ( false == bSubMessageFlag ) {
			msg_len += Serializer.GetIntLength(nMsgID);
		}
		msg_len += Serializer.GetMessageLength(header);
		msg_len += Serializer.GetMessageLength(commonData);
		msg_len += Serializer.GetStringMaxLength(oAuthProvider, "");
		msg_len += Serializer.GetMessageLength(oAuthData);
		Vector biDataKeys = new Vector(biData.keySet());
		msg_len += 4; // map entry count
		for (int iterator=0 ; iterator<biDataKeys.size() ;iterator++) {
			hash_key = biDataKeys.elementAt(iterator);
			hash_data = biData.get(hash_key);
			if( !(hash_key instanceof String) ) {				
				throw new XdrException("ReqMappingByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			msg_len += Serializer.GetStringMaxLength((String)hash_key, "");
			if( !(hash_data instanceof String) ) {
				throw new XdrException("ReqMappingByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			msg_len += Serializer.GetStringMaxLength((String)hash_data, "");
		}
		return msg_len;
	}
	
	// Get Name
	@Override
	public String GetName() {
		return "ReqMappingByOAuth";
	}
	
	// Get Sub Message Flag
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	// Load( byte Buffer )
	@Override
	public int Load(byte byteBuffer[], int offset) throws XdrException, UnsupportedEncodingException {
		int iterator = 0;
		// An empty array always fails here, since no offset is both at least zero and below its
		// length.
		if ( (offset >= byteBuffer.length) || (offset < 0) ) {
			throw new XdrException("ReqMappingByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer s_buff = ByteBuffer.wrap(byteBuffer);
		s_buff.position(offset);
		if ( false == bSubMessageFlag ) {
			if ( nMsgID != s_buff.getInt()) {
				throw new XdrException("ReqMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(s_buff, header);
		Serializer.LoadMessage(s_buff, commonData);
		oAuthProvider = Serializer.LoadString(s_buff, "");
		Serializer.LoadMessage(s_buff, oAuthData);
		// Cleared before decoding. A duplicate key keeps its last value, and a zero or negative
		// count leaves the map empty.
		biData.clear();
		int map_size = 0;
		map_size = Serializer.LoadInt(s_buff);
		for (iterator=0 ; iterator<map_size ;iterator++) {
			String biData_key = null;
			String biData_value = null;
			biData_key = Serializer.LoadString(s_buff, "");
			biData_value = Serializer.LoadString(s_buff, "");
			biData.put(biData_key, biData_value);
		}
		return (s_buff.position() - offset);
	}
	
	// Load( Buffer Stream )
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		int iterator = 0;
		DataInputStream input = new DataInputStream(inputstream);
		if ( false == bSubMessageFlag ) {
			if ( nMsgID != input.readInt()) {
				throw new XdrException("ReqMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(input, header);
		Serializer.LoadMessage(input, commonData);
		oAuthProvider = Serializer.LoadString(input, "");
		Serializer.LoadMessage(input, oAuthData);
		biData.clear();
		int map_size = 0;
		map_size = Serializer.LoadInt(input);
		for (iterator=0 ; iterator<map_size ;iterator++) {
			String biData_key = null;
			String biData_value = null;
			biData_key = Serializer.LoadString(input, "");
			biData_value = Serializer.LoadString(input, "");
			biData.put(biData_key, biData_value);
		}
	}
	
	// Save( Buffer Stream )
	@Override
	public void Save(OutputStream outputstream) throws XdrException, IOException {
		int iterator = 0;
		DataOutputStream output = new DataOutputStream(outputstream);
		if ( false == bSubMessageFlag ) {
			output.writeInt(nMsgID);
		}
		Object hash_key = null;
		Object hash_data = null;
		Serializer.SaveMessage(output, header);
		Serializer.SaveMessage(output, commonData);
		Serializer.SaveString(output, oAuthProvider, "");
		Serializer.SaveMessage(output, oAuthData);
		Vector biDataKeys = new Vector(biData.keySet());
		// The count is taken from the same key snapshot the loop walks, so it always equals the
		// number of pairs written.
		Serializer.SaveInt(output, biDataKeys.size());
		for (iterator=0 ; iterator<biDataKeys.size() ;iterator++) {
			hash_key = biDataKeys.elementAt(iterator);
			hash_data = biData.get(hash_key);
			// A bad key or value throws after earlier bytes were written, leaving the stream
			// output partial.
			if( hash_key instanceof String ) {
				Serializer.SaveString(output, (String)hash_key, "");
			} else {
				throw new XdrException("ReqMappingByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if( hash_data instanceof String ) {
				Serializer.SaveString(output, (String)hash_data, "");
			} else {
				throw new XdrException("ReqMappingByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
	}
	
	// Save( byteBuffer )
	@Override
	public byte[] Save() throws XdrException {
		int iterator = 0;
		byte byteBuffer[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
		if ( false == bSubMessageFlag ) {
			buffer.putInt(nMsgID);
		}
		Object hash_key = null;
		Object hash_data = null;
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, commonData);
		Serializer.SaveString(buffer, oAuthProvider, "");
		Serializer.SaveMessage(buffer, oAuthData);
		Vector biDataKeys = new Vector(biData.keySet());
		Serializer.SaveInt(buffer, biDataKeys.size());
		for (iterator=0 ; iterator<biDataKeys.size() ;iterator++) {
			hash_key = biDataKeys.elementAt(iterator);
			hash_data = biData.get(hash_key);
			if( hash_key instanceof String ) {
				Serializer.SaveString(buffer, (String)hash_key, "");
			} else {
				throw new XdrException("ReqMappingByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if( hash_data instanceof String ) {
				Serializer.SaveString(buffer, (String)hash_data, "");
			} else {
				throw new XdrException("ReqMappingByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		// For example, 80 reserved and 64 written returns a new 64-byte copy; an exact fit returns
		// the buffer unchanged.
		if ( buffer.position() != byteBuffer.length) {
			byte real_sized[] = new byte[buffer.position()];
			System.arraycopy(byteBuffer, 0, real_sized, 0, buffer.position());
			return real_sized;
		} else {
			return byteBuffer;
		}
	}

	// Set Sub Message Flag
	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		this.bSubMessageFlag = bFlag;
	}
}
