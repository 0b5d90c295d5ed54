/*
 * Encodes and decodes one response message holding a header, an int gameNo, a single RankingItem
 * for memberRanking, and a counted list of further RankingItem entries. Both a ByteBuffer path
 * over a byte array and a java.io stream path read and write these fields in that exact order,
 * after an optional leading message identifier. The sub-message flag, shared by all paths, decides
 * whether that identifier is present, so both ends must agree on it. Save() allocates from
 * GetMaxLength, so the length sums must match what the save methods emit field for field.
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

public class AnsGetFriendRankingListByRankingKey implements Message2 {
    /**
     * Leading int of a standalone message; Load throws an XdrException when the value read
     * differs.
     */
    public static final int nMsgID = 234794202;
    public AnsHeader header;
    public int gameNo;
    /**
     * Loaded into the instance made by the constructor rather than replaced. It is written between
     * gameNo and the list.
     */
    public RankingItem memberRanking;
    /**
     * Raw Vector. Saving and length calculation reject any element that is not a Message2 with an
     * XdrException, while loading adds only freshly created RankingItem objects.
     */
    public Vector rankingList;
    /**
     * Controls whether the identifier is skipped on save and load; the constructor sets it false.
     */
    private boolean bSubMessageFlag;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "AnsGetFriendRankingListByRankingKey";
    }
    
    public int Load(byte[] buffer, int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Offsets below zero or at or past the array end are rejected before reading. A short
        // buffer past a valid offset fails later with the buffer's own underflow exception.
        if(offset >= buffer.length || offset < 0)
            throw new XdrException("AnsGetFriendRankingListByRankingKey.Load() - Invalid value of offset");
        ByteBuffer bb;
        bb = ByteBuffer.wrap(buffer);
        ((Buffer) bb).position(offset);
        if(!bSubMessageFlag)
        {
            int __id;
            __id = bb.getInt();
            if(nMsgID != __id)
                throw new XdrException("AnsGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        // gameNo and then memberRanking must be read in the same order Save writes them; swapping
        // them in one method alone misaligns every later field.
        gameNo = Serializer.LoadInt(bb);
        Serializer.LoadMessage(bb, memberRanking);
        // Clearing makes a reload replace earlier entries instead of appending to them.
        rankingList.clear();
        // A count of zero or below skips the loop and leaves the list empty.
        for(int rankingList_size = Serializer.LoadInt(bb); rankingList_size > 0; rankingList_size--)
        {
            RankingItem clsRankingItem = new RankingItem();
            Serializer.LoadMessage(bb, clsRankingItem);
            rankingList.addElement(clsRankingItem);
        }
        // Returns the byte count consumed from offset; for example, a message starting at offset 4
        // and ending at position 124 yields 120.
        return bb.position() - offset;
    }
    
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    
    public void Save(OutputStream outputstream)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(outputstream);
        if(!bSubMessageFlag)
            dos.writeInt(nMsgID);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveMessage(dos, memberRanking);
        // Written before the elements so a reader knows how many RankingItem entries follow.
        Serializer.SaveInt(dos, rankingList.size() + 0);
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(dos, (Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }
    
    /**
     * Same field order as the byte-array Load. It returns no length, since the stream keeps its
     * own position.
     */
    public void Load(InputStream inputstream)
        throws XdrException, IOException
    {
        DataInputStream dis;
        dis = new DataInputStream(inputstream);
        if(!bSubMessageFlag)
        {
            int __id;
            __id = dis.readInt();
            if(nMsgID != __id)
                throw new XdrException("AnsGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        Serializer.LoadMessage(dis, memberRanking);
        rankingList.clear();
        for(int rankingList_size = Serializer.LoadInt(dis); rankingList_size > 0; rankingList_size--)
        {
            RankingItem clsRankingItem = new RankingItem();
            Serializer.LoadMessage(dis, clsRankingItem);
            rankingList.addElement(clsRankingItem);
        }
    }
    
    public int GetLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // Terms follow the save order: header, gameNo, memberRanking, and 4 for the element count,
        // with each element's length added in the loop. The identifier counts only when the flag
        // is false.
        nLength += Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(memberRanking) + 4;
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public int GetMaxLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // Produces the same total as GetLength.
        nLength += Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(memberRanking) + 4;
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public byte[] Save()
        throws XdrException
    {
        int nLength;
        byte buffer[];
        ByteBuffer bb;
        // The buffer is exactly the computed size, so any field writing more than its reported
        // length throws a buffer overflow exception during saving.
        nLength = GetMaxLength();
        buffer = new byte[nLength];
        bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveMessage(bb, memberRanking);
        Serializer.SaveInt(bb, rankingList.size() + 0);
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(bb, (Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        // Trim the buffer to the bytes actually written
        byte result[];
        // When the written bytes fill the array it is returned as is; otherwise only the written
        // prefix is copied. For example, a 100-byte array with position 96 yields a new 96-byte
        // array.
        if(bb.position() != buffer.length)
        {
            result = new byte[bb.position()];
            System.arraycopy(buffer, 0, result, 0, bb.position());
        } else
        {
            result = buffer;
        }
        return result;
    }
    
    /**
     * Builds the header, memberRanking and list so both Load methods have objects to fill in
     * place.
     */
    public AnsGetFriendRankingListByRankingKey()
    {
        header = new AnsHeader();
        memberRanking = new RankingItem();
        rankingList = new Vector();
        bSubMessageFlag = false;
    }
}
