/*
 * Converts a response message to and from bytes, and computes its size. The message is an optional
 * int message id, an AnsHeader and a count-prefixed list of nested messages. GetLength and
 * GetMaxLength both add 4 for the count and each element's GetMessageLength. Save() allocates the
 * GetMaxLength total, encodes in the same order as Save(OutputStream), and then trims. Saving
 * accepts any Message2 in the list, but both Load overloads rebuild every element as a Profile.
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

public class AnsGetGameUserList implements Message2 {
	/**
	 * When true, the id int is skipped in every size, write and read, so both sides must use the
	 * same setting.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 215195066;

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
		// A non-Message2 element throws XdrException, since the raw Vector accepts any object.
		for(int i=0; i<profileList.size(); i++) {
			Object elem = profileList.elementAt(i);
			if(elem instanceof Message2) {
				Message2 message = (Message2)elem;
				length += Serializer.GetMessageLength(message);

			} else {
				throw new XdrException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return length;
	}
	/**
	 * Gives the same sum as GetLength, because a nested message has a single reported size. Save()
	 * uses it to size its array.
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
		for(int i=0; i<profileList.size(); i++) {
			Object elem = profileList.elementAt(i);
			if(elem instanceof Message2) {
				Message2 message = (Message2)elem;
				length += Serializer.GetMessageLength(message);

			} else {
				throw new XdrException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return length;
	}

	public String GetName() {
		return "AnsGetGameUserList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public int Load(byte[] buffer, int startPos) throws XdrException, UnsupportedEncodingException {
		
		// A negative offset, or one at or past the end of the array, is rejected before any read.
		if(startPos >= buffer.length || startPos < 0){
			throw new XdrException("AnsGetGameUserList.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(startPos);

		// The big-endian id must match nMsgID, or loading stops before the header.
		if(!bSubMessageFlag){
			int msgID = bb.getInt();
			if(nMsgID != msgID) {
				throw new XdrException("AnsGetGameUserList.Load() - Invalid message identifier");
			}
		}

		{
			Serializer.LoadMessage(bb, header);
		}
		{
			// Prior contents are cleared first. Then one Profile per counted item is created and
			// filled in order; a count of zero or less yields an empty list.
			profileList.clear();
			for(int i=Serializer.LoadInt(bb); 0 < i; i--) {
				Profile elem = new Profile();
				Serializer.LoadMessage(bb, elem);
				profileList.addElement(elem);
			}
		}

		// The bytes consumed from startPos tell a caller where the next item in the array begins.
		return bb.position() - startPos;
	}

	/**
	 * Reads the same layout from a stream but returns nothing, so the stream position is the only
	 * record of how far it got.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);
		if(!bSubMessageFlag){
			int msgID = din.readInt();
			if(nMsgID != msgID) {
				throw new XdrException("AnsGetGameUserList.Load() - Invalid message identifier");
			}
		}
			
		{
			Serializer.LoadMessage(din, header);
		}
		{
			profileList.clear();
			for(int i=Serializer.LoadInt(din); 0 < i; i--) {
				Profile elem = new Profile();
				Serializer.LoadMessage(din, elem);
				profileList.addElement(elem);
			}
		}
	}

	/**
	 * A wrong element type throws only after the id, header, count and earlier elements have been
	 * written.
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
			Serializer.SaveInt(dout, profileList.size());
			for(int i=0; i<profileList.size(); i++) {
				Object elem = profileList.elementAt(i);
				if(elem instanceof Message2) {
					Serializer.SaveMessage(dout, (Message2)elem);
				} else {
					throw new XdrException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}                
		}
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength can exceed what is encoded; the copy below keeps only the written bytes.
		byte[] ret = new byte[GetMaxLength()];

		ByteBuffer bb = ByteBuffer.wrap(ret);

		if(!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		{
			Serializer.SaveMessage(bb, header);
		}
		{
			Serializer.SaveInt(bb, profileList.size());
			for(int i=0; i<profileList.size(); i++) {
				Object elem = profileList.elementAt(i);
				if(elem instanceof Message2) {
					Serializer.SaveMessage(bb, (Message2)elem);
				} else {
					throw new XdrException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}                
		}

		// trim the buffer to the bytes actually written
		byte[] message = null;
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
	 * Raw Vector of Message2 items; after either Load it holds Profile objects.
	 */
	public Vector profileList = new Vector();

}
