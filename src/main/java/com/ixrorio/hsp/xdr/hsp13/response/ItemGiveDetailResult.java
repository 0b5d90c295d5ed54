/*
 * Maps a result record to and from an XDR message. The record holds a result code, an error key,
 * an error message and a list of nested messages. GetLength and GetMaxLength add up the same
 * fields in the same order that Load and Save read and write them, so the four methods must be
 * changed together. The private sub-message flag is the only state they share besides the fields.
 * When it is set, the leading message ID is left out of every size, read and write.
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
import java.util.Vector;

public class ItemGiveDetailResult implements Message2 {
	public static final int nMsgID = 38104394;
	/**
	 * Save and both length methods accept any Message2 element and throw XdrException on anything
	 * else. Load always fills the list with new ItemGiveDetailForRB instances, so a round trip can
	 * change the element class.
	 */
	public Vector itemGiveDetailForRBList = new Vector();
	public int result;
	public String errorKey;
	public String errorMessage;
	/**
	 * Sender and receiver must agree on this flag. If one side writes the ID and the other does
	 * not expect it, every later field is read from the wrong position.
	 */
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return ItemGiveDetailResult.nMsgID;
	}
	public int GetLength() throws XdrException {
		// A nested message carries no ID of its own. Its parent's list encoding already identifies
		// it, so the ID's length is added only for a top-level message.
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(ItemGiveDetailResult.nMsgID) ;
		length += Serializer.GetIntLength(this.result);
		length += Serializer.GetStringLength(this.errorKey, "");
		length += Serializer.GetStringLength(this.errorMessage, "");
		// element count prefix
		length += 4;
		for(int i=0; i < this.itemGiveDetailForRBList.size(); i++) {
			Object item = this.itemGiveDetailForRBList.elementAt(i);
			if( !(item instanceof Message2) ) throw new XdrException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			length += Serializer.GetMessageLength((Message2)item);
		}
		return length;
	}
	
	public int GetMaxLength() throws XdrException {
		// Save() uses this to size its working buffer. Strings are counted by their maximum
		// encoded length, while list elements are counted by GetMessageLength, the same as in
		// GetLength.
		int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(ItemGiveDetailResult.nMsgID) ;
		length += Serializer.GetIntLength(this.result);
		length += Serializer.GetStringMaxLength(this.errorKey, "");
		length += Serializer.GetStringMaxLength(this.errorMessage, "");
		// element count prefix
		length += 4;
		for(int i=0; i < this.itemGiveDetailForRBList.size(); i++) {
			Object item = this.itemGiveDetailForRBList.elementAt(i);
			if( !(item instanceof Message2) ) throw new XdrException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			length += Serializer.GetMessageLength((Message2)item);
		}
		return length;
	}

	public String GetName() {
		return "ItemGiveDetailResult";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to buffer.length is rejected too, so an empty buffer always fails. For
		// example, a 10-byte buffer accepts offsets 0 to 9 only.
		if( offset >= buffer.length || offset < 0) throw new XdrException("ItemGiveDetailResult.Load() - Invalid value of offset");	
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		// The && skips getInt() for a sub-message, so no bytes are consumed for an ID that was
		// never written.
		if( !this.bSubMessageFlag && ItemGiveDetailResult.nMsgID != bb.getInt()) throw new XdrException("ItemGiveDetailResult.Load() - Invalid message identifier");
		this.result = Serializer.LoadInt(bb);
		this.errorKey = Serializer.LoadString(bb, "");
		this.errorMessage = Serializer.LoadString(bb, "");
		// Clearing first stops repeated loads into the same object from appending to earlier
		// contents.
		this.itemGiveDetailForRBList.clear();
		// A count of zero or a negative count skips the loop and leaves the list empty.
		int itemGiveDetailForRBList_num = Serializer.LoadInt(bb);
		for(int i=0; i < itemGiveDetailForRBList_num; i++) {
			ItemGiveDetailForRB value = new ItemGiveDetailForRB();
			Serializer.LoadMessage(bb, value);
			this.itemGiveDetailForRBList.addElement(value);
		}
		// Returns only the bytes this message consumed, so a caller can add it to offset to reach
		// the next message in the same buffer.
		return bb.position() - offset;
	}
	
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if( !this.bSubMessageFlag && ItemGiveDetailResult.nMsgID != dis.readInt()) throw new XdrException("ItemGiveDetailResult.Load() - Invalid message identifier");
		this.result = Serializer.LoadInt(dis);
		this.errorKey = Serializer.LoadString(dis, "");
		this.errorMessage = Serializer.LoadString(dis, "");
		this.itemGiveDetailForRBList.clear();
		int itemGiveDetailForRBList_num = Serializer.LoadInt(dis);
		for(int i=0; i < itemGiveDetailForRBList_num; i++) {
			ItemGiveDetailForRB value = new ItemGiveDetailForRB();
			Serializer.LoadMessage(dis, value);
			this.itemGiveDetailForRBList.addElement(value);
		}
	}
	
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		// DataOutputStream.writeInt and ByteBuffer.putInt both write big-endian by default, so
		// both Save paths produce the same ID bytes.
		if( !this.bSubMessageFlag ) dos.writeInt(ItemGiveDetailResult.nMsgID);
		Serializer.SaveInt(dos, this.result);
		Serializer.SaveString(dos, this.errorKey, "");
		Serializer.SaveString(dos, this.errorMessage, "");
		Serializer.SaveInt(dos, this.itemGiveDetailForRBList.size());
		for(int i=0; i < this.itemGiveDetailForRBList.size(); i++) {
			Object item = this.itemGiveDetailForRBList.elementAt(i);
			if( !(item instanceof Message2) ) throw new XdrException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(dos, (Message2)item);
		}
	}
	
	public byte[] Save() throws XdrException {
		// The buffer is sized from the upper bound because the exact string byte counts are only
		// known once they are written.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if( !this.bSubMessageFlag ) bb.putInt(ItemGiveDetailResult.nMsgID);
		Serializer.SaveInt(bb, this.result);
		Serializer.SaveString(bb, this.errorKey, "");
		Serializer.SaveString(bb, this.errorMessage, "");
		Serializer.SaveInt(bb, this.itemGiveDetailForRBList.size());
		for(int i=0; i < this.itemGiveDetailForRBList.size(); i++) {
			Object item = this.itemGiveDetailForRBList.elementAt(i);
			if( !(item instanceof Message2) ) throw new XdrException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(bb, (Message2)item);
		}
		// For example, if GetMaxLength gave 60 and only 52 bytes were written, the first 52 bytes
		// are copied into a new array. When the two match, the buffer is returned as is.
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
