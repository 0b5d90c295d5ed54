/*
 * Builds, measures and parses a request message made of a header, a member number, a game number,
 * a reason code, a list of request key strings, a remark and a request IP, in that field order.
 * The length methods, the two Save methods and the two Load methods each walk the fields in this
 * one order. The sub-message flag decides whether an integer identifier comes before them. Save()
 * sizes its array with GetMaxLength and trims it afterwards, and Load(byte[], int) returns how
 * many bytes it consumed.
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
import java.util.Vector;

public class ReqDeliverStandAloneItems implements Message2 {
	public final static int nMsgID = 220198330;

	/**
	 * When true, neither Save method writes a message identifier and neither Load method expects
	 * one, so writer and reader must agree on this flag.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public long memberNo;

	public int gameNo;
	public String requestReasonCode;
	/**
	 * Raw Vector whose elements must be String; the length and save loops throw XdrException on
	 * any other element type.
	 */
	public Vector requestKeyList = new Vector(); //String

	public String remark;
	public String requestIp;
	
	public ReqDeliverStandAloneItems() {

	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqDeliverStandAloneItems";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;

	}

	/**
	 * Adds the identifier only when the flag is false, then each field's size in Save's order. The
	 * literal 4 covers the count written before requestKeyList; with three keys, that part adds 4
	 * plus GetStringLength of each of the three.
	 */
	@Override
	public int GetLength() throws XdrException {
		int size = 0;

		size += !bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetStringLength(requestReasonCode, "");
		size += 4;

		for (int i = 0; i < requestKeyList.size(); i++) {
			Object vtmp = requestKeyList.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += Serializer.GetStringLength(remark, "");
		size += Serializer.GetStringLength(requestIp, "");

		return size;
	}

	/**
	 * Follows the same walk as GetLength but uses GetStringMaxLength for every string, so the
	 * result is the upper bound that Save() allocates.
	 */
	public int GetMaxLength() throws XdrException {
		int size = 0;

		size += !bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetStringMaxLength(requestReasonCode, "");
		size += 4;

		for (int i = 0; i < requestKeyList.size(); i++) {
			Object vtmp = requestKeyList.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				size += Serializer.GetStringMaxLength(tmp, "");
			} else {
				throw new XdrException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		size += Serializer.GetStringMaxLength(remark, "");
		size += Serializer.GetStringMaxLength(requestIp, "");

		return size;
	}

	/**
	 * Reads in Save's order, and a wrong identifier throws before any field changes. Clearing
	 * requestKeyList first makes a reload replace the earlier keys, and a count of zero or less
	 * leaves the list empty.
	 */
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream di = new DataInputStream(is);

		if (!bSubMessageFlag && nMsgID != di.readInt())
			throw new XdrException("ReqDeliverStandAloneItems.Load() - Invalid message identifier");

		Serializer.LoadMessage(di, header);
		memberNo = Serializer.LoadLong(di);
		gameNo = Serializer.LoadInt(di);
		requestReasonCode = Serializer.LoadString(di, "");

		requestKeyList.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(di); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(di, ""));
			requestKeyList.add(tmp);
		}

		remark = Serializer.LoadString(di, "");
		requestIp = Serializer.LoadString(di, "");

	}

	/**
	 * Rejects any offset outside 0 to buff.length - 1 before reading, then returns position minus
	 * nOffset, the number of bytes consumed including the identifier when present.
	 */
	@Override
	public int Load(byte[] buff, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= buff.length || nOffset < 0)
			throw new XdrException("ReqDeliverStandAloneItems.Load() - Invalid value of offset");

		ByteBuffer b = ByteBuffer.wrap(buff);
		((Buffer) b).position(nOffset); // set postion

		if (!bSubMessageFlag && nMsgID != b.getInt())
			throw new XdrException("ReqDeliverStandAloneItems.Load() - Invalid message identifier");

		Serializer.LoadMessage(b, header);
		memberNo = Serializer.LoadLong(b);
		gameNo = Serializer.LoadInt(b);
		requestReasonCode = Serializer.LoadString(b, "");

		requestKeyList.clear();
		for (int i = 0, n_elements = Serializer.LoadInt(b); i < n_elements; i++) {
			String tmp = new String(Serializer.LoadString(b, ""));
			requestKeyList.add(tmp);
		}

		remark = Serializer.LoadString(b, "");
		requestIp = Serializer.LoadString(b, "");

		return (b.position() - nOffset);
	}

	/**
	 * The list count goes before its keys, matching the literal 4 in GetLength. A wrong element
	 * type in requestKeyList throws after the earlier fields are already written to the stream.
	 */
	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, header);

		Serializer.SaveLong(dout, memberNo);

		Serializer.SaveInt(dout, gameNo);

		Serializer.SaveString(dout, requestReasonCode, "");

		Serializer.SaveInt(dout, requestKeyList.size());
		for (int i = 0; i < requestKeyList.size(); i++) {
			Object vtmp = requestKeyList.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(dout, tmp, "");
			} else {
				throw new XdrException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveString(dout, remark, "");

		Serializer.SaveString(dout, requestIp, "");
	}

	@Override
	public byte[] Save() throws XdrException {

		// Uses the maximum length so the array has room for every string at its largest encoding.
		int nBufferSize = this.GetMaxLength();
		byte[] buff = new byte[nBufferSize];
		ByteBuffer b = ByteBuffer.wrap(buff);

		if (!bSubMessageFlag)
			b.putInt(nMsgID);

		Serializer.SaveMessage(b, header);

		Serializer.SaveLong(b, memberNo);

		Serializer.SaveInt(b, gameNo);

		Serializer.SaveString(b, requestReasonCode, "");

		Serializer.SaveInt(b, requestKeyList.size());
		for (int i = 0; i < requestKeyList.size(); i++) {
			Object vtmp = requestKeyList.get(i);
			if (vtmp instanceof String) {
				String tmp = (String) vtmp;
				Serializer.SaveString(b, tmp, "");
			} else {
				throw new XdrException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			}

		}

		Serializer.SaveString(b, remark, "");
		Serializer.SaveString(b, requestIp, "");

		// Trims the GetMaxLength-sized array to the bytes actually written when strings came out
		// shorter than their maximum; an exact fit is returned unchanged.
		if (b.position() != buff.length) {
			byte[] realBuff = new byte[b.position()];
			System.arraycopy(buff, 0, realBuff, 0, b.position());
			return realBuff;
		} else
			return buff;

	}

}
