/*
 * Carries a page-based request of gameNo, receiverMemberNo, contentType, basisYmdt, pageNo and
 * pageSize, behind a header. It moves them in that exact order between the fields and either a
 * byte array or a stream. GetMaxLength sizes the buffer that the array Save fills, and Save trims
 * the result to what was written. Load returns the bytes it consumed, so messages can be read back
 * to back. bSubMessageFlag, set through SetSubMessageFlag, turns the leading identifier off in
 * every method at once.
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

public class ReqGetReceivedGameMails2 implements Message2 {
	/**
	 * Load compares the first int of the input against this value, not against GetID.
	 */
	public final static int nMsgID = 29943258; 
	private boolean bSubMessageFlag = false; 

	public ReqHeader header; 
	public int gameNo; 
	public long receiverMemberNo; 
	public int contentType; 
	public String basisYmdt; 
	/**
	 * Read after the variable-length basisYmdt, so its position in the bytes depends on that
	 * string's encoded length.
	 */
	public int pageNo; 
	public int pageSize; 
	
	{
		header = new ReqHeader();
	}

	public ReqGetReceivedGameMails2() {
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Gives the size Save really writes, using the actual length of basisYmdt. It can be smaller
	 * than GetMaxLength, which reserves the string's maximum.
	 */
	public int GetLength()
	throws XdrException {
		int iLength = 0;
		if (false == bSubMessageFlag) 
			iLength += Serializer.GetIntLength(nMsgID); 
		
		iLength += Serializer.GetMessageLength(header); 
		iLength += Serializer.GetIntLength(gameNo); 
		iLength += Serializer.GetLongLength(receiverMemberNo); 
		iLength += Serializer.GetIntLength(contentType); 
		iLength += Serializer.GetStringLength(basisYmdt, ""); 
		iLength += Serializer.GetIntLength(pageNo); 
		iLength += Serializer.GetIntLength(pageSize); 
		return iLength;
	}

	public int GetMaxLength()
	throws XdrException {
		int iLength = 0;
		if (false == bSubMessageFlag) 
			iLength += Serializer.GetIntLength(nMsgID); 
		
		iLength += Serializer.GetMessageLength(header); 
		iLength += Serializer.GetIntLength(gameNo); 
		iLength += Serializer.GetLongLength(receiverMemberNo); 
		iLength += Serializer.GetIntLength(contentType); 
		iLength += Serializer.GetStringMaxLength(basisYmdt, ""); 
		iLength += Serializer.GetIntLength(pageNo); 
		iLength += Serializer.GetIntLength(pageSize); 
		return iLength;
	}

	public String GetName() {
		return "ReqGetReceivedGameMails2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Validates only the offset up front. Reading the identifier consumes four bytes before the
	 * header, and the final position minus nOffset gives the total read.
	 */
	public int Load(byte[] buffer, int nOffset)
	throws XdrException, UnsupportedEncodingException {
		if (nOffset >= buffer.length || nOffset < 0) {
			throw new XdrException("ReqGetReceivedGameMails2.Load() - Invalid value of offset");
		}
		ByteBuffer io_buffer = ByteBuffer.wrap(buffer);
		((Buffer) io_buffer).position(nOffset);
		if (false == bSubMessageFlag) 
		{
			int nID = io_buffer.getInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMails2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_buffer, header);
		gameNo = Serializer.LoadInt(io_buffer);
		receiverMemberNo = Serializer.LoadLong(io_buffer);
		contentType = Serializer.LoadInt(io_buffer);
		basisYmdt = Serializer.LoadString(io_buffer, "");
		pageNo = Serializer.LoadInt(io_buffer);
		pageSize = Serializer.LoadInt(io_buffer);
		return io_buffer.position() - nOffset; 
	}

	/**
	 * Fills the same fields from a stream. Nothing here limits how far it reads beyond what the
	 * field calls consume.
	 */
	public void Load(InputStream in)
	throws XdrException, IOException {
		DataInputStream io_in = new DataInputStream(in);
		if (false == bSubMessageFlag) 
		{
			int nID = io_in.readInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMails2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_in, header);
		gameNo = Serializer.LoadInt(io_in);
		receiverMemberNo = Serializer.LoadLong(io_in);
		contentType = Serializer.LoadInt(io_in);
		basisYmdt = Serializer.LoadString(io_in, "");
		pageNo = Serializer.LoadInt(io_in);
		pageSize = Serializer.LoadInt(io_in);
	}

	/**
	 * Field order here must match both Load methods and both size methods. Moving pageNo before
	 * basisYmdt would make the other end read string bytes as an int.
	 */
	public void Save(OutputStream out)
	throws XdrException, IOException {
		DataOutputStream io_out = new DataOutputStream(out);
		if (false == bSubMessageFlag) 
			io_out.writeInt(nMsgID); 
		
		Serializer.SaveMessage(io_out, header);
		Serializer.SaveInt(io_out, gameNo);
		Serializer.SaveLong(io_out, receiverMemberNo);
		Serializer.SaveInt(io_out, contentType);
		Serializer.SaveString(io_out, basisYmdt, "");
		Serializer.SaveInt(io_out, pageNo);
		Serializer.SaveInt(io_out, pageSize);
	}

	public byte[] Save()
	throws XdrException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer io_buffer = ByteBuffer.wrap(buffer);
		if (false == bSubMessageFlag) 
			io_buffer.putInt(nMsgID);
		
		Serializer.SaveMessage(io_buffer, header);
		Serializer.SaveInt(io_buffer, gameNo);
		Serializer.SaveLong(io_buffer, receiverMemberNo);
		Serializer.SaveInt(io_buffer, contentType);
		Serializer.SaveString(io_buffer, basisYmdt, "");
		Serializer.SaveInt(io_buffer, pageNo);
		Serializer.SaveInt(io_buffer, pageSize);
		byte[] result;
		// True when basisYmdt encodes shorter than its maximum. The copy then drops the unused
		// tail so the array holds only the written bytes.
		if (io_buffer.position() != buffer.length) {
			result = new byte[io_buffer.position()];
			System.arraycopy(buffer, 0, result, 0, io_buffer.position());		
		}
		else {
			result = buffer;
		}
		return result;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
