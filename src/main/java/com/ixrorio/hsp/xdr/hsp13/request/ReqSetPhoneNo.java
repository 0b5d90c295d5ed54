/*
 * Turns a request holding a ReqHeader, a long member number and an int certification number into
 * bytes and back, with an optional int message ID in front. The length, save and load methods
 * share one field order, which fixes the byte layout. The sub-message flag controls whether the ID
 * is counted, written and checked. The array forms of Save and Load work on a ByteBuffer, while
 * the stream forms wrap the caller's stream in DataOutputStream or DataInputStream.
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

public class ReqSetPhoneNo implements Message2 {
    public static final int nMsgID = 19813322;
    /**
     * When true, the ID is omitted everywhere: from the lengths, from both Save methods and from
     * both Load methods.
     */
    private boolean          bSubMessageFlag                       = false;

   	public ReqHeader header = new ReqHeader(); 
   	public long memberNo; 
   	public int certificationNo; 

    public ReqSetPhoneNo()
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
		return "ReqSetPhoneNo";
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
		l += Serializer.GetIntLength(certificationNo);
		return l;
	}

    /**
     * There are no strings, so this sums exactly the same terms as GetLength.
     */
    public int GetMaxLength()throws XdrException
	{
		int l =0;
		if( !bSubMessageFlag ){
			l += Serializer.GetIntLength(nMsgID);
		}
		l += Serializer.GetMessageLength(header);
		l += Serializer.GetLongLength(memberNo);
		l += Serializer.GetIntLength(certificationNo);
		return l;
	}

    public byte[] Save()throws XdrException
	{
		// The buffer is sized from GetMaxLength, and the position after writing decides below
		// whether a trimmed copy is returned.
		byte buf[] = new byte[GetMaxLength()];
		ByteBuffer b = ByteBuffer.wrap(buf);

		if( !bSubMessageFlag ){
			b.putInt(nMsgID);
		}
		Serializer.SaveMessage(b, header);
		Serializer.SaveLong(b, memberNo);
		Serializer.SaveInt(b, certificationNo);

		byte ret[];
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
		Serializer.SaveLong(d, memberNo);
		Serializer.SaveInt(d, certificationNo);
	}

	public void Load(InputStream in)throws XdrException, IOException
	{
		DataInputStream d = new DataInputStream( in);
		if( !bSubMessageFlag ){
			int id = d.readInt();
	        // A wrong ID throws before any field is read, leaving header, memberNo and
	        // certificationNo unchanged.
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetPhoneNo.Load() - Invalid message identifier");
	        }
		}
		Serializer.LoadMessage(d, header);
		memberNo = Serializer.LoadLong(d);
		certificationNo = Serializer.LoadInt(d);
	}

    public int Load(byte[] buf, int offset)throws XdrException, UnsupportedEncodingException
	{
		// Only offsets 0 through buf.length-1 are accepted; a zero-length array always throws
		// here.
		if (offset >= buf.length || offset < 0){
			throw new XdrException("ReqSetPhoneNo.Load() - Invalid value of offset");
		}
		ByteBuffer b = ByteBuffer.wrap(buf);
		b.position(offset);
		if( !bSubMessageFlag ){
			int id = b.getInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetPhoneNo.Load() - Invalid message identifier");
	        }
		}

		Serializer.LoadMessage(b, header);
		memberNo = Serializer.LoadLong(b);
		certificationNo = Serializer.LoadInt(b);

		// Bytes consumed from offset; for example, starting at 0 and ending at 24 returns 24.
		return b.position()-offset;
	}
}
