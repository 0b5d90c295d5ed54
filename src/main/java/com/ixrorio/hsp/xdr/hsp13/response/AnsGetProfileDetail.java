/*
 * Carries a user's profile-detail response and converts it to and from a fixed binary layout
 * through Serializer, working either on byte arrays or on streams. Every size, save and load
 * method walks the same field order: an optional leading message ID, the header, the profile, the
 * scalar and string fields, three count-prefixed vectors, and finally gameUserData. That order
 * must stay identical in all six methods, or a reader will misread every field after the first
 * difference. The bSubMessageFlag state decides whether the leading ID is present, so writer and
 * reader must agree on it.
 */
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
import java.util.Vector;

/**
 * Profile 상세정보 조회
 */
public class AnsGetProfileDetail implements Message2 {

	/**
	 * Message ID for Marshalling 
	 */
	public static final int    nMsgID = 140591610;
	
	/**
	 * Response Message를 공통적으로 받기 위한 Header Class 
	 */
	public AnsHeader header = new AnsHeader();
	
	/**
	 * Serialized as a nested message right after header; Load fills this existing instance through
	 * Serializer.LoadMessage rather than assigning a new one.
	 */
	public Profile profile = new Profile();
	
	/**
	 * 닉네임 변경 여부
	 * 
	 * true : 변경여부를 정상적으로 체크함. false : 체크를 하지 못함.
	 */
	public boolean nicknameChanged;
	
	/**
	 * 오늘의 한마디
	 */
	public String todayWord;
	
	/**
	 * 성별 공개 여부
	 * 
	 * true : 공개, false : 비공개
	 */
	public boolean exposeGender;
    
	/**
	 * 성별
	 * M : 남자, F : 여자
	 */
    public String gender;
    
    /**
     * 나이 공개 여부
     * 
	 * true : 공개, false : 비공개
     */
    public boolean exposeAge;
    
    /**
     * 나이
     */
    public byte age;
    
    /**
     * 로그인 한 게임번호의 회원 등급 값. 
     * 형식 : BITS(0~31)
     */
    public int adminGameNo;
    
    /**
     * 전환된 전화번호
     */
    public String phoneNo;
    
    /**
     * IDP 인증정보 목록
     */
    public Vector idpInfoList;
    
    /**
     * 이용자 제재 목록
     */
    public Vector punishInfoList;
    
    /**
     * 해당 회원의 플레이한 게임 번호 목록
     */
	public Vector playedGameNoList;
    
	/**
	 * 각 게임의 Profile 관련 추가 정보 (해당 게임에서 값을 세팅한다.) ( 별도의 클래스로 구성하여 마샬링 처리 가능)
	 * 
	 * <정회원과 바인딩>
	 * Game User Number
	 * 
	 * <비회원>
	 * 기기 Identifier
	 */
	public String gameUserData;
	
	// ==================================================================================================================
	/** Constructor **/
	public AnsGetProfileDetail() {
		// Creating the vectors here means the size loops, Save and Load's clear() find a vector
		// even on a freshly built object; the fields are public, so a caller can still replace
		// them.
		idpInfoList = new Vector(); 
		punishInfoList = new Vector(); 
		playedGameNoList = new Vector(); 
	}
	
	public String GetName()
	{
		return "AnsGetProfileDetail";
	}
	
	/**
	 * This ID is written as the leading int of a top-level encoding and compared by both Load
	 * methods.
	 */
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	 * When true, the leading message ID is left out of the size calculations, both Save forms and
	 * both Load forms, so the body starts directly with header.
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * Set this before calling GetLength, GetMaxLength, Save or Load, since each reads the flag
	 * when it runs.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// ================================================================================================
	// Marshalling
	// ================================================================================================

	/**
	 * 현재 Class 객체에 대한 byte stream 사이즈 얻기 
	 * 
	 * @return Byte stream size
	 */
	public int GetLength() throws XdrException {
		// Exact encoded size, summed in the same field order that Save writes.
		int nByteLength = 0;
		if(!bSubMessageFlag)
			nByteLength += Serializer.GetIntLength(nMsgID);

		nByteLength += Serializer.GetMessageLength( header );
		nByteLength += Serializer.GetMessageLength( profile );
		nByteLength += Serializer.GetBooleanLength( nicknameChanged );   
		nByteLength += Serializer.GetStringLength( todayWord, "" );   
		nByteLength += Serializer.GetBooleanLength( exposeGender );   
		nByteLength += Serializer.GetStringLength( gender, "" );
		nByteLength += Serializer.GetBooleanLength( exposeAge );
		nByteLength += Serializer.GetByteLength( age );
		nByteLength += Serializer.GetIntLength( adminGameNo );   
		nByteLength += Serializer.GetStringLength( phoneNo, "" );   

	    // Four bytes for the element count that Save writes before each vector; an empty vector
	    // still costs these 4 bytes.
	    nByteLength += 4;			// Length for vector length
		for(int i=0; i<idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);		
			// A wrong element type is rejected here, before any bytes are produced.
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nByteLength += Serializer.GetMessageLength( (Message2)obj );   
		}   
	    nByteLength += 4;			// Length for vector length
		for(int i=0; i<punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);		
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nByteLength += Serializer.GetMessageLength( (Message2)obj );   
		}   
	    nByteLength += 4;			// Length for vector length
		for(int i=0; i<playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);		
			if(! (obj instanceof Integer)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
			// Played game numbers are stored as Integer objects and encoded as plain ints.
			nByteLength += Serializer.GetIntLength( ((Integer)obj).intValue() );   
		}   

		nByteLength += Serializer.GetStringLength( gameUserData, "" );   
		
		return nByteLength;
	}

	/**
	 * 현재 Class 객체에 대한  최대사이즈의  byte stream 사이즈를 구한다.
	 * TBL variable length는 예상 가능한 최대사이즈
	 * 
	 * @return byte stream max size
	 */
	public int GetMaxLength() throws XdrException {
		// Matches GetLength except that string fields use GetStringMaxLength, giving an upper
		// bound that Save uses to size its buffer.
		int nByteLength = 0;
		if(!bSubMessageFlag)
			nByteLength += Serializer.GetIntLength(nMsgID);

		nByteLength += Serializer.GetMessageLength( header );
		nByteLength += Serializer.GetMessageLength( profile );
		nByteLength += Serializer.GetBooleanLength( nicknameChanged );   
		nByteLength += Serializer.GetStringMaxLength( todayWord, "" );   
		nByteLength += Serializer.GetBooleanLength( exposeGender );   
		nByteLength += Serializer.GetStringMaxLength( gender, "" );
		nByteLength += Serializer.GetBooleanLength( exposeAge );
		nByteLength += Serializer.GetByteLength( age );
		nByteLength += Serializer.GetIntLength( adminGameNo );   
		nByteLength += Serializer.GetStringMaxLength( phoneNo, "" );   

	    nByteLength += 4;			// Length for vector length
		for(int i=0; i<idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);		
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// Nested elements are sized with GetMessageLength here too, so only the string fields
			// get a max-size estimate.
			nByteLength += Serializer.GetMessageLength( (Message2)obj );   
		}   
	    nByteLength += 4;			// Length for vector length
		for(int i=0; i<punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);		
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nByteLength += Serializer.GetMessageLength( (Message2)obj );   
		}   
	    nByteLength += 4;			// Length for vector length
		for(int i=0; i<playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);		
			if(! (obj instanceof Integer)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
			nByteLength += Serializer.GetIntLength( ((Integer)obj).intValue() );   
		}   

		nByteLength += Serializer.GetStringMaxLength( gameUserData, "" );   
		
		return nByteLength;
	}

	/**
	 * Class객체를  byte stream으로 변환(marshalling)하여 메모리를 생성한다.
	 * 
	 * @throws XdrException 
	 */
	public byte[] Save() throws XdrException 
	{
		// Allocated at the upper bound so every write fits; the unused tail is trimmed at the end.
		byte[] abyMsgBody = new byte[GetMaxLength()];
		
		ByteBuffer buf = ByteBuffer.wrap( abyMsgBody );
		
		
		// ByteBuffer writes in big-endian order by default, matching DataOutputStream.writeInt in
		// the stream variant.
		if(!bSubMessageFlag)
			buf.putInt( nMsgID );

		Serializer.SaveMessage( buf, header ); 
		Serializer.SaveMessage( buf, profile ); 
		Serializer.SaveBoolean( buf, nicknameChanged );  
		Serializer.SaveString( buf, todayWord, "" );   
		Serializer.SaveBoolean( buf, exposeGender );  
		Serializer.SaveString( buf, gender, "" );   
		Serializer.SaveBoolean( buf, exposeAge );  
		Serializer.SaveByte( buf, age );  
		Serializer.SaveInt( buf, adminGameNo );  
		Serializer.SaveString( buf, phoneNo, "" );   
		
		// The count goes before the elements because Load reads it first to know how many elements
		// follow.
		Serializer.SaveInt(buf, idpInfoList.size());
		for(int i=0; i<idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);		
			// If an element has the wrong type, the exception is thrown after earlier fields were
			// already written; the partly filled array is simply discarded.
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage( buf, (Message2)obj );   
		}   
		Serializer.SaveInt(buf, punishInfoList.size());
		for(int i=0; i<punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);		
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage( buf, (Message2)obj );   
		}   
		Serializer.SaveInt(buf, playedGameNoList.size());
		for(int i=0; i<playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);		
			if(! (obj instanceof Integer)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt( buf, ((Integer)obj).intValue() );   
		}   

		Serializer.SaveString( buf, gameUserData, "" );   


		// Trims when the strings were shorter than their maximum; for example, a 120-byte buffer
		// holding 95 written bytes is copied into a new 95-byte array.
		if(buf.position() != abyMsgBody.length) 
		{
			byte[] abyMsgBuf = new byte[buf.position()];
			System.arraycopy( abyMsgBody, 0, abyMsgBuf, 0, buf.position());
			abyMsgBody = abyMsgBuf;
		}		
		
		return abyMsgBody;
	}
	
	/**
	 * Message 를 OutputStream에 저장한다.
	 * 
	 * @param stream byte stream
	 */
	public void Save(OutputStream stream) throws XdrException, IOException 
	{
		// Writes the same field order straight to the stream without computing a size first; an
		// exception partway through leaves the bytes already written on the stream.
		DataOutputStream os = new DataOutputStream( stream );
	
		if(!bSubMessageFlag)
			os.writeInt( nMsgID );

		Serializer.SaveMessage(os, header); 
		Serializer.SaveMessage(os, profile); 
		Serializer.SaveBoolean(os, nicknameChanged);  
		Serializer.SaveString(os, todayWord, "");   
		Serializer.SaveBoolean(os, exposeGender);  
		Serializer.SaveString(os, gender, "");   
		Serializer.SaveBoolean(os, exposeAge);  
		Serializer.SaveByte(os, age);  
		Serializer.SaveInt(os, adminGameNo);  
		Serializer.SaveString(os, phoneNo, "");   
		
		Serializer.SaveInt(os, idpInfoList.size());
		for(int i=0; i<idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);		
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage( os, (Message2)obj );   
		}   
		Serializer.SaveInt(os, punishInfoList.size());
		for(int i=0; i<punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);		
			if(! (obj instanceof Message2)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage( os, (Message2)obj );   
		}   
		Serializer.SaveInt(os, playedGameNoList.size());
		for(int i=0; i<playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);		
			if(! (obj instanceof Integer)) {			
				throw new XdrException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt( os, ((Integer)obj).intValue() );   
		}   

		Serializer.SaveString(os, gameUserData, "");   
		
	}
	
	// ================================================================================================
	// UnMarshalling
	// ================================================================================================

	/**
	 * Byte stream을 역직렬화(unmarshal) 작업을 수행하여 Class 객체를 생성한다. 
	 * 
	 * @param byBuffer Byte stream
	 * @param nOffset 역직렬화 할 offset
	 * @throws XdrException, UnsupportedEncodingException 
	 */
	public int Load(byte[] byBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {

		// Rejects an offset outside the array, including one equal to its length, before any state
		// is changed.
		if( nOffset >= byBuffer.length || nOffset < 0 ) {
			throw new XdrException("AnsGetProfileDetail.Load() - Invalid value of offset");
		}
		
		// The whole array is wrapped and the position is moved to the offset, so relative reads
		// start there and advance as each field is decoded.
		ByteBuffer buf = ByteBuffer.wrap( byBuffer );
		((Buffer) buf).position( nOffset );
		
		if(!bSubMessageFlag) 
		{
			// On a mismatch the exception is thrown before any field of this object is
			// overwritten.
			int nCheckMsgID = buf.getInt();
			if( nMsgID !=  nCheckMsgID)  
				throw new XdrException( "AnsGetProfileDetail.Load() - Invalid message identifier" );
		}

		// Fields are read in exactly the order Save wrote them; header and profile are filled in
		// place.
		Serializer.LoadMessage( buf, header);
		Serializer.LoadMessage( buf, profile);
		nicknameChanged = Serializer.LoadBoolean( buf );
		todayWord = Serializer.LoadString( buf, "" );
		exposeGender = Serializer.LoadBoolean( buf );
		gender = Serializer.LoadString( buf, "" );
		exposeAge = Serializer.LoadBoolean( buf );
		age = Serializer.LoadByte( buf );
		adminGameNo = Serializer.LoadInt( buf );
		phoneNo = Serializer.LoadString( buf, "" );

		// Clearing first makes a repeated Load on the same object replace the old elements instead
		// of appending to them.
		idpInfoList.clear();
		// The count is taken from the data as is; a negative value means the loop reads no
		// elements.
		int nIdpInfoListSize = Serializer.LoadInt( buf );
		for(int i=0; i<nIdpInfoListSize; i++) {
			// Every element is decoded as an IdpInfo, while Save accepts any Message2, so a round
			// trip only reproduces the data when the saved elements were IdpInfo objects.
			IdpInfo idpInfo = new IdpInfo();
			Serializer.LoadMessage( buf, idpInfo );
			idpInfoList.addElement(idpInfo);
		}

		punishInfoList.clear();
		int nPunishInfoListSize = Serializer.LoadInt( buf );
		for(int i=0; i<nPunishInfoListSize; i++) {
			// Elements are decoded as PunishInfo in the same way, whatever Message2 type was
			// saved.
			PunishInfo punishInfo = new PunishInfo();
			Serializer.LoadMessage( buf, punishInfo );
			punishInfoList.addElement(punishInfo);
		}

		playedGameNoList.clear();
		int nPlayedGameNoListSize = Serializer.LoadInt( buf );
		for(int i=0; i<nPlayedGameNoListSize; i++) {
			// Each decoded int is boxed so the vector keeps the Integer type that GetLength and
			// Save check for.
			Integer playedGameNo = new Integer(Serializer.LoadInt( buf ));
			playedGameNoList.addElement(playedGameNo);
		}

		gameUserData = Serializer.LoadString( buf, "" );

		// Returns the number of bytes consumed; for example, offset 10 with the position ending at
		// 110 returns 100, so a caller can move on to data that follows.
		return buf.position() - nOffset;
	}

	/**
	 * InputStream로 부터  Message를 조회합니다.
	 * 
	 * @param stream
	 * @throws XdrException
	 * @throws IOException
	 */
	public void Load(InputStream stream) throws XdrException,IOException
	{
		// The stream variant has no offset and returns nothing; it reads from wherever the stream
		// currently is, up to and including the last field.
		DataInputStream dis = new DataInputStream(stream);

		if(!bSubMessageFlag) 
		{
			// readInt reads the same big-endian ID that both Save forms write.
			int nCheckMsgID = dis.readInt();
			if( nMsgID !=  nCheckMsgID)  
				throw new XdrException( "AnsGetProfileDetail.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( dis, header);
		Serializer.LoadMessage( dis, profile);
		nicknameChanged = Serializer.LoadBoolean( dis );
		todayWord = Serializer.LoadString( dis, "" );
		exposeGender = Serializer.LoadBoolean( dis );
		gender = Serializer.LoadString( dis, "" );
		exposeAge = Serializer.LoadBoolean( dis );
		age = Serializer.LoadByte( dis );
		adminGameNo = Serializer.LoadInt( dis );
		phoneNo = Serializer.LoadString( dis, "" );

		// The vectors are cleared here as well, so loading a stream into a reused object does not
		// mix in old elements.
		idpInfoList.clear();
		int nIdpInfoListSize = Serializer.LoadInt( dis );
		for(int i=0; i<nIdpInfoListSize; i++) {
			IdpInfo idpInfo = new IdpInfo();
			Serializer.LoadMessage( dis, idpInfo );
			idpInfoList.addElement(idpInfo);
		}

		punishInfoList.clear();
		int nPunishInfoListSize = Serializer.LoadInt( dis );
		for(int i=0; i<nPunishInfoListSize; i++) {
			PunishInfo punishInfo = new PunishInfo();
			Serializer.LoadMessage( dis, punishInfo );
			punishInfoList.addElement(punishInfo);
		}

		playedGameNoList.clear();
		int nPlayedGameNoListSize = Serializer.LoadInt( dis );
		for(int i=0; i<nPlayedGameNoListSize; i++) {
			Integer playedGameNo = new Integer(Serializer.LoadInt( dis ));
			playedGameNoList.addElement(playedGameNo);
		}

		// gameUserData is the last field, so the stream is left positioned just after this
		// message.
		gameUserData = Serializer.LoadString( dis, "" );

	}
	

}
