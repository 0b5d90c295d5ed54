/*
 * Encodes and decodes a response made of an AnsHeader followed by a counted list of GameClient
 * entries, to and from a byte array or a stream. GetLength and GetMaxLength size the encoding, the
 * two Save overloads write it and the two Load overloads read it back. All six follow the same
 * order: optional message ID, header, element count, then each element. The shared bSubMessageFlag
 * decides in every path whether the leading ID is present, so writer and reader must agree on it.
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

public class AnsGetSvcGameClientList implements Message2 {

	/**
	 * Written first, and checked on load, unless bSubMessageFlag is set; a mismatch makes either
	 * Load throw.
	 */
	public static final int nMsgID = 70033962;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: Save and the length methods accept any Message2 element, but both Load overloads
	 * refill it only with GameClient instances.
	 */
	public java.util.Vector gameClientList = new java.util.Vector();
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		int iSize = 0;

		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetMessageLength(header);
		// element count
		iSize += 4;
		// Any element that does not implement Message2 makes the whole calculation throw instead
		// of being skipped.
		for (int i=0; i<gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			iSize += Serializer.GetMessageLength((XDR.Message2)obj);
		}

		return iSize;
	}

	/**
	 * Save() uses this to size its scratch buffer; here it sums the same parts as GetLength.
	 */
	public int GetMaxLength() throws XdrException {
		int iSize = 0;

		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetMessageLength(header);
		// element count
		iSize += 4;
		for (int i=0; i<gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			iSize += Serializer.GetMessageLength((XDR.Message2)obj);
		}

		return iSize;
	}

	@Override
	public String GetName() {
		return "AnsGetSvcGameClientList";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] msgbuf, int offset) throws XdrException, UnsupportedEncodingException {
		if (offset >= msgbuf.length || offset < 0)
			throw new XdrException("AnsGetSvcGameClientList.Load() - Invalid value of offset");

		int msgid;
		ByteBuffer buf = ByteBuffer.wrap(msgbuf);
		buf.position(offset);

		if (!bSubMessageFlag)
		{
			msgid = buf.getInt();
			if (nMsgID != msgid)
				throw new XdrException("AnsGetSvcGameClientList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, this.header);

		// Clearing first means a reused instance holds only the newly read entries instead of
		// appending them.
		this.gameClientList.clear();
		int iGameClientListLen = Serializer.LoadInt(buf);
		// A zero or negative count reads no entries and leaves the list empty.
		for (int i=0; i<iGameClientListLen; i++) {
			GameClient data = new GameClient();
			Serializer.LoadMessage(buf, data);
			this.gameClientList.addElement(data);
		}

		// Returns bytes consumed, not the new position: offset 16 with a final position of 96
		// gives 80, which a caller can add to its offset to reach what follows.
		return buf.position() - offset;
	}

	@Override
	public void Load(InputStream istm) throws XdrException, IOException {
		int msgid;
		DataInputStream in = new DataInputStream(istm);

		if (!bSubMessageFlag)
		{
			msgid = in.readInt();
			if (nMsgID != msgid)
				throw new XdrException("AnsGetSvcGameClientList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, this.header);

		this.gameClientList.clear();
		int iGameClientListLen = Serializer.LoadInt(in);
		for (int i=0; i<iGameClientListLen; i++) {
			GameClient data = new GameClient();
			Serializer.LoadMessage(in, data);
			this.gameClientList.addElement(data);
		}

		return;
	}

	@Override
	public void Save(OutputStream ostm) throws XdrException, IOException {
		DataOutputStream out = new DataOutputStream(ostm);

		if (!bSubMessageFlag)
			out.writeInt(nMsgID);

		Serializer.SaveMessage(out, this.header);
		// The count precedes the elements, as both Load overloads expect; size() is read again in
		// the loop, so the list must not change while saving.
		Serializer.SaveInt(out, gameClientList.size());
		for (int i=0; i<gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(out, (XDR.Message2)obj);
		}

		return;
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] msgbuf = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(msgbuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);

		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveInt(buf, this.gameClientList.size());
		for (int i=0; i<gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(buf, (XDR.Message2)obj);
		}

		byte[] rtnbuf;
		// Copies only the written prefix when fewer bytes were written than were allocated;
		// otherwise it returns the allocated buffer itself.
		if (buf.position() != msgbuf.length) {
			rtnbuf = new byte[buf.position()];
			System.arraycopy(msgbuf, 0, rtnbuf, 0, buf.position());
		} else {
			rtnbuf = msgbuf;
		}

		return rtnbuf;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
