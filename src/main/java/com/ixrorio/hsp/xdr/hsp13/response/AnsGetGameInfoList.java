/*
 * Holds a response made of an AnsHeader and a list of GameInfo messages, and encodes it to bytes
 * or a stream and decodes it back through Serializer. On the wire the layout is an optional
 * message ID, the header, a count, then each GameInfo in list order. The length methods add up
 * those parts so that Save() can allocate its array, and both Load methods rebuild the list from
 * the count they read. The shared sub-message flag decides in every method whether the ID is
 * written or expected.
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
import java.util.Vector;

public class AnsGetGameInfoList implements Message2 {
	/**
	 * Leads the encoded message unless the sub-message flag is set; Load throws if the int read
	 * there differs.
	 */
	public static final int nMsgID = 227867898;

	public AnsGetGameInfoList() {
		header = new AnsHeader();
		gameInfoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the ID size when the flag is false, the header size, 4 for the count and the size of
	 * each GameInfo. With the flag false and an empty list, it is just the ID size + header size +
	 * 4. A non-Message2 entry throws.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object item = gameInfoList.elementAt(i);
			if (!(item instanceof Message2))
				throw new XdrException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((Message2) item);
		}

		return nLength;
	}

	/**
	 * Same sum as GetLength; Save() uses it as the initial buffer size.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object item = gameInfoList.elementAt(i);
			if (!(item instanceof Message2))
				throw new XdrException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((Message2) item);
		}

		return nLength;
	}

	public String GetName() {
		return "AnsGetGameInfoList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * The offset must lie inside the buffer, so offset 0 on an empty array already throws. The
	 * return value is the number of bytes read from offset onward.
	 */
	public int Load(byte buffer[], int offset) throws XdrException,
			UnsupportedEncodingException {
		if (offset >= buffer.length || offset < 0)
			throw new XdrException(
					"AnsGetGameInfoList.Load() - Invalid value of offset");
		ByteBuffer bbuf = ByteBuffer.wrap(buffer);
		((Buffer) bbuf).position(offset);
		if (!bSubMessageFlag) {
			int msgID = bbuf.getInt();
			if (nMsgID != msgID)
				throw new XdrException(
						"AnsGetGameInfoList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bbuf, header);
		// Emptied before the count is read, so repeated loads replace the list rather than append
		// to it. If an element fails to load, the list keeps the elements read before it.
		gameInfoList.clear();
		int count = Serializer.LoadInt(bbuf);
		for (int i = 0; i < count; i++) {
			GameInfo elem = new GameInfo();
			Serializer.LoadMessage(bbuf, elem);
			gameInfoList.addElement(elem);
		}

		return bbuf.position() - offset;
	}

	/**
	 * Stream counterpart of the byte-array Load, with the same order and checks but no return
	 * value.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgID = dis.readInt();
			if (nMsgID != msgID)
				throw new XdrException(
						"AnsGetGameInfoList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		gameInfoList.clear();
		int count = Serializer.LoadInt(dis);
		for (int i = 0; i < count; i++) {
			GameInfo elem = new GameInfo();
			Serializer.LoadMessage(dis, elem);
			gameInfoList.addElement(elem);
		}

	}

	/**
	 * Order must match Load exactly: ID if not a sub-message, header, count, then elements.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameInfoList.size());
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object elem = gameInfoList.elementAt(i);
			if (!(elem instanceof Message2))
				throw new XdrException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(dos, (Message2) elem);
		}

	}

	/**
	 * Allocates GetMaxLength bytes and copies out only the written prefix when fewer were used.
	 * For example, 28 written of 32 gives a new 28-byte array.
	 */
	public byte[] Save() throws XdrException {
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			bbuf.putInt(nMsgID);
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveInt(bbuf, gameInfoList.size());
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object elem = gameInfoList.elementAt(i);
			if (!(elem instanceof Message2))
				throw new XdrException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(bbuf, (Message2) elem);
		}

		if (bbuf.position() != buffer.length) {
			byte finalBuffer[] = new byte[bbuf.position()];
			System.arraycopy(buffer, 0, finalBuffer, 0, bbuf.position());
			buffer = finalBuffer;
		}
		return buffer;
	}

	/**
	 * Both ends must use the same setting, or the ID check in Load will fail or misread the
	 * header.
	 */
	public void SetSubMessageFlag(boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public AnsHeader header;
	/**
	 * Untyped Vector: saving requires Message2 entries, and loading produces GameInfo objects.
	 */
	public Vector gameInfoList;
	private boolean bSubMessageFlag;
}
