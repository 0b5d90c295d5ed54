/*
 * Encodes and decodes a response that carries a header, a list of ints, and a map from int keys to
 * GameClient2 messages. The fixed wire order is: message ID (left out when the sub-message flag is
 * set), header, list count then each int, map count then each key followed by its value. GetLength
 * and GetMaxLength walk the same fields to compute sizes, and the byte-array Save uses
 * GetMaxLength to size its buffer before trimming it. Both Load overloads read in that same order,
 * so the flag must match on the writing and reading sides, since it decides whether the leading
 * four ID bytes exist.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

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

/**
 * The Class AnsGetReleasedGameClient2ByGameNo.
 */
public class AnsGetReleasedGameClient2ByGameNo implements Message2 {

	/** The Constant nMsgID. */
	public static final int nMsgID = 142175082;

	/** The game no list. */
    public Vector gameNoList = new Vector();
    
    /** The game client map. */
    public HashMap gameClientMap = new HashMap();
    
    /** The header. */
    public AnsHeader header = new AnsHeader();

    /** The b sub message flag. */
    private boolean bSubMessageFlag = false;
    
    /**
	 * Instantiates a new ans get released game client2 by game no.
	 */
    public AnsGetReleasedGameClient2ByGameNo()
    {}

    /* (non-Javadoc)
     * @see XDR.Message2#GetID()
     */
    @Override
	public int GetID() {
		return nMsgID;
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetLength()
	 */
	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		// Step1. Get length of fixed-field
		if (!bSubMessageFlag) {
			// The ID counts only for a top-level message; as an embedded sub-message it is left
			// out, matching what Save writes and Load expects.
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Step2. Get length of non fixed-field(string, bytes, message, list)
		nLength += Serializer.GetMessageLength(header);
		// list size prefix
		nLength += 4;
		// Every list element must be an Integer; a wrong type or null aborts the size computation
		// with XdrException instead of being skipped.
		for (int i = 0; i < gameNoList.size(); ++i) {
			Object elem = gameNoList.elementAt(i);
			if (!(elem instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			nLength += Serializer.GetIntLength(((Integer) elem).intValue());
		}
		// Keys are copied into a Vector so they can be walked by index; each key is paired with
		// its own value, so the order of pairs does not matter to Load, but the map must not
		// change between sizing and saving.
		Vector gameNoListMapKey = new Vector(gameClientMap.keySet());
		// map size prefix
		nLength += 4;
		for (int i = 0; i < gameNoListMapKey.size(); ++i) {
			Object key = gameNoListMapKey.elementAt(i);
			Object value = gameClientMap.get(key);
			// A null key fails this instanceof test too, so it throws rather than being written.
			if (!(key instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			}
			nLength += Serializer.GetIntLength(((Integer) key).intValue());
			// A null value also fails the instanceof test, so an entry mapped to null throws here.
			if (!(value instanceof Message2)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLength += Serializer.GetMessageLength((Message2) value);
		}
		return nLength;
	}

	/**
	 * Sums exactly the same fields as GetLength, so both give equal totals. For example, a list of
	 * 2 ints and 1 map entry adds 4, two int lengths, 4, one key int length and the value's
	 * message length to the ID and header.
	 */
	public int GetMaxLength() throws XdrException
	{
		int maxLength = 0;
		// Step1. Get max-length of fixed-field
		if (!bSubMessageFlag) {
			maxLength += Serializer.GetIntLength(nMsgID);
		}

		// Step2. Get max-length of non fixed-field(string, bytes, message, list)
		maxLength += Serializer.GetMessageLength(header);
		// list size prefix
		maxLength += 4;
		for (int i = 0; i < gameNoList.size(); ++i) {
			Object elem = gameNoList.elementAt(i);
			if (!(elem instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			maxLength += Serializer.GetIntLength(((Integer) elem).intValue());
		}
		Vector gameNoListMapKey = new Vector(gameClientMap.keySet());
		// map size prefix
		maxLength += 4;
		for (int i = 0; i < gameNoListMapKey.size(); ++i) {
			Object key = gameNoListMapKey.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			}
			maxLength += Serializer.GetIntLength(((Integer) key).intValue());
			if (!(value instanceof Message2)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			}
			maxLength += Serializer.GetMessageLength((Message2) value);
		}
		return maxLength;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
	@Override
	public String GetName() {
		return "AnsGetReleasedGameClient2ByGameNo";
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetSubMessageFlag()
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Load(byte[], int)
	 */
	@Override
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Offset must lie inside buf; with an empty buf every offset fails, since 0 >= 0.
		if (offset >= buf.length || offset < 0) {
			throw new XdrException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid value of offset");
		}

		// wrap shares buf without copying, and the position is moved to offset so reading starts
		// there and the returned count is measured from it.
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != bbuf.getInt()) {
			// When the ID does not match, the four ID bytes have already been consumed before this
			// throws.
			throw new XdrException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(bbuf, header);
		// Cleared first so a reused instance holds only the freshly decoded elements.
		gameNoList.clear();
		// The count comes straight from the data; a negative count means the loop never runs,
		// leaving the list empty.
		int gameNoListSize = Serializer.LoadInt(bbuf);
		for (int i = 0; i < gameNoListSize; ++i) {
			Integer elem = new Integer(Serializer.LoadInt(bbuf));
			gameNoList.addElement(elem);
		}
		gameClientMap.clear();
		// A key that occurs twice in the data overwrites its earlier entry on put, so the map can
		// end up with fewer entries than this count.
		int gameNoListMapSize = Serializer.LoadInt(bbuf);
		for (int i = 0; i < gameNoListMapSize; ++i) {
			Integer key = new Integer(Serializer.LoadInt(bbuf));
			GameClient2 value = new GameClient2();
			Serializer.LoadMessage(bbuf, value);
			gameClientMap.put(key, value);
		}
		// Returns the bytes consumed, so a caller can continue decoding after this message in a
		// larger buffer.
		return (bbuf.position() - offset);
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream is) throws XdrException, IOException
	{
		// Reads the same order as the buffer form but returns no byte count, so the stream alone
		// shows how much was consumed.
		DataInputStream dis = new DataInputStream(is);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != dis.readInt()) {
			throw new XdrException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(dis, header);
		gameNoList.clear();
		int gameNoListSize = Serializer.LoadInt(dis);
		for (int i = 0; i < gameNoListSize; ++i) {
			Integer elem = new Integer(Serializer.LoadInt(dis));
			gameNoList.addElement(elem);
		}
		gameClientMap.clear();
		int gameNoListMapSize = Serializer.LoadInt(dis);
		for (int i = 0; i < gameNoListMapSize; ++i) {
			Integer key = new Integer(Serializer.LoadInt(dis));
			GameClient2 value = new GameClient2();
			Serializer.LoadMessage(dis, value);
			gameClientMap.put(key, value);
		}
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save(java.io.OutputStream)
	 */
	@Override
	public void Save(OutputStream os) throws XdrException, IOException
	{
		// The wrapper is neither flushed nor closed here, so os stays open for the caller.
		DataOutputStream dos = new DataOutputStream(os);

		// Step1. Save message-id
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		// Step2. Save fields
		Serializer.SaveMessage(dos, header);
		// The count precedes the elements so the reader knows how many ints follow; if a bad
		// element throws, the count and earlier elements are already written to os.
		Serializer.SaveInt(dos, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); ++i) {
			Object elem = gameNoList.elementAt(i);
			if (!(elem instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(dos, ((Integer) elem).intValue());
		}
		Vector gameNoListMapKey = new Vector(gameClientMap.keySet());
		// The count is taken from the key copy, so it equals the number of key/value pairs written
		// below.
		Serializer.SaveInt(dos, gameNoListMapKey.size());
		for (int i = 0; i < gameNoListMapKey.size(); ++i) {
			Object key = gameNoListMapKey.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer)) {
				throw new XdrException("AnsGetReleasedGameClient2ByGameNo.Save() - Invalid key type. Key must be Integer.");
			}
			Serializer.SaveInt(dos, ((Integer) key).intValue());
			if (!(value instanceof Message2)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(dos, (Message2) value);
		}
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		// GetMaxLength checks every list element and map entry first, so a bad one throws before
		// any byte is written to this buffer.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buf);

		// Step1. Insert message-id
		if (!bSubMessageFlag) {
			bbuf.putInt(nMsgID);
		}

		// Step2. Insert fields
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveInt(bbuf, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); ++i) {
			Object elem = gameNoList.elementAt(i);
			if (!(elem instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(bbuf, ((Integer) elem).intValue());
		}
		Vector gameNoListMapKey = new Vector(gameClientMap.keySet());
		Serializer.SaveInt(bbuf, gameNoListMapKey.size());
		for (int i = 0; i < gameNoListMapKey.size(); ++i) {
			Object key = gameNoListMapKey.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid key type. Key must be Integer.");
			}
			Serializer.SaveInt(bbuf, ((Integer) key).intValue());
			if (!(value instanceof Message2)) {
				throw new XdrException(
						"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(bbuf, (Message2) value);
		}

		// Trims the array to the bytes actually written; when the two lengths agree, the buffer is
		// returned unchanged.
		if (bbuf.position() != buf.length) {
			byte[] tempBuf = new byte[bbuf.position()];
			System.arraycopy(buf, 0, tempBuf, 0, bbuf.position());
			buf = tempBuf;
		}

		return buf;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#SetSubMessageFlag(boolean)
	 */
	@Override
	public void SetSubMessageFlag(boolean flag) {
		// Set this before any length, Load or Save call, since each reads it to decide whether the
		// ID is included.
		bSubMessageFlag = flag;
	}

}
