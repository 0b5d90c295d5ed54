/*
 * Encodes and decodes a request that carries a game number, a sender member number, a list of
 * receiver member numbers, a content type and a content string, through the Message2 interface.
 * GetLength and GetMaxLength add up the field sizes, the two Load methods read the fields from a
 * byte array or a stream, and the two Save methods write them. All of them use one fixed order:
 * optional message id, header, gameNo, senderMemberNo, receiver count and entries, contentType,
 * content. The bSubMessageFlag field decides in every one of these methods whether the leading id
 * is counted, written and checked.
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
import java.util.Vector;

/**
 * 게임이 유저에게 수신 컨텐츠을 전송한다.
 */
public class ReqSendGameMails implements Message2 {
	/**
	 * Written first and compared on load, so data saved with a different value is rejected.
	 */
	public static final int nMsgID = 82256762;
	public int GetID() { return nMsgID; }

	public ReqHeader header;
	public int gameNo;
	public long senderMemberNo;
	/**
	 * Raw Vector whose elements must each be a Long; any other element makes GetLength,
	 * GetMaxLength and both Save methods throw XdrException.
	 */
	public Vector receiverMemberNoList;
	public int contentType;
	public String content;

	/**
	 * Starts false, so a new instance includes the id until SetSubMessageFlag(true) is called;
	 * sender and receiver must use the same setting.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * The header and list are created here so that Load can fill them in place and the length and
	 * save methods never find them null.
	 */
	public ReqSendGameMails() {
		header = new ReqHeader();
		receiverMemberNoList = new Vector();
	}
	
	public int GetLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
		returnlen += Serializer.GetIntLength(gameNo);
		returnlen += Serializer.GetLongLength(senderMemberNo);
		
		// element count
		returnlen += 4; 
		for (int i = 0; i < receiverMemberNoList.size(); i++) {
			Object tmpobj = receiverMemberNoList.elementAt(i); 
			if (tmpobj instanceof Long) { 
				Long tmp = (Long) tmpobj; 
				returnlen += Serializer.GetLongLength(tmp.longValue());
			} else {
				throw new XdrException
				("ReqSendGameMails.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		returnlen += Serializer.GetIntLength(contentType);
		// Uses the exact string length here; GetMaxLength uses GetStringMaxLength instead, and
		// that larger figure sizes the buffer in Save().
		returnlen += Serializer.GetStringLength(content, ""); 
	
		return returnlen;
	}

	public int GetMaxLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
		returnlen += Serializer.GetIntLength(gameNo);
		returnlen += Serializer.GetLongLength(senderMemberNo);
		
		// element count
		returnlen += 4; 
		for (int i = 0; i < receiverMemberNoList.size(); i++) {
			Object tmpobj = receiverMemberNoList.elementAt(i); 
			if (tmpobj instanceof Long) { 
				Long tmp = (Long) tmpobj; 
				returnlen += Serializer.GetLongLength(tmp.longValue());
			} else {
				throw new XdrException
				("ReqSendGameMails.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		returnlen += Serializer.GetIntLength(contentType);
		returnlen += Serializer.GetStringMaxLength(content, ""); 
	
		return returnlen;
	}

	public int Load(byte[] pBytesPointer, int StartOffset) throws XdrException,java.io.UnsupportedEncodingException {
		// Only the start offset is checked against the array; data that is too short fails later,
		// inside the reads.
		if (StartOffset >= pBytesPointer.length || StartOffset < 0)
			throw new XdrException
				("ReqSendGameMails.Load() - " +
				 "Invalid value of offset");

		ByteBuffer tmpBuf = ByteBuffer.wrap(pBytesPointer);
		tmpBuf.position(StartOffset);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = tmpBuf.getInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendGameMails.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(tmpBuf, header);
		gameNo =  Serializer.LoadInt(tmpBuf);
		senderMemberNo =  Serializer.LoadLong(tmpBuf);
		// Cleared before filling so that a reused instance does not keep receivers from an earlier
		// load.
		receiverMemberNoList.clear();
		int tmpReceiverMemberNoListItemCount =  Serializer.LoadInt(tmpBuf);
		for (int i = 0; i < tmpReceiverMemberNoListItemCount; i++) {
			Long tmpArrayValue;
			tmpArrayValue = new Long(Serializer.LoadLong(tmpBuf));
			receiverMemberNoList.addElement(tmpArrayValue);
		}
		contentType =  Serializer.LoadInt(tmpBuf);
		content =  Serializer.LoadString(tmpBuf, "");
		// Returns the bytes consumed. For example, a start offset of 10 and a final position of 62
		// give 52, so the caller can step to what follows in the same array.
		return tmpBuf.position() - StartOffset;
    }

	/**
	 * Reads the same field order as the array form but returns no count; the DataInputStream
	 * wrapper is left unclosed, so the caller's stream stays open.
	 */
	public void Load(InputStream pInputStream) throws XdrException,java.io.IOException {
		DataInputStream dis = new DataInputStream(pInputStream);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = dis.readInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendGameMails.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(dis, header);
		gameNo =  Serializer.LoadInt(dis);
		senderMemberNo =  Serializer.LoadLong(dis);
		receiverMemberNoList.clear();
		int tmpReceiverMemberNoListItemCount =  Serializer.LoadInt(dis);
		for (int i = 0; i < tmpReceiverMemberNoListItemCount; i++) {
			Long tmpArrayValue;
			tmpArrayValue = new Long(Serializer.LoadLong(dis));
			receiverMemberNoList.addElement(tmpArrayValue);
		}
		contentType =  Serializer.LoadInt(dis);
		content =  Serializer.LoadString(dis, "");
    }

	public void Save(OutputStream pOutputStream) throws XdrException,java.io.IOException {
		DataOutputStream dos = new DataOutputStream(pOutputStream);
		if (false == bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, senderMemberNo);
		// The count is taken from size() before the loop, and Load reads exactly that many Long
		// entries back.
		Serializer.SaveInt(dos, receiverMemberNoList.size());
		for (int i = 0; i < receiverMemberNoList.size(); i++) {
			Object tmpobj = receiverMemberNoList.elementAt(i); 
			if (tmpobj instanceof Long) { 
				Long tmp = (Long) tmpobj; 
				Serializer.SaveLong(dos, tmp.longValue());
			} else {
				throw new XdrException
				("ReqSendGameMails.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(dos, contentType);
		Serializer.SaveString(dos, content, ""); 
    }

	public byte[] Save() throws XdrException {
		// Sized by the upper bound rather than the exact length, so the writes below always fit in
		// the buffer.
		byte tmpOutByteArray[] = new byte[this.GetMaxLength()];
		ByteBuffer tmpBuf = ByteBuffer.wrap(tmpOutByteArray);
		byte returnByteArray[] = null;

		if (false == bSubMessageFlag) {
			tmpBuf.putInt(nMsgID);
		}

		Serializer.SaveMessage(tmpBuf, header);
		Serializer.SaveInt(tmpBuf, gameNo);
		Serializer.SaveLong(tmpBuf, senderMemberNo);
		Serializer.SaveInt(tmpBuf, receiverMemberNoList.size());
		for (int i = 0; i < receiverMemberNoList.size(); i++) {
			Object tmpobj = receiverMemberNoList.elementAt(i); 
			if (tmpobj instanceof Long) { 
				Long tmp = (Long) tmpobj; 
				Serializer.SaveLong(tmpBuf, tmp.longValue());
			} else {
				throw new XdrException
				("ReqSendGameMails.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(tmpBuf, contentType);
		Serializer.SaveString(tmpBuf, content, ""); 

		// When fewer bytes were written than allocated, only the written prefix is copied out; for
		// example, 120 allocated and 97 written give a 97-byte array.
		if (tmpBuf.position() != tmpOutByteArray.length) {
			returnByteArray = new byte[tmpBuf.position()];
			System.arraycopy(tmpOutByteArray, 0, returnByteArray, 0, tmpBuf.position());
		} else {
			returnByteArray = tmpOutByteArray;
		}

		return returnByteArray;
    }

	public String GetName() {
		return "ReqSendGameMails";
	}

	public void SetSubMessageFlag(boolean subFlag) {
		this.bSubMessageFlag = subFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
