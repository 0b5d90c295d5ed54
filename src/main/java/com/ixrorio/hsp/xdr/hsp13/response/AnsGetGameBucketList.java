/*
 * Serializes and parses one response message consisting of a header, an int gameNo, and a counted
 * list of GameBucketInfo entries. Two paths exist: ByteBuffer over a byte array, and java.io data
 * streams. Both handle the optional message identifier first and then the fields in that fixed
 * order. The sub-message flag is shared by every method and decides whether the identifier is
 * present, so the sending and receiving objects must set it alike. Save() allocates from
 * GetMaxLength, which therefore must count each field the save methods write.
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

public class AnsGetGameBucketList implements Message2 {
    /**
     * First int of a standalone message; Load compares it and throws an XdrException on a
     * mismatch.
     */
    public static final int nMsgID = 159820714;
    public AnsHeader header;
    public int gameNo;
    /**
     * Raw Vector. Only Message2 elements can be saved or measured, and anything else throws an
     * XdrException; loading fills it with new GameBucketInfo objects.
     */
    public Vector gameBucketList;
    /**
     * Starts false, so the identifier is written and checked unless a caller sets it.
     */
    private boolean bSubMessageFlag;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "AnsGetGameBucketList";
    }
    
    public int Load(byte[] buffer, int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects a negative offset or one at or past the end, which includes every empty array. A
        // short buffer after a valid offset fails with the buffer's underflow exception.
        if(offset >= buffer.length || offset < 0)
            throw new XdrException("AnsGetGameBucketList.Load() - Invalid value of offset");
        ByteBuffer bb;
        bb = ByteBuffer.wrap(buffer);
        ((Buffer) bb).position(offset);
        if(!bSubMessageFlag)
        {
            int __id;
            __id = bb.getInt();
            if(nMsgID != __id)
                throw new XdrException("AnsGetGameBucketList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        // gameNo sits between the header and the list count, matching the order used by Save and
        // GetLength.
        gameNo = Serializer.LoadInt(bb);
        // Clearing first lets a reused object hold only the entries from this load.
        gameBucketList.clear();
        // The count read here is counted down, so zero or a negative value leaves the list empty.
        for(int gameBucketList_size = Serializer.LoadInt(bb); gameBucketList_size > 0; gameBucketList_size--)
        {
            GameBucketInfo clsGameBucketInfo = new GameBucketInfo();
            Serializer.LoadMessage(bb, clsGameBucketInfo);
            gameBucketList.addElement(clsGameBucketInfo);
        }
        // Returns how many bytes were consumed after offset; for example, offset 8 and final
        // position 40 return 32.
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
        // The element count comes before the elements so Load can size its loop.
        Serializer.SaveInt(dos, gameBucketList.size() + 0);
        for(int i = 0; i < gameBucketList.size(); i++)
        {
            Object element = gameBucketList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(dos, (Message2)element);
            else
                throw new XdrException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }
    
    /**
     * Same layout as the byte-array Load over a stream; it returns no length because the stream
     * advances itself.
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
                throw new XdrException("AnsGetGameBucketList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        gameBucketList.clear();
        for(int gameBucketList_size = Serializer.LoadInt(dis); gameBucketList_size > 0; gameBucketList_size--)
        {
            GameBucketInfo clsGameBucketInfo = new GameBucketInfo();
            Serializer.LoadMessage(dis, clsGameBucketInfo);
            gameBucketList.addElement(clsGameBucketInfo);
        }
    }
    
    public int GetLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // Header, gameNo and 4 for the element count, in save order. The loop adds each element's
        // own length, and the identifier is included only when the flag is false.
        nLength += Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + 4;
        for(int i = 0; i < gameBucketList.size(); i++)
        {
            Object element = gameBucketList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public int GetMaxLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // Identical sum to GetLength.
        nLength += Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + 4;
        for(int i = 0; i < gameBucketList.size(); i++)
        {
            Object element = gameBucketList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public byte[] Save()
        throws XdrException
    {
        int nLength;
        byte buffer[];
        ByteBuffer bb;
        // An exact-size buffer means a field writing more than its reported length throws a buffer
        // overflow exception during saving.
        nLength = GetMaxLength();
        buffer = new byte[nLength];
        bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveInt(bb, gameBucketList.size() + 0);
        for(int i = 0; i < gameBucketList.size(); i++)
        {
            Object element = gameBucketList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(bb, (Message2)element);
            else
                throw new XdrException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        // Trim the buffer to the bytes actually written
        byte result[];
        // Returns the array unchanged when it is exactly full, else a copy of the written bytes.
        // For example, a 64-byte allocation with position 60 gives 60 bytes.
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
    
    public AnsGetGameBucketList()
    {
        // Creates the header and list that both Load methods fill in place and clear.
        header = new AnsHeader();
        gameBucketList = new Vector();
        bSubMessageFlag = false;
    }
}
