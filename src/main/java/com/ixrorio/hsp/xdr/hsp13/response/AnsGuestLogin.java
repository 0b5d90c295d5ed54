/*
 * Serializes a login response built from a header, a member-data block, an encryption block, three
 * strings and a boolean. Each field is handled in one fixed order by every path: the two length
 * methods, both Save overloads and both Load overloads. Unless bSubMessageFlag is set, the message
 * ID is written first and verified when read. Save() sizes its buffer with the upper bound from
 * GetMaxLength and then trims it to the bytes written.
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

public class AnsGuestLogin implements Message2
{
	public static final int nMsgID = 116110618;
	public AnsHeader header = new AnsHeader();
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	/**
	 * extra, returnMessage, firstLogin and itemDeliveryInfo are overwritten on each load; the
	 * nested blocks are loaded into the existing instances rather than replaced.
	 */
	public String extra;
	public String returnMessage;
	public boolean firstLogin;
	public String itemDeliveryInfo;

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
		iSize += Serializer.GetMessageLength(memberData);
		iSize += Serializer.GetMessageLength(encryptData);
		// Exact string sizes, in contrast to the GetStringMaxLength bounds that GetMaxLength uses
		// for the same fields.
		iSize += Serializer.GetStringLength(extra, "");
		iSize += Serializer.GetStringLength(returnMessage, "");
		iSize += Serializer.GetBooleanLength(firstLogin);
		iSize += Serializer.GetStringLength(itemDeliveryInfo, "");

		return iSize;
	}

	/**
	 * Uses a per-string upper bound instead of the exact length, so the result can exceed
	 * GetLength; Save() relies on it only to allocate enough room.
	 */
	public int GetMaxLength() throws XdrException
	{
		int iSize = 0;
		
		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetMessageLength(header);
		iSize += Serializer.GetMessageLength(memberData);
		iSize += Serializer.GetMessageLength(encryptData);
		iSize += Serializer.GetStringMaxLength(extra, "");
		iSize += Serializer.GetStringMaxLength(returnMessage, "");
		iSize += Serializer.GetBooleanLength(firstLogin);
		iSize += Serializer.GetStringMaxLength(itemDeliveryInfo, "");

		return iSize;
	}

	@Override
	public String GetName()
	{
		return "AnsGuestLogin";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] msgbuf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Offsets below zero or at or beyond the end are rejected up front.
		if (offset >= msgbuf.length || offset < 0)
			throw new XdrException("AnsGuestLogin.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(msgbuf);
		buf.position(offset);

		int msgid;
		if (!bSubMessageFlag)
		{
			msgid = buf.getInt();
			if (nMsgID != msgid)
				throw new XdrException("AnsGuestLogin.Load() - Invalid message identifier");
		}

		// The reading order must match Save exactly, since nothing marks field boundaries: header,
		// member data, encryption data, extra, returnMessage, firstLogin, itemDeliveryInfo.
		Serializer.LoadMessage(buf, this.header);
		Serializer.LoadMessage(buf, this.memberData);
		Serializer.LoadMessage(buf, this.encryptData);
		this.extra = Serializer.LoadString(buf, "");
		this.returnMessage = Serializer.LoadString(buf, "");
		// The boolean sits between two strings, so moving it in one path but not the other would
		// misread both neighbours.
		this.firstLogin = Serializer.LoadBoolean(buf);
		this.itemDeliveryInfo = Serializer.LoadString(buf, "");

		// Bytes consumed from offset, e.g. offset 4 and final position 204 return 200.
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
				throw new XdrException("AnsGuestLogin.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, this.header);
		Serializer.LoadMessage(in, this.memberData);
		Serializer.LoadMessage(in, this.encryptData);
		this.extra = Serializer.LoadString(in, "");
		this.returnMessage = Serializer.LoadString(in, "");
		this.firstLogin = Serializer.LoadBoolean(in);
		this.itemDeliveryInfo = Serializer.LoadString(in, "");

		return ;
	}

	@Override
	public void Save(OutputStream ostm) throws XdrException, IOException
	{
		DataOutputStream out = new DataOutputStream(ostm);

		if (!bSubMessageFlag)
			out.writeInt(nMsgID);

		Serializer.SaveMessage(out, this.header);
		Serializer.SaveMessage(out, this.memberData);
		Serializer.SaveMessage(out, this.encryptData);
		Serializer.SaveString(out, this.extra, "");
		Serializer.SaveString(out, this.returnMessage, "");
		Serializer.SaveBoolean(out, this.firstLogin);
		Serializer.SaveString(out, this.itemDeliveryInfo, "");

		return;
	}

	@Override
	public byte[] Save() throws XdrException
	{
		// Allocated from the upper bound, so the result is usually trimmed below.
		byte[] msgbuf = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(msgbuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);

		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveMessage(buf, this.memberData);
		Serializer.SaveMessage(buf, this.encryptData);
		Serializer.SaveString(buf, this.extra, "");
		Serializer.SaveString(buf, this.returnMessage, "");
		Serializer.SaveBoolean(buf, this.firstLogin);
		Serializer.SaveString(buf, this.itemDeliveryInfo, "");

		byte[] rtnbuf;
		// Because GetMaxLength can exceed the written size, this copy returns just the bytes
		// actually filled.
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
