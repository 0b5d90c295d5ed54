/*
 * Carries a message made of a nested header, nested member data, three int fields and three
 * strings, and converts it to and from bytes through the XDR Serializer. Every method walks the
 * fields in one fixed wire order: optional message ID, header, memberData, loginStatus,
 * loginTypeRecommendedByServer, lastLoggedInIDPCode, lastLoggedInIDPUserID, defaultNickname,
 * returnMessage. That order differs from the declaration order and is repeated in GetLength,
 * GetMaxLength, both Load overloads and both Save overloads, so they must change together. The
 * private sub-message flag, shared by all of them, decides whether a four-byte ID leads the data,
 * and writer and reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;

/**
 * Message AnsCheckLoginStatus
 */
@SuppressWarnings("unused")
public class AnsCheckLoginStatus implements Message2
{

	/**
	 * MessageID of AnsCheckLoginStatus
	 */
	public static final int nMsgID = 242268922;

	/**
	 * Load hands this existing instance to Serializer rather than assigning the field, so the
	 * object made in the constructor is the one that receives loaded data.
	 */
	public AnsHeader header;

	public String lastLoggedInIDPUserID;

	public String defaultNickname;

	public String returnMessage;

	public int loginTypeRecommendedByServer;

	public int loginStatus;

	public LoginAnsMemberData memberData;

	public int lastLoggedInIDPCode;

	/**
	 * skip serialization of the message identifier, when true
	 */
	private boolean bSubMessageFlag = false;


	/**
	 * constructor
	 */
	public AnsCheckLoginStatus()
	{
		// Both nested messages must exist before any length, Load or Save call, because those
		// methods pass them straight to Serializer.
		this.header = new AnsHeader();
		this.memberData = new LoginAnsMemberData();
	}

	/**
	 * Get the message-ID of object
	 * @return message-id
	 */
	@Override
	public int GetID()
	{
		return AnsCheckLoginStatus.nMsgID;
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

		// Without braces only the next line depends on the flag, and the indented lines below
		// always run. Example: with the flag set, the total is just header, member data, three
		// ints and three strings.
		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetMessageLength(memberData);
			length += Serializer.GetIntLength(loginStatus);
			length += Serializer.GetIntLength(loginTypeRecommendedByServer);
			length += Serializer.GetIntLength(lastLoggedInIDPCode);
			// Strings are measured last, matching the order in which Save writes them.
			length += Serializer.GetStringLength(lastLoggedInIDPUserID,"");
			length += Serializer.GetStringLength(defaultNickname,"");
			length += Serializer.GetStringLength(returnMessage,"");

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
		// Same sum as GetLength except that strings use their maximum sizes. Save() allocates this
		// many bytes before writing and trims the unused tail afterwards.
		int length = 0;

		if ( !this.bSubMessageFlag )
			length += Serializer.GetIntLength(nMsgID);

			length += Serializer.GetMessageLength(header);
			length += Serializer.GetMessageLength(memberData);
			length += Serializer.GetIntLength(loginStatus);
			length += Serializer.GetIntLength(loginTypeRecommendedByServer);
			length += Serializer.GetIntLength(lastLoggedInIDPCode);
			length += Serializer.GetStringMaxLength(lastLoggedInIDPUserID,"");
			length += Serializer.GetStringMaxLength(defaultNickname,"");
			length += Serializer.GetStringMaxLength(returnMessage,"");

		return length;
	}

	/**
	 * Get name of the XDR object
	 * @return XDR object name
	 */
	@Override
	public String GetName()
	{
		return "AnsCheckLoginStatus";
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
		// An offset equal to the array length is also rejected, so an empty array always fails
		// here, even with the flag set.
		if ( dwOffset >= stream.length || dwOffset < 0 )
			throw new XdrException("AnsCheckLoginStatus.Load() - Invalid value of offset");

		// wrap shares the caller's array, so reads come straight from it, in ByteBuffer's default
		// big-endian order.
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(stream);
		buffer.position( dwOffset );

		// Short-circuit: with the flag set, getInt is never called, so no ID bytes are consumed
		// and reading starts at the header.
		if ( !this.bSubMessageFlag && AnsCheckLoginStatus.nMsgID != buffer.getInt() )
			throw new XdrException("AnsCheckLoginStatus.Load() - Invalid message identifier");

			// Read order must mirror Save exactly; swapping any two lines would shift every later
			// field.
			Serializer.LoadMessage(buffer, header);
			Serializer.LoadMessage(buffer, memberData);
			loginStatus = Serializer.LoadInt(buffer);
			loginTypeRecommendedByServer = Serializer.LoadInt(buffer);
			lastLoggedInIDPCode = Serializer.LoadInt(buffer);
			lastLoggedInIDPUserID = Serializer.LoadString(buffer,"");
			defaultNickname = Serializer.LoadString(buffer,"");
			returnMessage = Serializer.LoadString(buffer,"");

		// Returns the bytes consumed, not the end position. Example: offset 10 and final position
		// 74 return 64, which a caller can add to the offset to reach what follows.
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
		// The wrapper is not closed, so the caller's stream stays open. readInt takes four
		// big-endian bytes and throws EOFException if the stream ends first.
		java.io.DataInputStream mbs = new java.io.DataInputStream(stream);

		if ( !this.bSubMessageFlag && AnsCheckLoginStatus.nMsgID != mbs.readInt() )
			throw new XdrException("AnsCheckLoginStatus.Load() - Invalid message identifier");

			Serializer.LoadMessage(mbs, header);
			Serializer.LoadMessage(mbs, memberData);
			loginStatus = Serializer.LoadInt(mbs);
			loginTypeRecommendedByServer = Serializer.LoadInt(mbs);
			lastLoggedInIDPCode = Serializer.LoadInt(mbs);
			lastLoggedInIDPUserID = Serializer.LoadString(mbs,"");
			defaultNickname = Serializer.LoadString(mbs,"");
			returnMessage = Serializer.LoadString(mbs,"");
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
		// The stream is neither flushed nor closed here, so the caller keeps ownership of it.
		java.io.DataOutputStream mbs = new java.io.DataOutputStream(stream);

		if ( !this.bSubMessageFlag )
			mbs.writeInt(nMsgID);

			Serializer.SaveMessage(mbs, header);
			Serializer.SaveMessage(mbs, memberData);
			Serializer.SaveInt(mbs, loginStatus);
			Serializer.SaveInt(mbs, loginTypeRecommendedByServer);
			Serializer.SaveInt(mbs, lastLoggedInIDPCode);
			Serializer.SaveString(mbs, lastLoggedInIDPUserID,"");
			Serializer.SaveString(mbs, defaultNickname,"");
			Serializer.SaveString(mbs, returnMessage,"");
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
		// Sized with GetMaxLength so that strings at their largest still fit.
		byte[] stream = new byte[GetMaxLength()];

		buffer = java.nio.ByteBuffer.wrap(stream);

		if ( !this.bSubMessageFlag )
			buffer.putInt( nMsgID );

			Serializer.SaveMessage(buffer, header);
			Serializer.SaveMessage(buffer, memberData);
			Serializer.SaveInt(buffer, loginStatus);
			Serializer.SaveInt(buffer, loginTypeRecommendedByServer);
			Serializer.SaveInt(buffer, lastLoggedInIDPCode);
			Serializer.SaveString(buffer, lastLoggedInIDPUserID,"");
			Serializer.SaveString(buffer, defaultNickname,"");
			Serializer.SaveString(buffer, returnMessage,"");

		// Trims to the bytes actually written. Example: a 90-byte allocation with 76 bytes used
		// yields a new 76-byte array; when the two match, the allocated array is returned as is.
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
		// Set this before Load or Save, and to the same value on both sides, since it changes both
		// the byte count and where the header starts.
		this.bSubMessageFlag = bSubMessageFlag;
	}


}
