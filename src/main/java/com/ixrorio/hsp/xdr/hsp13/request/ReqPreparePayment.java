/*
 * Holds one request's fields and converts them to and from a flat binary form through the XDR
 * Serializer. GetLength and GetMaxLength add up the field sizes. Load reads the fields from a byte
 * array or a stream, and the two Save methods write them. Every method walks the same fixed order:
 * the optional message identifier, header, commonData, then the plain fields ending with
 * ixrorioId. The private sub-message flag is the only shared switch, and a field added or moved
 * must change in all six methods together or the layouts stop matching.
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
import java.nio.ByteBuffer;

public class ReqPreparePayment implements Message2 {
	/**
	 * Identifier that leads the encoded bytes and is checked on load.
	 */
	public static final int nMsgID = 64488250;
	public ReqHeader header;
	public PaymentReqCommonData commonData;
	public long receiverMemberNo;
	public String data;
	public long requestTime;
	public String countryCode;
	public String marketCode;
	public String operatorCode;
	public String gameClientVersion;
	public String deviceIp;
	public boolean isPurchaseLimit;
	public String ixrorioId;

	/**
	 * When true the bytes carry no leading identifier; it starts false and changes only through
	 * SetSubMessageFlag.
	 */
	private boolean bSubMessageFlag;

	/**
	 * Creates header and commonData up front so Load can fill them in place and the length and
	 * save methods always have both nested messages; strings stay null and numbers zero until set
	 * or loaded.
	 */
	public ReqPreparePayment() {
		this.header = new ReqHeader();
		this.commonData = new PaymentReqCommonData();

		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Exact encoded size of the current values, summed in write order; the identifier is counted
	 * only while the sub-message flag is off.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetMessageLength(this.commonData);

		nLength += Serializer.GetLongLength(this.receiverMemberNo);
		nLength += Serializer.GetStringLength(this.data, "");
		nLength += Serializer.GetLongLength(this.requestTime);
		nLength += Serializer.GetStringLength(this.countryCode, "");
		nLength += Serializer.GetStringLength(this.marketCode, "");
		nLength += Serializer.GetStringLength(this.operatorCode, "");
		nLength += Serializer.GetStringLength(this.gameClientVersion, "");
		nLength += Serializer.GetStringLength(this.deviceIp, "");
		nLength += Serializer.GetBooleanLength(this.isPurchaseLimit);
		nLength += Serializer.GetStringLength(this.ixrorioId, "");

		return nLength;
	}

	/**
	 * Same sum as GetLength except that each string uses GetStringMaxLength; Save() sizes its
	 * buffer from this, so it must never come out smaller than what Save() writes.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetMessageLength(this.commonData);

		nLength += Serializer.GetLongLength(this.receiverMemberNo);
		nLength += Serializer.GetStringMaxLength(this.data, "");
		nLength += Serializer.GetLongLength(this.requestTime);
		nLength += Serializer.GetStringMaxLength(this.countryCode, "");
		nLength += Serializer.GetStringMaxLength(this.marketCode, "");
		nLength += Serializer.GetStringMaxLength(this.operatorCode, "");
		nLength += Serializer.GetStringMaxLength(this.gameClientVersion, "");
		nLength += Serializer.GetStringMaxLength(this.deviceIp, "");
		nLength += Serializer.GetBooleanLength(this.isPurchaseLimit);
		nLength += Serializer.GetStringMaxLength(this.ixrorioId, "");

		return nLength;
	}

	public String GetName() {
		return "ReqPreparePayment";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed, taken as the final buffer position minus nOffset; starting at 8
	 * and ending at 60 gives 52.
	 */
	public int Load(byte[] abData, int nOffset) throws XdrException,

	UnsupportedEncodingException {
		// An offset equal to the array length is rejected too, so an empty array always throws
		// here.
		if ((nOffset >= abData.length) || (nOffset < 0)) {
			throw new XdrException(
					"ReqPreparePayment.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);
		byteBuffer.position(nOffset);

		// ByteBuffer.getInt reads four bytes big-endian and advances past them, matching the
		// big-endian writes in both Save methods.
		if (!this.bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XdrException(
						"ReqPreparePayment.Load() - Invalid message identifier");
			}
		}

		// Nested messages are read into the existing header and commonData objects before the
		// plain fields, the same order Save writes them.
		Serializer.LoadMessage(byteBuffer, this.header);

		Serializer.LoadMessage(byteBuffer, this.commonData);

		this.receiverMemberNo = Serializer.LoadLong(byteBuffer);
		this.data = Serializer.LoadString(byteBuffer, "");
		this.requestTime = Serializer.LoadLong(byteBuffer);
		this.countryCode = Serializer.LoadString(byteBuffer, "");
		this.marketCode = Serializer.LoadString(byteBuffer, "");
		this.operatorCode = Serializer.LoadString(byteBuffer, "");
		this.gameClientVersion = Serializer.LoadString(byteBuffer, "");
		this.deviceIp = Serializer.LoadString(byteBuffer, "");
		this.isPurchaseLimit = Serializer.LoadBoolean(byteBuffer);
		this.ixrorioId = Serializer.LoadString(byteBuffer, "");

		return byteBuffer.position() - nOffset;
	}

	/**
	 * Stream form of Load with the same order and identifier check, but it returns no count of
	 * bytes read.
	 */
	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!this.bSubMessageFlag) {
			if (nMsgID != dataInputStream.readInt()) {
				throw new XdrException(
						"ReqPreparePayment.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInputStream, this.header);

		Serializer.LoadMessage(dataInputStream, this.commonData);

		this.receiverMemberNo = Serializer.LoadLong(dataInputStream);
		this.data = Serializer.LoadString(dataInputStream, "");
		this.requestTime = Serializer.LoadLong(dataInputStream);
		this.countryCode = Serializer.LoadString(dataInputStream, "");
		this.marketCode = Serializer.LoadString(dataInputStream, "");
		this.operatorCode = Serializer.LoadString(dataInputStream, "");
		this.gameClientVersion = Serializer.LoadString(dataInputStream, "");
		this.deviceIp = Serializer.LoadString(dataInputStream, "");
		this.isPurchaseLimit = Serializer.LoadBoolean(dataInputStream);
		this.ixrorioId = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream outputStream) throws XdrException,

	IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		if (!this.bSubMessageFlag) {
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, this.header);

		Serializer.SaveMessage(dataOutputStream, this.commonData);

		Serializer.SaveLong(dataOutputStream, this.receiverMemberNo);

		Serializer.SaveString(dataOutputStream, this.data, "");

		Serializer.SaveLong(dataOutputStream, this.requestTime);

		Serializer.SaveString(dataOutputStream, this.countryCode, "");

		Serializer.SaveString(dataOutputStream, this.marketCode, "");

		Serializer.SaveString(dataOutputStream, this.operatorCode, "");

		Serializer.SaveString(dataOutputStream, this.gameClientVersion, "");

		Serializer.SaveString(dataOutputStream, this.deviceIp, "");

		Serializer.SaveBoolean(dataOutputStream, this.isPurchaseLimit);
		Serializer.SaveString(dataOutputStream, this.ixrorioId, "");
	}

	/**
	 * Writes into a buffer of GetMaxLength bytes and, if fewer were used, returns a copy cut to
	 * the bytes written; a 200-byte maximum with 150 written yields a 150-byte array.
	 */
	public byte[] Save() throws XdrException {
		byte[] abData = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);

		if (!this.bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, this.header);

		Serializer.SaveMessage(byteBuffer, this.commonData);

		Serializer.SaveLong(byteBuffer, this.receiverMemberNo);
		Serializer.SaveString(byteBuffer, this.data, "");
		Serializer.SaveLong(byteBuffer, this.requestTime);
		Serializer.SaveString(byteBuffer, this.countryCode, "");
		Serializer.SaveString(byteBuffer, this.marketCode, "");
		Serializer.SaveString(byteBuffer, this.operatorCode, "");
		Serializer.SaveString(byteBuffer, this.gameClientVersion, "");
		Serializer.SaveString(byteBuffer, this.deviceIp, "");
		Serializer.SaveBoolean(byteBuffer, this.isPurchaseLimit);
		Serializer.SaveString(byteBuffer, this.ixrorioId, "");

		if (byteBuffer.position() != abData.length) {
			byte[] newData = new byte[byteBuffer.position()];
			System.arraycopy(abData, 0, newData, 0, byteBuffer.position());
			return newData;
		}
		return abData;
	}

	/**
	 * Both ends must use the same setting, since it decides whether the identifier is present in
	 * the bytes.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		this.bSubMessageFlag = bFlag;
	}
}
