/*
 * Holds a request made of a header, a delivery header and a list of item delivery sequence numbers
 * stored as Long values, and encodes and decodes it. The list goes on the wire as an int count
 * followed by one long per element, and both Load methods rebuild the Vector from that count.
 * GetMaxLength sizes the array Save() writes into, and all four Load and Save methods keep one
 * field order. The sub-message flag decides whether a four-byte message identifier leads the
 * encoding and is checked on load.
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

public class ReqFinishItemDelivery implements Message2{	
	
	/**
	 * When the flag is false, both Load methods compare this value with the first int read and
	 * reject input that belongs to another message type.
	 */
	public static final int nMsgID = 191471914;
	
	public ReqHeader header = new ReqHeader();
	public DeliveryHeader deliveryHeader = new DeliveryHeader();
	/**
	 * Raw Vector: every element must be a java.lang.Long, or the size and save methods throw
	 * XdrException.
	 */
	public Vector itemDeliverySequences = new Vector();
	
	/**
	 * Writer and reader must agree on this flag, or every field after the identifier position is
	 * read four bytes off.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqFinishItemDelivery";
	}
	
	public int GetLength() throws XdrException {
		int nMsgLength = 0;
		
		if(bSubMessageFlag == false)
			nMsgLength += Serializer.GetIntLength(nMsgID);
	
		nMsgLength += Serializer.GetMessageLength(header);
		nMsgLength += Serializer.GetMessageLength(deliveryHeader);
		
		// element count
		nMsgLength += 4;
		// Adds one long per element after the 4-byte count; for example, three Longs add three
		// GetLongLength terms, and an empty list adds only the count.
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object objItem = itemDeliverySequences.elementAt(i);
			if(objItem instanceof java.lang.Long == false)
				throw new XdrException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
			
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
	 * Sums the same terms as GetLength, so here the upper bound equals the exact computed size.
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
				throw new XdrException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
			
			nMaxLength += Serializer.GetLongLength(((java.lang.Long)objItem).longValue());
		}
		
		return nMaxLength;
	}

	/**
	 * Returns the bytes consumed from offset, so callers can keep parsing the same array.
	 */
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length fails here instead of at the first read.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("ReqFinishItemDelivery.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(offset);

		if (bSubMessageFlag == false && this.nMsgID != byteBuffer.getInt())
			throw new XdrException("ReqFinishItemDelivery.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, deliveryHeader);
		
		// Cleared first so a reused object holds only the decoded elements and not those from an
		// earlier load.
		itemDeliverySequences.clear();
		// No upper bound is checked on the count; zero or a negative value skips the loop and
		// leaves the list empty.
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
			throw new XdrException("ReqFinishItemDelivery.Load() - Invalid message identifier");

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
		// GetMaxLength already checks each element's type, so a non-Long element stops Save before
		// any byte is written.
		int nMaxLength = GetMaxLength();
		
		byte[] tempBuffer = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(tempBuffer);

		if (bSubMessageFlag == false)
			byteBuffer.putInt(this.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, deliveryHeader);
		// The count goes first so a reader knows how many longs follow.
		Serializer.SaveInt(byteBuffer, itemDeliverySequences.size());
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object objItem = itemDeliverySequences.elementAt(i);
			if(objItem instanceof java.lang.Long == false)
				throw new XdrException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
			
			Serializer.SaveLong(byteBuffer, ((java.lang.Long)objItem).longValue());
		}

		byte[] buffer = null;
		// A copy is made only when the bytes written differ from the computed size.
		if (byteBuffer.position() != tempBuffer.length) {
			buffer = new byte[byteBuffer.position()];
			System.arraycopy(tempBuffer, 0, buffer, 0, byteBuffer.position());
		} else
			buffer = tempBuffer;

		return buffer;
	}

	/**
	 * Writes the same layout as Save() directly to the stream, with no buffer sizing.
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
				throw new XdrException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
			
			Serializer.SaveLong(dos, ((java.lang.Long)objItem).longValue());
		}
	}

}
