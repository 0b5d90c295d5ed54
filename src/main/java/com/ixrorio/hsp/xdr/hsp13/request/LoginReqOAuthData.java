/*
 * Converts the OAuth login fields to and from bytes in one fixed sequence: version as an int, ten
 * strings, tokenExpireTime as a long, then reserved. GetMaxLength sizes the array that Save()
 * fills and trims, GetLength gives the exact size, and the two Load overloads read the same
 * sequence back from an array or a stream. The ID prefix is written, counted and checked only
 * while the sub-message flag is false.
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
 * OAuth data of the Req*ByOAuth login requests, laid out like NeoLoginReqOAuthData.
 */
public class LoginReqOAuthData implements Message2
{
    /**
     * Leads every top-level encoding and must equal the first int read by Load, or parsing stops
     * with an XdrException.
     */
    public static final int nMsgID = 213826170;
    /**
     * Must be set the same on the writer and the reader, since a mismatch shifts every field by
     * the width of the ID.
     */
    private boolean bSubMessageFlag = false;
    public int version;
    public String verifier;
    public String consumerKey;
    public String nonce;
    public String signatureMethod;
    public String signature;
    public String token;
    public String timestamp;
    public String tokenSecret;
    public String consumerKeySecret;
    public String refreshToken;
    /**
     * The only long field, so it is counted, read and written with the Long variants of
     * Serializer.
     */
    public long tokenExpireTime;
    public String reserved;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "LoginReqOAuthData";
    }

    public int GetLength()
    {
        // Each term mirrors one read in Load; adding a field means adding it here, in
        // GetMaxLength, in both Load overloads and in both Save overloads, at the same position.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetIntLength(version);
        length += Serializer.GetStringLength(verifier, "");
        length += Serializer.GetStringLength(consumerKey, "");
        length += Serializer.GetStringLength(nonce, "");
        length += Serializer.GetStringLength(signatureMethod, "");
        length += Serializer.GetStringLength(signature, "");
        length += Serializer.GetStringLength(token, "");
        length += Serializer.GetStringLength(timestamp, "");
        length += Serializer.GetStringLength(tokenSecret, "");
        length += Serializer.GetStringLength(consumerKeySecret, "");
        length += Serializer.GetStringLength(refreshToken, "");
        length += Serializer.GetLongLength(tokenExpireTime);
        length += Serializer.GetStringLength(reserved, "");
        return length;
    }

    public int GetMaxLength()
    {
        // The int and long terms are the same calls as in GetLength, so the two sums differ only
        // through the string terms.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetIntLength(version);
        length += Serializer.GetStringMaxLength(verifier, "");
        length += Serializer.GetStringMaxLength(consumerKey, "");
        length += Serializer.GetStringMaxLength(nonce, "");
        length += Serializer.GetStringMaxLength(signatureMethod, "");
        length += Serializer.GetStringMaxLength(signature, "");
        length += Serializer.GetStringMaxLength(token, "");
        length += Serializer.GetStringMaxLength(timestamp, "");
        length += Serializer.GetStringMaxLength(tokenSecret, "");
        length += Serializer.GetStringMaxLength(consumerKeySecret, "");
        length += Serializer.GetStringMaxLength(refreshToken, "");
        length += Serializer.GetLongLength(tokenExpireTime);
        length += Serializer.GetStringMaxLength(reserved, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects an offset at or past the end, so for a 40-byte array the valid range is 0 to 39.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("LoginReqOAuthData.Load() - Invalid value of offset");
        }
        // If fewer than four bytes remain at the offset, the getInt ID read below throws
        // BufferUnderflowException, not an XdrException.
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // With the flag false the ID is consumed here; with it true the first field starts exactly
        // at the offset.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("LoginReqOAuthData.Load() - Invalid message identifier");
        }
        version = Serializer.LoadInt(buff);
        verifier = Serializer.LoadString(buff, "");
        consumerKey = Serializer.LoadString(buff, "");
        nonce = Serializer.LoadString(buff, "");
        signatureMethod = Serializer.LoadString(buff, "");
        signature = Serializer.LoadString(buff, "");
        token = Serializer.LoadString(buff, "");
        timestamp = Serializer.LoadString(buff, "");
        tokenSecret = Serializer.LoadString(buff, "");
        consumerKeySecret = Serializer.LoadString(buff, "");
        refreshToken = Serializer.LoadString(buff, "");
        tokenExpireTime = Serializer.LoadLong(buff);
        reserved = Serializer.LoadString(buff, "");
        // Returns how far the buffer advanced, e.g. 120 when the read starts at offset 16 and
        // stops at position 136.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // Checks the ID as the array overload does, but reading from the stream consumes those
        // bytes even when the check fails.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("LoginReqOAuthData.Load() - Invalid message identifier");
        }
        version = Serializer.LoadInt(dis);
        verifier = Serializer.LoadString(dis, "");
        consumerKey = Serializer.LoadString(dis, "");
        nonce = Serializer.LoadString(dis, "");
        signatureMethod = Serializer.LoadString(dis, "");
        signature = Serializer.LoadString(dis, "");
        token = Serializer.LoadString(dis, "");
        timestamp = Serializer.LoadString(dis, "");
        tokenSecret = Serializer.LoadString(dis, "");
        consumerKeySecret = Serializer.LoadString(dis, "");
        refreshToken = Serializer.LoadString(dis, "");
        tokenExpireTime = Serializer.LoadLong(dis);
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        // The wrapper is not closed, so the caller's stream stays open.
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveInt(dos, version);
        Serializer.SaveString(dos, verifier, "");
        Serializer.SaveString(dos, consumerKey, "");
        Serializer.SaveString(dos, nonce, "");
        Serializer.SaveString(dos, signatureMethod, "");
        Serializer.SaveString(dos, signature, "");
        Serializer.SaveString(dos, token, "");
        Serializer.SaveString(dos, timestamp, "");
        Serializer.SaveString(dos, tokenSecret, "");
        Serializer.SaveString(dos, consumerKeySecret, "");
        Serializer.SaveString(dos, refreshToken, "");
        Serializer.SaveLong(dos, tokenExpireTime);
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
        // Capacity comes from GetMaxLength over the current field values, and writing starts at
        // index 0.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveInt(buff, version);
        Serializer.SaveString(buff, verifier, "");
        Serializer.SaveString(buff, consumerKey, "");
        Serializer.SaveString(buff, nonce, "");
        Serializer.SaveString(buff, signatureMethod, "");
        Serializer.SaveString(buff, signature, "");
        Serializer.SaveString(buff, token, "");
        Serializer.SaveString(buff, timestamp, "");
        Serializer.SaveString(buff, tokenSecret, "");
        Serializer.SaveString(buff, consumerKeySecret, "");
        Serializer.SaveString(buff, refreshToken, "");
        Serializer.SaveLong(buff, tokenExpireTime);
        Serializer.SaveString(buff, reserved, "");
        // An exact fit returns the array itself; otherwise the written prefix is copied, e.g. 90
        // bytes used of a 150-byte bound gives a 90-byte result.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
