/*
 * Encodes and decodes the response that carries an AnsHeader, an int game number and a list of
 * GameBucketInfo records, through either a byte array or a stream. On the wire the order is:
 * optional int message ID, header, gameNo, element count, then each element. GetLength, both Load
 * forms and both Save forms walk the fields in that same order, so a field added to one must be
 * added to all. Save() sizes its buffer from GetMaxLength, which also walks the list, and the
 * sub-message flag drops the ID from every path.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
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

/**
 *  RemoveGameBucketList 에 대한 응답 파서 객체
 */
public class AnsRemoveGameBucketList implements Message2 {
	public static final int nMsgID = 256422138;

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: Load fills it only with GameBucketInfo objects, but the length and save code
	 * accept any Message2 element and throw XdrException for anything else.
	 */
	public Vector gameBucketList = new Vector();
	public int gameNo;

	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(gameNo);

		// Counted apart from the elements because the count is always written, so an empty list
		// still adds these 4 bytes after gameNo.
		nLength += 4; // array size
		
		for(int i=0; i<gameBucketList.size(); ++i) {
			Object obj = gameBucketList.elementAt(i);
			if(obj instanceof Message2 == false) {
				throw new XdrException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}
		
			
			nLength += Serializer.GetMessageLength((Message2)obj);
		}

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += 4; // array size
		
		for(int i=0; i<gameBucketList.size(); ++i) {
			Object obj = gameBucketList.elementAt(i);
			if(obj instanceof Message2 == false) {
				throw new XdrException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		
			
			nLength += Serializer.GetMessageLength((Message2)obj);
		}
		
		return nLength;
	}

	@Override
	public String GetName() {
		return "AnsRemoveGameBucketList";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= buf.length || nOffset < 0) {
			throw new XdrException(
					"AnsRemoveGameBucketList.Load() - Invalid value of offset");
		}

		// The cast calls Buffer.position, which every Java release has, rather than the ByteBuffer
		// override that newer releases add.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(nOffset);
		if (false == bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XdrException(
						"AnsRemoveGameBucketList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadInt(byteBuffer);

		// Cleared first, so loading into a reused object replaces the old elements instead of
		// appending to them.
		gameBucketList.clear();
		// A count of zero or less makes the loop run no times, which leaves the list empty.
		int count = Serializer.LoadInt(byteBuffer);
		for(int i=0; i<count; ++i) {
			// A fresh object is made for each element, since each one is stored in the list by
			// reference.
			GameBucketInfo info = new GameBucketInfo();
			
			Serializer.LoadMessage(byteBuffer, info);
			gameBucketList.addElement(info);
		}
		
		return byteBuffer.position() - nOffset;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XdrException(
						"AnsRemoveGameBucketList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);

		gameBucketList.clear();
		int count = Serializer.LoadInt(dis);
		for(int i=0; i<count; ++i) {
			GameBucketInfo info = new GameBucketInfo();
			
			Serializer.LoadMessage(dis, info);
			gameBucketList.addElement(info);
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);

		Serializer.SaveInt(dos, gameBucketList.size());
		
		// The element check runs inside the write loop, so on a bad element the ID, header, gameNo
		// and count are already on os when the exception is thrown.
		for(int i=0; i<gameBucketList.size(); ++i) {
			Object obj = gameBucketList.elementAt(i);
			if(obj instanceof Message2 == false) {
				throw new XdrException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}
		
			Serializer.SaveMessage(dos, (Message2)obj);
		}		
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

		if (false == bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, gameNo);
		
		Serializer.SaveInt(byteBuffer, gameBucketList.size());
		
		for(int i=0; i<gameBucketList.size(); ++i) {
			Object obj = gameBucketList.elementAt(i);
			if(obj instanceof Message2 == false) {
				throw new XdrException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}
		
			Serializer.SaveMessage(byteBuffer, (Message2)obj);
		}		

		// Trimmed to the bytes actually written; for a 100-byte buffer with 92 bytes written, a
		// 92-byte copy is returned.
		if (byteBuffer.position() != buf.length) {
			byte[] realBuf = new byte[byteBuffer.position()];
			System.arraycopy(buf, 0, realBuf, 0, byteBuffer.position());
			return realBuf;
		}

		return buf;
	}

	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
