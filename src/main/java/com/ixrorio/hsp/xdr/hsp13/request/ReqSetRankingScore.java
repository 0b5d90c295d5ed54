/*
 * Holds one member's ranking score for a game as an XDR message that can be sized, written to a
 * stream or a byte array, and read back. On the wire the fields go in this order: the optional
 * message ID, the header, memberNo, gameNo, rankingFactor, rankingScore and rankingExtra. That
 * order differs from the order the fields are declared in, and every Load and Save method must
 * follow it. bSubMessageFlag decides whether the leading ID is present, so the writer and the
 * reader must set it the same way. Save() sizes its array with GetMaxLength and then trims it to
 * the bytes actually written.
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

public class ReqSetRankingScore implements Message2 {

	/**
	 * Written first when the message is not a sub-message, and compared on load, where a different
	 * value makes Load throw.
	 */
	public static final int nMsgID = 0x0AAC91BA;
	public int gameNo;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
			public double rankingScore;
		public String rankingExtra;
	   public int rankingFactor;
	/**
	 * When true, the ID is left out on save and not read on load; the constructor starts it as
	 * false.
	 */
	private boolean bSubMessageFlag;

	public ReqSetRankingScore() {
    	bSubMessageFlag = false;
	}

	public int GetID() {
    	return nMsgID;
	}

	/**
	 * Adds each field's size in wire order and leaves out the ID for a sub-message; the string
	 * term uses the string's actual length.
	 */
	public int GetLength() throws XdrException {
		return
            (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) +
            Serializer.GetMessageLength(header) +
            Serializer.GetLongLength(memberNo) +
            Serializer.GetIntLength(gameNo)+ 
			Serializer.GetIntLength(rankingFactor)+ 
			Serializer.GetDoubleLength(rankingScore)+ 
			Serializer.GetStringLength(rankingExtra,"");
	}

	/**
	 * Adds the same terms as GetLength except that the string uses GetStringMaxLength; Save()
	 * allocates exactly this many bytes, so the result must cover everything that is written.
	 */
	public int GetMaxLength() throws XdrException {
	    
		return
            (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) +
            Serializer.GetMessageLength(header) +
            Serializer.GetLongLength(memberNo) +
            Serializer.GetIntLength(gameNo)+ 
			Serializer.GetIntLength(rankingFactor)+ 
			Serializer.GetDoubleLength(rankingScore)+ 
			Serializer.GetStringMaxLength(rankingExtra,"");
	}

	public String GetName() {
    	return "ReqSetRankingScore";
	}

	public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
	}

	public int Load(byte abyte0[], int i) throws XdrException, UnsupportedEncodingException {
    	// The offset must lie in [0, length), so an empty array always fails here.
    	if (i >= abyte0.length || i < 0)
        	throw new XdrException("ReqSetRankingScore.Load() - Invalid value of offset");
    
    	ByteBuffer byteBuffer = ByteBuffer.wrap(abyte0);
    	((Buffer) byteBuffer).position(i);
    	// When the flag is set, the && short-circuits, so no four bytes are consumed and reading
    	// starts at the header.
    	if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
        	throw new XdrException("ReqSetRankingScore.Load() - Invalid message identifier");
    	Serializer.LoadMessage(byteBuffer, header);
    	memberNo = Serializer.LoadLong(byteBuffer);
    	gameNo = Serializer.LoadInt(byteBuffer);

		rankingFactor = Serializer.LoadInt(byteBuffer);
		
		rankingScore = Serializer.LoadDouble(byteBuffer);
		
		rankingExtra = Serializer.LoadString(byteBuffer,"");
		
    		// Returns the number of bytes consumed from the offset, so a caller can step to
    		// whatever follows: for example, starting at offset 10 and ending at position 58
    		// returns 48.
    		return byteBuffer.position() - i;
	}

	/**
	 * The stream variant has no offset check and returns no count; it reads from wherever the
	 * stream currently is.
	 */
	public void Load(InputStream inputstream) throws XdrException, IOException {
    	DataInputStream datainputstream = new DataInputStream(inputstream);
    	if (!bSubMessageFlag && nMsgID != datainputstream.readInt())
        	throw new XdrException("ReqSetRankingScore.Load() - Invalid message identifier");
    	Serializer.LoadMessage(datainputstream, header);
    	memberNo = Serializer.LoadLong(datainputstream);
    	gameNo = Serializer.LoadInt(datainputstream);
		
		rankingFactor = Serializer.LoadInt(datainputstream);
		
		rankingScore = Serializer.LoadDouble(datainputstream);
		
		rankingExtra = Serializer.LoadString(datainputstream,"");
		
	}

	public void Save(OutputStream outputstream) throws XdrException, IOException {
    	DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
    	// Only the ID write depends on the flag; the calls below run every time, whatever their
    	// indentation suggests.
    	if (!bSubMessageFlag)
        	dataoutputstream.writeInt(nMsgID);
    		Serializer.SaveMessage(dataoutputstream, header);
    		Serializer.SaveLong(dataoutputstream, memberNo);
    		Serializer.SaveInt(dataoutputstream, gameNo);
    	
		Serializer.SaveInt(dataoutputstream, rankingFactor);
		
		Serializer.SaveDouble(dataoutputstream, rankingScore);
		
		Serializer.SaveString(dataoutputstream, rankingExtra,"");
		
	}

	public byte[] Save() throws XdrException {
    	// The array is sized for the longest possible string, so it can be larger than the bytes
    	// the writes below produce.
    	byte[] abyte0 = new byte[GetMaxLength()];
    	ByteBuffer byteBuffer = ByteBuffer.wrap(abyte0);
        	
        if (!bSubMessageFlag)
            byteBuffer.putInt(nMsgID);
        	
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveInt(byteBuffer, rankingFactor);
		
		Serializer.SaveDouble(byteBuffer, rankingScore);
		
		Serializer.SaveString(byteBuffer, rankingExtra,"");
		
        // When the writes stop short of the end, the used part is copied out: for example, 120
        // bytes allocated and position 87 returns a new 87-byte array. A buffer that is exactly
        // full is returned as it is.
        if (byteBuffer.position() != abyte0.length) {
            byte[] abyte1 = new byte[byteBuffer.position()];
            System.arraycopy(abyte0, 0, abyte1, 0, byteBuffer.position());
            return abyte1;
        } else {
        	return abyte0;
        }
	}

	/**
	 * Changes both the length sums and whether the first four bytes are read or written as the ID,
	 * so it must be set before sizing, saving or loading.
	 */
	public void SetSubMessageFlag(boolean flag) {
    	bSubMessageFlag = flag;
	}

	
}
