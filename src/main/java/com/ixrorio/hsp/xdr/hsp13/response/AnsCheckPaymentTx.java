/*
 * Carries a message of two nested parts, a header and a payment result, and converts it to and
 * from bytes through the XDR Serializer. Length, load and save all walk the same order: optional
 * message ID, then header, then paymentResult. The private sub-message flag, shared by every
 * method, decides whether the ID is present. Save() sizes its own array with GetMaxLength and
 * trims it, while Load(byte[]) reports how many bytes it consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;

/**
 * Message AnsCheckPaymentTx
 */
@SuppressWarnings("unused")
public class AnsCheckPaymentTx implements Message2
{

	/**
	 * MessageID of AnsCheckPaymentTx
	 */
	public static final int nMsgID = 130448554;

	public AnsHeader header;

	/**
	 * Created in the constructor. Load hands this instance to Serializer rather than assigning a
	 * new one.
	 */
	public PaymentResult paymentResult;

	/**
	 * skip serialization of the message identifier, when true
	 */
	private boolean bSubMessageFlag = false;


	/**
	 * constructor
	 */
	public AnsCheckPaymentTx()
	{
		// Both parts must exist before any length, Load or Save call, because each of those passes
		// them straight to Serializer.
		this.header = new AnsHeader();
		this.paymentResult = new PaymentResult();
	}

	/**
	 * Get the message-ID of object
	 * @return message-id
	 */
	@Override
	public int GetID()
	{
		return AnsCheckPaymentTx.nMsgID;
	}

	/**
	 * Get length of the XDR object
	 * @return serialized length in bytes
	 * @exception XDR.XdrException 
	 */
	@Override
	public int GetLength() throws XdrException
	{
		int length = 0;

		// Only the next line is conditional despite the indentation, so the header and
		// paymentResult lengths are always added. Example: with the flag clear, the sum is the ID
		// length plus both nested lengths.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetMessageLength(paymentResult);

		return length;
	}

	/**
	 * <p>
	 * return maximum size of stream when the object is serialized.
	 * In case of a object that has including arrays or vector
	 * and the inner object is variable length, GetMaxLength() is
	 * differ from object.GetLength().
	 * </p>
	 * @return maximum serialized length in bytes
	 * @exception XDR.XdrException 
	 */
	public int GetMaxLength() throws XdrException
	{
		// Identical to GetLength here, because both parts are measured with GetMessageLength.
		// Save() relies on it to size its array.
		int length = 0;

		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetMessageLength(paymentResult);

		return length;
	}

	/**
	 * Get name of the XDR object
	 * @return XDR object name
	 */
	@Override
	public String GetName()
	{
		return "AnsCheckPaymentTx";
	}

	/**
	 * get flag setting for omitting MessageID
	 * @return boolean
	 */
	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * load memory data (serialized) to internal data
	 * @param stream serialized data
	 * @param dwOffset serialized-data have a offset of value
	 * @return number of bytes read
	 * @exception XDR.XdrException 
	 * @exception java.io.UnsupportedEncodingException 
	 */
	@Override
	public int Load(byte[] stream,  int dwOffset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects negative offsets and any offset at or past the end, so an empty array always
		// fails.
		if ( dwOffset >= stream.length || dwOffset < 0 )
			throw new XdrException("AnsCheckPaymentTx.Load() - Invalid value of offset");

		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(stream);
		buffer.position( dwOffset );

		// With the flag set, the ID is neither read nor checked, and the header is read from
		// dwOffset itself.
		if ( !this.bSubMessageFlag && AnsCheckPaymentTx.nMsgID != buffer.getInt() )
			throw new XdrException("AnsCheckPaymentTx.Load() - Invalid message identifier");

			Serializer.LoadMessage(buffer, header);
			Serializer.LoadMessage(buffer, paymentResult);

		// Bytes consumed from dwOffset. For example, offset 0 and final position 40 give 40.
		return buffer.position() - dwOffset;
	}

	/**
	 * load memory data (serialized) to internal data
	 * @param stream byte-stream
	 * @exception XDR.XdrException 
	 * @exception java.io.IOException 
	 */
	@Override
	public void Load(java.io.InputStream stream) throws XdrException, java.io.IOException
	{
		// readInt takes four big-endian bytes and throws EOFException if the stream ends first.
		// The wrapper is not closed, so the caller's stream stays open.
		java.io.DataInputStream mbs = new java.io.DataInputStream(stream);

		if ( !this.bSubMessageFlag && AnsCheckPaymentTx.nMsgID != mbs.readInt() )
			throw new XdrException("AnsCheckPaymentTx.Load() - Invalid message identifier");

			Serializer.LoadMessage(mbs, header);
			Serializer.LoadMessage(mbs, paymentResult);
	}

	/**
	 * save to memory data (serialized) from internal data
	 * @param stream byte-stream
	 * @exception XDR.XdrException 
	 * @exception java.io.IOException 
	 */
	@Override
	public void Save(java.io.OutputStream stream) throws XdrException, java.io.IOException
	{
		// The stream is neither flushed nor closed here; the caller keeps ownership.
		java.io.DataOutputStream mbs = new java.io.DataOutputStream(stream);

		if ( !this.bSubMessageFlag )
			mbs.writeInt(nMsgID);

			Serializer.SaveMessage(mbs, header);
			Serializer.SaveMessage(mbs, paymentResult);
	}

	/**
	 * save to memory data (serialized) from internal data
	 * @exception XDR.XdrException 
	 * @return byte[]
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		java.nio.ByteBuffer buffer;
		// When the ID is written, it takes four bytes of this array, and the rest holds the two
		// nested parts.
		byte[] stream = new byte[GetMaxLength()];

		buffer = java.nio.ByteBuffer.wrap(stream);

		if ( !this.bSubMessageFlag )
			buffer.putInt( nMsgID );

			Serializer.SaveMessage(buffer, header);
			Serializer.SaveMessage(buffer, paymentResult);

		// Copies only the written prefix when fewer bytes were used than allocated; otherwise it
		// returns the allocated array itself.
		if ( buffer.position() != stream.length ) {
			byte[] vTemp = new byte[ buffer.position() ]; 
			System.arraycopy( stream, 0, vTemp, 0,  buffer.position() );
			stream = vTemp;
		}

		return stream; 
	}

	/**
	 * set flag for omitting MessageID
	 * @param bSubMessageFlag whether omit message-ID
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Changes both the byte count and where the header starts, so it must match between writer
		// and reader and be set before Load or Save.
		this.bSubMessageFlag = bSubMessageFlag;
	}


}
