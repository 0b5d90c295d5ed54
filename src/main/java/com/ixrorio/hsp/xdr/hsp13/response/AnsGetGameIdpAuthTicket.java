/*
 * Holds a response made of an AnsHeader and a list of IdpAuthTicketItem messages, and turns it
 * into bytes or a stream and back through Serializer. The layout is an optional int message ID,
 * then the header, then an item count, then each item in list order. GetLength sums those same
 * parts so that Save() can size its buffer, and Load rebuilds the list from the count it reads.
 * Every length, load and save method reads the shared sub-message flag; while it is true the ID is
 * neither written nor expected.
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

public class AnsGetGameIdpAuthTicket implements Message2 {
	/**
	 * Written first and checked on load only while the sub-message flag is false; a different
	 * value read there makes Load throw.
	 */
	public static final int nMsgID = 254737066;

	public AnsGetGameIdpAuthTicket() {
		header = new AnsHeader();
		idpAuthTicketItemList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the ID size (skipped for a sub-message), the header size, 4 bytes for the count and
	 * each item's size. For example, with the flag set and two items of 10 and 12 bytes, the
	 * result is the header size + 4 + 22. Throws on any entry that is not a Message2.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Room for the item count that both Save methods write ahead of the items.
		nLength += 4;
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object item = idpAuthTicketItemList.elementAt(i);
			if (!(item instanceof Message2))
				throw new XdrException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((Message2) item);
		}

		return nLength;
	}

	/**
	 * Computes the same sum as GetLength; Save() relies on it to allocate its buffer before
	 * writing anything.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object item = idpAuthTicketItemList.elementAt(i);
			if (!(item instanceof Message2))
				throw new XdrException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((Message2) item);
		}

		return nLength;
	}

	public String GetName() {
		return "AnsGetGameIdpAuthTicket";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns how many bytes were consumed after offset, so a caller can continue reading whatever
	 * follows. An offset equal to buffer.length is rejected, so an empty array cannot be passed at
	 * all.
	 */
	public int Load(byte buffer[], int offset) throws XdrException,
			UnsupportedEncodingException {
		if (offset >= buffer.length || offset < 0)
			throw new XdrException(
					"AnsGetGameIdpAuthTicket.Load() - Invalid value of offset");
		ByteBuffer bbuf = ByteBuffer.wrap(buffer);
		((Buffer) bbuf).position(offset);
		if (!bSubMessageFlag) {
			int msgID = bbuf.getInt();
			if (nMsgID != msgID)
				throw new XdrException(
						"AnsGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bbuf, header);
		// Cleared first so that a reused object does not keep items from an earlier load, while
		// the header is read into the existing object. A count of zero or less leaves the list
		// empty.
		idpAuthTicketItemList.clear();
		int count = Serializer.LoadInt(bbuf);
		for (int i = 0; i < count; i++) {
			IdpAuthTicketItem elem = new IdpAuthTicketItem();
			Serializer.LoadMessage(bbuf, elem);
			idpAuthTicketItemList.addElement(elem);
		}

		return bbuf.position() - offset;
	}

	/**
	 * Reads the same layout as the byte-array Load, but returns no count of the bytes consumed.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgID = dis.readInt();
			if (nMsgID != msgID)
				throw new XdrException(
						"AnsGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		idpAuthTicketItemList.clear();
		int count = Serializer.LoadInt(dis);
		for (int i = 0; i < count; i++) {
			IdpAuthTicketItem elem = new IdpAuthTicketItem();
			Serializer.LoadMessage(dis, elem);
			idpAuthTicketItemList.addElement(elem);
		}

	}

	/**
	 * Writes parts in the order Load reads them. A bad entry throws only when it is reached, after
	 * the earlier parts are already on the stream.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, idpAuthTicketItemList.size());
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object elem = idpAuthTicketItemList.elementAt(i);
			if (!(elem instanceof Message2))
				throw new XdrException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(dos, (Message2) elem);
		}

	}

	/**
	 * Fills a GetMaxLength-sized array, then trims it. If writing stops at 36 of 40 bytes, a new
	 * 36-byte copy is returned; if all 40 are used, the array itself is returned.
	 */
	public byte[] Save() throws XdrException {
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			bbuf.putInt(nMsgID);
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveInt(bbuf, idpAuthTicketItemList.size());
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object elem = idpAuthTicketItemList.elementAt(i);
			if (!(elem instanceof Message2))
				throw new XdrException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
	 * Writer and reader must agree on this flag. A message saved with it true has no ID, so
	 * loading it with the flag false reads header bytes as the ID.
	 */
	public void SetSubMessageFlag(boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public AnsHeader header;
	/**
	 * Untyped Vector: GetLength and both Save methods reject entries that are not Message2, while
	 * Load fills it only with IdpAuthTicketItem objects.
	 */
	public Vector idpAuthTicketItemList;
	private boolean bSubMessageFlag;
}
