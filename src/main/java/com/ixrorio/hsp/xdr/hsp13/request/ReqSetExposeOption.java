/*
 * Converts a request holding a header, a member number and two lists of nested messages to and
 * from bytes, through either a byte array or streams. The fields go in a fixed order: the message
 * ID unless the sub-message flag is set, then the header, then memberNo, then each list as an
 * element count followed by its elements. GetLength and GetMaxLength add up the size of that
 * layout, and Save() sizes its array from GetMaxLength. Both Load overloads read the fields back
 * in the order the Save overloads write them. The sub-message flag governs every encode and decode
 * path, so writer and reader must set it alike or every later field is read from the wrong
 * position.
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
 * 노출옵션을 설정한다.
 */
public class ReqSetExposeOption implements Message2 {
	/**
	 * Written first in a top-level message and checked on Load, where a mismatch makes Load throw
	 * XdrException.
	 */
	public static final int nMsgID = 95240730;
	public ReqHeader header;
	public long memberNo;
	/**
	 * Raw Vector: the length and Save methods accept only Message2 elements, while Load refills it
	 * with ExposePropertyOption objects.
	 */
	public Vector exposePropList;
	/**
	 * Same rules as exposePropList, but Load refills it with ExposeIdpOption objects.
	 */
	public Vector exposeIdpList;
	/**
	 * When true the message is embedded in another one, so the leading ID is neither written nor
	 * expected; defaults to false.
	 */
	private boolean bSubMessageFlag;
	
	/**
	 *	생성자
	 */
	public ReqSetExposeOption() {
		// Header and both lists start non-null and empty, so a new request can be sized and saved
		// at once; each empty list still costs its count field.
		header = new ReqHeader();
		exposePropList = new Vector();
		exposeIdpList = new Vector();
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
		// The ID is counted only for a top-level message, matching what Save writes and Load
		// expects.
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetLongLength( memberNo );
		// 벡터 원소 개수 필드(4바이트)
		nLen += 4;
		// Adds each element's own encoded size; a null or non-Message2 element aborts with
		// XdrException.
		for (int i = 0; i < exposePropList.size(); i++) {
			Object element = exposePropList.elementAt(i);
			if (element instanceof Message2) 
				nLen += Serializer.GetMessageLength((Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		nLen += 4;
		for (int i = 0; i < exposeIdpList.size(); i++) {
			Object element = exposeIdpList.elementAt(i);
			if (element instanceof Message2) 
				nLen += Serializer.GetMessageLength((Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						+ "Element type must be XDR.IMessage.");
		}
		return nLen;
	}
	
	/**
	 *	메시지 구조에 따라 데이터의 최대 길이를 계산한다.
	 */
	public int GetMaxLength() throws XdrException {
		// Adds up the same fields as GetLength; Save() uses the result as its array size, so it
		// must cover every byte Save writes.
		int nLen = 0;
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetLongLength( memberNo );
		// 벡터 원소 개수 필드(4바이트)
		nLen += 4;
		for (int i = 0; i < exposePropList.size(); i++) {
			Object element = exposePropList.elementAt(i);
			if (element instanceof Message2) 
				nLen += Serializer.GetMessageLength((Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		nLen += 4;
		for (int i = 0; i < exposeIdpList.size(); i++) {
			Object element = exposeIdpList.elementAt(i);
			if (element instanceof Message2) 
				nLen += Serializer.GetMessageLength((Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						+ "Element type must be XDR.IMessage.");
		}
		return nLen;
	}
	
	/**
	 *	생성되는 메시지의 이름을 반환한다.
	 */
	@Override
	public String GetName() {
		return "ReqSetExposeOption";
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
		// Rejects an offset outside the array; an offset inside it does not guarantee that enough
		// bytes remain.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException("ReqSetExposeOption.Load() - Invalid value of offset");
		// Wrapping keeps the whole array in big-endian order, and positioning at nOffset lets the
		// message start partway into it.
		ByteBuffer buffer = ByteBuffer.wrap( buf );
		buffer.position(nOffset);
		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt())
				throw new XdrException("ReqSetExposeOption.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);
		// Clearing first makes Load replace, rather than append to, elements left from an earlier
		// use of this object.
		exposePropList.clear();
		// Each count is read just before its elements; a count of zero or below reads no elements.
		int _exposePropListElemCount = Serializer.LoadInt(buffer);
		for (int _exposePropListIter = 0 ; _exposePropListIter < _exposePropListElemCount ; _exposePropListIter++) { 
			ExposePropertyOption elem = new ExposePropertyOption ();
			Serializer.LoadMessage(buffer, elem);
			exposePropList.addElement(elem);
		}
		exposeIdpList.clear();
		int _exposeIdpListElemCount = Serializer.LoadInt(buffer);
		for (int _exposeIdpListIter = 0 ; _exposeIdpListIter < _exposeIdpListElemCount ; _exposeIdpListIter++) { 
			ExposeIdpOption elem = new ExposeIdpOption ();
			Serializer.LoadMessage(buffer, elem);
			exposeIdpList.addElement(elem);
		}
		// Returns the number of bytes consumed; for example nOffset 16 and a final position of 60
		// give 44, which lets the caller step to the next message.
		return buffer.position() - nOffset;
	}
	
	/**
	 * 입력받은 데이터(InputStream 객 체로 되어진) 로부터 메시지를 파 싱한다.
	 */
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		// DataInputStream reads the ID big-endian, as ByteBuffer writes it, so the ID from either
		// Save overload matches here.
		DataInputStream dis = new DataInputStream(inputstream);
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqSetExposeOption.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		exposePropList.clear();
		int _exposePropListElemCount = Serializer.LoadInt(dis);
		for (int _exposePropListIter = 0 ; _exposePropListIter < _exposePropListElemCount ; _exposePropListIter++) { 
			ExposePropertyOption elem = new ExposePropertyOption ();
			Serializer.LoadMessage(dis, elem);
			exposePropList.addElement(elem);
		}
		exposeIdpList.clear();
		int _exposeIdpListElemCount = Serializer.LoadInt(dis);
		for (int _exposeIdpListIter = 0 ; _exposeIdpListIter < _exposeIdpListElemCount ; _exposeIdpListIter++) { 
			ExposeIdpOption elem = new ExposeIdpOption ();
			Serializer.LoadMessage(dis, elem);
			exposeIdpList.addElement(elem);
		}
	}
	
	/**
	 * 이 객체로부터 서 버에서 해 석가능하도록 만들어진 바이트 스트림을 출력스트림(OutputStream) 형태로 저장한다.
	 */
	@Override
	public void Save(OutputStream outputstream) throws XdrException, IOException {
		// Writes the same order as Save(); the caller keeps ownership of the stream, which is
		// neither flushed nor closed here.
		DataOutputStream dos = new DataOutputStream(outputstream);
		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		// The count comes from size() before the loop, so the list must not change while Save
		// runs.
		Serializer.SaveInt(dos, exposePropList.size() );
		for (int exposePropListIter = 0 ; exposePropListIter < exposePropList.size() ; exposePropListIter++) { 
			Object element = exposePropList.elementAt(exposePropListIter);
			if (element instanceof Message2) 
				Serializer.SaveMessage(dos, (Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(dos, exposeIdpList.size() );
		for (int exposeIdpListIter = 0 ; exposeIdpListIter < exposeIdpList.size() ; exposeIdpListIter++) { 
			Object element = exposeIdpList.elementAt(exposeIdpListIter);
			if (element instanceof Message2) 
				Serializer.SaveMessage(dos, (Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						+ "Element type must be XDR.IMessage.");
		}
	}
	
	/**
	 * 이 객체로부터 서버에서 해석가 능하도록 만들 어진 바이트 스트림을 바이트 배열형태로 리턴한다.
	 */
	@Override
	public byte[] Save() throws XdrException {
		// GetMaxLength also checks every element type, so a bad element fails before anything is
		// written.
		byte buf[] = new byte[ GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		if (bSubMessageFlag == false)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveInt(buffer, exposePropList.size() );
		for (int exposePropListIter = 0 ; exposePropListIter < exposePropList.size() ; exposePropListIter++) { 
			Object element = exposePropList.elementAt(exposePropListIter);
			if (element instanceof Message2) 
				Serializer.SaveMessage(buffer, (Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						                 + "Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(buffer, exposeIdpList.size() );
		for (int exposeIdpListIter = 0 ; exposeIdpListIter < exposeIdpList.size() ; exposeIdpListIter++) { 
			Object element = exposeIdpList.elementAt(exposeIdpListIter);
			if (element instanceof Message2) 
				Serializer.SaveMessage(buffer, (Message2)element);
			else
				throw new XdrException("ReqSetExposeOption.GetLength() - Invalid element type. " 
						+ "Element type must be XDR.IMessage.");
		}
		byte cropData[];
		// If the reserved space was used up, the array is returned as is; otherwise only the
		// written prefix is copied, e.g. 40 reserved and 36 written returns a 36-byte copy.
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
		// Affects each later Load, Save and length call, because each one reads the flag when it
		// runs.
		bSubMessageFlag = bMark;
	}
	
}
