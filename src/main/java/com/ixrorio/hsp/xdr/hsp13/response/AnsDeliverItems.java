/*
 * Reads and writes a response carrying a header and an ItemDeliveryResult, behind a 4-byte message
 * ID. The ID is omitted in sub message mode. Load and Save exist for both byte arrays and streams,
 * and all of them walk the fields in the same order: ID check or write, header, then result.
 * Because the sub message flag changes the layout, both ends must agree on it before any call.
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

public class AnsDeliverItems implements Message2
{
	/**
	 * The ID is checked on load and written on save.
	 */
	public static final int nMsgID = 78552570;
	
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
		// The encoded size is the ID size, when the message is not a sub message, plus both parts,
		// in write order.
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(itemDeliveryResult)
			
		;
	}
	
	/**
	 * This always returns the same total as GetLength, since nothing here reports a larger bound.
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
		return "AnsDeliverItems";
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
		// An offset of 0 up to data.length minus 1 passes. Any other offset throws before reading
		// starts.
		if(offset >= data.length || offset < 0)
			throw new XdrException("AnsDeliverItems.Load() - Invalid value of offset");

		// Calling position through Buffer keeps absolute indexing into data, which the
		// consumed-byte count relies on.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			// An ID that differs stops the load before any field is filled.
			if (AnsDeliverItems.nMsgID != buffer.getInt())
			{
				throw new XdrException("AnsDeliverItems.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult);

		// Gives the number of bytes consumed from offset, including the ID. For example, offset 4
		// with a final position of 30 gives 26.
		return( buffer.position() - offset);
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream in) 
		throws XdrException, IOException
	{
		// This reads the same big-endian layout as the array overload but reports no length.
		// Running out of input surfaces as an exception from the underlying reads.
		DataInputStream din = new DataInputStream(in);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			if (AnsDeliverItems.nMsgID != din.readInt())
			{
				throw new XdrException("AnsDeliverItems.Load() - Invalid message identifier");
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
		// The stream is not flushed or closed, so the caller keeps control of out.
		DataOutputStream dout = new DataOutputStream(out);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			dout.writeInt(AnsDeliverItems.nMsgID);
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
		
		// ByteBuffer writes big-endian by default, so these bytes match what Save(OutputStream)
		// produces.
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			buffer.putInt(AnsDeliverItems.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult);

		// Only the written prefix is returned whenever it is shorter than the allocation.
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

		// This affects only this object's ID handling. The nested header and result are not
		// touched.
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
