/*
 * Converts the shared login fields to and from bytes in one fixed order, along three paths that
 * must stay in step: the length methods size the output, the two Save methods write, and the two
 * Load methods read. The sub-message flag decides whether the leading ID is counted, written and
 * checked, so the saving and the loading object need the same flag value.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

/**
 * Common part of the login requests (ReqAutoLogin, ReqLoginByOAuth, ...): the fields that the
 * Neo requests carry flat. Wire order is serviceDomain, gameNo, clientID, clientUUID, token,
 * reserved.
 */
public class LoginReqCommonData implements Message2
{
    /**
     * Written as the first int of a top-level message and compared with the first int that either
     * Load reads.
     */
    public static final int nMsgID = 214787098;
    /**
     * Never serialized itself; when true, the ID is left out of every length, save and load, as
     * for a message embedded in another.
     */
    private boolean bSubMessageFlag = false;
    public String serviceDomain;
    public int gameNo;
    public String clientID;
    public String clientUUID;
    public String token;
    public String reserved;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "LoginReqCommonData";
    }

    public int GetLength()
    {
        // The field terms must match Load and Save one for one, in the same order and types, or
        // the reported length drifts from the bytes actually written.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetStringLength(serviceDomain, "");
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringLength(clientID, "");
        length += Serializer.GetStringLength(clientUUID, "");
        length += Serializer.GetStringLength(token, "");
        length += Serializer.GetStringLength(reserved, "");
        return length;
    }

    public int GetMaxLength()
    {
        // This sum sizes the array in Save(); a field written there but missing here can overflow
        // that array.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetStringMaxLength(serviceDomain, "");
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringMaxLength(clientID, "");
        length += Serializer.GetStringMaxLength(clientUUID, "");
        length += Serializer.GetStringMaxLength(token, "");
        length += Serializer.GetStringMaxLength(reserved, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // The offset must lie inside the array, so an empty array is always rejected; with a
        // 10-byte array, offset 10 throws.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("LoginReqCommonData.Load() - Invalid value of offset");
        }
        // Wrapping shares the caller's array without copying; calling position through Buffer
        // binds to Buffer.position(int), which every Java version has.
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // A wrong ID throws before any field changes, but a failure further on leaves the fields
        // read so far holding new values.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("LoginReqCommonData.Load() - Invalid message identifier");
        }
        serviceDomain = Serializer.LoadString(buff, "");
        gameNo = Serializer.LoadInt(buff);
        clientID = Serializer.LoadString(buff, "");
        clientUUID = Serializer.LoadString(buff, "");
        token = Serializer.LoadString(buff, "");
        reserved = Serializer.LoadString(buff, "");
        // The count of bytes consumed lets a caller continue after this message; starting at
        // offset 8 and ending at position 50 returns 42.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // Reads the same sequence from a stream but returns no byte count; a stream that ends
        // before the ID makes readInt throw EOFException.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("LoginReqCommonData.Load() - Invalid message identifier");
        }
        serviceDomain = Serializer.LoadString(dis, "");
        gameNo = Serializer.LoadInt(dis);
        clientID = Serializer.LoadString(dis, "");
        clientUUID = Serializer.LoadString(dis, "");
        token = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveString(dos, serviceDomain, "");
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, clientID, "");
        Serializer.SaveString(dos, clientUUID, "");
        Serializer.SaveString(dos, token, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean subMessageFlag)
    {
        bSubMessageFlag = subMessageFlag;
    }

    public byte[] Save()
    {
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveString(buff, serviceDomain, "");
        Serializer.SaveInt(buff, gameNo);
        Serializer.SaveString(buff, clientID, "");
        Serializer.SaveString(buff, clientUUID, "");
        Serializer.SaveString(buff, token, "");
        Serializer.SaveString(buff, reserved, "");
        // When the fields took less than the bound, only the written prefix is copied out, so the
        // result's length equals the bytes written.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
