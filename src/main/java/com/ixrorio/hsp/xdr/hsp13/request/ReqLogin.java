/*
 * Encodes and decodes a login request: an optional four-byte message identifier, then a ReqHeader,
 * an int loginType, and three nested messages for client, auto-login and IdP details. Each Save
 * and Load method walks the fields in that same fixed order. GetLength and GetMaxLength add up the
 * same parts, so Save() can allocate its buffer before writing. The private sub-message flag
 * decides, the same way in every method, whether the identifier is present, so both sides must set
 * it alike.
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
 *  파일명 	: ReqLogin.java
 *  설 명 	: 로그인 요청 프로토콜
 ******************************************************/
public class ReqLogin implements Message2 {

	public static final int nMsgID = 0xD6598CA;
	
	public ReqHeader header = new ReqHeader();
	public ClientInfo loginClient = new ClientInfo();
	/**
	 * Although it is declared after loginClient, loginType goes on the wire directly after the
	 * header, and every read and write uses that order.
	 */
	public int loginType;
	public LoginAutoInfo loginAuto = new LoginAutoInfo();
	public LoginIdp loginIdp = new LoginIdp();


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
		
		// The order of the sum does not change the total, but the terms mirror the wire layout:
		// identifier, header, loginType, then the three nested messages.
		nLength += Serializer.GetIntLength(loginType);
		
		nLength += Serializer.GetMessageLength(loginClient);
		
		nLength += Serializer.GetMessageLength(loginAuto);
		
		nLength += Serializer.GetMessageLength(loginIdp);
		
	
		return nLength;
	}


	/**
	 * Sums the same terms as GetLength; Save() uses this figure as the capacity of the buffer it
	 * fills.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
	
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
	
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetIntLength(loginType);
		
		nLength += Serializer.GetMessageLength(loginClient);
		
		nLength += Serializer.GetMessageLength(loginAuto);
		
		nLength += Serializer.GetMessageLength(loginIdp);
		
		
		return nLength;
	}
	
	@Override
	public String GetName()
	{
		return "ReqLogin";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int nPos) throws XdrException, UnsupportedEncodingException
	{
		if( nPos >= buffer.length || nPos < 0 )
		throw new XdrException("ReqLogin.Load() - Invalid value of offset");

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 
		((Buffer) bbBuffer).position(nPos);
	
		if( !bSubMessageFlag )
		{
			int nMessageID = bbBuffer.getInt();
			if( nMsgID != nMessageID)
				throw new XdrException("ReqLogin.Load() - Invalid message identifier");

		}

	
		Serializer.LoadMessage( bbBuffer, header );
	
		// Must stay between the header and loginClient; moving it would make the reader take the
		// start of the client data as the login type and misalign every later field.
		loginType = Serializer.LoadInt( bbBuffer );

		Serializer.LoadMessage( bbBuffer, loginClient);

		Serializer.LoadMessage( bbBuffer, loginAuto);

		Serializer.LoadMessage( bbBuffer, loginIdp);

		return bbBuffer.position() - nPos;
	}

	@Override
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInput = new DataInputStream(inputStream);

		if( !bSubMessageFlag )
		{
			// DataInputStream reads the int big-endian, which matches ByteBuffer's default order,
			// so the identifier check behaves the same in both Load overloads.
			int nMessageID = dataInput.readInt();
			if( nMsgID != nMessageID)
			{
				throw new XdrException("ReqLogin.Load() - Invalid message identifier");
			}
		}
	
		Serializer.LoadMessage( dataInput, header );
	
		loginType = Serializer.LoadInt( dataInput );

		Serializer.LoadMessage( dataInput, loginClient);

		Serializer.LoadMessage( dataInput, loginAuto);

		Serializer.LoadMessage( dataInput, loginIdp);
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
		
		// The write order here must match both Load methods and the array-based Save().
		Serializer.SaveInt( dataOutput, loginType );
		
		Serializer.SaveMessage( dataOutput, loginClient); 

		Serializer.SaveMessage( dataOutput, loginAuto );	//자동로그인 정보

		Serializer.SaveMessage( dataOutput, loginIdp ); 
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
		
		Serializer.SaveInt( bbBuffer, loginType);
		
		Serializer.SaveMessage( bbBuffer, loginClient );	//클라이언트 정보

		Serializer.SaveMessage( bbBuffer, loginAuto );	//자동로그인 정보

		Serializer.SaveMessage( bbBuffer, loginIdp );

        

		//버퍼의 길이와 position이 다를 수 있으므로 동일하게 맞춰 줌
		byte[] sendBuffer = buffer;
		// When the written position falls short of the allocated length, only the filled prefix is
		// copied, so no trailing zero bytes are returned; e.g. 120 bytes reserved but 96 written
		// yields a 96-byte array.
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
		// Must be set before Load or Save; changing it afterwards changes whether the next call
		// expects or emits the identifier.
		this.bSubMessageFlag = flag;		
	}
	
	
	//========================================================
	// [ Field ]
	//========================================================
	
	//NOTE : 해당 protocol이 sub message로 사용될경우 내부적으로 지정한다
	private boolean bSubMessageFlag = false;
}
