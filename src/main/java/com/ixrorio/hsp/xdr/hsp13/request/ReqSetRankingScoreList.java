/*
 * Holds a game number and a list of score entries as one XDR message. On the wire the order is the
 * optional ID, the header, gameNo, the element count, and then each element as a nested message.
 * Sizing and saving accept any Message2 element and throw XdrException on anything else. Loading
 * always rebuilds the elements as new RankingScore objects and replaces whatever scoreList held.
 * bSubMessageFlag controls the leading ID, and Save() trims its array, which is sized by
 * GetMaxLength.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqSetRankingScoreList implements Message2 {

	

	public static final int nMsgID = 0x0CD9F57A;
	public ReqHeader header;
	public int gameNo;
	/**
	 * An untyped Vector: sizing and saving require each element to implement Message2, and Load
	 * fills it only with RankingScore objects.
	 */
	public Vector scoreList;
	private boolean bSubMessageFlag;

	public ReqSetRankingScoreList() {
    	header = new ReqHeader();
    	scoreList = new Vector();
    	bSubMessageFlag = false;
	}

	public int GetID() {
    	return nMsgID;
	}

	public int GetLength() throws XdrException {
    	// The total is the fixed part plus 4 for the count plus each element's message length: for
    	// example, two elements of 20 and 30 bytes give the fixed part + 4 + 50.
    	int i = 0;
    	i +=
            (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) +
            Serializer.GetMessageLength(header) +
            Serializer.GetIntLength(gameNo);
    	// The 4 covers the element count that is written between gameNo and the elements.
    	i += 4;
    	for (int j = 0; j < scoreList.size(); j++) {
        	Object obj = scoreList.elementAt(j);
        	// Checked on every element, so the first element that is not a Message2 stops the sum
        	// with an exception.
        	if (!(obj instanceof Message2))
            	throw new XdrException("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	i += Serializer.GetMessageLength((Message2) obj);
    	}

    	return i;
	}

	/**
	 * Adds exactly the same terms as GetLength, because each element's size comes from
	 * GetMessageLength in both methods.
	 */
	public int GetMaxLength() throws XdrException {
    	int i = 0;
    	i +=
            (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) +
            Serializer.GetMessageLength(header) +
            Serializer.GetIntLength(gameNo);
    	i += 4;
    	for (int j = 0; j < scoreList.size(); j++) {
        	Object obj = scoreList.elementAt(j);
        	if (!(obj instanceof Message2))
            	throw new XdrException("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	i += Serializer.GetMessageLength((Message2) obj);
    	}

    	return i;
	}

	public String GetName() {
    	return "ReqSetRankingScoreList";
	}

	public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
	}

	public int Load(byte abyte0[], int i) throws XdrException, UnsupportedEncodingException {
    	if (i >= abyte0.length || i < 0)
        	throw new XdrException("ReqSetRankingScoreList.Load() - Invalid value of offset");
    	ByteBuffer byteBuffer = ByteBuffer.wrap(abyte0);
    	((Buffer) byteBuffer).position(i);
    	if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
        	throw new XdrException("ReqSetRankingScoreList.Load() - Invalid message identifier");
    	Serializer.LoadMessage(byteBuffer, header);
    	gameNo = Serializer.LoadInt(byteBuffer);
    	// Cleared first so that loading into a reused object does not append to earlier entries.
    	scoreList.clear();
    	// The count comes from the data; a count of zero or a negative count leaves the list
    	// empty, because the loop body never runs.
    	int j = Serializer.LoadInt(byteBuffer);
    	for (int k = 0; k < j; k++) {
        	// A new object for each element, so the loaded entries share no state.
        	RankingScore rankingScore = new RankingScore();
        	Serializer.LoadMessage(byteBuffer, rankingScore);
        	scoreList.addElement(rankingScore);
    	}

    	// Returns the bytes consumed from the offset, counting all nested elements.
    	return byteBuffer.position() - i;
	}

	public void Load(InputStream inputstream) throws XdrException, IOException {
    	DataInputStream datainputstream = new DataInputStream(inputstream);
    	if (!bSubMessageFlag && nMsgID != datainputstream.readInt())
        	throw new XdrException("ReqSetRankingScoreList.Load() - Invalid message identifier");
    	Serializer.LoadMessage(datainputstream, header);
    	gameNo = Serializer.LoadInt(datainputstream);
    	// The list is cleared here for the same reason as in the array variant.
    	scoreList.clear();
    	int i = Serializer.LoadInt(datainputstream);
    	for (int j = 0; j < i; j++) {
	        RankingScore rankingScore = new RankingScore();
	        Serializer.LoadMessage(datainputstream, rankingScore);
	        scoreList.addElement(rankingScore);
    	}

	}

	public void Save(OutputStream outputstream) throws XdrException, IOException {
    	DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
    	if (!bSubMessageFlag)
        	dataoutputstream.writeInt(nMsgID);

    	Serializer.SaveMessage(dataoutputstream, header);
    	Serializer.SaveInt(dataoutputstream, gameNo);
    	// The count is taken from size() at this point and the loop reads size() again, so the
    	// list must not change while it is being saved.
    	Serializer.SaveInt(dataoutputstream, scoreList.size());
    	for (int i = 0; i < scoreList.size(); i++) {
        	Object obj = scoreList.elementAt(i);
        	// The elements are checked while writing, so a bad element throws after the ID,
        	// header, gameNo, count and earlier elements are already on the stream.
        	if (!(obj instanceof Message2))
            	throw new XdrException("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	Serializer.SaveMessage(dataoutputstream, (Message2) obj);
    	}
	}

	public byte[] Save() throws XdrException {
    	// GetMaxLength checks every element first, so a bad element throws before anything is
    	// written into the array.
    	byte[] abyte0 = new byte[GetMaxLength()];
	    ByteBuffer byteBuffer = ByteBuffer.wrap(abyte0);
    	
        if (!bSubMessageFlag)
            byteBuffer.putInt(nMsgID );
        
        Serializer.SaveMessage(byteBuffer, header);

        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveInt(byteBuffer, scoreList.size());
        
        
        for (int j = 0; j < scoreList.size(); j++) {
            Object obj = scoreList.elementAt(j);
            if (!(obj instanceof Message2)) {
                throw new XdrException("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            } else {
    	        Serializer.SaveMessage(byteBuffer, (Message2) obj);
            }
        }
		
        // Trims the array to the bytes written when that is fewer than the allocated length.
        if (byteBuffer.position() != abyte0.length) {
            byte[] abyte1 = new byte[byteBuffer.position()];
            System.arraycopy(abyte0, 0, abyte1, 0, byteBuffer.position());
            return abyte1;
        } else {
        	return abyte0;
        }
	}

	public void SetSubMessageFlag(boolean flag) {
    	bSubMessageFlag = flag;
	}

	
}
