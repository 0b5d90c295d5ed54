/*
 * Maps a profile record to and from an XDR message. The record has three strings and a long member
 * number. The length methods, the two Load overloads and the two Save overloads all follow the
 * order displayName, mid, photoUrl, memberNo. Only the private sub-message flag is shared between
 * the calls, and it controls whether the message ID comes first.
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

public class LineProfile implements Message2 {
	public static final int nMsgID = 39758522;
	public String displayName;
	public String mid;
	public String photoUrl;
	/**
	 * Encoded last, using Serializer's long routines rather than its int routines.
	 */
	public long memberNo;
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return LineProfile.nMsgID;
	}
	public int GetLength() {
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(LineProfile.nMsgID) ;
		length += Serializer.GetStringLength(this.displayName, "");
		length += Serializer.GetStringLength(this.mid, "");
		length += Serializer.GetStringLength(this.photoUrl, "");
		// GetLongLength is used to match SaveLong. Counting the number with GetIntLength would
		// undersize the result.
		length += Serializer.GetLongLength(this.memberNo);
		return length;
	}
	
	public int GetMaxLength() {
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(LineProfile.nMsgID) ;
		length += Serializer.GetStringMaxLength(this.displayName, "");
		length += Serializer.GetStringMaxLength(this.mid, "");
		length += Serializer.GetStringMaxLength(this.photoUrl, "");
		// Save() depends on this total being an upper bound for the bytes actually written.
		length += Serializer.GetLongLength(this.memberNo);
		return length;
	}

	public String GetName() {
		return "LineProfile";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Offsets at or past the end, and negative offsets, are rejected before any read, so an
		// empty buffer always throws.
		if( offset >= buffer.length || offset < 0) throw new XdrException("LineProfile.Load() - Invalid value of offset");	
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		if( !this.bSubMessageFlag && LineProfile.nMsgID != bb.getInt()) throw new XdrException("LineProfile.Load() - Invalid message identifier");
		this.displayName = Serializer.LoadString(bb, "");
		this.mid = Serializer.LoadString(bb, "");
		this.photoUrl = Serializer.LoadString(bb, "");
		// Returns the bytes consumed, so a parent message can continue reading from offset plus
		// this value.
		this.memberNo = Serializer.LoadLong(bb);
		return bb.position() - offset;
	}
	
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		// No count is returned, so a stream caller tracks progress only through the stream's own
		// position.
		if( !this.bSubMessageFlag && LineProfile.nMsgID != dis.readInt()) throw new XdrException("LineProfile.Load() - Invalid message identifier");
		this.displayName = Serializer.LoadString(dis, "");
		this.mid = Serializer.LoadString(dis, "");
		this.photoUrl = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadLong(dis);
	}
	
	public void Save(OutputStream os) throws IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if( !this.bSubMessageFlag ) dos.writeInt(LineProfile.nMsgID);
		Serializer.SaveString(dos, this.displayName, "");
		Serializer.SaveString(dos, this.mid, "");
		Serializer.SaveString(dos, this.photoUrl, "");
		Serializer.SaveLong(dos, this.memberNo);
	}
	
	public byte[] Save() {
		// The array is allocated at the maximum size and shortened below to the bytes actually
		// written.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if( !this.bSubMessageFlag ) bb.putInt(LineProfile.nMsgID);
		Serializer.SaveString(bb, this.displayName, "");
		Serializer.SaveString(bb, this.mid, "");
		Serializer.SaveString(bb, this.photoUrl, "");
		Serializer.SaveLong(bb, this.memberNo);
		// For example, with a GetMaxLength of 40 and 31 bytes written, a new 31-byte array is
		// returned.
		if( bb.position() != buff.length ) {
			byte[] result = new byte[bb.position()];
			System.arraycopy(buff, 0, result, 0, bb.position());
			return result;
		}
		return buff;
	}

	public void SetSubMessageFlag(boolean has) {
		this.bSubMessageFlag = has;
	}
}
