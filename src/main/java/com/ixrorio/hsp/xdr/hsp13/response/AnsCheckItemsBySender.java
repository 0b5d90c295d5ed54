/*
 * Encodes and decodes a response with the same layout as AnsCheckItems: an integer ID, a nested
 * header and a nested ItemDeliveryResult. Only the ID value tells the two classes apart on the
 * wire. Load fills the existing nested objects in place, and Save produces either a stream write
 * or a trimmed array. The sub-message flag, shared by all methods, leaves out the ID on both
 * sides, and in that case the bytes of these two classes cannot be told apart.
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

public class AnsCheckItemsBySender implements Message2 {
		public static final int nMsgID = 141256058;
	public AnsHeader header;
	public ItemDeliveryResult itemDeliveryResult;

	/**
	 * Defaults to false, so a freshly built instance writes and checks the ID; set it the same way
	 * on the writing and the reading side.
	 */
	private boolean bSubMessageFlag = false;

	public AnsCheckItemsBySender() {
		header = new AnsHeader();
		itemDeliveryResult = new ItemDeliveryResult();
	}
	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nBufferSize = 0;
		
		if ( !bSubMessageFlag )
			nBufferSize += Serializer.GetIntLength(nMsgID);
		
		nBufferSize += Serializer.GetMessageLength(header)
		            + Serializer.GetMessageLength(itemDeliveryResult);
		        
		return nBufferSize;
	}

	public int GetMaxLength() throws XdrException {
		int nBufferSize = 0;
		
		if ( !bSubMessageFlag )
			nBufferSize += Serializer.GetIntLength(nMsgID);
		
		nBufferSize += Serializer.GetMessageLength(header)
		            + Serializer.GetMessageLength(itemDeliveryResult);
		        
		return nBufferSize;
	}


	public String GetName() {
		return "AnsCheckItemsBySender";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteArray, int offset)
			throws XdrException, UnsupportedEncodingException {
		// Rejects negative offsets and any offset at or beyond the array end before decoding
		// starts.
		if ( offset >= byteArray.length || offset < 0)
			throw new XdrException("AnsCheckItemsBySender.Load() - Invalid value of offset");
		  	
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
		byteBuffer.position(offset);
				
		if ( !bSubMessageFlag
		     && nMsgID != byteBuffer.getInt() )
			throw new XdrException("AnsCheckItemsBySender.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, itemDeliveryResult);
				
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		if ( !bSubMessageFlag
			     && nMsgID != dataInputStream.readInt() )
		    	throw new XdrException("AnsCheckItemsBySender.Load() - Invalid message identifier");
	
		// No offset check here: the stream is read from its current position. If reading the ID
		// hits end of stream, DataInputStream throws EOFException before any field changes.
		Serializer.LoadMessage(dataInputStream, header);
		Serializer.LoadMessage(dataInputStream, itemDeliveryResult);
	}
	
	public void Save(OutputStream outputStream) throws XdrException,
			IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		if ( !bSubMessageFlag )
			dataOutputStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveMessage(dataOutputStream, itemDeliveryResult);
	}

	public byte [] Save() throws XdrException {
		// Allocates GetMaxLength bytes, which equals GetLength for this class; a larger write
		// would make ByteBuffer throw BufferOverflowException.
		byte[] byteArray = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);

		if ( !bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
			
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, itemDeliveryResult);
		if (byteBuffer.position() != byteArray.length)
		{
			byte []tempArray = new byte[byteBuffer.position()];
			System.arraycopy(byteArray, 0, tempArray, 0, byteBuffer.position());
			byteArray = tempArray;
		}
		return byteArray;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
