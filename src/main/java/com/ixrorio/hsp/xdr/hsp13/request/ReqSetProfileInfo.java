/*
 * Reads and writes a request made of a ReqHeader, a long member number, an int game number and
 * four strings (nickname, birthDate, gender, photoURL), optionally preceded by an int message ID.
 * Lengths, saves and loads walk these fields in the same order, and this code writes no field
 * names, so position alone identifies each value. Save() builds a byte array from an upper-bound
 * buffer, and Save(OutputStream) sends the same fields straight to a caller's stream. The Load
 * methods mirror the two Save methods, and the array form also reports how many bytes it consumed.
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

public class ReqSetProfileInfo implements Message2 {
    public static final int nMsgID = 122945802;
    /**
     * When true, the ID prefix is dropped from every length, save and load, so sender and receiver
     * must agree on it.
     */
    private boolean          bSubMessageFlag                       = false;

   	public ReqHeader header = new ReqHeader(); 
   	public long memberNo; 
   	public int gameNo; 
   	public String nickname; 
   	public String birthDate; 
   	public String gender; 
   	public String photoURL; 

    public ReqSetProfileInfo()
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
		return "ReqSetProfileInfo";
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
		l += Serializer.GetLongLength(memberNo);
		l += Serializer.GetIntLength(gameNo);
		l += Serializer.GetStringLength(nickname, "");
		l += Serializer.GetStringLength(birthDate, "");
		l += Serializer.GetStringLength(gender, "");
		l += Serializer.GetStringLength(photoURL, "");
		return l;
	}

    public int GetMaxLength()throws XdrException
	{
		int l =0;
		if( !bSubMessageFlag ){
			l += Serializer.GetIntLength(nMsgID);
		}
		l += Serializer.GetMessageLength(header);
		l += Serializer.GetLongLength(memberNo);
		l += Serializer.GetIntLength(gameNo);
		// Each of the four strings adds its max estimate, which lets Save() allocate before it
		// knows how many bytes the strings will take.
		l += Serializer.GetStringMaxLength(nickname, "");
		l += Serializer.GetStringMaxLength(birthDate, "");
		l += Serializer.GetStringMaxLength(gender, "");
		l += Serializer.GetStringMaxLength(photoURL, "");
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
		Serializer.SaveLong(b, memberNo);
		Serializer.SaveInt(b, gameNo);
		Serializer.SaveString(b, nickname, "");
		Serializer.SaveString(b, birthDate, "");
		Serializer.SaveString(b, gender, "");
		Serializer.SaveString(b, photoURL, "");

		byte ret[];
		// If any string came in under its estimate, the position stops short of buf.length and
		// only the written prefix is copied out.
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
		// The stream is wrapped but neither flushed nor closed here; both are left to the caller.
		DataOutputStream d = new DataOutputStream(o);
		if( !bSubMessageFlag ){
			d.writeInt(nMsgID);
		}
		Serializer.SaveMessage(d, header);
		Serializer.SaveLong(d, memberNo);
		Serializer.SaveInt(d, gameNo);
		Serializer.SaveString(d, nickname, "");
		Serializer.SaveString(d, birthDate, "");
		Serializer.SaveString(d, gender, "");
		Serializer.SaveString(d, photoURL, "");
	}

	public void Load(InputStream in)throws XdrException, IOException
	{
		DataInputStream d = new DataInputStream( in);
		if( !bSubMessageFlag ){
			int id = d.readInt();
	        // A wrong ID throws before any field is read, so the object keeps its earlier values.
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetProfileInfo.Load() - Invalid message identifier");
	        }
		}
		Serializer.LoadMessage(d, header);
		memberNo = Serializer.LoadLong(d);
		gameNo = Serializer.LoadInt(d);
		nickname = Serializer.LoadString(d, "");
		birthDate = Serializer.LoadString(d, "");
		gender = Serializer.LoadString(d, "");
		photoURL = Serializer.LoadString(d, "");
	}

    public int Load(byte[] buf, int offset)throws XdrException, UnsupportedEncodingException
	{
		// Offsets outside 0..buf.length-1 are refused, so an empty array always throws.
		if (offset >= buf.length || offset < 0){
			throw new XdrException("ReqSetProfileInfo.Load() - Invalid value of offset");
		}
		ByteBuffer b = ByteBuffer.wrap(buf);
		b.position(offset);
		if( !bSubMessageFlag ){
			int id = b.getInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetProfileInfo.Load() - Invalid message identifier");
	        }
		}

		// The header is filled in place; the other fields are reassigned from what is read, in
		// save order.
		Serializer.LoadMessage(b, header);
		memberNo = Serializer.LoadLong(b);
		gameNo = Serializer.LoadInt(b);
		nickname = Serializer.LoadString(b, "");
		birthDate = Serializer.LoadString(b, "");
		gender = Serializer.LoadString(b, "");
		photoURL = Serializer.LoadString(b, "");

		// Bytes consumed from offset; for example, offset 16 and a final position of 116 return
		// 100.
		return b.position()-offset;
	}
}
