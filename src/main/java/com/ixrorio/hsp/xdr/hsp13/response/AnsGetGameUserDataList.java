/*
 * Converts a response message to and from bytes, and computes its size. The message is an optional
 * int message id, an AnsHeader, a count-prefixed list of Long member numbers and a count-prefixed
 * map from Long keys to String values, always in that order. GetLength and GetMaxLength add up the
 * same sections. Save() allocates GetMaxLength bytes, encodes into them and trims the surplus.
 * Both Load overloads read the sections in the order both Save overloads write them. Writer and
 * reader must therefore agree on the sub-message flag, which decides whether the id is present.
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
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetGameUserDataList implements Message2 {
	/**
	 * When true, the id int is left out of every size, write and read below; a mismatch between
	 * the two sides shifts every later field.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 151400138;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int length = 0;

		if(!bSubMessageFlag) {
			// for int of message id
			length += Serializer.GetIntLength(nMsgID);
		}

		// for header length
		length += Serializer.GetMessageLength(header);
		// for vector length
		length += 4;
		// Each element adds its own long size. Any non-Long element aborts with XdrException,
		// because the raw Vector does not enforce its element type.
		for(int i=0; i<memberNoList.size(); i++) {
			Object elem = memberNoList.elementAt(i);
			if(elem instanceof Long) {
				length += Serializer.GetLongLength(((Long)elem).longValue());
			} else {
				throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}            
		// for map length
		length += 4;
		// The key set is copied into a Vector so it can be walked by index. Entries follow the
		// HashMap's iteration order, which does not change the total since each entry's size is
		// independent of its position.
		Vector keyVec = null;{
			keyVec = new Vector(gameUserDataMap.keySet());
		}
		for(int i=0; i<keyVec.size(); i++) {
			Object key = keyVec.elementAt(i);
			Object value = gameUserDataMap.get(key);

			if(key instanceof Long) {
				length += Serializer.GetLongLength(((Long)key).longValue());
			} else {
				throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid key type. Key must be Long.");
			}

			if(value instanceof String) {
				// The exact encoded string size is used here. GetMaxLength asks GetStringMaxLength
				// for the same value instead.
				length += Serializer.GetStringLength((String)value, "");
			} else {
				throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid value type. Value must be String.");
			}
		}
		
		return length;
	}
	/**
	 * Walks the same sections as GetLength but uses each string's maximum size. Save() allocates
	 * exactly this many bytes, so this total must not be smaller than what Save() writes.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;

		if(!bSubMessageFlag) {
			// for int of message id
			length += Serializer.GetIntLength(nMsgID);
		}

		// for header length
		length += Serializer.GetMessageLength(header);
		// for vector length
		length += 4;
		for(int i=0; i<memberNoList.size(); i++) {
			Object elem = memberNoList.elementAt(i);
			if(elem instanceof Long) {
				length += Serializer.GetLongLength(((Long)elem).longValue());
			} else {
				throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}            
		// for map length
		length += 4;
		Vector keyVec = null;{
			keyVec = new Vector(gameUserDataMap.keySet());
		}
		for(int i=0; i<keyVec.size(); i++) {
			Object key = keyVec.elementAt(i);
			Object value = gameUserDataMap.get(key);

			if(key instanceof Long) {
				length += Serializer.GetLongLength(((Long)key).longValue());
			} else {
				throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid key type. Key must be Long.");
			}

			if(value instanceof String) {
				length += Serializer.GetStringMaxLength((String)value, "");
			} else {
				throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid value type. Value must be String.");
			}
		}
		
		return length;
	}

	public String GetName() {
		return "AnsGetGameUserDataList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public int Load(byte[] buffer, int startPos) throws XdrException, UnsupportedEncodingException {
		
		// Rejects a negative offset or one at or past the end of the array before anything is
		// read.
		if(startPos >= buffer.length || startPos < 0){
			throw new XdrException("AnsGetGameUserDataList.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(startPos);

		// The id is read in ByteBuffer's default big-endian order and must equal nMsgID, otherwise
		// loading stops before the header.
		if(!bSubMessageFlag){
			int msgID = bb.getInt();
			if(nMsgID != msgID) {
				throw new XdrException("AnsGetGameUserDataList.Load() - Invalid message identifier");
			}
		}

		{
			Serializer.LoadMessage(bb, header);
		}
		{
			// Old elements are dropped first, so a reused object holds only this buffer's data. A
			// count of zero or less leaves the list empty, because the loop runs only while i is
			// positive.
			memberNoList.clear();
			for(int i=Serializer.LoadInt(bb); 0 < i; i--) {
				Long elem = new Long(Serializer.LoadLong(bb));
				memberNoList.addElement(elem);
			}
		}
		{
			// If the input repeats a key, put keeps the later value, so the map can hold fewer
			// entries than the count read.
			gameUserDataMap.clear();
			for(int i=Serializer.LoadInt(bb); 0 < i; i--) {                    
				Long key = new Long(Serializer.LoadLong(bb));
				String value = Serializer.LoadString(bb, "");
				gameUserDataMap.put(key, value);
			}
		}

		// Returns the bytes consumed. For example, a start of 10 and a final position of 42 gives
		// 32, which tells a caller where the next item begins.
		return bb.position() - startPos;
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Reads the same layout and checks as the array overload through a DataInputStream, but
		// returns no consumed count.
		DataInputStream din = new DataInputStream(in);
		if(!bSubMessageFlag){
			int msgID = din.readInt();
			if(nMsgID != msgID) {
				throw new XdrException("AnsGetGameUserDataList.Load() - Invalid message identifier");
			}
		}
			
		{
			Serializer.LoadMessage(din, header);
		}
		{
			memberNoList.clear();
			for(int i=Serializer.LoadInt(din); 0 < i; i--) {
				Long elem = new Long(Serializer.LoadLong(din));
				memberNoList.addElement(elem);
			}
		}
		{
			gameUserDataMap.clear();
			for(int i=Serializer.LoadInt(din); 0 < i; i--) {                    
				Long key = new Long(Serializer.LoadLong(din));
				String value = Serializer.LoadString(din, "");
				gameUserDataMap.put(key, value);
			}
		}
	}

	/**
	 * A wrong element, key or value type throws only after the earlier sections have already
	 * reached the stream.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(out);
		if(!bSubMessageFlag) {
			dout.writeInt(nMsgID);
		}
		{
			Serializer.SaveMessage(dout, header);
		}
		{
			Serializer.SaveInt(dout, memberNoList.size());
			for(int i=0; i<memberNoList.size(); i++) {
				Object elem = memberNoList.elementAt(i);
				if(elem instanceof Long) {
					Serializer.SaveLong(dout, ((Long)elem).longValue());
				} else {
					throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
				}
			}                
		}
		{
			{
				// The entry count comes first, then each entry as its Long key followed by its
				// String value.
				Serializer.SaveInt(dout, gameUserDataMap.size());
			}
			Vector keyVec = null;{
				keyVec = new Vector(gameUserDataMap.keySet());
			}
			for(int i=0; i<keyVec.size(); i++) {
				Object key = keyVec.elementAt(i);
				Object value = gameUserDataMap.get(key);
				if(key instanceof Long) {
					Serializer.SaveLong(dout, ((Long)key).longValue());
				} else {
					throw new XdrException("AnsGetGameUserDataList.Save() - Invalid key type. Key must be Long.");
				}
				if(value instanceof String) {
					Serializer.SaveString(dout, (String)value, "");
				} else {
					throw new XdrException("AnsGetGameUserDataList.Save() - Invalid value type. Value must be String.");
				}
			}
		}
	}

	public byte[] Save() throws XdrException {
		// Because the size comes from GetMaxLength, the array may be larger than the bytes
		// actually encoded.
		byte[] ret = new byte[GetMaxLength()];

		ByteBuffer bb = ByteBuffer.wrap(ret);

		if(!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		{
			Serializer.SaveMessage(bb, header);
		}
		{
			Serializer.SaveInt(bb, memberNoList.size());
			for(int i=0; i<memberNoList.size(); i++) {
				Object elem = memberNoList.elementAt(i);
				if(elem instanceof Long) {
					Serializer.SaveLong(bb, ((Long)elem).longValue());
				} else {
					throw new XdrException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
				}
			}                
		}
		{
			{
				Serializer.SaveInt(bb, gameUserDataMap.size());
			}
			Vector keyVec = null;{
				keyVec = new Vector(gameUserDataMap.keySet());
			}
			for(int i=0; i<keyVec.size(); i++) {
				Object key = keyVec.elementAt(i);
				Object value = gameUserDataMap.get(key);

				if(key instanceof Long) {
					Serializer.SaveLong(bb, ((Long)key).longValue());
				} else {
					throw new XdrException("AnsGetGameUserDataList.Save() - Invalid key type. Key must be Long.");
				}

				if(value instanceof String) {
					Serializer.SaveString(bb, (String)value, "");
				} else {
					throw new XdrException("AnsGetGameUserDataList.Save() - Invalid value type. Value must be String.");
				}
			}
		}

		// trim the buffer to the bytes actually written
		byte[] message = null;
		// For example, with 40 bytes reserved and 36 written, a new 36-byte array receives the
		// copy; an exact fit returns the original array.
		if(bb.position() != ret.length){
			message = new byte[bb.position()];
			System.arraycopy(ret, 0, message, 0, bb.position());
		} else {
			message = ret;
		}
		return message;
	}

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector whose elements must be Long; other types fail in the size and save methods.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Raw HashMap from Long to String; both types are checked at run time by the size and save
	 * methods.
	 */
	public HashMap gameUserDataMap = new HashMap();

}
