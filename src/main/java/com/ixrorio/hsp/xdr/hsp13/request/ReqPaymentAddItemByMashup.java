/*
 * Encodes and decodes a request that carries a header, a shared payment data block and three text
 * fields (item data, receipt, client IP). Every path walks the same field sequence: the length
 * sums, the array and stream loads, and the array and stream saves. That sequence is an optional
 * int message ID, then header, commonData, data, receipt and deviceIp. The only state besides the
 * fields is the sub-message flag, which decides whether the ID prefix is present, so both ends
 * must set it the same way before calling Load or Save. Load fills the existing header and
 * commonData objects in place rather than replacing them.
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
 * 구매 아이템 추가 요청
 * 
 */
public class ReqPaymentAddItemByMashup implements Message2 {
	/**
	 * Written first and compared on load, so a buffer holding another message type is rejected
	 * instead of being misread field by field.
	 */
	public static final int nMsgID = 41879162;
	
	public ReqHeader header;
	public PaymentReqCommonData commonData;
	public String data; // (text), 구매 상품 아이템 정보
	public String receipt; // (text), 영수증 
	public String deviceIp; // (text), Client의 network Ip

	/**
	 * Header and commonData must be non-null here because both Load methods decode into these
	 * existing objects instead of creating new ones; the three strings stay null until loaded or
	 * assigned.
	 */
	public ReqPaymentAddItemByMashup()
	{
		this.header = new ReqHeader();
		this.commonData = new PaymentReqCommonData();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * Sums the encoded size of each field in serialization order; adding or removing a term
	 * without the same change in Load and Save makes the reported size disagree with the bytes
	 * actually produced.
	 */
	@Override
	public int GetLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header )
			+ Serializer.GetMessageLength( this.commonData )
			+ Serializer.GetStringLength( this.data , "")
			+ Serializer.GetStringLength( this.receipt , "")
			+ Serializer.GetStringLength( this.deviceIp , "");
	}
	
	/**
	 * Mirrors GetLength but uses the maximum string sizes; Save relies on it to allocate its
	 * scratch array before trimming to the written length.
	 */
	public int GetMaxLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header )
			+ Serializer.GetMessageLength( this.commonData )
			+ Serializer.GetStringMaxLength( this.data , "")
			+ Serializer.GetStringMaxLength( this.receipt , "")
			+ Serializer.GetStringMaxLength( this.deviceIp , "");
	}
	
	@Override
	public String GetName() {
		return "ReqPaymentAddItemByMashup";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length is rejected, so an empty array always fails here,
		// even at offset 0.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("ReqPaymentAddItemByMashup.Load() - Invalid value of offset");
		}

		// Going through Buffer binds the call to Buffer.position(int), which every Java runtime
		// provides, rather than the covariant ByteBuffer override of later releases; ByteBuffer
		// defaults to big-endian, matching the stream paths.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position( offset );

		if (this.bSubMessageFlag == false) {
			int nMessageID = byteBuffer.getInt();
			if (ReqPaymentAddItemByMashup.nMsgID != nMessageID) {
				throw new XdrException("ReqPaymentAddItemByMashup.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( byteBuffer, this.header);
		Serializer.LoadMessage( byteBuffer, this.commonData);
		this.data = Serializer.LoadString( byteBuffer, "");
		this.receipt = Serializer.LoadString( byteBuffer, "");
		this.deviceIp = Serializer.LoadString( byteBuffer, "");

		// Returns the bytes consumed from offset, for example offset 8 and final position 120
		// gives 112, so a caller can step to whatever follows in the same array.
		return (byteBuffer.position() - offset);
	}
	
	/**
	 * Stream counterpart of the array Load; it reports no byte count, and on an ID mismatch the
	 * int has already been consumed from the stream.
	 */
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(in);

		if (this.bSubMessageFlag == false) {
			int nMessageID = dataInputStream.readInt();
			if (ReqPaymentAddItemByMashup.nMsgID != nMessageID) {
				throw new XdrException("ReqPaymentAddItemByMashup.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dataInputStream, this.header);
		Serializer.LoadMessage( dataInputStream, this.commonData);
		this.data = Serializer.LoadString( dataInputStream, "");
		this.receipt = Serializer.LoadString( dataInputStream, "");
		this.deviceIp = Serializer.LoadString( dataInputStream, "");
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);

		if (this.bSubMessageFlag == false) {
			dataOutputStream.writeInt(ReqPaymentAddItemByMashup.nMsgID);
		}

		Serializer.SaveMessage( dataOutputStream, this.header);
		Serializer.SaveMessage( dataOutputStream, this.commonData);
		Serializer.SaveString( dataOutputStream, this.data, "");
		Serializer.SaveString( dataOutputStream, this.receipt, "");
		Serializer.SaveString( dataOutputStream, this.deviceIp, "");
	}

	@Override
	public byte[] Save() throws XdrException {
		// Allocates the maximum size up front so the ByteBuffer cannot overflow while writing the
		// variable-length strings.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		if (this.bSubMessageFlag == false) {
			byteBuffer.putInt(ReqPaymentAddItemByMashup.nMsgID);
		}

		Serializer.SaveMessage( byteBuffer, this.header);
		Serializer.SaveMessage( byteBuffer, this.commonData);
		Serializer.SaveString( byteBuffer, this.data, "");
		Serializer.SaveString( byteBuffer, this.receipt, "");
		Serializer.SaveString( byteBuffer, this.deviceIp, "");

		// A position equal to the array length means the estimate was exact and the array is
		// returned as is; otherwise only the used prefix, say 90 of 128 bytes, is copied into a
		// right-sized array.
		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}
		else {
			byte[] retval = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuffer.position());
			return retval;
		}
	}
	
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * False after construction, so a fresh instance expects and writes the ID prefix until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag;
}
