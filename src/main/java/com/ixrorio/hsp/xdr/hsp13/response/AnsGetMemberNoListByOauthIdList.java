/*
 * Serializes and deserializes a response made of an AnsHeader, a list of String ids and a map from
 * String keys to Long values, as an XDR.Message2. Save writes to a stream or a byte array, and
 * either Load overload reads back. Both follow the same field order: the message identifier unless
 * the sub-message flag is set, then the header, an element count with its strings, and an entry
 * count with key and value pairs. GetLength and GetMaxLength size that layout, and Save() uses
 * GetMaxLength to allocate before trimming. Writer and reader must set the flag the same way,
 * because it alone decides whether the identifier is present.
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

public class AnsGetMemberNoListByOauthIdList implements XDR.Message2
{
	/**
	 * Same value GetID returns, and the integer written first and checked first whenever the
	 * sub-message flag is off.
	 */
	public static final int nMsgID = 161637274;
	public AnsHeader header;
	/**
	 * Raw Vector whose elements must all be String, or GetLength, GetMaxLength and Save throw
	 * XdrException when they reach the bad element.
	 */
	public Vector oauthIdList;
	/**
	 * Keys must be String and values Long; a null value fails the instanceof check and throws like
	 * a wrong type.
	 */
	public HashMap memberNoMap;
	/**
	 * When true, the leading identifier is skipped in both length methods, both Load overloads and
	 * both Save overloads.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetMemberNoListByOauthIdList()
	{
		this.header = new AnsHeader();
		this.oauthIdList = new Vector();
		this.memberNoMap = new HashMap();
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the exact byte count Save would produce by walking the same fields in the same order.
	 * With the flag off, one id and an empty map, the total is the identifier's length plus the
	 * header's length plus 4, plus that string's length, plus 4.
	 */
	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);

		// element count
		nLength += 4;

		for (int i = 0; i < this.oauthIdList.size(); i++) {
			Object element = this.oauthIdList.elementAt(i);
			if (!(element instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String)element, "");
		}

		// The key set is copied into a Vector so it can be walked by index; an empty map adds only
		// its 4-byte count.
		Vector keys = new Vector(this.memberNoMap.keySet());
		// entry count
		nLength += 4;

		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = this.memberNoMap.get(key);

			if (!(key instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringLength((String)key, "");

			if (!(value instanceof Long))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid value type. Value must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)value).longValue());
		}

		return nLength;
	}

	/**
	 * Same walk as GetLength, but strings are sized with GetStringMaxLength, giving the bound
	 * Save() allocates; header, count and Long sizes are computed identically in both.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);

		// element count
		nLength += 4;

		for (int i = 0; i < this.oauthIdList.size(); i++) {
			Object element = this.oauthIdList.elementAt(i);
			if (!(element instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)element, "");
		}

		Vector keys = new Vector(this.memberNoMap.keySet());
		// entry count
		nLength += 4;

		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = this.memberNoMap.get(key);

			if (!(key instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringMaxLength((String)key, "");

			if (!(value instanceof Long))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid value type. Value must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)value).longValue());
		}

		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetMemberNoListByOauthIdList";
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
			throw new XdrException("AnsGetMemberNoListByOauthIdList.Load() - Invalid value of offset");
		}

		ByteBuffer wrapper = ByteBuffer.wrap(buffer);
		((Buffer) wrapper).position(nOffset);

		if ((!this.bSubMessageFlag) && (nMsgID != wrapper.getInt())) {
			throw new XdrException("AnsGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(wrapper, this.header);

		// Clearing first makes a second Load replace earlier contents instead of appending; a
		// count of zero or less leaves the list empty.
		this.oauthIdList.clear();
		int size = Serializer.LoadInt(wrapper);

		for (int i = 0; i < size; i++)
		{
			String element = new String(Serializer.LoadString(wrapper, ""));
			this.oauthIdList.addElement(element);
		}

		// A key repeated in the input overwrites its earlier entry, so the map can hold fewer
		// entries than the count read.
		this.memberNoMap.clear();
		size = Serializer.LoadInt(wrapper);

		for (int i = 0; i < size; i++)
		{
			String key = Serializer.LoadString(wrapper, "");
			Long value = new Long(Serializer.LoadLong(wrapper));
			this.memberNoMap.put(key, value);
		}

		return wrapper.position() - nOffset;
	}

	@Override
	public void Load(InputStream i) throws XdrException, IOException
	{
		DataInputStream is = new DataInputStream(i);

		if ((!this.bSubMessageFlag) && (nMsgID != is.readInt())) {
			throw new XdrException("AnsGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(is, this.header);

		this.oauthIdList.clear();
		int size = Serializer.LoadInt(is);

		for (int j = 0; j < size; j++)
		{
			String element = new String(Serializer.LoadString(is, ""));
			this.oauthIdList.addElement(element);
		}

		this.memberNoMap.clear();
		size = Serializer.LoadInt(is);

		for (int j = 0; j < size; j++)
		{
			String key = Serializer.LoadString(is, "");
			Long value = new Long(Serializer.LoadLong(is));
			this.memberNoMap.put(key, value);
		}
	}

	@Override
	public void Save(OutputStream o) throws XdrException, IOException
	{
		DataOutputStream os = new DataOutputStream(o);

		if (!this.bSubMessageFlag)
			os.writeInt(nMsgID);

		Serializer.SaveMessage(os, this.header);

		Serializer.SaveInt(os, this.oauthIdList.size());

		for (int i = 0; i < this.oauthIdList.size(); i++) {

			Object element = this.oauthIdList.elementAt(i);
			if (!(element instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(os, (String)element, "");
		}

		// The count and the pairs come from one snapshot of the key set, so the count always
		// matches the pairs written; pair order follows the HashMap's iteration order.
		Vector keys = new Vector(this.memberNoMap.keySet());

		Serializer.SaveInt(os, keys.size());

		for (int i = 0; i < keys.size(); i++) {

			Object key = keys.elementAt(i);
			Object value = this.memberNoMap.get(key);

			if (!(key instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.Save() - Invalid key type. Key must be String.");
			}

			Serializer.SaveString(os, (String)key, "");

			if (!(value instanceof Long))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.Save() - Invalid value type. Value must be Long.");
			}

			Serializer.SaveLong(os, ((Long)value).longValue());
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

		Serializer.SaveInt(wrapper, this.oauthIdList.size());

		for (int i = 0; i < this.oauthIdList.size(); i++) {

			Object element = this.oauthIdList.elementAt(i);
			if (!(element instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(wrapper, (String)element, "");
		}

		Vector keys = new Vector(this.memberNoMap.keySet());

		Serializer.SaveInt(wrapper, keys.size());

		for (int i = 0; i < keys.size(); i++) {

			Object key = keys.elementAt(i);
			Object value = this.memberNoMap.get(key);

			if (!(key instanceof String))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.Save() - Invalid key type. Key must be String.");
			}

			Serializer.SaveString(wrapper, (String)key, "");

			if (!(value instanceof Long))
			{
				throw new XdrException("AnsGetMemberNoListByOauthIdList.Save() - Invalid value type. Value must be Long.");
			}

			Serializer.SaveLong(wrapper, ((Long)value).longValue());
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
