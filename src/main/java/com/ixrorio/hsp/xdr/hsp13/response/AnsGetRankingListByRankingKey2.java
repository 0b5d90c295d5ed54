/*
 * Holds a response made of a header, a game number and a list of ranking items, and moves it
 * between objects and bytes through Serializer. The layout is the four-byte message identifier
 * unless the sub-message flag is set, then the header, the game number, a four-byte element count
 * and the elements. Save() sizes its buffer from GetMaxLength(), and Load only reads back what
 * Save wrote when both sides agree on the flag.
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

public class AnsGetRankingListByRankingKey2 implements Message2 {
	
	
	/**
	 * Leads the encoded bytes and is checked on load, so data from another message type is
	 * rejected; left out for a sub-message.
	 */
	public static final int nMsgID = 169888970;
	
	
	public AnsHeader header;
	public int gameNo;
	/**
	 * Raw Vector: the length and save paths accept any Message2 element and throw XdrException
	 * otherwise, while Load only ever adds RankingItem instances.
	 */
	public Vector rankingList;
	
	
	public AnsGetRankingListByRankingKey2() {
		
		header = new AnsHeader();
		gameNo = 0;
		rankingList = new Vector();
		
	}
	
	
	public int GetID() {
		
		return nMsgID;
	
	}

	public int GetLength() throws XdrException {
		
		// Only a top-level message counts the identifier, as Save writes it; with the flag set and
		// an empty list the result is header length plus gameNo length plus the 4-byte count.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public int GetMaxLength() throws XdrException {
		
		// Computes the same sum as GetLength, so Save() allocates exactly the size it will need.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public String GetName() {
		
		return "AnsGetRankingListByRankingKey2";
	
	}
	
	/**
	 * Must be chosen before Load or Save and match between the two ends, because it decides
	 * whether the identifier exists in the bytes.
	 */
	private boolean bSubMessageFlag = false;
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
		
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Refuses an offset beyond either end of the array, which also catches an empty array
		// before any read.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("AnsGetRankingListByRankingKey2.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);
		gameNo = Serializer.LoadInt(bb);
		
		//rankingList Elements
		rankingList.clear();
		// Count of elements after gameNo; zero or a negative value leaves the list, cleared just
		// above, empty.
		int iLength1 = Serializer.LoadInt(bb);
		for (int i = 0; i < iLength1; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(bb, item);
			rankingList.addElement(item);
		}
		// Bytes consumed from offset, e.g. 10 to position 58 yields 48, so a caller can move on to
		// the next message in the buffer.
		return bb.position() - offset;
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Same field order as the array overload; the stream advances on its own, so no count is
		// returned.
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListByRankingKey2.Load() - Invalid message identifier");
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
		// Elements are written after their count in Vector order, matching the order Load appends
		// them.
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				Serializer.SaveMessage(dos, (Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength rejects a non-Message2 element first, so nothing is written when one is
		// present.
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
				throw new XdrException("AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		byte[] result;
		
		// If the writes stopped short of the allocation, only the first position bytes are copied
		// out; an exact fit hands back the buffer itself.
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
