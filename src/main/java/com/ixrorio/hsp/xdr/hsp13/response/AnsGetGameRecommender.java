/*
 * Carries a response made of a header and a list of long member numbers, with encoders and
 * decoders for byte arrays and streams. Fields are written and read in one order: the message
 * identifier unless the sub-message flag is set, the header, a count, then each long. Save() sizes
 * its buffer with GetMaxLength and trims it to the bytes written, and both Load methods clear the
 * list before appending to it.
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
import java.util.Vector;

public class AnsGetGameRecommender implements Message2{

	public static final int nMsgID = 138916746;

	
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

	/**
	 * Raw Vector whose elements must all be Long; any other element, including null, makes the
	 * length and save methods throw XdrException.
	 */
	public Vector/*<Long>*/ memberNoList;




  /**
   * Default class constructor
   */
	public AnsGetGameRecommender() {
	header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
	memberNoList = new java.util.Vector();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the identifier size only when the flag is false, then the header size, a fixed 4 for
	 * the count and each element's long size.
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

		for (nElementIndex = 0; nElementIndex < this.memberNoList.size(); nElementIndex++) {
		 	Object elementObject = this.memberNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Long) {
        nTotal += Serializer.GetLongLength(((Long)elementObject).longValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		 	}
		}

		return nTotal;
	}

	/**
	 * Gives the same result as GetLength because the message holds no strings, and Save() calls
	 * this one to size its buffer. For example, flag false and three members give identifier size
	 * + header size + 4 + three long sizes.
	 */
	public int GetMaxLength() throws XdrException {
		int nTotal = 0;
		int nElementIndex;

		if (!bSubMessageFlag) {
			nTotal += Serializer.GetIntLength(nMsgID);
		}

		nTotal += Serializer.GetMessageLength(header);

		nTotal += 4; // For Vector.size();

		for (nElementIndex = 0; nElementIndex < this.memberNoList.size(); nElementIndex++) {
		 	Object elementObject = this.memberNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Long) {
        nTotal += Serializer.GetLongLength(((Long)elementObject).longValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		 	}
		}

		return nTotal;
	}

	@Override
	public String GetName() {
		return "AnsGetGameRecommender";
	}
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	@Override
	public int Load(byte[] buffer, int nStart) throws XdrException, UnsupportedEncodingException {
    // Rejects an offset outside the array, so an empty buffer always fails here.
    if(nStart >= buffer.length || nStart < 0)
			throw new XdrException("AnsGetGameRecommender.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(nStart);

		int nID;

		if (!bSubMessageFlag) {
			nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetGameRecommender.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(bb, this.header);

  	this.memberNoList.clear();
 		int nElementIndex;
  	// The count is used as read, so a negative value skips the loop and leaves the list empty.
  	int nSize = Serializer.LoadInt(bb);
  	for (nElementIndex = 0; nElementIndex < nSize; nElementIndex++) {
  		Long elementObject = new Long(Serializer.LoadLong(bb));
  		this.memberNoList.addElement(elementObject);
  	}

		// Bytes consumed from nStart, which lets the caller step to the next message in the same
		// array.
		return bb.position() - nStart;
	}
	/**
	 * Reads the same layout from a stream and returns nothing, because the stream itself advances
	 * past the message.
	 */
	@Override
	public void Load(InputStream istream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(istream);

		int nID;

		if (!bSubMessageFlag) {
			nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException(
					"AnsGetGameRecommender.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, this.header);

  	this.memberNoList.clear();
 		int nElementIndex;
  	int nSize = Serializer.LoadInt(dis);
  	for (nElementIndex = 0; nElementIndex < nSize; nElementIndex++) {
  		Long elementObject = new Long(Serializer.LoadLong(dis));
  		this.memberNoList.addElement(elementObject);
  	}


	}
	/**
	 * Bytes written before an invalid element stay in the stream when the exception is thrown.
	 */
	@Override
	public void Save(OutputStream ostream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(ostream);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, this.header);

		Serializer.SaveInt(dos, this.memberNoList.size());
 		int nElementIndex;
  	for (nElementIndex = 0; nElementIndex < this.memberNoList.size(); nElementIndex++) {
 			Object elementObject = this.memberNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Long) {
        Serializer.SaveLong(dos, ((Long)elementObject).longValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		 	}
  	}


	}
	@Override
	public byte[] Save() throws XdrException {
		int nBufferLength = GetMaxLength();
		byte[] buffer = new byte[nBufferLength];
		ByteBuffer bb = ByteBuffer.wrap(buffer);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);

		Serializer.SaveInt(bb, this.memberNoList.size());
 		int nElementIndex;
  	for (nElementIndex = 0; nElementIndex < this.memberNoList.size(); nElementIndex++) {
  		Object elementObject = this.memberNoList.elementAt(nElementIndex);
		 	if(elementObject instanceof Long) {
        Serializer.SaveLong(bb, ((Long)elementObject).longValue());
		 	}
		 	else {
		 		throw new XdrException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		 	}
  	}


		byte[] bufferNew;
		// Trims only when the written length falls short of the allocated bound; otherwise the
		// allocated array itself is returned.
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
		// Sender and receiver must use the same flag value, or Load will take the first four bytes
		// of the header as the identifier.
		bSubMessageFlag = bFlag;
	}

	private boolean bSubMessageFlag;
}
