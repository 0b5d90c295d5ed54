/*
 * Converts one response message to and from its XDR byte form. The layout is an optional int
 * identifier, then nested header and member-data messages, three ints, three strings, a boolean
 * and a final string, always in that order. Both Load variants read this sequence, both Save
 * variants write it, and the two length methods add up the same terms. The sub-message flag
 * decides whether the leading identifier is read and written, so sender and receiver must set it
 * the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsUpdateLoginStatus implements Message2
{
    /**
     * Wire identifier.
     */
    public static final int nMsgID = 68312122;

    /**
     * Created with the object so Load and Save always have an instance to pass to the Serializer.
     */
    public AnsHeader header = new AnsHeader();

    public LoginAnsMemberData memberData = new LoginAnsMemberData();

    public int loginStatus;

    public int loginTypeRecommendedByServer;

    public int lastLoggedInIDPCode;

    public String lastLoggedInIDPUserID;

    public String defaultNickname;

    public String returnMessage;

    public boolean firstLogin;

    public String itemDeliveryInfo;

    /**
     * False by default, so a standalone message carries its identifier; when true, this message's
     * bytes begin directly with the header, as when it is nested in another message.
     */
    private boolean bSubMessageFlag = false;

    // - Interface Function - /
    @Override
    public int GetID()
    {
        return nMsgID;
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public String GetName()
    {
        return "AnsUpdateLoginStatus";
    }

    @Override
    public void SetSubMessageFlag(boolean bMessageFlag)
    {
        bSubMessageFlag = bMessageFlag;
    }

    /**
     * Upper bound that Save() uses to size its array; it differs from GetLength only in measuring
     * the four strings with GetStringMaxLength, so the real encoded size can come out smaller.
     */
    public int GetMaxLength() throws XdrException
    {
        return 0 + (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
                + Serializer.GetMessageLength(header)
                + Serializer.GetMessageLength(memberData)
                + Serializer.GetIntLength(loginStatus)
                + Serializer.GetIntLength(loginTypeRecommendedByServer)
                + Serializer.GetIntLength(lastLoggedInIDPCode)
                + Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "")
                + Serializer.GetStringMaxLength(defaultNickname, "")
                + Serializer.GetStringMaxLength(returnMessage, "")
                + Serializer.GetBooleanLength(firstLogin)
                + Serializer.GetStringMaxLength(itemDeliveryInfo, "");
    }

    @Override
    public int GetLength() throws XdrException
    {
        return 0 + (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
                + Serializer.GetMessageLength(header)
                + Serializer.GetMessageLength(memberData)
                + Serializer.GetIntLength(loginStatus)
                + Serializer.GetIntLength(loginTypeRecommendedByServer)
                + Serializer.GetIntLength(lastLoggedInIDPCode)
                + Serializer.GetStringLength(lastLoggedInIDPUserID, "")
                + Serializer.GetStringLength(defaultNickname, "")
                + Serializer.GetStringLength(returnMessage, "")
                + Serializer.GetBooleanLength(firstLogin)
                + Serializer.GetStringLength(itemDeliveryInfo, "");
    }

    @Override
    public int Load(byte[] patBytes, int pnStart) throws XdrException,
            UnsupportedEncodingException
    {
        // invalid param check
        if (pnStart >= patBytes.length || pnStart < 0)
        {
            throw new XdrException("AnsUpdateLoginStatus.Load() - "
                    + "Invalid value of offset");
        }

        // The buffer wraps the whole array and reading starts at pnStart; calling position through
        // Buffer binds to the method Java 8 also has, since newer JDKs override it in ByteBuffer.
        ByteBuffer parBuffer = ByteBuffer.wrap(patBytes);
        ((Buffer) parBuffer).position(pnStart);

        // The identifier is consumed only for a standalone message, and a mismatch stops loading
        // before any field is assigned.
        if (!bSubMessageFlag && nMsgID != parBuffer.getInt())
        {
            throw new XdrException("AnsUpdateLoginStatus.Load() - "
                    + "Invalid message identifier");
        }

        // Fields are read in exactly the order Save writes them; reordering either side shifts
        // every value that follows.
        Serializer.LoadMessage(parBuffer, header);
        Serializer.LoadMessage(parBuffer, memberData);
        loginStatus = Serializer.LoadInt(parBuffer);
        loginTypeRecommendedByServer = Serializer.LoadInt(parBuffer);
        lastLoggedInIDPCode = Serializer.LoadInt(parBuffer);
        lastLoggedInIDPUserID = Serializer.LoadString(parBuffer, "");
        defaultNickname = Serializer.LoadString(parBuffer, "");
        returnMessage = Serializer.LoadString(parBuffer, "");
        firstLogin = Serializer.LoadBoolean(parBuffer);
        itemDeliveryInfo = Serializer.LoadString(parBuffer, "");

        // Returns the bytes consumed: starting at 10 and ending at position 74 gives 64, which
        // lets a caller step past this message.
        return parBuffer.position() - pnStart;
    }

    @Override
    public void Load(InputStream paInputStream) throws XdrException,
            IOException
    {
        DataInputStream dataInputStream = new DataInputStream(paInputStream);

        // A stream has no offset check; reading continues from its current point, and a stream too
        // short for the identifier makes readInt throw EOFException.
        if (!bSubMessageFlag && nMsgID != dataInputStream.readInt())
        {
            throw new XdrException("AnsUpdateLoginStatus.Load() - "
                    + "Invalid message identifier");
        }

        Serializer.LoadMessage(dataInputStream, header);
        Serializer.LoadMessage(dataInputStream, memberData);
        loginStatus = Serializer.LoadInt(dataInputStream);
        loginTypeRecommendedByServer = Serializer.LoadInt(dataInputStream);
        lastLoggedInIDPCode = Serializer.LoadInt(dataInputStream);
        lastLoggedInIDPUserID = Serializer.LoadString(dataInputStream, "");
        defaultNickname = Serializer.LoadString(dataInputStream, "");
        returnMessage = Serializer.LoadString(dataInputStream, "");
        firstLogin = Serializer.LoadBoolean(dataInputStream);
        itemDeliveryInfo = Serializer.LoadString(dataInputStream, "");
    }

    @Override
    public void Save(OutputStream paOutputStream) throws XdrException,
            IOException
    {
        // The wrapper is not closed, so the caller's stream stays open for further writes.
        DataOutputStream dataOutputStream = new DataOutputStream(
                paOutputStream);

        if (!bSubMessageFlag)
        {
            dataOutputStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveMessage(dataOutputStream, memberData);
        Serializer.SaveInt(dataOutputStream, loginStatus);
        Serializer.SaveInt(dataOutputStream, loginTypeRecommendedByServer);
        Serializer.SaveInt(dataOutputStream, lastLoggedInIDPCode);
        Serializer.SaveString(dataOutputStream, lastLoggedInIDPUserID, "");
        Serializer.SaveString(dataOutputStream, defaultNickname, "");
        Serializer.SaveString(dataOutputStream, returnMessage, "");
        Serializer.SaveBoolean(dataOutputStream, firstLogin);
        Serializer.SaveString(dataOutputStream, itemDeliveryInfo, "");
    }

    @Override
    public byte[] Save() throws XdrException
    {
        byte[] patBytes = new byte[GetMaxLength()];
        ByteBuffer parBuffer = ByteBuffer.wrap(patBytes);

        if (!bSubMessageFlag)
        {
            parBuffer.putInt(nMsgID);
        }

        Serializer.SaveMessage(parBuffer, header);
        Serializer.SaveMessage(parBuffer, memberData);
        Serializer.SaveInt(parBuffer, loginStatus);
        Serializer.SaveInt(parBuffer, loginTypeRecommendedByServer);
        Serializer.SaveInt(parBuffer, lastLoggedInIDPCode);
        Serializer.SaveString(parBuffer, lastLoggedInIDPUserID, "");
        Serializer.SaveString(parBuffer, defaultNickname, "");
        Serializer.SaveString(parBuffer, returnMessage, "");
        Serializer.SaveBoolean(parBuffer, firstLogin);
        Serializer.SaveString(parBuffer, itemDeliveryInfo, "");

        byte[] retval = null;

        // If the strings encode shorter than their maximum, the result is trimmed: with 120 bytes
        // allocated and 96 written, a new 96-byte copy is returned; otherwise the array is
        // returned without copying.
        if (parBuffer.position() == patBytes.length)
        {
            retval = patBytes;
        }
        else
        {
            retval = new byte[parBuffer.position()];
            System.arraycopy(patBytes, 0, retval, 0, parBuffer.position());
        }

        return retval;
    }
    // - Interface Function - /
}
