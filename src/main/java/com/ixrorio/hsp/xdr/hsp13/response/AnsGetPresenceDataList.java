/*
 * Encodes and decodes a response message holding an AnsHeader, a raw list of long member numbers
 * and a raw map from long member number to PresenceData. The byte order is the message ID (only
 * when bSubMessageFlag is false), the header, a count with that many longs, then a count with that
 * many key and value pairs. GetLength and GetMaxLength add up that same order. Save() sizes its
 * buffer from GetMaxLength. The two Load methods read the order back from a byte array at an
 * offset or from an input stream.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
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

public class AnsGetPresenceDataList implements Message2 {
	/**
	 * The first int of a top-level encoding. Both Load methods reject input whose first int
	 * differs.
	 */
	public static final int nMsgID = 267375530;

	public AnsHeader header;
	/**
	 * Declared without a type argument, so anything can be added. GetLength, GetMaxLength and both
	 * Save methods therefore check each element at runtime and throw unless it is a Long.
	 */
	public Vector memberNoList;
	/**
	 * A raw map as well. Keys must be Long and values Message2 when sizing or saving, while Load
	 * fills it with Long keys and PresenceData values.
	 */
	public HashMap presenceDataMap;

	/**
	 * Set to true when the message is encoded without its own ID. The writer and the reader must
	 * agree on it, or every later field is read from the wrong position.
	 */
	private boolean bSubMessageFlag;

	public AnsGetPresenceDataList() {
		header = new AnsHeader();
		memberNoList = new Vector();
		presenceDataMap = new HashMap();

		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetPresenceDataList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	/**
	 * Each part of the encoding is added in write order: the ID length, the header length, 4 for
	 * the list count, GetLongLength for each member number, 4 for the map count, then the key
	 * length plus the value message length for each entry. For example, an empty list and an empty
	 * map add just 8 on top of the ID and the header.
	 */
	public int GetLength() throws XdrException {
		int nLen = 0;

		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		// Element name = header
		nLen += Serializer.GetMessageLength(header);

		// Element name = memberNoList
		nLen += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				long val = ((Long) obj).longValue();

				nLen += Serializer.GetLongLength(val);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// Element name = presenceDataMap
		nLen += 4;
		// The key set is snapshotted into a Vector so that the entries are walked by index in one
		// fixed order.
		Vector keyList = new Vector(presenceDataMap.keySet());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = presenceDataMap.get(objKey);

			if (objKey instanceof Long) {
				long key = ((Long) objKey).longValue();

				nLen += Serializer.GetLongLength(key);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid key type. Key must be Long.");
			}

			if (objVal instanceof Message2) {
				nLen += Serializer.GetMessageLength((Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLen;
	}

	/**
	 * Repeats the GetLength sum. Its result becomes the buffer capacity in Save(), so anything
	 * Save() writes beyond it would not fit.
	 */
	public int GetMaxLength() throws XdrException {
		int nLen = 0;

		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		// Element name = header
		nLen += Serializer.GetMessageLength(header);

		// Element name = memberNoList
		nLen += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				long val = ((Long) obj).longValue();

				nLen += Serializer.GetLongLength(val);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// Element name = presenceDataMap
		nLen += 4;
		Vector keyList = new Vector(presenceDataMap.keySet());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = presenceDataMap.get(objKey);

			if (objKey instanceof Long) {
				long key = ((Long) objKey).longValue();

				nLen += Serializer.GetLongLength(key);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid key type. Key must be Long.");
			}

			if (objVal instanceof Message2) {
				nLen += Serializer.GetMessageLength((Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLen;
	}

	/**
	 * Byte array data load.
	 * 
	 * @param buffer
	 *            input buffer.
	 * @param offset
	 *            start offset in the buffer.
	 * @return Message length.
	 * @throws XdrException
	 *             XDR Type Exception
	 * @throws UnsupportedEncodingException
	 *             Not Supported Encode Exception
	 */
	public int Load(byte[] buffer, int offset) throws XdrException,
			UnsupportedEncodingException {
		int nLoadOffset = 0;

		// Accepts offsets from 0 to buffer.length - 1. A zero-length array fails this check for
		// every offset.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException(
					"AnsGetPresenceDataList.Load() - Invalid value of offset");
		}

		ByteBuffer aBuffer = ByteBuffer.wrap(buffer);
		aBuffer.position(offset);

		// load message ID
		if (!bSubMessageFlag)
		{
			// The wrapped ByteBuffer is big-endian by default. On a mismatch the exception comes
			// before any field is changed.
			int nMsgID = aBuffer.getInt();
			if (AnsGetPresenceDataList.nMsgID != nMsgID) {
				throw new XdrException(
						"AnsGetPresenceDataList.Load() - Invalid message identifier");
			}
		}

		// Element name = header
		Serializer.LoadMessage(aBuffer, header);

		// Element name = memberNoList
		memberNoList.clear();
		// The list was cleared first, so its contents are replaced rather than appended to. A
		// count of zero or below reads no elements.
		int numOfItems = Serializer.LoadInt(aBuffer);
		for (int i = 0; i < numOfItems; i++) {
			Long objElement = new Long(Serializer.LoadLong(aBuffer));

			memberNoList.addElement(objElement);
		}

		// Element name = presenceDataMap
		presenceDataMap.clear();
		numOfItems = Serializer.LoadInt(aBuffer);
		for (int i = 0; i < numOfItems; i++) {
			// Each long key is read immediately before its PresenceData message. A key that
			// repeats overwrites the earlier value, leaving fewer entries than the count.
			Long objKey = new Long(Serializer.LoadLong(aBuffer));
			PresenceData objVal = new PresenceData();
			Serializer.LoadMessage(aBuffer, objVal);

			presenceDataMap.put(objKey, objVal);
		}

		// Returns the bytes consumed from the offset. For example, an offset of 4 and a final
		// position of 100 give 96.
		nLoadOffset = aBuffer.position() - offset;

		return nLoadOffset;
	}

	/**
	 * The stream counterpart of the byte-array Load. It reads the same big-endian layout through
	 * DataInputStream but returns no length.
	 */
	public void Load(InputStream inStream) throws XdrException, IOException {
		DataInputStream dataIn = new DataInputStream(inStream);

		// load message ID
		if (!bSubMessageFlag)
		{
			int nMsgID = dataIn.readInt();
			if (AnsGetPresenceDataList.nMsgID != nMsgID) {
				throw new XdrException(
						"AnsGetPresenceDataList.Load() - Invalid message identifier");
			}
		}

		// Element name = header
		Serializer.LoadMessage(dataIn, header);

		// Element name = memberNoList
		memberNoList.clear();
		int numOfItems = Serializer.LoadInt(dataIn);
		for (int i = 0; i < numOfItems; i++) {
			Long objElement = new Long(Serializer.LoadLong(dataIn));

			memberNoList.addElement(objElement);
		}

		// Element name = presenceDataMap
		presenceDataMap.clear();
		numOfItems = Serializer.LoadInt(dataIn);
		for (int i = 0; i < numOfItems; i++) {
			Long objKey = new Long(Serializer.LoadLong(dataIn));
			PresenceData objVal = new PresenceData();
			Serializer.LoadMessage(dataIn, objVal);

			presenceDataMap.put(objKey, objVal);
		}
	}

	/**
	 * The write order here must match the read order in both Load methods field for field.
	 */
	public void Save(OutputStream outStream) throws XdrException, IOException {
		DataOutputStream dataOut = new DataOutputStream(outStream);

		if (!bSubMessageFlag)
		{
			dataOut.writeInt(nMsgID);
		}

		// Element name = header
		Serializer.SaveMessage(dataOut, header);

		// Element name = memberNoList
		Serializer.SaveInt(dataOut, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				long val = ((Long) obj).longValue();

				Serializer.SaveLong(dataOut, val);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// Element name = presenceDataMap
		Vector keyList = new Vector(presenceDataMap.keySet());
		// Taken from the same snapshot that the loop iterates, so the written count equals the
		// number of pairs that follow.
		Serializer.SaveInt(dataOut, keyList.size());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = presenceDataMap.get(objKey);

			if (objKey instanceof Long) {
				long key = ((Long) objKey).longValue();

				Serializer.SaveLong(dataOut, key);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.Save() - Invalid key type. Key must be Long.");
			}

			// Any Message2 value is written here, but reading always rebuilds the value as a
			// PresenceData.
			if (objVal instanceof Message2) {
				Serializer.SaveMessage(dataOut, (Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.Save() - Invalid value type. Value must be IMessage.");
			}
		}

	}

	/**
	 * Save code ByteBuffer 타입을 구조체 배열을 생성하며, byte[] 객체를 사용하여 공간
	 * 절약. putXXX와 saveXXX 함수 이용.
	 * 
	 * @return byte[]
	 */
	public byte[] Save() throws XdrException {
		// The scratch array takes the GetMaxLength capacity, so everything written below has to
		// fit inside it.
		int nMaxLen = GetMaxLength();
		byte[] tmpBuffer = new byte[nMaxLen];
		ByteBuffer aBuffer = ByteBuffer.wrap(tmpBuffer);

		if (!bSubMessageFlag) {
			aBuffer.putInt(nMsgID);
		}

		// Element name = header
		Serializer.SaveMessage(aBuffer, header);

		// Element name = memberNoList
		Serializer.SaveInt(aBuffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				long val = ((Long) obj).longValue();

				Serializer.SaveLong(aBuffer, val);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// Element name = presenceDataMap
		Vector keyList = new Vector(presenceDataMap.keySet());
		Serializer.SaveInt(aBuffer, keyList.size());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = presenceDataMap.get(objKey);

			if (objKey instanceof Long) {
				long key = ((Long) objKey).longValue();

				Serializer.SaveLong(aBuffer, key);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.Save() - Invalid key type. Key must be Long.");
			}

			if (objVal instanceof Message2) {
				Serializer.SaveMessage(aBuffer, (Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPresenceDataList.Save() - Invalid value type. Value must be IMessage.");
			}
		}

		byte[] returnValue;

		// Only the bytes actually written are returned. For example, a capacity of 52 with the
		// position at 48 yields a copied 48-byte array, while a position equal to the capacity
		// returns tmpBuffer as is.
		if (aBuffer.position() != tmpBuffer.length) {
			returnValue = new byte[aBuffer.position()];
			System.arraycopy(tmpBuffer, 0, returnValue, 0, aBuffer.position());
		} else {
			returnValue = tmpBuffer;
		}

		return returnValue;
	}

}
