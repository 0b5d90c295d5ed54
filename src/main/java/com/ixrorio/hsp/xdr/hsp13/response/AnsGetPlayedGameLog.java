/*
 * Serializes and deserializes a response message made of an AnsHeader, a list of int game numbers
 * and a map from int game number to PlayedGameLog. The byte layout is, in order: the message ID
 * (skipped when bSubMessageFlag is set), the header, a count followed by that many ints, and a
 * count followed by that many key/value pairs. GetLength and GetMaxLength add up the same layout.
 * Save() uses GetMaxLength to size its buffer. Both Load methods read the layout back in the same
 * order, either from a byte array at an offset or from a stream.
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

public class AnsGetPlayedGameLog implements Message2 {
	/**
	 * Written as the first int of a top-level message, and compared against the first int read by
	 * both Load methods.
	 */
	public static final int nMsgID = 13131866;

	public AnsHeader header;
	public Vector<Integer> gameNoList;
	public HashMap<Integer, PlayedGameLog> gameLogMap;

	/**
	 * When true, the ID is neither counted, written nor read, so the writer and the reader must
	 * both set it the same way. Otherwise the reader takes the first four bytes of the header as
	 * the ID, or the ID as header data.
	 */
	private boolean bSubMessageFlag;

	public AnsGetPlayedGameLog() {
		header = new AnsHeader();
		gameNoList = new Vector();
		gameLogMap = new HashMap();

		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetPlayedGameLog";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	/**
	 * Adds up the encoded size, piece by piece, in write order. For example, two list items and
	 * one map entry give the ID length, plus the header length, plus 4 plus two GetIntLength
	 * values, plus 4 plus one key length and one value message length. A non-Integer element or
	 * key, or a value that is not a Message2, throws instead of returning a size.
	 */
	public int GetLength() throws XdrException {
		int nLen = 0;

		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		// Element name = header
		nLen += Serializer.GetMessageLength(header);

		// Element name = gameNoList
		nLen += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (obj instanceof Integer) {
				int val = ((Integer) obj).intValue();

				nLen += Serializer.GetIntLength(val);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// Element name = gameLogMap
		nLen += 4;
		// The keys are copied once so that the count and the loop walk the same fixed key order.
		Vector keyList = new Vector(gameLogMap.keySet());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = gameLogMap.get(objKey);

			if (objKey instanceof Integer) {
				int key = ((Integer) objKey).intValue();

				nLen += Serializer.GetIntLength(key);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid key type. Key must be Integer.");
			}

			if (objVal instanceof Message2) {
				nLen += Serializer.GetMessageLength((Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLen;
	}

	/**
	 * Computes the same sum as GetLength. Save() relies on this result as the buffer capacity, so
	 * it must not be smaller than what Save() writes.
	 */
	public int GetMaxLength() throws XdrException {
		int nLen = 0;

		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		// Element name = header
		nLen += Serializer.GetMessageLength(header);

		// Element name = gameNoList
		nLen += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (obj instanceof Integer) {
				int val = ((Integer) obj).intValue();

				nLen += Serializer.GetIntLength(val);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// Element name = gameLogMap
		nLen += 4;
		Vector keyList = new Vector(gameLogMap.keySet());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = gameLogMap.get(objKey);

			if (objKey instanceof Integer) {
				int key = ((Integer) objKey).intValue();

				nLen += Serializer.GetIntLength(key);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid key type. Key must be Integer.");
			}

			if (objVal instanceof Message2) {
				nLen += Serializer.GetMessageLength((Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid value type. Value must be IMessage.");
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
		// Holds the number of bytes consumed, which is the return value.
		int nLoadOffset = 0;

		// The offset must lie in 0 to buffer.length - 1, so an empty array is always rejected.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException(
					"AnsGetPlayedGameLog.Load() - Invalid value of offset");
		}

		ByteBuffer aBuffer = ByteBuffer.wrap(buffer);
		aBuffer.position(offset);

		// load message ID
		if (!bSubMessageFlag)
		{
			// ByteBuffer reads big-endian by default. A mismatch throws before the header or the
			// collections are touched.
			int nMsgID = aBuffer.getInt();
			if (AnsGetPlayedGameLog.nMsgID != nMsgID) {
				throw new XdrException(
						"AnsGetPlayedGameLog.Load() - Invalid message identifier");
			}
		}

		// Element name = header
		Serializer.LoadMessage(aBuffer, header);

		// Element name = gameNoList
		gameNoList.clear();
		// The list was cleared just above, so loading into a reused instance replaces its old
		// items. A zero or negative count leaves the list empty.
		int numOfItems = Serializer.LoadInt(aBuffer);
		for (int i = 0; i < numOfItems; i++) {
			Integer objElement = new Integer(Serializer.LoadInt(aBuffer));

			gameNoList.addElement(objElement);
		}

		// Element name = gameLogMap
		gameLogMap.clear();
		numOfItems = Serializer.LoadInt(aBuffer);
		for (int i = 0; i < numOfItems; i++) {
			// Each key is followed directly by its value message. A repeated key replaces the
			// earlier entry, so the map can end up smaller than the count.
			Integer objKey = new Integer(Serializer.LoadInt(aBuffer));
			PlayedGameLog objVal = new PlayedGameLog();
			Serializer.LoadMessage(aBuffer, objVal);

			gameLogMap.put(objKey, objVal);
		}

		// For example, starting at offset 10 and ending at position 58 returns 48, the length of
		// this message inside the array.
		nLoadOffset = aBuffer.position() - offset;

		return nLoadOffset;
	}

	/**
	 * Reads the same layout as the byte-array Load. DataInputStream.readInt is also big-endian,
	 * but this version reports no consumed length.
	 */
	public void Load(InputStream inStream) throws XdrException, IOException {
		DataInputStream dataIn = new DataInputStream(inStream);

		// load message ID
		if (!bSubMessageFlag)
		{
			int nMsgID = dataIn.readInt();
			if (AnsGetPlayedGameLog.nMsgID != nMsgID) {
				throw new XdrException(
						"AnsGetPlayedGameLog.Load() - Invalid message identifier");
			}
		}

		// Element name = header
		Serializer.LoadMessage(dataIn, header);

		// Element name = gameNoList
		gameNoList.clear();
		int numOfItems = Serializer.LoadInt(dataIn);
		for (int i = 0; i < numOfItems; i++) {
			Integer objElement = new Integer(Serializer.LoadInt(dataIn));

			gameNoList.addElement(objElement);
		}

		// Element name = gameLogMap
		gameLogMap.clear();
		numOfItems = Serializer.LoadInt(dataIn);
		for (int i = 0; i < numOfItems; i++) {
			Integer objKey = new Integer(Serializer.LoadInt(dataIn));
			PlayedGameLog objVal = new PlayedGameLog();
			Serializer.LoadMessage(dataIn, objVal);

			gameLogMap.put(objKey, objVal);
		}
	}

	/**
	 * Writes the fields in exactly the order that both Load methods read them.
	 */
	public void Save(OutputStream outStream) throws XdrException, IOException {
		DataOutputStream dataOut = new DataOutputStream(outStream);

		if (!bSubMessageFlag)
		{
			dataOut.writeInt(nMsgID);
		}

		// Element name = header
		Serializer.SaveMessage(dataOut, header);

		// Element name = gameNoList
		Serializer.SaveInt(dataOut, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (obj instanceof Integer) {
				int val = ((Integer) obj).intValue();

				Serializer.SaveInt(dataOut, val);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// Element name = gameLogMap
		Vector keyList = new Vector(gameLogMap.keySet());
		// The count comes from the key snapshot, so it matches the number of pairs written below.
		Serializer.SaveInt(dataOut, keyList.size());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = gameLogMap.get(objKey);

			if (objKey instanceof Integer) {
				int key = ((Integer) objKey).intValue();

				Serializer.SaveInt(dataOut, key);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.Save() - Invalid key type. Key must be Integer.");
			}

			// Any Message2 is accepted here, but Load always rebuilds each value as a
			// PlayedGameLog.
			if (objVal instanceof Message2) {
				Serializer.SaveMessage(dataOut, (Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.Save() - Invalid value type. Value must be IMessage.");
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
		// The array is sized to GetMaxLength, and the writes below must fit within that capacity.
		int nMaxLen = GetMaxLength();
		byte[] tmpBuffer = new byte[nMaxLen];
		ByteBuffer aBuffer = ByteBuffer.wrap(tmpBuffer);

		if (!bSubMessageFlag) {
			aBuffer.putInt(nMsgID);
		}

		// Element name = header
		Serializer.SaveMessage(aBuffer, header);

		// Element name = gameNoList
		Serializer.SaveInt(aBuffer, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (obj instanceof Integer) {
				int val = ((Integer) obj).intValue();

				Serializer.SaveInt(aBuffer, val);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// Element name = gameLogMap
		Vector keyList = new Vector(gameLogMap.keySet());
		Serializer.SaveInt(aBuffer, keyList.size());
		for (int i = 0; i < keyList.size(); i++) {
			Object objKey = keyList.elementAt(i);
			Object objVal = gameLogMap.get(objKey);

			if (objKey instanceof Integer) {
				int key = ((Integer) objKey).intValue();

				Serializer.SaveInt(aBuffer, key);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.Save() - Invalid key type. Key must be Integer.");
			}

			if (objVal instanceof Message2) {
				Serializer.SaveMessage(aBuffer, (Message2) objVal);
			} else {
				throw new XdrException(
						"AnsGetPlayedGameLog.Save() - Invalid value type. Value must be IMessage.");
			}
		}

		byte[] returnValue;

		// If writing stopped short of the capacity, only the used prefix is copied out. For
		// example, a capacity of 40 with the position at 36 returns a new 36-byte array, while a
		// position of 40 returns tmpBuffer itself.
		if (aBuffer.position() != tmpBuffer.length) {
			returnValue = new byte[aBuffer.position()];
			System.arraycopy(tmpBuffer, 0, returnValue, 0, aBuffer.position());
		} else {
			returnValue = tmpBuffer;
		}

		return returnValue;
	}

}
