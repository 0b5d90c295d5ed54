/*
 * Holds a login-status answer and converts it to and from bytes in one fixed order: an optional
 * int message identifier, the header, the member data, then the returnMessage and reserved
 * strings. GetLength, GetMaxLength, both Load overloads and both Save overloads walk that same
 * sequence. A field added or moved in one of them must be changed in all of them, or decoding
 * drifts. The sub-message flag should be set before these calls, because it decides whether the
 * identifier is counted, written and checked.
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

public class AnsNeoCheckLoginStatus implements Message2
{
    /**
     * Written first when the flag is off, and compared on load; a mismatch makes either Load throw
     * before any field is read.
     */
    public static final int nMsgID = 212799034;
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String returnMessage;
    public String reserved;
    /**
     * When true, every length, load and save path skips the identifier, so the bytes begin
     * directly with the header; it starts false.
     */
    private boolean bSubMessageFlag;

    public AnsNeoCheckLoginStatus()
    {
        // LoadMessage fills these existing objects in place and SaveMessage writes them, so they
        // are created up front; the strings stay null until loaded or assigned.
        this.header = new AnsHeader();
        this.memberData = new NeoLoginAnsMemberData();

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
        nSize += Serializer.GetMessageLength(this.memberData);
        nSize += Serializer.GetStringLength(this.returnMessage, "");
        nSize += Serializer.GetStringLength(this.reserved, "");
        return nSize;
    }

    /**
     * Save() uses this upper bound to size its array; it differs from GetLength only in measuring
     * the strings with GetStringMaxLength.
     */
    public int GetMaxLength() throws XdrException
    {
    	int nSize = 0;

        if (!this.bSubMessageFlag)
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }
		
        nSize += Serializer.GetMessageLength(this.header);
        nSize += Serializer.GetMessageLength(this.memberData);
        nSize += Serializer.GetStringMaxLength(this.returnMessage, "");
        nSize += Serializer.GetStringMaxLength(this.reserved, "");
        return nSize;
    }

    @Override
    public String GetName()
    {
        return "AnsNeoCheckLoginStatus";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] pData, int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to pData.length is rejected as well, so an empty array always fails
        // here; running short of bytes later shows up as a failure from the buffer reads.
        if ((nOffset >= pData.length) || (nOffset < 0))
        {
            throw new XdrException("AnsNeoCheckLoginStatus.Load() - Invalid value of offset");
        }

        // The wrap shares pData without copying, and its default big-endian order matches the
        // stream path; position is called through Buffer so the call still resolves on runtimes
        // where ByteBuffer does not override it.
        ByteBuffer buffer = ByteBuffer.wrap(pData);
		
        ((Buffer) buffer).position(nOffset);

        if ((!this.bSubMessageFlag) && (nMsgID != buffer.getInt()))
        {
            throw new XdrException("AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(buffer, this.header);
        Serializer.LoadMessage(buffer, this.memberData);
        this.returnMessage = Serializer.LoadString(buffer, "");
        this.reserved = Serializer.LoadString(buffer, "");
        // Returns the bytes consumed, not the end position: with nOffset 10 and a final position
        // of 58 the result is 48, so a caller can step past this message.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        if ((!this.bSubMessageFlag) && (nMsgID != dataIn.readInt()))
        {
            throw new XdrException("AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(dataIn, this.header);
        Serializer.LoadMessage(dataIn, this.memberData);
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
        Serializer.SaveMessage(dataOut, this.memberData);
        Serializer.SaveString(dataOut, this.returnMessage, "");
        Serializer.SaveString(dataOut, this.reserved, "");
    }

    @Override
    public byte[] Save() throws XdrException
    {
        // Writes into an array of the maximum size, then keeps only buffer.position() bytes; a
        // 40-byte bound with 31 bytes written returns a 31-byte copy, and an exact fit returns
        // data itself.
        byte[] data = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
		
        if (!this.bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
		
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveMessage(buffer, this.memberData);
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
