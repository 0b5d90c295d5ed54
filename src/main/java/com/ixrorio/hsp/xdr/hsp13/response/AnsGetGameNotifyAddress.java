/*
 * Carries a response made of a header, a list of int game numbers and a map from int game number
 * to String, and turns it into bytes and back. Every encoder and decoder walks the same order: the
 * message identifier (left out when the sub-message flag is set), the header, the list count and
 * its ints, then the map count and its key/value pairs. GetMaxLength sizes the buffer for Save(),
 * which then trims it to what was written. Both Load methods clear the two collections before
 * refilling them, so an instance can be reused.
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

public class AnsGetGameNotifyAddress implements Message2{

	/**
	 * Written first and checked on load whenever the sub-message flag is false.
	 */
	public static final int nMsgID = 172181594;

	
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

	/**
	 * Raw Vector: every element must be an Integer, or GetLength, GetMaxLength and both Save
	 * methods throw XdrException when they reach the bad element.
	 */
	public Vector/*<int>*/ gameNoList;

	/**
	 * Raw HashMap: keys must be Integer and values String, so a null key or a null value fails the
	 * instanceof check and throws XdrException during length or save. Pairs go out in keySet
	 * iteration order, so their order on the wire is not fixed.
	 */
	public HashMap/*<int,String>*/ gameNotifyAddressMap;




  /**
   * Default class constructor
   */
	public AnsGetGameNotifyAddress() {
	// All three fields start non-null because the length loops call size() and Load calls clear()
	// on them without checking.
	header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
	gameNoList = new java.util.Vector();
	gameNotifyAddressMap = new java.util.HashMap();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the encoded size field by field in the same order Save writes them, and each collection
	 * adds a fixed 4 for its count plus its per-element sizes. With the flag set, the identifier
	 * is not counted, matching the save and load paths.
	 */
	@Override
	public int GetLength() throws XdrException {
		int nTotal = 0;
		int nElementIndex;

		if (!bSubMessageFlag) {
			nTotal += Serializer.GetIntLength(nMsgID);
		}

		nTotal += Serializer.GetMessageLength(header);

		nTotal += 4; // For Vector.size();

		for (nElementIndex = 0; nElementIndex < this.gameNoList.size(); nElementIndex++) {
		 	Object elementObject = this.gameNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Integer) {
        nTotal += Serializer.GetIntLength(((Integer)elementObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		 	}
		}

		Vector mapKeysVector = new Vector(this.gameNotifyAddressMap.keySet());

		nTotal += 4; // For Map.size()

		for (nElementIndex = 0; nElementIndex < mapKeysVector.size(); nElementIndex++) {
		 	Object keyObject = mapKeysVector.elementAt(nElementIndex);
		 	Object valueObject = this.gameNotifyAddressMap.get(keyObject);

		 	if(keyObject instanceof Integer) {
        nTotal += Serializer.GetIntLength(((Integer)keyObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid key type. Key must be Integer.");
		 	}

		 	if(valueObject instanceof String) {
		 		// Uses the string's actual length, where GetMaxLength uses GetStringMaxLength;
		 		// that is the only difference between the two methods.
		 		nTotal += Serializer.GetStringLength((String)valueObject,"");
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid value type. Value must be String.");
		 	}
		}

		return nTotal;
	}

	/**
	 * Upper bound that Save() uses to allocate its buffer, so it must never be smaller than what
	 * Save() writes. With the flag false, two game numbers and one entry, it is the identifier
	 * size + header size + 4 + two int sizes + 4 + one int size + the string's max size.
	 */
	public int GetMaxLength() throws XdrException {
		int nTotal = 0;
		int nElementIndex;

		if (!bSubMessageFlag) {
			nTotal += Serializer.GetIntLength(nMsgID);
		}

		nTotal += Serializer.GetMessageLength(header);

		nTotal += 4; // For Vector.size();

		for (nElementIndex = 0; nElementIndex < this.gameNoList.size(); nElementIndex++) {
		 	Object elementObject = this.gameNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Integer) {
        nTotal += Serializer.GetIntLength(((Integer)elementObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		 	}
		}

		Vector mapKeysVector = new Vector(this.gameNotifyAddressMap.keySet());

		nTotal += 4; // For Map.size()

		for (nElementIndex = 0; nElementIndex < mapKeysVector.size(); nElementIndex++) {
		 	Object keyObject = mapKeysVector.elementAt(nElementIndex);
		 	Object valueObject = this.gameNotifyAddressMap.get(keyObject);

		 	if(keyObject instanceof Integer) {
        nTotal += Serializer.GetIntLength(((Integer)keyObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid key type. Key must be Integer.");
		 	}

		 	if(valueObject instanceof String) {
		 		nTotal += Serializer.GetStringMaxLength((String)valueObject,"");
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid value type. Value must be String.");
		 	}
		}

		return nTotal;
	}

	@Override
	public String GetName() {
		return "AnsGetGameNotifyAddress";
	}
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	@Override
	public int Load(byte[] buffer, int nStart) throws XdrException, UnsupportedEncodingException {
    // The offset must lie inside the buffer, so an empty array always throws here.
    if(nStart >= buffer.length || nStart < 0)
			throw new XdrException("AnsGetGameNotifyAddress.Load() - Invalid value of offset");

		// Wrapping shares the caller's array, and after positioning at nStart the buffer position
		// tracks how far decoding has got.
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(nStart);

		int nID;

		// bb.getInt reads four big-endian bytes, the same byte order DataOutputStream.writeInt
		// uses in the stream Save, and it throws BufferUnderflowException if fewer than four
		// remain.
		if (!bSubMessageFlag) {
			nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetGameNotifyAddress.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(bb, this.header);

  	// Clearing first means a reused instance holds only the decoded elements, never leftovers from
  	// an earlier load.
  	this.gameNoList.clear();
 		int nElementIndex;
  	int nSize = Serializer.LoadInt(bb);
  	for (nElementIndex = 0; nElementIndex < nSize; nElementIndex++) {
  		Integer elementObject = new Integer(Serializer.LoadInt(bb));
  		this.gameNoList.addElement(elementObject);
  	}

 		// A repeated key in the input overwrites the earlier value, so the map can end up with
 		// fewer entries than nMapSize.
 		this.gameNotifyAddressMap.clear();
 		int nMapIndex;
  	int nMapSize = Serializer.LoadInt(bb);
  	for (nMapIndex = 0; nMapIndex < nMapSize; nMapIndex++) {
  		Integer keyObject = new Integer(Serializer.LoadInt(bb));
  		String valueObject = Serializer.LoadString(bb,"");
  		this.gameNotifyAddressMap.put(keyObject,valueObject);
  	}

		// Returns the bytes consumed so a caller can find where the next message starts. For
		// example, nStart 8 and a final position of 40 give 32.
		return bb.position() - nStart;
	}
	/**
	 * Reads the same layout as the byte-array Load but returns nothing, leaving the stream
	 * positioned right after the message.
	 */
	@Override
	public void Load(InputStream istream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(istream);

		int nID;

		if (!bSubMessageFlag) {
			nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException(
					"AnsGetGameNotifyAddress.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, this.header);

  	this.gameNoList.clear();
 		int nElementIndex;
  	int nSize = Serializer.LoadInt(dis);
  	for (nElementIndex = 0; nElementIndex < nSize; nElementIndex++) {
  		Integer elementObject = new Integer(Serializer.LoadInt(dis));
  		this.gameNoList.addElement(elementObject);
  	}

  	this.gameNotifyAddressMap.clear();
 		int nMapIndex;
  	int nMapSize = Serializer.LoadInt(dis);
  	for (nMapIndex = 0; nMapIndex < nMapSize; nMapIndex++) {
  		Integer keyObject = new Integer(Serializer.LoadInt(dis));
  		String valueObject = Serializer.LoadString(dis,"");
  		this.gameNotifyAddressMap.put(keyObject,valueObject);
  	}


	}
	/**
	 * Writes go straight through DataOutputStream, so if an element has the wrong type, the bytes
	 * already written stay in the stream when XdrException is thrown.
	 */
	@Override
	public void Save(OutputStream ostream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(ostream);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, this.header);

		Serializer.SaveInt(dos, this.gameNoList.size());
 		int nElementIndex;
  	for (nElementIndex = 0; nElementIndex < this.gameNoList.size(); nElementIndex++) {
 			Object elementObject = this.gameNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Integer) {
        Serializer.SaveInt(dos, ((Integer)elementObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		 	}
  	}

  	// The count written next comes from the key copy, so it always equals the number of pairs the
  	// loop writes.
  	Vector mapKeysVector = new Vector(this.gameNotifyAddressMap.keySet());

		Serializer.SaveInt(dos, mapKeysVector.size());
 		int nMapIndex;
  	for (nMapIndex = 0; nMapIndex < mapKeysVector.size(); nMapIndex++) {
 			Object keyObject = mapKeysVector.elementAt(nMapIndex);
 			Object valueObject = this.gameNotifyAddressMap.get(keyObject);

		 	if(keyObject instanceof Integer) {
        Serializer.SaveInt(dos, ((Integer)keyObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.Save() - Invalid key type. Key must be Integer.");
		 	}

		 	if(valueObject instanceof String) {
		 		Serializer.SaveString(dos, (String)valueObject,"");
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.Save() - Invalid value type. Value must be String.");
		 	}
  	}


	}
	/**
	 * Allocates the GetMaxLength bound, encodes in the same order as the stream Save, then returns
	 * an exact-size array.
	 */
	@Override
	public byte[] Save() throws XdrException {
		int nBufferLength = GetMaxLength();
		byte[] buffer = new byte[nBufferLength];
		ByteBuffer bb = ByteBuffer.wrap(buffer);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);

		Serializer.SaveInt(bb, this.gameNoList.size());
 		int nElementIndex;
  	for (nElementIndex = 0; nElementIndex < this.gameNoList.size(); nElementIndex++) {
  		Object elementObject = this.gameNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Integer) {
        Serializer.SaveInt(bb, ((Integer)elementObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		 	}
  	}

  	Vector mapKeysVector = new Vector(this.gameNotifyAddressMap.keySet());

		Serializer.SaveInt(bb, mapKeysVector.size());

 		int nMapIndex;
  	for (nMapIndex = 0; nMapIndex < mapKeysVector.size(); nMapIndex++) {
 			Object keyObject = mapKeysVector.elementAt(nMapIndex);
 			Object valueObject = this.gameNotifyAddressMap.get(keyObject);

		 	if(keyObject instanceof Integer) {
        Serializer.SaveInt(bb, ((Integer)keyObject).intValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.Save() - Invalid key type. Key must be Integer.");
		 	}

		 	if(valueObject instanceof String) {
		 		Serializer.SaveString(bb, (String)valueObject,"");
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameNotifyAddress.Save() - Invalid value type. Value must be String.");
		 	}
  	}


		byte[] bufferNew;
		// Trims when the strings came out shorter than their maximum. For example, a 60-byte
		// buffer with the position at 52 yields a new 52-byte copy; if the two match, the original
		// array is returned.
		if (bb.position() != buffer.length) {
			bufferNew = new byte[bb.position()];
			System.arraycopy(buffer, 0, bufferNew, 0, bb.position());
		}
		else {
			bufferNew = buffer;
		}

		return bufferNew;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	private boolean bSubMessageFlag;
}
