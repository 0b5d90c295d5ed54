/*
 * Encodes and decodes a login response whose fields mix nested messages (header, profile,
 * nextAutoLogin) with ints, two booleans, a long and several strings. The two length methods add
 * up the per-field Serializer sizes. The two Load overloads read fields into this object, and the
 * two Save overloads emit them. All six walk the fields in one hard-coded sequence, so adding,
 * removing or moving a field means changing each of them the same way. The sub-message flag
 * decides whether a 4-byte message ID frames the fields. Save() sizes a scratch array with
 * GetMaxLength and returns only the bytes it filled.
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

public class AnsLogin implements Message2 {

    public AnsHeader header = new AnsHeader();

    public int requestedLoginType;

    public int suggestedlogInType;

    public String lncInfo;

    /**
     * Like header and nextAutoLogin, this is allocated up front, because Load fills nested
     * messages in place instead of creating them.
     */
    public LoginProfile profile = new LoginProfile();

    public boolean firstLogin;

    public boolean changedDefaultMemberNo;

    public String defaultIdpId;

    public long defaultMemberNo;

    public String defaultNickname;

    public int lastLoginIdpCode;

    public String lastLoginIdpId;

    public LoginAutoInfoNext nextAutoLogin = new LoginAutoInfoNext();

    public String itemDeliveryInfo;

    /**
     * Load compares this value with the first int of a standalone message and throws XdrException
     * on a mismatch.
     */
    public static final int nMsgID = 200070586;

    /**
     * Set this through SetSubMessageFlag. When true, no ID is counted, read or written, and the
     * fields begin at the header.
     */
    private boolean bSubMessageFlag = false;

    @Override
    public int GetID () {
        return nMsgID;
    }

    @Override
    public int GetLength () throws XdrException {

        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // The order of these terms is the wire order. Ints, booleans and the long add fixed
        // Serializer widths, while strings and nested messages depend on their current content.
        nLength += Serializer.GetMessageLength (header);  
        nLength += Serializer.GetIntLength (requestedLoginType);  
        nLength += Serializer.GetIntLength (suggestedlogInType);  
        nLength += Serializer.GetStringLength (lncInfo,"");  
        nLength += Serializer.GetMessageLength (profile);  
        nLength += Serializer.GetBooleanLength (firstLogin);  
        nLength += Serializer.GetBooleanLength (changedDefaultMemberNo);  
        nLength += Serializer.GetStringLength (defaultIdpId,"");  
        nLength += Serializer.GetLongLength (defaultMemberNo);  
        nLength += Serializer.GetStringLength (defaultNickname,"");  
        nLength += Serializer.GetIntLength (lastLoginIdpCode);  
        nLength += Serializer.GetStringLength (lastLoginIdpId,"");  
        nLength += Serializer.GetMessageLength (nextAutoLogin);  
        nLength += Serializer.GetStringLength (itemDeliveryInfo,"");  

        return nLength;
    }

    /**
     * This differs from GetLength only in the five string terms, which use GetStringMaxLength. If
     * only lncInfo held text, the two totals would differ by lncInfo's term alone.
     */
    public int GetMaxLength () throws XdrException {

        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength (header);  
        nLength += Serializer.GetIntLength (requestedLoginType);  
        nLength += Serializer.GetIntLength (suggestedlogInType);  
        nLength += Serializer.GetStringMaxLength (lncInfo,"");  
        nLength += Serializer.GetMessageLength (profile);  
        nLength += Serializer.GetBooleanLength (firstLogin);  
        nLength += Serializer.GetBooleanLength (changedDefaultMemberNo);  
        nLength += Serializer.GetStringMaxLength (defaultIdpId,"");  
        nLength += Serializer.GetLongLength (defaultMemberNo);  
        nLength += Serializer.GetStringMaxLength (defaultNickname,"");  
        nLength += Serializer.GetIntLength (lastLoginIdpCode);  
        nLength += Serializer.GetStringMaxLength (lastLoginIdpId,"");  
        nLength += Serializer.GetMessageLength (nextAutoLogin);  
        nLength += Serializer.GetStringMaxLength (itemDeliveryInfo,"");  

        return nLength;
    }

    @Override
    public String GetName () {
        return "AnsLogin";
    }

    @Override
    public boolean GetSubMessageFlag () {
        return bSubMessageFlag;
    }

    @Override
    public void SetSubMessageFlag (boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    @Override
    public int Load (byte[] arrBytes, int nOffset) 
        throws XdrException, UnsupportedEncodingException {

        // The offset must lie within 0 to length minus 1. Anything else, including any offset into
        // an empty array, throws before the buffer is created.
        if (nOffset >= arrBytes.length || nOffset < 0) {
            throw new XdrException("AnsLogin.Load() - Invalid value of offset");
        }

        // The cast to Buffer makes the call bind to Buffer.position(int) instead of the ByteBuffer
        // override, so the compiled code also runs where that override is absent.
        ByteBuffer tBuff = ByteBuffer.wrap(arrBytes);
        ((Buffer) tBuff).position(nOffset);

        if (!bSubMessageFlag) {
            // The ID is read with a 4-byte big-endian getInt. On a mismatch those bytes are
            // already consumed when the exception is thrown.
            if (nMsgID != tBuff.getInt())
                throw new XdrException("AnsLogin.Load() - Invalid message identifier");
        }

        int nRetLen = 0;

        // Each read advances tBuff, so every field depends on the previous ones having been read
        // at their exact widths. For example, reading defaultMemberNo as an int would shift
        // lastLoginIdpCode and everything after it.
        Serializer.LoadMessage (tBuff, header);  
        requestedLoginType = Serializer.LoadInt(tBuff);  
        suggestedlogInType = Serializer.LoadInt(tBuff);  
        lncInfo = Serializer.LoadString(tBuff,"");  
        Serializer.LoadMessage (tBuff, profile);  
        firstLogin = Serializer.LoadBoolean (tBuff);  
        changedDefaultMemberNo = Serializer.LoadBoolean (tBuff);  
        defaultIdpId = Serializer.LoadString(tBuff,"");  
        defaultMemberNo = Serializer.LoadLong(tBuff);  
        defaultNickname = Serializer.LoadString(tBuff,"");  
        lastLoginIdpCode = Serializer.LoadInt(tBuff);  
        lastLoginIdpId = Serializer.LoadString(tBuff,"");  
        Serializer.LoadMessage (tBuff, nextAutoLogin);  
        itemDeliveryInfo = Serializer.LoadString(tBuff,"");  

        // The result is the span actually parsed from nOffset. With the ID present, an offset of 0
        // and a final position of 150 give 150, and the same data at offset 20 also gives 150.
        nRetLen = tBuff.position() - nOffset;

        return nRetLen;
    }

    @Override
    public void Load (InputStream inStream) throws XdrException, IOException {

        // The wrapper is not closed, so the caller's stream stays open and ends just past
        // itemDeliveryInfo. Nothing here reports how many bytes were read.
        DataInputStream dataIn = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
            if (nMsgID != dataIn.readInt())
                throw new XdrException("AnsLogin.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage (dataIn, header);  
        requestedLoginType = Serializer.LoadInt(dataIn);  
        suggestedlogInType = Serializer.LoadInt(dataIn);  
        lncInfo = Serializer.LoadString(dataIn,"");  
        Serializer.LoadMessage (dataIn, profile);  
        firstLogin = Serializer.LoadBoolean (dataIn);  
        changedDefaultMemberNo = Serializer.LoadBoolean (dataIn);  
        defaultIdpId = Serializer.LoadString(dataIn,"");  
        defaultMemberNo = Serializer.LoadLong(dataIn);  
        defaultNickname = Serializer.LoadString(dataIn,"");  
        lastLoginIdpCode = Serializer.LoadInt(dataIn);  
        lastLoginIdpId = Serializer.LoadString(dataIn,"");  
        Serializer.LoadMessage (dataIn, nextAutoLogin);  
        itemDeliveryInfo = Serializer.LoadString(dataIn,"");  
    }

    @Override
    public void Save (OutputStream outStream) throws XdrException, IOException {

        // This writes the same sequence as Save() directly to the caller's stream, without
        // flushing or closing it.
        DataOutputStream dataOut = new DataOutputStream(outStream);
        if (!bSubMessageFlag) {
            dataOut.writeInt (nMsgID);
        }

        Serializer.SaveMessage (dataOut, header);  
        Serializer.SaveInt (dataOut, requestedLoginType);  
        Serializer.SaveInt (dataOut, suggestedlogInType);  
        Serializer.SaveString (dataOut, lncInfo,"");  
        Serializer.SaveMessage (dataOut, profile);  
        Serializer.SaveBoolean (dataOut, firstLogin);  
        Serializer.SaveBoolean (dataOut, changedDefaultMemberNo);  
        Serializer.SaveString (dataOut, defaultIdpId,"");  
        Serializer.SaveLong (dataOut, defaultMemberNo);  
        Serializer.SaveString (dataOut, defaultNickname,"");  
        Serializer.SaveInt (dataOut, lastLoginIdpCode);  
        Serializer.SaveString (dataOut, lastLoginIdpId,"");  
        Serializer.SaveMessage (dataOut, nextAutoLogin);  
        Serializer.SaveString (dataOut, itemDeliveryInfo,"");  

    }

    @Override
    public byte[] Save () throws XdrException {

        // GetMaxLength is called once here, and its bound must cover every field written below.
        byte[] arrTBuff = new byte[GetMaxLength()];
        ByteBuffer tBuff = ByteBuffer.wrap(arrTBuff);


        if (!bSubMessageFlag) {
            tBuff.putInt(nMsgID);
        }

        Serializer.SaveMessage (tBuff, header);  
        Serializer.SaveInt (tBuff, requestedLoginType);  
        Serializer.SaveInt (tBuff, suggestedlogInType);  
        Serializer.SaveString (tBuff, lncInfo,"");  
        Serializer.SaveMessage (tBuff, profile);  
        Serializer.SaveBoolean (tBuff, firstLogin);  
        Serializer.SaveBoolean (tBuff, changedDefaultMemberNo);  
        Serializer.SaveString (tBuff, defaultIdpId,"");  
        Serializer.SaveLong (tBuff, defaultMemberNo);  
        Serializer.SaveString (tBuff, defaultNickname,"");  
        Serializer.SaveInt (tBuff, lastLoginIdpCode);  
        Serializer.SaveString (tBuff, lastLoginIdpId,"");  
        Serializer.SaveMessage (tBuff, nextAutoLogin);  
        Serializer.SaveString (tBuff, itemDeliveryInfo,"");  

        // The result is returned without copying only when the strings filled their maximum
        // exactly. Otherwise the written prefix is copied, so a 200-byte buffer filled to 163
        // gives a 163-byte array.
        if (tBuff.position() == arrTBuff.length) {

            return arrTBuff;

        } else {

            byte[] arrRet = new byte[tBuff.position()];
            System.arraycopy(arrTBuff, 0, arrRet, 0, tBuff.position());

            return arrRet;

        }

    }


}
