/*
 * Carries the default-member answer and serializes it in this order: an optional int identifier,
 * the header, a long member number, a nickname, a mapping boolean, then returnMessage and
 * reserved. Every length, load and save method follows that sequence, so reordering one of them
 * without the others breaks decoding. The sub-message flag decides whether the identifier is
 * present. Save() builds into an array sized by GetMaxLength and trims it, and Load(byte[], int)
 * reports how many bytes it consumed.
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

public class AnsNeoGetDefaultMemberNo implements Message2
{
    public static final int nMsgID = 170629082;
    public AnsHeader header;
    /**
     * These primitives default to 0 and false, so a new instance saves those values instead of
     * failing.
     */
    public long defaultMemberNo;
    public String defaultNickname;
    public boolean isMapping;
    public String returnMessage;
    public String reserved;
    /**
     * When true, the identifier is neither counted, written nor verified, and the data starts at
     * the header.
     */
    private boolean bSubMessageFlag;
	
	public AnsNeoGetDefaultMemberNo()
    {
        // The header is the only nested message, so it is the only field allocated; LoadMessage
        // fills it in place and SaveMessage must never get null.
        this.header = new AnsHeader();

        this.bSubMessageFlag = false;
    }

    @Override
    public int GetID()
    {
        return nMsgID;
    }
	
    @Override
    public int GetLength() throws XdrException
    {
        int nSize = 0;

        if (!this.bSubMessageFlag)
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }
		
        nSize += Serializer.GetMessageLength(this.header);
        nSize += Serializer.GetLongLength(defaultMemberNo);
        nSize += Serializer.GetStringLength(defaultNickname, "");
        // The boolean sits between the nickname and returnMessage, the same slot it has in both
        // Load and both Save methods.
        nSize += Serializer.GetBooleanLength(isMapping);
        nSize += Serializer.GetStringLength(this.returnMessage, "");
        nSize += Serializer.GetStringLength(this.reserved, "");
        return nSize;
    }

    /**
     * Sizes the Save() buffer; it differs from GetLength only in the string terms, which use
     * GetStringMaxLength.
     */
    public int GetMaxLength() throws XdrException
    {
    	int nSize = 0;

        if (!this.bSubMessageFlag)
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }
		
        nSize += Serializer.GetMessageLength(this.header);
        nSize += Serializer.GetLongLength(defaultMemberNo);
        nSize += Serializer.GetStringMaxLength(defaultNickname, "");
        nSize += Serializer.GetBooleanLength(isMapping);
        nSize += Serializer.GetStringMaxLength(this.returnMessage, "");
        nSize += Serializer.GetStringMaxLength(this.reserved, "");
        return nSize;
    }

    @Override
    public String GetName()
    {
        return "AnsNeoGetDefaultMemberNo";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] pData, int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // nOffset must lie inside pData; an offset equal to the length, or any offset into an
        // empty array, throws here.
        if ((nOffset >= pData.length) || (nOffset < 0))
        {
            throw new XdrException("AnsNeoGetDefaultMemberNo.Load() - Invalid value of offset");
        }

        // The wrap uses pData directly and reads big-endian, matching DataInputStream; the
        // Buffer-typed position call keeps the compiled call valid on runtimes without the
        // ByteBuffer override.
        ByteBuffer buffer = ByteBuffer.wrap(pData);
		
        ((Buffer) buffer).position(nOffset);

        if ((!this.bSubMessageFlag) && (nMsgID != buffer.getInt()))
        {
            throw new XdrException("AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(buffer, this.header);
        defaultMemberNo = Serializer.LoadLong(buffer);
        defaultNickname = Serializer.LoadString(buffer, "");
        isMapping = Serializer.LoadBoolean(buffer);
        this.returnMessage = Serializer.LoadString(buffer, "");
        this.reserved = Serializer.LoadString(buffer, "");
        // Counts only this message: starting at offset 5 and ending at position 68 returns 63.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // readInt consumes four big-endian bytes and throws EOFException if the stream ends first;
        // with the flag set, no bytes are taken for the identifier.
        if ((!this.bSubMessageFlag) && (nMsgID != dataIn.readInt()))
        {
            throw new XdrException("AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(dataIn, this.header);
        defaultMemberNo = Serializer.LoadLong(dataIn);
        defaultNickname = Serializer.LoadString(dataIn, "");
        isMapping = Serializer.LoadBoolean(dataIn);
        this.returnMessage = Serializer.LoadString(dataIn, "");
        this.reserved = Serializer.LoadString(dataIn, "");
    }
	
    @Override
    public void Save(OutputStream out) throws XdrException, IOException
    {
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!this.bSubMessageFlag)
        {
            dataOut.writeInt(nMsgID);
        }
		
        Serializer.SaveMessage(dataOut, this.header);
        Serializer.SaveLong(dataOut, defaultMemberNo);
        Serializer.SaveString(dataOut, defaultNickname, "");
        Serializer.SaveBoolean(dataOut, isMapping);
        Serializer.SaveString(dataOut, this.returnMessage, "");
        Serializer.SaveString(dataOut, this.reserved, "");
    }

    @Override
    public byte[] Save() throws XdrException
    {
        // Overallocates to the maximum, then copies out the written prefix; if the position lands
        // exactly on data.length, the array itself is returned without a copy.
        byte[] data = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
		
        if (!this.bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
		
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveLong(buffer, defaultMemberNo);
        Serializer.SaveString(buffer, defaultNickname, "");
        Serializer.SaveBoolean(buffer, isMapping);
        Serializer.SaveString(buffer, this.returnMessage, "");
        Serializer.SaveString(buffer, this.reserved, "");

        byte[] packetBytes = null;
		
        if (buffer.position() != data.length)
        {
            packetBytes = new byte[buffer.position()];
            System.arraycopy(data, 0, packetBytes, 0, buffer.position());
        }
        else
        {
            packetBytes = data;
        }
        return packetBytes;
    }

    @Override
    public void SetSubMessageFlag(boolean nSubMessageFlag)
    {
        this.bSubMessageFlag = nSubMessageFlag;
    }	
}
