/*
 * Encodes and decodes a flat record of a long, an int, a boolean and four strings, with no nested
 * list. Because of that, its size and save methods declare no XdrException. Save() allocates its
 * buffer from GetMaxLength and trims it to the bytes actually written. Load reads the fields back
 * in the same order. A leading identifier int is part of the layout unless the sub-message flag is
 * set.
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

public class Profile implements Message2
{

    /**
     * Controls whether the identifier int leads the encoded data. It must be set before sizing,
     * saving or loading.
     */
    private boolean bSubMessageFlag = false;
    public String validCode;
    public String nickname;
    public long memberNo;
    public String lastLoginTime;
    public int recentlyPlayedGameNo;
    public String reserved;
    public boolean exposeOnline;
    public static final int nMsgID = 212005594;

    public Profile()
    {
        bSubMessageFlag = false;
    }

    /**
     * Wire order is memberNo, nickname, validCode, recentlyPlayedGameNo, exposeOnline,
     * lastLoginTime, reserved, which differs from the declaration order. All size, load and save
     * methods follow it.
     */
    public int GetLength()
    {
        int msgPos = 0;
        if(!bSubMessageFlag)
        {
            msgPos += Serializer.GetIntLength(nMsgID);
        }
        msgPos += Serializer.GetLongLength(memberNo);
        msgPos += Serializer.GetStringLength(nickname, "");
        msgPos += Serializer.GetStringLength(validCode, "");
        msgPos += Serializer.GetIntLength(recentlyPlayedGameNo);
        msgPos += Serializer.GetBooleanLength(exposeOnline);
        msgPos += Serializer.GetStringLength(lastLoginTime, "");
        msgPos += Serializer.GetStringLength(reserved, "");
        return msgPos;
    }

    /**
     * Upper bound used by Save() as its array length. Strings use GetStringMaxLength, while
     * fixed-size fields count the same as in GetLength.
     */
    public int GetMaxLength()
    {
        int msgPos = 0;
        if(!bSubMessageFlag)
        {
            msgPos += Serializer.GetIntLength(nMsgID);
        }
        msgPos += Serializer.GetLongLength(memberNo);
        msgPos += Serializer.GetStringMaxLength(nickname, "");
        msgPos += Serializer.GetStringMaxLength(validCode, "");
        msgPos += Serializer.GetIntLength(recentlyPlayedGameNo);
        msgPos += Serializer.GetBooleanLength(exposeOnline);
        msgPos += Serializer.GetStringMaxLength(lastLoginTime, "");
        msgPos += Serializer.GetStringMaxLength(reserved, "");
        return msgPos;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "Profile";
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Accepts only offsets from 0 to data.length - 1, so an empty array always throws.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("Profile.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // The identifier is consumed whether or not it matches. On a mismatch the fields keep
        // their previous values.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("Profile.Load() - Invalid message identifier");
        }
        memberNo = Serializer.LoadLong(buff);
        nickname = Serializer.LoadString(buff, "");
        validCode = Serializer.LoadString(buff, "");
        recentlyPlayedGameNo = Serializer.LoadInt(buff);
        exposeOnline = Serializer.LoadBoolean(buff);
        lastLoginTime = Serializer.LoadString(buff, "");
        reserved = Serializer.LoadString(buff, "");
        // Bytes consumed from offset, e.g. offset 4 ending at position 60 gives 56.
        return buff.position() - offset;
    }

    /**
     * Reads the same order from a stream and reports no length. An exception partway leaves
     * earlier fields already overwritten.
     */
    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("Profile.Load() - Invalid message identifier");
        }
        memberNo = Serializer.LoadLong(dis);
        nickname = Serializer.LoadString(dis, "");
        validCode = Serializer.LoadString(dis, "");
        recentlyPlayedGameNo = Serializer.LoadInt(dis);
        exposeOnline = Serializer.LoadBoolean(dis);
        lastLoginTime = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    /**
     * Writes the same field order that both Load methods expect. A stream failure can leave only
     * part of the record written.
     */
    public void Save(OutputStream os)
        throws IOException
    {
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
        Serializer.SaveString(dos, lastLoginTime, "");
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

    /**
     * Encodes into a GetMaxLength-sized array and returns it unchanged only when every byte was
     * used. Otherwise it returns a copy holding just the written prefix.
     */
    public byte[] Save()
    {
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
        Serializer.SaveString(buff, lastLoginTime, "");
        Serializer.SaveString(buff, reserved, "");
        byte dump[];
        if(buff.position() != data.length)
        {
            dump = new byte[buff.position()];
            System.arraycopy(data, 0, dump, 0, buff.position());
        } else
        {
            dump = data;
        }
        return dump;
    }
}
