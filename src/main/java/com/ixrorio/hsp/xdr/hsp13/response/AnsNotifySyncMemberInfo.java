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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Response holding only the answer header. Unless the sub-message flag is set, the wire form is
 * the four-byte message ID followed by the header.
 */
public class AnsNotifySyncMemberInfo implements Message2
{

	/**
	 * Written first and checked on load. A different value makes Load throw before the header is
	 * read.
	 */
	public final static int nMsgID = 124940330;

	public AnsHeader header = new AnsHeader();

	private boolean bSubMessageFlag = false;

	/** 메시지 아이디 반환
	* 메시지의 정수형 아이디 반환
	* @return 메시지 아이디
	*/

	public int GetID ()
	{
		return nMsgID;
	}

	/** 본 메시지의 버퍼 사용 길이 반환
	* 최대 길이를 반환
	* @return 버퍼 사용 길이
	* @exception XdrException	버퍼 길이 산출시 오류 발생
	*/

	public int GetLength () throws XdrException
	{
		// Same as GetMaxLength. The ID is counted only when it will be written, so set the flag
		// before sizing or saving.
		return (( !bSubMessageFlag?Serializer.GetIntLength(nMsgID):0) + Serializer.GetMessageLength(header));
	}

	/** 본 메시지의 최대 길이를 반환
	* @return 최대 길이
	* @exception XdrException 오류 발생시 예외처리
	*/

	public int GetMaxLength () throws XdrException
	{
		return (( !bSubMessageFlag?Serializer.GetIntLength(nMsgID):0) + Serializer.GetMessageLength(header));
	}

	/** 메시지의 이름 반환
	* 메시지의 이름을 반환
	* @return 메시지 이름
	*/

	public String GetName ()
	{
		return "AnsNotifySyncMemberInfo";
	}

	/** 서브메시지 플래그 상태 반환
	* 서브메시지 플래그 상태를 반환
	* @return 서브메시지 플래그 상태
	*/

	public boolean GetSubMessageFlag ()
	{
		return bSubMessageFlag;
	}

	/** 버퍼로부터 메시지 읽어오기
	* 바이트 배열 타입의 버퍼로부터 offset 위치로부터 메시지를 로드하는 함수.
	* @param buffer 읽어들일 버퍼
	* @return 읽어들인 바이트 수
	* @exception BufferUnderflowException 버퍼 접근 에러 발생
	* @exception XdrException 기타 다른 에러 발생
	* @exception UnsupportedEncodingException 문자열 처리시 오류 발생
	* NullPointerException 널 포인터 접근 에러
	*/

	public int Load (byte [] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// An offset equal to the length is rejected, so an empty array always throws. Only the
		// start is checked; a short tail fails later in the reads.
		if ((offset >= buffer.length) || (offset < 0))
			throw new XdrException("AnsNotifySyncMemberInfo.Load() - Invalid value of offset");
		// The cast calls Buffer.position, which exists on every Java version, not the ByteBuffer
		// override that exists only from Java 9.
		final ByteBuffer is = ByteBuffer.wrap(buffer);
		((Buffer) is).position(offset);
		// Writer and reader must agree on the flag, or ID and header bytes are misread as each
		// other.
		if ( !bSubMessageFlag )
			if (nMsgID != is.getInt())
			throw new XdrException("AnsNotifySyncMemberInfo.Load() - Invalid message identifier");
		Serializer.LoadMessage(is, header);
		// Bytes consumed from offset, so a caller can advance to whatever follows.
		return (is.position() - offset);
	}

	/** 스트림으로부터 메시지 읽어오기
	* 스트림파일로부터 메세지를 로드.
	* @param is 읽어들일 스트림입력
	* @exception XdrException 기타 다른 에러 발생
	* @exception IOException 파일 다루는 중에 에러 발생
	*/

	public void Load (InputStream is) throws XdrException, IOException
	{
		final DataInputStream dis = new DataInputStream(is);
		if ( !bSubMessageFlag )
			if (nMsgID != dis.readInt())
			throw new XdrException("AnsNotifySyncMemberInfo.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
	}

	/** 스트림으로 메시지 저장하기
	* 스트림으로 메세지를 저장.
	* @param os 저장할 스트림출력
	* @exception IOException 파일 다루는 중에 에러 발생
	* @exception XdrException 기타 다른 에러 발생
	*/

	public void Save (OutputStream os) throws XdrException, IOException
	{
		final DataOutputStream dos = new DataOutputStream(os);
		if ( !bSubMessageFlag )
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
	}

	/** 버퍼에 메시지 저장하기
	* 바이트 배열 타입의 버퍼에 메세지를 저장.
	* @return 저장한 버퍼
	* @exception BufferOverflowException 버퍼에서 오버 플로가 났을때 오류
	* @exception XdrException 기타 다른 에러 발생
	*/

	public byte[] Save () throws XdrException
	{
		// Example: with a max length of 40 and 36 bytes written, a new 36-byte array is returned.
		// At exactly 40, this buffer itself is returned.
		final byte []buffer = new byte[GetMaxLength()];
		final ByteBuffer os = ByteBuffer.wrap(buffer);
		if ( !bSubMessageFlag )
			os.putInt(nMsgID);
		Serializer.SaveMessage(os, header);
		byte []dstbuf = null;
		if (os.position() != buffer.length)
		{
			dstbuf = new byte[os.position()];
			System.arraycopy(buffer,0,dstbuf,0,os.position());
		}
		else
		{
			dstbuf = buffer;
		}
		return dstbuf;
	}

	/** 서브메시지 플래그 설정
	* 서브메시지 플래그를 설정.
	* @param bFlag 서브메시지 플래그 상태
	*/

	public void SetSubMessageFlag (boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

}
