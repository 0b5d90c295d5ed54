/*
 * Encodes and decodes a request made of a ReqHeader, gameNo, memberNo, a variable-length list of
 * member numbers and a setProfile flag. The list goes out as an int count followed by one long per
 * element. Its share of the length therefore grows with the list. Element types are checked when
 * sizing and saving, and anything that is not a Long throws XdrException. Load clears the same
 * Vector and refills it with Long objects. That keeps a decoded message ready to save again. The
 * wire order is identifier, header, gameNo, memberNo, count, elements, setProfile.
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

public class ReqGetGameMateRelationsByMemberNoList implements Message2
{

public static final int nMsgID = 0x717f74a;

public ReqGetGameMateRelationsByMemberNoList()
{
    header = new ReqHeader();
    // A raw Vector accepts any object. Only Long elements get past the length and Save methods.
    memberNoList = new Vector();
    bSubMessageFlag = false;
}

@Override
public int GetID()
{
    return nMsgID;
}

@Override
public int GetLength()
    throws XdrException
{
    int len = 0;
    if(!bSubMessageFlag)
        len += Serializer.GetIntLength(nMsgID);
    len += Serializer.GetMessageLength(header);
    len += Serializer.GetIntLength(gameNo);
    len += Serializer.GetLongLength(memberNo);
    int len_memberNoList = 0;
    // Sums the encoded size of each element. For example, with three Longs this is three
    // GetLongLength results, and the 4-byte count prefix is added below.
    for(int i = 0; i < memberNoList.size(); i++)
    {
        Object element = memberNoList.elementAt(i);
        // A null element, or a value of another type such as Integer, fails this test and makes
        // the whole length computation throw.
        if(element instanceof Long)
            len_memberNoList += Serializer.GetLongLength(((Long)element).longValue());
        else
            throw new XdrException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
    }

    // 4 bytes for the element count prefix
    len += 4;
    len += len_memberNoList;
    len += Serializer.GetBooleanLength(setProfile);
    return len;
}

public int GetMaxLength()
    throws XdrException
{
    int len = 0;
    if(!bSubMessageFlag)
        len += Serializer.GetIntLength(nMsgID);
    len += Serializer.GetMessageLength(header);
    len += Serializer.GetIntLength(gameNo);
    len += Serializer.GetLongLength(memberNo);
    int len_memberNoList = 0;
    for(int i = 0; i < memberNoList.size(); i++)
    {
        Object element = memberNoList.elementAt(i);
        if(element instanceof Long)
            len_memberNoList += Serializer.GetLongLength(((Long)element).longValue());
        else
            throw new XdrException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
    }

    // Adds the same count prefix as GetLength; the element bytes are added separately below.
    len += 4;
    len += len_memberNoList;
    len += Serializer.GetBooleanLength(setProfile);
    return len;
}

@Override
public String GetName()
{
    return "ReqGetGameMateRelationsByMemberNoList";
}

@Override
public boolean GetSubMessageFlag()
{
    return bSubMessageFlag;
}

@Override
public int Load(byte p_bData[], int p_cursor)
    throws XdrException, UnsupportedEncodingException
{
    if(p_cursor >= p_bData.length || p_cursor < 0)
        throw new XdrException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid value of offset");
    ByteBuffer message = ByteBuffer.wrap(p_bData);
    ((Buffer) message).position(p_cursor);
    if(!bSubMessageFlag)
    {
        int nID = message.getInt();
        if(nMsgID != nID)
            throw new XdrException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    gameNo = Serializer.LoadInt(message);
    memberNo = Serializer.LoadLong(message);
    // Clearing first means a second Load on the same object replaces the list instead of appending
    // to it.
    memberNoList.clear();
    // The count is read from the data. With zero or a negative value the loop never runs and the
    // list stays empty.
    int count_memberNoList = Serializer.LoadInt(message);
    for(int i = 0; i < count_memberNoList; i++)
    {
        // Each value is boxed as a Long, so the list passes the type checks in GetLength and Save.
        Long element = new Long(Serializer.LoadLong(message));
        memberNoList.addElement(element);
    }

    // setProfile follows the list, so where it sits depends on the count just read.
    setProfile = Serializer.LoadBoolean(message);
    return message.position() - p_cursor;
}

@Override
public void Load(InputStream p_istrm)
    throws XdrException, IOException
{
    DataInputStream message = new DataInputStream(p_istrm);
    if(!bSubMessageFlag)
    {
        int nID = message.readInt();
        if(nMsgID != nID)
            throw new XdrException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    gameNo = Serializer.LoadInt(message);
    memberNo = Serializer.LoadLong(message);
    memberNoList.clear();
    int count_memberNoList = Serializer.LoadInt(message);
    for(int i = 0; i < count_memberNoList; i++)
    {
        Long element = new Long(Serializer.LoadLong(message));
        memberNoList.addElement(element);
    }

    setProfile = Serializer.LoadBoolean(message);
}

@Override
public void Save(OutputStream p_ostrm)
    throws XdrException, IOException
{
    DataOutputStream message = new DataOutputStream(p_ostrm);
    if(!bSubMessageFlag)
        message.writeInt(nMsgID);
    Serializer.SaveMessage(message, header);
    Serializer.SaveInt(message, gameNo);
    Serializer.SaveLong(message, memberNo);
    // The size is written ahead of the elements so a reader knows how many longs come before
    // setProfile.
    Serializer.SaveInt(message, memberNoList.size());
    for(int i = 0; i < memberNoList.size(); i++)
    {
        Object element = memberNoList.elementAt(i);
        // A bad element throws after the header, the scalars and the count have already been
        // written, leaving a partial message on p_ostrm.
        if(element instanceof Long)
            Serializer.SaveLong(message, ((Long)element).longValue());
        else
            throw new XdrException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
    }

    Serializer.SaveBoolean(message, setProfile);
}

@Override
public byte[] Save()
    throws XdrException
{
    int nMaxLen = GetMaxLength();
    byte bMessage[] = new byte[nMaxLen];
    ByteBuffer message = ByteBuffer.wrap(bMessage);
    if(!bSubMessageFlag)
        message.putInt(nMsgID);
    Serializer.SaveMessage(message, header);
    Serializer.SaveInt(message, gameNo);
    Serializer.SaveLong(message, memberNo);
    Serializer.SaveInt(message, memberNoList.size());
    for(int i = 0; i < memberNoList.size(); i++)
    {
        Object element = memberNoList.elementAt(i);
        // GetMaxLength has already walked this list and thrown on any non-Long element. This
        // branch matters only if the list changes between the two walks.
        if(element instanceof Long)
            Serializer.SaveLong(message, ((Long)element).longValue());
        else
            throw new XdrException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
    }

    Serializer.SaveBoolean(message, setProfile);
    byte rbMessage[];
    // Returns a trimmed copy when fewer bytes were written than GetMaxLength predicted; otherwise
    // the buffer itself.
    if(message.position() != bMessage.length)
    {
        rbMessage = new byte[message.position()];
        System.arraycopy(bMessage, 0, rbMessage, 0, message.position());
    } else
    {
        rbMessage = bMessage;
    }
    return rbMessage;
}

@Override
public void SetSubMessageFlag(boolean bSubMsgFlag)
{
    bSubMessageFlag = bSubMsgFlag;
}

public ReqHeader header;
public int gameNo;
public long memberNo;
/**
 * Must hold only Long values for the length and Save methods to succeed; Load always fills it with
 * Longs.
 */
public Vector memberNoList;
public boolean setProfile;
private boolean bSubMessageFlag;
}
