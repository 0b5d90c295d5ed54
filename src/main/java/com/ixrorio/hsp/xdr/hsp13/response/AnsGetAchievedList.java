/*
 * Holds a reply made of a header, a list of strings and a string-to-boolean map, and converts it
 * to and from a byte array or stream. The wire layout is an optional 4-byte message identifier,
 * the header, a count followed by that many strings, then a count followed by that many key and
 * boolean pairs. GetLength, GetMaxLength, Save and Load walk the fields in the same order, so a
 * change to one must be mirrored in all of them, and the sub-message flag decides in each of them
 * whether the identifier is present.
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

public class AnsGetAchievedList implements Message2
{
	/**
	 * Written first and compared on load whenever the sub-message flag is clear; a mismatch makes
	 * Load throw instead of parsing.
	 */
	public static final int nMsgID = 0xebd91a;
	public AnsHeader header;
	/**
	 * Raw Vector whose elements must be String; GetLength, GetMaxLength and both Save methods
	 * throw XdrException at the first element of any other type, null included.
	 */
	public Vector achieveIdList;
	/**
	 * Raw map whose keys must be String and values Boolean; a null key or value fails the
	 * instanceof check and throws just like a wrong type.
	 */
	public HashMap achievedMap;
	/**
	 * False by default, so a new instance reads and writes the message identifier until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag;

	public AnsGetAchievedList()
	{
		header = new AnsHeader();
		achieveIdList = new Vector();
		achievedMap = new HashMap();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Exact encoded size: the identifier when not a sub-message, the header, then for each
	 * collection a fixed 4 bytes for its count plus the size of each entry; with the flag set and
	 * both collections empty, only 8 bytes are added to the header length.
	 */
	@Override
	public int GetLength()
	    throws XdrException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for(int x = 0; x < achieveIdList.size(); x++)
		{
			Object item = achieveIdList.elementAt(x);
			if((item instanceof String))
				nLength += Serializer.GetStringLength((String)item, "");
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
		}

		Vector keys = new Vector(achievedMap.keySet());
		nLength += 4;
		for(int x = 0; x < keys.size(); x++)
		{
			Object key = keys.elementAt(x);
			Object value = achievedMap.get(key);
			if((key instanceof String))
				nLength += Serializer.GetStringLength((String)key, "");
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid key type. Key must be String.");
			if((value instanceof Boolean))
				nLength += Serializer.GetBooleanLength(((Boolean)value).booleanValue());
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid value type. Value must be Boolean.");
		}

		return nLength;
	}

	/**
	 * Sizes the buffer in Save(); it differs from GetLength only in asking GetStringMaxLength for
	 * every string, so strings count at their maximum encoded size rather than their actual one.
	 */
	public int GetMaxLength()
	    throws XdrException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for(int x = 0; x < achieveIdList.size(); x++)
		{
			Object item = achieveIdList.elementAt(x);
			if((item instanceof String))
				nLength += Serializer.GetStringMaxLength((String)item, "");
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
		}

		Vector keys = new Vector(achievedMap.keySet());
		nLength += 4;
		for(int x = 0; x < keys.size(); x++)
		{
			Object key = keys.elementAt(x);
			Object value = achievedMap.get(key);
			if((key instanceof String))
				nLength += Serializer.GetStringMaxLength((String)key, "");
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid key type. Key must be String.");
			if((value instanceof Boolean))
				nLength += Serializer.GetBooleanLength(((Boolean)value).booleanValue());
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid value type. Value must be Boolean.");
		}

		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetAchievedList";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Parses from offset and returns the bytes consumed; starting at offset 10 and finishing at
	 * position 58 returns 48, letting a caller step to whatever follows in the same array.
	 */
	@Override
	public int Load(byte message[], int offset)
	    throws XdrException, UnsupportedEncodingException
	{
		// The offset must index an existing byte, so an empty array is rejected even with offset
		// 0.
		if(offset >= message.length || offset < 0)
			throw new XdrException("AnsGetAchievedList.Load() - Invalid value of offset");
		// ByteBuffer.wrap reads big-endian by default, matching DataInputStream, so both Load
		// methods accept the same bytes.
		ByteBuffer byte_buffer = ByteBuffer.wrap(message);
		((Buffer)byte_buffer).position(offset);
		if(!bSubMessageFlag)
			if(nMsgID != byte_buffer.getInt())
				throw new XdrException("AnsGetAchievedList.Load() - Invalid message identifier");
		Serializer.LoadMessage(byte_buffer, header);
		// Both collections are cleared before filling, so reloading an instance replaces earlier
		// contents instead of appending.
		achieveIdList.clear();
		int achieveIdListSize = Serializer.LoadInt(byte_buffer);
		for(int i = 0; i < achieveIdListSize; i++)
		{
			String item = new String(Serializer.LoadString(byte_buffer, ""));
			achieveIdList.addElement(item);
		}

		achievedMap.clear();
		int achievedMapSize = Serializer.LoadInt(byte_buffer);
		for(int j = 0; j < achievedMapSize; j++)
		{
			String key = Serializer.LoadString(byte_buffer, "");
			Boolean value = new Boolean(Serializer.LoadBoolean(byte_buffer));
			// If a key appears twice in the input, put keeps the later value and the map ends up
			// smaller than the count read.
			achievedMap.put(key, value);
		}

		return byte_buffer.position() - offset;
	}

	@Override
	public void Load(InputStream is)
	    throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
			if(nMsgID != dis.readInt())
				throw new XdrException("AnsGetAchievedList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		achieveIdList.clear();
		int achieveIdListSize = Serializer.LoadInt(dis);
		for(int i = 0; i < achieveIdListSize; i++)
		{
			String item = new String(Serializer.LoadString(dis, ""));
			achieveIdList.addElement(item);
		}

		achievedMap.clear();
		int achievedMapSize = Serializer.LoadInt(dis);
		for(int j = 0; j < achievedMapSize; j++)
		{
			String key = Serializer.LoadString(dis, "");
			Boolean value = new Boolean(Serializer.LoadBoolean(dis));
			achievedMap.put(key, value);
		}

	}

	/**
	 * A bad element type throws partway through, after earlier fields have already been written to
	 * os.
	 */
	@Override
	public void Save(OutputStream os)
	    throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);
		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, achieveIdList.size());
		for(int x = 0; x < achieveIdList.size(); x++)
		{
			Object item = achieveIdList.elementAt(x);
			if((item instanceof String))
				Serializer.SaveString(dos, (String)item, "");
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
		}

		Vector keys = new Vector(achievedMap.keySet());
		Serializer.SaveInt(dos, keys.size());
		for(int x = 0; x < keys.size(); x++)
		{
			Object key = keys.elementAt(x);
			Object value = achievedMap.get(key);
			if((key instanceof String))
				Serializer.SaveString(dos, (String)key, "");
			else
				throw new XdrException("AnsGetAchievedList.Save() - Invalid key type. Key must be String.");
			if((value instanceof Boolean))
				Serializer.SaveBoolean(dos, ((Boolean)value).booleanValue());
			else
				throw new XdrException("AnsGetAchievedList.Save() - Invalid value type. Value must be Boolean.");
		}

	}

	/**
	 * Encodes into a buffer sized by GetMaxLength, then returns only the bytes actually written.
	 */
	@Override
	public byte[] Save()
	    throws XdrException
	{
		byte message[] = new byte[GetMaxLength()];
		ByteBuffer byte_buffer = ByteBuffer.wrap(message);
		if(!bSubMessageFlag)
			byte_buffer.putInt(nMsgID);
		Serializer.SaveMessage(byte_buffer, header);
		Serializer.SaveInt(byte_buffer, achieveIdList.size());
		for(int x = 0; x < achieveIdList.size(); x++)
		{
			Object item = achieveIdList.elementAt(x);
			if((item instanceof String))
				Serializer.SaveString(byte_buffer, (String)item, "");
			else
				throw new XdrException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
		}

		Vector keys = new Vector(achievedMap.keySet());
		Serializer.SaveInt(byte_buffer, keys.size());
		for(int x = 0; x < keys.size(); x++)
		{
			Object key = keys.elementAt(x);
			Object value = achievedMap.get(key);
			if((key instanceof String))
				Serializer.SaveString(byte_buffer, (String)key, "");
			else
				throw new XdrException("AnsGetAchievedList.Save() - Invalid key type. Key must be String.");
			if((value instanceof Boolean))
				Serializer.SaveBoolean(byte_buffer, ((Boolean)value).booleanValue());
			else
				throw new XdrException("AnsGetAchievedList.Save() - Invalid value type. Value must be Boolean.");
		}

		byte realmessage[];
		// When the maximum overestimated, the written prefix is copied into an exact-size array; a
		// 120-byte buffer with 100 bytes written yields a new 100-byte array, while an exact fit
		// returns the buffer itself.
		if(byte_buffer.position() != message.length)
		{
			realmessage = new byte[byte_buffer.position()];
			System.arraycopy(message, 0, realmessage, 0, byte_buffer.position());
		} else
		{
			realmessage = message;
		}
		return realmessage;
	}

	/**
	 * Writer and reader must use the same value, because it decides whether the identifier bytes
	 * exist at all.
	 */
	@Override
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
