/*
 * Holds a request made of a header, a delivery header and a list of item delivery sequence numbers
 * kept as Long objects, and converts it to bytes and back. On the wire the list is an int count
 * followed by one long per element, and loading rebuilds the Vector from that count. Save() writes
 * into an array sized by GetMaxLength, and every Load and Save method follows the same field
 * order. A sub-message flag controls whether a four-byte identifier precedes the fields and is
 * checked when loading.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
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

public class ReqFinishItemDelivery2 implements Message2{	
	
	/**
	 * When the flag is false, this value is written first and must match the first int read, or
	 * Load throws XdrException.
	 */
	public static final int nMsgID = 134909130;
	
	public ReqHeader header = new ReqHeader();
	public DeliveryHeader deliveryHeader = new DeliveryHeader();
	/**
	 * Untyped Vector whose elements must all be java.lang.Long; any other type makes the size and
	 * save methods throw.
	 */
	public Vector itemDeliverySequences = new Vector();
	
	/**
	 * Must match between the sending and receiving side; a mismatch shifts all following fields by
	 * four bytes.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqFinishItemDelivery2";
	}
	
	public int GetLength() throws XdrException {
		int nMsgLength = 0;
		
		if(bSubMessageFlag == false)
			nMsgLength += Serializer.GetIntLength(nMsgID);
	
		nMsgLength += Serializer.GetMessageLength(header);
		nMsgLength += Serializer.GetMessageLength(deliveryHeader);
		
		// element count
		nMsgLength += 4;
		// After the 4-byte count, each element adds its GetLongLength; two Longs give the count
		// plus two long terms, and an empty list leaves just the count.
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object objItem = itemDeliverySequences.elementAt(i);
			if(objItem instanceof java.lang.Long == false)
				throw new XdrException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			
			nMsgLength += Serializer.GetLongLength(((java.lang.Long)objItem).longValue());
		}
		
		return nMsgLength;
	}
	
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Adds exactly the same terms as GetLength, so the bound and the exact size coincide.
	 */
	public int GetMaxLength() throws XdrException {
		int nMaxLength = 0;
		if(bSubMessageFlag == false)
			nMaxLength += Serializer.GetIntLength(nMsgID);
	
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetMessageLength(deliveryHeader);
		
		// element count
		nMaxLength += 4;
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object objItem = itemDeliverySequences.elementAt(i);
			if(objItem instanceof java.lang.Long == false)
				throw new XdrException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			
			nMaxLength += Serializer.GetLongLength(((java.lang.Long)objItem).longValue());
		}
		
		return nMaxLength;
	}

	/**
	 * The return value is the number of bytes read from offset onward, letting a caller continue
	 * with the next message.
	 */
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset at or past the end, or a negative one, is refused before any read.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("ReqFinishItemDelivery2.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(offset);

		if (bSubMessageFlag == false && this.nMsgID != byteBuffer.getInt())
			throw new XdrException("ReqFinishItemDelivery2.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, deliveryHeader);
		
		// Emptied before reading, so a reused instance does not keep elements from a previous
		// load.
		itemDeliverySequences.clear();
		// The count is used as read with no upper limit; zero or a negative count skips the loop
		// and yields an empty list.
		int nSize = Serializer.LoadInt(byteBuffer);
		for(int i = 0; i < nSize; i++) {
			java.lang.Long item = new java.lang.Long(Serializer.LoadLong(byteBuffer));
			itemDeliverySequences.addElement(item);
		}
		
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(stream);

		if (bSubMessageFlag == false && this.nMsgID != dis.readInt())
			throw new XdrException("ReqFinishItemDelivery2.Load() - Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, deliveryHeader);
		
		itemDeliverySequences.clear();
		int nSize = Serializer.LoadInt(dis);
		for(int i = 0; i < nSize; i++) {
			java.lang.Long item = new java.lang.Long(Serializer.LoadLong(dis));
			itemDeliverySequences.addElement(item);
		}
	}

	public byte[] Save() throws XdrException {
		// Element types are already checked inside GetMaxLength, so a wrong type throws before the
		// buffer is written.
		int nMaxLength = GetMaxLength();
		
		byte[] tempBuffer = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(tempBuffer);

		if (bSubMessageFlag == false)
			byteBuffer.putInt(this.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, deliveryHeader);
		// Writes the count ahead of the elements, matching what Load reads first.
		Serializer.SaveInt(byteBuffer, itemDeliverySequences.size());
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object objItem = itemDeliverySequences.elementAt(i);
			if(objItem instanceof java.lang.Long == false)
				throw new XdrException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			
			Serializer.SaveLong(byteBuffer, ((java.lang.Long)objItem).longValue());
		}

		byte[] buffer = null;
		// The result is trimmed only when the position differs from the computed size.
		if (byteBuffer.position() != tempBuffer.length) {
			buffer = new byte[byteBuffer.position()];
			System.arraycopy(tempBuffer, 0, buffer, 0, byteBuffer.position());
		} else
			buffer = tempBuffer;

		return buffer;
	}

	/**
	 * Produces the same byte layout as Save() but writes directly to the stream.
	 */
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(stream);

		if (bSubMessageFlag == false)
			dos.writeInt(this.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, deliveryHeader);
		Serializer.SaveInt(dos, itemDeliverySequences.size());
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object objItem = itemDeliverySequences.elementAt(i);
			if(objItem instanceof java.lang.Long == false)
				throw new XdrException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			
			Serializer.SaveLong(dos, ((java.lang.Long)objItem).longValue());
		}
	}

}
