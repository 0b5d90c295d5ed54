/*
 * Serializes and parses a response message that carries nothing but an AnsHeader, through either a
 * byte array or a stream. Each path writes or verifies the constant nMsgID ahead of the header,
 * and Serializer handles the header in both directions. The sub-message flag removes that ID from
 * every path at once, so the flag must match on both sides for the bytes to line up.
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

public class AnsSetGameUserData implements Message2 {

public static final int nMsgID = 230146186;

/**
 * Created in the constructor and never reassigned; Load passes this same instance to Serializer
 * rather than replacing it.
 */
public AnsHeader header;

/**
 * False by default, so a fresh instance writes and expects its ID until SetSubMessageFlag(true) is
 * called.
 */
private boolean bSubMessageFlag = false;

public AnsSetGameUserData()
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
    // Computes the same sum as GetLength; Save() takes this figure as the size of its scratch
    // buffer.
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
    return "AnsSetGameUserData";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetGameUserData.Load() - Invalid value of offset");
    }

    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    // ByteBuffer.getInt reads four big-endian bytes and moves the position past them, so the
    // header is read right after the ID.
    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetGameUserData.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    // The DataInputStream wrapper is never closed, so the caller's stream stays open; fewer than
    // four bytes left makes readInt throw EOFException.
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetGameUserData.Load() - Invalid message identifier");
    Serializer.LoadMessage(dataInputStream, header);
}
//-------------------------------------------------------------------------------------------
public void Save(OutputStream outputStream) throws XdrException, IOException
{
    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

    // DataOutputStream writes the int big-endian, the same order as ByteBuffer's default, so
    // stream and array encodings produce identical bytes.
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
    
    // If the buffer was filled exactly, it is returned as is; otherwise only the written prefix is
    // copied out.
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
