/*
 * Builds and parses a ranking-page request like ReqGetGameMateRankingListByRankingKey, with one
 * extra boolean, past, placed between the RankingKey and offset. The full wire order is
 * identifier, header, memberNo, gameNo, rankingKey, past, offset, count. The nested header and key
 * are handled by the Serializer message calls, so their contents affect the length. The two
 * classes carry different identifiers, and the identifier check is what tells their layouts apart.
 * When the sub-message flag suppresses that check, nothing in the bytes shows which layout was
 * written.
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

public class ReqGetGameMateRankingListByRankingKey2 implements Message2
{

public static final int nMsgID = 0x373cbba;

public ReqGetGameMateRankingListByRankingKey2()
{
    header = new ReqHeader();
    // Created eagerly so Load decodes into it in place and Save never sees null.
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
    len += Serializer.GetMessageLength(rankingKey);
    // The size of past comes from the serializer's boolean encoding, not from a constant in this
    // class.
    len += Serializer.GetBooleanLength(past);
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
    len += Serializer.GetBooleanLength(past);
    len += Serializer.GetIntLength(offset);
    len += Serializer.GetIntLength(count);
    return len;
}

@Override
public String GetName()
{
    return "ReqGetGameMateRankingListByRankingKey2";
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
    // Only cursors from zero up to one below the array length are accepted; an empty array always
    // throws.
    if(p_cursor >= p_bData.length || p_cursor < 0)
        throw new XdrException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid value of offset");
    ByteBuffer message = ByteBuffer.wrap(p_bData);
    ((Buffer) message).position(p_cursor);
    if(!bSubMessageFlag)
    {
        int nID = message.getInt();
        // The identifier must match this class's constant; otherwise decoding stops before any
        // field changes.
        if(nMsgID != nID)
            throw new XdrException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    memberNo = Serializer.LoadLong(message);
    gameNo = Serializer.LoadInt(message);
    Serializer.LoadMessage(message, rankingKey);
    // past is read after the key and before offset. Its position must match Save, or offset and
    // count come from the wrong bytes.
    past = Serializer.LoadBoolean(message);
    offset = Serializer.LoadInt(message);
    count = Serializer.LoadInt(message);
    // Returns how many bytes this message took, counted from p_cursor.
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
            throw new XdrException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    memberNo = Serializer.LoadLong(message);
    gameNo = Serializer.LoadInt(message);
    Serializer.LoadMessage(message, rankingKey);
    past = Serializer.LoadBoolean(message);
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
    // Written in the same slot it is read from in both Load methods.
    Serializer.SaveBoolean(message, past);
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
    Serializer.SaveBoolean(message, past);
    Serializer.SaveInt(message, offset);
    Serializer.SaveInt(message, count);
    byte rbMessage[];
    // Trims the buffer to the bytes actually written if that is fewer than GetMaxLength; otherwise
    // the buffer is returned uncopied.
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
    // Set this before encoding or decoding; it decides whether the identifier is written and
    // expected.
    bSubMessageFlag = bSubMsgFlag;
}

public ReqHeader header;
public long memberNo;
public int gameNo;
public RankingKey rankingKey;
public boolean past;
public int offset;
public int count;
private boolean bSubMessageFlag;
}
