/*
 * Carries a message of two nested parts, a header and an item-delivery result, and converts it to
 * and from bytes through the XDR Serializer. Every method uses the order optional message ID,
 * header, itemDeliveryResult. The private sub-message flag, shared by all of them, decides whether
 * the ID is written and checked. Save() builds its array from GetMaxLength and trims it, and
 * Load(byte[]) returns how many bytes it consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;

/**
 * Message AnsConfirmItems
 */
@SuppressWarnings("unused")
public class AnsConfirmItems implements Message2
{

	/**
	 * MessageID of AnsConfirmItems
	 */
	public static final int nMsgID = 165979562;

	public AnsHeader header;

	/**
	 * Created in the constructor. Load passes this instance to Serializer instead of assigning a
	 * new one.
	 */
	public ItemDeliveryResult itemDeliveryResult;

	/**
	 * skip serialization of the message identifier, when true
	 */
	private boolean bSubMessageFlag = false;


	/**
	 * constructor
	 */
	public AnsConfirmItems()
	{
		// Both parts must exist before any length, Load or Save call, because they are handed
		// straight to Serializer.
		this.header = new AnsHeader();
		this.itemDeliveryResult = new ItemDeliveryResult();
	}

	/**
	 * Get the message-ID of object
	 * @return message-id
	 */
	@Override
	public int GetID()
	{
		return AnsConfirmItems.nMsgID;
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

		// Only the ID length is conditional; both nested lengths are always added below.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetMessageLength(itemDeliveryResult);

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
		// Same as GetLength here, since both parts use GetMessageLength. Save() sizes its array
		// with it.
		int length = 0;

		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetMessageLength(itemDeliveryResult);

		return length;
	}

	/**
	 * Get name of the XDR object
	 * @return XDR object name
	 */
	@Override
	public String GetName()
	{
		return "AnsConfirmItems";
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
		// Negative offsets and offsets at or beyond the end are rejected, so an empty array always
		// fails.
		if ( dwOffset >= stream.length || dwOffset < 0 )
			throw new XdrException("AnsConfirmItems.Load() - Invalid value of offset");

		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(stream);
		buffer.position( dwOffset );

		// With the flag set, no ID bytes are read, and the header starts at dwOffset.
		if ( !this.bSubMessageFlag && AnsConfirmItems.nMsgID != buffer.getInt() )
			throw new XdrException("AnsConfirmItems.Load() - Invalid message identifier");

			Serializer.LoadMessage(buffer, header);
			Serializer.LoadMessage(buffer, itemDeliveryResult);

		// Bytes consumed. For example, offset 12 and final position 48 return 36.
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
		// readInt takes four big-endian bytes and throws EOFException if the stream ends early.
		// The wrapper is never closed, so the caller's stream stays open.
		java.io.DataInputStream mbs = new java.io.DataInputStream(stream);

		if ( !this.bSubMessageFlag && AnsConfirmItems.nMsgID != mbs.readInt() )
			throw new XdrException("AnsConfirmItems.Load() - Invalid message identifier");

			Serializer.LoadMessage(mbs, header);
			Serializer.LoadMessage(mbs, itemDeliveryResult);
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
			Serializer.SaveMessage(mbs, itemDeliveryResult);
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
		// The ID, if written, takes the first four bytes of this array.
		byte[] stream = new byte[GetMaxLength()];

		buffer = java.nio.ByteBuffer.wrap(stream);

		if ( !this.bSubMessageFlag )
			buffer.putInt( nMsgID );

			Serializer.SaveMessage(buffer, header);
			Serializer.SaveMessage(buffer, itemDeliveryResult);

		// Keeps only the written prefix when it is shorter than the allocation; otherwise it
		// returns the original array.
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
		// Writer and reader must agree on this value before Load or Save, because it decides
		// whether an ID precedes the header.
		this.bSubMessageFlag = bSubMessageFlag;
	}


}
