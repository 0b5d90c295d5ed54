/*
 * Encodes and decodes a response holding an integer ID, a nested header and a nested
 * ItemDeliveryResult message, in that order. Save writes them to a stream or a new array, Load
 * reads them back into the two existing nested objects, and the length methods sum their sizes.
 * The sub-message flag, shared by all methods, leaves out the leading ID on both sides.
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

public class AnsCheckItems implements Message2 {
	public static final int nMsgID = 71346922;
	public AnsHeader header;
	/**
	 * Created in the constructor because Load passes this object to LoadMessage to fill in place;
	 * setting it to null would break Load and the length methods.
	 */
	public ItemDeliveryResult itemDeliveryResult;

	private boolean bSubMessageFlag = false;

	public AnsCheckItems() {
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

	/**
	 * Identical to GetLength here, since both parts use GetMessageLength, so Save() allocates
	 * exactly the computed size.
	 */
	public int GetMaxLength() throws XdrException {
		int nBufferSize = 0;
		
		if ( !bSubMessageFlag )
			nBufferSize += Serializer.GetIntLength(nMsgID);
		
		nBufferSize += Serializer.GetMessageLength(header)
		            + Serializer.GetMessageLength(itemDeliveryResult);
		        
		return nBufferSize;
	}


	public String GetName() {
		return "AnsCheckItems";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteArray, int offset)
			throws XdrException, UnsupportedEncodingException {
		if ( offset >= byteArray.length || offset < 0)
			throw new XdrException("AnsCheckItems.Load() - Invalid value of offset");
		  	
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
		byteBuffer.position(offset);
				
		// Because of the short-circuit, the ID is consumed only when the flag is false; otherwise
		// decoding begins at the header.
		if ( !bSubMessageFlag
		     && nMsgID != byteBuffer.getInt() )
			throw new XdrException("AnsCheckItems.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, itemDeliveryResult);
				
		// Returns the bytes consumed: with the flag false, this is the ID plus both nested
		// messages.
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		if ( !bSubMessageFlag
			     && nMsgID != dataInputStream.readInt() )
		    	throw new XdrException("AnsCheckItems.Load() - Invalid message identifier");
	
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
		byte[] byteArray = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);

		if ( !bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
			
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, itemDeliveryResult);
		// Runs only if the written size differs from the computed length; when they match, the
		// allocated array is returned as is.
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
