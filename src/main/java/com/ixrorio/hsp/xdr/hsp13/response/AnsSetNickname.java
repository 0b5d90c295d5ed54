/*
 * Writes and reads a response message whose content is a single AnsHeader, via byte arrays or
 * streams. The bytes are nMsgID as a big-endian int, followed by the header as Serializer encodes
 * it, and Load checks the ID before reading the header. Setting the sub-message flag leaves the ID
 * out everywhere, so both ends must agree on that flag for the header to decode.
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

public class AnsSetNickname implements Message2 {

/**
 * First int of a standalone encoding; Load throws XdrException if the first int read is any other
 * value.
 */
public static final int nMsgID = 221192234;

public AnsHeader header;

private boolean bSubMessageFlag = false;

public AnsSetNickname()
{
	header  = new AnsHeader();
}

//-------------------------------------------------------------------------------------------
public int GetID()
{
    return nMsgID;
}
public int GetLength() throws XdrException
{
    // Adds the ID's length only without the flag, then the header's length for the values it holds
    // right now.
    int nLength = 0;
    if (!bSubMessageFlag)
    {
        nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    return nLength;
}
 public int GetMaxLength() throws XdrException
{
    int nLength = 0;
    if (!bSubMessageFlag)
    {
        nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    return nLength;
}
//-------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------
public String GetName()
{
    return "AnsSetNickname";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    // A negative offset or one at or beyond the end of pBuffer throws XdrException instead of
    // reading.
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetNickname.Load() - Invalid value of offset");
    }
    
    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    // The ID is read only when the flag is clear; short-circuiting skips getInt for a sub-message,
    // so the header starts at the offset.
    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetNickname.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    // Returns how far the position advanced, for example 20 when reading goes from 100 to 120.
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    // EOFException comes from readInt if the stream ends before four bytes; the wrapper stays
    // unclosed, leaving the stream open.
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetNickname.Load() - Invalid message identifier");
    Serializer.LoadMessage(dataInputStream, header);
}
//-------------------------------------------------------------------------------------------
public void Save(OutputStream outputStream) throws XdrException, IOException
{
    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

    if (!bSubMessageFlag) dataOutputStream.writeInt(nMsgID);
    Serializer.SaveMessage(dataOutputStream, header);
}
//-------------------------------------------------------------------------------------------
public byte[] Save() throws XdrException
{
    byte[]		pBuffer = new byte[GetMaxLength()];
    ByteBuffer	buffer  = ByteBuffer.wrap(pBuffer);
    
    byte[]		pReturn = null;

    if (!bSubMessageFlag) buffer.putInt(nMsgID);
    Serializer.SaveMessage(buffer, header);
    
    // Returns a trimmed copy when the header wrote fewer bytes than GetMaxLength allowed, for
    // example 30 of 32.
    if (buffer.position() != pBuffer.length)
    {
        pReturn = new byte[buffer.position()];

        System.arraycopy(pBuffer, 0, pReturn, 0, buffer.position());
    }
    else
    {
        pReturn = pBuffer;
    }
    return pReturn;
}
//-------------------------------------------------------------------------------------------
public void SetSubMessageFlag(boolean bSubMessage)
{
	bSubMessageFlag = bSubMessage;
}
//-------------------------------------------------------------------------------------------

}
