/*
 * Holds a response with an AnsHeader, a list of int game numbers and a map from game number to
 * GameInfo, and encodes and decodes it through Serializer. The layout is an optional message ID,
 * the header, a count followed by the ints, then a count followed by pairs, each an int key and
 * its GameInfo message. The length, load and save methods all walk these parts in that order and
 * read the shared sub-message flag to decide whether the ID is present. Each pass copies the map's
 * keys into a Vector, so the order of the pairs follows HashMap iteration order.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetGameInfoListByGameNo implements Message2 {
	/**
	 * Present at the start of the encoding only while the sub-message flag is false, and checked
	 * by both Load methods.
	 */
	public static final int nMsgID = 56810474;

	public AnsGetGameInfoListByGameNo() {
		header = new AnsHeader();
		gameNoList = new Vector();
		gameInfoMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the optional ID size, the header size, 4 plus the size of each int in the list, and 4
	 * plus the key and value sizes for each map entry. For example, with one game number and one
	 * entry, the result is the ID + header + 4 + int + 4 + key + GameInfo sizes.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object item = gameNoList.elementAt(i);
			// Only Integer entries can be encoded, and any other type throws here and in both Save
			// methods.
			if (!(item instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) item).intValue());
		}

		// The keys are copied so they can be walked by index. Their order is the HashMap's
		// iteration order, which need not match the order of insertion.
		Vector keys = new Vector(gameInfoMap.keySet());
		// Counts the 4 bytes for the pair count that precedes the map entries.
		nLength += 4;
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameInfoMap.get(key);
			if (!(key instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) key).intValue());
			// A key mapped to null also throws, since instanceof is false for null.
			if (!(value instanceof Message2))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			nLength += Serializer.GetMessageLength((Message2) value);
		}

		return nLength;
	}

	/**
	 * Repeats GetLength's sum; Save() allocates exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object item = gameNoList.elementAt(i);
			if (!(item instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) item).intValue());
		}

		Vector keys = new Vector(gameInfoMap.keySet());
		nLength += 4;
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameInfoMap.get(key);
			if (!(key instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) key).intValue());
			if (!(value instanceof Message2))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			nLength += Serializer.GetMessageLength((Message2) value);
		}

		return nLength;
	}

	public String GetName() {
		return "AnsGetGameInfoListByGameNo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset. Offsets outside 0 to buffer.length - 1 throw before
	 * anything is read.
	 */
	public int Load(byte buffer[], int offset) throws XdrException,
			UnsupportedEncodingException {
		if (offset >= buffer.length || offset < 0)
			throw new XdrException(
					"AnsGetGameInfoListByGameNo.Load() - Invalid value of offset");
		ByteBuffer bbuf = ByteBuffer.wrap(buffer);
		((Buffer) bbuf).position(offset);
		if (!bSubMessageFlag) {
			int msgID = bbuf.getInt();
			if (nMsgID != msgID)
				throw new XdrException(
						"AnsGetGameInfoListByGameNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bbuf, header);
		// Both collections are cleared right before their own counts are read, so a failure in the
		// list section leaves the map holding its previous contents.
		gameNoList.clear();
		int count = Serializer.LoadInt(bbuf);
		for (int i = 0; i < count; i++) {
			Integer elem = new Integer(Serializer.LoadInt(bbuf));
			gameNoList.addElement(elem);
		}

		// The count read here is separate from the list count; each key is read as an int directly
		// before its GameInfo message.
		gameInfoMap.clear();
		count = Serializer.LoadInt(bbuf);
		for (int i = 0; i < count; i++) {
			Integer k = new Integer(Serializer.LoadInt(bbuf));
			GameInfo v = new GameInfo();
			Serializer.LoadMessage(bbuf, v);
			// A key that repeats in the input replaces the earlier value, so the map can end with
			// fewer entries than the count read.
			gameInfoMap.put(k, v);
		}

		return bbuf.position() - offset;
	}

	/**
	 * Reads the same sequence as the byte-array Load from a stream, without reporting how many
	 * bytes were consumed.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgID = dis.readInt();
			if (nMsgID != msgID)
				throw new XdrException(
						"AnsGetGameInfoListByGameNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		gameNoList.clear();
		int count = Serializer.LoadInt(dis);
		for (int i = 0; i < count; i++) {
			Integer elem = new Integer(Serializer.LoadInt(dis));
			gameNoList.addElement(elem);
		}

		gameInfoMap.clear();
		count = Serializer.LoadInt(dis);
		for (int i = 0; i < count; i++) {
			Integer k = new Integer(Serializer.LoadInt(dis));
			GameInfo v = new GameInfo();
			Serializer.LoadMessage(dis, v);
			gameInfoMap.put(k, v);
		}

	}

	/**
	 * Writes the list and then the map in the order the Load methods expect.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object elem = gameNoList.elementAt(i);
			if (!(elem instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(dos, ((Integer) elem).intValue());
		}

		// The count comes from the copied key set, so it equals the number of pairs written below.
		Vector keys = new Vector(gameInfoMap.keySet());
		Serializer.SaveInt(dos, keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameInfoMap.get(key);
			if (!(key instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.Save() - Invalid key type. Key must be Integer.");
			Serializer.SaveInt(dos, ((Integer) key).intValue());
			if (!(value instanceof Message2))
				throw new XdrException("AnsGetGameInfoListByGameNo.Save() - Invalid value type. Value must be IMessage.");
			Serializer.SaveMessage(dos, (Message2) value);
		}

	}

	/**
	 * Fills a buffer of GetMaxLength bytes and returns a trimmed copy only when writing stopped
	 * short of its end.
	 */
	public byte[] Save() throws XdrException {
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			bbuf.putInt(nMsgID);
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveInt(bbuf, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object elem = gameNoList.elementAt(i);
			if (!(elem instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(bbuf, ((Integer) elem).intValue());
		}

		// Takes a fresh copy of the keys, so the pair order follows the map's iteration order at
		// the time of this call.
		Vector keys = new Vector(gameInfoMap.keySet());
		Serializer.SaveInt(bbuf, keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameInfoMap.get(key);
			if (!(key instanceof Integer))
				throw new XdrException("AnsGetGameInfoListByGameNo.Save() - Invalid key type. Key must be Integer.");
			Serializer.SaveInt(bbuf, ((Integer) key).intValue());
			if (!(value instanceof Message2))
				throw new XdrException("AnsGetGameInfoListByGameNo.Save() - Invalid value type. Value must be IMessage.");
			Serializer.SaveMessage(bbuf, (Message2) value);
		}

		if (bbuf.position() != buffer.length) {
			byte finalBuffer[] = new byte[bbuf.position()];
			System.arraycopy(buffer, 0, finalBuffer, 0, bbuf.position());
			buffer = finalBuffer;
		}
		return buffer;
	}

	/**
	 * Must match on both ends; a flag mismatch shifts every later field by the size of the ID.
	 */
	public void SetSubMessageFlag(boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public AnsHeader header;
	/**
	 * Untyped Vector that must contain only Integer values to be saved.
	 */
	public Vector gameNoList;
	/**
	 * Untyped HashMap with Integer keys and Message2 values for saving; Load fills it with
	 * GameInfo values.
	 */
	public HashMap gameInfoMap;
	private boolean bSubMessageFlag;
}
