/*
 * Writes and reads a ranking response body: header, game number, one default RankingInfo, then a
 * counted list of Message2 elements that are rebuilt as RankingInfo on load. Both save paths and
 * both load paths walk the fields in that order, with the message ID in front only when the
 * sub-message flag is false. GetMaxLength sizes the array that Save() fills and later trims to the
 * bytes written.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Response Message Body for "GetRankingInfoList"
 */

public class AnsGetRankingInfoList implements Message2 {
	/**
	 * Leads a top-level body on the wire, and Load throws if the value read differs.
	 */
	public static final int nMsgID = 124252474;

	// Fields
	public AnsHeader header;
	/**
	 * Plain int written right after the header; load overwrites it with the value read.
	 */
	public int gameNo;
	/**
	 * Written and read in place as a nested message after gameNo; Load fills this existing object
	 * rather than making a new one.
	 */
	public RankingInfo defaultRanking;
	/**
	 * Raw Vector of elements that must each be a Message2, or the length and save methods throw.
	 */
	public Vector rankingInfoList;
	private boolean bSubMessageFlag;
	
	public AnsGetRankingInfoList() 
 {
 header = new AnsHeader();
 defaultRanking = new RankingInfo();
 rankingInfoList = new Vector();
 bSubMessageFlag = false;
  }
	
	@Override
  	public boolean GetSubMessageFlag() {
  		return bSubMessageFlag;
	}
  	
	@Override
	public void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}
	
	@Override
	public int GetID() { 
		return nMsgID;		
	}
	
	@Override
	public String GetName() {
		return "AnsGetRankingInfoList";
	}
	/**
	 * Adds the ID (top-level only), header, gameNo, the default ranking and a 4-byte count plus
	 * each element's length; two elements give ID + header + int + default + 4 + both element
	 * lengths.
	 */
	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;

		if(bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetMessageLength(this.defaultRanking);
		nLength += 4; // RankingInfoList ArraySize
		// Any Message2 is accepted when measuring or saving, but Load always reads elements back
		// as RankingInfo.
		for(int i=0; i<this.rankingInfoList.size(); i++) {
			Object obj = this.rankingInfoList.elementAt(i);
			if(obj instanceof Message2) nLength +=  Serializer.GetMessageLength((Message2)obj);
			else throw new XdrException("AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return nLength;
	}
	/**
	 * Same sum as GetLength; Save() allocates from it, so a layout change must go into both
	 * methods.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if(bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetMessageLength(this.defaultRanking);
		nLength += 4; // RankingInfoList ArraySize
		for(int i=0; i<this.rankingInfoList.size(); i++) {
			Object obj = this.rankingInfoList.elementAt(i);
			if(obj instanceof Message2) nLength +=  Serializer.GetMessageLength((Message2)obj);
			else throw new XdrException("AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return nLength;
	}	
	@Override
	public void Save(OutputStream out) throws XdrException, IOException {

		DataOutputStream dos = new DataOutputStream(out);

		// The ID is written straight as a 4-byte big-endian int, only for a top-level body.
		if(bSubMessageFlag == false) dos.writeInt(nMsgID);		

		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveMessage(dos, this.defaultRanking);
		Serializer.SaveInt(dos, this.rankingInfoList.size());
		// A non-Message2 element throws after earlier bytes have already reached out.
		for(int i=0; i<this.rankingInfoList.size(); i++) {
			Object obj = this.rankingInfoList.elementAt(i);
			if(obj instanceof Message2) Serializer.SaveMessage(dos, (Message2)obj);
			else throw new XdrException("AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

	}	
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		
		DataInputStream dis = new DataInputStream(in);

		// A mismatched ID throws before header, gameNo, the default ranking or the list are
		// touched.
		if(bSubMessageFlag == false) {
			int nMessageID = dis.readInt();
			if(nMsgID != nMessageID) throw new XdrException("AnsGetRankingInfoList.Load() - Invalid message identifier");
		}		

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, defaultRanking);

		// Clearing first makes a reused object hold only the elements read from this stream.
		this.rankingInfoList.clear();
		int nRankingInfoListSize = Serializer.LoadInt(dis);
		for(int i=0; i<nRankingInfoListSize; i++) {
			RankingInfo obj = new RankingInfo();
			Serializer.LoadMessage(dis, obj);
			this.rankingInfoList.addElement(obj);
		}		
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException{
		
		// A negative offset or one at or past the end throws at once, so an empty array is always
		// refused.
		if(offset >= buffer.length || offset < 0) throw new XdrException("AnsGetRankingInfoList.Load() - Invalid value of offset");
		
		ByteBuffer bBuf = ByteBuffer.wrap(buffer);
		((Buffer) bBuf).position(offset);
				
		if(bSubMessageFlag == false) {
			int nMessageID = bBuf.getInt();
			if(nMsgID != nMessageID) throw new XdrException("AnsGetRankingInfoList.Load() - Invalid message identifier");
		}	
		
		Serializer.LoadMessage(bBuf, header);
		gameNo = Serializer.LoadInt(bBuf);
		Serializer.LoadMessage(bBuf, defaultRanking);

		this.rankingInfoList.clear();
		int nRankingInfoListSize = Serializer.LoadInt(bBuf);
		for(int i=0; i<nRankingInfoListSize; i++) {
			RankingInfo obj = new RankingInfo();
			Serializer.LoadMessage(bBuf, obj);
			this.rankingInfoList.addElement(obj);
		}
		
		// Returns bytes consumed from offset, so offset 8 ending at 64 gives 56.
		return bBuf.position()-offset;
	}		
	
	@Override
	public byte[] Save() throws XdrException {
		
		int nMessageSize = GetMaxLength();
		byte[] buffer = new byte[nMessageSize];
		
		ByteBuffer bBuf = ByteBuffer.wrap(buffer);
				
		if(bSubMessageFlag == false) bBuf.putInt(nMsgID);
		
		Serializer.SaveMessage(bBuf, this.header);
		Serializer.SaveInt(bBuf, this.gameNo);
		Serializer.SaveMessage(bBuf, this.defaultRanking);
		Serializer.SaveInt(bBuf, this.rankingInfoList.size());
		for(int i=0; i<this.rankingInfoList.size(); i++) {
			Object obj = this.rankingInfoList.elementAt(i);
			if(obj instanceof Message2) Serializer.SaveMessage(bBuf, (Message2)obj);
			else throw new XdrException("AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		byte[] finalBuffer = null;
				
		// When the writes end short of the array, only the written prefix is copied out; otherwise
		// the array itself is returned.
		if(bBuf.position() != buffer.length) {
			finalBuffer = new byte[bBuf.position()];
			System.arraycopy(buffer, 0, finalBuffer, 0, bBuf.position());
		} else {
			finalBuffer = buffer;
		}
		
		return finalBuffer;
	}	
}
