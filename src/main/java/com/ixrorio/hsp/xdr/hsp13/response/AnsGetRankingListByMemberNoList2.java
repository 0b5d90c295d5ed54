/*
 * Holds a response made of a header, a game number and a list of ranking items, and turns it into
 * bytes and back through Serializer. The layout is the four-byte message identifier unless the
 * sub-message flag is set, then the header, the game number, a four-byte element count and each
 * element. Save() sizes its buffer from GetMaxLength(), and Load reads back what Save writes only
 * when writer and reader use the same flag value.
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

public class AnsGetRankingListByMemberNoList2 implements Message2 {
	
	
	/**
	 * Written first and compared on load, so bytes of another message type are rejected; skipped
	 * entirely for a sub-message.
	 */
	public static final int nMsgID = 159861866;
	
	
	public AnsHeader header;
	public int gameNo;
	/**
	 * Raw Vector: the length and save methods accept any Message2 element and throw XdrException
	 * for anything else, while Load fills it only with RankingItem instances.
	 */
	public Vector rankingList;
	
	
	public AnsGetRankingListByMemberNoList2() {
		
		header = new AnsHeader();
		gameNo = 0;
		rankingList = new Vector();
		
	}
	
	
	public int GetID() {
		
		return nMsgID;
	
	}

	public int GetLength() throws XdrException {
		
		// The identifier is counted only for a top-level message, as Save writes it; with the flag
		// set and an empty list the total is the header length plus the gameNo length plus 4, the
		// 4 being the element count.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public int GetMaxLength() throws XdrException {
		
		// Sums the same parts as GetLength, so Save() allocates exactly this many bytes before
		// writing.
		int iLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0);
		
		iLength += Serializer.GetMessageLength(header);
		iLength += Serializer.GetIntLength(gameNo);
		iLength += 4;//rankingList
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				iLength += Serializer.GetMessageLength((Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return iLength;
	
	}

	public String GetName() {
		
		return "AnsGetRankingListByMemberNoList2";
	
	}
	
	/**
	 * Must be set before Load or Save and agree between writer and reader, since it decides
	 * whether the identifier is present at all.
	 */
	private boolean bSubMessageFlag = false;
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
		
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Rejects an offset outside the array, which also turns away an empty array before any
		// read.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("AnsGetRankingListByMemberNoList2.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListByMemberNoList2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);
		gameNo = Serializer.LoadInt(bb);
		
		//rankingList Elements
		rankingList.clear();
		// Count read after the list is cleared; a count of zero or less runs the loop no times and
		// leaves the list empty.
		int iLength1 = Serializer.LoadInt(bb);
		for (int i = 0; i < iLength1; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(bb, item);
			rankingList.addElement(item);
		}
		// Bytes consumed, e.g. starting at offset 10 and ending at position 58 gives 48, letting a
		// caller step to whatever follows in the same buffer.
		return bb.position() - offset;
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Same layout as the array overload, but the stream tracks its own position, so nothing is
		// returned.
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetRankingListByMemberNoList2.Load() - Invalid message identifier");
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
		// Elements go out in Vector order right after their count, the order Load re-adds them.
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof Message2) {
				Serializer.SaveMessage(dos, (Message2)obj);
			} else {
				throw new XdrException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
	}

	public byte[] Save() throws XdrException {
		// GetMaxLength also checks element types, so a non-Message2 element fails before any byte
		// is written.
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
				throw new XdrException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		byte[] result;
		
		// When fewer bytes were written than allocated, a trimmed copy of the first position bytes
		// is returned; when they match, the buffer itself is returned without copying.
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
