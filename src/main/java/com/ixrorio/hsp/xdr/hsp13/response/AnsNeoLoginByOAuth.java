/*
 * Represents an OAuth login answer and serializes it in this order: an optional int identifier,
 * the header, the member data, token, oAuthAccessToken, returnMessage and reserved. Load and Save
 * in both their byte-array and stream forms, as well as both length methods, list the fields in
 * that same order. Four adjacent strings means any misordering decodes without error but assigns
 * the values to the wrong fields. The sub-message flag decides whether the identifier is counted,
 * written and checked.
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

public class AnsNeoLoginByOAuth implements Message2
{
    /**
     * When the flag is off, this int precedes the header on the wire; a different value read back
     * makes Load throw.
     */
    public static final int nMsgID = 108172730;
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String token;
    public String oAuthAccessToken;
    public String returnMessage;
    public String reserved;
    /**
     * True means no identifier appears in lengths, output or expected input; the constructor
     * leaves it false.
     */
    private boolean bSubMessageFlag;
	
    public AnsNeoLoginByOAuth()
    {
        // The nested messages are allocated here so the Load methods can fill them in place and
        // the Save methods never get null; the four strings remain null until loaded or assigned.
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
        nSize += Serializer.GetStringLength(this.token, "");
        // The access token follows token directly; its position in this sum must match where Load
        // reads it and Save writes it.
        nSize += Serializer.GetStringLength(this.oAuthAccessToken, "");
        nSize += Serializer.GetStringLength(this.returnMessage, "");
        nSize += Serializer.GetStringLength(this.reserved, "");
        return nSize;
    }

    /**
     * Save() sizes its scratch array from this bound; it matches GetLength except that strings use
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
        nSize += Serializer.GetMessageLength(this.memberData);
        nSize += Serializer.GetStringMaxLength(this.token, "");
        nSize += Serializer.GetStringMaxLength(this.oAuthAccessToken, "");
        nSize += Serializer.GetStringMaxLength(this.returnMessage, "");
        nSize += Serializer.GetStringMaxLength(this.reserved, "");
        return nSize;
    }

    @Override
    public String GetName()
    {
        return "AnsNeoLoginByOAuth";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] pData, int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to pData.length is refused as well as a negative one, so an empty array
        // can never be loaded.
        if ((nOffset >= pData.length) || (nOffset < 0))
        {
            throw new XdrException("AnsNeoLoginByOAuth.Load() - Invalid value of offset");
        }

        // pData is wrapped without copying and read big-endian; setting the position through
        // Buffer keeps the compiled call resolvable on runtimes where ByteBuffer has no override.
        ByteBuffer buffer = ByteBuffer.wrap(pData);
		
        ((Buffer) buffer).position(nOffset);

        if ((!this.bSubMessageFlag) && (nMsgID != buffer.getInt()))
        {
            throw new XdrException("AnsNeoLoginByOAuth.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(buffer, this.header);
        Serializer.LoadMessage(buffer, this.memberData);
        this.token = Serializer.LoadString(buffer, "");
        this.oAuthAccessToken = Serializer.LoadString(buffer, "");
        this.returnMessage = Serializer.LoadString(buffer, "");
        this.reserved = Serializer.LoadString(buffer, "");
        // Reports bytes read from nOffset: a start of 20 and a final position of 140 yields 120.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        // With the flag off, readInt takes four bytes first and throws EOFException on a short
        // stream; with it on, the header is read immediately.
        if ((!this.bSubMessageFlag) && (nMsgID != dataIn.readInt()))
        {
            throw new XdrException("AnsNeoLoginByOAuth.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(dataIn, this.header);
        Serializer.LoadMessage(dataIn, this.memberData);
        this.token = Serializer.LoadString(dataIn, "");
        this.oAuthAccessToken = Serializer.LoadString(dataIn, "");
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
        Serializer.SaveString(dataOut, this.token, "");
        Serializer.SaveString(dataOut, this.oAuthAccessToken, "");
        Serializer.SaveString(dataOut, this.returnMessage, "");
        Serializer.SaveString(dataOut, this.reserved, "");
    }

    @Override
    public byte[] Save() throws XdrException
    {
        // Overallocates using GetMaxLength, then trims: a 90-byte bound with 72 bytes written
        // returns a fresh 72-byte array, and a full buffer returns data itself.
        byte[] data = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
		
        if (!this.bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
		
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveMessage(buffer, this.memberData);
        Serializer.SaveString(buffer, this.token, "");
        Serializer.SaveString(buffer, this.oAuthAccessToken, "");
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
