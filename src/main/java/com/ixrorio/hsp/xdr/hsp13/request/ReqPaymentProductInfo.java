/*
 * Serializes a product-information request made of a header, a store identifier, a game number and
 * a language code. GetLength, both Load overloads and both Save overloads share one fixed order:
 * optional int message ID, header, storeId, gameNo, language. The sub-message flag, set before
 * loading or saving, controls whether that ID prefix appears at all, and sender and receiver have
 * to agree on it.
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
 * 상품 정보 요청
 * 
 */
public class ReqPaymentProductInfo implements Message2 {
	/**
	 * Compared against the first int read on load; any other value aborts decoding with an
	 * XdrException.
	 */
	public static final int nMsgID = 206232714;
	
	public ReqHeader header;
	public String storeId; // (text)
	public int gameNo; //(int32)
	public String language; // (text), 언어코드

	/**
	 * The header is created here because Serializer.LoadMessage decodes into the given object;
	 * storeId and language remain null and gameNo 0 until set.
	 */
	public ReqPaymentProductInfo()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * The fixed-size gameNo contributes the same amount here and in GetMaxLength; only the two
	 * strings differ between the two sums.
	 */
	@Override
	public int GetLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header )
			+ Serializer.GetStringLength( this.storeId , "")
			+ Serializer.GetIntLength(this.gameNo)
			+ Serializer.GetStringLength( this.language , "");
	}
	
	/**
	 * Upper-bound size used by Save() to allocate its working array.
	 */
	public int GetMaxLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header )
			+ Serializer.GetStringMaxLength( this.storeId , "")
			+ Serializer.GetIntLength(this.gameNo)
			+ Serializer.GetStringMaxLength( this.language , "");
	}
	
	@Override
	public String GetName() {
		return "ReqPaymentProductInfo";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Accepts offsets from 0 to length minus 1 only; for a 10-byte array, offset 10 throws
		// before any byte is read.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("ReqPaymentProductInfo.Load() - Invalid value of offset");
		}

		// The cast selects Buffer.position(int), which exists on all Java runtimes, instead of the
		// ByteBuffer override of later releases.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position( offset );

		if (this.bSubMessageFlag == false) {
			int nMessageID = byteBuffer.getInt();
			if (ReqPaymentProductInfo.nMsgID != nMessageID) {
				throw new XdrException("ReqPaymentProductInfo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( byteBuffer, this.header);
		// Reading order must match the save order exactly, since the fields carry no tags and a
		// swap would decode gameNo from string bytes.
		this.storeId = Serializer.LoadString( byteBuffer, "");
		this.gameNo = Serializer.LoadInt(byteBuffer);
		this.language = Serializer.LoadString( byteBuffer, "");

		// Number of bytes this message occupied, counted from offset including the ID when it is
		// present.
		return (byteBuffer.position() - offset);
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		// Both this DataInputStream and ByteBuffer read big-endian ints, so bytes from either Save
		// overload can be read by either Load overload.
		DataInputStream dataInputStream = new DataInputStream(in);

		if (this.bSubMessageFlag == false) {
			int nMessageID = dataInputStream.readInt();
			if (ReqPaymentProductInfo.nMsgID != nMessageID) {
				throw new XdrException("ReqPaymentProductInfo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dataInputStream, this.header);
		this.storeId = Serializer.LoadString( dataInputStream, "");
		this.gameNo = Serializer.LoadInt(dataInputStream);
		this.language = Serializer.LoadString( dataInputStream, "");
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);

		if (this.bSubMessageFlag == false) {
			dataOutputStream.writeInt(ReqPaymentProductInfo.nMsgID);
		}

		Serializer.SaveMessage( dataOutputStream, this.header);
		Serializer.SaveString( dataOutputStream, this.storeId, "");
		Serializer.SaveInt(dataOutputStream , this.gameNo);
		Serializer.SaveString( dataOutputStream, this.language, "");
	}

	@Override
	public byte[] Save() throws XdrException {
		// Written into a max-sized array, then trimmed below when the actual strings are shorter
		// than the maximum.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		if (this.bSubMessageFlag == false) {
			byteBuffer.putInt(ReqPaymentProductInfo.nMsgID);
		}

		Serializer.SaveMessage( byteBuffer, this.header);
		Serializer.SaveString( byteBuffer, this.storeId, "");
		Serializer.SaveInt(byteBuffer , this.gameNo);
		Serializer.SaveString( byteBuffer, this.language, "");

		// Returns the array unchanged only when every allocated byte was used; otherwise copies
		// the written prefix so no trailing zero bytes are returned.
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

	private boolean bSubMessageFlag;
}
