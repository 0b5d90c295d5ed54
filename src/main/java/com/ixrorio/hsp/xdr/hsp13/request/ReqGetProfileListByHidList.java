/*
 * Holds a request made of a requester member number and a list of String member HIDs, and converts
 * it to and from bytes through a byte array or streams. Every Load, Save and length method follows
 * one order: an optional int message id, then the header, requesterMemberNo, a count, and that
 * many strings. The list is the last field. The private sub-message flag is the only shared state,
 * and it decides whether the leading id is present on every path. Save() reserves each string's
 * maximum length through GetMaxLength, then returns only the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * ReqGetProfileListByHidList
 * <pre>
 * [Parameter]
 * ・header: ReqHeader Type, 전송 헤더
 * ・requesterMemberNo: 요청한 사람 MemberNo
 * ・hidList: Member HID 리스트 (String)
 * </pre>
 * 
 */
public class ReqGetProfileListByHidList implements Message2 {

	/** MessageID 값 */
	public static final int nMsgID = 0x0F70457A;	// MessageID
	
	/** 전송 헤더 */
	public ReqHeader header = new ReqHeader();
	
	/** Member HID 리스트   */
	public Vector   hidList = new Vector();
	
	/** 요청한 사람 MemberNo   */
	public long    requesterMemberNo;
	
	/** 메시지 id를 리턴한다. */
	@Override
	public int GetID()
	{
		return nMsgID;
	}
	
	
	/**
	 * When true, the int message id is left out of reading, writing and both length sums alike.
	 * Set it identically on both ends before calling Load or Save.
	 */
	private boolean bSubMessageFlag = false;

	/** 서브메시지 여부를 설정한다. */
	@Override
	public void SetSubMessageFlag(boolean litmus)
	{
		this.bSubMessageFlag = litmus;
	}

	/** 서브메시지 여부를 조회한다. */
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	
	/** offset 위치부터 메시지를 읽어 들이고, 읽은 byte 수를 리턴한다. */
	@Override
	public int Load(byte data[], int offset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects a negative offset, or one at or past the array's end. An empty array therefore
		// always throws.
		if ( (offset >= data.length) || (offset < 0) ) {
			throw new XdrException("ReqGetProfileListByHidList.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(offset);

		if ( bSubMessageFlag == false ) {
			// ByteBuffer reads big-endian by default. A truncated array throws
			// BufferUnderflowException, which is unchecked, rather than XdrException.
			int messageID = buffer.getInt();
			if( nMsgID != messageID ) {
				throw new XdrException("ReqGetProfileListByHidList.Load() - Invalid message identifier");
			}
		}

		// ReqGetProfileListByHidList
		Serializer.LoadMessage(buffer, this.header);
		this.requesterMemberNo = Serializer.LoadLong(buffer);
		// The list is emptied before filling, so loading into a reused object replaces earlier
		// HIDs instead of appending to them.
		hidList.clear();
		// Reads exactly count strings. A zero or negative count reads none. Because no field
		// follows the list, the position after the last string ends the message.
		int __vectorstringCnt = Serializer.LoadInt(buffer);
		for(int i=0;i<__vectorstringCnt;i++) {
		  String stringTemp = new String(Serializer.LoadString(buffer, ""));
		  hidList.addElement(stringTemp);
		}
	

		// Returns the bytes consumed from offset, including the id when present. For example,
		// offset 0 and final position 37 give 37.
		return (buffer.position() - offset);
		
	} // end of Load() function

	@Override
	public void Load(InputStream iStream) throws XdrException, IOException {
		// Reads the same order from a stream. A stream that ends early throws EOFException. No
		// byte count is returned.
		java.io.DataInputStream buffer = new java.io.DataInputStream(iStream);

		if ( bSubMessageFlag == false ) {
			int messageID = buffer.readInt();
			if( nMsgID != messageID ) {
				throw new XdrException("ReqGetProfileListByHidList.Load() - Invalid message identifier");
			}
		}

		// ReqGetProfileListByHidList
		
		Serializer.LoadMessage(buffer, this.header);
		this.requesterMemberNo = Serializer.LoadLong(buffer);
		hidList.clear();
		int __vectorstringCnt = Serializer.LoadInt(buffer);
		for(int i=0;i<__vectorstringCnt;i++) {
		  String stringTemp = new String(Serializer.LoadString(buffer, ""));
		  hidList.addElement(stringTemp);
		}
	

		
		
	} // end of Load() function
	
	@Override
	public void Save(OutputStream oStream) throws XdrException, IOException
	{
		// If a non-String element is met, the bytes for the id, header, requester, count and
		// earlier strings have already been written to the stream.
		java.io.DataOutputStream buffer = new java.io.DataOutputStream(oStream);
		// Message ID
		if ( bSubMessageFlag == false ) {
			buffer.writeInt(nMsgID);
		}

		// ReqGetProfileListByHidList
		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveLong(buffer, this.requesterMemberNo);
		Serializer.SaveInt(buffer, hidList.size());
		for(int i=0;i<hidList.size();i++) {
		Object obj = hidList.elementAt(i);
		if(obj instanceof String) {
		    	Serializer.SaveString(buffer, (String) obj, "");
		    } else {
		    	throw new XdrException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
		    }
		}


	} // end of Save() function
	
	@Override
	public byte[] Save()  throws XdrException {
		// The allocation reserves GetStringMaxLength per element rather than the exact length.
		// GetMaxLength also throws on a non-String element before anything is written.
		byte data[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// Message ID
		if ( bSubMessageFlag == false ) {
			buffer.putInt(nMsgID);
		}

		// ReqGetProfileListByHidList
		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveLong(buffer, this.requesterMemberNo);
		Serializer.SaveInt(buffer, hidList.size());
		for(int i=0;i<hidList.size();i++) {
		Object obj = hidList.elementAt(i);
		if(obj instanceof String) {
		    	Serializer.SaveString(buffer, (String) obj, "");
		    } else {
		    	throw new XdrException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
		    }
		}


		// When the strings took less than their reserved maximum, a copy holding only bytes 0 to
		// position is returned. Otherwise the allocated array is returned as is.
		if (buffer.position() != data.length) {
			byte adjustData[] = new byte[buffer.position()];
			System.arraycopy(data, 0, adjustData, 0, buffer.position());
			return adjustData;
		} else {
			return data;
		}

	} // end of Save() function
	
	/** 이 객체의 byte 단위 길이를 계산한다. */
	@Override
	public int GetLength() throws XdrException
	{
		// Exact size, using GetStringLength where GetMaxLength uses GetStringMaxLength. With two
		// HIDs and the flag clear, the total is: id + header + requester + 4 + two GetStringLength
		// results.
		int nLength = 0;

		if ( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(nMsgID);	// Message ID
		}

		// Parameters
		nLength += Serializer.GetMessageLength(this.header); // header
		nLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
		// A fixed 4 counts the list size, even when the list is empty.
		nLength += 4; // hidList itemCnt(uint)

		for(int i=0;i<hidList.size();i++) {
		Object obj = hidList.elementAt(i);
		if(obj instanceof String) {
		    	nLength += Serializer.GetStringLength((String)obj, "");
		    } else {
		    	throw new XdrException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
		    }
		}
 

		return nLength;
	}
	
	/** 이 객체가 가질수 있는 최대 byte 단위 길이를 계산한다. */
	public int GetMaxLength() throws XdrException
	{
		// An upper bound for Save()'s array. Every term except the strings matches GetLength.
		int nMaxLength = 0;

		if ( !bSubMessageFlag ) {
			nMaxLength += Serializer.GetIntLength(nMsgID);	// Message ID
		}

		// Parameters
		nMaxLength += Serializer.GetMessageLength(this.header); // header
		nMaxLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
		nMaxLength += 4; // hidList itemCnt(uint)

		for(int i=0;i<hidList.size();i++) {
		Object obj = hidList.elementAt(i);
		if(obj instanceof String) {
		    	nMaxLength += Serializer.GetStringMaxLength((String)obj, "");
		    } else {
		    	throw new XdrException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
		    }
		 }

		return nMaxLength;
	}
		
	@Override
	public String GetName(){
		return "ReqGetProfileListByHidList";
	}
	
}
