/*
 * Converts a request to dismiss several followers to and from a binary form: an optional message
 * ID, the header, gameNo and memberNo, then a count and one long for each opponent. opponentList
 * must hold only Long values. Sizing and saving check each element and throw an XdrException on
 * any other type. Load clears the list and refills it from the count it reads, and the byte-array
 * Save writes into a buffer sized by GetMaxLength and trims it.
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

public class ReqDismissGameFollowers implements Message2 {
	public static final int nMsgID = 28893322;

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	/**
	 * Untyped Vector in which each element must be a Long. A null element or any other type makes
	 * sizing and saving throw.
	 */
	public Vector opponentList;

	private boolean bSubMessageFlag = false;

	public ReqDismissGameFollowers () {
		header = new ReqHeader();
		// Created here so that sizing and saving work on a new instance even when no opponents are
		// added.
		opponentList = new Vector();
	}

	@Override
	public int GetID () {
		return nMsgID;
	}

	@Override
	public int GetLength () throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);

		// element count of opponentList
		nLength += 4;

		// The length grows by one long for each element. With 3 opponents, the list adds the fixed
		// 4 count bytes plus 3 times the long length.
		for (int iFor=0; iFor<opponentList.size(); ++iFor) {
			Object obj = opponentList.elementAt(iFor);

			if (!(obj instanceof Long)) {
				throw new XdrException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)obj).longValue());

		}

		return nLength;
	}

	/**
	 * Every part is fixed-size per element, so this gives the same total as GetLength. The
	 * byte-array Save uses it to size its buffer.
	 */
	public int GetMaxLength () throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);

		// element count of opponentList
		nLength += 4;

		for (int iFor=0; iFor<opponentList.size(); ++iFor) {
			Object obj = opponentList.elementAt(iFor);

			if (!(obj instanceof Long)) {
				throw new XdrException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)obj).longValue());

		}

		return nLength;
	}

	@Override
	public String GetName () {
		return "ReqDismissGameFollowers";
	}

	@Override
	public boolean GetSubMessageFlag () {
		return bSubMessageFlag;
	}

	@Override
	public int Load (byte[] byBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// The offset must be from 0 to length - 1, so an empty array is always rejected.
		if (nOffset >= byBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDismissGameFollowers.Load() - Invalid value of offset");
		}

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		((Buffer) nByteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			int nMsgIDCheck = nByteBuffer.getInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDismissGameFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(nByteBuffer, header);
		gameNo = Serializer.LoadInt(nByteBuffer);
		memberNo = Serializer.LoadLong(nByteBuffer);
		// Clearing before appending stops a reload from adding to earlier entries. A count of zero
		// or below leaves the list empty.
		opponentList.clear();
		int iFor = 0;
		int nInfiniteLoop;

		// The count is read once into nInfiniteLoop, and then exactly that many longs are read.
		for ( iFor=0, nInfiniteLoop=Serializer.LoadInt(nByteBuffer); iFor<nInfiniteLoop; iFor++ ) {

			// Each value is boxed as a Long so that the list satisfies the element type that Save
			// and the size methods require.
			Long member = new Long(Serializer.LoadLong(nByteBuffer));
			opponentList.addElement(member);
		}

		// Returns the bytes consumed since nOffset, not the absolute position.
		return nByteBuffer.position() - nOffset;
	}

	@Override
	public void Load (InputStream objIn) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(objIn);

		if (!bSubMessageFlag) {
			int nMsgIDCheck = dis.readInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDismissGameFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponentList.clear();
		int iFor = 0;
		int nInfiniteLoop;

		for ( iFor=0, nInfiniteLoop=Serializer.LoadInt(dis); iFor<nInfiniteLoop; iFor++ ) {

			Long member = new Long(Serializer.LoadLong(dis));
			opponentList.addElement(member);
		}

	}

	@Override
	public void Save (OutputStream objOut) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(objOut);
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		// The count is written before any element is checked. A non-Long element therefore throws
		// after the header, fields and count are already on the stream, which leaves a partial
		// message.
		Serializer.SaveInt(dos, opponentList.size());
		{
			int iFor=0;
			for (iFor=0; iFor<opponentList.size(); ++iFor) {
				Object obj = opponentList.elementAt(iFor);

				if (!(obj instanceof Long)) {
					throw new XdrException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
				}

				Serializer.SaveLong(dos, ((Long)obj).longValue());

			}

		}
	}

	@Override
	public byte[] Save () throws XdrException {
		byte[] byBuffer;

		byBuffer = new byte[GetMaxLength()];

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		if (!bSubMessageFlag) {
			nByteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(nByteBuffer, header);
		Serializer.SaveInt(nByteBuffer, gameNo);
		Serializer.SaveLong(nByteBuffer, memberNo);
		// The count and the elements are taken from the same list in the same pass, so they agree
		// unless the list is changed during the save.
		Serializer.SaveInt(nByteBuffer, opponentList.size());
		{
			int iFor=0;
			for (iFor=0; iFor<opponentList.size(); ++iFor) {
				Object obj = opponentList.elementAt(iFor);

				if (!(obj instanceof Long)) {
					throw new XdrException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
				}

				Serializer.SaveLong(nByteBuffer, ((Long)obj).longValue());

			}

		}

		// The trimmed copy is made only when fewer bytes were written than GetMaxLength reserved.
		// Otherwise the full buffer is returned.
		if (nByteBuffer.position() == byBuffer.length) {
			return byBuffer;
		} else {
			byte[] newBuffer = new byte[nByteBuffer.position()];

			System.arraycopy(byBuffer, 0, newBuffer, 0, nByteBuffer.position());

			return newBuffer;
		}
	}

	@Override
	public void SetSubMessageFlag (boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
