/*
 * Serialises a response holding a header and an ItemDeliveryResult2, the only type that differs
 * from the sibling messages. Both the array and stream paths handle, in order, an optional 4-byte
 * message ID, the header and the result. The ID is skipped when the sub message flag is set, which
 * happens when this message is nested inside another. Set the flag before loading or saving,
 * because it changes the byte layout.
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

public class AnsDeliverItem2 implements Message2
{
	/**
	 * The ID is written ahead of the payload and compared on load.
	 */
	public static final int nMsgID = 109302554;
	
	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult2 itemDeliveryResult = new ItemDeliveryResult2();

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
		// The ID size is counted only when the message is not nested, and the parts are added in
		// the same order as the writes. Field order here, in Load and in both Save methods must
		// stay identical.
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(itemDeliveryResult)
			
		;
	}
	
	/**
	 * This is identical to GetLength because neither part reports a separate maximum.
	 */
	public int GetMaxLength() throws XdrException
	{	
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(itemDeliveryResult)
			
		;
	}	
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
	@Override
	public String GetName()
	{
		return "AnsDeliverItem2";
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
		// Valid offsets run from 0 to data.length minus 1. Anything else is refused before a
		// ByteBuffer is built.
		if(offset >= data.length || offset < 0)
			throw new XdrException("AnsDeliverItem2.Load() - Invalid value of offset");

		// Wrapping the whole array keeps absolute positions, so the return value is the final
		// position minus offset.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			// The ID is checked before the fields are touched, so a wrong message leaves header
			// and itemDeliveryResult unchanged.
			if (AnsDeliverItem2.nMsgID != buffer.getInt())
			{
				throw new XdrException("AnsDeliverItem2.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult);

		// For example, starting at offset 0 and ending at position 40 returns 40, the full encoded
		// size.
		return( buffer.position() - offset);
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream in) 
		throws XdrException, IOException
	{
		// The stream form returns nothing, so callers cannot learn how many bytes were read. It
		// reads the same big-endian layout as the array form.
		DataInputStream din = new DataInputStream(in);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			if (AnsDeliverItem2.nMsgID != din.readInt())
			{
				throw new XdrException("AnsDeliverItem2.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(din, header);
		Serializer.LoadMessage(din, itemDeliveryResult);

	}	
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Save(java.io.OutputStream)
	 */
	@Override
	public void Save(OutputStream out) 
		throws XdrException, IOException
	{
		// Nothing is flushed or closed here. Closing out stays the caller's job.
		DataOutputStream dout = new DataOutputStream(out);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			dout.writeInt(AnsDeliverItem2.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(dout, header);
		Serializer.SaveMessage(dout, itemDeliveryResult);

	}	

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() 
		throws XdrException
	{
		
		// The buffer is allocated at GetMaxLength bytes. A write that goes past it would raise a
		// ByteBuffer overflow, not be silently lost.
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			buffer.putInt(AnsDeliverItem2.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult);

		// If the writes stopped short of the allocated size, the unused tail is cut off by copying
		// only the written prefix.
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

		// The flag stays set across later Load and Save calls until it is changed again.
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
