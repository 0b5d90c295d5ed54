/*
 * Carries the same request as the count message above plus an includeDeleted flag appended after
 * basisYmdt. It uses a different identifier, so neither class's Load accepts the other's bytes
 * while the identifier is present. Sizing, both Save paths and both Load paths walk the fields in
 * one fixed order. A field added here must be inserted at the same point in all six methods, or
 * Load will read later fields from the wrong bytes.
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

public class ReqGetReceivedGameMailCount3 implements Message2 {
	public final static int nMsgID = 136861274; 
	/**
	 * When true, every method skips the identifier. Load then performs no check at all, so the
	 * caller alone must know that the bytes hold this layout.
	 */
	private boolean bSubMessageFlag = false; 

	public ReqHeader header; 
	public int gameNo; 
	public long memberNo; 
	public int beginContentType; 
	public int endContentType; 
	public String basisYmdt; 
// 삭제된 메일도 포함할지 유무
	public boolean includeDeleted; 
	
	{
		header = new ReqHeader();
	}

	public ReqGetReceivedGameMailCount3() {
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Unlike GetMaxLength, this uses the real length of basisYmdt. It therefore reports the size
	 * Save actually produces rather than the buffer Save allocates.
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
		iLength += Serializer.GetBooleanLength(includeDeleted); 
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
		iLength += Serializer.GetBooleanLength(includeDeleted); 
		return iLength;
	}

	public String GetName() {
		return "ReqGetReceivedGameMailCount3";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Rejects a negative offset or one at or past the end before wrapping. Any further underrun
	 * while reading the fields surfaces from the buffer or Serializer calls.
	 */
	public int Load(byte[] buffer, int nOffset)
	throws XdrException, UnsupportedEncodingException {
		if (nOffset >= buffer.length || nOffset < 0) {
			throw new XdrException("ReqGetReceivedGameMailCount3.Load() - Invalid value of offset");
		}
		ByteBuffer io_buffer = ByteBuffer.wrap(buffer);
		((Buffer) io_buffer).position(nOffset);
		if (false == bSubMessageFlag) 
		{
			int nID = io_buffer.getInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMailCount3.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_buffer, header);
		gameNo = Serializer.LoadInt(io_buffer);
		memberNo = Serializer.LoadLong(io_buffer);
		beginContentType = Serializer.LoadInt(io_buffer);
		endContentType = Serializer.LoadInt(io_buffer);
		basisYmdt = Serializer.LoadString(io_buffer, "");
		includeDeleted = Serializer.LoadBoolean(io_buffer);
		return io_buffer.position() - nOffset; 
	}

	/**
	 * Returns no byte count. The stream is left just after includeDeleted, ready for whatever
	 * follows it.
	 */
	public void Load(InputStream in)
	throws XdrException, IOException {
		DataInputStream io_in = new DataInputStream(in);
		if (false == bSubMessageFlag) 
		{
			int nID = io_in.readInt();
			if (nMsgID != nID) {
				throw new XdrException("ReqGetReceivedGameMailCount3.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(io_in, header);
		gameNo = Serializer.LoadInt(io_in);
		memberNo = Serializer.LoadLong(io_in);
		beginContentType = Serializer.LoadInt(io_in);
		endContentType = Serializer.LoadInt(io_in);
		basisYmdt = Serializer.LoadString(io_in, "");
		includeDeleted = Serializer.LoadBoolean(io_in);
	}

	/**
	 * Writes the identifier directly with writeInt, without going through Serializer, matching the
	 * direct readInt in the stream Load.
	 */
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
		Serializer.SaveBoolean(io_out, includeDeleted);
	}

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
		Serializer.SaveBoolean(io_buffer, includeDeleted);
		byte[] result;
		// Trimming happens whenever the written size falls short of GetMaxLength. For example, a
		// 100-byte allocation with 60 bytes written returns a fresh 60-byte copy.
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
