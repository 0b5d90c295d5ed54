/*
 * Serializes a request carrying an optional int message identifier, a nested header, two longs,
 * two ints and a variable-length run of bytes held as a Vector of Byte objects. The byte run is
 * written as an int count followed by each byte. The sizing, loading and saving methods all walk
 * the fields in that same order. No term here has a separate maximum form, so GetLength and
 * GetMaxLength add up identical terms.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqSendPacket implements Message2 {

	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 41270922;

	public ReqHeader header;

	public long senderMemberNo;

	public long receiverMemberNo;

	public int gameNo;

	public int type;

	/**
	 * Must contain only Byte objects; anything else makes sizing and saving throw XdrException.
	 */
	public Vector packet;

	public ReqSendPacket() {
		header = new ReqHeader();
		packet = new Vector();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Fixed-width fields come first, then 4 for the element count and the Serializer byte size per
	 * element; with three Bytes that tail is 4 plus three byte sizes.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetIntLength(type);

		// element count
		nLength += 4;
		for (int i = 0; i < packet.size(); ++i) {
			if (packet.elementAt(i) instanceof Byte) {
				nLength += Serializer.GetByteLength(((Byte) packet.elementAt(i)).byteValue());
			} else {
				throw new XdrException("ReqSendPacket.GetLength() - "
						+ "Invalid element type. Element type must be Byte.");
			}
		}

		return nLength;
	}// end GetLength()

	/**
	 * Equals GetLength's figure because every term is the same; Save() trims its result only if
	 * fewer bytes than this are written.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetIntLength(type);

		// element count
		nLength += 4;
		for (int i = 0; i < packet.size(); ++i) {
			if (packet.elementAt(i) instanceof Byte) {
				nLength += Serializer.GetByteLength(((Byte) packet.elementAt(i)).byteValue());
			} else {
				throw new XdrException("ReqSendPacket.GetLength() - "
						+ "Invalid element type. Element type must be Byte.");
			}
		}

		return nLength;
	}// end GetMaxLength()

	public String GetName() {
		return "ReqSendPacket";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the number of bytes consumed from nOffset, reading the count and then that many
	 * single bytes.
	 */
	public int Load(byte buff[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if ((nOffset >= buff.length) || (nOffset < 0))
			throw new XdrException("ReqSendPacket.Load() - "
					+ "Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);

		if (!bSubMessageFlag) {
			int nMsgId = bb.getInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendPacket.Load() - "
						+ "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(bb, header);

		senderMemberNo = Serializer.LoadLong(bb);

		receiverMemberNo = Serializer.LoadLong(bb);

		gameNo = Serializer.LoadInt(bb);

		type = Serializer.LoadInt(bb);

		// Reset before filling so a reused object does not keep bytes from an earlier load; a
		// count of zero or less leaves it empty.
		packet.clear();
		int nPacket_size = Serializer.LoadInt(bb);
		for (int i = 0; i < nPacket_size; ++i) {
			Byte element = new Byte(Serializer.LoadByte(bb));
			packet.addElement(element);
		}

		return bb.position() - nOffset;
	}

	/**
	 * Same sequence from a stream, with no offset check and no length returned.
	 */
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag) {
			int nMsgId = dis.readInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendPacket.Load() - "
						+ "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(dis, header);

		senderMemberNo = Serializer.LoadLong(dis);

		receiverMemberNo = Serializer.LoadLong(dis);

		gameNo = Serializer.LoadInt(dis);

		type = Serializer.LoadInt(dis);

		packet.clear();
		int nPacket_size = Serializer.LoadInt(dis);
		for (int i = 0; i < nPacket_size; ++i) {
			Byte element = new Byte(Serializer.LoadByte(dis));
			packet.addElement(element);
		}

	}// end Load(...)

	/**
	 * The count is written from packet.size() before the loop, so a wrong element type throws
	 * after the count and any earlier bytes are already on the stream.
	 */
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);

		Serializer.SaveLong(dos, senderMemberNo);

		Serializer.SaveLong(dos, receiverMemberNo);

		Serializer.SaveInt(dos, gameNo);

		Serializer.SaveInt(dos, type);

		Serializer.SaveInt(dos, packet.size());
		for (int i = 0; i < packet.size(); ++i) {
			if (packet.elementAt(i) instanceof Byte) {
				Serializer.SaveByte(dos, ((Byte) packet.elementAt(i)).byteValue());
			} else {
				throw new XdrException("ReqSendPacket.GetLength() - "
						+ "Invalid element type. Element type must be Byte.");
			}
		}

	}// end Save(...)

	/**
	 * Builds the array in a buffer of GetMaxLength bytes; a wrong element type throws before
	 * anything is returned, so no partial array escapes.
	 */
	public byte[] Save() throws XdrException {
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);

		if (!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);

		Serializer.SaveLong(bb, senderMemberNo);

		Serializer.SaveLong(bb, receiverMemberNo);

		Serializer.SaveInt(bb, gameNo);

		Serializer.SaveInt(bb, type);

		Serializer.SaveInt(bb, packet.size());
		for (int i = 0; i < packet.size(); ++i) {
			if (packet.elementAt(i) instanceof Byte) {
				Serializer.SaveByte(bb, ((Byte) packet.elementAt(i)).byteValue());
			} else {
				throw new XdrException("ReqSendPacket.GetLength() - "
						+ "Invalid element type. Element type must be Byte.");
			}
		}

		if (bb.position() != buff.length) {
			byte tmp_bytes[] = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp_bytes, 0, bb.position());
			return tmp_bytes;
		}

		return buff;
	}// end Save()

	/**
	 * Toggles whether the identifier leads the encoding; set it identically on both ends.
	 */
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}

}// end ReqSendPacket
