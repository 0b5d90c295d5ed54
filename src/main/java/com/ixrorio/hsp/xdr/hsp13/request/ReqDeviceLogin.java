/*
 * Converts a device login request to and from a binary form and computes that form's size in
 * bytes. Whenever the sub-message flag is clear, the layout is a message ID, the header, the
 * common login data, a count of String pairs followed by each key and its value, and then the
 * endpoint and extraDataInfo strings. The two Load methods read the same order from a byte array
 * or from a stream. The two Save methods write it, and the byte-array Save allocates its buffer
 * from GetMaxLength. Load rejects input whose leading ID does not match.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqDeviceLogin implements Message2 {
	/**
	 * Written first by both Save methods and compared on load, so bytes that belong to another
	 * message type fail with an XdrException instead of being parsed.
	 */
	public static final int nMsgID = 244626666;

	public ReqHeader header;
	public LoginReqCommonData commonData;
	/**
	 * Raw map whose keys and values must all be Strings. Every size and save pass checks this, and
	 * Load fills the map only with String pairs.
	 */
	public HashMap biData;
	public String endpoint;
	public String extraDataInfo;

	/**
	 * When true, the 4-byte ID is left out of the size, load and save paths alike, so the writer
	 * and the reader must set the same value.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * The header, commonData and biData are created here so that sizing and saving work on a new
	 * instance. endpoint and extraDataInfo stay null until they are assigned or loaded.
	 */
	public ReqDeviceLogin () {
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		biData = new HashMap();
	}

	@Override
	public int GetID () {
		return nMsgID;
	}

	@Override
	public int GetLength () throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);

		// entry count of biData
		nLength += 4;

		// Keys are copied into a Vector and each value is looked up by its key. A null key, a null
		// value or any non-String entry fails the instanceof test and throws.
		Vector vKeys = new Vector(biData.keySet());
		for (int iFor=0; iFor<vKeys.size(); ++iFor) {
			Object objKey = vKeys.elementAt(iFor);
			Object objValue = biData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XdrException("ReqDeviceLogin.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringLength((String)objKey, "");


			if (!(objValue instanceof String)) {
				throw new XdrException("ReqDeviceLogin.GetLength() - Invalid value type. Value must be String.");
			}

			nLength += Serializer.GetStringLength((String)objValue, "");

		}

		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(extraDataInfo, "");

		return nLength;
	}

	/**
	 * Follows the same path as GetLength but uses the maximum string lengths. The byte-array Save
	 * sizes its scratch buffer from this value and trims it afterwards.
	 */
	public int GetMaxLength () throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);

		// entry count of biData
		nLength += 4;

		Vector vKeys = new Vector(biData.keySet());
		for (int iFor=0; iFor<vKeys.size(); ++iFor) {
			Object objKey = vKeys.elementAt(iFor);
			Object objValue = biData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XdrException("ReqDeviceLogin.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringMaxLength((String)objKey, "");


			if (!(objValue instanceof String)) {
				throw new XdrException("ReqDeviceLogin.GetLength() - Invalid value type. Value must be String.");
			}

			nLength += Serializer.GetStringMaxLength((String)objValue, "");

		}

		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(extraDataInfo, "");

		return nLength;
	}

	@Override
	public String GetName () {
		return "ReqDeviceLogin";
	}

	@Override
	public boolean GetSubMessageFlag () {
		return bSubMessageFlag;
	}

	@Override
	public int Load (byte[] byBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// The offset must lie in the range from 0 to length - 1. An empty array, or an offset
		// equal to the length, is therefore always rejected.
		if (nOffset >= byBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDeviceLogin.Load() - Invalid value of offset");
		}

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		((Buffer) nByteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			// Reads 4 big-endian bytes, which is ByteBuffer's default order. If fewer than 4 bytes
			// remain, a BufferUnderflowException is thrown.
			int nMsgIDCheck = nByteBuffer.getInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDeviceLogin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(nByteBuffer, header);
		Serializer.LoadMessage(nByteBuffer, commonData);
		// Clearing stops entries from an earlier load from lingering. A repeated key overwrites
		// its earlier value, so the map can end up smaller than the count. A count of zero or
		// below leaves the map empty.
		biData.clear();
		int iFor = 0;
		int nInfiniteLoop;

		for ( iFor=0, nInfiniteLoop=Serializer.LoadInt(nByteBuffer); iFor<nInfiniteLoop; iFor++ ) {

			String key = Serializer.LoadString(nByteBuffer, "");
			String value = Serializer.LoadString(nByteBuffer, "");
			biData.put(key, value);
		}

		endpoint = Serializer.LoadString(nByteBuffer, "");
		extraDataInfo = Serializer.LoadString(nByteBuffer, "");

		// Returns the number of bytes consumed, not the end position. For example, with nOffset 16
		// and a final position of 60, this returns 44.
		return nByteBuffer.position() - nOffset;
	}

	@Override
	public void Load (InputStream objIn) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(objIn);

		if (!bSubMessageFlag) {
			int nMsgIDCheck = dis.readInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDeviceLogin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
		biData.clear();
		int iFor = 0;
		int nInfiniteLoop;

		// The count is read once, before the first iteration, and a stream that ends early fails
		// inside the Serializer reads.
		for ( iFor=0, nInfiniteLoop=Serializer.LoadInt(dis); iFor<nInfiniteLoop; iFor++ ) {

			String key = Serializer.LoadString(dis, "");
			String value = Serializer.LoadString(dis, "");
			biData.put(key, value);
		}

		endpoint = Serializer.LoadString(dis, "");
		extraDataInfo = Serializer.LoadString(dis, "");
	}

	@Override
	public void Save (OutputStream objOut) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(objOut);
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		{
			int iFor=0;
			Vector vKeys = new Vector(biData.keySet());
			// The count comes from the same snapshot the loop walks. Pairs are written in HashMap
			// iteration order, which is unspecified, but Load rebuilds a map, so the order does
			// not affect the result.
			Serializer.SaveInt(dos, vKeys.size());
			for (iFor=0; iFor<vKeys.size(); ++iFor) {
				Object objKey = vKeys.elementAt(iFor);
				Object objValue = biData.get(objKey);

				// A bad entry throws after the ID, header, commonData and count have already gone
				// to the stream, so the stream is left holding a partial message.
				if (!(objKey instanceof String)) {
					throw new XdrException("ReqDeviceLogin.Save() - Invalid key type. Key must be String.");
				}

				Serializer.SaveString(dos, (String)objKey, "");


				if (!(objValue instanceof String)) {
					throw new XdrException("ReqDeviceLogin.Save() - Invalid value type. Value must be String.");
				}

				Serializer.SaveString(dos, (String)objValue, "");

			}

		}
		Serializer.SaveString(dos, endpoint, "");
		Serializer.SaveString(dos, extraDataInfo, "");

	}

	@Override
	public byte[] Save () throws XdrException {
		byte[] byBuffer;

		// Sized for the worst case so that one pass can write everything. The extra space is cut
		// off below.
		byBuffer = new byte[GetMaxLength()];

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		if (!bSubMessageFlag) {
			nByteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(nByteBuffer, header);
		Serializer.SaveMessage(nByteBuffer, commonData);
		{
			int iFor=0;
			Vector vKeys = new Vector(biData.keySet());
			Serializer.SaveInt(nByteBuffer, vKeys.size());
			for (iFor=0; iFor<vKeys.size(); ++iFor) {
				Object objKey = vKeys.elementAt(iFor);
				Object objValue = biData.get(objKey);

				if (!(objKey instanceof String)) {
					throw new XdrException("ReqDeviceLogin.Save() - Invalid key type. Key must be String.");
				}

				Serializer.SaveString(nByteBuffer, (String)objKey, "");


				if (!(objValue instanceof String)) {
					throw new XdrException("ReqDeviceLogin.Save() - Invalid value type. Value must be String.");
				}

				Serializer.SaveString(nByteBuffer, (String)objValue, "");

			}

		}
		Serializer.SaveString(nByteBuffer, endpoint, "");
		Serializer.SaveString(nByteBuffer, extraDataInfo, "");

		// The array is returned as it is only if the writes filled it exactly. Otherwise, if the
		// maximum is 120 and 100 bytes were written, the first 100 bytes are copied into a new
		// array.
		if (nByteBuffer.position() == byBuffer.length) {
			return byBuffer;
		} else {
			byte[] newBuffer = new byte[nByteBuffer.position()];

			System.arraycopy(byBuffer, 0, newBuffer, 0, nByteBuffer.position());

			return newBuffer;
		}
	}

	@Override
	public void SetSubMessageFlag (boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
