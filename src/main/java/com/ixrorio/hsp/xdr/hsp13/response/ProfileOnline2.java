/*
 * Serializes a member profile with online state and the member's current game as a Message2 record
 * of nine fields. It has the same layout as ProfileOnline, plus an int currentGameNo written after
 * lastLoginTime, and it uses a different nMsgID. All six size, read and write methods must list
 * the fields in this one order. The sub-message flag controls whether the leading ID is counted,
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

/**
 * ProfileOnline with the game the member is playing now (currentGameNo), placed before reserved.
 */
public class ProfileOnline2 implements Message2
{
    /**
     * Differs from ProfileOnline's ID, so with the flag clear, Load rejects a ProfileOnline record
     * instead of misreading it.
     */
    public static final int nMsgID = 88368986;
    /**
     * With the flag set, Load has no ID to check, and a ProfileOnline record would be read out of
     * step from currentGameNo onward.
     */
    private boolean bSubMessageFlag = false;
    public long memberNo;
    public String nickname;
    public String validCode;
    public int recentlyPlayedGameNo;
    public boolean exposeOnline;
    public boolean online;
    public String lastLoginTime;
    public int currentGameNo;
    public String reserved;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ProfileOnline2";
    }

    public int GetLength()
    {
        // Nine field terms follow; the extra int term for currentGameNo sits in the same slot as
        // in every read and write.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetStringLength(nickname, "");
        length += Serializer.GetStringLength(validCode, "");
        length += Serializer.GetIntLength(recentlyPlayedGameNo);
        length += Serializer.GetBooleanLength(exposeOnline);
        length += Serializer.GetBooleanLength(online);
        length += Serializer.GetStringLength(lastLoginTime, "");
        length += Serializer.GetIntLength(currentGameNo);
        length += Serializer.GetStringLength(reserved, "");
        return length;
    }

    public int GetMaxLength()
    {
        // The maximum differs from the exact length only in the four string terms; the byte-array
        // Save relies on it as its allocation size.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetStringMaxLength(nickname, "");
        length += Serializer.GetStringMaxLength(validCode, "");
        length += Serializer.GetIntLength(recentlyPlayedGameNo);
        length += Serializer.GetBooleanLength(exposeOnline);
        length += Serializer.GetBooleanLength(online);
        length += Serializer.GetStringMaxLength(lastLoginTime, "");
        length += Serializer.GetIntLength(currentGameNo);
        length += Serializer.GetStringMaxLength(reserved, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to data.length is rejected because at least the ID or the first field
        // must follow it.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ProfileOnline2.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // Checks the ID before touching any field, so a wrong type leaves this object unchanged.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ProfileOnline2.Load() - Invalid message identifier");
        }
        memberNo = Serializer.LoadLong(buff);
        nickname = Serializer.LoadString(buff, "");
        validCode = Serializer.LoadString(buff, "");
        recentlyPlayedGameNo = Serializer.LoadInt(buff);
        exposeOnline = Serializer.LoadBoolean(buff);
        online = Serializer.LoadBoolean(buff);
        lastLoginTime = Serializer.LoadString(buff, "");
        currentGameNo = Serializer.LoadInt(buff);
        reserved = Serializer.LoadString(buff, "");
        // Returns the bytes read since offset; with the flag clear this includes the 4-byte ID.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // The stream overload has no offset check and returns no count; the caller must know where
        // the record starts in the stream.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ProfileOnline2.Load() - Invalid message identifier");
        }
        memberNo = Serializer.LoadLong(dis);
        nickname = Serializer.LoadString(dis, "");
        validCode = Serializer.LoadString(dis, "");
        recentlyPlayedGameNo = Serializer.LoadInt(dis);
        exposeOnline = Serializer.LoadBoolean(dis);
        online = Serializer.LoadBoolean(dis);
        lastLoginTime = Serializer.LoadString(dis, "");
        // Read between lastLoginTime and reserved; moving it here or in any Save breaks
        // round-tripping with the other side.
        currentGameNo = Serializer.LoadInt(dis);
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        // A new DataOutputStream is wrapped around os on each call and is not flushed here.
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveString(dos, nickname, "");
        Serializer.SaveString(dos, validCode, "");
        Serializer.SaveInt(dos, recentlyPlayedGameNo);
        Serializer.SaveBoolean(dos, exposeOnline);
        Serializer.SaveBoolean(dos, online);
        Serializer.SaveString(dos, lastLoginTime, "");
        Serializer.SaveInt(dos, currentGameNo);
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
        // Writes into a buffer of maximum size, then returns it directly or copies out the used
        // prefix when the strings came in shorter.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveLong(buff, memberNo);
        Serializer.SaveString(buff, nickname, "");
        Serializer.SaveString(buff, validCode, "");
        Serializer.SaveInt(buff, recentlyPlayedGameNo);
        Serializer.SaveBoolean(buff, exposeOnline);
        Serializer.SaveBoolean(buff, online);
        Serializer.SaveString(buff, lastLoginTime, "");
        Serializer.SaveInt(buff, currentGameNo);
        Serializer.SaveString(buff, reserved, "");
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
