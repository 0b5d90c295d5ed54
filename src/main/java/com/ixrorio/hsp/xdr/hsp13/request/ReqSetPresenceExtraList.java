/*
 * Serializes a request with a ReqHeader, an int game number and a variable-length list of nested
 * messages, prefixed by an optional int ID. On the wire the list is an int count followed by each
 * element's own encoding. When saving, any Message2 element is accepted, while both Load methods
 * rebuild every element as a PresenceExtraInput. The length, save and load methods share one field
 * order. Because Save() sizes its buffer from GetMaxLength before writing, the list must not
 * change between those two steps.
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
import java.util.Vector;

public class ReqSetPresenceExtraList implements Message2 {
    public static final int nMsgID = 158580858;
    /**
     * When true, the leading ID is not counted, written or checked, so the encoding starts
     * directly with the header.
     */
    private boolean bSubMessageFlag                       = false;

   	public ReqHeader header = new ReqHeader(); 
   	public int gameNo; 
   	/**
   	 * Raw Vector. Every element must implement Message2 when lengths are computed or the list is
   	 * saved, or an XdrException is thrown.
   	 */
   	public Vector presenceExtraInputList = new Vector();

    public ReqSetPresenceExtraList()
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
		return "ReqSetPresenceExtraList";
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
		l += Serializer.GetIntLength(gameNo);
		// element count
		l += 4;
		// The 4 bytes just added cover the list count, so even an empty list costs them. For
		// example, two elements of 12 and 20 bytes bring this part to 4+12+20=36.
		for(int i=0;i<presenceExtraInputList.size();i++){
			Object obj = presenceExtraInputList.elementAt(i);
			if (!(obj instanceof Message2)){
				throw new XdrException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			l += Serializer.GetMessageLength((Message2)obj);
		}
		return l;
	}

    public int GetMaxLength()throws XdrException
	{
		int l =0;
		if( !bSubMessageFlag ){
			l += Serializer.GetIntLength(nMsgID);
		}
		l += Serializer.GetMessageLength(header);
		l += Serializer.GetIntLength(gameNo);
		// element count
		l += 4;
		// At this level only the nested messages vary, and each adds its GetMessageLength exactly
		// as in GetLength.
		for(int i=0;i<presenceExtraInputList.size();i++){
			Object obj = presenceExtraInputList.elementAt(i);
			if (!(obj instanceof Message2)){
				throw new XdrException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			l += Serializer.GetMessageLength((Message2)obj);
		}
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
		Serializer.SaveInt(b, gameNo);
		// The count is written before the elements so that Load knows how many to read; elements
		// go out in Vector order.
		Serializer.SaveInt(b, presenceExtraInputList.size());
		for(int i=0;i<presenceExtraInputList.size();i++){
			Object obj = presenceExtraInputList.elementAt(i);
			// A bad element throws before any array is returned, so Save() yields either the whole
			// message or nothing.
			if (!(obj instanceof Message2)){
				throw new XdrException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(b, (Message2)obj);
		}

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
		Serializer.SaveInt(d, gameNo);
		Serializer.SaveInt(d, presenceExtraInputList.size());
		for(int i=0;i<presenceExtraInputList.size();i++){
			Object obj = presenceExtraInputList.elementAt(i);
			// Elements before a bad one have already gone to the stream, so the output is left
			// partial when this throws.
			if (!(obj instanceof Message2)){
				throw new XdrException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(d, (Message2)obj);
		}
	}

	public void Load(InputStream in)throws XdrException, IOException
	{
		DataInputStream d = new DataInputStream( in);
		if( !bSubMessageFlag ){
			int id = d.readInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetPresenceExtraList.Load() - Invalid message identifier");
	        }
		}
		Serializer.LoadMessage(d, header);
		gameNo = Serializer.LoadInt(d);
		// The list is cleared first, so loading replaces its contents rather than appending to
		// them.
		presenceExtraInputList.clear();
		int len = Serializer.LoadInt(d);
		// A count of zero or less reads no elements and leaves the list empty.
		for(int i=0;i<len;i++){
			PresenceExtraInput data = new PresenceExtraInput();
			Serializer.LoadMessage(d, data);
			presenceExtraInputList.addElement(data);
		}
	}

    public int Load(byte[] buf, int offset)throws XdrException, UnsupportedEncodingException
	{
		if (offset >= buf.length || offset < 0){
			throw new XdrException("ReqSetPresenceExtraList.Load() - Invalid value of offset");
		}
		ByteBuffer b = ByteBuffer.wrap(buf);
		b.position(offset);
		if( !bSubMessageFlag ){
			int id = b.getInt();
	        if (nMsgID != id){
	        	throw new XdrException("ReqSetPresenceExtraList.Load() - Invalid message identifier");
	        }
		}

		Serializer.LoadMessage(b, header);
		gameNo = Serializer.LoadInt(b);
		presenceExtraInputList.clear();
		int len = Serializer.LoadInt(b);
		for(int i=0;i<len;i++){
			// Each element is built as a new PresenceExtraInput, whatever Message2 type was
			// originally saved.
			PresenceExtraInput data = new PresenceExtraInput();
			Serializer.LoadMessage(b, data);
			presenceExtraInputList.addElement(data);
		}

		// Bytes consumed from offset, including the count and every nested element.
		return b.position()-offset;
	}
}
