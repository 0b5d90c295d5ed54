/*
 * Turns a received-mail response into bytes and back: identifier, common header, element count,
 * then each mail message, all through Serializer. GetLength totals the same parts that Save
 * writes, and Save() allocates GetMaxLength bytes before cutting the result down to what was
 * written. Both Load overloads read in the same order and refill mailList from scratch with Mail
 * objects. The private sub-message flag leaves the identifier out of length, load and save
 * together, so both sides must agree on it before these calls.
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
import java.util.Vector;

/**
 * 수신받은 메일 조회 응답
 *
 */
public class AnsGetReceivedGameMails3 implements Message2{

	/**
	 * Written ahead of the header and checked on load while the sub-message flag is off; any other
	 * value read there throws.
	 */
	public static final int nMsgID = 0x5442A8A;
	/**
	 * 공통 응답 결과
	 */
	public AnsHeader header;
	/**
	 * 게임 메일 정보 목록
	 */
	public Vector mailList;
	/**
	 * False from the constructor; when true no identifier is counted, written or read.
	 */
	private boolean bSubMessageFlag;

   public AnsGetReceivedGameMails3(){
		header = new AnsHeader();
		mailList = new Vector();
		this.bSubMessageFlag = false;
	}

	public int GetID(){
		return AnsGetReceivedGameMails3.nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nTotalLength = 0;
		if(bSubMessageFlag == false)
		{
			nTotalLength += Serializer.GetIntLength(AnsGetReceivedGameMails3.nMsgID);
		}
		nTotalLength += Serializer.GetMessageLength(header);
		// Four bytes for the element count that precedes the list, counted even for an empty list.
		nTotalLength += 4;
		// Adds each element's encoded length; an element that is not a Message2 ends the sum with
		// an XdrException.
		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof Message2){
				Message2 object = (Message2)obj;
				nTotalLength += Serializer.GetMessageLength(object);
			}
			else
				throw new XdrException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

		}

		return nTotalLength;
	}

	/**
	 * Returns the same total as GetLength; Save() allocates a buffer of this size.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nTotalLength = 0;
		if(bSubMessageFlag == false)
		{
			nTotalLength += Serializer.GetIntLength(AnsGetReceivedGameMails3.nMsgID);
		}
		nTotalLength += Serializer.GetMessageLength(header);
		nTotalLength += 4;
		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof Message2){
				Message2 object = (Message2)obj;
				nTotalLength += Serializer.GetMessageLength(object);
			}
			else
				throw new XdrException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nTotalLength;
	}

	public String GetName(){
		return "AnsGetReceivedGameMails3";
	}

	public boolean GetSubMessageFlag(){
		return this.bSubMessageFlag;
	}

	public int Load(byte [] byteStream, int nOffset)	throws XdrException, UnsupportedEncodingException
	{
		// Offsets outside the array are rejected, so an empty array fails even at offset 0,
		// because 0 >= 0.
		if(nOffset >= byteStream.length || nOffset < 0)
		{
			throw new XdrException("AnsGetReceivedGameMails3.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteStream);
		byteBuffer.position(nOffset);

		if(this.bSubMessageFlag == false)
		{
			int nMessageID = byteBuffer.getInt();
			if(AnsGetReceivedGameMails3.nMsgID != nMessageID)
			{
				throw new XdrException("AnsGetReceivedGameMails3.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(byteBuffer, header);
		// Clearing first means a second Load replaces the list instead of adding to it.
		mailList.clear();
		int nElemCount = Serializer.LoadInt(byteBuffer);
		// A count of zero or less runs the loop zero times and leaves the list empty.
		for(int i=0; i<nElemCount; i++)
		{
			Mail object = new Mail();
			Serializer.LoadMessage(byteBuffer, object);
			mailList.addElement(object);
		}

		// Bytes consumed from nOffset: starting at 10 and ending at position 58 returns 48.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Reads the same field order as the array overload but gives no byte count back to the caller.
	 */
	public void Load(InputStream byteInputStream) throws XdrException, IOException
	{
		DataInputStream dataInputStream = new DataInputStream(byteInputStream);

		if(this.bSubMessageFlag == false)
		{
			int nMessageID = dataInputStream.readInt();
			if(AnsGetReceivedGameMails3.nMsgID != nMessageID)
			{
				throw new XdrException("AnsGetReceivedGameMails3.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dataInputStream, header);
		mailList.clear();
		int nElemCount = Serializer.LoadInt(dataInputStream);
		for(int i=0; i<nElemCount; i++)
		{
			Mail object = new Mail();
			Serializer.LoadMessage(dataInputStream, object);
			mailList.addElement(object);
		}
	}

	/**
	 * Elements are checked while writing, so a bad element throws after the identifier, header,
	 * count and earlier elements have already reached the stream.
	 */
	public void Save(OutputStream byteOutputStream)	throws XdrException, IOException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);

		if(this.bSubMessageFlag == false)
		{
			dataOutputStream.writeInt( AnsGetReceivedGameMails3.nMsgID);
		}
		Serializer.SaveMessage(dataOutputStream, header);

		// The count is mailList.size() at this point, and the loop writes exactly that many
		// elements for Load to read back.
		Serializer.SaveInt(dataOutputStream, mailList.size());

		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof Message2){
				Message2 object = (Message2)obj;
				Serializer.SaveMessage(dataOutputStream, object);
			}
			else
				throw new XdrException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

		}
	}

	/**
	 * Builds the encoding in memory and returns only the written bytes; a bad element throws
	 * before anything is returned.
	 */
	public byte [] Save() throws XdrException
	{
		byte [] pbyteOutBuffer = new byte[GetMaxLength()];
		ByteBuffer byteOutputStream = ByteBuffer.wrap(pbyteOutBuffer);
		if(this.bSubMessageFlag == false)
		{
			byteOutputStream.putInt( AnsGetReceivedGameMails3.nMsgID);
		}
		Serializer.SaveMessage(byteOutputStream, header);

		Serializer.SaveInt(byteOutputStream, mailList.size());

		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof Message2){
				Message2 object = (Message2)obj;
				Serializer.SaveMessage(byteOutputStream, object);
			}
			else
				throw new XdrException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

		}
		byte[] pbyteFinalBuffer = null;
		// If writing stopped before the end of the buffer, the written prefix is copied into a
		// right-sized array; an exactly full buffer is returned as is.
		if( byteOutputStream.position() != pbyteOutBuffer.length )
		{
			pbyteFinalBuffer = new byte[byteOutputStream.position()];
			System.arraycopy(pbyteOutBuffer, 0, pbyteFinalBuffer, 0, byteOutputStream.position());
		}
		else
		{
			pbyteFinalBuffer = pbyteOutBuffer;
		}

		return pbyteFinalBuffer;
	}

	/**
	 * GetLength, Load and Save each read the flag at call time, so change it before calling them.
	 */
	public void SetSubMessageFlag(boolean bFlag){
		this.bSubMessageFlag = bFlag;
	}

};
