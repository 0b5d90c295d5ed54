/*
 * Reads and writes a request made of a header, a member number, a relation type byte and a list of
 * member numbers. The wire order is an optional message id, then header, then memberNo as a long,
 * then relationType as a byte, then a count followed by each listed number as a long. Sizing, both
 * Load overloads and both Save overloads walk the same sequence. Save() allocates from
 * GetMaxLength before trimming to what was written.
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

public class ReqDeleteInRelationList implements Message2 {

	// Message identifier
	public static final int nMsgID = 260575418;

	// Public moudle variables
	public long memberNo;
	/**
	 * Stored and sent as a single byte; its value is not checked here.
	 */
	public byte relationType;
	public ReqHeader header;
	/**
	 * Raw Vector that must hold only Long; any other element type makes sizing and saving throw
	 * XdrException.
	 */
	public Vector memberNoList;

	// Private moudle variables
	private boolean bSubMessageFlag;

	// Constructor
	public ReqDeleteInRelationList() {
		header = new ReqHeader();
		memberNoList = new Vector();

		bSubMessageFlag = false;
	}

	// Get Message identifier
	@Override
	public int GetID() {
		return nMsgID;
	}

	// Get XDR length of message
	@Override
	public int GetLength() throws XdrException {
		Object oElement;
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(ReqDeleteInRelationList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		// The 4 accounts for the count written before the list; five member numbers add 4 plus
		// five long lengths.
		nLength += 4; // vector
		for (int i = 0; i < memberNoList.size(); ++i) {
			oElement = memberNoList.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	// Get XDR max length of message
	public int GetMaxLength() throws XdrException {
		Object oElement;
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(ReqDeleteInRelationList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		nLength += 4; // vector
		for (int i = 0; i < memberNoList.size(); ++i) {
			oElement = memberNoList.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	// Get Message name
	@Override
	public String GetName() {
		return "ReqDeleteInRelationList";
	}

	// Get message flag of sub-message
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	// Load message
	@Override
	public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		int nMsgID;
		int i, nSize;
		Long oElement;

		// The offset has to lie between 0 and length minus one.
		if (nOffset >= pBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDeleteInRelationList.Load() - Invalid value of offset");
		}

		ByteBuffer oBuffer = ByteBuffer.wrap(pBuffer);
		((Buffer) oBuffer).position(nOffset);

		if (bSubMessageFlag == false) {
			nMsgID = oBuffer.getInt();
			if (ReqDeleteInRelationList.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteInRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oBuffer, header);
		memberNo = Serializer.LoadLong(oBuffer);
		relationType = Serializer.LoadByte(oBuffer);
		// Cleared first so a reused object keeps only the decoded numbers; a count of zero or
		// below leaves the list empty.
		memberNoList.clear();
		nSize = Serializer.LoadInt(oBuffer);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oBuffer));
			memberNoList.addElement(oElement);
		}

		// Returns the bytes consumed from nOffset.
		return oBuffer.position() - nOffset;
	}

	// Load message
	@Override
	public void Load(InputStream oStream) throws XdrException, IOException {
		int nMsgID;
		int i, nSize;
		Long oElement;

		DataInputStream oDataStream = new DataInputStream(oStream);

		if (bSubMessageFlag == false) {
			nMsgID = oDataStream.readInt();
			if (ReqDeleteInRelationList.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteInRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataStream, header);
		memberNo = Serializer.LoadLong(oDataStream);
		// The byte is read between memberNo and the list count, matching the order Save writes it;
		// moving it would misalign every later field.
		relationType = Serializer.LoadByte(oDataStream);
		memberNoList.clear();
		nSize = Serializer.LoadInt(oDataStream);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oDataStream));
			memberNoList.addElement(oElement);
		}
	}

	// Save message
	@Override
	public void Save(OutputStream oStream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(oStream);
		int i;
		Object oElement;

		if (bSubMessageFlag == false) {
			dos.writeInt(ReqDeleteInRelationList.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveByte(dos, relationType);
		// The current size is written before the elements, which gives Load its loop count.
		Serializer.SaveInt(dos, memberNoList.size());
		for (i = 0; i < memberNoList.size(); ++i) {
			oElement = memberNoList.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(dos, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	}

	// Save message
	@Override
	public byte[] Save() throws XdrException {
		byte[] pBuffer;
		byte[] pNewBuffer;
		Object oElement;
		int i;

		pBuffer = new byte[GetMaxLength()];
		ByteBuffer oBuffer = ByteBuffer.wrap(pBuffer);

		if (bSubMessageFlag == false) {
			oBuffer.putInt(ReqDeleteInRelationList.nMsgID);
		}
		Serializer.SaveMessage(oBuffer, header);
		Serializer.SaveLong(oBuffer, memberNo);
		Serializer.SaveByte(oBuffer, relationType);
		Serializer.SaveInt(oBuffer, memberNoList.size());
		for (i = 0; i < memberNoList.size(); ++i) {
			oElement = memberNoList.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(oBuffer, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// Trims to the written length when it differs from the max-length buffer; an exact fit is
		// returned directly.
		if (oBuffer.position() != pBuffer.length) {
			pNewBuffer = new byte[oBuffer.position()];
			System.arraycopy(pBuffer, 0, pNewBuffer, 0, oBuffer.position());
			return pNewBuffer;
		}
		else {
			return pBuffer;
		}
	}

	// Set message flag of sub-message
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
