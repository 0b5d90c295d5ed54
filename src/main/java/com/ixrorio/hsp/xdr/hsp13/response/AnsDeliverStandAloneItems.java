/*
 * Converts a response of a header and an ItemDeliveryResult to and from bytes or streams. All four
 * Load and Save paths keep one order: a 4-byte message ID unless in sub message mode, then header,
 * then itemDeliveryResult. The sub message flag is the only per-object state beyond the fields. It
 * must be set consistently on both sides before any call, since it decides whether the first four
 * bytes are an ID.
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

public class AnsDeliverStandAloneItems implements Message2
{
	/**
	 * This ID identifies the message on the wire.
	 */
	public static final int nMsgID = 18888842;
	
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
		// The ID is counted only outside sub message mode, then the header and result sizes are
		// added in write order. These pieces must match what Save actually emits.
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(itemDeliveryResult)
			
		;
	}
	
	/**
	 * This matches GetLength exactly, since no part reports a separate maximum.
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
		return "AnsDeliverStandAloneItems";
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
		// Offsets from 0 to data.length minus 1 are accepted. Anything else throws before a buffer
		// is created.
		if(offset >= data.length || offset < 0)
			throw new XdrException("AnsDeliverStandAloneItems.Load() - Invalid value of offset");

		// The full array is wrapped and then positioned at offset, so the final position minus
		// offset is the length read.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			// An ID from another message aborts the load before header or result are filled.
			if (AnsDeliverStandAloneItems.nMsgID != buffer.getInt())
			{
				throw new XdrException("AnsDeliverStandAloneItems.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult);

		// For example, offset 8 and a final position of 70 return 62, covering ID and payload.
		return( buffer.position() - offset);
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream in) 
		throws XdrException, IOException
	{
		// This reads the same big-endian sequence as the array form but yields no byte count.
		// Missing bytes show up as an exception from the reads.
		DataInputStream din = new DataInputStream(in);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			if (AnsDeliverStandAloneItems.nMsgID != din.readInt())
			{
				throw new XdrException("AnsDeliverStandAloneItems.Load() - Invalid message identifier");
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
		// This does not flush or close out; the caller does that.
		DataOutputStream dout = new DataOutputStream(out);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			dout.writeInt(AnsDeliverStandAloneItems.nMsgID);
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
		
		// The buffer is allocated at GetMaxLength and written big-endian, identical to the stream
		// output.
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			buffer.putInt(AnsDeliverStandAloneItems.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult);

		// A result shorter than the allocation is copied out at its written length, so no padding
		// is returned.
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

		// The flag only changes ID handling for this object and stays in effect until set again.
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
