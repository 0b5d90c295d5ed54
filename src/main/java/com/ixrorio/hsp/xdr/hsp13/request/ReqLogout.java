/*
 * Encodes and decodes a logout request made of an optional four-byte message identifier, a
 * ReqHeader and a LoginReqCommonData block, written and read in that order. GetLength and
 * GetMaxLength add the same parts, and Save() allocates its array from GetMaxLength before
 * writing. Both Load methods check the identifier first and then fill the two public nested
 * messages in place. The private sub-message flag decides, in every method, whether the identifier
 * is present.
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
 *  파일명 	: ReqLogout.java
 *  설 명 	: 로그아웃 요청 프로토콜
 ******************************************************/


public class ReqLogout implements Message2 {

	public static final int nMsgID = 0x6EE8BFA;
	
	public ReqHeader header = new ReqHeader();
	/**
	 * Uses the same LoginReqCommonData type that the OAuth login request carries, and follows the
	 * header directly on the wire.
	 */
	public LoginReqCommonData commonData = new LoginReqCommonData();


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
	
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
	
	
		nLength += Serializer.GetMessageLength(header);
		
		nLength += Serializer.GetMessageLength(commonData);
		
		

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
	
		nLength += Serializer.GetMessageLength(commonData);
		
		

		return nLength;
	}
	
	@Override
	public String GetName()
	{
		return "ReqLogout";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int nPos) throws XdrException, UnsupportedEncodingException
	{
		// Offsets from 0 up to one less than the array length pass; anything else throws before a
		// buffer is wrapped.
		if( nPos >= buffer.length || nPos < 0 )
		throw new XdrException("ReqLogout.Load() - Invalid value of offset");

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 
		((Buffer) bbBuffer).position(nPos);
	
		if( !bSubMessageFlag )
		{
			int nMessageID = bbBuffer.getInt();
			// A mismatched identifier stops parsing before the header is touched, so the nested
			// messages keep their previous values.
			if( nMsgID != nMessageID)
				throw new XdrException("ReqLogout.Load() - Invalid message identifier");

		}

	
		Serializer.LoadMessage( bbBuffer, header );
		
		// The position minus nPos returned below counts the identifier (when it was read), the
		// header and the common data together.
		Serializer.LoadMessage( bbBuffer, commonData);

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
				throw new XdrException("ReqLogout.Load() - Invalid message identifier");
			}
		}
	
		Serializer.LoadMessage( dataInput, header );
	
		Serializer.LoadMessage( dataInput, commonData);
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
	
		Serializer.SaveMessage( dataOutput, commonData );
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		// GetMaxLength here sums the same parts as GetLength, so the buffer is sized from the
		// header and common-data lengths.
		byte[] buffer = new byte[GetMaxLength()];

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 

		if( !bSubMessageFlag )
		{
			bbBuffer.putInt(nMsgID);
		}
	
	
		Serializer.SaveMessage( bbBuffer, header );
		
		Serializer.SaveMessage( bbBuffer, commonData );

		//버퍼의 길이와 position이 다를 수 있으므로 동일하게 맞춰 줌
		byte[] sendBuffer = buffer;
		// A shorter copy is made only when fewer bytes were written than reserved; otherwise the
		// allocated array is returned directly.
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
		// Set this before calling Load or Save, because each call reads the flag to decide whether
		// the identifier is part of the bytes.
		this.bSubMessageFlag = flag;		
	}
	
	
	//========================================================
	// [ Field ]
	//========================================================
	
	//NOTE : 해당 protocol이 sub message로 사용될경우 내부적으로 지정한다
	private boolean bSubMessageFlag = false;
}
