/*
 * Encodes and decodes one response made of a header followed by an item delivery result, to and
 * from a byte array or a stream. Every path uses the same sequence: a 4-byte message ID, then
 * header, then itemDeliveryResult. The ID is left out when the sub message flag is set. That flag
 * is the only state shared between calls, so it must be set before Load or Save, and must match
 * what the sender used.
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

public class AnsDeliverItem implements Message2
{
	/**
	 * This ID is written first and checked on load.
	 */
	public static final int nMsgID = 247663962;
	
	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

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
		// The sizes are summed in the order Save writes the fields. A field added here but not to
		// Load and both Save methods would make the size disagree with the bytes.
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(itemDeliveryResult)
			
		;
	}
	
	/**
	 * No field here has a separate maximum, so this returns the same value as GetLength. Save()
	 * uses it to size its array.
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
		return "AnsDeliverItem";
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
		// Negative offsets and offsets at or past the end are rejected before any read. An
		// in-range offset with too few bytes left fails later, inside the ByteBuffer reads.
		if(offset >= data.length || offset < 0)
			throw new XdrException("AnsDeliverItem.Load() - Invalid value of offset");

		// The whole array is wrapped and the position is moved to offset, so the consumed count
		// can later be taken from the position.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			// A mismatch means the bytes belong to another message. Nothing has been loaded into
			// the fields yet at this point.
			if (AnsDeliverItem.nMsgID != buffer.getInt())
			{
				throw new XdrException("AnsDeliverItem.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult);

		// Returns the bytes consumed, including the ID. For example, offset 10 with reading ending
		// at position 58 returns 48, which the caller adds to offset to reach the next data.
		return( buffer.position() - offset);
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream in) 
		throws XdrException, IOException
	{
		// The ID is read big-endian, the same order ByteBuffer uses by default in the array form.
		// No count is returned here, and a short stream ends in an exception from the reads.
		DataInputStream din = new DataInputStream(in);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			if (AnsDeliverItem.nMsgID != din.readInt())
			{
				throw new XdrException("AnsDeliverItem.Load() - Invalid message identifier");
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
		// The wrapper is neither flushed nor closed, so the caller keeps ownership of out.
		DataOutputStream dout = new DataOutputStream(out);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			dout.writeInt(AnsDeliverItem.nMsgID);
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
		
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			buffer.putInt(AnsDeliverItem.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult);

		// When fewer bytes were written than allocated, only the written prefix is returned, so
		// the result is never padded.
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

		// This sets only this message's own flag. It decides whether the ID is written and
		// expected.
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
