/*
 * Encodes and decodes a request whose only payload is a ReqHeader, optionally preceded by the
 * message identifier. The identifier is written and checked only while the sub-message flag is
 * false. Apart from that, the byte-array and stream paths hand the header straight to the
 * serializer. GetMaxLength must agree with what Save() writes, because it sizes the output buffer.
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

public class ReqGetGameMateLimitCount implements Message2
{

public static final int nMsgID = 0x4dcbbea;

public ReqGetGameMateLimitCount()
{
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
    // Without the identifier the whole message is the header alone, so this class adds no bytes of
    // its own.
    if(!bSubMessageFlag)
        len += Serializer.GetIntLength(nMsgID);
    len += Serializer.GetMessageLength(header);
    return len;
}

public int GetMaxLength()
    throws XdrException
{
    int len = 0;
    if(!bSubMessageFlag)
        len += Serializer.GetIntLength(nMsgID);
    len += Serializer.GetMessageLength(header);
    return len;
}

@Override
public String GetName()
{
    return "ReqGetGameMateLimitCount";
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
    // Rejects a negative cursor or one at or past the end; an empty array therefore always fails.
    if(p_cursor >= p_bData.length || p_cursor < 0)
        throw new XdrException("ReqGetGameMateLimitCount.Load() - Invalid value of offset");
    ByteBuffer message = ByteBuffer.wrap(p_bData);
    ((Buffer) message).position(p_cursor);
    if(!bSubMessageFlag)
    {
        int nID = message.getInt();
        // The identifier is checked before the header is read, so a mismatch leaves the header as
        // it was.
        if(nMsgID != nID)
            throw new XdrException("ReqGetGameMateLimitCount.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
    // The count of bytes read is measured from p_cursor, not from the start of the array.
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
            throw new XdrException("ReqGetGameMateLimitCount.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(message, header);
}

@Override
public void Save(OutputStream p_ostrm)
    throws XdrException, IOException
{
    DataOutputStream message = new DataOutputStream(p_ostrm);
    if(!bSubMessageFlag)
        message.writeInt(nMsgID);
    Serializer.SaveMessage(message, header);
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
    byte rbMessage[];
    // Trims the array when the header wrote fewer bytes than GetMaxLength reported; when the two
    // match, no copy is made.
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
/**
 * Defaults to false in the constructor; change it only before encoding or decoding, so both sides
 * agree on whether the identifier is present.
 */
private boolean bSubMessageFlag;
}
