/*
 * Encodes and decodes one response message made of a header followed by a counted list of Profile
 * entries. It works either through a byte array with ByteBuffer or through java.io streams. Every
 * save and load path handles the fields in the same order: the optional message identifier, the
 * header, the element count, then each element. The sub-message flag is shared state that decides
 * whether the identifier is written and expected, so writer and reader must set it the same way.
 * Save() sizes its buffer with GetMaxLength, so the length methods must add up exactly the fields
 * the save methods write.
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

public class AnsGetFollowerList implements Message2 {
    /**
     * Written as the first int of a standalone message and compared on load; a mismatch aborts
     * loading with an XdrException.
     */
    public static final int nMsgID = 14443370;
    public AnsHeader header;
    /**
     * Raw Vector, so any object can be added. The save and length methods accept only Message2
     * elements and throw an XdrException on anything else, while loading fills it only with new
     * Profile objects.
     */
    public Vector profileList;
    /**
     * False from the constructor; when true the identifier is neither written nor read.
     */
    private boolean bSubMessageFlag;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "AnsGetFollowerList";
    }
    
    public int Load(byte[] buffer, int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects offsets outside the array before any read, so an empty array fails here. A valid
        // offset with too few remaining bytes instead fails inside getInt with the buffer's own
        // underflow exception.
        if(offset >= buffer.length || offset < 0)
            throw new XdrException("AnsGetFollowerList.Load() - Invalid value of offset");
        ByteBuffer bb;
        bb = ByteBuffer.wrap(buffer);
        ((Buffer) bb).position(offset);
        if(!bSubMessageFlag)
        {
            int __id;
            __id = bb.getInt();
            if(nMsgID != __id)
                throw new XdrException("AnsGetFollowerList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        // Clearing first means loading into a reused object replaces the old profiles rather than
        // appending to them.
        profileList.clear();
        // The count is read once and counted down to zero; a count of zero or below leaves the
        // list empty.
        for(int profileList_size = Serializer.LoadInt(bb); profileList_size > 0; profileList_size--)
        {
            Profile clsProfile = new Profile();
            Serializer.LoadMessage(bb, clsProfile);
            profileList.addElement(clsProfile);
        }
        // Returns the bytes consumed, so a caller can step past this message in a larger buffer;
        // for example, reading from offset 10 and ending at position 58 returns 48.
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
        // The count precedes the elements so Load knows how many Profile entries to read back.
        Serializer.SaveInt(dos, profileList.size() + 0);
        for(int i = 0; i < profileList.size(); i++)
        {
            Object element = profileList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(dos, (Message2)element);
            else
                throw new XdrException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }
    
    /**
     * Reads the same layout as the byte-array Load but returns nothing, since the stream tracks
     * its own position.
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
                throw new XdrException("AnsGetFollowerList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        profileList.clear();
        for(int profileList_size = Serializer.LoadInt(dis); profileList_size > 0; profileList_size--)
        {
            Profile clsProfile = new Profile();
            Serializer.LoadMessage(dis, clsProfile);
            profileList.addElement(clsProfile);
        }
    }
    
    public int GetLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // The added 4 covers the element count that Save writes ahead of the elements. The
        // identifier's size is counted only for a standalone message.
        nLength += Serializer.GetMessageLength(header) + 4;
        for(int i = 0; i < profileList.size(); i++)
        {
            Object element = profileList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public int GetMaxLength()
        throws XdrException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // Computes the same sum as GetLength, element by element.
        nLength += Serializer.GetMessageLength(header) + 4;
        for(int i = 0; i < profileList.size(); i++)
        {
            Object element = profileList.elementAt(i);
            if(element instanceof Message2)
                nLength += Serializer.GetMessageLength((Message2)element);
            else
                throw new XdrException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        return nLength;
    }
    
    public byte[] Save()
        throws XdrException
    {
        int nLength;
        byte buffer[];
        ByteBuffer bb;
        // The array is sized from the computed length, so a serializer writing more than its
        // reported length would make the ByteBuffer throw an overflow exception.
        nLength = GetMaxLength();
        buffer = new byte[nLength];
        bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, profileList.size() + 0);
        for(int i = 0; i < profileList.size(); i++)
        {
            Object element = profileList.elementAt(i);
            if(element instanceof Message2)
                Serializer.SaveMessage(bb, (Message2)element);
            else
                throw new XdrException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    
        // Trim the buffer to the bytes actually written
        byte result[];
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
    
    public AnsGetFollowerList()
    {
        // Creates the header and list up front, since both Load methods fill the existing header
        // in place and clear the existing list.
        header = new AnsHeader();
        profileList = new Vector();
        bSubMessageFlag = false;
    }
}
