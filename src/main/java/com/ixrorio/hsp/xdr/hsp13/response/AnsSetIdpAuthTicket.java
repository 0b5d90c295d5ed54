/*
 * Reads and writes a response whose whole body is an AnsHeader, using byte arrays or Java streams.
 * The same layout holds on every path: nMsgID as an int, then the header as Serializer lays it
 * out. Marking the message as a sub-message drops the ID from the layout, so a reader must carry
 * the same flag as the writer, or the header would be parsed from the wrong bytes.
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

public class AnsSetIdpAuthTicket implements Message2 {

/**
 * Constant ID that Save writes first and Load compares against; it is skipped whenever the
 * sub-message flag is set.
 */
public static final int nMsgID = 111758042;

public AnsHeader header;

private boolean bSubMessageFlag = false;

public AnsSetIdpAuthTicket()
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
    // Sums the ID's length and the header's length for the header's present contents, leaving the
    // ID out when the flag is set.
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
    return "AnsSetIdpAuthTicket";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    // An offset of pBuffer.length or more, or below 0, fails here with XdrException, so an empty
    // array always fails.
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetIdpAuthTicket.Load() - Invalid value of offset");
    }
    
    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    // With the flag clear, the first four bytes at the offset must equal nMsgID; with it set, the
    // header starts right at the offset.
    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetIdpAuthTicket.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    // Gives the number of bytes read; for example, a start at 0 and an end at 24 returns 24.
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    // Reads through an unclosed DataInputStream, which leaves the caller's stream open; too few
    // bytes for the ID makes readInt throw EOFException.
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetIdpAuthTicket.Load() - Invalid message identifier");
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
    
    // Returns a copy when fewer bytes were written than allocated: 36 allocated and 28 written
    // gives a 28-byte array.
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
