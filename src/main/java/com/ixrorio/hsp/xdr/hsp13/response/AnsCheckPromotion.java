/*
 * Carries a message of a nested header, an int result, two booleans, an int eventType and two
 * nested Promotion parts, and converts it to and from bytes through the XDR Serializer. The wire
 * order is optional ID, header, result, rewardCheck, promoCheck, eventType, promoInfo, rewardInfo,
 * which is not the declaration order. GetLength, GetMaxLength, both Load overloads and both Save
 * overloads each repeat that order and must change together. The private sub-message flag, shared
 * by all of them, decides whether a four-byte ID leads the data.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;

/**
 * Message AnsCheckPromotion
 */
@SuppressWarnings("unused")
public class AnsCheckPromotion implements Message2
{

	/**
	 * MessageID of AnsCheckPromotion
	 */
	public static final int nMsgID = 136783290;

	public AnsHeader header;

	public int eventType;

	public Promotion promoInfo;

	public boolean promoCheck;

	public boolean rewardCheck;

	public Promotion rewardInfo;

	public int result;

	/**
	 * skip serialization of the message identifier, when true
	 */
	private boolean bSubMessageFlag = false;


	/**
	 * constructor
	 */
	public AnsCheckPromotion()
	{
		// promoInfo and rewardInfo are separate objects, so they are loaded and saved
		// independently. All three nested parts must exist before any length, Load or Save call.
		this.header = new AnsHeader();
		this.promoInfo = new Promotion();
		this.rewardInfo = new Promotion();
	}

	/**
	 * Get the message-ID of object
	 * @return message-id
	 */
	@Override
	public int GetID()
	{
		return AnsCheckPromotion.nMsgID;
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

		// Only the next line is conditional; everything after it is always counted.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetIntLength(result);
			// rewardCheck comes before promoCheck on the wire, the reverse of their declaration
			// order, and every method must keep that order.
			length += Serializer.GetBooleanLength(rewardCheck);
			length += Serializer.GetBooleanLength(promoCheck);
			length += Serializer.GetIntLength(eventType);
			length += Serializer.GetMessageLength(promoInfo);
			length += Serializer.GetMessageLength(rewardInfo);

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
		int length = 0;

		// Same sum as GetLength, since no field here has a separate maximum size. Save() uses it
		// to size its array.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetIntLength(result);
			length += Serializer.GetBooleanLength(rewardCheck);
			length += Serializer.GetBooleanLength(promoCheck);
			length += Serializer.GetIntLength(eventType);
			length += Serializer.GetMessageLength(promoInfo);
			length += Serializer.GetMessageLength(rewardInfo);

		return length;
	}

	/**
	 * Get name of the XDR object
	 * @return XDR object name
	 */
	@Override
	public String GetName()
	{
		return "AnsCheckPromotion";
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
		// Negative offsets and offsets at or past the array end are rejected, so an empty array
		// always fails here.
		if ( dwOffset >= stream.length || dwOffset < 0 )
			throw new XdrException("AnsCheckPromotion.Load() - Invalid value of offset");

		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(stream);
		buffer.position( dwOffset );

		// Short-circuit: with the flag set, no ID bytes are consumed and the header begins at
		// dwOffset.
		if ( !this.bSubMessageFlag && AnsCheckPromotion.nMsgID != buffer.getInt() )
			throw new XdrException("AnsCheckPromotion.Load() - Invalid message identifier");

			Serializer.LoadMessage(buffer, header);
			result = Serializer.LoadInt(buffer);
			rewardCheck = Serializer.LoadBoolean(buffer);
			promoCheck = Serializer.LoadBoolean(buffer);
			eventType = Serializer.LoadInt(buffer);
			// The two Promotion parts are read into the instances made by the constructor,
			// promoInfo first, so they cannot be swapped without changing Save too.
			Serializer.LoadMessage(buffer, promoInfo);
			Serializer.LoadMessage(buffer, rewardInfo);

		// Returns the bytes consumed. Example: offset 8 and final position 60 give 52.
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
		// readInt takes four big-endian bytes and throws EOFException on a short stream. The
		// wrapper is never closed, so the caller's stream stays open.
		java.io.DataInputStream mbs = new java.io.DataInputStream(stream);

		if ( !this.bSubMessageFlag && AnsCheckPromotion.nMsgID != mbs.readInt() )
			throw new XdrException("AnsCheckPromotion.Load() - Invalid message identifier");

			Serializer.LoadMessage(mbs, header);
			result = Serializer.LoadInt(mbs);
			rewardCheck = Serializer.LoadBoolean(mbs);
			promoCheck = Serializer.LoadBoolean(mbs);
			eventType = Serializer.LoadInt(mbs);
			Serializer.LoadMessage(mbs, promoInfo);
			Serializer.LoadMessage(mbs, rewardInfo);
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
		// The caller keeps ownership of the stream; it is neither flushed nor closed here.
		java.io.DataOutputStream mbs = new java.io.DataOutputStream(stream);

		if ( !this.bSubMessageFlag )
			mbs.writeInt(nMsgID);

			Serializer.SaveMessage(mbs, header);
			Serializer.SaveInt(mbs, result);
			Serializer.SaveBoolean(mbs, rewardCheck);
			Serializer.SaveBoolean(mbs, promoCheck);
			Serializer.SaveInt(mbs, eventType);
			Serializer.SaveMessage(mbs, promoInfo);
			Serializer.SaveMessage(mbs, rewardInfo);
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
		byte[] stream = new byte[GetMaxLength()];

		buffer = java.nio.ByteBuffer.wrap(stream);

		if ( !this.bSubMessageFlag )
			buffer.putInt( nMsgID );

			Serializer.SaveMessage(buffer, header);
			Serializer.SaveInt(buffer, result);
			Serializer.SaveBoolean(buffer, rewardCheck);
			Serializer.SaveBoolean(buffer, promoCheck);
			Serializer.SaveInt(buffer, eventType);
			Serializer.SaveMessage(buffer, promoInfo);
			Serializer.SaveMessage(buffer, rewardInfo);

		// Returns a trimmed copy when the allocation was larger than what was written; otherwise
		// it returns the allocated array itself.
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
		// Must match between writer and reader and be set before Load or Save, because it moves
		// where the header starts.
		this.bSubMessageFlag = bSubMessageFlag;
	}


}
