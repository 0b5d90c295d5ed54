/*
 * Holds the fields of one request (gameNo, memberNo, two content-type bounds and basisYmdt, behind
 * a header) and converts them to and from one fixed field order. GetLength and GetMaxLength size
 * that layout, Save writes it to a stream or a new array, and the two Load methods read it back
 * into the same fields. The only shared state is bSubMessageFlag: it decides in every method
 * whether the leading identifier is counted, written, read and checked. Both ends must set it the
 * same way.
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

public class ReqGetReceivedGameMailCount2 implements Message2 {
	/**
	 * Written first as a 4-byte int unless the sub-message flag is set, and Load rejects input
	 * whose leading int differs.
	 */
	public final static int nMsgID = 178889546; 
	private boolean bSubMessageFlag = false; 

	public ReqHeader header; 
	public int gameNo; 
	public long memberNo; 
	public int beginContentType; 
	public int endContentType; 
	public String basisYmdt; 
	
	{
		// Created before any call, so Load and Save never meet a null header; Load fills this
		// object in place.
		header = new ReqHeader();
	}

	public ReqGetReceivedGameMailCount2() {
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds one size per field in the order Save writes them. It differs from GetMaxLength only in
	 * using basisYmdt's actual string length.
	 */
	public int GetLength()
	throws XdrException {
		int iLength = 0;
		if (false == bSubMessageFlag) 
			iLength += Serializer.GetIntLength(nMsgID); 
		
		iLength += Serializer.GetMessageLength(header); 
		iLength += Serializer.GetIntLength(gameNo); 
		iLength += Serializer.GetLongLength(memberNo); 
		iLength += Serializer.GetIntLength(beginContentType); 
		iLength += Serializer.GetIntLength(endContentType); 
		iLength += Serializer.GetStringLength(basisYmdt, ""); 
		return iLength;
	}

	public int GetMaxLength()
	throws XdrException {
		int iLength = 0;
		if (false == bSubMessageFlag) 
			iLength += Serializer.GetIntLength(nMsgID); 
		
		iLength += Serializer.GetMessageLength(header); 
		iLength += Serializer.GetIntLength(gameNo); 
		iLength += Serializer.GetLongLength(memberNo); 
		iLength += Serializer.GetIntLength(beginContentType); 
		iLength += Serializer.GetIntLength(endContentType); 
		iLength += Serializer.GetStringMaxLength(basisYmdt, ""); 
		return iLength;
	}

	public String GetName() {
		return "ReqGetReceivedGameMailCount2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed, so a caller can step past this message: starting at offset 10
	 * and ending at position 50 gives 40. An offset equal to the array length is rejected too,
	 * since nothing could be read from there.
	 */
	public int Load(byte[] buffer, int nOffset)
	throws XdrException, UnsupportedEncodingException {
		if (nOffset >= buffer.length || nOffset < 0) {
			throw new XdrException("ReqGetReceivedGameMailCount2.Load() - Invalid value of offset");
		}
		ByteBuffer io_buffer = ByteBuffer.wrap(buffer);
		((Buffer) io_buffer).position(nOffset);
		if (false == bSubMessageFlag) 
		{
			// ByteBuffer reads big-endian by default, the same order DataOutputStream.writeInt
			// uses, so an identifier written by either Save passes this check.
			int nID = io_buffer.getInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMailCount2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_buffer, header);
		gameNo = Serializer.LoadInt(io_buffer);
		memberNo = Serializer.LoadLong(io_buffer);
		beginContentType = Serializer.LoadInt(io_buffer);
		endContentType = Serializer.LoadInt(io_buffer);
		basisYmdt = Serializer.LoadString(io_buffer, "");
		return io_buffer.position() - nOffset; 
	}

	public void Load(InputStream in)
	throws XdrException, IOException {
		DataInputStream io_in = new DataInputStream(in);
		if (false == bSubMessageFlag) 
		{
			int nID = io_in.readInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMailCount2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_in, header);
		gameNo = Serializer.LoadInt(io_in);
		memberNo = Serializer.LoadLong(io_in);
		beginContentType = Serializer.LoadInt(io_in);
		endContentType = Serializer.LoadInt(io_in);
		basisYmdt = Serializer.LoadString(io_in, "");
	}

	public void Save(OutputStream out)
	throws XdrException, IOException {
		DataOutputStream io_out = new DataOutputStream(out);
		if (false == bSubMessageFlag) 
			io_out.writeInt(nMsgID); 
		
		Serializer.SaveMessage(io_out, header);
		Serializer.SaveInt(io_out, gameNo);
		Serializer.SaveLong(io_out, memberNo);
		Serializer.SaveInt(io_out, beginContentType);
		Serializer.SaveInt(io_out, endContentType);
		Serializer.SaveString(io_out, basisYmdt, "");
	}

	/**
	 * Allocates the worst case, writes every field, then copies only the written prefix so the
	 * array length equals what Load consumes. When the buffer fills exactly, it is returned
	 * without a copy.
	 */
	public byte[] Save()
	throws XdrException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer io_buffer = ByteBuffer.wrap(buffer);
		if (false == bSubMessageFlag) 
			io_buffer.putInt(nMsgID);
		
		Serializer.SaveMessage(io_buffer, header);
		Serializer.SaveInt(io_buffer, gameNo);
		Serializer.SaveLong(io_buffer, memberNo);
		Serializer.SaveInt(io_buffer, beginContentType);
		Serializer.SaveInt(io_buffer, endContentType);
		Serializer.SaveString(io_buffer, basisYmdt, "");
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
