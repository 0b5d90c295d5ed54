package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Heartbeat request. The wire order is the message ID (left out for a sub-message), then the
 * request header, then extraDataInfo. Load and Save must keep this order.
 */
public class ReqHeartBeat2 implements Message2 {

	public static final int nMsgID = 250525514;
	//request message header
	public ReqHeader header = new ReqHeader();
	public String extraDataInfo;
	
	/**
	 * The flag must match on both sides: with it set, Load also expects no ID, so a mismatch
	 * shifts every later field by four bytes.
	 */
	private boolean bSubMessageFlag = false;//If this flag is true, message id not saved
	
	/**
	 * Get Message ID. Default ID is 250525514
	 * @return this purpose return default value
	 */
	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Get message length
	 * @return message length.
	 */
	@Override
	public int GetLength() throws XdrException {
		int ret = 0;
		if(!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}
		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetStringLength(extraDataInfo, "");
		return ret;
	}

	/**
	 * Save() sizes its buffer with this bound, so it must never be smaller than the bytes actually
	 * written.
	 */
	public int GetMaxLength() throws XdrException
	{
		int ret = 0;
		if(!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}
		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetStringMaxLength(extraDataInfo, "");
		return ret;
	}
	
	/**
	 * Get Message name
	 * @return "ReqHeartBeat2"
	 */
	@Override
	public String GetName() {
		return "ReqHeartBeat2";
	}
	
	/**
	 * Get sub message flag.
	 * @return bSubMessageFlag
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Load this message from byte arrary.
	 * @param buffer byte arrary
	 * @param nOffset offset of byte arrary
	 * @return read buffer length
	 */
	@Override
	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// The offset must be in the range 0 to length-1, so an empty array is always rejected.
		if ( (nOffset >= buffer.length) || (nOffset < 0) )
			throw new XdrException("ReqHeartBeat2.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(nOffset);
		if (!bSubMessageFlag) {
			// ByteBuffer is big-endian by default, which matches the DataOutputStream.writeInt
			// used by Save(OutputStream).
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("ReqHeartBeat2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(byteBuffer, header);
		extraDataInfo = Serializer.LoadString(byteBuffer, "");
		// Returns the bytes consumed. For example, offset 10 ending at position 42 returns 32.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Load this message from input stream.
	 */
	@Override
	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream dataStream = new DataInputStream(stream);
		if (!bSubMessageFlag) {
			if (nMsgID != dataStream.readInt())
				throw new XdrException("ReqHeartBeat2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dataStream, header);
		extraDataInfo = Serializer.LoadString(dataStream, "");
	}

	/**
	 * Save this message to stream.
	 */
	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream dataStream = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			dataStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dataStream, header);
		Serializer.SaveString(dataStream, extraDataInfo, "");
	}
	
	/**
	 * Save this message to byte arrary.
	 * @return byte arrary
	 */
	@Override
	public byte[] Save() throws XdrException {
		byte[] bBuffer = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(bBuffer);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, extraDataInfo, "");
		byte []bySaveBuffer;
		// Trims the buffer to what was written. A 40-byte buffer holding 28 bytes gives a 28-byte
		// copy; an exact fit returns the buffer itself.
		if (bb.position()!=bBuffer.length)
		{
			bySaveBuffer = new byte[bb.position()];
			System.arraycopy(bBuffer, 0, bySaveBuffer, 0, bb.position());
		}
		else
		{
			bySaveBuffer = bBuffer;
		}
		return bySaveBuffer;
	}

	/**
	 * Set sub message flag.
	 * @param flag to set
	 */
	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
