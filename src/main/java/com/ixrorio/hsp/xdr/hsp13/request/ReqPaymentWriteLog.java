/*
 * Builds and parses a request that records one step of a payment: a status text, a numeric status
 * code, a 64-bit transaction ID and five text fields (requester, client IP, log message, log data,
 * receipt). All length, load and save paths visit the fields in one fixed order after an optional
 * int message ID, and that order is the whole wire contract since no field is tagged. The
 * sub-message flag decides whether the ID prefix is written and expected. Load works in place on
 * an existing instance, filling header through its existing object and overwriting the other
 * fields.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 결제 단계별 로그 기록
 * 
 */
public class ReqPaymentWriteLog implements Message2 {
	/**
	 * Identifies this message type on the wire; Load compares the first int against it unless the
	 * sub-message flag is set.
	 */
	public static final int nMsgID = 42076202;
	
	public ReqHeader header;
	public String paymentStatus; // (text), 구매 단계 정보
	public int statusCode; //(int32)
	public long txId; //(int64)
	public String requester; // (text), 요청자 정보
	public String deviceIp; // (text), Client의 network Ip
	public String logMessage; // (text), 로그 메시지
	public String logData; // (text), 로그 데이터 
	public String receipt; // (text), 영수증

	/**
	 * Only the header needs an instance before loading; the primitive fields start at 0 and the
	 * strings at null.
	 */
	public ReqPaymentWriteLog()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * Each term corresponds to one write in Save, in the same order; statusCode and txId are
	 * fixed-size, so only the six strings make the actual length vary.
	 */
	@Override
	public int GetLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header )
			+ Serializer.GetStringLength( this.paymentStatus , "")
			+ Serializer.GetIntLength(this.statusCode)
			+ Serializer.GetLongLength(this.txId)
			+ Serializer.GetStringLength( this.requester , "")
			+ Serializer.GetStringLength( this.deviceIp , "")
			+ Serializer.GetStringLength( this.logMessage , "")
			+ Serializer.GetStringLength( this.logData , "")
			+ Serializer.GetStringLength( this.receipt , "");
	}
	
	/**
	 * Same terms as GetLength with maximum string sizes, giving Save() an allocation large enough
	 * for the ByteBuffer writes.
	 */
	public int GetMaxLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header )
			+ Serializer.GetStringMaxLength( this.paymentStatus , "")
			+ Serializer.GetIntLength(this.statusCode)
			+ Serializer.GetLongLength(this.txId)
			+ Serializer.GetStringMaxLength( this.requester , "")
			+ Serializer.GetStringMaxLength( this.deviceIp , "")
			+ Serializer.GetStringMaxLength( this.logMessage , "")
			+ Serializer.GetStringMaxLength( this.logData , "")
			+ Serializer.GetStringMaxLength( this.receipt , "");
	}
	
	@Override
	public String GetName() {
		return "ReqPaymentWriteLog";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Rejects a negative offset and any offset at or past the end; an empty array cannot pass.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("ReqPaymentWriteLog.Load() - Invalid value of offset");
		}

		// Casting to Buffer makes position(int) resolve to the Buffer method present on every Java
		// runtime rather than the ByteBuffer override of later releases.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position( offset );

		// In sub-message mode no ID is read, so the header is decoded starting exactly at offset.
		if (this.bSubMessageFlag == false) {
			int nMessageID = byteBuffer.getInt();
			if (ReqPaymentWriteLog.nMsgID != nMessageID) {
				throw new XdrException("ReqPaymentWriteLog.Load() - Invalid message identifier");
			}
		}

		// Order matters: statusCode is read as an int and txId as a long between the strings, and
		// any drift from the save order shifts every later field.
		Serializer.LoadMessage( byteBuffer, this.header);
		this.paymentStatus = Serializer.LoadString( byteBuffer, "");
		this.statusCode = Serializer.LoadInt(byteBuffer);
		this.txId = Serializer.LoadLong(byteBuffer);
		this.requester = Serializer.LoadString( byteBuffer, "");
		this.deviceIp = Serializer.LoadString( byteBuffer, "");
		this.logMessage = Serializer.LoadString( byteBuffer, "");
		this.logData = Serializer.LoadString( byteBuffer, "");
		this.receipt = Serializer.LoadString( byteBuffer, "");

		// Bytes consumed, for instance offset 0 with final position 200 returns 200, letting a
		// caller locate the next message in the array.
		return (byteBuffer.position() - offset);
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		// Reads the same big-endian layout as the array Load, but gives no byte count back, and a
		// thrown ID mismatch leaves the consumed int gone from the stream.
		DataInputStream dataInputStream = new DataInputStream(in);

		if (this.bSubMessageFlag == false) {
			int nMessageID = dataInputStream.readInt();
			if (ReqPaymentWriteLog.nMsgID != nMessageID) {
				throw new XdrException("ReqPaymentWriteLog.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dataInputStream, this.header);
		this.paymentStatus = Serializer.LoadString( dataInputStream, "");
		this.statusCode = Serializer.LoadInt(dataInputStream);
		this.txId = Serializer.LoadLong(dataInputStream);
		this.requester = Serializer.LoadString( dataInputStream, "");
		this.deviceIp = Serializer.LoadString( dataInputStream, "");
		this.logMessage = Serializer.LoadString( dataInputStream, "");
		this.logData = Serializer.LoadString( dataInputStream, "");
		this.receipt = Serializer.LoadString( dataInputStream, "");
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		// Writes straight through to the caller's stream in the same order as Save(); closing or
		// flushing the stream is left to the caller.
		DataOutputStream dataOutputStream = new DataOutputStream(out);

		if (this.bSubMessageFlag == false) {
			dataOutputStream.writeInt(ReqPaymentWriteLog.nMsgID);
		}

		Serializer.SaveMessage( dataOutputStream, this.header);
		Serializer.SaveString( dataOutputStream, this.paymentStatus, "");
		Serializer.SaveInt(dataOutputStream , this.statusCode);
		Serializer.SaveLong(dataOutputStream , this.txId);
		Serializer.SaveString( dataOutputStream, this.requester, "");
		Serializer.SaveString( dataOutputStream, this.deviceIp, "");
		Serializer.SaveString( dataOutputStream, this.logMessage, "");
		Serializer.SaveString( dataOutputStream, this.logData, "");
		Serializer.SaveString( dataOutputStream, this.receipt, "");
	}

	@Override
	public byte[] Save() throws XdrException {
		// Sized by GetMaxLength, which always includes the ID when the flag is off, matching the
		// putInt below.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		if (this.bSubMessageFlag == false) {
			byteBuffer.putInt(ReqPaymentWriteLog.nMsgID);
		}

		Serializer.SaveMessage( byteBuffer, this.header);
		Serializer.SaveString( byteBuffer, this.paymentStatus, "");
		Serializer.SaveInt(byteBuffer , this.statusCode);
		Serializer.SaveLong(byteBuffer , this.txId);
		Serializer.SaveString( byteBuffer, this.requester, "");
		Serializer.SaveString( byteBuffer, this.deviceIp, "");
		Serializer.SaveString( byteBuffer, this.logMessage, "");
		Serializer.SaveString( byteBuffer, this.logData, "");
		Serializer.SaveString( byteBuffer, this.receipt, "");

		// When the encoded size equals the allocation, the array is returned without copying;
		// otherwise the first position bytes, e.g. 150 of 256, go into an exact-size array.
		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}
		else {
			byte[] retval = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuffer.position());
			return retval;
		}
	}
	
	/**
	 * Must be called before Load or Save to take effect; the flag also changes what GetLength and
	 * GetMaxLength report.
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
