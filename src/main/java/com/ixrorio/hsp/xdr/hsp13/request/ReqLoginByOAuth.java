/*
 * Encodes and decodes an OAuth login request: an optional message identifier, a header, common
 * login data, the provider name, OAuth data, two string-to-string maps each written as a count
 * followed by key/value pairs, and finally the strings endpoint and extraDataInfo. GetLength gives
 * the encoded size from the actual strings, while GetMaxLength gives the capacity Save()
 * allocates; both Save methods and both Load methods follow the same field order. The maps are raw
 * HashMaps, so every sizing and writing method checks that each key and value is a String and
 * throws XdrException otherwise. The private sub-message flag toggles the identifier everywhere.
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
import java.util.HashMap;
import java.util.Vector;

/*****************************************************
 *  파일명 	: ReqLoginByOAuth.java
 *  설 명 	: OAuth 계정 로그인 요청
 ******************************************************/ 
     
public class ReqLoginByOAuth implements Message2 {

	public static final int nMsgID = 0xF8F8E0A;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	/**
	 * Written and read as a string right after commonData and before oAuthData.
	 */
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	/**
	 * Raw map that must hold only String keys and String values; anything else makes GetLength,
	 * GetMaxLength and both Save methods throw. Load replaces its contents rather than merging
	 * into them.
	 */
	public HashMap biData = new HashMap();
	/**
	 * Same encoding and constraints as biData, and placed right after it on the wire.
	 */
	public HashMap extraData = new HashMap();
	/**
	 * endpoint and then extraDataInfo are the last two strings of the message.
	 */
	public String endpoint;
	public String extraDataInfo;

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
		
		// Strings are sized with the same empty-string second argument that SaveString and
		// LoadString receive, which keeps sizing and encoding in step.
		nLength += Serializer.GetStringLength(oAuthProvider, "" );
		
		nLength += Serializer.GetMessageLength(oAuthData);
		
		// Four bytes for the pair count that Save writes with SaveInt ahead of the entries, so an
		// empty map still adds 4 bytes.
		nLength += 4;
		// Copying the key set into a Vector lets the loop index keys by position; each value is
		// then fetched from the map by its key.
		Vector v_nDataBi= new Vector( biData.keySet() );
		
		for( int i=0; i< v_nDataBi.size(); i++ )
		{
			Object nKey = v_nDataBi.elementAt(i);
			Object nValue = biData.get(nKey);			

			// Each pair adds the size of its key plus the size of its value, e.g. two pairs add
			// four string sizes on top of the count.
			if( nKey instanceof String )
				nLength += Serializer.GetStringLength((String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				nLength += Serializer.GetStringLength((String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
		}
		
		
		// A second count, for extraData, sized exactly like the one for biData.
		nLength += 4;
		Vector v_nDataExtra= new Vector( extraData.keySet() );
		
		for( int i=0; i< v_nDataExtra.size(); i++ )
		{
			Object nKey = v_nDataExtra.elementAt(i);
			Object nValue = extraData.get(nKey);			

			if( nKey instanceof String )
				nLength += Serializer.GetStringLength((String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				nLength += Serializer.GetStringLength((String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
		}
		
		
		
		
		nLength += Serializer.GetStringLength(endpoint, "" );
		
		nLength += Serializer.GetStringLength(extraDataInfo, "" );
		
		
			
	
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
		
		// GetStringMaxLength is used here instead of GetStringLength, which makes this total the
		// capacity that Save() reserves; any unused bytes are trimmed at the end of Save().
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "" );
		
		nLength += Serializer.GetMessageLength(oAuthData);
		
		// The map counts have a fixed size, so they add the same 4 bytes as in GetLength.
		nLength += 4;
		Vector v_nDataBi= new Vector( biData.keySet() );
		
		for( int i=0; i< v_nDataBi.size(); i++ )
		{
			Object nKey = v_nDataBi.elementAt(i);
			Object nValue = biData.get(nKey);			

			// Because Save() calls this method first, a non-String entry throws here before any
			// buffer is allocated.
			if( nKey instanceof String )
				nLength += Serializer.GetStringMaxLength((String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				nLength += Serializer.GetStringMaxLength((String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
		}
		
		
		nLength += 4;
		Vector v_nDataExtra= new Vector( extraData.keySet() );
		
		for( int i=0; i< v_nDataExtra.size(); i++ )
		{
			Object nKey = v_nDataExtra.elementAt(i);
			Object nValue = extraData.get(nKey);			

			if( nKey instanceof String )
				nLength += Serializer.GetStringMaxLength((String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				nLength += Serializer.GetStringMaxLength((String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
		}

		nLength += Serializer.GetStringMaxLength(endpoint, "" );
		
		nLength += Serializer.GetStringMaxLength(extraDataInfo, "" );		

		return nLength;
	}
	
	@Override
	public String GetName()
	{
		return "ReqLoginByOAuth";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int nPos) throws XdrException, UnsupportedEncodingException
	{
		// Negative offsets and offsets at or past the end of the array are rejected before any
		// reading starts.
		if( nPos >= buffer.length || nPos < 0 )
		throw new XdrException("ReqLoginByOAuth.Load() - Invalid value of offset");

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 
		((Buffer) bbBuffer).position(nPos);
	
		if( !bSubMessageFlag )
		{
			int nMessageID = bbBuffer.getInt();
			if( nMsgID != nMessageID)
				throw new XdrException("ReqLoginByOAuth.Load() - Invalid message identifier");

		}

	
		Serializer.LoadMessage( bbBuffer, header );
	
		Serializer.LoadMessage( bbBuffer, commonData );
	
		oAuthProvider = Serializer.LoadString( bbBuffer, "" );
		
		Serializer.LoadMessage( bbBuffer, oAuthData );
		
		// Clearing first means the map holds exactly the decoded pairs, with no leftovers from an
		// earlier Load or from the caller.
		biData.clear();
		// A count of zero, or a negative count, leaves the map empty because the loop body never
		// runs.
		int nCountBi = Serializer.LoadInt( bbBuffer );
		for( int i=0; i< nCountBi; i++ )
		{
			// The key is read before the value, matching the write order; if a key repeats in the
			// input, put keeps the later value and the map ends up smaller than the count.
			String nKey	= Serializer.LoadString(bbBuffer, "");
			String nValue	= Serializer.LoadString(bbBuffer, "");
			biData.put( nKey, nValue );
		}
		
		extraData.clear();
		int nCountExtra = Serializer.LoadInt( bbBuffer );
		for( int i=0; i< nCountExtra; i++ )
		{
			String nKey	= Serializer.LoadString(bbBuffer, "");
			String nValue	= Serializer.LoadString(bbBuffer, "");
			extraData.put( nKey, nValue );
		}
		
		
		// Read last and in this order, mirroring both Save methods.
		endpoint = Serializer.LoadString( bbBuffer, "" );
		
		extraDataInfo = Serializer.LoadString( bbBuffer, "" );
		

		// E.g. starting at offset 4 and ending at position 214 returns 210 bytes consumed.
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
				throw new XdrException("ReqLoginByOAuth.Load() - Invalid message identifier");
			}
		}
	
		Serializer.LoadMessage( dataInput, header );
	
		Serializer.LoadMessage( dataInput, commonData );
	
		oAuthProvider = Serializer.LoadString( dataInput, "" );
		
		Serializer.LoadMessage( dataInput, oAuthData );
		
		// Same rebuild rule as the array overload: clear, read the count, then read that many
		// key/value pairs.
		biData.clear();
		int nCountBi = Serializer.LoadInt( dataInput );
		for( int i=0; i< nCountBi; i++ )
		{
			String nKey	= Serializer.LoadString(dataInput, "");
			String nValue	= Serializer.LoadString(dataInput, "");
			biData.put( nKey, nValue );
		}
		
		extraData.clear();
		int nCountExtra = Serializer.LoadInt( dataInput );
		for( int i=0; i< nCountExtra; i++ )
		{
			String nKey	= Serializer.LoadString(dataInput, "");
			String nValue	= Serializer.LoadString(dataInput, "");
			extraData.put( nKey, nValue );
		}		
		
		endpoint = Serializer.LoadString( dataInput, "" );
		
		extraDataInfo = Serializer.LoadString( dataInput, "" );
		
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
	
		Serializer.SaveString( dataOutput, oAuthProvider, "" );
		
		Serializer.SaveMessage( dataOutput, oAuthData );
		
		// The count comes from the key snapshot, so it matches the number of pairs written after
		// it unless a type check throws partway through.
		Vector v_nDataBi= new Vector( biData.keySet() );
		
		Serializer.SaveInt( dataOutput, v_nDataBi.size() );
		// Pairs follow HashMap iteration order, which is unspecified, so two equal maps may write
		// their pairs in different orders; Load does not depend on that order.
		for( int i=0; i< v_nDataBi.size(); i++ )
		{
			Object nKey = v_nDataBi.elementAt(i);
			Object nValue = biData.get(nKey);				

			// A non-String key or value throws after earlier bytes have already gone to the
			// stream, so the stream then holds only part of a message.
			if( nKey instanceof String )
				Serializer.SaveString(dataOutput, (String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				Serializer.SaveString(dataOutput, (String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
		}

		Vector v_nDataExtra= new Vector( extraData.keySet() );
		
		Serializer.SaveInt( dataOutput, v_nDataExtra.size() );
		for( int i=0; i< v_nDataExtra.size(); i++ )
		{
			Object nKey = v_nDataExtra.elementAt(i);
			Object nValue = extraData.get(nKey);				

			if( nKey instanceof String )
				Serializer.SaveString(dataOutput, (String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				Serializer.SaveString(dataOutput, (String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
		}	
		
		
		Serializer.SaveString( dataOutput, endpoint, "" );
		
		Serializer.SaveString( dataOutput, extraDataInfo, "" );
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		// Computing the maximum size first type-checks both maps and bounds every string before
		// anything is written.
		byte[] buffer = new byte[GetMaxLength()];

		ByteBuffer bbBuffer = ByteBuffer.wrap(buffer); 

		if( !bSubMessageFlag )
		{
			bbBuffer.putInt(nMsgID);
		}
	
	
		Serializer.SaveMessage( bbBuffer, header );
	
		Serializer.SaveMessage( bbBuffer, commonData );
	
		Serializer.SaveString( bbBuffer, oAuthProvider, "" );
		
		Serializer.SaveMessage( bbBuffer, oAuthData );
		
		// Same count-then-pairs layout as the stream Save, applied to the in-memory buffer.
		Vector v_nDataBi= new Vector( biData.keySet() );
		
		Serializer.SaveInt( bbBuffer, v_nDataBi.size() );
		for( int i=0; i< v_nDataBi.size(); i++ )
		{
			Object nKey = v_nDataBi.elementAt(i);
			Object nValue = biData.get(nKey);				

			if( nKey instanceof String )
				Serializer.SaveString(bbBuffer, (String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				Serializer.SaveString(bbBuffer, (String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
		}

		Vector v_nDataExtra= new Vector( extraData.keySet() );
		
		Serializer.SaveInt( bbBuffer, v_nDataExtra.size() );
		for( int i=0; i< v_nDataExtra.size(); i++ )
		{
			Object nKey = v_nDataExtra.elementAt(i);
			Object nValue = extraData.get(nKey);				

			if( nKey instanceof String )
				Serializer.SaveString(bbBuffer, (String)nKey, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
			
			if( nValue instanceof String )
				Serializer.SaveString(bbBuffer, (String)nValue, "");
			else
				throw new XdrException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
		}
		
		Serializer.SaveString( bbBuffer, endpoint, "" );
		
		Serializer.SaveString( bbBuffer, extraDataInfo, "" );

		//버퍼의 길이와 position이 다를 수 있으므로 동일하게 맞춰 줌
		byte[] sendBuffer = buffer;
		// Cuts the array down to the bytes actually written, because the reserved size comes from
		// GetStringMaxLength bounds rather than actual sizes; e.g. 300 reserved and 212 written
		// returns 212 bytes.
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
		// Controls whether every method above sizes, writes and expects the leading identifier.
		this.bSubMessageFlag = flag;		
	}
	
	
	//========================================================
	// [ Field ]
	//========================================================
	
	//NOTE : 해당 protocol이 sub message로 사용될경우 내부적으로 지정한다
	private boolean bSubMessageFlag = false;
}
