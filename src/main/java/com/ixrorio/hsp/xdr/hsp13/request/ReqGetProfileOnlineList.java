/*
 * Holds a request made of a requester member number and a list of Long member numbers, and
 * converts it to and from bytes at an array offset or through streams. All Load, Save and length
 * methods follow one order: an optional int message id, then the header, requesterMemberNo, a
 * count, and that many longs, which end the message. The private sub-message flag is their only
 * shared state and controls whether the id is present. Save() sizes its array with GetMaxLength
 * and returns only the written bytes.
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
 * ReqGetProfileOnlineList
 * <pre>
 * [Parameter]
 * ・header: ReqHeader Type, 전송 헤더
 * ・requesterMemberNo: 요청한 사람 MemberNo
 * ・memberNoList: MemberNo 리스트 (Long)
 * </pre>
 * 
 */
public class ReqGetProfileOnlineList implements Message2 {

	/** MessageID 값 */
	public static final int nMsgID = 0x02F7917A;	// MessageID
	
	/** 전송 헤더 */
	public ReqHeader header = new ReqHeader();
	
	/** MemberNo 리스트   */
	public Vector   memberNoList = new Vector();
	
	/** 요청한 사람 MemberNo   */
	public long    requesterMemberNo;
	
	/** 메시지 id를 리턴한다. */
	@Override
	public int GetID()
	{
		return nMsgID;
	}
	
	
	/**
	 * When true, the int message id is skipped in reading, writing and length counting alike. Both
	 * ends must use the same setting.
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
		// Offsets below 0 or at or past data.length are rejected, so an empty array always throws.
		if ( (offset >= data.length) || (offset < 0) ) {
			throw new XdrException("ReqGetProfileOnlineList.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(offset);

		if ( bSubMessageFlag == false ) {
			// Reads the id big-endian, ByteBuffer's default. A truncated array throws the
			// unchecked BufferUnderflowException here.
			int messageID = buffer.getInt();
			if( nMsgID != messageID ) {
				throw new XdrException("ReqGetProfileOnlineList.Load() - Invalid message identifier");
			}
		}

		// ReqGetProfileOnlineList
		Serializer.LoadMessage(buffer, this.header);
		this.requesterMemberNo = Serializer.LoadLong(buffer);
		// Clearing makes the list reflect only the message just read, not earlier loads into the
		// same object.
		memberNoList.clear();
		// The count decides how many longs follow. A zero or negative count reads none, and the
		// message ends after the count.
		int __vectorlongCnt = Serializer.LoadInt(buffer);
		for(int i=0;i<__vectorlongCnt;i++) {
		  Long longTemp = new Long( Serializer.LoadLong(buffer));
		  memberNoList.addElement(longTemp);
		}
	

		// Returns the bytes consumed from offset, the id included when present. For example,
		// offset 8 and final position 48 give 40.
		return (buffer.position() - offset);
		
	} // end of Load() function

	@Override
	public void Load(InputStream iStream) throws XdrException, IOException {
		// The same field order as the array form. EOFException is thrown if the stream runs out.
		// No count is returned.
		java.io.DataInputStream buffer = new java.io.DataInputStream(iStream);

		if ( bSubMessageFlag == false ) {
			int messageID = buffer.readInt();
			if( nMsgID != messageID ) {
				throw new XdrException("ReqGetProfileOnlineList.Load() - Invalid message identifier");
			}
		}

		// ReqGetProfileOnlineList
		
		Serializer.LoadMessage(buffer, this.header);
		this.requesterMemberNo = Serializer.LoadLong(buffer);
		memberNoList.clear();
		int __vectorlongCnt = Serializer.LoadInt(buffer);
		for(int i=0;i<__vectorlongCnt;i++) {
		  Long longTemp = new Long( Serializer.LoadLong(buffer));
		  memberNoList.addElement(longTemp);
		}
	

		
		
	} // end of Load() function
	
	@Override
	public void Save(OutputStream oStream) throws XdrException, IOException
	{
		// If a non-Long element throws, bytes for the id, header, requester, count and earlier ids
		// have already been written to the stream.
		java.io.DataOutputStream buffer = new java.io.DataOutputStream(oStream);
		// Message ID
		if ( bSubMessageFlag == false ) {
			buffer.writeInt(nMsgID);
		}

		// ReqGetProfileOnlineList
		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveLong(buffer, this.requesterMemberNo);
		Serializer.SaveInt(buffer, memberNoList.size());
		for(int i=0;i<memberNoList.size();i++) {
		Object obj = memberNoList.elementAt(i);
		if(obj instanceof Long) {
		    	Serializer.SaveLong(buffer, ((Long) obj).longValue());
		    } else {
		    	throw new XdrException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		    }
		}


	} // end of Save() function
	
	@Override
	public byte[] Save()  throws XdrException {
		// GetMaxLength runs first and throws on any non-Long element before anything is written
		// into the array.
		byte data[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// Message ID
		if ( bSubMessageFlag == false ) {
			buffer.putInt(nMsgID);
		}

		// ReqGetProfileOnlineList
		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveLong(buffer, this.requesterMemberNo);
		Serializer.SaveInt(buffer, memberNoList.size());
		for(int i=0;i<memberNoList.size();i++) {
		Object obj = memberNoList.elementAt(i);
		if(obj instanceof Long) {
		    	Serializer.SaveLong(buffer, ((Long) obj).longValue());
		    } else {
		    	throw new XdrException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		    }
		}


		// The trim copies bytes 0 to position only when fewer bytes were written than allocated.
		// Otherwise the array itself is returned.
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
		// Exact size in Save's order. With four ids and the flag clear, the total is: id + header
		// + requester + 4 + four GetLongLength results.
		int nLength = 0;

		if ( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(nMsgID);	// Message ID
		}

		// Parameters
		nLength += Serializer.GetMessageLength(this.header); // header
		nLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
		// A fixed 4 for the count, charged even when the list is empty.
		nLength += 4; // memberNoList itemCnt(uint)

		for(int i=0;i<memberNoList.size();i++) {
		Object obj = memberNoList.elementAt(i);
		if(obj instanceof Long) {
		    	nLength += Serializer.GetLongLength(((Long)obj).longValue());
		    } else {
		    	throw new XdrException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		    }
		}
 

		return nLength;
	}
	
	/** 이 객체가 가질수 있는 최대 byte 단위 길이를 계산한다. */
	public int GetMaxLength() throws XdrException
	{
		// Adds the same terms as GetLength, so for this message the maximum equals the exact size
		// used to allocate Save()'s array.
		int nMaxLength = 0;

		if ( !bSubMessageFlag ) {
			nMaxLength += Serializer.GetIntLength(nMsgID);	// Message ID
		}

		// Parameters
		nMaxLength += Serializer.GetMessageLength(this.header); // header
		nMaxLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
		nMaxLength += 4; // memberNoList itemCnt(uint)

		for(int i=0;i<memberNoList.size();i++) {
		Object obj = memberNoList.elementAt(i);
		if(obj instanceof Long) {
		    	nMaxLength += Serializer.GetLongLength(((Long)obj).longValue());
		    } else {
		    	throw new XdrException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
		    }
		 }

		return nMaxLength;
	}
		
	@Override
	public String GetName(){
		return "ReqGetProfileOnlineList";
	}
	
}
