/*
 * Holds a reply with a header, a list of AddCoinHistory items and free, paid and total coin
 * balances, encoded like AnsGetAddCoinHistory apart from its own identifier and name. Fields go
 * out as an optional 4-byte identifier, the header, an item count followed by each item, then the
 * three longs. The length methods and both Save methods walk the fields in the order both Load
 * methods read them, and the sub-message flag decides in each path whether the identifier is
 * present.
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

public class AnsGetAddCoinHistoryWithDuration implements Message2
{
	/**
	 * The only field on the wire that separates this message from AnsGetAddCoinHistory, so the
	 * check in Load is what tells the two apart when the flag is clear.
	 */
	public static final int nMsgID = 0x827e7ea;
	public AnsHeader header;
	/**
	 * Accepts any Message2 on the way out, but Load refills it with AddCoinHistory objects only.
	 */
	public Vector historyList;
	public long freeCoinBalance;
	public long paidCoinBalance;
	public long totalCoinBalance;
	private boolean bSubMessageFlag;

	public AnsGetAddCoinHistoryWithDuration()
	{
		header = new AnsHeader();
		historyList = new Vector();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds 4 bytes for the item count plus each item's own encoded length; with the flag set and
	 * an empty list the result is the header length plus 4 plus the three long lengths.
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
		for(int x = 0; x < historyList.size(); x++)
		{
			Object item = historyList.elementAt(x);
			if((item instanceof Message2))
				nLength += Serializer.GetMessageLength((XDR.Message2)item);
			else
				throw new XdrException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetLongLength(freeCoinBalance);
		nLength += Serializer.GetLongLength(paidCoinBalance);
		nLength += Serializer.GetLongLength(totalCoinBalance);
		return nLength;
	}

	public int GetMaxLength()
	    throws XdrException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for(int x = 0; x < historyList.size(); x++)
		{
			Object item = historyList.elementAt(x);
			if((item instanceof Message2))
				nLength += Serializer.GetMessageLength((XDR.Message2)item);
			else
				throw new XdrException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetLongLength(freeCoinBalance);
		nLength += Serializer.GetLongLength(paidCoinBalance);
		nLength += Serializer.GetLongLength(totalCoinBalance);
		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetAddCoinHistoryWithDuration";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte message[], int offset)
	    throws XdrException, UnsupportedEncodingException
	{
		// Rejects offsets that do not point into the array before wrapping it; the returned value
		// is the number of bytes read from offset, not the end position.
		if(offset >= message.length || offset < 0)
			throw new XdrException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid value of offset");
		ByteBuffer byte_buffer = ByteBuffer.wrap(message);
		((Buffer)byte_buffer).position(offset);
		if(!bSubMessageFlag)
			if(nMsgID != byte_buffer.getInt())
				throw new XdrException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
		Serializer.LoadMessage(byte_buffer, header);
		// Clearing before the count is read means a failure partway leaves only the items parsed
		// so far, with the header already overwritten.
		historyList.clear();
		int historyListSize = Serializer.LoadInt(byte_buffer);
		for(int i = 0; i < historyListSize; i++)
		{
			AddCoinHistory item = new AddCoinHistory();
			Serializer.LoadMessage(byte_buffer, item);
			historyList.addElement(item);
		}

		// Balances follow the items, so a wrong item count would shift where these longs are read
		// from.
		freeCoinBalance = Serializer.LoadLong(byte_buffer);
		paidCoinBalance = Serializer.LoadLong(byte_buffer);
		totalCoinBalance = Serializer.LoadLong(byte_buffer);
		return byte_buffer.position() - offset;
	}

	@Override
	public void Load(InputStream is)
	    throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
			if(nMsgID != dis.readInt())
				throw new XdrException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		historyList.clear();
		int historyListSize = Serializer.LoadInt(dis);
		for(int i = 0; i < historyListSize; i++)
		{
			AddCoinHistory item = new AddCoinHistory();
			Serializer.LoadMessage(dis, item);
			historyList.addElement(item);
		}

		freeCoinBalance = Serializer.LoadLong(dis);
		paidCoinBalance = Serializer.LoadLong(dis);
		totalCoinBalance = Serializer.LoadLong(dis);
	}

	/**
	 * An exception from a bad element arises after the identifier, header and count were already
	 * written to os, so the stream may hold a partial message.
	 */
	@Override
	public void Save(OutputStream os)
	    throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);
		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, historyList.size());
		for(int x = 0; x < historyList.size(); x++)
		{
			Object item = historyList.elementAt(x);
			if((item instanceof Message2))
				Serializer.SaveMessage(dos, (XDR.Message2)item);
			else
				throw new XdrException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		Serializer.SaveLong(dos, freeCoinBalance);
		Serializer.SaveLong(dos, paidCoinBalance);
		Serializer.SaveLong(dos, totalCoinBalance);
	}

	@Override
	public byte[] Save()
	    throws XdrException
	{
		// GetMaxLength sizes the buffer; the trimming step below copies only when the written
		// position falls short of that size.
		byte message[] = new byte[GetMaxLength()];
		ByteBuffer byte_buffer = ByteBuffer.wrap(message);
		if(!bSubMessageFlag)
			byte_buffer.putInt(nMsgID);
		Serializer.SaveMessage(byte_buffer, header);
		Serializer.SaveInt(byte_buffer, historyList.size());
		for(int x = 0; x < historyList.size(); x++)
		{
			Object item = historyList.elementAt(x);
			if((item instanceof Message2))
				Serializer.SaveMessage(byte_buffer, (XDR.Message2)item);
			else
				throw new XdrException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		Serializer.SaveLong(byte_buffer, freeCoinBalance);
		Serializer.SaveLong(byte_buffer, paidCoinBalance);
		Serializer.SaveLong(byte_buffer, totalCoinBalance);
		byte realmessage[];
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
	 * A change takes effect on the next length, Load or Save call, since each of those reads the
	 * field before touching the identifier.
	 */
	@Override
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
