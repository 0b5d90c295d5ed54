/*
 * Converts one request to and from a binary form. The form is an optional int message identifier,
 * a nested header message, a long, a counted list of strings, and seven strings in fixed order.
 * GetLength and GetMaxLength size that form, the two Load methods fill the public fields from a
 * byte array or a stream, and the two Save methods write them back out. Every method walks the
 * fields in the same sequence, so adding, removing or reordering a field must be done in all six
 * at once or the two ends will misread each other.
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

public class ReqSendLineAppLinkMessageByMid implements Message2 {

	/**
	 * When true, the leading identifier is neither written nor expected, so sender and receiver
	 * must agree on this flag; it starts false.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 226024090;

	public ReqHeader header;

	public long senderMemberNo;

	/**
	 * Holds only String elements; any other type makes sizing and saving throw XdrException, while
	 * loading always fills it with Strings.
	 */
	public Vector receiverMidList;

	public String text;

	public String previewUrl;

	public String subText;

	public String altText;

	public String linkText;

	public String iLinkUri;

	public String aLinkUri;

	/**
	 * Starts with an empty header and list so the size and save methods can run before any field
	 * is set; the string fields stay null until assigned or loaded.
	 */
	public ReqSendLineAppLinkMessageByMid() {
		header = new ReqHeader();
		receiverMidList = new Vector();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the size Serializer reports for each field, in the same order the Save methods write
	 * them.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		// element count
		nLength += 4;
		// The fixed 4 added before this loop accounts for the element count written with SaveInt,
		// then each element adds its own string size; an empty list contributes just those 4
		// bytes.
		for (int i = 0; i < receiverMidList.size(); ++i) {
			if (receiverMidList.elementAt(i) instanceof String) {
				nLength += Serializer.GetStringLength((String) receiverMidList.elementAt(i), "");
			} else {
				throw new XdrException("ReqSendLineAppLinkMessageByMid.GetLength() - " + "Invalid element type. " + "Element type must be String.");
			}
		}

		nLength += Serializer.GetStringLength(text, "");

		nLength += Serializer.GetStringLength(previewUrl, "");

		nLength += Serializer.GetStringLength(subText, "");

		nLength += Serializer.GetStringLength(altText, "");

		nLength += Serializer.GetStringLength(linkText, "");

		nLength += Serializer.GetStringLength(iLinkUri, "");

		nLength += Serializer.GetStringLength(aLinkUri, "");

		return nLength;
	}// end GetLength()

	/**
	 * Same walk as GetLength but asks for each string's maximum size; Save() uses this figure as
	 * its buffer capacity, so it must not be smaller than what is actually written or the
	 * ByteBuffer puts overflow.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		// element count
		nLength += 4;
		for (int i = 0; i < receiverMidList.size(); ++i) {
			if (receiverMidList.elementAt(i) instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) receiverMidList.elementAt(i), "");
			} else {
				throw new XdrException("ReqSendLineAppLinkMessageByMid.GetLength() - " + "Invalid element type. " + "Element type must be String.");
			}
		}

		nLength += Serializer.GetStringMaxLength(text, "");

		nLength += Serializer.GetStringMaxLength(previewUrl, "");

		nLength += Serializer.GetStringMaxLength(subText, "");

		nLength += Serializer.GetStringMaxLength(altText, "");

		nLength += Serializer.GetStringMaxLength(linkText, "");

		nLength += Serializer.GetStringMaxLength(iLinkUri, "");

		nLength += Serializer.GetStringMaxLength(aLinkUri, "");

		return nLength;
	}// end GetMaxLength()

	public String GetName() {
		return "ReqSendLineAppLinkMessageByMid";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Reads the fields from buff starting at nOffset and returns how many bytes were consumed:
	 * with nOffset 16 and the buffer position ending at 80, it returns 64.
	 */
	public int Load(byte buff[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// An offset equal to the array length is rejected too, so an empty array always fails
		// here.
		if ((nOffset >= buff.length) || (nOffset < 0))
			throw new XdrException("ReqSendLineAppLinkMessageByMid.Load() - " + "Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);

		if (!bSubMessageFlag) {
			int nMsgId = bb.getInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendLineAppLinkMessageByMid.Load() - " + "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(bb, header);

		senderMemberNo = Serializer.LoadLong(bb);

		// Clearing first keeps a reused object from appending to its previous contents; a zero or
		// negative count leaves the list empty.
		receiverMidList.clear();
		int nReceiverMidList_size = Serializer.LoadInt(bb);
		for (int i = 0; i < nReceiverMidList_size; ++i) {
			String sReceiverMidList_element = new String(Serializer.LoadString(bb, ""));
			receiverMidList.addElement(sReceiverMidList_element);
		}

		text = Serializer.LoadString(bb, "");

		previewUrl = Serializer.LoadString(bb, "");

		subText = Serializer.LoadString(bb, "");

		altText = Serializer.LoadString(bb, "");

		linkText = Serializer.LoadString(bb, "");

		iLinkUri = Serializer.LoadString(bb, "");

		aLinkUri = Serializer.LoadString(bb, "");

		return bb.position() - nOffset;
	}

	/**
	 * Stream form of the loader, with no offset check and no byte count returned; readInt throws
	 * EOFException if the stream ends before the identifier.
	 */
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag) {
			int nMsgId = dis.readInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendLineAppLinkMessageByMid.Load() - " + "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(dis, header);

		senderMemberNo = Serializer.LoadLong(dis);

		receiverMidList.clear();
		int nReceiverMidList_size = Serializer.LoadInt(dis);
		for (int i = 0; i < nReceiverMidList_size; ++i) {
			String sReceiverMidList_element = new String(Serializer.LoadString(dis, ""));
			receiverMidList.addElement(sReceiverMidList_element);
		}

		text = Serializer.LoadString(dis, "");

		previewUrl = Serializer.LoadString(dis, "");

		subText = Serializer.LoadString(dis, "");

		altText = Serializer.LoadString(dis, "");

		linkText = Serializer.LoadString(dis, "");

		iLinkUri = Serializer.LoadString(dis, "");

		aLinkUri = Serializer.LoadString(dis, "");

	}// end Load(...)

	/**
	 * Writes the fields straight to the stream in the order Load expects; if a list element is not
	 * a String, the bytes before it have already been written when the exception is thrown.
	 */
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);

		Serializer.SaveLong(dos, senderMemberNo);

		Serializer.SaveInt(dos, receiverMidList.size());
		for (int i = 0; i < receiverMidList.size(); ++i) {
			if (receiverMidList.elementAt(i) instanceof String) {
				Serializer.SaveString(dos, (String) receiverMidList.elementAt(i), "");
			} else {
				throw new XdrException("ReqSendLineAppLinkMessageByMid.GetLength() - " + "Invalid element type. " + "Element type must be String.");
			}
		}

		Serializer.SaveString(dos, text, "");

		Serializer.SaveString(dos, previewUrl, "");

		Serializer.SaveString(dos, subText, "");

		Serializer.SaveString(dos, altText, "");

		Serializer.SaveString(dos, linkText, "");

		Serializer.SaveString(dos, iLinkUri, "");

		Serializer.SaveString(dos, aLinkUri, "");

	}// end Save(...)

	/**
	 * Encodes into a buffer of GetMaxLength bytes, then returns a copy trimmed to the written
	 * length when that size was larger: 120 reserved and 100 written yields a new 100-byte array.
	 */
	public byte[] Save() throws XdrException {
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);

		if (!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);

		Serializer.SaveLong(bb, senderMemberNo);

		Serializer.SaveInt(bb, receiverMidList.size());
		for (int i = 0; i < receiverMidList.size(); ++i) {
			if (receiverMidList.elementAt(i) instanceof String) {
				Serializer.SaveString(bb, (String) receiverMidList.elementAt(i), "");
			} else {
				throw new XdrException("ReqSendLineAppLinkMessageByMid.GetLength() - " + "Invalid element type. " + "Element type must be String.");
			}
		}

		Serializer.SaveString(bb, text, "");

		Serializer.SaveString(bb, previewUrl, "");

		Serializer.SaveString(bb, subText, "");

		Serializer.SaveString(bb, altText, "");

		Serializer.SaveString(bb, linkText, "");

		Serializer.SaveString(bb, iLinkUri, "");

		Serializer.SaveString(bb, aLinkUri, "");

		if (bb.position() != buff.length) {
			byte tmp_bytes[] = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp_bytes, 0, bb.position());
			return tmp_bytes;
		}

		return buff;
	}// end Save()

	/**
	 * Set this before Load or Save; it changes both the size figures and whether the identifier is
	 * read or written.
	 */
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}

}// end ReqSendLineAppLinkMessageByMid
