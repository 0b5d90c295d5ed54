/*
 * Maps an item record to and from an XDR message. The record has six string fields followed by an
 * int quantity. Both length methods, both Load overloads and both Save overloads walk these fields
 * in one fixed order, and reordering any one of them breaks compatibility with the others. The
 * private sub-message flag decides whether a leading message ID is counted, checked and written.
 * Because it has no list fields, no method here performs element type checks, and only Load can
 * throw XdrException.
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

public class ItemInfo implements Message2 {
	public static final int nMsgID = 232703994;
	public String itemId;
	public String itemType;
	public String itemEverlastingType;
	public String itemName;
	public String itemDescription;
	public String itemInformation;
	public int itemQuantity;
	/**
	 * Defaults to false, so a new instance writes and expects the message ID until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return ItemInfo.nMsgID;
	}
	public int GetLength() {
		// The result must match the bytes Save actually writes. Any field added to Save needs a
		// matching term here and in GetMaxLength.
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(ItemInfo.nMsgID) ;
		length += Serializer.GetStringLength(this.itemId, "");
		length += Serializer.GetStringLength(this.itemType, "");
		length += Serializer.GetStringLength(this.itemEverlastingType, "");
		length += Serializer.GetStringLength(this.itemName, "");
		length += Serializer.GetStringLength(this.itemDescription, "");
		length += Serializer.GetStringLength(this.itemInformation, "");
		length += Serializer.GetIntLength(this.itemQuantity);
		return length;
	}
	
	public int GetMaxLength() {
		// Strings are counted at their maximum encoded size. Save() relies on this being at least
		// the real size, because it writes into a fixed array of this length.
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(ItemInfo.nMsgID) ;
		length += Serializer.GetStringMaxLength(this.itemId, "");
		length += Serializer.GetStringMaxLength(this.itemType, "");
		length += Serializer.GetStringMaxLength(this.itemEverlastingType, "");
		length += Serializer.GetStringMaxLength(this.itemName, "");
		length += Serializer.GetStringMaxLength(this.itemDescription, "");
		length += Serializer.GetStringMaxLength(this.itemInformation, "");
		length += Serializer.GetIntLength(this.itemQuantity);
		return length;
	}

	public String GetName() {
		return "ItemInfo";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Validation covers only the offset. A buffer too short for the fields fails inside
		// ByteBuffer or Serializer while reading.
		if( offset >= buffer.length || offset < 0) throw new XdrException("ItemInfo.Load() - Invalid value of offset");	
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		// For a sub-message, no ID is read and reading starts directly with itemId.
		if( !this.bSubMessageFlag && ItemInfo.nMsgID != bb.getInt()) throw new XdrException("ItemInfo.Load() - Invalid message identifier");
		this.itemId = Serializer.LoadString(bb, "");
		this.itemType = Serializer.LoadString(bb, "");
		this.itemEverlastingType = Serializer.LoadString(bb, "");
		this.itemName = Serializer.LoadString(bb, "");
		this.itemDescription = Serializer.LoadString(bb, "");
		this.itemInformation = Serializer.LoadString(bb, "");
		this.itemQuantity = Serializer.LoadInt(bb);
		// Returns the byte count consumed from offset, not the new absolute position. For example,
		// starting at offset 8 and ending at position 50 returns 42.
		return bb.position() - offset;
	}
	
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		// Unlike the array overload, this returns no count, and the stream is left positioned just
		// after itemQuantity.
		if( !this.bSubMessageFlag && ItemInfo.nMsgID != dis.readInt()) throw new XdrException("ItemInfo.Load() - Invalid message identifier");
		this.itemId = Serializer.LoadString(dis, "");
		this.itemType = Serializer.LoadString(dis, "");
		this.itemEverlastingType = Serializer.LoadString(dis, "");
		this.itemName = Serializer.LoadString(dis, "");
		this.itemDescription = Serializer.LoadString(dis, "");
		this.itemInformation = Serializer.LoadString(dis, "");
		this.itemQuantity = Serializer.LoadInt(dis);
	}
	
	/**
	 * The wrapping DataOutputStream is not closed here, so the caller's stream stays open after
	 * Save returns.
	 */
	public void Save(OutputStream os) throws IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if( !this.bSubMessageFlag ) dos.writeInt(ItemInfo.nMsgID);
		Serializer.SaveString(dos, this.itemId, "");
		Serializer.SaveString(dos, this.itemType, "");
		Serializer.SaveString(dos, this.itemEverlastingType, "");
		Serializer.SaveString(dos, this.itemName, "");
		Serializer.SaveString(dos, this.itemDescription, "");
		Serializer.SaveString(dos, this.itemInformation, "");
		Serializer.SaveInt(dos, this.itemQuantity);
	}
	
	public byte[] Save() {
		// Sized from GetMaxLength, then trimmed below if the strings encoded shorter than their
		// maximum.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if( !this.bSubMessageFlag ) bb.putInt(ItemInfo.nMsgID);
		Serializer.SaveString(bb, this.itemId, "");
		Serializer.SaveString(bb, this.itemType, "");
		Serializer.SaveString(bb, this.itemEverlastingType, "");
		Serializer.SaveString(bb, this.itemName, "");
		Serializer.SaveString(bb, this.itemDescription, "");
		Serializer.SaveString(bb, this.itemInformation, "");
		Serializer.SaveInt(bb, this.itemQuantity);
		// Copies out exactly bb.position() bytes, so the returned array never carries unused
		// trailing space.
		if( bb.position() != buff.length ) {
			byte[] result = new byte[bb.position()];
			System.arraycopy(buff, 0, result, 0, bb.position());
			return result;
		}
		return buff;
	}

	/**
	 * Set this before calling Save or Load. Changing it between those calls changes whether the ID
	 * is expected.
	 */
	public void SetSubMessageFlag(boolean has) {
		this.bSubMessageFlag = has;
	}
}
