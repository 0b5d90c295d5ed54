/*
 * Holds a request made of a header, a game number, a member number and a list of nested messages,
 * and converts it to and from bytes through Serializer. The list is written as a count followed by
 * each element as a whole message. Load clears the list and rebuilds it from new
 * AdditionalSocialData objects. The wire order is the ID (unless bSubMessageFlag is set), then
 * header, gameNo, memberNo, the count and the elements. Both Save methods, both Load methods and
 * both length methods follow this order and must stay in step.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqSetAdditionalSocialData implements Message2 
{
	public final static int nMsgID = 134510666;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	/**
	 * Raw Vector, so any object can be added. However, the length and Save methods throw
	 * XdrException for an element that does not implement Message2.
	 */
	public Vector additionalSocialDataList = new Vector();
	
	/**
	 * When true, the ID prefix is skipped in the length sums, Save and Load, so both sides must
	 * set it alike.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqSetAdditionalSocialData()
	{
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public int GetLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetIntLength(gameNo);
		result += Serializer.GetLongLength(memberNo);
		
		// Adds 4 for the element count written ahead of the elements, so an empty list still
		// contributes 4 bytes.
		result += 4;
		for(int i=0; i<additionalSocialDataList.size(); i++)
		{
			Object o = additionalSocialDataList.elementAt(i);
			// Each element is sized as a whole message; a non-message element aborts the sum with
			// XdrException.
			if(o instanceof Message2)
			{
				Message2 element = (Message2)o;
				result += Serializer.GetMessageLength(element);
			}
			else
				throw new XdrException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return result;
	}
	
	/**
	 * Gives the same sum as GetLength because every part, the elements included, is sized the same
	 * way. Save() allocates its buffer from this total.
	 */
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetIntLength(gameNo);
		result += Serializer.GetLongLength(memberNo);
		
		result += 4;
		for(int i=0; i<additionalSocialDataList.size(); i++)
		{
			Object o = additionalSocialDataList.elementAt(i);
			if(o instanceof Message2)
			{
				Message2 element = (Message2)o;
				result += Serializer.GetMessageLength(element);
			}
			else
				throw new XdrException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return result;
	}
	
	public String GetName() { return "ReqSetAdditionalSocialData"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Accepts offsets from 0 to buf.length - 1; anything else throws before any field changes.
		if(offset >= buf.length || offset < 0)
			throw new XdrException("ReqSetAdditionalSocialData.Load() - Invalid value of offset");
		
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		((Buffer) bfBuffer).position(offset);
		if(!bSubMessageFlag)
		{
			if(nMsgID != bfBuffer.getInt())
				throw new XdrException("ReqSetAdditionalSocialData.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bfBuffer, header);
		// gameNo comes before memberNo here, matching the order both Save methods write; swapping
		// one side would shift every later field.
		gameNo = Serializer.LoadInt(bfBuffer);
		memberNo = Serializer.LoadLong(bfBuffer);
		// Cleared first so that loading twice into the same object does not keep the earlier
		// elements.
		additionalSocialDataList.clear();
		// The count comes from the data itself; zero or a negative value leaves the list empty.
		int additionalSocialDataListLength = Serializer.LoadInt(bfBuffer);
		for(int i = 0; i < additionalSocialDataListLength; i++)
		{
			// Every element is decoded as AdditionalSocialData, whatever concrete types the
			// sender's list held.
			AdditionalSocialData element = new AdditionalSocialData();
			Serializer.LoadMessage(bfBuffer, element);
			additionalSocialDataList.addElement(element);
		}
		
		// Bytes consumed from offset, e.g. offset 0 and an end position of 60 gives 60.
		return (bfBuffer.position() - offset);
	}
	
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream dInput = new DataInputStream(in);
		
		// Fields are assigned in read order, so an exception partway leaves earlier fields updated
		// and later ones unchanged.
		if(!bSubMessageFlag)
		{
			if(nMsgID != dInput.readInt())
				throw new XdrException("ReqSetAdditionalSocialData.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dInput, header);
		gameNo = Serializer.LoadInt(dInput);
		memberNo = Serializer.LoadLong(dInput);
		additionalSocialDataList.clear();
		int additionalSocialDataListLength = Serializer.LoadInt(dInput);
		for(int i = 0; i < additionalSocialDataListLength; i++)
		{
			AdditionalSocialData element = new AdditionalSocialData();
			Serializer.LoadMessage(dInput, element);
			additionalSocialDataList.addElement(element);
		}
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dOutput = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dOutput.writeInt(nMsgID);
		
		Serializer.SaveMessage(dOutput, header);
		Serializer.SaveInt(dOutput, gameNo);
		Serializer.SaveLong(dOutput, memberNo);
		
		// The count is taken from size() now. The loop below must then write exactly that many
		// elements, or the reader will misread what follows.
		Serializer.SaveInt(dOutput, additionalSocialDataList.size());
		for(int i=0; i<additionalSocialDataList.size(); i++)
		{
			Object o = additionalSocialDataList.elementAt(i);
			// A non-Message2 element throws after earlier bytes have already gone to the stream,
			// leaving it partly written.
			if(o instanceof Message2)
			{
				Message2 element = (Message2)o;
				Serializer.SaveMessage(dOutput, element);
			}
			else
				throw new XdrException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}
	
	public byte[] Save() throws XdrException
	{
		// Allocated at the computed maximum, then trimmed below to the written size.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		
		if(!bSubMessageFlag)
			bfBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(bfBuffer, header);
		Serializer.SaveInt(bfBuffer, gameNo);
		Serializer.SaveLong(bfBuffer, memberNo);
		
		Serializer.SaveInt(bfBuffer, additionalSocialDataList.size());
		for(int i=0; i<additionalSocialDataList.size(); i++)
		{
			Object o = additionalSocialDataList.elementAt(i);
			if(o instanceof Message2)
			{
				Message2 element = (Message2)o;
				Serializer.SaveMessage(bfBuffer, element);
			}
			else
				throw new XdrException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		byte[] result = null;
		// When the written size equals the allocation, the array is returned without copying.
		if(bfBuffer.position() != buf.length)
		{
			result = new byte[bfBuffer.position()];
			System.arraycopy(buf, 0, result, 0, bfBuffer.position());
		}
		else
			result = buf;
		
		return result;
	}
	
	public void SetSubMessageFlag(boolean flag) { this.bSubMessageFlag = flag; }
}
