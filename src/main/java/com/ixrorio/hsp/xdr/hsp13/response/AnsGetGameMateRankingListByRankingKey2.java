/*
 * Represents one response message that carries a header, a game number, a single ranking entry for
 * the member and a list of ranking entries, and converts it to and from a binary form. GetLength
 * and GetMaxLength size the encoding. The two Save methods write the fields in a fixed order:
 * optional message ID, header, gameNo, memberRanking, list count, then list elements. The two Load
 * methods read them back in that same order. bSubMessageFlag is shared by all of these, so any
 * change to the field order has to be made in all six together.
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

public class AnsGetGameMateRankingListByRankingKey2 implements Message2 {
    /**
     * When true, the message is nested inside another one and its identifier prefix is skipped by
     * every sizing, saving and loading method. The side that writes and the side that reads must
     * use the same setting.
     */
    private boolean bSubMessageFlag = false;


    /**
     * Written first and compared on load unless bSubMessageFlag is set; a mismatch makes Load
     * throw XdrException.
     */
    public static final int    nMsgID = 205829322;

    public int GetID() {
        return nMsgID;
    }

    public AnsHeader header = new AnsHeader();

    public int gameNo;

    public RankingItem memberRanking = new RankingItem();

    /**
     * Raw Vector. The length and Save methods accept any element that implements Message2 and
     * throw XdrException otherwise, while Load always fills it with new RankingItem instances.
     */
    public Vector rankingList = new Vector();


    public AnsGetGameMateRankingListByRankingKey2() {
    }

    /**
     * Adds up each part's encoded size; the fixed 4 covers the element count written before the
     * list. With the flag unset and an empty list, the total is the ID length plus the header,
     * gameNo and memberRanking lengths plus 4.
     */
    public int GetLength() throws XdrException {

        int nLength = 0;
        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetMessageLength(memberRanking);
        nLength += 4;

        for(int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if(obj instanceof Message2) {
                nLength += Serializer.GetMessageLength((Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return nLength;
    }

    /**
     * Computes the same total as GetLength; Save() relies on this figure to size its buffer.
     */
    public int GetMaxLength() throws XdrException {

        int nLength = 0;
        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetMessageLength(memberRanking);
        nLength += 4;
        for(int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if(obj instanceof Message2) {
                nLength += Serializer.GetMessageLength((Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return nLength;
    }

    public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException {

        // Rejects a negative offset and any offset at or past the end, so an empty buffer always
        // fails here.
        if(nOffset >= buffer.length || nOffset < 0) {
            throw new XdrException(GetName() + ".Load() - Invalid value of offset");
        }

        // The wrapper shares the caller's array and reads big-endian, the same byte order
        // DataInputStream uses in the stream overload.
        ByteBuffer bf = ByteBuffer.wrap(buffer);
        bf.position(nOffset);

        if(!bSubMessageFlag && nMsgID != bf.getInt()) {
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");
        }

        // header and memberRanking are filled in place rather than replaced, so references a
        // caller already holds see the new values.
        Serializer.LoadMessage(bf, header);
        gameNo = Serializer.LoadInt(bf);
        Serializer.LoadMessage(bf, memberRanking);
        // Clearing first stops a reused object from keeping elements of an earlier load; a count
        // read as zero or negative leaves the list empty.
        rankingList.clear();
        int rankingListLen = Serializer.LoadInt(bf);
        for(int i = 0; i < rankingListLen; i++) {
            RankingItem value = new RankingItem();
            Serializer.LoadMessage(bf, value);
            rankingList.addElement(value);
        }

        // Bytes consumed. For example, starting at offset 10 and ending at position 62 gives 52,
        // so a caller can go on parsing right after this message.
        int nLen = bf.position() - nOffset;

        return nLen;
    }

    public void Load(InputStream is) throws XdrException, IOException {

        DataInputStream dis = new DataInputStream(is);

        if(!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        Serializer.LoadMessage(dis, memberRanking);
        rankingList.clear();
        int rankingListLen = Serializer.LoadInt(dis);
        for(int i = 0; i < rankingListLen; i++) {
            RankingItem value = new RankingItem();
            Serializer.LoadMessage(dis, value);
            rankingList.addElement(value);
        }
    }

    public void Save(OutputStream os) throws XdrException, IOException {

        // The wrapper is neither flushed nor closed, so os stays with the caller. If an element
        // fails the type check, the bytes already written remain in the stream.
        DataOutputStream dos = new DataOutputStream(os);

        if(!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveMessage(dos, memberRanking);
        Serializer.SaveInt(dos, rankingList.size());

        for(int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if(obj instanceof Message2) {
                Serializer.SaveMessage(dos, (Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

    }

    public String GetName() {
        return "AnsGetGameMateRankingListByRankingKey2";
    }

    public byte[] Save() throws XdrException {
        byte[] buffer = new byte[GetMaxLength()];

        ByteBuffer bf = ByteBuffer.wrap(buffer);

        if(!bSubMessageFlag) {
            bf.putInt(nMsgID);
        }

        Serializer.SaveMessage(bf, header);
        Serializer.SaveInt(bf, gameNo);
        Serializer.SaveMessage(bf, memberRanking);
        Serializer.SaveInt(bf, rankingList.size());

        for(int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if(obj instanceof Message2) {
                Serializer.SaveMessage(bf, (Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        // When fewer bytes were written than allocated, only the first position() bytes are copied
        // out, so the returned array holds exactly the encoding.
        if(bf.position() != buffer.length) {
            byte[] temp = new byte[bf.position()];
            System.arraycopy(buffer, 0, temp, 0, bf.position());

            buffer = temp;
        }

        return buffer;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean b) {
        bSubMessageFlag = b;
    }

}
