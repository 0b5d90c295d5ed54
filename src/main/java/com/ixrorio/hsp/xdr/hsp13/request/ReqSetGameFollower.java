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

/**
 * 관심친구를 등록한다.
 */
public class ReqSetGameFollower implements Message2 {
	/**
	 * Written as the first int of a top-level message, and Load rejects a mismatching first int.
	 */
	public static final int nMsgID = 125447882;
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;
	/**
	 * When true, the identifier is skipped on write, on read and in the length.
	 */
	private boolean bSubMessageFlag;
	
	/**
	 *	생성자
	 */
	public ReqSetGameFollower() {
		header = new ReqHeader();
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
		// A sub-message's length starts at the header because it carries no identifier.
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetIntLength( gameNo );
		nLen += Serializer.GetLongLength( memberNo );
		nLen += Serializer.GetLongLength( opponent );
		return nLen;
	}
	
	/**
	 *	메시지 구조에 따라 데이터의 최대 길이를 계산한다.
	 */
	public int GetMaxLength() throws XdrException {
		// Save() sizes its buffer from this, so it must account for every field Save writes.
		int nLen = 0;
		if (bSubMessageFlag == false)
			nLen += Serializer.GetIntLength(nMsgID);
		nLen += Serializer.GetMessageLength( header );
		nLen += Serializer.GetIntLength( gameNo );
		nLen += Serializer.GetLongLength( memberNo );
		nLen += Serializer.GetLongLength( opponent );
		return nLen;
	}
	
	/**
	 *	생성되는 메시지의 이름을 반환한다.
	 */
	@Override
	public String GetName() {
		return "ReqSetGameFollower";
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
		// An offset equal to the array length is rejected, so an empty array always fails.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException("ReqSetGameFollower.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap( buf );
		buffer.position(nOffset);
		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt())
				throw new XdrException("ReqSetGameFollower.Load() - Invalid message identifier");
		}
		// Field order is header, gameNo, memberNo, then opponent, and it must stay identical in
		// both Save overloads.
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		opponent = Serializer.LoadLong(buffer);
		// Returns the bytes consumed from nOffset, so the caller can continue past this message.
		return buffer.position() - nOffset;
	}
	
	/**
	 * 입력받은 데이터(InputStream 객 체로 되어진) 로부터 메시지를 파 싱한다.
	 */
	@Override
	public void Load(InputStream inputstream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(inputstream);
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqSetGameFollower.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponent = Serializer.LoadLong(dis);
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
		Serializer.SaveLong(dos, opponent);
	}
	
	/**
	 * 이 객체로부터 서버에서 해석가 능하도록 만들 어진 바이트 스트림을 바이트 배열형태로 리턴한다.
	 */
	@Override
	public byte[] Save() throws XdrException {
		// Every field has a fixed kind here, so the buffer normally fits exactly and is returned
		// without copying.
		byte buf[] = new byte[ GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		if (bSubMessageFlag == false)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveLong(buffer, opponent);
		byte cropData[];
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
		bSubMessageFlag = bMark;
	}
	
}
