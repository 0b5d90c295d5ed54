/*
 * Carries a message of a nested header, an int result, two booleans, ints eventType and
 * promotionType, and two nested Promotion parts, and converts it to and from bytes through the XDR
 * Serializer. Every method walks the same wire order: optional ID, header, result, rewardCheck,
 * promoCheck, eventType, promotionType, promoInfo, rewardInfo. That order differs from the
 * declaration order and is repeated in GetLength, GetMaxLength, both Load overloads and both Save
 * overloads, so they must change together. The private sub-message flag, shared by all of them,
 * decides whether a four-byte ID leads the data.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;

/**
 * Message AnsCheckPromotion2
 */
@SuppressWarnings("unused")
public class AnsCheckPromotion2 implements Message2
{

	/**
	 * MessageID of AnsCheckPromotion2
	 */
	public static final int nMsgID = 59724106;

	public AnsHeader header;

	public int eventType;

	public Promotion promoInfo;

	public boolean promoCheck;

	public boolean rewardCheck;

	public int promotionType;

	public Promotion rewardInfo;

	public int result;

	/**
	 * skip serialization of the message identifier, when true
	 */
	private boolean bSubMessageFlag = false;


	/**
	 * constructor
	 */
	public AnsCheckPromotion2()
	{
		// The header and both Promotion parts must exist before any length, Load or Save call.
		// Load fills these instances rather than replacing them.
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
		return AnsCheckPromotion2.nMsgID;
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

		// Without braces, only the ID length depends on the flag; the lines below always run.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetIntLength(result);
			// rewardCheck precedes promoCheck on the wire, the reverse of their declaration, and
			// every method keeps that order.
			length += Serializer.GetBooleanLength(rewardCheck);
			length += Serializer.GetBooleanLength(promoCheck);
			length += Serializer.GetIntLength(eventType);
			// promotionType sits between eventType and promoInfo on the wire. Moving it in one
			// method alone would shift both Promotion parts out of step.
			length += Serializer.GetIntLength(promotionType);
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

		// Gives the same total as GetLength because no field has a separate maximum. Save() sizes
		// its array with it.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetIntLength(result);
			length += Serializer.GetBooleanLength(rewardCheck);
			length += Serializer.GetBooleanLength(promoCheck);
			length += Serializer.GetIntLength(eventType);
			length += Serializer.GetIntLength(promotionType);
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
		return "AnsCheckPromotion2";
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
		// Offsets below zero or at or past the end throw, so an empty array is always rejected.
		if ( dwOffset >= stream.length || dwOffset < 0 )
			throw new XdrException("AnsCheckPromotion2.Load() - Invalid value of offset");

		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(stream);
		buffer.position( dwOffset );

		// When the flag is set, getInt is skipped by short-circuit, so the header is read starting
		// at dwOffset.
		if ( !this.bSubMessageFlag && AnsCheckPromotion2.nMsgID != buffer.getInt() )
			throw new XdrException("AnsCheckPromotion2.Load() - Invalid message identifier");

			Serializer.LoadMessage(buffer, header);
			result = Serializer.LoadInt(buffer);
			rewardCheck = Serializer.LoadBoolean(buffer);
			promoCheck = Serializer.LoadBoolean(buffer);
			eventType = Serializer.LoadInt(buffer);
			// Read right after eventType, mirroring its position in both Save overloads.
			promotionType = Serializer.LoadInt(buffer);
			Serializer.LoadMessage(buffer, promoInfo);
			Serializer.LoadMessage(buffer, rewardInfo);

		// Bytes consumed since dwOffset. For example, offset 4 and final position 70 give 66.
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
		// readInt reads four big-endian bytes and throws EOFException on a short stream. The
		// wrapper is not closed, so the caller's stream stays open.
		java.io.DataInputStream mbs = new java.io.DataInputStream(stream);

		if ( !this.bSubMessageFlag && AnsCheckPromotion2.nMsgID != mbs.readInt() )
			throw new XdrException("AnsCheckPromotion2.Load() - Invalid message identifier");

			Serializer.LoadMessage(mbs, header);
			result = Serializer.LoadInt(mbs);
			rewardCheck = Serializer.LoadBoolean(mbs);
			promoCheck = Serializer.LoadBoolean(mbs);
			eventType = Serializer.LoadInt(mbs);
			promotionType = Serializer.LoadInt(mbs);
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
		// Nothing is flushed or closed here, so the caller owns the stream.
		java.io.DataOutputStream mbs = new java.io.DataOutputStream(stream);

		if ( !this.bSubMessageFlag )
			mbs.writeInt(nMsgID);

			Serializer.SaveMessage(mbs, header);
			Serializer.SaveInt(mbs, result);
			Serializer.SaveBoolean(mbs, rewardCheck);
			Serializer.SaveBoolean(mbs, promoCheck);
			Serializer.SaveInt(mbs, eventType);
			Serializer.SaveInt(mbs, promotionType);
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
		// Allocated at GetMaxLength and cut down afterwards if fewer bytes were written.
		byte[] stream = new byte[GetMaxLength()];

		buffer = java.nio.ByteBuffer.wrap(stream);

		if ( !this.bSubMessageFlag )
			buffer.putInt( nMsgID );

			Serializer.SaveMessage(buffer, header);
			Serializer.SaveInt(buffer, result);
			Serializer.SaveBoolean(buffer, rewardCheck);
			Serializer.SaveBoolean(buffer, promoCheck);
			Serializer.SaveInt(buffer, eventType);
			Serializer.SaveInt(buffer, promotionType);
			Serializer.SaveMessage(buffer, promoInfo);
			Serializer.SaveMessage(buffer, rewardInfo);

		// Example: with 60 bytes allocated and 52 written, a 52-byte copy is returned; if all 60
		// were written, the original array is returned.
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
		// Set identically on writer and reader before Load or Save, since it decides whether the
		// first four bytes are the ID or the header.
		this.bSubMessageFlag = bSubMessageFlag;
	}


}
