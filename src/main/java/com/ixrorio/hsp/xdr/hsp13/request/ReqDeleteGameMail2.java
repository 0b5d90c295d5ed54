/*
 * Reads and writes a request made of a header, a target option string and three longs: mailNo,
 * senderMemberNo and receiverMemberNo. The wire order is an optional message id, then header, then
 * targetOption, then the three longs in that order. This order differs from the order the fields
 * are declared in, and GetLength, GetMaxLength, both Load overloads and both Save overloads must
 * all keep it. Save() allocates with GetMaxLength and trims the result to the bytes actually
 * written.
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

public class ReqDeleteGameMail2 implements Message2 {

	// Message identifier
	public static final int nMsgID = 30891066;

	// Public moudle variables
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public String targetOption;
	public ReqHeader header;

	// Private moudle variables
	private boolean bSubMessageFlag;

	// Constructor
	public ReqDeleteGameMail2() {
		header = new ReqHeader();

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
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(ReqDeleteGameMail2.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(targetOption, "");
		nLength += Serializer.GetLongLength(mailNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);

		return nLength;
	}

	// Get XDR max length of message
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(ReqDeleteGameMail2.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Uses the string's maximum length rather than its actual length; this is the only term
		// that differs from GetLength, and it gives Save() room before encoding.
		nLength += Serializer.GetStringMaxLength(targetOption, "");
		nLength += Serializer.GetLongLength(mailNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);

		return nLength;
	}

	// Get Message name
	@Override
	public String GetName() {
		return "ReqDeleteGameMail2";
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

		// Offsets outside 0 to length minus one are refused before any read, including an offset
		// equal to the array length.
		if (nOffset >= pBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDeleteGameMail2.Load() - Invalid value of offset");
		}

		ByteBuffer oBuffer = ByteBuffer.wrap(pBuffer);
		((Buffer) oBuffer).position(nOffset);

		if (bSubMessageFlag == false) {
			// With the flag off, the first int must equal nMsgID, or loading stops with
			// XdrException before any field is changed.
			nMsgID = oBuffer.getInt();
			if (ReqDeleteGameMail2.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteGameMail2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oBuffer, header);
		targetOption = Serializer.LoadString(oBuffer, "");
		mailNo = Serializer.LoadLong(oBuffer);
		senderMemberNo = Serializer.LoadLong(oBuffer);
		receiverMemberNo = Serializer.LoadLong(oBuffer);

		// Returns the bytes consumed from nOffset, which a caller can add to the offset to reach
		// the data that follows.
		return oBuffer.position() - nOffset;
	}

	// Load message
	@Override
	public void Load(InputStream oStream) throws XdrException, IOException {
		int nMsgID;

		DataInputStream oDataStream = new DataInputStream(oStream);

		// The stream overload reads the same sequence as the array overload but returns nothing
		// and does no offset check.
		if (bSubMessageFlag == false) {
			nMsgID = oDataStream.readInt();
			if (ReqDeleteGameMail2.nMsgID != nMsgID) {
				throw new XdrException("ReqDeleteGameMail2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataStream, header);
		targetOption = Serializer.LoadString(oDataStream, "");
		mailNo = Serializer.LoadLong(oDataStream);
		senderMemberNo = Serializer.LoadLong(oDataStream);
		receiverMemberNo = Serializer.LoadLong(oDataStream);
	}

	// Save message
	@Override
	public void Save(OutputStream oStream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(oStream);

		if (bSubMessageFlag == false) {
			dos.writeInt(ReqDeleteGameMail2.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveString(dos, targetOption, "");
		Serializer.SaveLong(dos, mailNo);
		Serializer.SaveLong(dos, senderMemberNo);
		Serializer.SaveLong(dos, receiverMemberNo);
	}

	// Save message
	@Override
	public byte[] Save() throws XdrException {
		byte[] pBuffer = new byte[GetMaxLength()];
		ByteBuffer oBuffer = ByteBuffer.wrap(pBuffer);

		if (bSubMessageFlag == false) {
			oBuffer.putInt(ReqDeleteGameMail2.nMsgID);
		}
		Serializer.SaveMessage(oBuffer, header);
		Serializer.SaveString(oBuffer, targetOption, "");
		Serializer.SaveLong(oBuffer, mailNo);
		Serializer.SaveLong(oBuffer, senderMemberNo);
		Serializer.SaveLong(oBuffer, receiverMemberNo);

		// When the encoding is shorter than the max-length buffer, an exact-size copy is returned;
		// an exact fit returns the buffer itself.
		if (oBuffer.position() != pBuffer.length) {
			byte[] pNewBuffer = new byte[oBuffer.position()];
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
