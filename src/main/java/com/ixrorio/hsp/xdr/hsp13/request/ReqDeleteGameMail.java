/*
 * Reads and writes a request made of a header, a target option string and a list of mail numbers,
 * as byte arrays or as streams. Every path uses one fixed field order: an optional leading message
 * id, then header, then targetOption, then an element count, then each mail number as a long.
 * GetLength and GetMaxLength size that layout, and Save() uses GetMaxLength to allocate its
 * buffer. Both Load overloads read the same layout back into the same public fields. The
 * sub-message flag is off by default and decides whether the id is written, counted and checked.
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

public class ReqDeleteGameMail implements Message2 {

	// Message identifier
	public static final int nMsgID = 138090714;

	// Public moudle variables
	public String targetOption;
	public ReqHeader header;
	/**
	 * Raw Vector whose elements must all be Long; any other element type makes sizing and saving
	 * throw XdrException.
	 */
	public Vector mailNoList;

	// Private moudle variables
	private boolean bSubMessageFlag;

	// Constructor
	public ReqDeleteGameMail() {
		header = new ReqHeader();
		mailNoList = new Vector();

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
			nLength = Serializer.GetIntLength(ReqDeleteGameMail.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(targetOption, "");
		// The fixed 4 covers the element count that is saved before the mail numbers; three
		// numbers add 4 plus three long lengths.
		nLength += 4; // vector
		for (int i = 0; i < mailNoList.size(); ++i) {
			oElement = mailNoList.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	// Get XDR max length of message
	public int GetMaxLength() throws XdrException {
		Object oElement;
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(ReqDeleteGameMail.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Only the string term differs from GetLength: it uses the string's maximum length, so
		// Save() can allocate before it knows the encoded size.
		nLength += Serializer.GetStringMaxLength(targetOption, "");
		nLength += 4; // vector
		for (int i = 0; i < mailNoList.size(); ++i) {
			oElement = mailNoList.elementAt(i);
			if (oElement instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	// Get Message name
	@Override
	public String GetName() {
		return "ReqDeleteGameMail";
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

		// The offset must lie between 0 and length minus one; the getInt below throws
		// BufferUnderflowException if fewer than four bytes remain.
		if (nOffset >= pBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDeleteGameMail.Load() - Invalid value of offset");
		}

		ByteBuffer oBuffer = ByteBuffer.wrap(pBuffer);
		((Buffer) oBuffer).position(nOffset);

		if (bSubMessageFlag == false) {
			nMsgID = oBuffer.getInt();
			if (ReqDeleteGameMail.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteGameMail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oBuffer, header);
		targetOption = Serializer.LoadString(oBuffer, "");
		// Clearing first makes a reused object hold only the decoded numbers; a count of zero or
		// below leaves the list empty.
		mailNoList.clear();
		nSize = Serializer.LoadInt(oBuffer);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oBuffer));
			mailNoList.addElement(oElement);
		}

		// Returns the number of bytes consumed from nOffset, so a caller can continue reading
		// right after this message.
		return oBuffer.position() - nOffset;
	}

	// Load message
	@Override
	public void Load(InputStream oStream) throws XdrException, IOException {
		int nMsgID;
		int i, nSize;
		Long oElement;

		// Unlike the array overload, this one has no offset to check and returns nothing; the
		// stream is left positioned after the last mail number.
		DataInputStream oDataStream = new DataInputStream(oStream);

		if (bSubMessageFlag == false) {
			nMsgID = oDataStream.readInt();
			if (ReqDeleteGameMail.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteGameMail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataStream, header);
		targetOption = Serializer.LoadString(oDataStream, "");
		mailNoList.clear();
		nSize = Serializer.LoadInt(oDataStream);
		for (i = 0; i < nSize; ++i) {
			oElement = new Long(Serializer.LoadLong(oDataStream));
			mailNoList.addElement(oElement);
		}
	}

	// Save message
	@Override
	public void Save(OutputStream oStream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(oStream);
		int i;
		Object oElement;

		if (bSubMessageFlag == false) {
			dos.writeInt(ReqDeleteGameMail.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveString(dos, targetOption, "");
		Serializer.SaveInt(dos, mailNoList.size());
		// If an element is not a Long, the bytes written before it are already in the stream when
		// the exception is thrown.
		for (i = 0; i < mailNoList.size(); ++i) {
			oElement = mailNoList.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(dos, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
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
			oBuffer.putInt(ReqDeleteGameMail.nMsgID);
		}
		Serializer.SaveMessage(oBuffer, header);
		Serializer.SaveString(oBuffer, targetOption, "");
		Serializer.SaveInt(oBuffer, mailNoList.size());
		for (i = 0; i < mailNoList.size(); ++i) {
			oElement = mailNoList.elementAt(i);
			if (oElement instanceof Long) {
				Serializer.SaveLong(oBuffer, ((Long) oElement).longValue());
			}
			else {
				throw new XdrException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// The buffer was sized by GetMaxLength, so when the actual encoding is shorter it is
		// copied into an exact-size array; otherwise the original array is returned.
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
