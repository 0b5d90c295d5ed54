/*
 * Builds and parses a request for a page of ranking entries. The wire order is identifier, header,
 * memberNo, gameNo, a nested RankingKey, offset, count. Here memberNo comes before gameNo. Both
 * nested messages are sized, saved and loaded through the Serializer message calls, so their own
 * contents decide part of the total length. GetLength, GetMaxLength, both Save methods and both
 * Load methods must list the fields in this same order. Otherwise a reader takes later fields from
 * the wrong bytes.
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

public class ReqGetGameMateRankingListByRankingKey implements Message2
{

public static final int nMsgID = 0x9bf0cfa;

public ReqGetGameMateRankingListByRankingKey()
{
    header = new ReqHeader();
    // Both nested messages are created here so Load can decode into them in place and Save never
    // handles null.
    rankingKey = new RankingKey();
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
    len += Serializer.GetLongLength(memberNo);
    len += Serializer.GetIntLength(gameNo);
    // The key's size is asked of the serializer from its current contents, so the total length
    // changes with what RankingKey holds.
    len += Serializer.GetMessageLength(rankingKey);
    len += Serializer.GetIntLength(offset);
    len += Serializer.GetIntLength(count);
    return len;
}

public int GetMaxLength()
    throws XdrException
{
    int len = 0;
    if(!bSubMessageFlag)
        len += Serializer.GetIntLength(nMsgID);
    len += Serializer.GetMessageLength(header);
    len += Serializer.GetLongLength(memberNo);
    len += Serializer.GetIntLength(gameNo);
    len += Serializer.GetMessageLength(rankingKey);
    len += Serializer.GetIntLength(offset);
    len += Serializer.GetIntLength(count);
    return len;
}

@Override
public String GetName()
{
    return "ReqGetGameMateRankingListByRankingKey";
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
    // A cursor outside the array throws at once; an empty array can never be loaded.
    if(p_cursor >= p_bData.length || p_cursor < 0)
        throw new XdrException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid value of offset");
    ByteBuffer message = ByteBuffer.wrap(p_bData);
    ((Buffer) message).position(p_cursor);
    if(!bSubMessageFlag)
    {
        int nID = message.getInt();
        // A mismatched identifier throws before the header or any field is read.
        if(nMsgID != nID)
            throw new XdrException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    memberNo = Serializer.LoadLong(message);
    gameNo = Serializer.LoadInt(message);
    // The key is decoded into the object made by the constructor, right after the two scalars.
    // Moving this step would make offset and count come from the wrong bytes.
    Serializer.LoadMessage(message, rankingKey);
    offset = Serializer.LoadInt(message);
    count = Serializer.LoadInt(message);
    // Returns the number of bytes consumed from p_cursor, letting the caller continue past this
    // message.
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
            throw new XdrException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    memberNo = Serializer.LoadLong(message);
    gameNo = Serializer.LoadInt(message);
    Serializer.LoadMessage(message, rankingKey);
    offset = Serializer.LoadInt(message);
    count = Serializer.LoadInt(message);
}

@Override
public void Save(OutputStream p_ostrm)
    throws XdrException, IOException
{
    DataOutputStream message = new DataOutputStream(p_ostrm);
    if(!bSubMessageFlag)
        message.writeInt(nMsgID);
    Serializer.SaveMessage(message, header);
    Serializer.SaveLong(message, memberNo);
    Serializer.SaveInt(message, gameNo);
    Serializer.SaveMessage(message, rankingKey);
    Serializer.SaveInt(message, offset);
    Serializer.SaveInt(message, count);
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
    Serializer.SaveLong(message, memberNo);
    Serializer.SaveInt(message, gameNo);
    Serializer.SaveMessage(message, rankingKey);
    Serializer.SaveInt(message, offset);
    Serializer.SaveInt(message, count);
    byte rbMessage[];
    // Copies out only the written bytes when they fall short of GetMaxLength; an exact fit returns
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
public long memberNo;
public int gameNo;
public RankingKey rankingKey;
/**
 * Offset and count are stored and sent exactly as set, with no range check in this class.
 */
public int offset;
public int count;
private boolean bSubMessageFlag;
}
