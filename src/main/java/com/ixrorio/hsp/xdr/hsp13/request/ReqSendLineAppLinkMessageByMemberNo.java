/*
 * Encodes and decodes a request that carries a sender member number, a list of receiver member
 * numbers and seven text fields: text, previewUrl, subText, altText, linkText, iLinkUri and
 * aLinkUri. GetLength gives the exact encoded size, and GetMaxLength gives an upper bound based on
 * string maximums that Save() uses to allocate its buffer. The array and stream Load methods read
 * fields in the same order the Save methods write them, after an optional four-byte id.
 * bSubMessageFlag decides, consistently across all these methods, whether that id is present.
 * Receiver entries must be Long objects; any other element type makes sizing and saving throw
 * XdrException.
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
 * 게임이 LINE사용자에게 수신 메시지 (LINE Applink 기본 메시지)을 전송한다.
 */
public class ReqSendLineAppLinkMessageByMemberNo implements Message2 {
	/**
	 * Written first unless the sub-message flag is set; Load rejects any other value.
	 */
	public static final int nMsgID = 39006698;
	public int GetID() { return nMsgID; }

	public ReqHeader header;
	public long senderMemberNo;
	/**
	 * Raw Vector that holds Long member numbers only; it is encoded as an int count followed by
	 * one Long per entry.
	 */
	public Vector receiverMemberNoList;
	public String text;
	public String previewUrl;
	public String subText;
	public String altText;
	public String linkText;
	public String iLinkUri;
	public String aLinkUri;

	/**
	 * Starts false; switching it changes the encoded size by the four-byte id, so the sender and
	 * receiver must match.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSendLineAppLinkMessageByMemberNo() {
		header = new ReqHeader();
		// Both objects exist from construction, so Load can refill them and the length methods can
		// iterate without null checks.
		receiverMemberNoList = new Vector();
	}
	
	public int GetLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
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
				("ReqSendLineAppLinkMessageByMemberNo.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		// Exact lengths of the seven strings, added in the order they are written; a null field is
		// passed along with the "" argument, and Serializer decides how it is sized.
		returnlen += Serializer.GetStringLength(text, ""); 
		returnlen += Serializer.GetStringLength(previewUrl, ""); 
		returnlen += Serializer.GetStringLength(subText, ""); 
		returnlen += Serializer.GetStringLength(altText, ""); 
		returnlen += Serializer.GetStringLength(linkText, ""); 
		returnlen += Serializer.GetStringLength(iLinkUri, ""); 
		returnlen += Serializer.GetStringLength(aLinkUri, ""); 
	
		return returnlen;
	}

	public int GetMaxLength() throws XdrException {
		int returnlen = 0;
		
		if (false == bSubMessageFlag)
			returnlen += Serializer.GetIntLength(nMsgID);
		
		returnlen += Serializer.GetMessageLength(header);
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
				("ReqSendLineAppLinkMessageByMemberNo.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		// Maximum string lengths replace exact ones here, so the Save() buffer is never smaller
		// than what is written.
		returnlen += Serializer.GetStringMaxLength(text, ""); 
		returnlen += Serializer.GetStringMaxLength(previewUrl, ""); 
		returnlen += Serializer.GetStringMaxLength(subText, ""); 
		returnlen += Serializer.GetStringMaxLength(altText, ""); 
		returnlen += Serializer.GetStringMaxLength(linkText, ""); 
		returnlen += Serializer.GetStringMaxLength(iLinkUri, ""); 
		returnlen += Serializer.GetStringMaxLength(aLinkUri, ""); 
	
		return returnlen;
	}

	public int Load(byte[] pBytesPointer, int StartOffset) throws XdrException,java.io.UnsupportedEncodingException {
		// Guards only the start offset; truncated data surfaces as an exception during the reads.
		if (StartOffset >= pBytesPointer.length || StartOffset < 0)
			throw new XdrException
				("ReqSendLineAppLinkMessageByMemberNo.Load() - " +
				 "Invalid value of offset");

		ByteBuffer tmpBuf = ByteBuffer.wrap(pBytesPointer);
		tmpBuf.position(StartOffset);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = tmpBuf.getInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendLineAppLinkMessageByMemberNo.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(tmpBuf, header);
		senderMemberNo =  Serializer.LoadLong(tmpBuf);
		// Emptied first so that repeated loads into one instance do not accumulate receivers.
		receiverMemberNoList.clear();
		// The count read here drives how many Long values follow; the strings are read only after
		// all entries.
		int tmpReceiverMemberNoListItemCount =  Serializer.LoadInt(tmpBuf);
		for (int i = 0; i < tmpReceiverMemberNoListItemCount; i++) {
			Long tmpArrayValue;
			tmpArrayValue = new Long(Serializer.LoadLong(tmpBuf));
			receiverMemberNoList.addElement(tmpArrayValue);
		}
		text =  Serializer.LoadString(tmpBuf, "");
		previewUrl =  Serializer.LoadString(tmpBuf, "");
		subText =  Serializer.LoadString(tmpBuf, "");
		altText =  Serializer.LoadString(tmpBuf, "");
		linkText =  Serializer.LoadString(tmpBuf, "");
		iLinkUri =  Serializer.LoadString(tmpBuf, "");
		aLinkUri =  Serializer.LoadString(tmpBuf, "");
		// Returns the bytes consumed from StartOffset, which lets the caller continue parsing
		// after this message.
		return tmpBuf.position() - StartOffset;
    }

	/**
	 * Same field order as the array form; the wrapper around the caller's stream is not closed, so
	 * the stream stays usable.
	 */
	public void Load(InputStream pInputStream) throws XdrException,java.io.IOException {
		DataInputStream dis = new DataInputStream(pInputStream);
		int tmpMsgID;
		if (false == bSubMessageFlag) {
			tmpMsgID = dis.readInt();
			if (nMsgID != tmpMsgID)
			    throw new XdrException("ReqSendLineAppLinkMessageByMemberNo.Load() - " +
					"Invalid message identifier");
		}
			
		Serializer.LoadMessage(dis, header);
		senderMemberNo =  Serializer.LoadLong(dis);
		receiverMemberNoList.clear();
		int tmpReceiverMemberNoListItemCount =  Serializer.LoadInt(dis);
		for (int i = 0; i < tmpReceiverMemberNoListItemCount; i++) {
			Long tmpArrayValue;
			tmpArrayValue = new Long(Serializer.LoadLong(dis));
			receiverMemberNoList.addElement(tmpArrayValue);
		}
		text =  Serializer.LoadString(dis, "");
		previewUrl =  Serializer.LoadString(dis, "");
		subText =  Serializer.LoadString(dis, "");
		altText =  Serializer.LoadString(dis, "");
		linkText =  Serializer.LoadString(dis, "");
		iLinkUri =  Serializer.LoadString(dis, "");
		aLinkUri =  Serializer.LoadString(dis, "");
    }

	public void Save(OutputStream pOutputStream) throws XdrException,java.io.IOException {
		DataOutputStream dos = new DataOutputStream(pOutputStream);
		if (false == bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, senderMemberNo);
		// The size written here must match the number of entries written in the loop, which holds
		// because both use the same Vector without modifying it.
		Serializer.SaveInt(dos, receiverMemberNoList.size());
		for (int i = 0; i < receiverMemberNoList.size(); i++) {
			Object tmpobj = receiverMemberNoList.elementAt(i); 
			if (tmpobj instanceof Long) { 
				Long tmp = (Long) tmpobj; 
				Serializer.SaveLong(dos, tmp.longValue());
			} else {
				throw new XdrException
				("ReqSendLineAppLinkMessageByMemberNo.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveString(dos, text, ""); 
		Serializer.SaveString(dos, previewUrl, ""); 
		Serializer.SaveString(dos, subText, ""); 
		Serializer.SaveString(dos, altText, ""); 
		Serializer.SaveString(dos, linkText, ""); 
		Serializer.SaveString(dos, iLinkUri, ""); 
		Serializer.SaveString(dos, aLinkUri, ""); 
    }

	public byte[] Save() throws XdrException {
		// The buffer length comes from GetMaxLength, so it can exceed what is actually written.
		byte tmpOutByteArray[] = new byte[this.GetMaxLength()];
		ByteBuffer tmpBuf = ByteBuffer.wrap(tmpOutByteArray);
		byte returnByteArray[] = null;

		if (false == bSubMessageFlag) {
			tmpBuf.putInt(nMsgID);
		}

		Serializer.SaveMessage(tmpBuf, header);
		Serializer.SaveLong(tmpBuf, senderMemberNo);
		Serializer.SaveInt(tmpBuf, receiverMemberNoList.size());
		for (int i = 0; i < receiverMemberNoList.size(); i++) {
			Object tmpobj = receiverMemberNoList.elementAt(i); 
			if (tmpobj instanceof Long) { 
				Long tmp = (Long) tmpobj; 
				Serializer.SaveLong(tmpBuf, tmp.longValue());
			} else {
				throw new XdrException
				("ReqSendLineAppLinkMessageByMemberNo.GetLength() - " +
				 "Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveString(tmpBuf, text, ""); 
		Serializer.SaveString(tmpBuf, previewUrl, ""); 
		Serializer.SaveString(tmpBuf, subText, ""); 
		Serializer.SaveString(tmpBuf, altText, ""); 
		Serializer.SaveString(tmpBuf, linkText, ""); 
		Serializer.SaveString(tmpBuf, iLinkUri, ""); 
		Serializer.SaveString(tmpBuf, aLinkUri, ""); 

		// Trims to the written length when it falls short of the allocation; for example, 300
		// allocated and 240 written give a 240-byte copy, otherwise the buffer is returned as is.
		if (tmpBuf.position() != tmpOutByteArray.length) {
			returnByteArray = new byte[tmpBuf.position()];
			System.arraycopy(tmpOutByteArray, 0, returnByteArray, 0, tmpBuf.position());
		} else {
			returnByteArray = tmpOutByteArray;
		}

		return returnByteArray;
    }

	public String GetName() {
		return "ReqSendLineAppLinkMessageByMemberNo";
	}

	public void SetSubMessageFlag(boolean subFlag) {
		this.bSubMessageFlag = subFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
