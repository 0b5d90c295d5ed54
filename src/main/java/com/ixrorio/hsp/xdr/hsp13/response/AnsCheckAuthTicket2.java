/*
 * Encodes and decodes one fixed-layout response record in this order: an integer ID, a nested
 * header, a member number, four strings, an age, a second long and a boolean. Save writes the
 * fields to a stream or a new array, and Load reads them back in the same sequence. GetLength and
 * GetMaxLength add up the same fields so callers can size buffers. The private sub-message flag is
 * shared by every method and drops the leading ID on both write and read, so the writer and the
 * reader must set it alike.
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

public class AnsCheckAuthTicket2 implements Message2 {
		/**
		 * Written as the first int unless the sub-message flag is set, and compared on load; any
		 * other value makes Load throw, so each response class needs its own value.
		 */
		public static final int nMsgID = 90986826;
	public AnsHeader header;
	public long memberNo;
	public String nickname;
	public String birthdate;
	public int age;
	public String gender;
	public String hId;
	public long hNo;
	public boolean realNameChecked;

	/**
	 * When true, the ID is neither counted, written nor expected; set it before calling Load or
	 * Save, since each method checks it only at its start.
	 */
	private boolean bSubMessageFlag = false;

	public AnsCheckAuthTicket2() {
	    // Load fills this existing header in place instead of assigning a new one, so it must be
	    // non-null before any Load call.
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
		            + Serializer.GetStringLength(birthdate, "")
		            + Serializer.GetIntLength(age)
		            + Serializer.GetStringLength(gender, "")
		            + Serializer.GetStringLength(hId, "")
		            + Serializer.GetLongLength(hNo)
		            + Serializer.GetBooleanLength(realNameChecked);
		        
		return nBufferSize;
	}
	
	public int GetMaxLength() throws XdrException {
		int nBufferSize = 0;
		
		if ( !bSubMessageFlag )
			nBufferSize += Serializer.GetIntLength(nMsgID);
		
		// Strings use GetStringMaxLength while fixed-size fields keep their normal sizes; Save()
		// allocates exactly this many bytes, so a bound below the real size would make the
		// ByteBuffer writes throw BufferOverflowException.
		nBufferSize += Serializer.GetMessageLength(header)
		            + Serializer.GetLongLength(memberNo)
		            + Serializer.GetStringMaxLength(nickname, "")
		            + Serializer.GetStringMaxLength(birthdate, "")
		            + Serializer.GetIntLength(age)
		            + Serializer.GetStringMaxLength(gender, "")
		            + Serializer.GetStringMaxLength(hId, "")
		            + Serializer.GetLongLength(hNo)
		            + Serializer.GetBooleanLength(realNameChecked);
		        
		return nBufferSize;
	}

	public String GetName() {
		return "AnsCheckAuthTicket2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteArray, int offset)
			throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length is also rejected, since no field could be read from
		// there.
		if ( offset >= byteArray.length || offset < 0)
			throw new XdrException("AnsCheckAuthTicket2.Load() - Invalid value of offset");
		  	
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
		byteBuffer.position(offset);
				
		// Because of the short-circuit, the four-byte ID is consumed only when the flag is false;
		// with the flag set, decoding starts directly at the header.
		if ( !bSubMessageFlag
		     && nMsgID != byteBuffer.getInt() )
			throw new XdrException("AnsCheckAuthTicket2.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(byteBuffer, header);
		memberNo = Serializer.LoadLong(byteBuffer);
		nickname = Serializer.LoadString(byteBuffer, "");
		birthdate = Serializer.LoadString(byteBuffer, "");
		age = Serializer.LoadInt(byteBuffer);
		gender = Serializer.LoadString(byteBuffer, "");
		hId = Serializer.LoadString(byteBuffer, "");
		hNo = Serializer.LoadLong(byteBuffer);
		realNameChecked = Serializer.LoadBoolean(byteBuffer);
				
		// Returns the bytes consumed, not the end position: starting at offset 8 and stopping at
		// position 70 gives 62, which a caller can add to the offset to reach the next record.
		return byteBuffer.position() - offset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		if ( !bSubMessageFlag
			     && nMsgID != dataInputStream.readInt() )
		    	throw new XdrException("AnsCheckAuthTicket2.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(dataInputStream, header);
		memberNo = Serializer.LoadLong(dataInputStream);
		nickname = Serializer.LoadString(dataInputStream, "");
		birthdate = Serializer.LoadString(dataInputStream, "");
		age = Serializer.LoadInt(dataInputStream);
		gender = Serializer.LoadString(dataInputStream, "");
		hId = Serializer.LoadString(dataInputStream, "");
		hNo = Serializer.LoadLong(dataInputStream);
		realNameChecked = Serializer.LoadBoolean(dataInputStream);
	}
	
	public void Save(OutputStream outputStream) throws XdrException,
			IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		if ( !bSubMessageFlag )
			dataOutputStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveString(dataOutputStream, nickname, "");
		Serializer.SaveString(dataOutputStream, birthdate, "");
		Serializer.SaveInt(dataOutputStream, age);
		Serializer.SaveString(dataOutputStream, gender, "");
		Serializer.SaveString(dataOutputStream, hId, "");
		Serializer.SaveLong(dataOutputStream, hNo);
		Serializer.SaveBoolean(dataOutputStream, realNameChecked);
	}

	public byte [] Save() throws XdrException {
		byte[] byteArray = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);

		if ( !bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
			
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveString(byteBuffer, nickname, "");
		Serializer.SaveString(byteBuffer, birthdate, "");
		Serializer.SaveInt(byteBuffer, age);
		Serializer.SaveString(byteBuffer, gender, "");
		Serializer.SaveString(byteBuffer, hId, "");
		Serializer.SaveLong(byteBuffer, hNo);
		Serializer.SaveBoolean(byteBuffer, realNameChecked);
				
		// Trims the max-sized array down to the bytes actually written, so callers get only the
		// encoded data and none of the unused tail.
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
