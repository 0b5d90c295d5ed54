/*
 * Holds a response made of a header, a game number and a list of ranking items, and converts it to
 * bytes and back through Serializer. The layout is the four-byte message identifier unless the
 * sub-message flag is set, then the header, the game number, a four-byte element count and each
 * element in turn. Save() sizes its buffer from GetMaxLength(), and a Load call reads back what
 * Save wrote only if both sides hold the same flag value.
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

public class AnsGetRankingListByRankingKey implements Message2 {
	
	
	/**
	 * Written ahead of every field and compared on load, so bytes of a different message type are
	 * refused; absent for a sub-message.
	 */
	public static final int nMsgID = 183464586;
	
	
	public AnsHeader header;
	public int gameNo;
	/**
	 * Raw Vector: GetLength and the Save overloads take any Message2 element and throw
	 * XdrException for other types, while Load always fills it with RankingItem instances.
	 */
	public Vector rankingList;
	
	
	public AnsGetRankingListByRankingKey() {
		
		header = new AnsHeader();
		gameNo = 0;
		rankingList = new Vector();
		
	}
	
	
	public int GetID() {
		
		return nMsgID;
	
	}

	public int GetLength() throws XdrException {
		
		// The identifier counts only for a top-level message, matching Save; with the flag set and
		// no elements the sum is the header length plus the gameNo length plus the 4-byte count.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public int GetMaxLength() throws XdrException {
		
		// Adds up the same parts as GetLength, so the array Save() allocates is this exact size.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public String GetName() {
		
		return "AnsGetRankingListByRankingKey";
	
	}
	
	/**
	 * Set it before Load or Save and keep it equal on both ends, since it controls whether the
	 * identifier is on the wire.
	 */
	private boolean bSubMessageFlag = false;
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
		
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset outside the array is refused, which also rejects an empty array before
		// reading.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("AnsGetRankingListByRankingKey.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);
		gameNo = Serializer.LoadInt(bb);
		
		//rankingList Elements
		rankingList.clear();
		// The element count follows gameNo; a count of zero or less skips the loop and leaves the
		// freshly cleared list empty.
		int iLength1 = Serializer.LoadInt(bb);
		for (int i = 0; i < iLength1; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(bb, item);
			rankingList.addElement(item);
		}
		// Number of bytes consumed, e.g. offset 10 ending at position 58 returns 48, so a caller
		// can continue with the next message in the buffer.
		return bb.position() - offset;
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Reads the same layout as the array overload; the stream keeps its own position, so no
		// length is returned.
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		
		//rankingList Elements
		rankingList.clear();
		int iLength3 = Serializer.LoadInt(dis);
		for (int i = 0; i < iLength3; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(dis, item);
			rankingList.addElement(item);
		}
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		
		//rankingList Elements
		Serializer.SaveInt(dos, rankingList.size());
		// Elements follow their count in Vector order, which is the order Load adds them back.
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				Serializer.SaveMessage(dos, (Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength throws on a non-Message2 element too, so such an element fails before
		// anything is written.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, gameNo);
		
		//rankingList Elements
		Serializer.SaveInt(bb, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				Serializer.SaveMessage(bb, (Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		byte[] result;
		
		// A shorter write returns a trimmed copy of the first position bytes; an exact fit returns
		// the buffer as is.
		if (bb.position() == buffer.length) {
			result = buffer;
		} else {
			result = new byte[bb.position()];
			System.arraycopy(buffer, 0, result, 0, bb.position());
		}
		return result;
	}

	public void SetSubMessageFlag(boolean bSubMsgFlag) {
		this.bSubMessageFlag = bSubMsgFlag;
		
	}
}
