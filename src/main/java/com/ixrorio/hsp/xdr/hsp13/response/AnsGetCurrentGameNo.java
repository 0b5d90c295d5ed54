/*
 * Holds a response made of an AnsHeader, a list of Long member numbers and a map from Long keys to
 * Integer values, and converts it to and from a binary form. The two Load methods read the same
 * layout that both Save methods write, in this order: optional message ID, header, list count and
 * elements, then map count and key/value pairs. GetLength and GetMaxLength add up the same sizes,
 * and Save() sizes its buffer from GetMaxLength. The sub-message flag, consulted by every read and
 * write, decides whether the leading ID is present. The public collections are typed Object, so
 * wrong element types only surface as XdrException when the message is measured or saved.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * XDR Message. The class defines the format of the message. 
 */
public class AnsGetCurrentGameNo implements Message2 {
	/**
	 * Wire identifier written before the body unless this is a sub-message.
	 */
	public static final int nMsgID = 30620922;

	public AnsHeader header;

	/**
	 * Elements must be Long; any other entry, including null, fails the instanceof check and makes
	 * GetLength, GetMaxLength and both Save methods throw XdrException.
	 */
	public Vector<Object> memberNoList;

	/**
	 * Keys must be Long and values Integer; a null key or value fails the same checks and throws
	 * XdrException when measured or saved.
	 */
	public HashMap<Object, Object> currentGameNoMap;

	/**
	 * When true, the message sits inside another one, so no ID is written and Load reads the body
	 * without reading or checking an ID.
	 */
	private boolean bSubMessageFlag;

	public AnsGetCurrentGameNo() {
		bSubMessageFlag = false;
		header = new AnsHeader();
		memberNoList = new Vector();
		currentGameNoMap = new HashMap();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the wire size in the order Save writes the fields; GetMaxLength repeats this sum, so a
	 * layout change must be made in the length methods and in both Save and Load methods together.
	 */
	@Override
	public int GetLength() throws XdrException {
		int length = 0;
		if (!bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		// The 4 stands for the list count that Save writes with SaveInt before the elements; an
		// empty list still costs these bytes.
		length += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object object = memberNoList.elementAt(i);
			if (!(object instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
			length += Serializer
					.GetLongLength(((Long) object).longValue());
		}
		// Keys are copied into a Vector so the loop can index them; the entry order is the key-set
		// iteration order, which HashMap leaves undefined.
		Vector tempKeyVector = new Vector(currentGameNoMap.keySet());
		length += 4;
		for (int i = 0; i < tempKeyVector.size(); i++) {
			Object key = tempKeyVector.elementAt(i);
			Object value = currentGameNoMap.get(key);
			if (!(key instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid key type. Key must be Long.");
			length += Serializer.GetLongLength(((Long) key)
					.longValue());
			if (!(value instanceof Integer))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid value type. Value must be Integer.");
			length += Serializer
					.GetIntLength(((Integer) value).intValue());
		}
		return length;
	}

	/**
	 * Same sum as GetLength; Save() allocates exactly this many bytes, so any field written but
	 * not counted here would make its ByteBuffer writes overflow.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;
		if (!bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object object = memberNoList.elementAt(i);
			if (!(object instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
			length += Serializer
					.GetLongLength(((Long) object).longValue());
		}
		Vector tempKeyVector = new Vector(currentGameNoMap.keySet());
		length += 4;
		for (int i = 0; i < tempKeyVector.size(); i++) {
			Object key = tempKeyVector.elementAt(i);
			Object value = currentGameNoMap.get(key);
			if (!(key instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid key type. Key must be Long.");
			length += Serializer.GetLongLength(((Long) key)
					.longValue());
			if (!(value instanceof Integer))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid value type. Value must be Integer.");
			length += Serializer
					.GetIntLength(((Integer) value).intValue());
		}
		return length;
	}

	@Override
	public String GetName() {
		return "AnsGetCurrentGameNo";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Reads from data starting at nOffset and returns the bytes consumed, ID included; a message
	 * starting at offset 10 that ends at buffer position 58 returns 48. A negative offset, one
	 * equal to data.length, or any offset into an empty array is rejected before reading.
	 */
	@Override
	public int Load(byte data[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= data.length || nOffset < 0) {
			throw new XdrException("AnsGetCurrentGameNo.Load() - Invalid value of offset");
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.position(nOffset);

		// With the flag set, the || short-circuits, so no ID is read and the header starts right
		// at nOffset.
		if (bSubMessageFlag || nMsgID == bf.getInt()) {
			Serializer.LoadMessage(bf, header);
			int listCount = 0;
			// Clearing first replaces earlier contents; if a read fails partway, the list keeps
			// only the elements read before the failure.
			memberNoList.clear();
			listCount = Serializer.LoadInt(bf);
			for (int i0 = 0; i0 < listCount; i0++) {
				Long memberNo = new Long(Serializer.LoadLong(bf));
				memberNoList.addElement(memberNo);
			}
			int mapCount = 0;
			currentGameNoMap.clear();
			mapCount = Serializer.LoadInt(bf);
			for (int i0 = 0; i0 < mapCount; i0++) {
				Long key = new Long(Serializer.LoadLong(bf));
				Integer value = new Integer(Serializer.LoadInt(bf));
				// A repeated key overwrites the earlier value, so the map can end with fewer
				// entries than mapCount.
				currentGameNoMap.put(key, value);
			}
		} else {
			throw new XdrException(
					"AnsGetCurrentGameNo.Load() - Invalid message identifier");
		}
		return bf.position() - nOffset;
	}

	/**
	 * Same layout as the array form, read from the stream, with no offset check and no byte count
	 * returned.
	 */
	@Override
	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream ds = new DataInputStream(stream);
		if (bSubMessageFlag || nMsgID == ds.readInt()) {
			Serializer.LoadMessage(ds, header);
			int listCount = 0;
			memberNoList.clear();
			listCount = Serializer.LoadInt(ds);
			for (int i0 = 0; i0 < listCount; i0++) {
				Long memberNo = new Long(Serializer.LoadLong(ds));
				memberNoList.addElement(memberNo);
			}
			int mapCount = 0;
			currentGameNoMap.clear();
			mapCount = Serializer.LoadInt(ds);
			for (int i0 = 0; i0 < mapCount; i0++) {
				Long key = new Long(Serializer.LoadLong(ds));
				Integer value = new Integer(Serializer.LoadInt(ds));
				currentGameNoMap.put(key, value);
			}
		} else {
			throw new XdrException(
					"AnsGetCurrentGameNo.Load() - Invalid message identifier");
		}
	}

	/**
	 * Writes the fields in the exact order both Load methods read them back.
	 */
	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream ds = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			ds.writeInt(nMsgID);
		}
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, memberNoList.size());
		for (int i0 = 0; i0 < memberNoList.size(); i0++) {
			Object object = memberNoList.elementAt(i0);
			if (!(object instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(ds, ((Long) object).longValue());
		}
		// The count and the pairs come from the same key snapshot, so the written count matches
		// the number of pairs that follow it.
		Vector tempKeyVector = new Vector(currentGameNoMap.keySet());
		Serializer.SaveInt(ds, tempKeyVector.size());
		for (int i0 = 0; i0 < tempKeyVector.size(); i0++) {
			Object key = tempKeyVector.elementAt(i0);
			Object value = currentGameNoMap.get(key);
			if (!(key instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(ds, ((Long) key).longValue());
			if (!(value instanceof Integer))
				throw new XdrException(
						"AnsGetCurrentGameNo.Save() - Invalid value type. Value must be Integer.");
			Serializer.SaveInt(ds, ((Integer) value).intValue());
		}
	}

	/**
	 * Fills a buffer of GetMaxLength bytes, then trims it: 36 bytes written into a 40-byte buffer
	 * give a new 36-byte array, while an exact fill returns the buffer itself.
	 */
	@Override
	public byte[] Save() throws XdrException {
		byte data[] = new byte[GetMaxLength()];
		ByteBuffer bf = ByteBuffer.wrap(data);

		if (!bSubMessageFlag) {
			bf.putInt(nMsgID);
		}
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, memberNoList.size());
		for (int i0 = 0; i0 < memberNoList.size(); i0++) {
			Object object = memberNoList.elementAt(i0);
			if (!(object instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
			Serializer
					.SaveLong(bf, ((Long) object).longValue());
		}
		Vector tempKeyVector = new Vector(currentGameNoMap.keySet());
		Serializer.SaveInt(bf, tempKeyVector.size());
		for (int i0 = 0; i0 < tempKeyVector.size(); i0++) {
			Object key = tempKeyVector.elementAt(i0);
			Object value = currentGameNoMap.get(key);
			if (!(key instanceof Long))
				throw new XdrException(
						"AnsGetCurrentGameNo.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(bf, ((Long) key)
					.longValue());
			if (!(value instanceof Integer))
				throw new XdrException(
						"AnsGetCurrentGameNo.Save() - Invalid value type. Value must be Integer.");
			Serializer.SaveInt(bf, ((Integer) value).intValue());
		}
		byte[] result;
		if (bf.position() != data.length) {
			result = new byte[bf.position()];
			System.arraycopy(data, 0, result, 0, bf.position());
		} else {
			result = data;
		}
		return result;
	}

	/**
	 * Set this before Load or Save, since it changes whether the ID is read and written.
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMsgFlag) {
		bSubMessageFlag = bSubMsgFlag;
	}
}
