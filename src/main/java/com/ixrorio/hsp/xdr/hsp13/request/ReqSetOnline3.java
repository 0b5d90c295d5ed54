/*
 * Reads and writes one request made of an optional int message ID, a ReqHeader and one string, all
 * through Serializer. The two length methods, both Save methods and both Load methods handle the
 * fields in the same order, so that order alone sets the byte layout. Changing one method
 * therefore means changing all of them. The sub-message flag, set before any of these calls,
 * decides whether the leading ID is counted, written and checked.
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

public class ReqSetOnline3 implements Message2 {
    public static final int nMsgID = 224405450;
    /**
     * When true, the ID prefix is left out of the lengths, the output and the input. Writer and
     * reader must agree on it, or every later field is misread by the width of the ID.
     */
    private boolean          bSubMessageFlag                       = false;

   	public ReqHeader header = new ReqHeader(); 
   	public String extraDataInfo; 

    public ReqSetOnline3()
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
		return "ReqSetOnline3";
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
		l += Serializer.GetStringMaxLength(extraDataInfo, "");
		return l;
	}

    public byte[] Save()throws XdrException
	{
		// The buffer is sized from the upper bound and trimmed below to the bytes actually
		// written. For example, a bound of 100 with 60 bytes written returns a new 60-byte array,
		// while an exact fit returns buf itself.
		byte buf[] = new byte[GetMaxLength()];
		ByteBuffer b = ByteBuffer.wrap(buf);

		if( !bSubMessageFlag ){
			b.putInt(nMsgID);
		}
		Serializer.SaveMessage(b, header);
		Serializer.SaveString(b, extraDataInfo, "");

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
		Serializer.SaveString(d, extraDataInfo, "");
	}

	public void Load(InputStream in)throws XdrException, IOException
	{
		DataInputStream d = new DataInputStream( in);
		if( !bSubMessageFlag ){
			// A wrong ID throws before header or extraDataInfo are touched, so both keep their
			// previous values.
			int id = d.readInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetOnline3.Load() - Invalid message identifier");
	        }
		}
		Serializer.LoadMessage(d, header);
		extraDataInfo = Serializer.LoadString(d, "");
	}

    public int Load(byte[] buf, int offset)throws XdrException, UnsupportedEncodingException
	{
		// Rejects any offset outside 0..buf.length-1, so an empty array always fails here.
		if (offset >= buf.length || offset < 0){
			throw new XdrException("ReqSetOnline3.Load() - Invalid value of offset");
		}
		ByteBuffer b = ByteBuffer.wrap(buf);
		b.position(offset);
		if( !bSubMessageFlag ){
			int id = b.getInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetOnline3.Load() - Invalid message identifier");
	        }
		}

		Serializer.LoadMessage(b, header);
		extraDataInfo = Serializer.LoadString(b, "");

		// Returns the bytes consumed; for example, offset 8 with a final position of 40 gives 32,
		// which a caller can add to offset to reach the next item.
		return b.position()-offset;
	}
}
