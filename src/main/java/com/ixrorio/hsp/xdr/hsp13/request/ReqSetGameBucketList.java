/*
 * Converts a request made of a header, a game number and a list of nested key-value messages to
 * and from bytes, through either a byte array or streams. The fields go in a fixed order: the
 * message ID unless the sub-message flag is set, then the header, then gameNo, then an element
 * count followed by each element. The two length methods add up this layout, and Save() allocates
 * from GetMaxLength and trims the array to what it wrote. Both Load overloads read the fields back
 * in the order the Save overloads write them.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

/**
 * 게임 버킷 키-값 리스트를 설정한다.
 */
public class ReqSetGameBucketList implements Message2 {
	/**
	 * Leads a top-level message; Load throws XdrException when the value read differs.
	 */
	public static final int nMsgID = 252137050;
	public ReqHeader header;
	public int gameNo;
	/**
	 * Raw Vector that must hold only Message2 elements when sizing or saving; Load refills it with
	 * GameBucketKeyValue objects.
	 */
	public Vector gameBucketKeyValueList;
	/**
	 * True means the message is nested in another one and carries no leading ID.
	 */
	private boolean bSubMessageFlag;
	
	/**
	 *	생성자
	 */
	public ReqSetGameBucketList() {
		// The list starts empty, so an unfilled request still encodes a count of zero.
		header = new ReqHeader();
		gameBucketKeyValueList = new Vector();
		bSubMessageFlag = false;
	}
	
	/**
	 *	생성되는 메시지의 ID를 반환한다.
	 */
	@Override
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 *	메시지의 구조에 따라 속한 데이터의 길이를 계산한다.
	 */
	@Override
	public int GetLength() throws XdrException {
		int nLen = 0;
		// The ID is counted only when it will be written, so the length matches the bytes Save
		// produces.
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetIntLength( gameNo );
		// 벡터 원소 개수 필드(4바이트)
		nLen += 4;
		// A null or non-Message2 element aborts with XdrException instead of being skipped.
		for (int i = 0; i < gameBucketKeyValueList.size(); i++) {
			Object element = gameBucketKeyValueList.elementAt(i);
			if (element instanceof Message2) 
				nLen += Serializer.GetMessageLength((Message2)element);
			else
				throw new XdrException("ReqSetGameBucketList.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		return nLen;
	}
	
	/**
	 *	메시지 구조에 따라 데이터의 최대 길이를 계산한다.
	 */
	public int GetMaxLength() throws XdrException {
		// Gives the same total as GetLength; Save() allocates exactly this many bytes, so any
		// field Save writes must also be counted here.
		int nLen = 0;
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetIntLength( gameNo );
		// 벡터 원소 개수 필드(4바이트)
		nLen += 4;
		for (int i = 0; i < gameBucketKeyValueList.size(); i++) {
			Object element = gameBucketKeyValueList.elementAt(i);
			if (element instanceof Message2) 
				nLen += Serializer.GetMessageLength((Message2)element);
			else
				throw new XdrException("ReqSetGameBucketList.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		return nLen;
	}
	
	/**
	 *	생성되는 메시지의 이름을 반환한다.
	 */
	@Override
	public String GetName() {
		return "ReqSetGameBucketList";
	}
	
	/**
	 * 서브 메시지 플래그가 설정되어 있는지 확인한다.
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * 입력받은 데이터(바이트 배열로 되어진) 로부터 메시지를 파싱한다.
	 */
	@Override
	public int Load(byte [] buf, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Only an offset within the array passes; enough bytes must still remain for the whole
		// message.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException("ReqSetGameBucketList.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap( buf );
		buffer.position(nOffset);
		if (bSubMessageFlag == false) {
			// Reads and checks the ID only for a top-level message; a nested one starts directly
			// with the header.
			if (nMsgID != buffer.getInt())
				throw new XdrException("ReqSetGameBucketList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		// Drops elements from any earlier load, so repeated Load calls on one object do not pile
		// up entries.
		gameBucketKeyValueList.clear();
		// A count of zero or below leaves the list empty.
		int _gameBucketKeyValueListElemCount = Serializer.LoadInt(buffer);
		for (int _gameBucketKeyValueListIter = 0 ; _gameBucketKeyValueListIter < _gameBucketKeyValueListElemCount ; _gameBucketKeyValueListIter++) { 
			GameBucketKeyValue elem = new GameBucketKeyValue ();
			Serializer.LoadMessage(buffer, elem);
			gameBucketKeyValueList.addElement(elem);
		}
		// Bytes consumed from nOffset, e.g. start 0 and end position 52 returns 52.
		return buffer.position() - nOffset;
	}
	
	/**
	 * 입력받은 데이터(InputStream 객 체로 되어진) 로부터 메시지를 파 싱한다.
	 */
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		// No offset check here: reading simply begins at the stream's current position.
		DataInputStream dis = new DataInputStream(inputstream);
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqSetGameBucketList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		gameBucketKeyValueList.clear();
		int _gameBucketKeyValueListElemCount = Serializer.LoadInt(dis);
		for (int _gameBucketKeyValueListIter = 0 ; _gameBucketKeyValueListIter < _gameBucketKeyValueListElemCount ; _gameBucketKeyValueListIter++) { 
			GameBucketKeyValue elem = new GameBucketKeyValue ();
			Serializer.LoadMessage(dis, elem);
			gameBucketKeyValueList.addElement(elem);
		}
	}
	
	/**
	 * 이 객체로부터 서 버에서 해 석가능하도록 만들어진 바이트 스트림을 출력스트림(OutputStream) 형태로 저장한다.
	 */
	@Override
	public void Save(OutputStream outputstream) throws XdrException, IOException {
		// The caller owns the stream; it is not flushed or closed here.
		DataOutputStream dos = new DataOutputStream(outputstream);
		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		// The size is written before the elements, and Load relies on it to know how many to read.
		Serializer.SaveInt(dos, gameBucketKeyValueList.size() );
		for (int gameBucketKeyValueListIter = 0 ; gameBucketKeyValueListIter < gameBucketKeyValueList.size() ; gameBucketKeyValueListIter++) { 
			Object element = gameBucketKeyValueList.elementAt(gameBucketKeyValueListIter);
			if (element instanceof Message2) 
				Serializer.SaveMessage(dos, (Message2)element);
			else
				throw new XdrException("ReqSetGameBucketList.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
	}
	
	/**
	 * 이 객체로부터 서버에서 해석가 능하도록 만들 어진 바이트 스트림을 바이트 배열형태로 리턴한다.
	 */
	@Override
	public byte[] Save() throws XdrException {
		// GetMaxLength checks element types first, so an invalid entry fails before any byte is
		// put into the array.
		byte buf[] = new byte[ GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		if (bSubMessageFlag == false)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveInt(buffer, gameBucketKeyValueList.size() );
		for (int gameBucketKeyValueListIter = 0 ; gameBucketKeyValueListIter < gameBucketKeyValueList.size() ; gameBucketKeyValueListIter++) { 
			Object element = gameBucketKeyValueList.elementAt(gameBucketKeyValueListIter);
			if (element instanceof Message2) 
				Serializer.SaveMessage(buffer, (Message2)element);
			else
				throw new XdrException("ReqSetGameBucketList.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		byte cropData[];
		// Returns the array itself when it is exactly filled; otherwise returns a copy of the
		// written prefix only.
		if (buffer.position() == buf.length) { 
			cropData = buf;
		} else { 
			cropData = new byte[buffer.position()];
			System.arraycopy(buf, 0, cropData, 0, buffer.position());
		}
		return cropData;
	}
	
	/**
	 * 이 메시지 객체를 서브 메시지 객체로 설정한다.
	 */
	@Override
	public void SetSubMessageFlag(boolean bMark) {
		// Set this before Load or Save on a nested message so the ID is skipped on both sides.
		bSubMessageFlag = bMark;
	}
	
}
