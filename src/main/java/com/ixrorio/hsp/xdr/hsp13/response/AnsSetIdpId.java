/*
 * Packs a response carrying only an AnsHeader into bytes and unpacks it again, through an array
 * with an offset or through streams. Both directions handle nMsgID first and the header second,
 * with Serializer doing the header work. The sub-message flag turns the ID off in every method
 * together, so the encoding side and the decoding side must share that setting.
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

public class AnsSetIdpId implements Message2 {

public static final int nMsgID = 156589386;

/**
 * Filled in place by Load and read by Save and the length methods; created once in the
 * constructor.
 */
public AnsHeader header;

private boolean bSubMessageFlag = false;

public AnsSetIdpId()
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
    // The ID is counted only for standalone messages; the header part comes from Serializer and
    // follows its current field values.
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
    return "AnsSetIdpId";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    // Rejects a negative offset or one not inside pBuffer; an offset equal to the length throws
    // rather than reading nothing.
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetIdpId.Load() - Invalid value of offset");
    }
    
    // Wraps without copying and moves the position to the offset; the Buffer cast keeps the call
    // bound to Buffer.position(int) across runtimes.
    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetIdpId.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    // Reports the consumed length, so offset 8 with a final position of 40 returns 32.
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetIdpId.Load() - Invalid message identifier");
    Serializer.LoadMessage(dataInputStream, header);
}
//-------------------------------------------------------------------------------------------
public void Save(OutputStream outputStream) throws XdrException, IOException
{
    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

    // Writes the ID big-endian, matching the ByteBuffer order in the array Save, so both forms
    // produce the same bytes.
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
    
    // Hands back the scratch array when it was filled exactly; otherwise it copies just the bytes
    // that were written.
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
	// Takes effect on the next length, Load or Save call; nothing in the encoded data records it.
	bSubMessageFlag = bSubMessage;
}
//-------------------------------------------------------------------------------------------

}
