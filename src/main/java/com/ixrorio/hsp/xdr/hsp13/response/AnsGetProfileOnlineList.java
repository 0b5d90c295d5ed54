/*
 * Writes and reads a response body made of a header, a list of Long member numbers and a map from
 * Long keys to Message2 values that are rebuilt as ProfileOnline on load. Output goes to an
 * OutputStream or to a byte array cut to the bytes written, and input comes from an InputStream or
 * from a byte array starting at an offset. All four paths share one order: message ID for a
 * top-level body, header, member count and members, entry count and key/value pairs. The
 * sub-message flag, read by every method, decides whether the ID is present, so writer and reader
 * must set it alike.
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
 * Response Message Body for "GetProfileOnlineList"
 */
public class AnsGetProfileOnlineList implements Message2 {
	/**
	 * Written as the leading int of a top-level body and checked by both Load methods before
	 * anything else is read.
	 */
	public static final int nMsgID = 154638890;

	// Fields
	public AnsHeader header;
	/**
	 * Raw Vector that must contain only Long values, or the length and save methods throw an
	 * XdrException.
	 */
	public Vector memberNoList;
	/**
	 * Raw map from Long keys to Message2 values; save order follows HashMap iteration, so it can
	 * differ from the order entries were put.
	 */
	public java.util.HashMap profileMap;
	/**
	 * Set through SetSubMessageFlag; when true, the ID is left out on save and not read on load.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetProfileOnlineList() 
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
		return "AnsGetProfileOnlineList";
	}
	/**
	 * Totals the ID (top-level only), the header, 4 bytes plus one long per member, and 4 bytes
	 * plus each key's long and value's length; one member and two entries give ID + header + 4 +
	 * one long + 4 + two longs + both values' lengths.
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
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		// A key that is not Long, or a value that is not Message2, makes the length uncomputable,
		// and an XdrException is thrown.
		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		nLength += 4;  //ProfileMap ArraySize
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);
			
			if(key instanceof Long) nLength +=  Serializer.GetLongLength(((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) nLength +=  Serializer.GetMessageLength((Message2)value);
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid value type. Value must be IMessage.");
		}
		
		return nLength;
	}
	/**
	 * Repeats the GetLength sum exactly; Save() allocates from this figure, so both must change
	 * together if the layout does.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if(bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += 4; // Memberlist ArraySize
		for(int i=0; i<this.memberNoList.size(); i++) {
			Object obj = this.memberNoList.elementAt(i);		
			if(obj instanceof Long)  nLength +=  Serializer.GetLongLength(((Long)obj).longValue());
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		}

		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		nLength += 4;  //ProfileMap ArraySize
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);
			
			if(key instanceof Long) nLength +=  Serializer.GetLongLength(((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) nLength +=  Serializer.GetMessageLength((Message2)value);
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid value type. Value must be IMessage.");
		}
		
		return nLength;
	}	
	@Override
	public void Save(OutputStream out) throws XdrException, IOException {

		DataOutputStream dos = new DataOutputStream(out);

		// DataOutputStream.writeInt puts the ID out as four big-endian bytes, bypassing the
		// Serializer.
		if(bSubMessageFlag == false) dos.writeInt(nMsgID);		

		Serializer.SaveMessage(dos, this.header);
		//save memberlist 
		Serializer.SaveInt(dos, this.memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++) {
			Object obj = this.memberNoList.elementAt(i);
			if(obj instanceof Long)  Serializer.SaveLong(dos, ((Long)obj).longValue());
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		//save profilemap
		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		// The keys were snapshotted into a Vector, so the written count always equals the number
		// of pairs the loop emits.
		Serializer.SaveInt(dos, profileMapKeys.size());
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);			

			if(key instanceof Long) Serializer.SaveLong(dos, ((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnlineList.Save() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) Serializer.SaveMessage(dos, (Message2)value);
			else throw new XdrException("AnsGetProfileOnlineList.Save() - Invalid value type. Value must be IMessage.");
		}
	}	
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		
		DataInputStream dis = new DataInputStream(in);

		// The ID check comes first, so a stream for another message throws before the header, list
		// or map change.
		if(bSubMessageFlag == false) {
			int nMessageID = dis.readInt();
			if(nMsgID != nMessageID) throw new XdrException("AnsGetProfileOnlineList.Load() - Invalid message identifier");
		}		

		Serializer.LoadMessage(dis, header);

		// The list is cleared so a reused object does not append; a failure later in the stream
		// leaves the fields read so far in place.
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
			// Values are always read back as ProfileOnline, even if another Message2 type was
			// saved. A duplicate key keeps the last value read.
			ProfileOnline value = new ProfileOnline();
			Serializer.LoadMessage(dis, value);
			this.profileMap.put(key, value);
		}		
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException{
		
		// Offsets below zero or at or beyond the array length throw at once, which means a
		// zero-length array is always refused.
		if(offset >= buffer.length || offset < 0) throw new XdrException("AnsGetProfileOnlineList.Load() - Invalid value of offset");
		
		ByteBuffer bBuf = ByteBuffer.wrap(buffer);
		((Buffer) bBuf).position(offset);
				
		if(bSubMessageFlag == false) {
			int nMessageID = bBuf.getInt();
			if(nMsgID != nMessageID) throw new XdrException("AnsGetProfileOnlineList.Load() - Invalid message identifier");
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
			ProfileOnline value = new ProfileOnline();
			Serializer.LoadMessage(bBuf, value);
			this.profileMap.put(key, value);
		}
		
		// Gives the number of bytes read from offset onward: offset 4 ending at position 40
		// returns 36.
		return bBuf.position()-offset;
	}		
	
	@Override
	public byte[] Save() throws XdrException {
		
		// The working array takes the full computed size so every write below fits.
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
			else throw new XdrException("AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		}

		//save profilemap
		Vector profileMapKeys = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(bBuf, profileMapKeys.size());
		for(int i=0; i<profileMapKeys.size(); i++) {
			Object key = profileMapKeys.elementAt(i);
			Object value = this.profileMap.get(key);			

			if(key instanceof Long) Serializer.SaveLong(bBuf, ((Long)key).longValue());
			else throw new XdrException("AnsGetProfileOnlineList.Save() - Invalid key type. Key must be Long.");
			
			if(value instanceof Message2) Serializer.SaveMessage(bBuf, (Message2)value);
			else throw new XdrException("AnsGetProfileOnlineList.Save() - Invalid value type. Value must be IMessage.");
		}
		
		byte[] finalBuffer = null;
				
		// Copies out just the written prefix when it is shorter than the array; otherwise the same
		// array is returned without copying.
		if(bBuf.position() != buffer.length) {
			finalBuffer = new byte[bBuf.position()];
			System.arraycopy(buffer, 0, finalBuffer, 0, bBuf.position());
		} else {
			finalBuffer = buffer;
		}
		
		return finalBuffer;
	}	
}
