/*
 * Carries a response made of a response header, a list of member numbers and two maps from member
 * number to relation type byte, forward and backward, and converts it to and from bytes through a
 * byte array or streams. After the optional 4-byte identifier and the header, each collection is
 * written as an int count followed by its items: longs for the list, long and byte pairs for each
 * map. The length methods, both Save methods and both Load methods walk the collections in the
 * same order and must stay in step. Element types are checked at length and save time, because the
 * raw Vector and HashMap accept any object.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetBothRelationList implements Message2 {

	/**
	 * Compared with the first int on load unless the sub-message flag is set; a mismatch throws
	 * XdrException.
	 */
	public static final int nMsgID = 213339370;
	
	// Response header
	public AnsHeader header = new AnsHeader();
	
	// Member number list
	public java.util.Vector targetMemberNoList = new java.util.Vector();
	
	// Relation Type List (forward)
	public HashMap forwardRelationTypeMap = new HashMap();
	
	// Relation Type List (backward)
	public HashMap backwardRelationTypeMap = new HashMap();
	
	/**
	 * When true, the identifier int is omitted from length, save and load.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetBothRelationList() {
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetBothRelationList";
	}

	/**
	 * Sums the identifier, the header, 4 bytes for each collection count and each item's
	 * serialized size. Example: with the flag false and all three collections empty the result is
	 * GetIntLength(nMsgID) plus the header length plus 12.
	 */
	public int GetLength() throws XdrException {
		int _length = 0;
		_length += this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
		_length += Serializer.GetMessageLength(header);
		_length += 4;
		for (int i = 0; i < targetMemberNoList.size(); i++) {
			Object element = targetMemberNoList.elementAt(i);
			// Because this check runs during sizing, Save() fails inside GetMaxLength before it
			// allocates or writes anything.
			if (!(element instanceof Long))
				throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			_length += Serializer.GetLongLength(((Long) element).longValue());
		}
		{
			// Keys are copied into a Vector so they can be walked by index; each value is looked
			// up again from the map.
			Vector keyVector = new Vector(forwardRelationTypeMap.keySet());
			_length += 4;
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = forwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
				_length += Serializer.GetLongLength(((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
				_length += Serializer.GetByteLength(((Byte) value).byteValue());
			}
		}
		{
			// The backward map is sized the same way as the forward one, with its own 4-byte count
			// even when empty.
			Vector keyVector = new Vector(backwardRelationTypeMap.keySet());
			_length += 4;
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = backwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
				_length += Serializer.GetLongLength(((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
				_length += Serializer.GetByteLength(((Byte) value).byteValue());
			}
		}
		return _length;
	}

	/**
	 * Computes the same total as GetLength; Save() allocates its array from this value.
	 */
	public int GetMaxLength() throws XdrException {
		int _length = 0;
		_length += this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
		_length += Serializer.GetMessageLength(header);
		_length += 4;
		for (int i = 0; i < targetMemberNoList.size(); i++) {
			Object element = targetMemberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			_length += Serializer.GetLongLength(((Long) element).longValue());
		}
		{
			Vector keyVector = new Vector(forwardRelationTypeMap.keySet());
			_length += 4;
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = forwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
				_length += Serializer.GetLongLength(((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
				_length += Serializer.GetByteLength(((Byte) value).byteValue());
			}
		}
		{
			Vector keyVector = new Vector(backwardRelationTypeMap.keySet());
			_length += 4;
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = backwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
				_length += Serializer.GetLongLength(((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
				_length += Serializer.GetByteLength(((Byte) value).byteValue());
			}
		}
		return _length;
	}

	public int Load(byte[] message, int nOffset) throws XdrException, java.io.UnsupportedEncodingException {
		if (nOffset >= message.length || nOffset < 0)
			throw new XdrException("AnsGetBothRelationList.Load() - Invalid value of offset");
		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(message);
		byteBuffer.position(nOffset);
		if (!this.bSubMessageFlag && AnsGetBothRelationList.nMsgID != byteBuffer.getInt())
			throw new XdrException("AnsGetBothRelationList.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		// Each collection is cleared just before its count is read, so loading replaces earlier
		// contents; if an exception occurs partway, collections not yet reached keep their old
		// contents.
		targetMemberNoList.clear();
		{
			// The count prefix drives the loop; a zero or negative count reads no items.
			int itemCount = (Serializer.LoadInt(byteBuffer));
			for (int i = 0; i < itemCount; i++) {
				Long element = new Long(Serializer.LoadLong(byteBuffer));
				targetMemberNoList.addElement(element);
			}
		}
		forwardRelationTypeMap.clear();
		{
			int itemCount = (Serializer.LoadInt(byteBuffer));
			for (int i = 0; i < itemCount; i++) {
				Long key = new Long(Serializer.LoadLong(byteBuffer));
				Byte value = new Byte(Serializer.LoadByte(byteBuffer));
				// A repeated key in the data overwrites the earlier entry, so the map can end up
				// smaller than the count read.
				forwardRelationTypeMap.put(key, value);
			}
		}
		backwardRelationTypeMap.clear();
		{
			int itemCount = (Serializer.LoadInt(byteBuffer));
			for (int i = 0; i < itemCount; i++) {
				Long key = new Long(Serializer.LoadLong(byteBuffer));
				Byte value = new Byte(Serializer.LoadByte(byteBuffer));
				backwardRelationTypeMap.put(key, value);
			}
		}
		// Returns the bytes consumed from nOffset so the caller can continue after this message.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Reads the same layout as the array form; readInt throws EOFException if the stream ends
	 * before the identifier.
	 */
	public void Load(java.io.InputStream in) throws XdrException, java.io.IOException {
		DataInputStream dataInputStream = new DataInputStream(in);
		if (!this.bSubMessageFlag && AnsGetBothRelationList.nMsgID != dataInputStream.readInt())
			throw new XdrException("AnsGetBothRelationList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		targetMemberNoList.clear();
		{
			int itemCount = (Serializer.LoadInt(dataInputStream));
			for (int i = 0; i < itemCount; i++) {
				Long element = new Long(Serializer.LoadLong(dataInputStream));
				targetMemberNoList.addElement(element);
			}
		}
		forwardRelationTypeMap.clear();
		{
			int itemCount = (Serializer.LoadInt(dataInputStream));
			for (int i = 0; i < itemCount; i++) {
				Long key = new Long(Serializer.LoadLong(dataInputStream));
				Byte value = new Byte(Serializer.LoadByte(dataInputStream));
				forwardRelationTypeMap.put(key, value);
			}
		}
		backwardRelationTypeMap.clear();
		{
			int itemCount = (Serializer.LoadInt(dataInputStream));
			for (int i = 0; i < itemCount; i++) {
				Long key = new Long(Serializer.LoadLong(dataInputStream));
				Byte value = new Byte(Serializer.LoadByte(dataInputStream));
				backwardRelationTypeMap.put(key, value);
			}
		}
	}

	/**
	 * Writes straight to the stream, so a bad element or key found midway leaves the identifier,
	 * header and earlier items already written to out.
	 */
	public void Save(java.io.OutputStream out) throws XdrException, java.io.IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			dataOutputStream.writeInt(AnsGetBothRelationList.nMsgID);
		Serializer.SaveMessage(dataOutputStream, header);
		// The count is the size at this moment, so the collections must not change while the save
		// runs or the count and the items written will disagree.
		Serializer.SaveInt(dataOutputStream, targetMemberNoList.size());
		for (int i = 0; i < targetMemberNoList.size(); i++) {
			Object element = targetMemberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) element).longValue());
		}
		{
			// Map entries go out in the HashMap key-set order, which is not fixed, so two saves of
			// equal maps can differ in byte order yet load back to the same contents.
			Vector keyVector = new Vector(forwardRelationTypeMap.keySet());
			Serializer.SaveInt(dataOutputStream, keyVector.size());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = forwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
				Serializer.SaveLong(dataOutputStream, ((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
				Serializer.SaveByte(dataOutputStream, ((Byte) value).byteValue());
			}
		}
		{
			Vector keyVector = new Vector(backwardRelationTypeMap.keySet());
			Serializer.SaveInt(dataOutputStream, keyVector.size());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = backwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
				Serializer.SaveLong(dataOutputStream, ((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
				Serializer.SaveByte(dataOutputStream, ((Byte) value).byteValue());
			}
		}
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength also validates every element, key and value, so type errors surface here
		// before any byte is written.
		byte[] message = new byte[this.GetMaxLength()];
		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(message);
		if (!this.bSubMessageFlag)
			byteBuffer.putInt(AnsGetBothRelationList.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, targetMemberNoList.size());
		for (int i = 0; i < targetMemberNoList.size(); i++) {
			Object element = targetMemberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XdrException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(byteBuffer, ((Long) element).longValue());
		}
		{
			Vector keyVector = new Vector(forwardRelationTypeMap.keySet());
			Serializer.SaveInt(byteBuffer, keyVector.size());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = forwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
				Serializer.SaveLong(byteBuffer, ((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
				Serializer.SaveByte(byteBuffer, ((Byte) value).byteValue());
			}
		}
		{
			Vector keyVector = new Vector(backwardRelationTypeMap.keySet());
			Serializer.SaveInt(byteBuffer, keyVector.size());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = backwardRelationTypeMap.get(key);
				if (!(key instanceof Long))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
				Serializer.SaveLong(byteBuffer, ((Long) key).longValue());
				if (!(value instanceof Byte))
					throw new XdrException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
				Serializer.SaveByte(byteBuffer, ((Byte) value).byteValue());
			}
		}

		// Regenerate message with valid length
		if (byteBuffer.position() != message.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			System.arraycopy(message, 0, tmp, 0, byteBuffer.position());
			message = tmp;
		}
		return message;
	}

}
