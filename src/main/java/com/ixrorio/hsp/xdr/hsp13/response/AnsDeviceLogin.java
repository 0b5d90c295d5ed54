/*
 * Serialises a login response holding a header, two nested data messages, three strings and a
 * boolean, optionally preceded by a 4-byte message ID. Both Load overloads, both Save overloads
 * and the two length methods walk these fields in one fixed order. Changing that order, or a
 * field's type, in one place breaks the others. The sub message flag, set before any call, decides
 * whether the ID is written and expected. Unlike the simpler responses, the maximum length here
 * can exceed the actual length, so Save() usually trims its buffer.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsDeviceLogin implements Message2
{
	/**
	 * The ID is written first and checked on load.
	 */
	public static final int nMsgID = 245219674;
	
	public AnsHeader header = new AnsHeader();
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	/**
	 * The three string fields and firstLogin have no initialiser. Every Serializer call for a
	 * string passes the same second argument, and those arguments must stay matched across the
	 * length methods, Load and Save.
	 */
	public String extra;
	public String returnMessage;
	public boolean firstLogin;
	public String itemDeliveryInfo;

	// A sub message flag is set to false by default.
	private boolean bSubMessageFlag = false;
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetID()
	 */
	@Override
	public int GetID()
	{
		return nMsgID;
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetLength()
	 */
	@Override
	public int GetLength() throws XdrException
	{	
		// This is the exact size for the current values, summed in write order: optional ID, three
		// nested parts, two strings, the boolean, then the last string.
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(memberData)
			+ Serializer.GetMessageLength(encryptData)
			+ Serializer.GetStringLength(extra,"")
			+ Serializer.GetStringLength(returnMessage,"")
			+ Serializer.GetBooleanLength(firstLogin)
			+ Serializer.GetStringLength(itemDeliveryInfo,"")
			
		;
	}
	
	/**
	 * This differs from GetLength only in the three strings, which use GetStringMaxLength. The
	 * result is therefore an upper bound, and Save() relies on it to size its array.
	 */
	public int GetMaxLength() throws XdrException
	{	
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(memberData)
			+ Serializer.GetMessageLength(encryptData)
			+ Serializer.GetStringMaxLength(extra,"")
			+ Serializer.GetStringMaxLength(returnMessage,"")
			+ Serializer.GetBooleanLength(firstLogin)
			+ Serializer.GetStringMaxLength(itemDeliveryInfo,"")
			
		;
	}	
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
	@Override
	public String GetName()
	{
		return "AnsDeviceLogin";
	}
	/* (non-Javadoc)
	 * @see XDR.Message2#GetSubMessageFlag()
	 */
	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Load(byte[], int)
	 */
	@Override
	public int Load(byte[] data, int offset) 
		throws XdrException, UnsupportedEncodingException
	{
		// Offsets outside 0 to data.length minus 1 throw before anything is read.
		if(offset >= data.length || offset < 0)
			throw new XdrException("AnsDeviceLogin.Load() - Invalid value of offset");

		// The buffer keeps absolute positions from the start of data, so the consumed count comes
		// from the final position.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			// A wrong ID aborts the load while every field still holds its earlier value.
			if (AnsDeviceLogin.nMsgID != buffer.getInt())
			{
				throw new XdrException("AnsDeviceLogin.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(buffer, header);
		// Fields decoded before a later failure stay assigned, so a failed load can leave the
		// object partly updated.
		Serializer.LoadMessage(buffer, memberData);
		Serializer.LoadMessage(buffer, encryptData);
		extra = Serializer.LoadString(buffer,"");
		returnMessage = Serializer.LoadString(buffer,"");
		// The boolean sits between returnMessage and itemDeliveryInfo, and every other method
		// keeps it in that slot.
		firstLogin = Serializer.LoadBoolean(buffer);
		itemDeliveryInfo = Serializer.LoadString(buffer,"");

		// For example, offset 16 with the final position at 216 returns 200, the bytes consumed
		// including the ID.
		return( buffer.position() - offset);
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream in) 
		throws XdrException, IOException
	{
		// This reads the same big-endian layout as the array form but returns no length. A
		// truncated stream ends in an exception partway through the fields.
		DataInputStream din = new DataInputStream(in);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			if (AnsDeviceLogin.nMsgID != din.readInt())
			{
				throw new XdrException("AnsDeviceLogin.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(din, header);
		Serializer.LoadMessage(din, memberData);
		Serializer.LoadMessage(din, encryptData);
		extra = Serializer.LoadString(din,"");
		returnMessage = Serializer.LoadString(din,"");
		firstLogin = Serializer.LoadBoolean(din);
		itemDeliveryInfo = Serializer.LoadString(din,"");

	}	
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Save(java.io.OutputStream)
	 */
	@Override
	public void Save(OutputStream out) 
		throws XdrException, IOException
	{
		// The stream is neither flushed nor closed here, so out stays owned by the caller.
		DataOutputStream dout = new DataOutputStream(out);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			dout.writeInt(AnsDeviceLogin.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(dout, header);
		Serializer.SaveMessage(dout, memberData);
		Serializer.SaveMessage(dout, encryptData);
		Serializer.SaveString(dout,extra,"");
		Serializer.SaveString(dout,returnMessage,"");
		Serializer.SaveBoolean(dout,firstLogin);
		Serializer.SaveString(dout,itemDeliveryInfo,"");

	}	

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() 
		throws XdrException
	{
		
		// Because the string parts are sized by their maximum, this array can be larger than the
		// bytes actually written.
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			buffer.putInt(AnsDeviceLogin.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, memberData);
		Serializer.SaveMessage(buffer, encryptData);
		Serializer.SaveString(buffer,extra,"");
		Serializer.SaveString(buffer,returnMessage,"");
		Serializer.SaveBoolean(buffer,firstLogin);
		Serializer.SaveString(buffer,itemDeliveryInfo,"");

		// Whenever the string bounds exceed the real lengths, only the written prefix is returned.
		// For example, with 120 bytes allocated and 87 written, the result is an 87-byte copy.
		if(buffer.position() != data.length) {
			byte[] rdata = new byte[buffer.position()];
			System.arraycopy(data, 0, rdata, 0, buffer.position());
			return rdata;
		}
		return data;
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#SetSubMessageFlag(boolean)
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{

		// This affects only whether this message's own ID is written and expected. It stays in
		// effect for all later calls.
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
