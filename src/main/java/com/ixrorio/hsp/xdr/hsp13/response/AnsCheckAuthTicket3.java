/*
 * Encodes and decodes a response record in this order: an integer ID, a nested header, a member
 * number, a string, a long, two strings, an int and six more strings. Every method walks these
 * fields in that one order, which fixes the byte layout. GetLength and GetMaxLength sum the field
 * sizes, Save writes the fields to a stream or a fresh array, and Load reads them back into the
 * public fields. The private sub-message flag, shared by all of them, drops the leading ID on both
 * sides.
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

public class AnsCheckAuthTicket3 implements Message2 {
		/**
		 * Written as the first int unless the sub-message flag is set, and checked on load, where
		 * a mismatch throws XdrException.
		 */
		public static final int nMsgID = 82837002;
	public AnsHeader header;
	public long memberNo;
	public String nickname;
	/**
	 * Field order here differs from AnsCheckAuthTicket2: hId and hNo come before birthdate, and
	 * age comes after gender. Bytes written by one class therefore cannot be read by the other,
	 * even apart from the ID check.
	 */
	public String hId;
	public long hNo;
	public String birthdate;
	public String gender;
	public int age;
	public String realnameYN;
	public String oauthProvider;
	public String oauthId;
	public String oauthAccessToken;
	public String photoURL;
	public String thumbnailURL;

	/**
	 * Defaults to false; when true, the ID is left out of the length, the output and the input, so
	 * both ends must agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public AnsCheckAuthTicket3() {
	    // Load passes this object to LoadMessage to be filled in place, so it must exist before
	    // any Load call.
	    header = new AnsHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nBufferSize = 0;
		
		if ( !bSubMessageFlag )
			nBufferSize += Serializer.GetIntLength(nMsgID);
		
		nBufferSize += Serializer.GetMessageLength(header)
		            + Serializer.GetLongLength(memberNo)
		            + Serializer.GetStringLength(nickname, "")
		            + Serializer.GetStringLength(hId, "")
		            + Serializer.GetLongLength(hNo)
		            + Serializer.GetStringLength(birthdate, "")
		            + Serializer.GetStringLength(gender, "")
		            + Serializer.GetIntLength(age)
		            + Serializer.GetStringLength(realnameYN, "")
		            + Serializer.GetStringLength(oauthProvider, "")
		            + Serializer.GetStringLength(oauthId, "")
		            + Serializer.GetStringLength(oauthAccessToken, "")
		            + Serializer.GetStringLength(photoURL, "")
		            + Serializer.GetStringLength(thumbnailURL, "");
		        
		return nBufferSize;
	}
	
	public int GetMaxLength() throws XdrException {
		int nBufferSize = 0;
		
		if ( !bSubMessageFlag )
			nBufferSize += Serializer.GetIntLength(nMsgID);
		
		// Uses GetStringMaxLength for each of the eleven strings; Save() allocates exactly this
		// sum, so a bound smaller than a string's real encoding would make ByteBuffer throw
		// BufferOverflowException.
		nBufferSize += Serializer.GetMessageLength(header)
		            + Serializer.GetLongLength(memberNo)
		            + Serializer.GetStringMaxLength(nickname, "")
		            + Serializer.GetStringMaxLength(hId, "")
		            + Serializer.GetLongLength(hNo)
		            + Serializer.GetStringMaxLength(birthdate, "")
		            + Serializer.GetStringMaxLength(gender, "")
		            + Serializer.GetIntLength(age)
		            + Serializer.GetStringMaxLength(realnameYN, "")
		            + Serializer.GetStringMaxLength(oauthProvider, "")
		            + Serializer.GetStringMaxLength(oauthId, "")
		            + Serializer.GetStringMaxLength(oauthAccessToken, "")
		            + Serializer.GetStringMaxLength(photoURL, "")
		            + Serializer.GetStringMaxLength(thumbnailURL, "");
		        
		return nBufferSize;
	}

	public String GetName() {
		return "AnsCheckAuthTicket3";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteArray, int offset)
			throws XdrException, UnsupportedEncodingException {
		// Rejects negative offsets and offsets at or past the array end before any byte is read.
		if ( offset >= byteArray.length || offset < 0)
			throw new XdrException("AnsCheckAuthTicket3.Load() - Invalid value of offset");
		  	
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
		byteBuffer.position(offset);
				
		// The ID is read only when the flag is false, thanks to the short-circuit, so with the
		// flag set the header starts exactly at offset.
		if ( !bSubMessageFlag
		     && nMsgID != byteBuffer.getInt() )
			throw new XdrException("AnsCheckAuthTicket3.Load() - Invalid message identifier");
	
		// Each read advances the shared buffer position, so swapping two lines here without
		// swapping them in Save and both length methods shifts every later field.
		Serializer.LoadMessage(byteBuffer, header);
		memberNo = Serializer.LoadLong(byteBuffer);
		nickname = Serializer.LoadString(byteBuffer, "");
		hId = Serializer.LoadString(byteBuffer, "");
		hNo = Serializer.LoadLong(byteBuffer);
		birthdate = Serializer.LoadString(byteBuffer, "");
		gender = Serializer.LoadString(byteBuffer, "");
		age = Serializer.LoadInt(byteBuffer);
		realnameYN = Serializer.LoadString(byteBuffer, "");
		oauthProvider = Serializer.LoadString(byteBuffer, "");
		oauthId = Serializer.LoadString(byteBuffer, "");
		oauthAccessToken = Serializer.LoadString(byteBuffer, "");
		photoURL = Serializer.LoadString(byteBuffer, "");
		thumbnailURL = Serializer.LoadString(byteBuffer, "");
				
		// Bytes consumed: a record starting at offset 0 that ends at position 212 returns 212.
		return byteBuffer.position() - offset;
	}

	/**
	 * Reads from the stream's current position with no offset or length check. On success the
	 * stream is left just after thumbnailURL. A failed read leaves the fields before the failure
	 * already overwritten.
	 */
	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		if ( !bSubMessageFlag
			     && nMsgID != dataInputStream.readInt() )
		    	throw new XdrException("AnsCheckAuthTicket3.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(dataInputStream, header);
		memberNo = Serializer.LoadLong(dataInputStream);
		nickname = Serializer.LoadString(dataInputStream, "");
		hId = Serializer.LoadString(dataInputStream, "");
		hNo = Serializer.LoadLong(dataInputStream);
		birthdate = Serializer.LoadString(dataInputStream, "");
		gender = Serializer.LoadString(dataInputStream, "");
		age = Serializer.LoadInt(dataInputStream);
		realnameYN = Serializer.LoadString(dataInputStream, "");
		oauthProvider = Serializer.LoadString(dataInputStream, "");
		oauthId = Serializer.LoadString(dataInputStream, "");
		oauthAccessToken = Serializer.LoadString(dataInputStream, "");
		photoURL = Serializer.LoadString(dataInputStream, "");
		thumbnailURL = Serializer.LoadString(dataInputStream, "");
	}
	
	public void Save(OutputStream outputStream) throws XdrException,
			IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		if ( !bSubMessageFlag )
			dataOutputStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveString(dataOutputStream, nickname, "");
		Serializer.SaveString(dataOutputStream, hId, "");
		Serializer.SaveLong(dataOutputStream, hNo);
		Serializer.SaveString(dataOutputStream, birthdate, "");
		Serializer.SaveString(dataOutputStream, gender, "");
		Serializer.SaveInt(dataOutputStream, age);
		Serializer.SaveString(dataOutputStream, realnameYN, "");
		Serializer.SaveString(dataOutputStream, oauthProvider, "");
		Serializer.SaveString(dataOutputStream, oauthId, "");
		Serializer.SaveString(dataOutputStream, oauthAccessToken, "");
		Serializer.SaveString(dataOutputStream, photoURL, "");
		Serializer.SaveString(dataOutputStream, thumbnailURL, "");
	}

	public byte [] Save() throws XdrException {
		// Sized by GetMaxLength rather than GetLength, so the strings always fit and the excess is
		// cut off below.
		byte[] byteArray = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);

		if ( !bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
			
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveString(byteBuffer, nickname, "");
		Serializer.SaveString(byteBuffer, hId, "");
		Serializer.SaveLong(byteBuffer, hNo);
		Serializer.SaveString(byteBuffer, birthdate, "");
		Serializer.SaveString(byteBuffer, gender, "");
		Serializer.SaveInt(byteBuffer, age);
		Serializer.SaveString(byteBuffer, realnameYN, "");
		Serializer.SaveString(byteBuffer, oauthProvider, "");
		Serializer.SaveString(byteBuffer, oauthId, "");
		Serializer.SaveString(byteBuffer, oauthAccessToken, "");
		Serializer.SaveString(byteBuffer, photoURL, "");
		Serializer.SaveString(byteBuffer, thumbnailURL, "");
				
		// For example, a 300-byte bound with 212 bytes written yields a new 212-byte array; when
		// the two sizes match, the original array is returned unchanged.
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
