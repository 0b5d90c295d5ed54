/*
 * Represents a guest-login answer and moves it between objects and bytes in this order: an
 * optional int identifier, the header, the member data, the token, then returnMessage and
 * reserved. The length, load and save methods each repeat that order, and because the three
 * trailing fields are all strings, swapping two of them would not fail; it would quietly exchange
 * their values. The sub-message flag, set before serializing or parsing, controls whether the
 * identifier is present.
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

public class AnsNeoGuestLogin implements Message2
{
    /**
     * Checked on every non-sub-message load; an identifier that does not match stops parsing with
     * an XdrException.
     */
    public static final int nMsgID = 48000970;
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String token;
    public String returnMessage;
    public String reserved;
    /**
     * When true, the identifier is left out of lengths and output and is not expected on input.
     */
    private boolean bSubMessageFlag;
	
    public AnsNeoGuestLogin()
    {
        // Both nested messages exist from construction because the Load methods fill them in place
        // rather than replacing them; token and the other strings stay null until set.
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
        nSize += Serializer.GetStringLength(token, "");
        nSize += Serializer.GetStringLength(this.returnMessage, "");
        nSize += Serializer.GetStringLength(this.reserved, "");
        return nSize;
    }

    /**
     * Upper bound for Save(); only the string terms differ from GetLength, using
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
        nSize += Serializer.GetStringMaxLength(token, "");
        nSize += Serializer.GetStringMaxLength(this.returnMessage, "");
        nSize += Serializer.GetStringMaxLength(this.reserved, "");
        return nSize;
    }

    @Override
    public String GetName()
    {
        return "AnsNeoGuestLogin";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] pData, int nOffset) throws XdrException, UnsupportedEncodingException
    {
        // Rejects negative offsets and any offset at or past the end, so at least one byte must
        // remain before reading starts.
        if ((nOffset >= pData.length) || (nOffset < 0))
        {
            throw new XdrException("AnsNeoGuestLogin.Load() - Invalid value of offset");
        }

        // The buffer is a view over pData in default big-endian order, and the position is set
        // through Buffer so the call links on runtimes where ByteBuffer lacks its own override.
        ByteBuffer buffer = ByteBuffer.wrap(pData);
		
        ((Buffer) buffer).position(nOffset);

        if ((!this.bSubMessageFlag) && (nMsgID != buffer.getInt()))
        {
            throw new XdrException("AnsNeoGuestLogin.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(buffer, this.header);
        Serializer.LoadMessage(buffer, this.memberData);
        token = Serializer.LoadString(buffer, "");
        this.returnMessage = Serializer.LoadString(buffer, "");
        this.reserved = Serializer.LoadString(buffer, "");
        // Returns the consumed length, for example 0 to 52 gives 52, so a caller parsing several
        // messages from one array can advance by it.
        return buffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException
    {
        DataInputStream dataIn = new DataInputStream(in);

        if ((!this.bSubMessageFlag) && (nMsgID != dataIn.readInt()))
        {
            throw new XdrException("AnsNeoGuestLogin.Load() - Invalid message identifier");
        }
		
        Serializer.LoadMessage(dataIn, this.header);
        Serializer.LoadMessage(dataIn, this.memberData);
        token = Serializer.LoadString(dataIn, "");
        this.returnMessage = Serializer.LoadString(dataIn, "");
        this.reserved = Serializer.LoadString(dataIn, "");
    }
	
    @Override
    public void Save(OutputStream out) throws XdrException, IOException
    {
        // A new DataOutputStream wraps out on each call; with the flag off the identifier is
        // written first as four big-endian bytes.
        DataOutputStream dataOut = new DataOutputStream(out);

        if (!this.bSubMessageFlag)
        {
            dataOut.writeInt(nMsgID);
        }
		
        Serializer.SaveMessage(dataOut, this.header);
        Serializer.SaveMessage(dataOut, this.memberData);
        Serializer.SaveString(dataOut, token, "");
        Serializer.SaveString(dataOut, this.returnMessage, "");
        Serializer.SaveString(dataOut, this.reserved, "");
    }

    @Override
    public byte[] Save() throws XdrException
    {
        // The array has the maximum size; whatever is left unwritten is dropped by copying only
        // the first buffer.position() bytes, while an exact fit returns data unchanged.
        byte[] data = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
		
        if (!this.bSubMessageFlag)
        {
            buffer.putInt(nMsgID);
        }
		
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveMessage(buffer, this.memberData);
        Serializer.SaveString(buffer, token, "");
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
