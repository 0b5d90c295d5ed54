/*
 * Serializes and parses a fixed-layout response of an AnsHeader followed by two int totals, to and
 * from a byte array or a stream. The message ID leads unless the sub-message flag is set, and Load
 * rejects a mismatched ID. Save() sizes its buffer from GetMaxLength, which counts the same fields
 * in the same order as the writes.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AnsGetAchieveTotal implements Message2
{
	// Define Message ID
	static final public int nMsgID = 112229402;

	// Member Variables
	public AnsHeader header = new AnsHeader();
	public int achievedTotalScore;
	public int achievedTotalCount;

	/**
	 * When true, no message ID is written or read; both ends must use the same setting or the
	 * fields that follow are misread.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException 
	{
		int 	nCountBytes = 0;
		
		if(!bSubMessageFlag)
			nCountBytes += Serializer.GetIntLength (nMsgID);// message id
		
		nCountBytes += Serializer.GetMessageLength (header);
		nCountBytes += Serializer.GetIntLength( achievedTotalScore );
		nCountBytes += Serializer.GetIntLength( achievedTotalCount );
		return nCountBytes;
	}

	public int GetMaxLength() throws XdrException 
	{
		int 	nCountBytes = 0;
		
		if(!bSubMessageFlag)
			nCountBytes += Serializer.GetIntLength (nMsgID);// message id
		
		nCountBytes += Serializer.GetMessageLength (header);
		nCountBytes += Serializer.GetIntLength( achievedTotalScore );
		nCountBytes += Serializer.GetIntLength( achievedTotalCount );
		return nCountBytes;
	}

	@Override
	public String GetName()
	{
		return "AnsGetAchieveTotal";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte buf[], int offset) throws XdrException, UnsupportedEncodingException 
	{
		int nMessageID;
		ByteBuffer bbufLoadBuf;
		
		// Offset must be within [0, buf.length), so an empty array is always rejected.
		if(offset >= buf.length||offset < 0)
			throw new XdrException("AnsGetAchieveTotal.Load() - Invalid value of offset");
		
		bbufLoadBuf = ByteBuffer.wrap(buf);
		bbufLoadBuf.position(offset);

		if(!bSubMessageFlag) {  
			nMessageID = bbufLoadBuf.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("AnsGetAchieveTotal.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bbufLoadBuf, header);

		// Read in the same order Save writes them, score before count; swapping the order on
		// either side would silently exchange the two values.
		achievedTotalScore = Serializer.LoadInt(bbufLoadBuf);
		achievedTotalCount = Serializer.LoadInt(bbufLoadBuf);
		// Returns the number of bytes read from offset, not the absolute position; offset 4 ending
		// at position 24 gives 20.
		return bbufLoadBuf.position () -offset; 
	}	

	@Override
	public void Load(InputStream is) throws XdrException, IOException
	{
		int nMessageID;
		DataInputStream dis = new DataInputStream (is);
		
		if(!bSubMessageFlag) {  
			// DataInputStream.readInt throws EOFException if the stream ends before four bytes
			// arrive.
			nMessageID = dis.readInt();
			if(nMsgID != nMessageID)
				throw new XdrException("AnsGetAchieveTotal.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dis, header);

		achievedTotalScore = Serializer.LoadInt(dis);
		achievedTotalCount = Serializer.LoadInt(dis);
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException 
	{
		DataOutputStream dos = new DataOutputStream (os);
		
		if(!bSubMessageFlag)  
			dos.writeInt(nMsgID); // message id 
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt (dos, achievedTotalScore);
		Serializer.SaveInt (dos, achievedTotalCount);
	}

	@Override
	public byte[] Save() throws XdrException 
	{
		byte[] bWriteBuf;
		ByteBuffer bbufSaveBuf;
		
		// The ByteBuffer cannot grow, so this size has to cover the ID, header and both ints
		// written below.
		bWriteBuf = new byte[GetMaxLength()];
		bbufSaveBuf = ByteBuffer.wrap(bWriteBuf);
		
		if(!bSubMessageFlag) 
			bbufSaveBuf.putInt (nMsgID);  //put message id
		
		Serializer.SaveMessage(bbufSaveBuf, header);
		Serializer.SaveInt (bbufSaveBuf, achievedTotalScore);
		Serializer.SaveInt (bbufSaveBuf, achievedTotalCount);
		
		// Copies only the written prefix when fewer bytes were used than allocated, so the
		// returned array has no unused tail.
		if(bbufSaveBuf.position () != bWriteBuf.length) // fewer bytes written than allocated
		{
			byte[] savedBuf = new byte[bbufSaveBuf.position ()];
			System.arraycopy (bWriteBuf, 0, savedBuf, 0, bbufSaveBuf.position ());
			bWriteBuf=savedBuf;
		}
			
		return bWriteBuf;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
};
