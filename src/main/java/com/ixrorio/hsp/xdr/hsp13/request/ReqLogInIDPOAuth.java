/*
 * Serializes and parses a request made of an optional four-byte message identifier followed by a
 * single ReqHeader, and nothing else. GetLength and GetMaxLength size the encoding, the two Save
 * methods write it to a stream or to a freshly sized byte array, and the two Load methods read it
 * back into the public header field. The private sub-message flag is state shared by all of them:
 * when it is set, the identifier is left out of sizing, writing and reading alike, so writer and
 * reader must agree on the flag.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/*****************************************************
 *  파일명 	: ReqLogInIDPOAuth.java
 *  설 명 	: IDP OAUTH 로그인 요청 프로토콜
 ******************************************************/
public class ReqLogInIDPOAuth implements Message2 {

	/**
	 * Written as the first int of a standalone message and compared on load; a mismatch makes Load
	 * throw instead of parsing the header.
	 */
	public static final int nMsgID = 0x6D6FD6A;
	
	public ReqHeader header = new ReqHeader();


	//========================================================
	// [ Method ]
	//========================================================

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;
	
		// The identifier adds bytes only when the message stands alone; with the sub-message flag
		// set, only the header is counted.
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
	
	
		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}


	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
	
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
	
	
		nLength += Serializer.GetMessageLength(header);
	
		return nLength;
	}
	
	@Override
	public String GetName()
	{
		return "ReqLogInIDPOAuth";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int nPos) throws XdrException, UnsupportedEncodingException
	{
		// An offset equal to the array length is rejected as well, so at least one byte must
		// remain to be read.
		if( nPos >= buffer.length || nPos < 0 )
		throw new XdrException("ReqLogInIDPOAuth.Load() - Invalid value of offset");

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 
		((Buffer) bbBuffer).position(nPos);
	
		if( !bSubMessageFlag )
		{
			int nMessageID = bbBuffer.getInt();
			if( nMsgID != nMessageID)
				throw new XdrException("ReqLogInIDPOAuth.Load() - Invalid message identifier");

		}

	
		Serializer.LoadMessage( bbBuffer, header );

		// Reports how many bytes were consumed, e.g. starting at offset 8 and ending at position
		// 40 returns 32, which lets a caller step past this message.
		return bbBuffer.position() - nPos;
	}

	@Override
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInput = new DataInputStream(inputStream);

		if( !bSubMessageFlag )
		{
			int nMessageID = dataInput.readInt();
			if( nMsgID != nMessageID)
			{
				throw new XdrException("ReqLogInIDPOAuth.Load() - Invalid message identifier");
			}
		}
	
		Serializer.LoadMessage( dataInput, header );
	}

	@Override
	public void Save(OutputStream outputSteam) throws XdrException, IOException
	{
		DataOutputStream dataOutput = new DataOutputStream(outputSteam);
	
		if( !bSubMessageFlag )
		{
			dataOutput.writeInt(nMsgID);
		}
	

		Serializer.SaveMessage( dataOutput, header );
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		byte[] buffer = new byte[GetMaxLength()];

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 

		if( !bSubMessageFlag )
		{
			bbBuffer.putInt(nMsgID);
		}
	
	
		Serializer.SaveMessage( bbBuffer, header );

		//버퍼의 길이와 position이 다를 수 있으므로 동일하게 맞춰 줌
		byte[] sendBuffer = buffer;
		// A shorter copy is made only when fewer bytes were written than GetMaxLength reserved;
		// otherwise the allocated array itself is returned with no copy.
		if( bbBuffer.position() != buffer.length )
		{
			// 버퍼 생성
			sendBuffer = new byte[bbBuffer.position()];
			// 버퍼 copy
			System.arraycopy(buffer, 0, sendBuffer, 0, bbBuffer.position() );
		}
	
		// 직렬화 된 버퍼를 return
		return sendBuffer;
	}

	@Override
	public void SetSubMessageFlag(boolean flag)
	{
		this.bSubMessageFlag = flag;		
	}
	
	
	//========================================================
	// [ Field ]
	//========================================================
	
	//NOTE : 해당 protocol이 sub message로 사용될경우 내부적으로 지정한다
	private boolean bSubMessageFlag = false;
}
