/*
 * Holds a request made of a request header, a delivery header and a maximum count, and turns it
 * into bytes and back. Load, Save and both length methods walk the same order, an optional message
 * identifier then header, deliveryHeader and deliveryMaxCount, so a new field must go in at the
 * same place in each of them. The sub-message flag decides whether the identifier is written and
 * expected, so sender and receiver must set it alike.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

/**
 * [REQ] 배송 요청 - 아이템 배송하기
 */
public class ReqRequestItemDelivery2 implements Message2
{
	/**
	 * Written first when the object is sent on its own and compared on load; a message carrying
	 * any other value at that position is rejected.
	 */
	public static final int nMsgID = 255319098;

	public ReqHeader header = new ReqHeader();
	public DeliveryHeader deliveryHeader = new DeliveryHeader();
	public int deliveryMaxCount;
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the encoded size of each part in wire order; the identifier counts only while the flag
	 * is false.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetMessageLength((Message2)deliveryHeader);
		nLength += Serializer.GetIntLength(deliveryMaxCount);

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetMessageLength((Message2)deliveryHeader);
		nLength += Serializer.GetIntLength(deliveryMaxCount);

		return nLength;
	}

	public String GetName() {
		return "ReqRequestItemDelivery2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Reads from nOffset and returns how many bytes were consumed. An empty array always fails the
	 * offset check, since no offset is at least zero and below zero.
	 */
	public int Load(byte[] bufBody, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= bufBody.length || nOffset < 0)
			throw new XdrException("ReqRequestItemDelivery2.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(bufBody);
		((Buffer) buf).position(nOffset);

		if (!bSubMessageFlag && nMsgID != buf.getInt())
			throw new XdrException("ReqRequestItemDelivery2.Load() - Invalid message identifier");

		Serializer.LoadMessage(buf, (Message2)header);
		Serializer.LoadMessage(buf, (Message2)deliveryHeader);
		deliveryMaxCount = Serializer.LoadInt(buf);

		return (buf.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
			throw new XdrException("ReqRequestItemDelivery2.Load() - Invalid message identifier");

		Serializer.LoadMessage(din, (Message2)header);
		Serializer.LoadMessage(din, (Message2)deliveryHeader);
		deliveryMaxCount = Serializer.LoadInt(din);
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(out);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, (Message2)header);
		Serializer.SaveMessage(dout, (Message2)deliveryHeader);
		Serializer.SaveInt(dout, deliveryMaxCount);
	}

	/**
	 * Writes into an array sized by GetMaxLength, then returns that array when it was filled
	 * exactly, otherwise a copy cut to the written length.
	 */
	public byte [] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];

		byte[] bufnew = null;
		ByteBuffer bufMessage = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag)
			bufMessage.putInt(nMsgID);

		Serializer.SaveMessage(bufMessage, (Message2)header);
		Serializer.SaveMessage(bufMessage, (Message2)deliveryHeader);
		Serializer.SaveInt(bufMessage, deliveryMaxCount);

		if (bufMessage.position() == buf.length)
			bufnew = buf;
		else {
			bufnew = new byte[bufMessage.position()];
			System.arraycopy(buf, 0, bufnew, 0, bufMessage.position());
		}

		return bufnew;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
