/*
 * Serializes and deserializes a response holding an AnsHeader and a list of nested messages, as an
 * XDR.Message2. Both Save overloads write, and both Load overloads read, the identifier (unless
 * the sub-message flag is set), the header, an element count, then each element through
 * Serializer's message routines. Load always rebuilds the elements as new Profile objects, while
 * Save accepts any Message2, so a list round-trips only when its elements are Profiles. Save()
 * allocates with GetMaxLength, then trims to the bytes written.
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

public class AnsGetMutualFollowers implements XDR.Message2
{
	public static final int nMsgID = 247099114;
	/**
	 * Serialized before the list; both Load overloads read it into this same instance.
	 */
	public AnsHeader header;
	/**
	 * Raw Vector whose elements must implement Message2, or the length and Save methods throw
	 * XdrException.
	 */
	public Vector profileList;
	/**
	 * When true, the identifier is omitted in every length, Load and Save path.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetMutualFollowers()
	{
		this.header = new AnsHeader();
		this.profileList = new Vector();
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

		for (int i = 0; i < this.profileList.size(); i++) {
			Object element = this.profileList.elementAt(i);
			if (!(element instanceof Message2))
			{
				throw new XdrException("AnsGetMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((Message2)element);
		}

		return nLength;
	}

	/**
	 * Gives the same result as GetLength, since every element is sized with GetMessageLength in
	 * both.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);

		// element count
		nLength += 4;

		for (int i = 0; i < this.profileList.size(); i++) {
			Object element = this.profileList.elementAt(i);
			if (!(element instanceof Message2))
			{
				throw new XdrException("AnsGetMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((Message2)element);
		}

		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetMutualFollowers";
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
			throw new XdrException("AnsGetMutualFollowers.Load() - Invalid value of offset");
		}

		ByteBuffer wrapper = ByteBuffer.wrap(buffer);
		((Buffer) wrapper).position(nOffset);

		if ((!this.bSubMessageFlag) && (nMsgID != wrapper.getInt())) {
			throw new XdrException("AnsGetMutualFollowers.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(wrapper, this.header);

		// Clearing first makes a reload replace the old list; each loaded element is a fresh
		// Profile filled in place, and a count of zero or less adds none.
		this.profileList.clear();
		int size = Serializer.LoadInt(wrapper);

		for (int i = 0; i < size; i++)
		{
			Profile element = new Profile();
			Serializer.LoadMessage(wrapper, element);
			this.profileList.addElement(element);
		}

		return wrapper.position() - nOffset;
	}

	@Override
	public void Load(InputStream i) throws XdrException, IOException
	{
		DataInputStream is = new DataInputStream(i);

		if ((!this.bSubMessageFlag) && (nMsgID != is.readInt())) {
			throw new XdrException("AnsGetMutualFollowers.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(is, this.header);

		this.profileList.clear();
		int size = Serializer.LoadInt(is);

		for (int j = 0; j < size; j++)
		{
			Profile element = new Profile();
			Serializer.LoadMessage(is, element);
			this.profileList.addElement(element);
		}
	}

	@Override
	public void Save(OutputStream o) throws XdrException, IOException
	{
		DataOutputStream os = new DataOutputStream(o);

		if (!this.bSubMessageFlag)
			os.writeInt(nMsgID);

		Serializer.SaveMessage(os, this.header);

		Serializer.SaveInt(os, this.profileList.size());

		for (int i = 0; i < this.profileList.size(); i++) {

			Object element = this.profileList.elementAt(i);
			if (!(element instanceof Message2))
			{
				throw new XdrException("AnsGetMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(os, (Message2)element);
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

		Serializer.SaveInt(wrapper, this.profileList.size());

		for (int i = 0; i < this.profileList.size(); i++) {

			Object element = this.profileList.elementAt(i);
			if (!(element instanceof Message2))
			{
				throw new XdrException("AnsGetMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(wrapper, (Message2)element);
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
