/*
 * Reads and writes a request made of a header, a game number, a member number and two lists of
 * longs, proposers and acceptors. Fields travel in this order: an optional message id, header,
 * gameNo as an int, memberNo as a long, the proposers count and elements, then the acceptors count
 * and elements. GetLength and GetMaxLength size that layout, and Save() allocates from
 * GetMaxLength and then trims. The two Load overloads rebuild the same fields and clear each list
 * first. The sub-message flag controls only the leading id.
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

public class ReqDeleteGameMateProposals implements Message2 {

	// Message identifier
	public static final int nMsgID = 214889466;

	// Public moudle variables
	public int gameNo;
	public long memberNo;
	public ReqHeader header;
	/**
	 * Raw Vector that must hold only Long elements; the acceptors list below follows the same
	 * rule.
	 */
	public Vector proposers;
	public Vector acceptors;

	// Private moudle variables
	private boolean bSubMessageFlag;

	// Constructor
	public ReqDeleteGameMateProposals() {
		header = new ReqHeader();
		proposers = new Vector();
		acceptors = new Vector();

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
			nLength = Serializer.GetIntLength(ReqDeleteGameMateProposals.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		// The 4 covers the proposers count prefix; two proposers and one acceptor add 4 plus two
		// long lengths here, and 4 plus one long length below.
		nLength += 4; // vector
		for (int i = 0; i < proposers.size(); ++i) {
			oElement = proposers.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Second count prefix, for acceptors; it is added even when the list is empty, so two
		// empty lists still cost 8 bytes.
		nLength += 4; // vector
		for (int i = 0; i < acceptors.size(); ++i) {
			oElement = acceptors.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	// Get XDR max length of message
	public int GetMaxLength() throws XdrException {
		Object oElement;
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(ReqDeleteGameMateProposals.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += 4; // vector
		for (int i = 0; i < proposers.size(); ++i) {
			oElement = proposers.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += 4; // vector
		for (int i = 0; i < acceptors.size(); ++i) {
			oElement = acceptors.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	// Get Message name
	@Override
	public String GetName() {
		return "ReqDeleteGameMateProposals";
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

		// The offset must lie between 0 and length minus one before reading begins.
		if (nOffset >= pBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDeleteGameMateProposals.Load() - Invalid value of offset");
		}

		ByteBuffer oBuffer = ByteBuffer.wrap(pBuffer);
		((Buffer) oBuffer).position(nOffset);

		if (bSubMessageFlag == false) {
			nMsgID = oBuffer.getInt();
			if (ReqDeleteGameMateProposals.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteGameMateProposals.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oBuffer, header);
		gameNo = Serializer.LoadInt(oBuffer);
		memberNo = Serializer.LoadLong(oBuffer);
		// Each list is cleared just before its count is read, so reloading an object never appends
		// to old entries; a count of zero or less leaves the list empty.
		proposers.clear();
		nSize = Serializer.LoadInt(oBuffer);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oBuffer));
			proposers.addElement(oElement);
		}
		acceptors.clear();
		// nSize is reused for the acceptors count, which is read only after all proposers have
		// been consumed.
		nSize = Serializer.LoadInt(oBuffer);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oBuffer));
			acceptors.addElement(oElement);
		}

		// Returns the bytes consumed starting at nOffset.
		return oBuffer.position() - nOffset;
	}

	// Load message
	@Override
	public void Load(InputStream oStream) throws XdrException, IOException {
		int nMsgID;
		int i, nSize;
		Long oElement;

		DataInputStream oDataStream = new DataInputStream(oStream);

		// Stream reading follows the same order as the array overload; a mismatched id throws
		// before the header and lists are touched.
		if (bSubMessageFlag == false) {
			nMsgID = oDataStream.readInt();
			if (ReqDeleteGameMateProposals.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteGameMateProposals.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataStream, header);
		gameNo = Serializer.LoadInt(oDataStream);
		memberNo = Serializer.LoadLong(oDataStream);
		proposers.clear();
		nSize = Serializer.LoadInt(oDataStream);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oDataStream));
			proposers.addElement(oElement);
		}
		acceptors.clear();
		nSize = Serializer.LoadInt(oDataStream);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oDataStream));
			acceptors.addElement(oElement);
		}
	}

	// Save message
	@Override
	public void Save(OutputStream oStream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(oStream);
		int i;
		Object oElement;

		if (bSubMessageFlag == false) {
			dos.writeInt(ReqDeleteGameMateProposals.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		// A size is written before each list so the loader knows how many longs follow; the order
		// of proposers then acceptors must match Load.
		Serializer.SaveInt(dos, proposers.size());
		for (i = 0; i < proposers.size(); ++i) {
			oElement = proposers.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(dos, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(dos, acceptors.size());
		for (i = 0; i < acceptors.size(); ++i) {
			oElement = acceptors.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(dos, ((Long) oElement).longValue());
			}
			else {
				// If a non-Long appears here, the id, header, numbers and all proposers have
				// already been written to the stream.
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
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
			oBuffer.putInt(ReqDeleteGameMateProposals.nMsgID);
		}
		Serializer.SaveMessage(oBuffer, header);
		Serializer.SaveInt(oBuffer, gameNo);
		Serializer.SaveLong(oBuffer, memberNo);
		Serializer.SaveInt(oBuffer, proposers.size());
		for (i = 0; i < proposers.size(); ++i) {
			oElement = proposers.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(oBuffer, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(oBuffer, acceptors.size());
		for (i = 0; i < acceptors.size(); ++i) {
			oElement = acceptors.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(oBuffer, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// The max-length buffer is trimmed to the bytes actually written when the two differ;
		// otherwise it is returned unchanged.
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
