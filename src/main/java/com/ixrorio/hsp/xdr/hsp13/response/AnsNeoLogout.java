/*
 * Represents a logout answer, the smallest shape here: an optional int identifier, the header, and
 * a single returnMessage string. The length, load and save methods follow that order, and the
 * sub-message flag decides whether the identifier is included. Save() writes into an array sized
 * by GetMaxLength and trims it to the bytes used, while Load(byte[], int) returns how many bytes
 * it read.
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

public class AnsNeoLogout implements Message2
{
    /**
     * When the flag is off this identifier is written ahead of the header, and a mismatch on load
     * throws before the header is touched.
     */
    public static final int nMsgID = 144747914;
    public AnsHeader header;
    public String returnMessage;
    /**
     * When true, the identifier is skipped everywhere, so the bytes begin at the header.
     */
    private boolean bSubMessageFlag;

    public AnsNeoLogout()
    {
        // The header is allocated here because LoadMessage fills it in place; returnMessage stays
        // null until loaded or assigned.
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
        nSize += Serializer.GetStringLength(this.returnMessage, "");
        return nSize;
    }

    /**
     * Sizes the Save() array, with returnMessage measured by GetStringMaxLength rather than
     * GetStringLength.
     */
    public int GetMaxLength() throws XdrException
    {
    	int nSize = 0;

        if (!this.bSubMessageFlag)
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }
		
        nSize += Serializer.GetMessageLength(this.header);
        nSize += Serializer.GetStringMaxLength(this.returnMessage, "");
        return nSize;
    }

    @Override
    public String GetName()
    {
        return "AnsNeoLogout";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] pData, int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // Both negative offsets and offsets at or past the end throw, so an empty array always
        // fails.
        if ((nOffset >= pData.length) || (nOffset < 0))
        {
            throw new XdrException("AnsNeoLogout.Load() - Invalid value of offset");
        }

        // The view shares pData and reads big-endian like the stream path, and the Buffer-typed
        // position call keeps linkage on runtimes where ByteBuffer lacks its override.
        ByteBuffer buffer = ByteBuffer.wrap(pData);
		
        ((Buffer) buffer).position(nOffset);

        if ((!this.bSubMessageFlag) && (nMsgID != buffer.getInt()))
        {
            throw new XdrException("AnsNeoLogout.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(buffer, this.header);
        this.returnMessage = Serializer.LoadString(buffer, "");
        // Returns the bytes consumed from nOffset, which is the value a caller adds to reach any
        // following data.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        if ((!this.bSubMessageFlag) && (nMsgID != dataIn.readInt()))
        {
            throw new XdrException("AnsNeoLogout.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(dataIn, this.header);
        this.returnMessage = Serializer.LoadString(dataIn, "");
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
        Serializer.SaveString(dataOut, this.returnMessage, "");
    }

    @Override
    public byte[] Save() throws XdrException
    {
        // Writes into a buffer of the maximum size and then returns either the trimmed copy of
        // buffer.position() bytes or, on an exact fit, the same array.
        byte[] data = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
		
        if (!this.bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
		
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveString(buffer, this.returnMessage, "");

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
