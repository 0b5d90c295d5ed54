/*
 * Holds and converts the response header of a transaction ID, a status and a reserved string; the
 * other response messages here embed it through Serializer.LoadMessage and Serializer.SaveMessage.
 * Every path writes or reads the fields in that order, preceded by the message ID unless
 * bSubMessageFlag is set. Save() writes into a buffer sized by GetMaxLength and trims it to the
 * bytes written.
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

public class AnsHeader implements Message2
{
	public static final int nMsgID = 238343722;
	/**
	 * Read and written before status; swapping them changes the encoding.
	 */
	public long transactionId;
	public int status;
	public String reserved;
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength()
	{
		int iSize = 0;
		
		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetLongLength(transactionId);
		iSize += Serializer.GetIntLength(status);
		iSize += Serializer.GetStringLength(reserved, "");

		return iSize;
	}

	/**
	 * Differs from GetLength only by the upper bound used for reserved.
	 */
	public int GetMaxLength()	{
		int iSize = 0;
		
		if (!bSubMessageFlag)
			iSize += Serializer.GetIntLength(nMsgID);

		iSize += Serializer.GetLongLength(transactionId);
		iSize += Serializer.GetIntLength(status);
		iSize += Serializer.GetStringMaxLength(reserved, "");

		return iSize;
	}

	@Override
	public String GetName()
	{
		return "AnsHeader";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] msgbuf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects an offset outside 0 to length minus 1 before any read.
		if (offset >= msgbuf.length || offset < 0)
			throw new XdrException("AnsHeader.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(msgbuf);
		buf.position(offset);

		int msgid;
		if (!bSubMessageFlag)
		{
			msgid = buf.getInt();
			if (nMsgID != msgid)
				throw new XdrException("AnsHeader.Load() - Invalid message identifier");
		}

		this.transactionId = Serializer.LoadLong(buf);
		this.status = Serializer.LoadInt(buf);
		this.reserved = Serializer.LoadString(buf, "");

		// Returns bytes consumed, e.g. offset 8 and final position 40 give 32.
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
				throw new XdrException("AnsHeader.Load() - Invalid message identifier");
		}

		this.transactionId = Serializer.LoadLong(in);
		this.status = Serializer.LoadInt(in);
		this.reserved = Serializer.LoadString(in, "");

		return ;
	}

	@Override
	public void Save(OutputStream ostm) throws IOException
	{
		DataOutputStream out = new DataOutputStream(ostm);

		if (!bSubMessageFlag)
			out.writeInt(nMsgID);

		Serializer.SaveLong(out, this.transactionId);
		Serializer.SaveInt(out, this.status);
		Serializer.SaveString(out, this.reserved, "");

		return;
	}

	@Override
	public byte[] Save()
	{
		byte[] msgbuf = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(msgbuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);

		Serializer.SaveLong(buf, this.transactionId);
		Serializer.SaveInt(buf, this.status);
		Serializer.SaveString(buf, this.reserved, "");

		byte[] rtnbuf;
		// Trims the buffer when reserved took less than its upper bound; otherwise it is returned
		// uncopied.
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
