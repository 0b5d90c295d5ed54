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
 * Automatic IDP login request. Its body is only the request header, preceded by the ID unless it
 * is a sub-message.
 */
public class ReqLogInIDPAuto implements Message2 {

	public static final int nMsgID = 200136202;
	//request message header
	public ReqHeader header = new ReqHeader();
	
	/**
	 * Load expects the ID only when this flag is false, so sender and receiver must agree on it.
	 */
	private boolean bSubMessageFlag = false;//If this flag is true, message id not saved
	
	/**
	 * Get Message ID. Default ID is 200136202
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
		return ret;
	}

	/**
	 * Save() sizes its buffer with this bound. It must never be smaller than the bytes written.
	 */
	public int GetMaxLength() throws XdrException
	{
		int ret = 0;
		if(!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}
		ret += Serializer.GetMessageLength(header);
		return ret;
	}
	
	/**
	 * Get Message name
	 * @return "ReqLogInIDPAuto"
	 */
	@Override
	public String GetName() {
		return "ReqLogInIDPAuto";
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
	public int Load(byte[] buffer, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// The offset must be in the range 0 to length-1, so an empty array is always rejected.
		if ((nOffset >= buffer.length) || (nOffset < 0))
			throw new XdrException(
					"ReqLogInIDPAuto.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(nOffset);
		if (!bSubMessageFlag) {
			// Big-endian by default, which matches DataOutputStream.writeInt.
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException(
						"ReqLogInIDPAuto.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(byteBuffer, header);
		// Returns the bytes consumed. For example, offset 4 ending at position 30 returns 26.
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
				throw new XdrException(
						"ReqLogInIDPAuto.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dataStream, header);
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
		byte []bySaveBuffer;
		// Trims to the bytes written. An exact fit returns the buffer itself without copying.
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
