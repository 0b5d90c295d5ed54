/*
 * Carries a request to deliver an item: member and sender numbers, a game number, item id, name
 * and quantity, plus several string fields that describe the request, in a fixed order after a
 * message ID and the header. Each method below walks that same field list, and the lists must stay
 * in the same order. GetMaxLength() gives a bound for sizing a buffer, GetLength() gives the exact
 * length, and the Save and Load pairs write and read the fields through a ByteBuffer or through a
 * Data stream. When the sub-message flag is set, the leading ID is neither written nor checked,
 * and both sides must agree on that.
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

public class ReqDeliverItem implements Message2 {
	/**
	 * Must differ from the IDs of the other message classes, because it is the only thing Load
	 * checks before it reads the fields.
	 */
	public static final int nMsgID = 65553018;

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

	private boolean bSubMessageFlag;

	public ReqDeliverItem() {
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
		return "ReqDeliverItem";
	}

	/**
	 * Uses the string max-length calls, so the sum can be larger than what Save really writes; it
	 * is used only to allocate the scratch array.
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

		return nBytes;
	}

	/**
	 * Same field walk as GetMaxLength, but with the exact string lengths, so it describes what the
	 * save methods produce.
	 */
	@Override
	public int GetLength() throws XdrException {
		int nBytes = 0;

		if (bSubMessageFlag == false) {
			// A plain assignment works here because nBytes is still zero.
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

		return nBytes;
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] arrResult = null;
		// If a new field is added to Save but left out of GetMaxLength, this array is too small
		// and the writes fail.
		byte[] arrTemp = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(arrTemp);

		if (bSubMessageFlag == false) {
			// ByteBuffer defaults to big-endian, the same byte order DataOutputStream.writeInt
			// uses, so both save paths write the ID as the same bytes.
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

		// Strings usually encode shorter than their bound, so the else branch trims the result to
		// buf.position().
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
		// The stream form writes directly and needs no length calculation, but it must keep the
		// exact field order of the buffer form.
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
	}

	@Override
	public int Load(byte[] arrTemp, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Checks only the start offset; a buffer cut short partway through a field fails later
		// inside the reads.
		if ((nOffset >= arrTemp.length) || (nOffset < 0)) {
			throw new XdrException("ReqDeliverItem.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrTemp);
		((Buffer) buf).position(nOffset);

		if (bSubMessageFlag == false) {
			// Reads the ID first, and a mismatch stops the load before any field of this instance
			// changes.
			if (nMsgID != buf.getInt()) {
				throw new XdrException("ReqDeliverItem.Load() - Invalid message identifier");
			}
		}

		// Loads into the header object that already exists, so the header reference from the
		// constructor is kept.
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

		// Lets a caller holding several messages in one array move its offset forward by this
		// amount to reach the next one.
		return (buf.position() - nOffset);
	}

	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		if (bSubMessageFlag == false) {
			// readInt throws EOFException if the stream ends before four bytes arrive.
			if (nMsgID != dis.readInt()) {
				throw new XdrException("ReqDeliverItem.Load() - Invalid message identifier");
			}
		}

		// Fields are overwritten one at a time, so a failure partway leaves this instance partly
		// updated.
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
	}
}
