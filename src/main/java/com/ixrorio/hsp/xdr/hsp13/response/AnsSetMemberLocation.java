/*
 * Turns a response consisting of one AnsHeader into bytes and back, either at an offset in a byte
 * array or on a stream. Save always puts nMsgID before the header unless the sub-message flag is
 * set, and Load checks that ID under the same rule before Serializer reads the header. The array
 * form of Save sizes its buffer from GetMaxLength and trims the result to what was written.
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

public class AnsSetMemberLocation implements Message2 {

/**
 * Compared against the first int read on load; any other value throws XdrException before the
 * header is touched.
 */
public static final int nMsgID = 144928810;

public AnsHeader header;

/**
 * Defaults to false; when true, the ID is skipped in length, read and write alike.
 */
private boolean bSubMessageFlag = false;

public AnsSetMemberLocation()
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
    // For a standalone message, the ID's length plus Serializer's measure of the header; for a
    // sub-message, the header alone.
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
    return "AnsSetMemberLocation";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    // Both bounds are checked before any read; offsets outside 0 to pBuffer.length minus 1 throw
    // XdrException.
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetMemberLocation.Load() - Invalid value of offset");
    }
    
    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    // The ID check consumes four bytes only when the flag is clear; short-circuit evaluation skips
    // getInt entirely for a sub-message.
    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetMemberLocation.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    // Bytes consumed from the offset, for example 12 when reading starts at 4 and stops at 16.
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetMemberLocation.Load() - Invalid message identifier");
    Serializer.LoadMessage(dataInputStream, header);
}
//-------------------------------------------------------------------------------------------
public void Save(OutputStream outputStream) throws XdrException, IOException
{
    // The DataOutputStream adds no buffering of its own, and the target stream is neither flushed
    // nor closed here.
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
    
    // A shorter write is copied into an exact-size array, so 50 allocated and 44 written returns
    // 44 bytes.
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
