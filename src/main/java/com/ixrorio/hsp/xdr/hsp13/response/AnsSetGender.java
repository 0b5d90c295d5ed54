/*
 * Converts a response made of a single AnsHeader to bytes and back, either through a byte array
 * with an offset or through streams. Encoding puts nMsgID in front of the header unless the
 * message is marked as a sub-message; decoding reads and checks that ID under the same rule before
 * Serializer fills the header. Length queries feed the array form of Save, which sizes its buffer
 * from them.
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

public class AnsSetGender implements Message2 {

/**
 * Leading int of every standalone encoding; Load throws XdrException when the first int read
 * differs from it.
 */
public static final int nMsgID = 124621098;

public AnsHeader header;

private boolean bSubMessageFlag = false;

public AnsSetGender()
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
    // Without the sub-message flag, the length is the ID's size plus the header's size as
    // Serializer measures it; with the flag, only the header counts.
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
    return "AnsSetGender";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    // Guards the offset before wrapping; a negative offset, or one at or past the end of pBuffer,
    // throws XdrException.
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetGender.Load() - Invalid value of offset");
    }
    
    // The ByteBuffer views pBuffer directly, starting at the given offset, and reads in big-endian
    // order by default.
    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetGender.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    // The position difference is the length of the message just read, letting a caller step to the
    // next message at nOffset plus this value.
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetGender.Load() - Invalid message identifier");
    Serializer.LoadMessage(dataInputStream, header);
}
//-------------------------------------------------------------------------------------------
public void Save(OutputStream outputStream) throws XdrException, IOException
{
    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

    // The ID goes out only for a standalone message; the wrapper adds no buffering, but flushing
    // the target stream is left to the caller.
    if (!bSubMessageFlag) dataOutputStream.writeInt(nMsgID);
    Serializer.SaveMessage(dataOutputStream, header);
}
//-------------------------------------------------------------------------------------------
public byte[] Save() throws XdrException
{
    // Sized from GetMaxLength, so the header must not write more bytes than Serializer reported
    // for it.
    byte[]		pBuffer = new byte[GetMaxLength()];
    ByteBuffer	buffer  = ByteBuffer.wrap(pBuffer);
    
    byte[]		pReturn = null;

    if (!bSubMessageFlag) buffer.putInt(nMsgID);
    Serializer.SaveMessage(buffer, header);
    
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
	// Affects GetLength, Load and Save from their next call onward; the flag itself is never
	// written into the bytes.
	bSubMessageFlag = bSubMessage;
}
//-------------------------------------------------------------------------------------------

}
