/*
 * Carries a header plus an ItemDeliveryResult, differing from similar responses only in its
 * message ID. Each Load and Save overload processes, in fixed order, an optional 4-byte ID, the
 * header and the result. The ID is absent when the sub message flag is set, and that flag must be
 * chosen before serialising because it shifts every following byte.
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

public class AnsDeliverItems2 implements Message2
{
	/**
	 * The ID leads the encoding and is verified on load.
	 */
	public static final int nMsgID = 122296826;
	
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
		// The sum follows the write order. Any new field needs matching changes here, in both Load
		// overloads and in both Save overloads.
		return
			// sub message일 경우 메시지 ID의 길이를 더하지 않는다.
			(bSubMessageFlag?0:(Serializer.GetIntLength(nMsgID))) 
			+ Serializer.GetMessageLength(header)
			+ Serializer.GetMessageLength(itemDeliveryResult)
			
		;
	}
	
	/**
	 * This equals GetLength, because neither part has a bound that differs from its current size.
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
		return "AnsDeliverItems2";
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
		// Out-of-range offsets, whether negative or not below data.length, throw before decoding.
		// Too few remaining bytes fail later, in the reads.
		if(offset >= data.length || offset < 0)
			throw new XdrException("AnsDeliverItems2.Load() - Invalid value of offset");

		// Positions stay absolute within data, so subtracting offset at the end yields the
		// consumed size.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			// Rejecting a foreign ID first guarantees the fields are untouched on that failure.
			if (AnsDeliverItems2.nMsgID != buffer.getInt())
			{
				throw new XdrException("AnsDeliverItems2.Load() - Invalid message identifier");
			}
		}

		/* load fixed data fields */
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult);

		// For example, offset 12 and an end position of 52 return 40 bytes consumed.
		return( buffer.position() - offset);
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream in) 
		throws XdrException, IOException
	{
		// This uses the same big-endian field order as the array overload but returns no length. A
		// truncated stream throws from the reads.
		DataInputStream din = new DataInputStream(in);

		/* load the message id */
		if (!this.bSubMessageFlag)
		{
			if (AnsDeliverItems2.nMsgID != din.readInt())
			{
				throw new XdrException("AnsDeliverItems2.Load() - Invalid message identifier");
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
		// The caller still owns out, because it is neither flushed nor closed here.
		DataOutputStream dout = new DataOutputStream(out);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			dout.writeInt(AnsDeliverItems2.nMsgID);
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
		
		// The array is sized by GetMaxLength. Overrunning it would throw, not truncate.
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);

		/* construct the message id */
		if (!this.bSubMessageFlag)
		{
			buffer.putInt(AnsDeliverItems2.nMsgID);
		}

		/* save fixed data fields */
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult);

		// Any unused tail is dropped by copying just the written bytes.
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

		// The flag persists for every later Load and Save on this object.
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
