/*
 * Carries the same item-delivery request as ReqDeliverItem, in the same field order, with one more
 * string, itemGiveInfo, after managerEmployeeNumber, and under a different message ID. Each method
 * walks that field list, and the lists must stay in the same order. GetMaxLength() sizes the
 * scratch array for Save(), GetLength() gives the exact encoded length, and the buffer and stream
 * forms of Save and Load mirror each other. With the sub-message flag clear, the ID lets a reader
 * reject a ReqDeliverItem payload and accept only this one.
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

public class ReqDeliverItem2 implements Message2 {
	/**
	 * Distinct from the ReqDeliverItem ID, so with the flag clear each class refuses the other's
	 * bytes at the first check.
	 */
	public static final int nMsgID = 202567450;

	public ReqHeader header;
	public long memberNo;
	public long sentMemberNo;
	public int gameNo;
	public String itemId;
	public String itemName;
	public int quantity;
	public String duplicateUseCode;
	public String requestKey;
	public String requestReasonCode;
	public String requestReasonDetail;
	public String requestIp;
	public String managerEmployeeNumber;
	/**
	 * The only field that is not in ReqDeliverItem; it is always written and read last.
	 */
	public String itemGiveInfo;

	/**
	 * When set on both sides, the ID is left out. The byte layout then matches ReqDeliverItem up
	 * to managerEmployeeNumber, so a ReqDeliverItem reader would stop before itemGiveInfo, and its
	 * returned count would fall short by that string's length.
	 */
	private boolean bSubMessageFlag;

	public ReqDeliverItem2() {
		super();

		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

	@Override
	public String GetName() {
		return "ReqDeliverItem2";
	}

	/**
	 * An allocation bound built from the string max-length calls, not the exact size.
	 */
	public int GetMaxLength() throws XdrException {
		int nBytes = 0;

		if (bSubMessageFlag == false) {
			nBytes += Serializer.GetIntLength(nMsgID);
		}

		nBytes += Serializer.GetMessageLength(header);
		nBytes += Serializer.GetLongLength(memberNo);
		nBytes += Serializer.GetLongLength(sentMemberNo);
		nBytes += Serializer.GetIntLength(gameNo);
		nBytes += Serializer.GetStringMaxLength(itemId, "");
		nBytes += Serializer.GetStringMaxLength(itemName, "");
		nBytes += Serializer.GetIntLength(quantity);
		nBytes += Serializer.GetStringMaxLength(duplicateUseCode, "");
		nBytes += Serializer.GetStringMaxLength(requestKey, "");
		nBytes += Serializer.GetStringMaxLength(requestReasonCode, "");
		nBytes += Serializer.GetStringMaxLength(requestReasonDetail, "");
		nBytes += Serializer.GetStringMaxLength(requestIp, "");
		nBytes += Serializer.GetStringMaxLength(managerEmployeeNumber, "");
		// Every string added to Save must also be added here, or the array from GetMaxLength will
		// not hold it.
		nBytes += Serializer.GetStringMaxLength(itemGiveInfo, "");

		return nBytes;
	}

	/**
	 * The exact length of what Save writes: the ID when the flag is clear, plus the header, the
	 * fixed-size numbers and the encoded length of each string.
	 */
	@Override
	public int GetLength() throws XdrException {
		int nBytes = 0;

		if (bSubMessageFlag == false) {
			nBytes = Serializer.GetIntLength(nMsgID);
		}

		nBytes += Serializer.GetMessageLength(header);
		nBytes += Serializer.GetLongLength(memberNo);
		nBytes += Serializer.GetLongLength(sentMemberNo);
		nBytes += Serializer.GetIntLength(gameNo);
		nBytes += Serializer.GetStringLength(itemId, "");
		nBytes += Serializer.GetStringLength(itemName, "");
		nBytes += Serializer.GetIntLength(quantity);
		nBytes += Serializer.GetStringLength(duplicateUseCode, "");
		nBytes += Serializer.GetStringLength(requestKey, "");
		nBytes += Serializer.GetStringLength(requestReasonCode, "");
		nBytes += Serializer.GetStringLength(requestReasonDetail, "");
		nBytes += Serializer.GetStringLength(requestIp, "");
		nBytes += Serializer.GetStringLength(managerEmployeeNumber, "");
		nBytes += Serializer.GetStringLength(itemGiveInfo, "");

		return nBytes;
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] arrResult = null;
		// The scratch array may be larger than needed; it is trimmed further down.
		byte[] arrTemp = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(arrTemp);

		if (bSubMessageFlag == false) {
			// Written with the ByteBuffer's default big-endian order, which matches
			// DataOutputStream.writeInt in the stream form.
			buf.putInt(nMsgID);
		}

		Serializer.SaveMessage(buf, header);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveLong(buf, sentMemberNo);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveString(buf, itemId, "");
		Serializer.SaveString(buf, itemName, "");
		Serializer.SaveInt(buf, quantity);
		Serializer.SaveString(buf, duplicateUseCode, "");
		Serializer.SaveString(buf, requestKey, "");
		Serializer.SaveString(buf, requestReasonCode, "");
		Serializer.SaveString(buf, requestReasonDetail, "");
		Serializer.SaveString(buf, requestIp, "");
		Serializer.SaveString(buf, managerEmployeeNumber, "");
		// Goes last, so data that ends at managerEmployeeNumber does not load here.
		Serializer.SaveString(buf, itemGiveInfo, "");

		// Returns the array itself only when the writes filled it exactly; otherwise it returns a
		// copy of the written prefix.
		if (buf.position() == arrTemp.length) {
			arrResult = arrTemp;
		} else {
			arrResult = new byte[buf.position()];

			System.arraycopy(arrTemp, 0, arrResult, 0, buf.position());
		}

		return arrResult;
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		// Writes directly to the caller's stream and does not close it.
		DataOutputStream dos = new DataOutputStream(out);

		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveLong(dos, sentMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveString(dos, itemId, "");
		Serializer.SaveString(dos, itemName, "");
		Serializer.SaveInt(dos, quantity);
		Serializer.SaveString(dos, duplicateUseCode, "");
		Serializer.SaveString(dos, requestKey, "");
		Serializer.SaveString(dos, requestReasonCode, "");
		Serializer.SaveString(dos, requestReasonDetail, "");
		Serializer.SaveString(dos, requestIp, "");
		Serializer.SaveString(dos, managerEmployeeNumber, "");
		Serializer.SaveString(dos, itemGiveInfo, "");
	}

	@Override
	public int Load(byte[] arrTemp, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Rejects a negative offset or one at or past the end of the array before any read. For an
		// array of 100 bytes, offsets 0 to 99 pass.
		if ((nOffset >= arrTemp.length) || (nOffset < 0)) {
			throw new XdrException("ReqDeliverItem2.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrTemp);
		((Buffer) buf).position(nOffset);

		if (bSubMessageFlag == false) {
			// getInt moves the position past the ID, so the header read starts right after it.
			if (nMsgID != buf.getInt()) {
				throw new XdrException("ReqDeliverItem2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);
		sentMemberNo = Serializer.LoadLong(buf);
		gameNo = Serializer.LoadInt(buf);
		itemId = Serializer.LoadString(buf, "");
		itemName = Serializer.LoadString(buf, "");
		quantity = Serializer.LoadInt(buf);
		duplicateUseCode = Serializer.LoadString(buf, "");
		requestKey = Serializer.LoadString(buf, "");
		requestReasonCode = Serializer.LoadString(buf, "");
		requestReasonDetail = Serializer.LoadString(buf, "");
		requestIp = Serializer.LoadString(buf, "");
		managerEmployeeNumber = Serializer.LoadString(buf, "");
		itemGiveInfo = Serializer.LoadString(buf, "");

		// For an offset of 12 and a final position of 140, the call reports 128 bytes read.
		return (buf.position() - nOffset);
	}

	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		if (bSubMessageFlag == false) {
			// A mismatch throws before any field is read; on a stream, the four ID bytes are
			// already consumed at that point.
			if (nMsgID != dis.readInt()) {
				throw new XdrException("ReqDeliverItem2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		sentMemberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		itemId = Serializer.LoadString(dis, "");
		itemName = Serializer.LoadString(dis, "");
		quantity = Serializer.LoadInt(dis);
		duplicateUseCode = Serializer.LoadString(dis, "");
		requestKey = Serializer.LoadString(dis, "");
		requestReasonCode = Serializer.LoadString(dis, "");
		requestReasonDetail = Serializer.LoadString(dis, "");
		requestIp = Serializer.LoadString(dis, "");
		managerEmployeeNumber = Serializer.LoadString(dis, "");
		// Read last, which matches its place in both save methods.
		itemGiveInfo = Serializer.LoadString(dis, "");
	}
}
