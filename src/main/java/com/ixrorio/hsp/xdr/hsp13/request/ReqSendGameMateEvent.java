/*
 * Encodes and decodes a fixed-layout request made of a header, receiverMemberNo, gameNo,
 * opponentMemberNo and a one-byte gameMateEventType. The length methods, the array and stream
 * loaders and the two savers all handle these fields in that same order, after an optional
 * four-byte message id governed by bSubMessageFlag. No field here is a string or a list, so
 * GetLength and GetMaxLength add up identical terms.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 *		request to send a game mate event to a member
 */
public class ReqSendGameMateEvent implements Message2 {
	/**
	 * Written first and checked on load; a mismatch makes Load throw XdrException.
	 */
	public static final int nMsgID = 114790602;
	public int GetID() { return nMsgID; }

	public ReqHeader header;
	public long receiverMemberNo;
	public int gameNo;
	public long opponentMemberNo;
	public byte gameMateEventType;

	/**
	 * When true, the id is skipped by the length, load and save methods alike, so both ends must
	 * set it the same way.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSendGameMateEvent() {
		// Created up front so that Load can populate the header in place.
		header = new ReqHeader();
	}
	
	public int GetLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
		returnlen += Serializer.GetLongLength(receiverMemberNo);
		returnlen += Serializer.GetIntLength(gameNo);
		returnlen += Serializer.GetLongLength(opponentMemberNo);
		returnlen += Serializer.GetByteLength(gameMateEventType);
	
		return returnlen;
	}

	/**
	 * Identical to GetLength, because this message has no variable-size string or list whose
	 * maximum could be larger than its current size.
	 */
	public int GetMaxLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
		returnlen += Serializer.GetLongLength(receiverMemberNo);
		returnlen += Serializer.GetIntLength(gameNo);
		returnlen += Serializer.GetLongLength(opponentMemberNo);
		returnlen += Serializer.GetByteLength(gameMateEventType);
	
		return returnlen;
	}

	public int Load(byte[] pBytesPointer, int StartOffset) throws XdrException,java.io.UnsupportedEncodingException {
		// Only the start offset is validated; a buffer that is too short fails during the reads
		// that follow.
		if (StartOffset >= pBytesPointer.length || StartOffset < 0)
			throw new XdrException
				("ReqSendGameMateEvent.Load() - " +
				 "Invalid value of offset");

		ByteBuffer tmpBuf = ByteBuffer.wrap(pBytesPointer);
		tmpBuf.position(StartOffset);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = tmpBuf.getInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendGameMateEvent.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(tmpBuf, header);
		receiverMemberNo =  Serializer.LoadLong(tmpBuf);
		gameNo =  Serializer.LoadInt(tmpBuf);
		opponentMemberNo =  Serializer.LoadLong(tmpBuf);
		gameMateEventType =  Serializer.LoadByte(tmpBuf);
		// Returns the bytes read from StartOffset; for example, starting at 4 and ending at 50
		// returns 46.
		return tmpBuf.position() - StartOffset;
    }
	
	public void Load(InputStream pInputStream) throws XdrException,java.io.IOException {
		DataInputStream dis = new DataInputStream(pInputStream);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = dis.readInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendGameMateEvent.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(dis, header);
		receiverMemberNo =  Serializer.LoadLong(dis);
		gameNo =  Serializer.LoadInt(dis);
		opponentMemberNo =  Serializer.LoadLong(dis);
		gameMateEventType =  Serializer.LoadByte(dis);
    }
	
	public void Save(OutputStream pOutputStream) throws XdrException,java.io.IOException {
		DataOutputStream dos = new DataOutputStream(pOutputStream);
		if (false == bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, receiverMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, opponentMemberNo);
		Serializer.SaveByte(dos, gameMateEventType);
    }

	public byte[] Save() throws XdrException {
		// Allocated from GetMaxLength; because that equals GetLength here, the trim below applies
		// only if fewer bytes are written than were counted.
		byte tmpOutByteArray[] = new byte[this.GetMaxLength()];
		ByteBuffer tmpBuf = ByteBuffer.wrap(tmpOutByteArray);
		byte returnByteArray[] = null;

		if (false == bSubMessageFlag) {
			tmpBuf.putInt(nMsgID);
		}

		Serializer.SaveMessage(tmpBuf, header);
		Serializer.SaveLong(tmpBuf, receiverMemberNo);
		Serializer.SaveInt(tmpBuf, gameNo);
		Serializer.SaveLong(tmpBuf, opponentMemberNo);
		Serializer.SaveByte(tmpBuf, gameMateEventType);

		if (tmpBuf.position() != tmpOutByteArray.length) {
			returnByteArray = new byte[tmpBuf.position()];
			System.arraycopy(tmpOutByteArray, 0, returnByteArray, 0, tmpBuf.position());
		} else {
			returnByteArray = tmpOutByteArray;
		}

		return returnByteArray;
    }

	public String GetName() {
		return "ReqSendGameMateEvent";
	}

	public void SetSubMessageFlag(boolean subFlag) {
		this.bSubMessageFlag = subFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
