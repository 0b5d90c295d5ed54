/*
 * Encodes and decodes a message whose whole body is a request header, preceded by its message ID
 * unless the sub-message flag is set. The length methods, both Load forms and both Save forms all
 * read that flag, so it must be set the same way on both sides.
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

public class ReqMapppingDeviceToIdpId implements Message2 {
	public static final int nMsgID = 69160586;
	public ReqHeader header;
	private boolean bSubMessageFlag;
	
	// Constructor
	public ReqMapppingDeviceToIdpId() {
		header = new ReqHeader();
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
		if ( false == bSubMessageFlag ) {
			msg_len += Serializer.GetIntLength(nMsgID);
		}
		msg_len += Serializer.GetMessageLength(header);
		return msg_len;
	}
	
	// Get Max Length
	public int GetMaxLength()throws XdrException{
		int msg_len = 0;
		if ( false == bSubMessageFlag ) {
			msg_len += Serializer.GetIntLength(nMsgID);
		}
		msg_len += Serializer.GetMessageLength(header);
		return msg_len;
	}
	
	// Get Name
	@Override
	public String GetName() {
		return "ReqMapppingDeviceToIdpId";
	}
	
	// Get Sub Message Flag
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	// Load( byte Buffer )
	@Override
	public int Load(byte byteBuffer[], int offset) throws XdrException, UnsupportedEncodingException {
		// An empty array always fails this check.
		if ( (offset >= byteBuffer.length) || (offset < 0) ) {
			throw new XdrException("ReqMapppingDeviceToIdpId.Load() - Invalid value of offset");
		}
		ByteBuffer s_buff = ByteBuffer.wrap(byteBuffer);
		s_buff.position(offset);
		// Reading the ID advances the position, so the header is read right after it.
		if ( false == bSubMessageFlag ) {
			if ( nMsgID != s_buff.getInt()) {
				throw new XdrException("ReqMapppingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(s_buff, header);
		return (s_buff.position() - offset);
	}
	
	// Load( Buffer Stream )
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		DataInputStream input = new DataInputStream(inputstream);
		if ( false == bSubMessageFlag ) {
			if ( nMsgID != input.readInt()) {
				throw new XdrException("ReqMapppingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(input, header);
	}
	
	// Save( Buffer Stream )
	@Override
	public void Save(OutputStream outputstream) throws XdrException, IOException {
		DataOutputStream output = new DataOutputStream(outputstream);
		if ( false == bSubMessageFlag ) {
			output.writeInt(nMsgID);
		}
		Serializer.SaveMessage(output, header);
	}
	
	// Save( byteBuffer )
	@Override
	public byte[] Save() throws XdrException {
		byte byteBuffer[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
		if ( false == bSubMessageFlag ) {
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		// Trims only if the header wrote fewer bytes than GetMaxLength reported; otherwise the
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
