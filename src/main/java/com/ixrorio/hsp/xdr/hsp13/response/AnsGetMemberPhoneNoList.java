/*
 * Serializes and deserializes a response made of an AnsHeader, a list of Long values and a map
 * from Long keys to String values, as an XDR.Message2. Both Save overloads write, and both Load
 * overloads read, one fixed order: the identifier when the sub-message flag is off, then the
 * header, a count with its Longs, and a count with key and value pairs. GetLength gives the exact
 * size, and GetMaxLength gives the bound that Save() allocates before trimming to what was
 * written. Any change to field order must be made in all six methods together.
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

public class AnsGetMemberPhoneNoList implements XDR.Message2
{
	/**
	 * Value GetID returns, and the identifier checked on Load and written on Save whenever the
	 * sub-message flag is off.
	 */
	public static final int nMsgID = 135063610;
	public AnsHeader header;
	/**
	 * Raw Vector in which every element must be a Long; any other type or a null makes the length
	 * and Save methods throw XdrException.
	 */
	public Vector<Long> memberNoList;
	/**
	 * Keys must be Long and values String; a null value fails the instanceof test and throws.
	 */
	public HashMap<Long, String> phoneNoMap;
	/**
	 * When true, the identifier is neither counted, read nor written, so both sides must agree on
	 * it.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetMemberPhoneNoList()
	{
		this.header = new AnsHeader();
		this.memberNoList = new Vector();
		this.phoneNoMap = new HashMap();
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);

		// element count
		nLength += 4;

		for (int i = 0; i < this.memberNoList.size(); i++) {
			Object element = this.memberNoList.elementAt(i);
			if (!(element instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)element).longValue());
		}

		// The keys are copied to a Vector for indexed access; an empty map contributes only its
		// 4-byte count.
		Vector keys = new Vector(this.phoneNoMap.keySet());
		// entry count
		nLength += 4;

		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = this.phoneNoMap.get(key);

			if (!(key instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid key type. Key must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)key).longValue());

			if (!(value instanceof String))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid value type. Value must be String.");
			}

			nLength += Serializer.GetStringLength((String)value, "");
		}

		return nLength;
	}

	/**
	 * Differs from GetLength only in sizing the map's String values with GetStringMaxLength; the
	 * list holds only Longs, so its size is the same in both.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);

		// element count
		nLength += 4;

		for (int i = 0; i < this.memberNoList.size(); i++) {
			Object element = this.memberNoList.elementAt(i);
			if (!(element instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)element).longValue());
		}

		Vector keys = new Vector(this.phoneNoMap.keySet());
		// entry count
		nLength += 4;

		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = this.phoneNoMap.get(key);

			if (!(key instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid key type. Key must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)key).longValue());

			if (!(value instanceof String))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid value type. Value must be String.");
			}

			nLength += Serializer.GetStringMaxLength((String)value, "");
		}

		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetMemberPhoneNoList";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		if ((nOffset >= buffer.length) || (nOffset < 0)) {
			throw new XdrException("AnsGetMemberPhoneNoList.Load() - Invalid value of offset");
		}

		ByteBuffer wrapper = ByteBuffer.wrap(buffer);
		((Buffer) wrapper).position(nOffset);

		if ((!this.bSubMessageFlag) && (nMsgID != wrapper.getInt())) {
			throw new XdrException("AnsGetMemberPhoneNoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(wrapper, this.header);

		// Clearing first means a repeated Load replaces old contents; a count of zero or less
		// reads no elements.
		this.memberNoList.clear();
		int size = Serializer.LoadInt(wrapper);

		for (int i = 0; i < size; i++)
		{
			Long element = new Long(Serializer.LoadLong(wrapper));
			this.memberNoList.addElement(element);
		}

		// Each entry is read key first, then value, matching Save; a repeated key overwrites, so
		// the map may end smaller than the count read.
		this.phoneNoMap.clear();
		size = Serializer.LoadInt(wrapper);

		for (int i = 0; i < size; i++)
		{
			Long key = new Long(Serializer.LoadLong(wrapper));
			String value = Serializer.LoadString(wrapper, "");
			this.phoneNoMap.put(key, value);
		}

		return wrapper.position() - nOffset;
	}

	@Override
	public void Load(InputStream i) throws XdrException, IOException
	{
		DataInputStream is = new DataInputStream(i);

		if ((!this.bSubMessageFlag) && (nMsgID != is.readInt())) {
			throw new XdrException("AnsGetMemberPhoneNoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(is, this.header);

		this.memberNoList.clear();
		int size = Serializer.LoadInt(is);

		for (int j = 0; j < size; j++)
		{
			Long element = new Long(Serializer.LoadLong(is));
			this.memberNoList.addElement(element);
		}

		this.phoneNoMap.clear();
		size = Serializer.LoadInt(is);

		for (int j = 0; j < size; j++)
		{
			Long key = new Long(Serializer.LoadLong(is));
			String value = Serializer.LoadString(is, "");
			this.phoneNoMap.put(key, value);
		}
	}

	@Override
	public void Save(OutputStream o) throws XdrException, IOException
	{
		DataOutputStream os = new DataOutputStream(o);

		if (!this.bSubMessageFlag)
			os.writeInt(nMsgID);

		Serializer.SaveMessage(os, this.header);

		Serializer.SaveInt(os, this.memberNoList.size());

		for (int i = 0; i < this.memberNoList.size(); i++) {

			Object element = this.memberNoList.elementAt(i);
			if (!(element instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(os, ((Long)element).longValue());
		}

		// One key snapshot supplies both the count and the entries, keeping them in step; entry
		// order is whatever the HashMap iterates.
		Vector keys = new Vector(this.phoneNoMap.keySet());

		Serializer.SaveInt(os, keys.size());

		for (int i = 0; i < keys.size(); i++) {

			Object key = keys.elementAt(i);
			Object value = this.phoneNoMap.get(key);

			if (!(key instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.Save() - Invalid key type. Key must be Long.");
			}

			Serializer.SaveLong(os, ((Long)key).longValue());

			if (!(value instanceof String))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.Save() - Invalid value type. Value must be String.");
			}

			Serializer.SaveString(os, (String)value, "");
		}
	}

	@Override
	public byte[] Save() throws XdrException
	{
		byte[] tmp = new byte[GetMaxLength()];
		ByteBuffer wrapper = ByteBuffer.wrap(tmp);

		if (!this.bSubMessageFlag)
			wrapper.putInt(nMsgID);

		Serializer.SaveMessage(wrapper, this.header);

		Serializer.SaveInt(wrapper, this.memberNoList.size());

		for (int i = 0; i < this.memberNoList.size(); i++) {

			Object element = this.memberNoList.elementAt(i);
			if (!(element instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(wrapper, ((Long)element).longValue());
		}

		Vector keys = new Vector(this.phoneNoMap.keySet());

		Serializer.SaveInt(wrapper, keys.size());

		for (int i = 0; i < keys.size(); i++) {

			Object key = keys.elementAt(i);
			Object value = this.phoneNoMap.get(key);

			if (!(key instanceof Long))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.Save() - Invalid key type. Key must be Long.");
			}

			Serializer.SaveLong(wrapper, ((Long)key).longValue());

			if (!(value instanceof String))
			{
				throw new XdrException("AnsGetMemberPhoneNoList.Save() - Invalid value type. Value must be String.");
			}

			Serializer.SaveString(wrapper, (String)value, "");
		}

		if (wrapper.position() != tmp.length)
		{
			byte[] buffer = new byte[wrapper.position()];
			System.arraycopy(tmp, 0, buffer, 0, wrapper.position());

			return buffer;
		}

		return tmp;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}
}
