/*
 * Encodes and decodes one login request made through an OAuth provider. It carries a header,
 * common login data, a provider name, OAuth data, two string-to-string maps and two trailing
 * strings. Save writes these in one fixed order, and both Load methods read them back in that same
 * order. GetLength and GetMaxLength add up the same parts, and the byte-array Save uses
 * GetMaxLength to size its buffer. Every method reads the sub-message flag: when it is set, the
 * leading message ID is left out of counting, writing and checking alike, so sender and receiver
 * must set it the same way.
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
 * Callers fill the public fields directly before saving, and Load overwrites them. The constructor
 * gives each nested message and map an empty instance so none starts null, while the four String
 * fields start null.
 */
public class ReqManualLoginByOAuth implements Message2 {
	/**
	 * Written first on the wire unless the sub-message flag is set, and compared on load so a
	 * buffer holding a different message is rejected.
	 */
	public static final int nMsgID = 37754874;
	public ReqHeader header;
	public LoginReqCommonData commonData;
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData;
	/**
	 * Declared as a raw map, but every key and value must be a String; anything else, null
	 * included, makes the length methods and both Save forms throw XdrException.
	 */
	public HashMap biData;
	public HashMap extraData;
	public String endpoint;
	public String extraDataInfo;
	/**
	 * False by default, so a fresh instance writes and expects the message ID.
	 */
	private boolean bSubMessageFlag;
	
	// Constructor
	public ReqManualLoginByOAuth() {
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		oAuthData = new LoginReqOAuthData();
		biData = new HashMap();
		extraData = new HashMap();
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
		// Keys are copied into a Vector so they can be walked by index; HashMap order is not
		// fixed, but only the total matters here.
		Vector biDataKeys = new Vector(biData.keySet());
		msg_len += 4; // map entry count
		for (int iterator=0 ; iterator<biDataKeys.size() ;iterator++) {
			hash_key = biDataKeys.elementAt(iterator);
			hash_data = biData.get(hash_key);
			// A null or non-String key stops the count with XdrException rather than a
			// ClassCastException, matching the checks Save makes.
			if( !(hash_key instanceof String) ) {
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			msg_len += Serializer.GetStringLength((String)hash_key, "");
			if( !(hash_data instanceof String) ) {
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			msg_len += Serializer.GetStringLength((String)hash_data, "");
		}
		Vector extraDataKeys = new Vector(extraData.keySet());
		msg_len += 4; // map entry count
		for (int iterator=0 ; iterator<extraDataKeys.size() ;iterator++) {
			hash_key = extraDataKeys.elementAt(iterator);
			hash_data = extraData.get(hash_key);
			if( !(hash_key instanceof String) ) {
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			msg_len += Serializer.GetStringLength((String)hash_key, "");
			if( !(hash_data instanceof String) ) {
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			msg_len += Serializer.GetStringLength((String)hash_data, "");
		}
		msg_len += Serializer.GetStringLength(endpoint, "");
		msg_len += Serializer.GetStringLength(extraDataInfo, "");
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
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			msg_len += Serializer.GetStringMaxLength((String)hash_key, "");
			if( !(hash_data instanceof String) ) {
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			msg_len += Serializer.GetStringMaxLength((String)hash_data, "");
		}
		Vector extraDataKeys = new Vector(extraData.keySet());
		msg_len += 4; // map entry count
		for (int iterator=0 ; iterator<extraDataKeys.size() ;iterator++) {
			hash_key = extraDataKeys.elementAt(iterator);
			hash_data = extraData.get(hash_key);
			if( !(hash_key instanceof String) ) {				
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			msg_len += Serializer.GetStringMaxLength((String)hash_key, "");
			if( !(hash_data instanceof String) ) {
				throw new XdrException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			msg_len += Serializer.GetStringMaxLength((String)hash_data, "");
		}
		msg_len += Serializer.GetStringMaxLength(endpoint, "");
		msg_len += Serializer.GetStringMaxLength(extraDataInfo, "");
		return msg_len;
	}
	
	// Get Name
	@Override
	public String GetName() {
		return "ReqManualLoginByOAuth";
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
		// The offset must lie inside the array, so an empty array always fails this check.
		if ( (offset >= byteBuffer.length) || (offset < 0) ) {
			throw new XdrException("ReqManualLoginByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer s_buff = ByteBuffer.wrap(byteBuffer);
		s_buff.position(offset);
		if ( false == bSubMessageFlag ) {
			// Reading the ID advances the position, so the fields below start right after it.
			if ( nMsgID != s_buff.getInt()) {
				throw new XdrException("ReqManualLoginByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(s_buff, header);
		Serializer.LoadMessage(s_buff, commonData);
		oAuthProvider = Serializer.LoadString(s_buff, "");
		Serializer.LoadMessage(s_buff, oAuthData);
		// Cleared first so earlier entries never mix with decoded ones. A duplicate key on the
		// wire keeps its last value, leaving fewer entries than the count, and a zero or negative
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
		// Same rules as biData; this map is read only after every biData pair has been consumed.
		extraData.clear();
		map_size = Serializer.LoadInt(s_buff);
		for (iterator=0 ; iterator<map_size ;iterator++) {
			String extraData_key = null;
			String extraData_value = null;
			extraData_key = Serializer.LoadString(s_buff, "");
			extraData_value = Serializer.LoadString(s_buff, "");
			extraData.put(extraData_key, extraData_value);
		}
		endpoint = Serializer.LoadString(s_buff, "");
		extraDataInfo = Serializer.LoadString(s_buff, "");
		return (s_buff.position() - offset);
	}
	
	// Load( Buffer Stream )
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		int iterator = 0;
		DataInputStream input = new DataInputStream(inputstream);
		if ( false == bSubMessageFlag ) {
			if ( nMsgID != input.readInt()) {
				throw new XdrException("ReqManualLoginByOAuth.Load() - Invalid message identifier");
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
		extraData.clear();
		map_size = Serializer.LoadInt(input);
		for (iterator=0 ; iterator<map_size ;iterator++) {
			String extraData_key = null;
			String extraData_value = null;
			extraData_key = Serializer.LoadString(input, "");
			extraData_value = Serializer.LoadString(input, "");
			extraData.put(extraData_key, extraData_value);
		}
		endpoint = Serializer.LoadString(input, "");
		extraDataInfo = Serializer.LoadString(input, "");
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
		// The count comes from the key snapshot just above, so it always matches the number of
		// pairs the loop writes.
		Serializer.SaveInt(output, biDataKeys.size());
		for (iterator=0 ; iterator<biDataKeys.size() ;iterator++) {
			hash_key = biDataKeys.elementAt(iterator);
			hash_data = biData.get(hash_key);
			// A bad key or value throws after earlier bytes have already reached the stream,
			// leaving the output partly written.
			if( hash_key instanceof String ) {
				Serializer.SaveString(output, (String)hash_key, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if( hash_data instanceof String ) {
				Serializer.SaveString(output, (String)hash_data, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		Vector extraDataKeys = new Vector(extraData.keySet());
		Serializer.SaveInt(output, extraDataKeys.size());
		for (iterator=0 ; iterator<extraDataKeys.size() ;iterator++) {
			hash_key = extraDataKeys.elementAt(iterator);
			hash_data = extraData.get(hash_key);
			if( hash_key instanceof String ) {
				Serializer.SaveString(output, (String)hash_key, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if( hash_data instanceof String ) {
				Serializer.SaveString(output, (String)hash_data, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(output, endpoint, "");
		Serializer.SaveString(output, extraDataInfo, "");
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
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if( hash_data instanceof String ) {
				Serializer.SaveString(buffer, (String)hash_data, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		Vector extraDataKeys = new Vector(extraData.keySet());
		Serializer.SaveInt(buffer, extraDataKeys.size());
		for (iterator=0 ; iterator<extraDataKeys.size() ;iterator++) {
			hash_key = extraDataKeys.elementAt(iterator);
			hash_data = extraData.get(hash_key);
			if( hash_key instanceof String ) {
				Serializer.SaveString(buffer, (String)hash_key, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			if( hash_data instanceof String ) {
				Serializer.SaveString(buffer, (String)hash_data, "");
			} else {
				throw new XdrException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(buffer, endpoint, "");
		Serializer.SaveString(buffer, extraDataInfo, "");
		// When fewer bytes were written than reserved, the result is trimmed: with 120 reserved
		// and the position ending at 96, a new 96-byte copy is returned. When the two match, the
		// allocated array itself is returned.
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
