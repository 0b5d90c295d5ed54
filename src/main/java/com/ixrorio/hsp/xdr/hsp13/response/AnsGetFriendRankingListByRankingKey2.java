/*
 * Converts one response message to and from bytes. The message holds a header, an int gameNo, a
 * single RankingItem in memberRanking, and a counted list of RankingItem entries. The byte-array
 * path uses ByteBuffer and the stream path uses DataInputStream and DataOutputStream; both process
 * the optional identifier first and then the fields in that fixed order. The sub-message flag is
 * the only state besides the fields, and it must match between saving and loading or the
 * identifier check misreads the data. Save() trusts GetMaxLength for its buffer size, so lengths
 * and writes have to agree.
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

public class AnsGetFriendRankingListByRankingKey2 implements Message2 {
    /**
     * Expected as the first int when the sub-message flag is false; any other value makes Load
     * throw an XdrException.
     */
    public static final int nMsgID = 103896458;
    public AnsHeader header;
    public int gameNo;
    /**
     * Filled in place by Load, so the constructor's instance must exist before loading.
     */
    public RankingItem memberRanking;
    /**
     * Untyped Vector. Save and the length methods throw an XdrException for any element that is
     * not a Message2, and both Load methods add new RankingItem objects only.
     */
    public Vector rankingList;
    /**
     * When true, the message carries no identifier on either side; it starts false.
     */
    private boolean bSubMessageFlag;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "AnsGetFriendRankingListByRankingKey2";
    }
    
    public int Load(byte[] buffer, int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Bounds check on the starting offset only. Running out of bytes later raises the buffer's
        // own underflow exception instead of an XdrException.
        if(offset >= buffer.length || offset < 0)
            throw new XdrException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid value of offset");
        ByteBuffer bb;
        bb = ByteBuffer.wrap(buffer);
        ((Buffer) bb).position(offset);
        if(!bSubMessageFlag)
        {
            int __id;
            __id = bb.getInt();
            if(nMsgID != __id)
                throw new XdrException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        // Field order here must match Save and GetLength exactly: header, gameNo, memberRanking,
        // count, elements.
        gameNo = Serializer.LoadInt(bb);
        Serializer.LoadMessage(bb, memberRanking);
        // Prevents a second load into the same object from keeping the previous entries.
        rankingList.clear();
        // The loop counts down from the count read; zero or a negative count yields no entries.
        for(int rankingList_size = Serializer.LoadInt(bb); rankingList_size > 0; rankingList_size--)
        {
            RankingItem clsRankingItem = new RankingItem();
            Serializer.LoadMessage(bb, clsRankingItem);
            rankingList.addElement(clsRankingItem);
        }
        // Bytes consumed since offset. For example, starting at 0 with the buffer ending at
        // position 84 returns 84, which a caller can add to step to the next message.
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
        // The count is written before the elements so either Load knows how many entries to read.
        Serializer.SaveInt(dos, rankingList.size() + 0);
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(dos, (Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }
    
    /**
     * Mirrors the byte-array Load over a stream; the stream keeps its own position, so no length
     * is returned.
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
                throw new XdrException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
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
        // Each term matches one write in Save: header, gameNo, memberRanking, then 4 for the
        // element count. Element lengths are added in the loop.
        nLength += Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(memberRanking) + 4;
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public int GetMaxLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // Same computation as GetLength, giving the size Save allocates.
        nLength += Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(memberRanking) + 4;
        for(int i = 0; i < rankingList.size(); i++)
        {
            Object element = rankingList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public byte[] Save()
        throws XdrException
    {
        int nLength;
        byte buffer[];
        ByteBuffer bb;
        // Because the buffer is exactly this size, a mismatch between reported and written lengths
        // surfaces as a buffer overflow exception while saving.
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
                throw new XdrException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        // Trim the buffer to the bytes actually written
        byte result[];
        // A full buffer is returned directly; otherwise a copy of the written prefix is returned.
        // For example, an 80-byte allocation with position 76 gives a 76-byte result.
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
     * Prepares the header, memberRanking and list that loading fills and clears in place; the
     * identifier is included by default.
     */
    public AnsGetFriendRankingListByRankingKey2()
    {
        header = new AnsHeader();
        memberRanking = new RankingItem();
        rankingList = new Vector();
        bSubMessageFlag = false;
    }
}
