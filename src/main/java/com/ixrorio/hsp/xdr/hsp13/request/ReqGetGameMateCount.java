/*
 * Encodes and decodes a request that carries a ReqHeader, a game number and a member number. It
 * can write to or read from a byte array or a stream. Every path uses one fixed sequence: the
 * message identifier (left out when the sub-message flag is set), then the header, gameNo and
 * memberNo. GetMaxLength sizes the buffer that Save() fills, so the length methods, both Save
 * methods and both Load methods must keep that field order in step.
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

public class ReqGetGameMateCount implements Message2
{

public static final int nMsgID = 0x45338ea;

public ReqGetGameMateCount()
{
    // The header is created up front so Load fills an existing object in place and Save never
    // meets a null header.
    header = new ReqHeader();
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
    // With the sub-message flag set, the identifier adds nothing and the message starts directly
    // with the header.
    if(!bSubMessageFlag)
        len += Serializer.GetIntLength(nMsgID);
    len += Serializer.GetMessageLength(header);
    len += Serializer.GetIntLength(gameNo);
    len += Serializer.GetLongLength(memberNo);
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
    return len;
}

@Override
public String GetName()
{
    return "ReqGetGameMateCount";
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
    // Only a cursor inside the array passes this check, so an empty array always throws here.
    if(p_cursor >= p_bData.length || p_cursor < 0)
        throw new XdrException("ReqGetGameMateCount.Load() - Invalid value of offset");
    ByteBuffer message = ByteBuffer.wrap(p_bData);
    ((Buffer) message).position(p_cursor);
    if(!bSubMessageFlag)
    {
        int nID = message.getInt();
        // A wrong identifier throws before any field is touched, leaving the object unchanged.
        if(nMsgID != nID)
            throw new XdrException("ReqGetGameMateCount.Load() - Invalid message identifier");
    }
    // On the wire gameNo comes before memberNo, the reverse of the field declarations below.
    Serializer.LoadMessage(message, header);
    gameNo = Serializer.LoadInt(message);
    memberNo = Serializer.LoadLong(message);
    // Returns the bytes consumed from p_cursor, so a caller can step to whatever follows in the
    // same array.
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
            throw new XdrException("ReqGetGameMateCount.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    gameNo = Serializer.LoadInt(message);
    memberNo = Serializer.LoadLong(message);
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
    byte rbMessage[];
    // If fewer bytes were written than GetMaxLength predicted, the result is trimmed; otherwise
    // the buffer itself is returned.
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
/**
 * Read by every length, Load and Save method, so set it before calling any of them.
 */
private boolean bSubMessageFlag;
}
