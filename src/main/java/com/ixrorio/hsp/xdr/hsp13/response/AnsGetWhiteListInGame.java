/*
 * Converts a response holding an AnsHeader and a counted list of Profile entries to and from bytes
 * or streams. The length methods, both Save overloads and both Load overloads walk the same
 * sequence: optional message ID, header, element count, then each entry. bSubMessageFlag is the
 * only state the paths share besides the data, and it controls whether the ID is written and
 * expected. Save() sizes a buffer with GetMaxLength, fills it, then trims it to what was written.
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
import java.nio.ByteBuffer;

public class AnsGetWhiteListInGame implements Message2
{
	public static final int nMsgID = 139606842;
	public AnsHeader header = new AnsHeader();
	/**
	 * Filled with Profile objects on load; any Message2 is accepted when sizing or saving.
	 */
	public java.util.Vector profileList = new java.util.Vector();

	/**
	 * Set it before Load or Save when the ID must be left out; a mismatch with the writer shifts
	 * every later field.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException
	{
		int iSize = 0;
		
		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetMessageLength(header);
		// element count
		iSize += 4;
		for (int i=0; i<profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			iSize += Serializer.GetMessageLength((XDR.Message2)obj);
		}

		return iSize;
	}

	/**
	 * For this message it adds up exactly the same parts as GetLength, so the buffer Save()
	 * allocates covers the same header and elements.
	 */
	public int GetMaxLength() throws XdrException
	{
		int iSize = 0;
		
		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetMessageLength(header);
		// element count
		iSize += 4;
		for (int i=0; i<profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			iSize += Serializer.GetMessageLength((XDR.Message2)obj);
		}

		return iSize;
	}

	@Override
	public String GetName()
	{
		return "AnsGetWhiteListInGame";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] msgbuf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Negative offsets and offsets at or past the array end are rejected before a buffer is
		// wrapped.
		if (offset >= msgbuf.length || offset < 0)
			throw new XdrException("AnsGetWhiteListInGame.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(msgbuf);
		buf.position(offset);

		int msgid;
		if (!bSubMessageFlag)
		{
			msgid = buf.getInt();
			if (nMsgID != msgid)
				throw new XdrException("AnsGetWhiteListInGame.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, this.header);
		
		// Emptied before reading so repeated loads do not accumulate earlier entries.
		this.profileList.clear();
		int profileList_size = Serializer.LoadInt(buf);
		for (int i=0; i<profileList_size; i++) {
			// This local variable shadows the field, which is why the field is reached through
			// this on the next lines.
			Profile profileList = new Profile();
			Serializer.LoadMessage(buf, profileList);
			this.profileList.addElement(profileList);
		}

		// The result is bytes read from offset, e.g. starting at 0 and ending at position 120
		// returns 120.
		return buf.position() - offset;
	}

	@Override
	public void Load(InputStream istm) throws XdrException, IOException
	{
		int msgid;
		DataInputStream in = new DataInputStream(istm);

		if (!bSubMessageFlag)
		{
			msgid = in.readInt();
			if (nMsgID != msgid)
				throw new XdrException("AnsGetWhiteListInGame.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, this.header);
		
		this.profileList.clear();
		int profileList_size = Serializer.LoadInt(in);
		for (int i=0; i<profileList_size; i++) {
			Profile data = new Profile();
			Serializer.LoadMessage(in, data);
			this.profileList.addElement(data);
		}

		return ;
	}

	@Override
	public void Save(OutputStream ostm) throws XdrException, IOException
	{
		DataOutputStream out = new DataOutputStream(ostm);

		if (!bSubMessageFlag)
			out.writeInt(nMsgID);

		Serializer.SaveMessage(out, this.header);

		// Count before entries, in the order both Load overloads read them back.
		Serializer.SaveInt(out, this.profileList.size());
		for (int i=0; i<this.profileList.size(); i++) {
			Object obj = this.profileList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(out, (XDR.Message2)obj);
		}

		return;
	}

	@Override
	public byte[] Save() throws XdrException
	{
		byte[] msgbuf = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(msgbuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);

		Serializer.SaveMessage(buf, this.header);

		Serializer.SaveInt(buf, this.profileList.size());
		for (int i=0; i<this.profileList.size(); i++) {
			Object obj = this.profileList.elementAt(i);
			if (!(obj instanceof XDR.Message2))
				throw new XdrException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(buf, (XDR.Message2)obj);
		}

		byte[] rtnbuf;
		// A shorter write is copied into an exactly sized array so callers never see the unused
		// tail.
		if (buf.position() != msgbuf.length) {
			rtnbuf = new byte[buf.position()];
			System.arraycopy(msgbuf, 0, rtnbuf, 0, buf.position());
		} else {
			rtnbuf = msgbuf;
		}

		return rtnbuf;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
