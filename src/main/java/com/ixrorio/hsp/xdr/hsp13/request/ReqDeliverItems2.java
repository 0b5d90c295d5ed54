/*
 * Builds, measures and parses one request message in a single fixed field order: a header, a
 * member number, a sent-member number, a game number, four lists of item data, five single
 * strings, and a final list of strings. GetLength and GetMaxLength add up per-field sizes from
 * Serializer. The two Save methods write the fields to a stream or a byte array, and the two Load
 * methods read them back in the same order into the public fields. Apart from the fields, the
 * sub-message flag is the only state these methods share: when it is false, an integer message
 * identifier leads the encoding and is checked on load. Save() calls GetMaxLength to size its
 * buffer before writing.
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

public class ReqDeliverItems2 implements Message2 {
	/**
	 * Written first and compared on load only when bSubMessageFlag is false; GetID returns the
	 * same value.
	 */
	public final static int nMsgID = 186903658;

	/**
	 * When true, GetLength, GetMaxLength, both Load methods and both Save methods all skip the
	 * leading message identifier. Writer and reader must therefore agree on this flag, or every
	 * later field is read from the wrong offset.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Encoded through Serializer's message routines right after the optional identifier, so its
	 * size and layout form part of this message's encoding.
	 */
	public ReqHeader header = new ReqHeader();
	public long memberNo;

	public long sentMemberNo;
	public int gameNo;
	/**
	 * The lists are raw Vectors, and the trailing comment names the element type the length and
	 * save loops demand; any other element makes those loops throw XdrException. Each list is
	 * written with its own count, so nothing here requires itemIds, itemNames, quantities and
	 * duplicateUseCodes to be the same size.
	 */
	public Vector itemIds = new Vector(); //String

	public Vector itemNames = new Vector(); //String

	/**
	 * Holds Integer objects; each one is measured with GetIntLength and written with SaveInt of
	 * its int value.
	 */
	public Vector quantities = new Vector(); //Integer

	public Vector duplicateUseCodes = new Vector(); //String

	public String requestKey;
	public String requestReasonCode;
	public String requestReasonDetail;
	public String requestIp;

	public String managerEmployeeNumber;
	/**
	 * Encoded last, after managerEmployeeNumber, preceded by its own element count like the other
	 * lists.
	 */
	public Vector itemGiveInfos = new Vector(); //String


	public ReqDeliverItems2() {

	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqDeliverItems2";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;

	}

	/**
	 * Sums the encoded size field by field, in exactly the order Save writes them. The literal 4
	 * before each list accounts for the element count written ahead of it. For example, if itemIds
	 * holds two strings, that part adds 4 plus GetStringLength of each string.
	 */
	@Override
	public int GetLength() throws XdrException {
		int size = 0;

		// The identifier adds space only when it will actually be written, matching the condition
		// in both Save methods.
		size += !bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetLongLength(sentMemberNo);
		size += Serializer.GetIntLength(gameNo);
		size += 4;

		for (int i = 0; i < itemIds.size(); i++) {
			Object vtmp = itemIds.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += 4;

		for (int i = 0; i < itemNames.size(); i++) {
			Object vtmp = itemNames.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += 4;

		for (int i = 0; i < quantities.size(); i++) {
			Object vtmp = quantities.get(i);
			if (vtmp instanceof Integer) {
				Integer tmp = (Integer) vtmp;
				size += Serializer.GetIntLength(tmp.intValue());
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			}

		}

		size += 4;

		for (int i = 0; i < duplicateUseCodes.size(); i++) {
			Object vtmp = duplicateUseCodes.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		// The five single strings sit between duplicateUseCodes and itemGiveInfos, the same
		// position they take in Save and Load.
		size += Serializer.GetStringLength(requestKey, "");
		size += Serializer.GetStringLength(requestReasonCode, "");
		size += Serializer.GetStringLength(requestReasonDetail, "");
		size += Serializer.GetStringLength(requestIp, "");
		size += Serializer.GetStringLength(managerEmployeeNumber, "");

		size += 4;

		for (int i = 0; i < itemGiveInfos.size(); i++) {
			Object vtmp = itemGiveInfos.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		return size;
	}

	/**
	 * Walks the fields exactly as GetLength does but uses GetStringMaxLength for every string,
	 * giving the upper bound that Save() allocates before writing; int and long fields are
	 * measured the same way as in GetLength.
	 */
	public int GetMaxLength() throws XdrException {
		int size = 0;

		size += !bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetLongLength(sentMemberNo);
		size += Serializer.GetIntLength(gameNo);
		size += 4;

		for (int i = 0; i < itemIds.size(); i++) {
			Object vtmp = itemIds.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringMaxLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += 4;

		for (int i = 0; i < itemNames.size(); i++) {
			Object vtmp = itemNames.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringMaxLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += 4;

		for (int i = 0; i < quantities.size(); i++) {
			Object vtmp = quantities.get(i);
			if (vtmp instanceof Integer) {
				Integer tmp = (Integer) vtmp;
				size += Serializer.GetIntLength(tmp.intValue());
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			}

		}

		size += 4;

		for (int i = 0; i < duplicateUseCodes.size(); i++) {
			Object vtmp = duplicateUseCodes.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringMaxLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += Serializer.GetStringMaxLength(requestKey, "");
		size += Serializer.GetStringMaxLength(requestReasonCode, "");
		size += Serializer.GetStringMaxLength(requestReasonDetail, "");
		size += Serializer.GetStringMaxLength(requestIp, "");
		size += Serializer.GetStringMaxLength(managerEmployeeNumber, "");

		size += 4;

		for (int i = 0; i < itemGiveInfos.size(); i++) {
			Object vtmp = itemGiveInfos.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringMaxLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		return size;
	}

	/**
	 * Reads fields in the order Save writes them. Each list is cleared before filling, so loading
	 * into a reused object replaces its contents rather than appending. The count read before each
	 * list drives its loop, so a count of zero or less leaves that list empty.
	 */
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream di = new DataInputStream(is);

		// With the flag false, the first int must equal nMsgID, and a mismatch throws before the
		// header or any field is read; with the flag true, no identifier is read at all.
		if (!bSubMessageFlag && nMsgID != di.readInt())
			throw new XdrException("ReqDeliverItems2.Load() - Invalid message identifier");

		Serializer.LoadMessage(di, header);
		memberNo = Serializer.LoadLong(di);
		sentMemberNo = Serializer.LoadLong(di);
		gameNo = Serializer.LoadInt(di);

		itemIds.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(di); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(di, ""));
			itemIds.add(tmp);
		}

		itemNames.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(di); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(di, ""));
			itemNames.add(tmp);
		}

		quantities.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(di); i < n_elements; i++) {
			// Each quantity is read as a bare int and boxed to Integer, the element type the
			// length and save loops check for.
			Integer tmp = new Integer(Serializer.LoadInt(di));
			quantities.add(tmp);
		}

		duplicateUseCodes.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(di); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(di, ""));
			duplicateUseCodes.add(tmp);
		}

		requestKey = Serializer.LoadString(di, "");
		requestReasonCode = Serializer.LoadString(di, "");
		requestReasonDetail = Serializer.LoadString(di, "");
		requestIp = Serializer.LoadString(di, "");

		managerEmployeeNumber = Serializer.LoadString(di, "");

		itemGiveInfos.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(di); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(di, ""));
			itemGiveInfos.add(tmp);
		}

	}

	/**
	 * Parses from buff starting at nOffset and returns the number of bytes consumed, so a caller
	 * can advance past this message by the result. A negative offset, or one equal to or beyond
	 * the array length, is rejected before anything is read.
	 */
	@Override
	public int Load(byte[] buff, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= buff.length || nOffset < 0)
			throw new XdrException("ReqDeliverItems2.Load() - Invalid value of offset");

		// The ByteBuffer wraps the caller's array directly, so reads come straight from buff
		// starting at the set position.
		ByteBuffer b = ByteBuffer.wrap(buff);
		((Buffer) b).position(nOffset); // set postion

		// As in the stream Load, the identifier is checked only when the flag is false, and a
		// wrong value throws before any field changes.
		if (!bSubMessageFlag && nMsgID != b.getInt())
			throw new XdrException("ReqDeliverItems2.Load() - Invalid message identifier");

		Serializer.LoadMessage(b, header);
		memberNo = Serializer.LoadLong(b);
		sentMemberNo = Serializer.LoadLong(b);
		gameNo = Serializer.LoadInt(b);

		itemIds.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(b); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(b, ""));
			itemIds.add(tmp);
		}

		itemNames.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(b); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(b, ""));
			itemNames.add(tmp);
		}

		quantities.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(b); i < n_elements; i++) {
			Integer tmp = new Integer(Serializer.LoadInt(b));
			quantities.add(tmp);
		}

		duplicateUseCodes.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(b); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(b, ""));
			duplicateUseCodes.add(tmp);
		}

		requestKey = Serializer.LoadString(b, "");
		requestReasonCode = Serializer.LoadString(b, "");
		requestReasonDetail = Serializer.LoadString(b, "");
		requestIp = Serializer.LoadString(b, "");

		managerEmployeeNumber = Serializer.LoadString(b, "");

		itemGiveInfos.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(b); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(b, ""));
			itemGiveInfos.add(tmp);
		}

		// Returns the end position minus the start offset, which includes the identifier when
		// present; for example, starting at offset 10 and finishing at position 90 returns 80.
		return (b.position() - nOffset);
	}

	/**
	 * Writes the same field order that both Load methods read. A wrong element type throws
	 * XdrException partway through, after earlier fields have already gone to the stream.
	 */
	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, header);

		Serializer.SaveLong(dout, memberNo);

		Serializer.SaveLong(dout, sentMemberNo);

		Serializer.SaveInt(dout, gameNo);

		// The element count goes out before the elements so Load knows how many strings follow;
		// GetLength's literal 4 accounts for this write.
		Serializer.SaveInt(dout, itemIds.size());
		for (int i = 0; i < itemIds.size(); i++) {
			Object vtmp = itemIds.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(dout, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveInt(dout, itemNames.size());
		for (int i = 0; i < itemNames.size(); i++) {
			Object vtmp = itemNames.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(dout, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveInt(dout, quantities.size());
		for (int i = 0; i < quantities.size(); i++) {
			Object vtmp = quantities.get(i);
			if (vtmp instanceof Integer) {
				Integer tmp = (Integer) vtmp;
				Serializer.SaveInt(dout, tmp.intValue());
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			}

		}

		Serializer.SaveInt(dout, duplicateUseCodes.size());
		for (int i = 0; i < duplicateUseCodes.size(); i++) {
			Object vtmp = duplicateUseCodes.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(dout, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveString(dout, requestKey, "");

		Serializer.SaveString(dout, requestReasonCode, "");

		Serializer.SaveString(dout, requestReasonDetail, "");

		Serializer.SaveString(dout, requestIp, "");

		Serializer.SaveString(dout, managerEmployeeNumber, "");

		Serializer.SaveInt(dout, itemGiveInfos.size());
		for (int i = 0; i < itemGiveInfos.size(); i++) {
			Object vtmp = itemGiveInfos.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(dout, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

	}

	/**
	 * Allocates GetMaxLength bytes, writes every field in order, then trims the array to the bytes
	 * actually written.
	 */
	@Override
	public byte[] Save() throws XdrException {

		// GetMaxLength is used rather than GetLength because it gives the upper bound for every
		// string.
		int nBufferSize = this.GetMaxLength();
		byte[] buff = new byte[nBufferSize];
		ByteBuffer b = ByteBuffer.wrap(buff);

		if (!bSubMessageFlag)
			b.putInt(nMsgID);

		Serializer.SaveMessage(b, header);

		Serializer.SaveLong(b, memberNo);

		Serializer.SaveLong(b, sentMemberNo);

		Serializer.SaveInt(b, gameNo);

		Serializer.SaveInt(b, itemIds.size());
		for (int i = 0; i < itemIds.size(); i++) {
			Object vtmp = itemIds.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(b, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveInt(b, itemNames.size());
		for (int i = 0; i < itemNames.size(); i++) {
			Object vtmp = itemNames.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(b, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveInt(b, quantities.size());
		for (int i = 0; i < quantities.size(); i++) {
			Object vtmp = quantities.get(i);
			if (vtmp instanceof Integer) {
				Integer tmp = (Integer) vtmp;
				Serializer.SaveInt(b, tmp.intValue());
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			}

		}

		Serializer.SaveInt(b, duplicateUseCodes.size());
		for (int i = 0; i < duplicateUseCodes.size(); i++) {
			Object vtmp = duplicateUseCodes.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(b, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveString(b, requestKey, "");

		Serializer.SaveString(b, requestReasonCode, "");

		Serializer.SaveString(b, requestReasonDetail, "");

		Serializer.SaveString(b, requestIp, "");

		Serializer.SaveString(b, managerEmployeeNumber, "");

		Serializer.SaveInt(b, itemGiveInfos.size());
		for (int i = 0; i < itemGiveInfos.size(); i++) {
			Object vtmp = itemGiveInfos.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(b, tmp, "");
			} else {
				throw new XdrException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		// When strings encode shorter than their maximum, the position ends below the buffer
		// length, and the written prefix is copied into an exact-size array. For example, a
		// 200-byte buffer with 150 bytes written returns a new 150-byte array, while a full buffer
		// is returned as is.
		if (b.position() != buff.length) {
			byte[] realBuff = new byte[b.position()];
			System.arraycopy(buff, 0, realBuff, 0, b.position());
			return realBuff;
		} else
			return buff;

	}

}
