/*
 * Carries a paged request made of gameNo, receiverMemberNo, contentType, a long mailNoOffset and a
 * count, behind a header. It writes or reads them in that order after an optional int identifier.
 * With no string field, every field has a fixed type, and GetLength and GetMaxLength sum exactly
 * the same calls. The sub-message flag is read by every method, so it must be set before sizing,
 * saving or loading, and the same way on both ends.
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

public class ReqGetReceivedGameMails implements Message2 {
	/**
	 * Checked by both Load methods before any field is read, unless the sub-message flag is set. A
	 * mismatch throws XdrException and leaves the fields as they were.
	 */
	public final static int nMsgID = 204371482; 
	private boolean bSubMessageFlag = false; 

	public ReqHeader header; 
	public int gameNo; 
	public long receiverMemberNo; 
	public int contentType; 
	/**
	 * Sent as a long, so it is sized and read with the long calls; swapping it to an int would
	 * shift count by the difference in width.
	 */
	public long mailNoOffset; 
	public int count; 
	
	{
		header = new ReqHeader();
	}

	public ReqGetReceivedGameMails() {
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength()
	throws XdrException {
		int iLength = 0;
		if (false == bSubMessageFlag) 
			iLength += Serializer.GetIntLength(nMsgID); 
		
		iLength += Serializer.GetMessageLength(header); 
		iLength += Serializer.GetIntLength(gameNo); 
		iLength += Serializer.GetLongLength(receiverMemberNo); 
		iLength += Serializer.GetIntLength(contentType); 
		iLength += Serializer.GetLongLength(mailNoOffset); 
		iLength += Serializer.GetIntLength(count); 
		return iLength;
	}

	/**
	 * Because this sum is built from the same calls as GetLength, the array Save allocates is
	 * normally filled exactly, and the trim branch in Save is not taken.
	 */
	public int GetMaxLength()
	throws XdrException {
		int iLength = 0;
		if (false == bSubMessageFlag) 
			iLength += Serializer.GetIntLength(nMsgID); 
		
		iLength += Serializer.GetMessageLength(header); 
		iLength += Serializer.GetIntLength(gameNo); 
		iLength += Serializer.GetLongLength(receiverMemberNo); 
		iLength += Serializer.GetIntLength(contentType); 
		iLength += Serializer.GetLongLength(mailNoOffset); 
		iLength += Serializer.GetIntLength(count); 
		return iLength;
	}

	public String GetName() {
		return "ReqGetReceivedGameMails";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Starts reading at nOffset rather than at zero, so several messages can share one array. The
	 * returned count is measured from that start.
	 */
	public int Load(byte[] buffer, int nOffset)
	throws XdrException, UnsupportedEncodingException {
		if (nOffset >= buffer.length || nOffset < 0) {
			throw new XdrException("ReqGetReceivedGameMails.Load() - Invalid value of offset");
		}
		ByteBuffer io_buffer = ByteBuffer.wrap(buffer);
		((Buffer) io_buffer).position(nOffset);
		if (false == bSubMessageFlag) 
		{
			int nID = io_buffer.getInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMails.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_buffer, header);
		gameNo = Serializer.LoadInt(io_buffer);
		receiverMemberNo = Serializer.LoadLong(io_buffer);
		contentType = Serializer.LoadInt(io_buffer);
		mailNoOffset = Serializer.LoadLong(io_buffer);
		count = Serializer.LoadInt(io_buffer);
		return io_buffer.position() - nOffset; 
	}

	/**
	 * Builds a new DataInputStream around the caller's stream on each call. Reading the identifier
	 * with readInt throws EOFException if the stream ends first.
	 */
	public void Load(InputStream in)
	throws XdrException, IOException {
		DataInputStream io_in = new DataInputStream(in);
		if (false == bSubMessageFlag) 
		{
			int nID = io_in.readInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMails.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_in, header);
		gameNo = Serializer.LoadInt(io_in);
		receiverMemberNo = Serializer.LoadLong(io_in);
		contentType = Serializer.LoadInt(io_in);
		mailNoOffset = Serializer.LoadLong(io_in);
		count = Serializer.LoadInt(io_in);
	}

	public void Save(OutputStream out)
	throws XdrException, IOException {
		DataOutputStream io_out = new DataOutputStream(out);
		if (false == bSubMessageFlag) 
			io_out.writeInt(nMsgID); 
		
		Serializer.SaveMessage(io_out, header);
		Serializer.SaveInt(io_out, gameNo);
		Serializer.SaveLong(io_out, receiverMemberNo);
		Serializer.SaveInt(io_out, contentType);
		Serializer.SaveLong(io_out, mailNoOffset);
		Serializer.SaveInt(io_out, count);
	}

	/**
	 * The identifier is put before the header so its position matches what Load reads first.
	 * Writing past the allocated size would make ByteBuffer throw BufferOverflowException.
	 */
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
		Serializer.SaveLong(io_buffer, mailNoOffset);
		Serializer.SaveInt(io_buffer, count);
		byte[] result;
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
