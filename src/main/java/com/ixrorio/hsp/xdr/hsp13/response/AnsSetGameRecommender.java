/*
 * Encodes and decodes a response whose only payload is an AnsHeader, to and from byte arrays or
 * streams. Every encoding writes nMsgID and then the header through Serializer, and every decoding
 * reads and checks that ID before the header. SetSubMessageFlag drops the ID from the lengths, the
 * writes and the reads alike, so sender and receiver must use the same setting.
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

public class AnsSetGameRecommender implements Message2 {

/**
 * Written as the first int of a standalone message and compared on load; a mismatch makes Load
 * throw XdrException.
 */
public static final int nMsgID = 84182154;

public AnsHeader header;

private boolean bSubMessageFlag = false;

public AnsSetGameRecommender()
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
    // Counts the ID only when the message stands alone, then adds whatever Serializer reports for
    // the header's current contents.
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
    return "AnsSetGameRecommender";
}
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}
//-------------------------------------------------------------------------------------------
public int Load(byte[] pBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
{
    // Only offsets from 0 to length minus 1 pass; a negative offset or one equal to the array
    // length is rejected before anything is read.
    if (nOffset >= pBuffer.length || nOffset < 0)
    {
        throw new XdrException("AnsSetGameRecommender.Load() - Invalid value of offset");
    }
    
    // Wrapping shares pBuffer without copying it; the Buffer cast makes position(int) bind to the
    // Buffer method, which also exists on older runtimes.
    ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
    ((Buffer) buffer).position(nOffset);

    if (!bSubMessageFlag && nMsgID != buffer.getInt())
        throw new XdrException("AnsSetGameRecommender.Load() - Invalid message identifier");
    Serializer.LoadMessage(buffer, header);
    
    // Returns the bytes consumed; for example, with offset 10 and a header ending at position 30,
    // the result is 20: 4 ID bytes plus 16 header bytes.
    return buffer.position() - nOffset;
}
//-------------------------------------------------------------------------------------------
public void Load(InputStream inputStream) throws XdrException, IOException
{
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    
    if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        throw new XdrException("AnsSetGameRecommender.Load() - Invalid message identifier");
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
    
    // Trims to what was written; 40 bytes allocated and 32 written yields a 32-byte copy, while an
    // exact fit returns the scratch array itself.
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
