package com.ixrorio.hsp.xdr.hsp13.response;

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

/**
 * AnsSetOnline4
 */
public class AnsSetOnline4 implements Message2 {
	/**
	 * Message ID
	 */
	public static final int nMsgID = 37721306;

	/// STRUCTURE
	/// AnsHeader

	public AnsHeader header = new AnsHeader();

	/// STRUCTURE
	/// boolean

	public boolean firstLogin;

	/// STRUCTURE
	/// String

	public String itemDeliveryInfo;

	/**
	 * Sub Message Flag
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Get ID
	 * @return Message ID
	 */
	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Get Length
	 * @return Serialized stream's length int bytes
	 * @exceptions XdrException
	 */
	@Override
	public int GetLength() throws XdrException {
		// Exact saved size: the ID for a root message only, then the header, firstLogin and
		// itemDeliveryInfo. Save and Load must keep this same order.
		return (0
			+ (
				bSubMessageFlag
					? 0
					: Serializer.GetIntLength(nMsgID)
			)
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetBooleanLength(firstLogin)
			+ Serializer.GetStringLength(itemDeliveryInfo , "")
		);
	}

	/**
	 * Get Max Length
	 * @return Serialized stream's max length int bytes
	 * @exceptions XdrException
	 */
	public int GetMaxLength() throws XdrException {
		// Upper bound for Save(). This differs from GetLength only in using the string's maximum
		// length, so it can be larger than what is actually written.
		return (0
			+ (
				bSubMessageFlag
					? 0
					: Serializer.GetIntLength(nMsgID)
			)
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetBooleanLength(firstLogin)
			+ Serializer.GetStringMaxLength(itemDeliveryInfo , "")
		);
	}

	/**
	 * Get Name
	 * @return Message name
	 */
	@Override
	public String GetName() {
		return "AnsSetOnline4";
	}

	/**
	 * Get Sub Message Flag
	 * @return Sub Message Flag
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Load from buffer
	 * @param buffer Stream containing serialized message
	 * @param offset Offset in buffer to deserialization start
	 * @exceptions XdrException
	 * @return Number of bytes successfully deserialized
	 */
	@Override
	public int Load(byte buffer[],int offset)
		throws XdrException, UnsupportedEncodingException {
		// The offset must lie in [0, buffer.length). An empty array, or an offset equal to the
		// length, is rejected before anything is read.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("AnsSetOnline4.Load() - Invalid value of offset");

		// The wrapper shares the caller's array. The cast binds position() to the Buffer method,
		// which exists on every Java release.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(offset);

		// A root message starts with its ID as a big-endian int. If fewer than four bytes remain,
		// BufferUnderflowException is thrown rather than XdrException.
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
			throw new XdrException("AnsSetOnline4.Load() - Invalid message identifier");

		/// STRUCTURE
		/// AnsHeader
		Serializer.LoadMessage(byteBuffer, header);

		/// STRUCTURE
		/// boolean
		firstLogin = Serializer.LoadBoolean(byteBuffer);

		/// STRUCTURE
		/// String
		itemDeliveryInfo = Serializer.LoadString(byteBuffer, "");

		// Bytes consumed, including the string: offset 10 and end position 50 return 40. On a
		// throw, earlier fields may already be set.
		return (byteBuffer.position() - offset);
	}

	/**
	 * Load from stream
	 * @param inputStream Stream containing serialized message
	 * @exceptions IOException, XdrException
	 */
	@Override
	public void Load(InputStream inputStream)
		throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		// The ID check matches the array path. A stream that ends early throws EOFException.
		if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
			throw new XdrException("AnsSetOnline4.Load() - Invalid message identifier");

		/// STRUCTURE
		/// AnsHeader
		Serializer.LoadMessage(dataInputStream, header);

		/// STRUCTURE
		/// boolean
		firstLogin = Serializer.LoadBoolean(dataInputStream);

		/// STRUCTURE
		/// String
		itemDeliveryInfo = Serializer.LoadString(dataInputStream, "");
	}

	/**
	 * Save to stream
	 * @param outputStream Stream where serialized message will be saved
	 * @exceptions IOException, XdrException
	 */
	@Override
	public void Save(OutputStream outputStream)
		throws XdrException, IOException {
		// The wrapper is never closed, so the caller keeps the stream. Ints are written
		// big-endian, matching Load.
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		/**
		 * Save message key type; only if it's root message
		 */
		if (!bSubMessageFlag) dataOutputStream.writeInt(nMsgID);

		/// STRUCTURE
		/// AnsHeader
		Serializer.SaveMessage(dataOutputStream, header);

		/// STRUCTURE
		/// boolean
		Serializer.SaveBoolean(dataOutputStream, firstLogin);

		/// STRUCTURE
		/// String
		Serializer.SaveString(dataOutputStream, itemDeliveryInfo, "");
	}

	/**
	 * Save to byte array
	 * @return byte array
	 * @exceptions XdrException
	 */
	@Override
	public byte[] Save() throws XdrException {
		// Reserves the maximum string size up front, so the string is never cut short by the
		// array.
		byte[] buffer = new byte [GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		/**
		 * Save message key type; only if it's root message
		 */
		if (!bSubMessageFlag) byteBuffer.putInt(nMsgID);

		/// STRUCTURE
		/// AnsHeader
		Serializer.SaveMessage(byteBuffer, header);

		/// STRUCTURE
		/// boolean
		Serializer.SaveBoolean(byteBuffer, firstLogin);

		/// STRUCTURE
		/// String
		Serializer.SaveString(byteBuffer, itemDeliveryInfo, "");

		// The string usually needs less than its maximum, so this trims to the bytes written. For
		// example, 60 reserved and 44 written returns a 44-byte copy.
		if (byteBuffer.position() != buffer.length) {
			byte[] result = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, result, 0, byteBuffer.position());
			return result;
		}
		
		return buffer;
	}

	/**
	 * Set Sub Message Flag
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		// Set this before Load, Save or a length call. It decides whether the ID int is read,
		// written and counted.
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
