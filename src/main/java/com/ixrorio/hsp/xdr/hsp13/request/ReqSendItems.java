/*
 * Encodes and decodes a request with a header, memberNo, gameNo and two strings, remark and
 * requestIp. Every length, load and save method handles these fields in the same order after an
 * optional message id controlled by bSubMessageFlag. Changing the order in one method without the
 * others breaks round-tripping. Save() sizes its buffer from GetMaxLength, which uses the string
 * maximums, and then trims the result to the bytes actually written.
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
 * send items to a user.
 */
public class ReqSendItems implements Message2 {
	/**
	 * Fixed id that is written first and compared on load.
	 */
	public static final int nMsgID = 126474874;
	public int GetID() { return nMsgID; }

	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public String remark;
	public String requestIp;

	/**
	 * When set, the id is left out of the length count, the loads and the saves, so both ends must
	 * agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSendItems() {
		header = new ReqHeader();
	}
	
	public int GetLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
		returnlen += Serializer.GetLongLength(memberNo);
		returnlen += Serializer.GetIntLength(gameNo);
		// Exact string sizes; GetMaxLength uses the maximum sizes instead, for buffer allocation.
		returnlen += Serializer.GetStringLength(remark, "");
		returnlen += Serializer.GetStringLength(requestIp, "");
	
		return returnlen;
	}

	public int GetMaxLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
		returnlen += Serializer.GetLongLength(memberNo);
		returnlen += Serializer.GetIntLength(gameNo);
		returnlen += Serializer.GetStringMaxLength(remark, "");
		returnlen += Serializer.GetStringMaxLength(requestIp, "");
	
		return returnlen;
	}

	public int Load(byte[] pBytesPointer, int StartOffset) throws XdrException,java.io.UnsupportedEncodingException {
		// Rejects a negative offset or one at or past the array end before anything is read.
		if (StartOffset >= pBytesPointer.length || StartOffset < 0)
			throw new XdrException
				("ReqSendItems.Load() - " +
				 "Invalid value of offset");

		ByteBuffer tmpBuf = ByteBuffer.wrap(pBytesPointer);
		tmpBuf.position(StartOffset);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = tmpBuf.getInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendItems.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(tmpBuf, header);
		memberNo =  Serializer.LoadLong(tmpBuf);
		gameNo =  Serializer.LoadInt(tmpBuf);
		remark =  Serializer.LoadString(tmpBuf, "");
		requestIp =  Serializer.LoadString(tmpBuf, "");
		// Returns the bytes consumed; for example, reading from offset 0 to position 30 returns
		// 30.
		return tmpBuf.position() - StartOffset;
    }

	public void Load(InputStream pInputStream) throws XdrException,java.io.IOException {
		DataInputStream dis = new DataInputStream(pInputStream);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = dis.readInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendItems.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(dis, header);
		memberNo =  Serializer.LoadLong(dis);
		gameNo =  Serializer.LoadInt(dis);
		remark =  Serializer.LoadString(dis, "");
		requestIp =  Serializer.LoadString(dis, "");
    }

	/**
	 * Writes straight to the stream with no preallocated buffer, so no length method is consulted.
	 */
	public void Save(OutputStream pOutputStream) throws XdrException,java.io.IOException {
		DataOutputStream dos = new DataOutputStream(pOutputStream);
		if (false == bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveString(dos, remark, "");
		Serializer.SaveString(dos, requestIp, "");
    }

	public byte[] Save() throws XdrException {
		byte tmpOutByteArray[] = new byte[this.GetMaxLength()];
		ByteBuffer tmpBuf = ByteBuffer.wrap(tmpOutByteArray);
		byte returnByteArray[] = null;

		if (false == bSubMessageFlag) {
			tmpBuf.putInt(nMsgID);
		}

		Serializer.SaveMessage(tmpBuf, header);
		Serializer.SaveLong(tmpBuf, memberNo);
		Serializer.SaveInt(tmpBuf, gameNo);
		Serializer.SaveString(tmpBuf, remark, "");
		Serializer.SaveString(tmpBuf, requestIp, "");

		// Copies out only the written prefix when the maximum-size buffer was not filled.
		if (tmpBuf.position() != tmpOutByteArray.length) {
			returnByteArray = new byte[tmpBuf.position()];
			System.arraycopy(tmpOutByteArray, 0, returnByteArray, 0, tmpBuf.position());
		} else {
			returnByteArray = tmpOutByteArray;
		}

		return returnByteArray;
    }

	public String GetName() {
		return "ReqSendItems";
	}

	public void SetSubMessageFlag(boolean subFlag) {
		this.bSubMessageFlag = subFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
