/*
 * Converts a request holding a header, a game number, a member number and a list of opponent
 * numbers to and from bytes, through a byte array or streams. The fields go in a fixed order: the
 * message ID unless the sub-message flag is set, then the header, gameNo and memberNo, then a
 * count followed by one long per opponent. The length methods, the Save overloads and the Load
 * overloads all follow that order. Save() sizes its array from GetMaxLength before trimming it to
 * the bytes actually written.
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

public class ReqSetGameFollowers implements Message2 {
	/**
	 * Checked on Load for a top-level message; a mismatch makes Load throw XdrException.
	 */
	public static final int nMsgID = 168252586;
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	/**
	 * Raw Vector that must hold only Long values when sizing or saving; Load refills it with Long
	 * objects in the order they were written.
	 */
	public Vector opponentList;
	/**
	 * When true, the leading ID is left out of every length, Save and Load call.
	 */
	private boolean bSubMessageFlag;
	
	/**
	 *	생성자
	 */
	public ReqSetGameFollowers() {
		// The opponent list starts empty, so a fresh request encodes a count of zero.
		header = new ReqHeader();
		opponentList = new Vector();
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
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetIntLength( gameNo );
		nLen += Serializer.GetLongLength( memberNo );
		// 벡터 원소 개수 필드(4바이트)
		nLen += 4;
		for (int i = 0; i < opponentList.size(); i++) {
			Object element = opponentList.elementAt(i);
			// Each opponent adds one long's length; a null or non-Long entry, such as an Integer
			// added by mistake, aborts here rather than being widened.
			if (element instanceof Long) 
				nLen += Serializer.GetLongLength(((Long)element).longValue());
			else {
				throw new XdrException("ReqSetGameFollowers.GetLength() - Invalid element type. " 
						                 + "Element type must be Long.");
			}
		}
		return nLen;
	}
	
	/**
	 *	메시지 구조에 따라 데이터의 최대 길이를 계산한다.
	 */
	public int GetMaxLength() throws XdrException {
		// Adds up the same fields as GetLength; Save() allocates this many bytes, so the two
		// totals must stay in step with what Save writes.
		int nLen = 0;
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetIntLength( gameNo );
		nLen += Serializer.GetLongLength( memberNo );
		// 벡터 원소 개수 필드(4바이트)
		nLen += 4;
		for (int i = 0; i < opponentList.size(); i++) {
			Object element = opponentList.elementAt(i);
			if (element instanceof Long) 
				nLen += Serializer.GetLongLength(((Long)element).longValue());
			else {
				throw new XdrException("ReqSetGameFollowers.GetLength() - Invalid element type. " 
						                 + "Element type must be Long.");
			}
		}
		return nLen;
	}
	
	/**
	 *	생성되는 메시지의 이름을 반환한다.
	 */
	@Override
	public String GetName() {
		return "ReqSetGameFollowers";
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
		// Rejects an offset outside the array; an offset inside it still needs enough bytes left
		// for the whole message.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException("ReqSetGameFollowers.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap( buf );
		buffer.position(nOffset);
		if (bSubMessageFlag == false) {
			// A nested message has no ID, so the check runs only for a top-level one.
			if (nMsgID != buffer.getInt())
				throw new XdrException("ReqSetGameFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		// Clearing first keeps opponents from an earlier Load out of the result.
		opponentList.clear();
		// The count decides how many longs follow; zero or a negative value reads none.
		int _opponentListElemCount = Serializer.LoadInt(buffer);
		for (int _opponentListIter = 0 ; _opponentListIter < _opponentListElemCount ; _opponentListIter++) { 
			// Each opponent is stored boxed, because the Save and length methods accept only Long
			// entries.
			Long elem = new Long(Serializer.LoadLong(buffer));
			opponentList.addElement(elem);
		}
		// Returns bytes consumed; for example a start offset of 8 and an end position of 56 give
		// 48.
		return buffer.position() - nOffset;
	}
	
	/**
	 * 입력받은 데이터(InputStream 객 체로 되어진) 로부터 메시지를 파 싱한다.
	 */
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		// Stream reads start at the stream's current position, so there is no offset to check.
		DataInputStream dis = new DataInputStream(inputstream);
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqSetGameFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponentList.clear();
		int _opponentListElemCount = Serializer.LoadInt(dis);
		for (int _opponentListIter = 0 ; _opponentListIter < _opponentListElemCount ; _opponentListIter++) { 
			Long elem = new Long(Serializer.LoadLong(dis));
			opponentList.addElement(elem);
		}		
	}
	
	/**
	 * 이 객체로부터 서 버에서 해 석가능하도록 만들어진 바이트 스트림을 출력스트림(OutputStream) 형태로 저장한다.
	 */
	@Override
	public void Save(OutputStream outputstream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(outputstream);
		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		// The count is taken from size() before the loop, so the list must not change while
		// saving.
		Serializer.SaveInt(dos, opponentList.size() );
		for (int opponentListIter = 0 ; opponentListIter < opponentList.size() ; opponentListIter++) { 
			Object element = opponentList.elementAt(opponentListIter);
			if (element instanceof Long) 
				Serializer.SaveLong(dos, ((Long)element).longValue());
			else {
				throw new XdrException("ReqSetGameFollowers.GetLength() - Invalid element type. " 
						                 + "Element type must be Long.");
			}
		}
	}
	
	/**
	 * 이 객체로부터 서버에서 해석가 능하도록 만들 어진 바이트 스트림을 바이트 배열형태로 리턴한다.
	 */
	@Override
	public byte[] Save() throws XdrException {
		// GetMaxLength rejects non-Long entries before any byte is put into the array.
		byte buf[] = new byte[ GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		if (bSubMessageFlag == false)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveInt(buffer, opponentList.size() );
		for (int opponentListIter = 0 ; opponentListIter < opponentList.size() ; opponentListIter++) { 
			Object element = opponentList.elementAt(opponentListIter);
			if (element instanceof Long) 
				Serializer.SaveLong(buffer, ((Long)element).longValue());
			else {
				throw new XdrException("ReqSetGameFollowers.GetLength() - Invalid element type. " 
						                 + "Element type must be Long.");
			}
		}
		byte cropData[];
		// An exactly filled array is returned as is; otherwise only the written prefix is copied
		// out.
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
		// Must match the flag used on the other side, or the ID is written where a header is
		// expected, or the reverse.
		bSubMessageFlag = bMark;
	}
	
}
