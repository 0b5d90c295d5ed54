/*
 * Converts a profile-detail answer to and from a flat binary form. The answer holds a header, a
 * profile, flags, strings, one byte, one int, two lists of nested messages, one list of Integers
 * and a trailing string. GetLength, GetMaxLength, both Save methods and both Load methods walk the
 * fields in one fixed order, so a field added or moved in one of them must be changed identically
 * in all six. Unless the sub-message flag is set, the message ID comes first on the wire, and Load
 * rejects input whose first int differs from it. Save() sizes its buffer with GetMaxLength,
 * writes, and trims the array to the bytes actually written.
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
 * 프로파일 상세정보를 반환한다.<br>
 */
public class AnsGetProfileDetail2 implements Message2
{
	//ansHeader
	public AnsHeader header = new AnsHeader();
	//유저프로파일 정보
	public Profile profile = new Profile();
	//닉네임만 변경됐는지 여부
	public boolean nicknameChanged;
	//금일의 한 마디
	public String todayWord;
	//성별 노출 여부
	public boolean exposeGender;
	//성별
	public String gender;
	//나이 노출 여부
	public boolean exposeAge;
	//나이
	public byte age;
	//서비스 Gamecode
	public int adminGameNo;
	//휴대폰 번호
	public String phoneNo;
	//연동리스트
	public Vector idpInfoList = new Vector();
	//징계정보리스트
	public Vector punishInfoList = new Vector();
	//플레이한 게임코드번호 리스트
	public Vector playedGameNoList = new Vector();
	//게임 사용자 정의 데이터
	public String gameUserData;
	
	/**
	 * Written as the first int by both Save methods and compared against the first int read by
	 * both Load methods, unless bSubMessageFlag is true.
	 */
	public static final int nMsgID = 166277978;
	/**
	 * False by default, so a new instance writes and expects the message ID; the same setting must
	 * be used by the writer and the reader or every later field is misaligned by four bytes.
	 */
	private boolean bSubMessageFlag = false;
	
	public AnsGetProfileDetail2()
	{
	}
	
	@Override
	public int GetID()
	{
		return AnsGetProfileDetail2.nMsgID;
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/**
	 * Setting this to true removes the ID from GetLength, GetMaxLength, Save and Load alike.
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/**
	 * Adds up the size of each field in the order Save writes them; each list contributes a fixed
	 * 4 for its count plus the size of each element, and an element of the wrong type aborts with
	 * XdrException before anything is written.
	 */
	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if(!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(AnsGetProfileDetail2.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetBooleanLength(nicknameChanged);
		nLength += Serializer.GetStringLength(todayWord, "");
		nLength += Serializer.GetBooleanLength(exposeGender);
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetBooleanLength(exposeAge);
		nLength += Serializer.GetByteLength(age);
		nLength += Serializer.GetIntLength(adminGameNo);
		nLength += Serializer.GetStringLength(phoneNo, "");
		// list element count
		nLength += 4;
		for(int i = 0; i < idpInfoList.size(); i++)
		{
			Object field = idpInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				nLength += Serializer.GetMessageLength(message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Slot for the count of punishInfoList, written by Save just before its elements.
		nLength += 4;
		for(int i = 0; i < punishInfoList.size(); i++)
		{
			Object field = punishInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				nLength += Serializer.GetMessageLength(message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Slot for the count of playedGameNoList; with three Integers the list adds 4 plus three
		// GetIntLength values.
		nLength += 4;
		for(int i = 0; i < playedGameNoList.size(); i++)
		{
			Object field = playedGameNoList.elementAt(i);
			if(field instanceof Integer)
			{
				Integer element = (Integer)field;
				nLength += Serializer.GetIntLength(element.intValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += Serializer.GetStringLength(gameUserData, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength except that the four strings are measured with GetStringMaxLength;
	 * Save() allocates exactly this many bytes, so the figure must be at least the number of bytes
	 * actually written.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if(!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(AnsGetProfileDetail2.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetBooleanLength(nicknameChanged);
		nLength += Serializer.GetStringMaxLength(todayWord, "");
		nLength += Serializer.GetBooleanLength(exposeGender);
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetBooleanLength(exposeAge);
		nLength += Serializer.GetByteLength(age);
		nLength += Serializer.GetIntLength(adminGameNo);
		nLength += Serializer.GetStringMaxLength(phoneNo, "");
		// list element count
		nLength += 4;
		for(int i = 0; i < idpInfoList.size(); i++)
		{
			Object field = idpInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				nLength += Serializer.GetMessageLength(message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength += 4;
		for(int i = 0; i < punishInfoList.size(); i++)
		{
			Object field = punishInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				nLength += Serializer.GetMessageLength(message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength += 4;
		for(int i = 0; i < playedGameNoList.size(); i++)
		{
			Object field = playedGameNoList.elementAt(i);
			if(field instanceof Integer)
			{
				Integer element = (Integer)field;
				nLength += Serializer.GetIntLength(element.intValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += Serializer.GetStringMaxLength(gameUserData, "");
		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetProfileDetail2";
	}
	
	/**
	 * Writes through a DataOutputStream wrapped around the caller's stream, in the same field
	 * order as GetLength; the stream is not closed here, so the caller keeps ownership of it.
	 */
	@Override
	public void Save(OutputStream os) throws IOException, XdrException
	{
		DataOutputStream dos = new DataOutputStream(os);
		if(!this.bSubMessageFlag)
		{
			dos.writeInt(AnsGetProfileDetail2.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, profile);
		Serializer.SaveBoolean(dos, nicknameChanged);
		Serializer.SaveString(dos, todayWord, "");
		Serializer.SaveBoolean(dos, exposeGender);
		Serializer.SaveString(dos, gender, "");
		Serializer.SaveBoolean(dos, exposeAge);
		Serializer.SaveByte(dos, age);
		Serializer.SaveInt(dos, adminGameNo);
		Serializer.SaveString(dos, phoneNo, "");
		// Each list's size goes out before its elements so Load knows how many elements to read
		// back; an empty list writes only the count 0.
		Serializer.SaveInt(dos, idpInfoList.size());
		for(int i = 0; i < idpInfoList.size(); i++)
		{
			Object field = idpInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				Serializer.SaveMessage(dos, message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(dos, punishInfoList.size());
		for(int i = 0; i < punishInfoList.size(); i++)
		{
			Object field = punishInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				Serializer.SaveMessage(dos, message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(dos, playedGameNoList.size());
		for(int i = 0; i < playedGameNoList.size(); i++)
		{
			Object field = playedGameNoList.elementAt(i);
			if(field instanceof Integer)
			{
				Integer element = (Integer)field;
				Serializer.SaveInt(dos, element.intValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveString(dos, gameUserData, "");
	}

	/**
	 * Builds the message in one array sized by GetMaxLength, then returns either that array or a
	 * shorter copy, depending on how much was written.
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		byte[] bytes = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		if(!this.bSubMessageFlag)
		{
			bb.putInt(AnsGetProfileDetail2.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, profile);
		Serializer.SaveBoolean(bb, nicknameChanged);
		Serializer.SaveString(bb, todayWord, "");
		Serializer.SaveBoolean(bb, exposeGender);
		Serializer.SaveString(bb, gender, "");
		Serializer.SaveBoolean(bb, exposeAge);
		Serializer.SaveByte(bb, age);
		Serializer.SaveInt(bb, adminGameNo);
		Serializer.SaveString(bb, phoneNo, "");
		Serializer.SaveInt(bb, idpInfoList.size());
		for(int i = 0; i < idpInfoList.size(); i++)
		{
			Object field = idpInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				Serializer.SaveMessage(bb, message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(bb, punishInfoList.size());
		for(int i = 0; i < punishInfoList.size(); i++)
		{
			Object field = punishInfoList.elementAt(i);
			if(field instanceof Message2)
			{
				Message2 message = (Message2)field;
				Serializer.SaveMessage(bb, message);
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(bb, playedGameNoList.size());
		for(int i = 0; i < playedGameNoList.size(); i++)
		{
			Object field = playedGameNoList.elementAt(i);
			if(field instanceof Integer)
			{
				Integer element = (Integer)field;
				Serializer.SaveInt(bb, element.intValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveString(bb, gameUserData, "");
		byte[] dstBytes = null;
		// trim the buffer down to the bytes actually written
		if(bb.position() != bytes.length)
		{
			// For example, a 120-byte buffer with position 97 after the last write yields a new
			// 97-byte array, and the unused tail is dropped.
			dstBytes = new byte[bb.position()];
			System.arraycopy(bytes, 0, dstBytes, 0, bb.position());
		}
		else
		{
			dstBytes = bytes;
		}
		return dstBytes;
	}
	
	/**
	 * Reads fields in the order Save writes them and overwrites this object's fields in place, so
	 * a failure partway leaves earlier fields already replaced.
	 */
	@Override
	public void Load(InputStream is) throws IOException, XdrException
	{
		DataInputStream dis = new DataInputStream(is);
		if(!this.bSubMessageFlag)
		{
			if(AnsGetProfileDetail2.nMsgID != dis.readInt())
			{
				throw new XdrException("AnsGetProfileDetail2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, profile);
		nicknameChanged = Serializer.LoadBoolean(dis);
		todayWord = Serializer.LoadString(dis, "");
		exposeGender = Serializer.LoadBoolean(dis);
		gender = Serializer.LoadString(dis, "");
		exposeAge = Serializer.LoadBoolean(dis);
		age = Serializer.LoadByte(dis);
		adminGameNo = Serializer.LoadInt(dis);
		phoneNo = Serializer.LoadString(dis, "");
		// Cleared first so that loading into a reused instance replaces the old entries instead of
		// appending to them.
		this.idpInfoList.clear();
		int nCount = Serializer.LoadInt(dis);
		for(int i = 0; i < nCount; i++)
		{
			// Each element is rebuilt as an IdpInfo, so Save and Load agree only while the
			// elements stored in idpInfoList are IdpInfo messages.
			IdpInfo element = new IdpInfo();
			Serializer.LoadMessage(dis, element);
			idpInfoList.addElement(element); 
		}
		this.punishInfoList.clear();
		nCount = Serializer.LoadInt(dis);
		for(int i = 0; i < nCount; i++)
		{
			// Each element is rebuilt as a PunishInfo, matching what Save wrote for
			// punishInfoList.
			PunishInfo element = new PunishInfo();
			Serializer.LoadMessage(dis, element);
			punishInfoList.addElement(element); 
		}
		this.playedGameNoList.clear();
		nCount = Serializer.LoadInt(dis);
		for(int i = 0; i < nCount; i++)
		{
			// Boxed as Integer because Save and the length methods accept only Integer elements in
			// this list.
			Integer element = new Integer(Serializer.LoadInt(dis));
			playedGameNoList.addElement(element); 
		}
		gameUserData = Serializer.LoadString(dis, "");
	}

	/**
	 * Rejects an offset below zero or at or beyond the array end, so even an empty remainder
	 * cannot be loaded; returns the number of bytes consumed from offset, for example 48 when
	 * reading starts at 10 and stops at position 58.
	 */
	@Override
	public int Load(byte[] srcBytes, int offset) throws XdrException, UnsupportedEncodingException
	{
		if(offset >= srcBytes.length || offset < 0)
		{
			throw new XdrException("AnsGetProfileDetail2.Load() - Invalid value of offset");
		}
		
		// The buffer wraps srcBytes without copying, and position(offset) is called through Buffer
		// so the call binds to Buffer.position(int), which every Java version has, instead of the
		// ByteBuffer override that returns ByteBuffer.
		ByteBuffer bb = ByteBuffer.wrap(srcBytes);
		((Buffer) bb).position(offset);
		if(!this.bSubMessageFlag)
		{
			if(AnsGetProfileDetail2.nMsgID != bb.getInt())
			{
				throw new XdrException("AnsGetProfileDetail2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, profile);
		nicknameChanged = Serializer.LoadBoolean(bb);
		todayWord = Serializer.LoadString(bb, "");
		exposeGender = Serializer.LoadBoolean(bb);
		gender = Serializer.LoadString(bb, "");
		exposeAge = Serializer.LoadBoolean(bb);
		age = Serializer.LoadByte(bb);
		adminGameNo = Serializer.LoadInt(bb);
		phoneNo = Serializer.LoadString(bb, "");
		this.idpInfoList.clear();
		int nCount = Serializer.LoadInt(bb);
		for(int i = 0; i < nCount; i++)
		{
			IdpInfo element = new IdpInfo();
			Serializer.LoadMessage(bb, element);
			idpInfoList.addElement(element); 
		}
		this.punishInfoList.clear();
		nCount = Serializer.LoadInt(bb);
		for(int i = 0; i < nCount; i++)
		{
			PunishInfo element = new PunishInfo();
			Serializer.LoadMessage(bb, element);
			punishInfoList.addElement(element); 
		}
		this.playedGameNoList.clear();
		nCount = Serializer.LoadInt(bb);
		for(int i = 0; i < nCount; i++)
		{
			Integer element = new Integer(Serializer.LoadInt(bb));
			playedGameNoList.addElement(element); 
		}
		gameUserData = Serializer.LoadString(bb, "");
		// The caller can add this count to offset to find where the next message starts in the
		// same array.
		return bb.position()-offset;
	}
}
