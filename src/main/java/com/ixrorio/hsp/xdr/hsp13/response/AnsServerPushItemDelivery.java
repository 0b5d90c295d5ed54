/*
 * Reads and writes a response message that holds an AnsHeader plus gameNo, senderMemberNo,
 * receiverMemberNo, itemGiveDetailSequence, itemId, quantity, requestReasonCode and remark. Load
 * reads a leading 4-byte ID (unless the sub-message flag is set), checks it against nMsgID, and
 * then reads every field in declaration order. Save writes them in that same order, and GetLength
 * and GetMaxLength add up the same sequence. The field order is the wire layout, so adding or
 * moving a field means changing all six methods together.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AnsServerPushItemDelivery implements Message2 {
	public static final int nMsgID = 0x0e727e1a;
	public AnsServerPushItemDelivery() 
	{
		this.header = new AnsHeader();
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	/**
	 * Fields from here on are declared in the exact order every Load, Save and length method
	 * handles them.
	 */
	public int gameNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public long itemGiveDetailSequence;
	public String itemId;
	public int quantity;
	public int requestReasonCode;
	public String remark;
	
	public int GetID() 
	{ 
		return nMsgID; 
	}
	
	public int Load(byte[] _buffer, int offset) 
	throws XdrException, UnsupportedEncodingException
	{
		// The offset must satisfy 0 <= offset < length; otherwise this throws before the buffer is
		// wrapped.
		if(offset >= _buffer.length || offset < 0)
		{
			throw new XdrException("AnsServerPushItemDelivery.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(_buffer);
		buffer.position(offset);
		
		// With the flag set, no ID is expected, so the header starts exactly at offset.
		if(!bSubMessageFlag) 
		{
			int nID = buffer.getInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		// Each load advances the buffer position, so fields must be read in exactly this sequence;
		// swapping the quantity and requestReasonCode reads would silently exchange their values,
		// since both are ints.
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		senderMemberNo = Serializer.LoadLong(buffer);
		receiverMemberNo = Serializer.LoadLong(buffer);
		itemGiveDetailSequence = Serializer.LoadLong(buffer);
		itemId = Serializer.LoadString(buffer, "");
		quantity = Serializer.LoadInt(buffer);
		requestReasonCode = Serializer.LoadInt(buffer);
		remark = Serializer.LoadString(buffer, "");
		
		// Total bytes consumed from offset, which counts the 4-byte ID only when the flag is
		// clear.
		return buffer.position() - offset;

	}
	
	public void Load(InputStream stream) 
	throws XdrException, IOException 
	{
		DataInputStream is = new DataInputStream(stream);
		
		if(!bSubMessageFlag) 
		{
			// readInt takes 4 big-endian bytes and throws EOFException if the stream ends first.
			int nID = is.readInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(is, header);
		gameNo = Serializer.LoadInt(is);
		senderMemberNo = Serializer.LoadLong(is);
		receiverMemberNo = Serializer.LoadLong(is);
		itemGiveDetailSequence = Serializer.LoadLong(is);
		itemId = Serializer.LoadString(is, "");
		quantity = Serializer.LoadInt(is);
		requestReasonCode = Serializer.LoadInt(is);
		remark = Serializer.LoadString(is, "");
		

	}
	
	public void Save(OutputStream stream) 
	throws XdrException, IOException  
	{
		DataOutputStream os = new DataOutputStream(stream);
		
		if(!bSubMessageFlag) {
			os.writeInt(nMsgID);
		}
		
		// Writes straight through the DataOutputStream without flushing it, so flushing the
		// caller's stream is left to the caller.
		Serializer.SaveMessage(os, header);
		Serializer.SaveInt(os, gameNo);
		Serializer.SaveLong(os, senderMemberNo);
		Serializer.SaveLong(os, receiverMemberNo);
		Serializer.SaveLong(os, itemGiveDetailSequence);
		Serializer.SaveString(os, itemId, "");
		Serializer.SaveInt(os, quantity);
		Serializer.SaveInt(os, requestReasonCode);
		Serializer.SaveString(os, remark, "");

	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean b) 
	{
		bSubMessageFlag = b;
	}
	
	public int GetLength() 
	throws XdrException 
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetIntLength(requestReasonCode);
		nLength += Serializer.GetStringLength(remark, "");

		return nLength;
	
	}
	
	/**
	 * Same sum as GetLength, except that itemId and remark use their maximum lengths; Save()
	 * allocates this much and trims it afterward.
	 */
	public int GetMaxLength() 
	throws XdrException 
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetIntLength(requestReasonCode);
		nLength += Serializer.GetStringMaxLength(remark, "");

		return nLength;
	
	}
	
	public byte[] Save()
	throws XdrException 
	{
		byte[] _b = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(_b);
				
		if(!bSubMessageFlag) buffer.putInt(nMsgID);
		
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, senderMemberNo);
		Serializer.SaveLong(buffer, receiverMemberNo);
		Serializer.SaveLong(buffer, itemGiveDetailSequence);
		Serializer.SaveString(buffer, itemId, "");
		Serializer.SaveInt(buffer, quantity);
		Serializer.SaveInt(buffer, requestReasonCode);
		Serializer.SaveString(buffer, remark, "");
		
		byte[] _s;
		
		// Copies out only the bytes written when the two strings were shorter than their maximum;
		// otherwise returns the allocated array unchanged.
		if(buffer.position() != _b.length) {
			_s = new byte[buffer.position()];
			System.arraycopy(_b, 0, _s, 0, buffer.position());
		}
		else {
			_s = _b;
		}
		
		return _s;

	}
	
	public String GetName() 
	{
		return "AnsServerPushItemDelivery";
	}

	private boolean bSubMessageFlag = false;

}
