/*
 * Converts the BI values of the login and online requests to and from bytes: osNo as an int, then
 * seven strings ending with reserved. The length methods, both Save overloads and both Load
 * overloads walk that sequence in the same order, and the sub-message flag controls whether the ID
 * precedes it.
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
 * BI data of the Neo login and online requests: the values that HSPMashupService.getBiData()
 * puts in its JSON (os_no, telecom_cd, game_ver, platform_sdk_ver, devicemodel, countrycode,
 * marketcode), in that order, then reserved.
 */
public class NeoLoginReqBiData implements Message2
{
    /**
     * Compared against the first int of the input only while this is a top-level message.
     */
    public static final int nMsgID = 24034634;
    /**
     * When set, this object carries no ID on the wire, so GetLength, GetMaxLength, Save and Load
     * all skip it together.
     */
    private boolean bSubMessageFlag = false;
    /**
     * The only non-string field, read and written with the Int variants of Serializer.
     */
    public int osNo;
    public String telecom;
    public String gameVersion;
    public String platformSdkVersion;
    public String deviceModel;
    public String countryCode;
    public String marketCode;
    public String reserved;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "NeoLoginReqBiData";
    }

    public int GetLength()
    {
        // Reordering these terms would not change the total, but Load and Save must keep their
        // order, since there the position of each field matters.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetIntLength(osNo);
        length += Serializer.GetStringLength(telecom, "");
        length += Serializer.GetStringLength(gameVersion, "");
        length += Serializer.GetStringLength(platformSdkVersion, "");
        length += Serializer.GetStringLength(deviceModel, "");
        length += Serializer.GetStringLength(countryCode, "");
        length += Serializer.GetStringLength(marketCode, "");
        length += Serializer.GetStringLength(reserved, "");
        return length;
    }

    public int GetMaxLength()
    {
        // Used by Save() as the allocation size; each string term comes from the Max variant for
        // the same value.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetIntLength(osNo);
        length += Serializer.GetStringMaxLength(telecom, "");
        length += Serializer.GetStringMaxLength(gameVersion, "");
        length += Serializer.GetStringMaxLength(platformSdkVersion, "");
        length += Serializer.GetStringMaxLength(deviceModel, "");
        length += Serializer.GetStringMaxLength(countryCode, "");
        length += Serializer.GetStringMaxLength(marketCode, "");
        length += Serializer.GetStringMaxLength(reserved, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Fails fast on an offset outside 0 to data.length minus 1, before any buffer is created.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("NeoLoginReqBiData.Load() - Invalid value of offset");
        }
        // The wrapped buffer shares the caller's array, and its position, not the array, tracks
        // progress through the fields.
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // Short-circuits: with the flag set, no int is read and no ID check is done.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("NeoLoginReqBiData.Load() - Invalid message identifier");
        }
        osNo = Serializer.LoadInt(buff);
        telecom = Serializer.LoadString(buff, "");
        gameVersion = Serializer.LoadString(buff, "");
        platformSdkVersion = Serializer.LoadString(buff, "");
        deviceModel = Serializer.LoadString(buff, "");
        countryCode = Serializer.LoadString(buff, "");
        marketCode = Serializer.LoadString(buff, "");
        reserved = Serializer.LoadString(buff, "");
        // Bytes consumed from the offset, e.g. 64 when reading starts at 0 and ends at position
        // 64.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // A stream cannot be rewound here, so after a wrong ID the four bytes already read are
        // gone.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("NeoLoginReqBiData.Load() - Invalid message identifier");
        }
        osNo = Serializer.LoadInt(dis);
        telecom = Serializer.LoadString(dis, "");
        gameVersion = Serializer.LoadString(dis, "");
        platformSdkVersion = Serializer.LoadString(dis, "");
        deviceModel = Serializer.LoadString(dis, "");
        countryCode = Serializer.LoadString(dis, "");
        marketCode = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        // Mirrors Save() field for field, but streams the exact bytes instead of building an
        // array.
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveInt(dos, osNo);
        Serializer.SaveString(dos, telecom, "");
        Serializer.SaveString(dos, gameVersion, "");
        Serializer.SaveString(dos, platformSdkVersion, "");
        Serializer.SaveString(dos, deviceModel, "");
        Serializer.SaveString(dos, countryCode, "");
        Serializer.SaveString(dos, marketCode, "");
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
        // The bound can exceed the bytes written, which is why the array is trimmed afterwards.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveInt(buff, osNo);
        Serializer.SaveString(buff, telecom, "");
        Serializer.SaveString(buff, gameVersion, "");
        Serializer.SaveString(buff, platformSdkVersion, "");
        Serializer.SaveString(buff, deviceModel, "");
        Serializer.SaveString(buff, countryCode, "");
        Serializer.SaveString(buff, marketCode, "");
        Serializer.SaveString(buff, reserved, "");
        // Returns the array unchanged only on an exact fit; any shorter write yields a copy of the
        // first position bytes.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
