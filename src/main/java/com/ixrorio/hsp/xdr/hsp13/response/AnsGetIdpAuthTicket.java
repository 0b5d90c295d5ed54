/*
 * Converts a response message to and from bytes, and computes its size. The message is an optional
 * int message id, an AnsHeader and a count-prefixed list of nested item messages. The size methods
 * add 4 for the count and each item's GetMessageLength. Save() uses that total to allocate its
 * array and then cuts it to the written length. Both Load overloads clear the list and refill it
 * with IdpAuthTicketItem objects. Save writes whatever Message2 objects the list holds.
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

public class AnsGetIdpAuthTicket implements Message2 {
	/**
	 * When true, the id int is absent from sizes, output and input alike; reader and writer must
	 * agree or every later field is misread.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 108138250;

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
		// Each item adds its own message size. A list entry that is not a Message2 aborts the
		// calculation with XdrException.
		for(int i=0; i<idpAuthTicketItemList.size(); i++) {
			Object elem = idpAuthTicketItemList.elementAt(i);
			if(elem instanceof Message2) {
				Message2 message = (Message2)elem;
				length += Serializer.GetMessageLength(message);

			} else {
				throw new XdrException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return length;
	}
	/**
	 * Repeats GetLength's sum, since nested messages report one size. Save() allocates exactly
	 * this many bytes before encoding.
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
		for(int i=0; i<idpAuthTicketItemList.size(); i++) {
			Object elem = idpAuthTicketItemList.elementAt(i);
			if(elem instanceof Message2) {
				Message2 message = (Message2)elem;
				length += Serializer.GetMessageLength(message);

			} else {
				throw new XdrException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return length;
	}

	public String GetName() {
		return "AnsGetIdpAuthTicket";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public int Load(byte[] buffer, int startPos) throws XdrException, UnsupportedEncodingException {
		
		// Any offset outside zero to one less than the array length is refused before reading
		// starts.
		if(startPos >= buffer.length || startPos < 0){
			throw new XdrException("AnsGetIdpAuthTicket.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(startPos);

		// Reading the id moves the position past it, and a value other than nMsgID stops the load
		// before the header.
		if(!bSubMessageFlag){
			int msgID = bb.getInt();
			if(nMsgID != msgID) {
				throw new XdrException("AnsGetIdpAuthTicket.Load() - Invalid message identifier");
			}
		}

		{
			Serializer.LoadMessage(bb, header);
		}
		{
			// The list is emptied so only decoded items remain. A count of zero or less runs the
			// loop no times.
			idpAuthTicketItemList.clear();
			for(int i=Serializer.LoadInt(bb); 0 < i; i--) {
				IdpAuthTicketItem elem = new IdpAuthTicketItem();
				Serializer.LoadMessage(bb, elem);
				idpAuthTicketItemList.addElement(elem);
			}
		}

		// Returns the consumed length. For example, a start of 0 and a final position of 28 gives
		// 28.
		return bb.position() - startPos;
	}

	/**
	 * Same field order and checks as the array overload, read through a DataInputStream, with no
	 * length returned.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);
		if(!bSubMessageFlag){
			int msgID = din.readInt();
			if(nMsgID != msgID) {
				throw new XdrException("AnsGetIdpAuthTicket.Load() - Invalid message identifier");
			}
		}
			
		{
			Serializer.LoadMessage(din, header);
		}
		{
			idpAuthTicketItemList.clear();
			for(int i=Serializer.LoadInt(din); 0 < i; i--) {
				IdpAuthTicketItem elem = new IdpAuthTicketItem();
				Serializer.LoadMessage(din, elem);
				idpAuthTicketItemList.addElement(elem);
			}
		}
	}

	/**
	 * Items are written in list order after their count. A bad item type throws with earlier bytes
	 * already in the stream.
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
			Serializer.SaveInt(dout, idpAuthTicketItemList.size());
			for(int i=0; i<idpAuthTicketItemList.size(); i++) {
				Object elem = idpAuthTicketItemList.elementAt(i);
				if(elem instanceof Message2) {
					Serializer.SaveMessage(dout, (Message2)elem);
				} else {
					throw new XdrException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}                
		}
	}

	public byte[] Save() throws XdrException {
		// The reserved size comes from GetMaxLength, so unused bytes are dropped at the end.
		byte[] ret = new byte[GetMaxLength()];

		ByteBuffer bb = ByteBuffer.wrap(ret);

		if(!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		{
			Serializer.SaveMessage(bb, header);
		}
		{
			Serializer.SaveInt(bb, idpAuthTicketItemList.size());
			for(int i=0; i<idpAuthTicketItemList.size(); i++) {
				Object elem = idpAuthTicketItemList.elementAt(i);
				if(elem instanceof Message2) {
					Serializer.SaveMessage(bb, (Message2)elem);
				} else {
					throw new XdrException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
	 * Raw Vector of Message2 items; loading fills it with IdpAuthTicketItem instances.
	 */
	public Vector idpAuthTicketItemList = new Vector();

}
