/*
 * Maps a login reply to and from an XDR message. The reply has two byte sequences held as vectors
 * of Byte, a long session ID and an int tag. Each vector is encoded as a count followed by its
 * bytes, key first and IV second, then the long and the int. GetLength, GetMaxLength, Load and
 * both Save overloads must keep this order. The private sub-message flag decides whether a leading
 * message ID is counted, checked and written. Any non-Byte element makes the length methods and
 * the Save overloads throw XdrException.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class LoginAnsEncryptData implements Message2 {
	public static final int nMsgID = 30692410;
	/**
	 * Only java.lang.Byte elements are accepted. An Integer holding a small value still fails the
	 * instanceof check.
	 */
	public Vector aesKey = new Vector();
	public Vector aesIv = new Vector();
	public long sessionID;
	public int copyPreventionTag;
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return LoginAnsEncryptData.nMsgID;
	}
	public int GetLength() throws XdrException {
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(LoginAnsEncryptData.nMsgID) ;
		// element count prefix
		length += 4;
		// Each element's size comes from GetByteLength. Two empty vectors still add 8 bytes for
		// their two count prefixes.
		for(int i=0; i < this.aesKey.size(); i++) {
			Object item = this.aesKey.elementAt(i);
			// The check runs before the cast, so a wrong element raises XdrException instead of
			// ClassCastException.
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			length += Serializer.GetByteLength((Byte)item);
		}
		// element count prefix
		length += 4;
		for(int i=0; i < this.aesIv.size(); i++) {
			Object item = this.aesIv.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			length += Serializer.GetByteLength((Byte)item);
		}
		// The scalars come after both arrays, matching the order Load reads them in.
		length += Serializer.GetLongLength(this.sessionID);
		length += Serializer.GetIntLength(this.copyPreventionTag);
		return length;
	}
	
	public int GetMaxLength() throws XdrException {
		// There are no string fields here, so this adds up the same terms as GetLength.
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(LoginAnsEncryptData.nMsgID) ;
		// element count prefix
		length += 4;
		for(int i=0; i < this.aesKey.size(); i++) {
			Object item = this.aesKey.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			length += Serializer.GetByteLength((Byte)item);
		}
		// element count prefix
		length += 4;
		for(int i=0; i < this.aesIv.size(); i++) {
			Object item = this.aesIv.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			length += Serializer.GetByteLength((Byte)item);
		}
		length += Serializer.GetLongLength(this.sessionID);
		length += Serializer.GetIntLength(this.copyPreventionTag);
		return length;
	}

	public String GetName() {
		return "LoginAnsEncryptData";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException {
		if( offset >= buffer.length || offset < 0) throw new XdrException("LoginAnsEncryptData.Load() - Invalid value of offset");	
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		// For a sub-message, the array count is the first value read.
		if( !this.bSubMessageFlag && LoginAnsEncryptData.nMsgID != bb.getInt()) throw new XdrException("LoginAnsEncryptData.Load() - Invalid message identifier");
		// Clearing first means a second Load into the same object replaces the key instead of
		// appending to it.
		this.aesKey.clear();
		int aesKey_num = Serializer.LoadInt(bb);
		for(int i=0; i < aesKey_num; i++) {
			// Each loaded byte is boxed separately, so the vector ends up holding exactly the Byte
			// type that Save checks for.
			Byte value = new Byte(Serializer.LoadByte(bb));
			this.aesKey.addElement(value);
		}
		this.aesIv.clear();
		// As with the key, a zero or negative count leaves the IV vector empty.
		int aesIv_num = Serializer.LoadInt(bb);
		for(int i=0; i < aesIv_num; i++) {
			Byte value = new Byte(Serializer.LoadByte(bb));
			this.aesIv.addElement(value);
		}
		this.sessionID = Serializer.LoadLong(bb);
		this.copyPreventionTag = Serializer.LoadInt(bb);
		// Returns the bytes consumed from offset. For example, with the ID, two 4-byte counts and
		// no elements, this is 8 plus the ID, long and int lengths.
		return bb.position() - offset;
	}
	
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		// The stream is only wrapped, never closed, so the caller keeps ownership of it.
		if( !this.bSubMessageFlag && LoginAnsEncryptData.nMsgID != dis.readInt()) throw new XdrException("LoginAnsEncryptData.Load() - Invalid message identifier");
		this.aesKey.clear();
		int aesKey_num = Serializer.LoadInt(dis);
		for(int i=0; i < aesKey_num; i++) {
			Byte value = new Byte(Serializer.LoadByte(dis));
			this.aesKey.addElement(value);
		}
		this.aesIv.clear();
		int aesIv_num = Serializer.LoadInt(dis);
		for(int i=0; i < aesIv_num; i++) {
			Byte value = new Byte(Serializer.LoadByte(dis));
			this.aesIv.addElement(value);
		}
		this.sessionID = Serializer.LoadLong(dis);
		this.copyPreventionTag = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if( !this.bSubMessageFlag ) dos.writeInt(LoginAnsEncryptData.nMsgID);
		// The count is written from size() before the loop, so Load knows how many bytes to read
		// back.
		Serializer.SaveInt(dos, this.aesKey.size());
		for(int i=0; i < this.aesKey.size(); i++) {
			Object item = this.aesKey.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(dos, (Byte)item);
		}
		Serializer.SaveInt(dos, this.aesIv.size());
		for(int i=0; i < this.aesIv.size(); i++) {
			Object item = this.aesIv.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(dos, (Byte)item);
		}
		Serializer.SaveLong(dos, this.sessionID);
		Serializer.SaveInt(dos, this.copyPreventionTag);
	}
	
	public byte[] Save() throws XdrException {
		// The buffer length comes from GetMaxLength, which throws on a bad element before anything
		// is written.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if( !this.bSubMessageFlag ) bb.putInt(LoginAnsEncryptData.nMsgID);
		Serializer.SaveInt(bb, this.aesKey.size());
		for(int i=0; i < this.aesKey.size(); i++) {
			Object item = this.aesKey.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(bb, (Byte)item);
		}
		Serializer.SaveInt(bb, this.aesIv.size());
		for(int i=0; i < this.aesIv.size(); i++) {
			Object item = this.aesIv.elementAt(i);
			if( !(item instanceof Byte) ) throw new XdrException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(bb, (Byte)item);
		}
		Serializer.SaveLong(bb, this.sessionID);
		Serializer.SaveInt(bb, this.copyPreventionTag);
		// Trims the array only if fewer bytes were written than were allocated. Otherwise the
		// whole buffer is returned.
		if( bb.position() != buff.length ) {
			byte[] result = new byte[bb.position()];
			System.arraycopy(buff, 0, result, 0, bb.position());
			return result;
		}
		return buff;
	}

	/**
	 * Both sides of a transfer must set this the same way, or the ID and the key count are misread
	 * as each other.
	 */
	public void SetSubMessageFlag(boolean has) {
		this.bSubMessageFlag = has;
	}
}
