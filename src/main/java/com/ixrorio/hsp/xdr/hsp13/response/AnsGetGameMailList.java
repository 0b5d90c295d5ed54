/*
 * Holds a mail-list answer and converts it to and from a byte form made of an optional message
 * identifier, the header, a count followed by that many list elements, and a total count.
 * GetLength and GetMaxLength measure that form, the two Load methods read it into the fields, and
 * the two Save methods write it out. All of them use the same field order, so a change to one path
 * must be matched in the others. The sub-message flag decides in every path whether the identifier
 * is present.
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

/**
 * 메일 항목을 조회한다.
 * 
 */
public class AnsGetGameMailList implements Message2 {
	/**
	 * Both Save methods write this value first unless the sub-message flag is set, and Load
	 * compares it with the first int it reads and throws when they differ.
	 */
	public final static int nMsgID = 138532346;

	public AnsHeader header;

	/**
	 * 메일 항목 리스트
	 * 
	 */
	public Vector mailList;

	/**
	 * 전체 개수
	 * 
	 */
	public int totalCount;

	/**
	 * When true, the identifier int is left out of every length, load and save path; it starts
	 * false.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameMailList() {
		header = new AnsHeader();
		mailList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		// A fixed 4 for the element count that Save writes ahead of the elements, so an empty list
		// still adds these 4.
		len += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object oElem = mailList.elementAt(i);
			// Any element that is not a Message2 makes sizing fail, so a list holding other
			// objects can be neither measured nor saved.
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			len += Serializer.GetMessageLength((Message2) oElem);
		}
		len += Serializer.GetIntLength(totalCount);

		return len;
	}

	/**
	 * Computes exactly the same sum as GetLength; the byte-array Save uses it to size its scratch
	 * array.
	 */
	public int GetMaxLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object oElem = mailList.elementAt(i);
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			len += Serializer.GetMessageLength((Message2) oElem);
		}
		len += Serializer.GetIntLength(totalCount);

		return len;
	}

	public String GetName() {
		return "AnsGetGameMailList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buf[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException(
					"AnsGetGameMailList.Load() - Invalid value of offset");
		ByteBuffer bBuf = ByteBuffer.wrap(buf);
		((Buffer) bBuf).position(nOffset);
		// The && short-circuits, so with the flag set no int is consumed and reading starts at the
		// header.
		if (false == bSubMessageFlag && nMsgID != bBuf.getInt())
			throw new XdrException(
					"AnsGetGameMailList.Load() - Invalid message identifier");
		Serializer.LoadMessage(bBuf, header);
		// Cleared first so that loading into a reused object replaces the previous list rather
		// than appending to it; each element is read as a new Mail.
		mailList.clear();
		long lSize = Serializer.LoadInt(bBuf);

		for (int i = 0; i < lSize; i++) {
			Mail oNewElem = new Mail();
			Serializer.LoadMessage(bBuf, oNewElem);
			mailList.addElement(oNewElem);
		}
		totalCount = Serializer.LoadInt(bBuf);

		// Returns the bytes consumed: loading from offset 8 and stopping at position 60 returns
		// 52.
		return bBuf.position() - nOffset;
	}

	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException(
					"AnsGetGameMailList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		mailList.clear();
		long lSize = Serializer.LoadInt(dis);

		for (int i = 0; i < lSize; i++) {
			Mail oNewElem = new Mail();
			Serializer.LoadMessage(dis, oNewElem);
			mailList.addElement(oNewElem);
		}
		totalCount = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, mailList.size());
		for (int i = 0; i < mailList.size(); i++) {
			Object oElem = mailList.elementAt(i);
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dos, (Message2) oElem);
		}
		Serializer.SaveInt(dos, totalCount);
	}

	public byte[] Save() throws XdrException {
		byte bTmp[] = new byte[GetMaxLength()];
		ByteBuffer bBuf = ByteBuffer.wrap(bTmp);
		if (false == bSubMessageFlag)
			bBuf.putInt(nMsgID);
		Serializer.SaveMessage(bBuf, header);
		Serializer.SaveInt(bBuf, mailList.size());
		for (int i = 0; i < mailList.size(); i++) {
			Object oElem = mailList.elementAt(i);
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(bBuf, (Message2) oElem);
		}
		Serializer.SaveInt(bBuf, totalCount);
		byte bTRet[];
		if (bBuf.position() != bTmp.length) {
			bTRet = new byte[bBuf.position()];
			System.arraycopy(bTmp, 0, bTRet, 0, bBuf.position());
		} else {
			bTRet = bTmp;
		}
		return bTRet;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
