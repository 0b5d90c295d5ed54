/*
 * Converts an answer carrying a list of member numbers and a map from member number to profile, to
 * and from a flat binary form. The header is followed by the Long list, written as a count plus
 * each value, and then the map, written as a count plus key and value pairs. Each method copies
 * the map's key set into a Vector once and uses that same copy for both the count and the loop.
 * Unless the sub-message flag is set, the message ID is written first and checked on load.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * 요청된 회원번호들에 대한 프로파일 정보를 반환한다.<br>
 */
public class AnsGetProfileList implements Message2
{
	//ansHeader
	public AnsHeader header = new AnsHeader();
	//회원번호 리스트
	public Vector memberNoList = new Vector();
	//회원번호에 대한 프로파일 정보.
	public HashMap profileMap = new HashMap();
	
	/**
	 * Written first and checked first on load, unless bSubMessageFlag is true.
	 */
	public static final int nMsgID = 223005978;
	private boolean bSubMessageFlag = false;
	
	public AnsGetProfileList()
	{
	}
	
	@Override
	public int GetID()
	{
		return AnsGetProfileList.nMsgID;
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/**
	 * Sums the header, a 4-byte count and each Long in memberNoList, then a 4-byte count and each
	 * key and value of profileMap; a non-Long element or key, or a value that is not a Message2,
	 * throws XdrException.
	 */
	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if(!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(AnsGetProfileList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// list element count
		nLength += 4;
		for(int i = 0; i < memberNoList.size(); i++)
		{
			Object field = memberNoList.elementAt(i);
			if(field instanceof Long)
			{
				Long element = (Long)field;
				nLength += Serializer.GetLongLength(element.longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Snapshot of the keys so the loop walks a fixed sequence; that sequence follows HashMap
		// iteration order, not the order of memberNoList.
		Vector profileVector = new Vector(profileMap.keySet());
		// map entry count
		nLength += 4;
		for(int i = 0; i < profileVector.size(); i++)
		{
			Object key = profileVector.elementAt(i);
			Object value = profileMap.get(key);
			if(key instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long )key).longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid key type. Key must be Long.");
			}
			if(value instanceof Message2)
			{
				Message2 message = (Message2)value;
				nLength += Serializer.GetMessageLength(message);
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Computes the same total as GetLength, since this message has no string fields that could be
	 * measured differently; Save() uses it as the exact buffer size.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if(!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(AnsGetProfileList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// list element count
		nLength += 4;
		for(int i = 0; i < memberNoList.size(); i++)
		{
			Object field = memberNoList.elementAt(i);
			if(field instanceof Long)
			{
				Long element = (Long)field;
				nLength += Serializer.GetLongLength(element.longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Vector profileVector = new Vector(profileMap.keySet());
		// map entry count
		nLength += 4;
		for(int i = 0; i < profileVector.size(); i++)
		{
			Object key = profileVector.elementAt(i);
			Object value = profileMap.get(key);
			if(key instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long )key).longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid key type. Key must be Long.");
			}
			if(value instanceof Message2)
			{
				Message2 message = (Message2)value;
				nLength += Serializer.GetMessageLength(message);
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}
		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetProfileList";
	}
	
	@Override
	public void Save(OutputStream os) throws IOException, XdrException
	{
		DataOutputStream dos = new DataOutputStream(os);
		if(!this.bSubMessageFlag)
		{
			dos.writeInt(AnsGetProfileList.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, memberNoList.size());
		for(int i = 0; i < memberNoList.size(); i++)
		{
			Object field = memberNoList.elementAt(i);
			if(field instanceof Long)
			{
				Long element = (Long)field;
				Serializer.SaveLong(dos, element.longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// The count is taken from the same snapshot that the loop walks, so the number of pairs
		// written always matches the count before them.
		Vector profileVector = new Vector(profileMap.keySet());
		Serializer.SaveInt(dos, profileVector.size());
		for(int i = 0; i < profileVector.size(); i++)
		{
			Object key = profileVector.elementAt(i);
			// Values are fetched by key from the live map, so a map changed by another thread
			// between the snapshot and this lookup could yield a null value, which then fails the
			// Message2 check.
			Object value = profileMap.get(key);
			if(key instanceof Long)
			{
				Serializer.SaveLong(dos, ((Long)key).longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.Save() - Invalid key type. Key must be Long.");
			}
			if(value instanceof Message2)
			{
				Message2 message = (Message2)value;
				Serializer.SaveMessage(dos, message);
			}
			else
			{
				throw new XdrException("AnsGetProfileList.Save() - Invalid value type. Value must be IMessage.");
			}
		}
	}

	/**
	 * Writes the same layout as Save(OutputStream) into one array sized by GetMaxLength, then
	 * trims it to the written length.
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		byte[] bytes = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		if(!this.bSubMessageFlag)
		{
			bb.putInt(AnsGetProfileList.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, memberNoList.size());
		for(int i = 0; i < memberNoList.size(); i++)
		{
			Object field = memberNoList.elementAt(i);
			if(field instanceof Long)
			{
				Long element = (Long)field;
				Serializer.SaveLong(bb, element.longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Vector profileVector = new Vector(profileMap.keySet());
		Serializer.SaveInt(bb, profileVector.size());
		for(int i = 0; i < profileVector.size(); i++)
		{
			Object key = profileVector.elementAt(i);
			Object value = profileMap.get(key);
			if(key instanceof Long)
			{
				Serializer.SaveLong(bb, ((Long)key).longValue());
			}
			else
			{
				throw new XdrException("AnsGetProfileList.Save() - Invalid key type. Key must be Long.");
			}
			if(value instanceof Message2)
			{
				Message2 message = (Message2)value;
				Serializer.SaveMessage(bb, message);
			}
			else
			{
				throw new XdrException("AnsGetProfileList.Save() - Invalid value type. Value must be IMessage.");
			}
		}
		byte[] dstBytes = null;
		// trim the buffer down to the bytes actually written
		if(bb.position() != bytes.length)
		{
			// Only the written prefix is copied; when the position equals the allocated length,
			// the array is returned as is.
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
	 * Reads the layout written by Save and replaces the list and map contents of this object.
	 */
	@Override
	public void Load(InputStream is) throws IOException, XdrException
	{
		DataInputStream dis = new DataInputStream(is);
		if(!this.bSubMessageFlag)
		{
			if(AnsGetProfileList.nMsgID != dis.readInt())
			{
				throw new XdrException("AnsGetProfileList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		this.memberNoList.clear();
		int nCount = Serializer.LoadInt(dis);
		for(int i = 0; i < nCount; i++)
		{
			Long element = new Long(Serializer.LoadLong(dis));
			memberNoList.addElement(element); 
		}
		// Cleared so that entries from an earlier load do not survive.
		profileMap.clear();
		nCount = Serializer.LoadInt(dis);
		for(int i = 0; i < nCount; i++)
		{
			Long key = new Long(Serializer.LoadLong(dis));
			// Every value is rebuilt as a Profile, whatever Message2 type was stored before
			// saving.
			Profile value = new Profile();
			Serializer.LoadMessage(dis, value);
			// A key that appears twice on the wire overwrites the earlier entry, so the map can
			// end up smaller than the count read.
			profileMap.put(key, value);
		}
	}

	/**
	 * Rejects an offset outside the array, decodes from there, and returns the number of bytes
	 * consumed, so the caller can move on to the next message.
	 */
	@Override
	public int Load(byte[] srcBytes, int offset) throws XdrException, UnsupportedEncodingException
	{
		if(offset >= srcBytes.length || offset < 0)
		{
			throw new XdrException("AnsGetProfileList.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(srcBytes);
		((Buffer) bb).position(offset);
		if(!this.bSubMessageFlag)
		{
			if(AnsGetProfileList.nMsgID != bb.getInt())
			{
				throw new XdrException("AnsGetProfileList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, header);
		this.memberNoList.clear();
		int nCount = Serializer.LoadInt(bb);
		for(int i = 0; i < nCount; i++)
		{
			Long element = new Long(Serializer.LoadLong(bb));
			memberNoList.addElement(element); 
		}
		profileMap.clear();
		nCount = Serializer.LoadInt(bb);
		for(int i = 0; i < nCount; i++)
		{
			Long key = new Long(Serializer.LoadLong(bb));
			Profile value = new Profile();
			Serializer.LoadMessage(bb, value);
			profileMap.put(key, value);
		}
		return bb.position()-offset;
	}
}
