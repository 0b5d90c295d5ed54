/*
 * Holds a response made of a header, a game number and a list of ranking items, and encodes it to
 * bytes and decodes it back through Serializer. The layout is the four-byte message identifier
 * unless the sub-message flag is set, then the header, the game number, a four-byte element count
 * and each element. Save() sizes its buffer from GetMaxLength(), and Load reconstructs what Save
 * produced only when both sides use the same flag setting.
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

public class AnsGetRankingListNearMember implements Message2 {
	
	
	/**
	 * Put first in the bytes and verified on load, so data of another message type is rejected;
	 * omitted for a sub-message.
	 */
	public static final int nMsgID = 224709354;
	
	
	public AnsHeader header;
	public int gameNo;
	/**
	 * Raw Vector: GetLength and Save allow any Message2 element and throw XdrException for others,
	 * while Load fills it only with RankingItem instances.
	 */
	public Vector rankingList;
	
	
	public AnsGetRankingListNearMember() {
		
		header = new AnsHeader();
		gameNo = 0;
		rankingList = new Vector();
		
	}
	
	
	public int GetID() {
		
		return nMsgID;
	
	}

	public int GetLength() throws XdrException {
		
		// The identifier is included only for a top-level message, as in Save; with the flag set
		// and an empty list the total is header length plus gameNo length plus the 4-byte count.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public int GetMaxLength() throws XdrException {
		
		// Totals the same parts as GetLength, so the array Save() allocates matches what it
		// writes.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public String GetName() {
		
		return "AnsGetRankingListNearMember";
	
	}
	
	/**
	 * Set before Load or Save and keep the same on both sides, since it governs whether the
	 * identifier is written and expected.
	 */
	private boolean bSubMessageFlag = false;
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
		
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset outside the array is rejected, which also stops an empty array before reading.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("AnsGetRankingListNearMember.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListNearMember.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);
		gameNo = Serializer.LoadInt(bb);
		
		//rankingList Elements
		rankingList.clear();
		// Element count comes after gameNo; zero or less leaves the list, cleared above, with no
		// entries.
		int iLength1 = Serializer.LoadInt(bb);
		for (int i = 0; i < iLength1; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(bb, item);
			rankingList.addElement(item);
		}
		// Bytes consumed, e.g. offset 10 ending at position 58 returns 48, so the caller can find
		// where the next message starts.
		return bb.position() - offset;
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Follows the array overload's field order; the stream tracks position itself, so nothing
		// is returned.
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListNearMember.Load() - Invalid message identifier");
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
		// Elements are written in Vector order after their count, the order Load rebuilds them in.
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				Serializer.SaveMessage(dos, (Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength already throws for a non-Message2 element, so a bad list fails before any
		// write.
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
				throw new XdrException("AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		byte[] result;
		
		// A write shorter than the allocation returns a copy of just the first position bytes; an
		// exact fit returns the original buffer.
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
