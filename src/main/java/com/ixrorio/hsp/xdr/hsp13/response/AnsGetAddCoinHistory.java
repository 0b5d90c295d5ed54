/*
 * Holds a reply made of a header, a list of nested messages and three coin balances, and converts
 * it to and from a byte array or stream. The layout is an optional 4-byte identifier, the header,
 * an item count with each nested message, then the free, paid and total balances as longs. Both
 * Load methods build AddCoinHistory items, while the length and Save paths accept any Message2, so
 * only items encoded like AddCoinHistory read back as written.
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

public class AnsGetAddCoinHistory implements Message2
{
	public static final int nMsgID = 0x12e020a;
	public AnsHeader header;
	/**
	 * Raw Vector of Message2 items; a non-Message2 element makes GetLength, GetMaxLength and both
	 * Save methods throw XdrException.
	 */
	public Vector historyList;
	public long freeCoinBalance;
	public long paidCoinBalance;
	/**
	 * Stored and sent as given; nothing here derives it from the free and paid balances, so it can
	 * differ from their sum unless the sender keeps them consistent.
	 */
	public long totalCoinBalance;
	private boolean bSubMessageFlag;

	public AnsGetAddCoinHistory()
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
				throw new XdrException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetLongLength(freeCoinBalance);
		nLength += Serializer.GetLongLength(paidCoinBalance);
		nLength += Serializer.GetLongLength(totalCoinBalance);
		return nLength;
	}

	/**
	 * Sums the same calls as GetLength field for field, so the two results are equal; it exists to
	 * size the buffer in Save().
	 */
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
				throw new XdrException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetLongLength(freeCoinBalance);
		nLength += Serializer.GetLongLength(paidCoinBalance);
		nLength += Serializer.GetLongLength(totalCoinBalance);
		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsGetAddCoinHistory";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Returns bytes consumed from offset; an offset outside the array, including any offset into
	 * an empty array, throws before anything is read.
	 */
	@Override
	public int Load(byte message[], int offset)
	    throws XdrException, UnsupportedEncodingException
	{
		if(offset >= message.length || offset < 0)
			throw new XdrException("AnsGetAddCoinHistory.Load() - Invalid value of offset");
		ByteBuffer byte_buffer = ByteBuffer.wrap(message);
		((Buffer)byte_buffer).position(offset);
		if(!bSubMessageFlag)
			if(nMsgID != byte_buffer.getInt())
				throw new XdrException("AnsGetAddCoinHistory.Load() - Invalid message identifier");
		Serializer.LoadMessage(byte_buffer, header);
		// Cleared first so a reused instance holds only the items of the latest load, and each
		// item is a fresh AddCoinHistory rather than a reused one.
		historyList.clear();
		int historyListSize = Serializer.LoadInt(byte_buffer);
		for(int i = 0; i < historyListSize; i++)
		{
			AddCoinHistory item = new AddCoinHistory();
			Serializer.LoadMessage(byte_buffer, item);
			historyList.addElement(item);
		}

		// The balances are read in the fixed order free, paid, total, which must match the order
		// in both Save methods.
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
				throw new XdrException("AnsGetAddCoinHistory.Load() - Invalid message identifier");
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
	 * Streams the fields in the order Load reads them; when the sub-message flag is set no
	 * identifier is written, so the reader must have the flag set too.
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
				throw new XdrException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		Serializer.SaveLong(dos, freeCoinBalance);
		Serializer.SaveLong(dos, paidCoinBalance);
		Serializer.SaveLong(dos, totalCoinBalance);
	}

	@Override
	public byte[] Save()
	    throws XdrException
	{
		// Sizes the array with GetMaxLength, writes in the same order as the stream form, then
		// trims to the written length if that is shorter.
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
				throw new XdrException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		Serializer.SaveLong(byte_buffer, freeCoinBalance);
		Serializer.SaveLong(byte_buffer, paidCoinBalance);
		Serializer.SaveLong(byte_buffer, totalCoinBalance);
		byte realmessage[];
		// With the flag clear and no items, the written size is 4 for the identifier plus the
		// header plus 4 for the count plus the three balance lengths.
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

	@Override
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
