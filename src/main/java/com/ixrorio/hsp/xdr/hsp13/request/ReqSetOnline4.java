/*
 * Encodes and decodes a request carrying a ReqHeader, an endpoint string, a long member number,
 * two ints and a trailing string, with an optional leading int ID. GetLength and GetMaxLength add
 * up the same fields, but GetMaxLength uses the string max-length estimate. Save() uses that
 * estimate to size its scratch buffer before trimming it. Both Save and both Load methods walk the
 * fields in one fixed order: header, endpoint, memberNo, osNo, gameNo, extraDataInfo. A new field
 * has to go at the same point in all six methods.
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
import java.nio.ByteBuffer;

public class ReqSetOnline4 implements Message2 {
    public static final int nMsgID = 150352858;
    /**
     * Set by the caller before saving or loading. When true, the ID is skipped by every length,
     * save and load method, so both ends must use the same setting.
     */
    private boolean          bSubMessageFlag                       = false;

   	public ReqHeader header = new ReqHeader(); 
   	public String endpoint; 
   	public long memberNo; 
   	public int osNo; 
   	public int gameNo; 
   	public String extraDataInfo; 

    public ReqSetOnline4()
    {
    }

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
    
    public int GetID()
	{
		return nMsgID;
	}
    
    public String GetName()
	{
		return "ReqSetOnline4";
	}
    
    public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

    public int GetLength()throws XdrException
	{
		int l =0;
		if( !bSubMessageFlag ){
			l += Serializer.GetIntLength(nMsgID);
		}
		l += Serializer.GetMessageLength(header);
		l += Serializer.GetStringLength(endpoint, "");
		l += Serializer.GetLongLength(memberNo);
		l += Serializer.GetIntLength(osNo);
		l += Serializer.GetIntLength(gameNo);
		l += Serializer.GetStringLength(extraDataInfo, "");
		return l;
	}

    public int GetMaxLength()throws XdrException
	{
		int l =0;
		if( !bSubMessageFlag ){
			l += Serializer.GetIntLength(nMsgID);
		}
		l += Serializer.GetMessageLength(header);
		// Only the two strings use the max estimate; the long and the two ints add the same
		// amounts as in GetLength.
		l += Serializer.GetStringMaxLength(endpoint, "");
		l += Serializer.GetLongLength(memberNo);
		l += Serializer.GetIntLength(osNo);
		l += Serializer.GetIntLength(gameNo);
		l += Serializer.GetStringMaxLength(extraDataInfo, "");
		return l;
	}

    public byte[] Save()throws XdrException
	{
		byte buf[] = new byte[GetMaxLength()];
		ByteBuffer b = ByteBuffer.wrap(buf);

		if( !bSubMessageFlag ){
			b.putInt(nMsgID);
		}
		Serializer.SaveMessage(b, header);
		Serializer.SaveString(b, endpoint, "");
		Serializer.SaveLong(b, memberNo);
		Serializer.SaveInt(b, osNo);
		Serializer.SaveInt(b, gameNo);
		Serializer.SaveString(b, extraDataInfo, "");

		byte ret[];
		// If the strings took less than their estimates, the position stops short of buf.length
		// and only the written prefix is copied out. If nothing was left over, the buffer is
		// returned as is.
		if( b.position() != buf.length){
			ret = new byte[b.position()];
			System.arraycopy(buf, 0, ret, 0, b.position());
		}else{
			ret = buf;
		}
		return ret;
	}
     
    public void Save(OutputStream o)throws XdrException, IOException
	{
		DataOutputStream d = new DataOutputStream(o);
		if( !bSubMessageFlag ){
			d.writeInt(nMsgID);
		}
		Serializer.SaveMessage(d, header);
		Serializer.SaveString(d, endpoint, "");
		Serializer.SaveLong(d, memberNo);
		Serializer.SaveInt(d, osNo);
		Serializer.SaveInt(d, gameNo);
		Serializer.SaveString(d, extraDataInfo, "");
	}

	public void Load(InputStream in)throws XdrException, IOException
	{
		DataInputStream d = new DataInputStream( in);
		if( !bSubMessageFlag ){
			// DataInputStream.readInt reads four big-endian bytes and throws EOFException if the
			// stream ends first.
			int id = d.readInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetOnline4.Load() - Invalid message identifier");
	        }
		}
		// The header is filled in place rather than replaced, so the object reachable through the
		// public field stays the same instance.
		Serializer.LoadMessage(d, header);
		endpoint = Serializer.LoadString(d, "");
		memberNo = Serializer.LoadLong(d);
		osNo = Serializer.LoadInt(d);
		gameNo = Serializer.LoadInt(d);
		extraDataInfo = Serializer.LoadString(d, "");
	}

    public int Load(byte[] buf, int offset)throws XdrException, UnsupportedEncodingException
	{
		// An offset equal to buf.length or negative is refused before the buffer is wrapped; an
		// empty array can never pass.
		if (offset >= buf.length || offset < 0){
			throw new XdrException("ReqSetOnline4.Load() - Invalid value of offset");
		}
		ByteBuffer b = ByteBuffer.wrap(buf);
		b.position(offset);
		if( !bSubMessageFlag ){
			int id = b.getInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetOnline4.Load() - Invalid message identifier");
	        }
		}

		Serializer.LoadMessage(b, header);
		endpoint = Serializer.LoadString(b, "");
		memberNo = Serializer.LoadLong(b);
		osNo = Serializer.LoadInt(b);
		gameNo = Serializer.LoadInt(b);
		extraDataInfo = Serializer.LoadString(b, "");

		// Bytes consumed from offset; for example, a start at 4 ending at 64 returns 60.
		return b.position()-offset;
	}
}
