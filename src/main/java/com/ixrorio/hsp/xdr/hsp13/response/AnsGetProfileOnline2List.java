/*
 * Writes and reads a response body made of a header, a list of Long member numbers and a map from
 * Long keys to Message2 values that come back as ProfileOnline2. The body goes out to an
 * OutputStream or to a trimmed byte array, and comes back from an InputStream or from a byte array
 * at an offset. Every path uses one field order: the message ID unless the sub-message flag is
 * set, then the header, the member count and members, and the entry count and key/value pairs.
 * GetMaxLength sizes the array that Save() fills, so the length and save code must stay in step.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Response Message Body for "GetProfileOnline2List"
 */
public class AnsGetProfileOnline2List implements Message2 {
	/**
	 * Written first as a plain int when the body is not a sub-message, and compared on load; a
	 * mismatch throws before any field is changed.
	 */
	public static final int nMsgID = 175477258;

	// Fields
	public AnsHeader header;
	/**
	 * Raw Vector whose elements must each be a Long; any other element makes GetLength,
	 * GetMaxLength and both Save methods throw.
	 */
	public Vector memberNoList;
	/**
	 * Raw map of Long keys to Message2 values; pairs are written in HashMap iteration order, which
	 * need not match insertion order.
	 */
	public java.util.HashMap profileMap;
	/**
	 * When true, the message ID is neither written nor expected; the constructor starts it as
	 * false.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetProfileOnline2List() 
 {
 header = new AnsHeader();
 memberNoList = new Vector();
 profileMap = new java.util.HashMap();
 bSubMessageFlag = false;
  }
	
	@Override
  	public boolean GetSubMessageFlag() {
  		return bSubMessageFlag;
	}
  	
	@Override
	public void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}
	
	@Override
	public int GetID() { 
		return nMsgID;		
	}
	
	@Override
	public String GetName() {
		return "AnsGetProfileOnline2List";
	}
	/**
	 * Sums the ID size (only for a top-level body), the header, a 4-byte count plus one long per
	 * member, and a 4-byte count plus key and value sizes per entry; two members and one entry
	 * give ID + header + 4 + two longs + 4 + one long + that value's length.
	 */
	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;

		if(bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += 4; // Memberlist ArraySize
		for(int i=0; i<this.memberNoList.size(); i++) {
			Object obj = this.memberNoList.elementAt(i);		
			if(obj instanceof Long)  nLength +=  Serializer.GetLongLength(((Long)obj).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		// Keys must be Long and values Message2, or the size cannot be computed and an
		// XdrException is thrown.
		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		nLength += 4;  //ProfileMap ArraySize
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);
			
			if(key instanceof Long) nLength +=  Serializer.GetLongLength(((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) nLength +=  Serializer.GetMessageLength((Message2)value);
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid value type. Value must be IMessage.");
		}
		
		return nLength;
	}
	/**
	 * Computes the same sum as GetLength, and Save() uses it to size its working array, so any
	 * layout change must be made in both.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if(bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += 4; // Memberlist ArraySize
		for(int i=0; i<this.memberNoList.size(); i++) {
			Object obj = this.memberNoList.elementAt(i);		
			if(obj instanceof Long)  nLength +=  Serializer.GetLongLength(((Long)obj).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
		}

		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		nLength += 4;  //ProfileMap ArraySize
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);
			
			if(key instanceof Long) nLength +=  Serializer.GetLongLength(((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) nLength +=  Serializer.GetMessageLength((Message2)value);
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid value type. Value must be IMessage.");
		}
		
		return nLength;
	}	
	@Override
	public void Save(OutputStream out) throws XdrException, IOException {

		DataOutputStream dos = new DataOutputStream(out);

		// The ID goes through DataOutputStream directly as a 4-byte big-endian int, not through
		// the Serializer.
		if(bSubMessageFlag == false) dos.writeInt(nMsgID);		

		Serializer.SaveMessage(dos, this.header);
		//save memberlist 
		Serializer.SaveInt(dos, this.memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++) {
			Object obj = this.memberNoList.elementAt(i);
			if(obj instanceof Long)  Serializer.SaveLong(dos, ((Long)obj).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		//save profilemap
		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		// The key set is copied to a Vector first, so the count written and the pairs that follow
		// come from one snapshot.
		Serializer.SaveInt(dos, profileMapKeys.size());
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);			

			if(key instanceof Long) Serializer.SaveLong(dos, ((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.Save() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) Serializer.SaveMessage(dos, (Message2)value);
			else throw new XdrException("AnsGetProfileOnline2List.Save() - Invalid value type. Value must be IMessage.");
		}
	}	
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		
		DataInputStream dis = new DataInputStream(in);

		// Only a top-level body carries the ID, and checking it first means a wrong stream fails
		// before header or lists are touched.
		if(bSubMessageFlag == false) {
			int nMessageID = dis.readInt();
			if(nMsgID != nMessageID) throw new XdrException("AnsGetProfileOnline2List.Load() - Invalid message identifier");
		}		

		Serializer.LoadMessage(dis, header);

		// Clearing makes a reused object hold only what this stream carries; if reading fails part
		// way, the fields read so far stay changed.
		this.memberNoList.clear();
		int nMemberNoListSize = Serializer.LoadInt(dis);
		for(int i=0; i<nMemberNoListSize; i++) {
			Long obj = new Long(Serializer.LoadLong(dis));
			this.memberNoList.addElement(obj);
		}		
		
		this.profileMap.clear();
		int nProfileMapSize = Serializer.LoadInt(dis);
		for(int i=0; i<nProfileMapSize; i++) {
			Long key =  new Long(Serializer.LoadLong(dis));
			// Every value is read back as ProfileOnline2, whatever Message2 type was saved. A
			// repeated key keeps the last value read.
			ProfileOnline2 value = new ProfileOnline2();
			Serializer.LoadMessage(dis, value);
			this.profileMap.put(key, value);
		}		
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException{
		
		// Rejects a negative offset and any offset at or past the end, so an empty buffer always
		// throws.
		if(offset >= buffer.length || offset < 0) throw new XdrException("AnsGetProfileOnline2List.Load() - Invalid value of offset");
		
		ByteBuffer bBuf = ByteBuffer.wrap(buffer);
		((Buffer) bBuf).position(offset);
				
		if(bSubMessageFlag == false) {
			int nMessageID = bBuf.getInt();
			if(nMsgID != nMessageID) throw new XdrException("AnsGetProfileOnline2List.Load() - Invalid message identifier");
		}	
		
		Serializer.LoadMessage(bBuf, header);

		this.memberNoList.clear();
		int nMemberNoListSize = Serializer.LoadInt(bBuf);
		for(int i=0; i<nMemberNoListSize; i++) {
			Long obj = new Long(Serializer.LoadLong(bBuf));
			this.memberNoList.addElement(obj);
		}		
		
		this.profileMap.clear();
		int nProfileMapSize = Serializer.LoadInt(bBuf);
		for(int i=0; i<nProfileMapSize; i++) {
			Long key =  new Long(Serializer.LoadLong(bBuf));
			ProfileOnline2 value = new ProfileOnline2();
			Serializer.LoadMessage(bBuf, value);
			this.profileMap.put(key, value);
		}
		
		// Returns the bytes consumed, not the end position: starting at offset 10 and stopping at
		// position 58 gives 48, which a caller can add to the offset to reach what follows.
		return bBuf.position()-offset;
	}		
	
	@Override
	public byte[] Save() throws XdrException {
		
		// The working array takes the full computed size so every write below has room.
		int nMessageSize = GetMaxLength();
		byte[] buffer = new byte[nMessageSize];
		
		ByteBuffer bBuf = ByteBuffer.wrap(buffer);
				
		if(bSubMessageFlag == false) bBuf.putInt(nMsgID);
		
		Serializer.SaveMessage(bBuf, this.header);
		
		//save memberlist 
		Serializer.SaveInt(bBuf, this.memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++) {
			Object obj = this.memberNoList.elementAt(i);
			if(obj instanceof Long)  Serializer.SaveLong(bBuf, ((Long)obj).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		//save profilemap
		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(bBuf, profileMapKeys.size());
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);			

			if(key instanceof Long) Serializer.SaveLong(bBuf, ((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnline2List.Save() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) Serializer.SaveMessage(bBuf, (Message2)value);
			else throw new XdrException("AnsGetProfileOnline2List.Save() - Invalid value type. Value must be IMessage.");
		}
		
		byte[] finalBuffer = null;
				
		// If fewer bytes were written than allocated, only the written prefix is copied out; when
		// the counts match, the working array is returned as is.
		if(bBuf.position() != buffer.length) {
			finalBuffer = new byte[bBuf.position()];
			System.arraycopy(buffer, 0, finalBuffer, 0, bBuf.position());
		} else {
			finalBuffer = buffer;
		}
		
		return finalBuffer;
	}	
}
