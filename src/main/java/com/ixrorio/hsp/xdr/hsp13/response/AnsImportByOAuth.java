/*
 * Serializes and parses one response made of three nested messages, three strings and a boolean.
 * GetLength and GetMaxLength total the encoded sizes, the Load overloads fill the fields from a
 * byte array or a stream, and the Save overloads write them back, all in the same field order so
 * each side reads what the other writes. Unless the sub-message flag is set, each path also
 * handles a leading 4-byte message ID that Load checks against nMsgID.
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

public class AnsImportByOAuth implements Message2 {

    /**
     * The nested messages are created at construction, so Load always has an instance to fill in
     * place and the length and save paths always have one to measure and write.
     */
    public AnsHeader header = new AnsHeader();

    public LoginAnsMemberData memberData = new LoginAnsMemberData();

    public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();

    public String extra;

    public String returnMessage;

    public boolean firstLogin;

    public String itemDeliveryInfo;

    /**
     * Written as the first int of a standalone message; Load rejects input whose first int
     * differs.
     */
    public static final int nMsgID = 89577834;

    /**
     * When true, the ID is left out of the length totals, is not read by Load and is not written
     * by Save, so the encoding starts directly at the header.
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

        nLength += Serializer.GetMessageLength (header);  
        nLength += Serializer.GetMessageLength (memberData);  
        nLength += Serializer.GetMessageLength (encryptData);  
        nLength += Serializer.GetStringLength (extra,"");  
        nLength += Serializer.GetStringLength (returnMessage,"");  
        nLength += Serializer.GetBooleanLength (firstLogin);  
        nLength += Serializer.GetStringLength (itemDeliveryInfo,"");  

        return nLength;
    }

    /**
     * This is the same sum as GetLength except that strings are measured with GetStringMaxLength;
     * Save() uses the result as its buffer capacity.
     */
    public int GetMaxLength () throws XdrException {

        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength (header);  
        nLength += Serializer.GetMessageLength (memberData);  
        nLength += Serializer.GetMessageLength (encryptData);  
        nLength += Serializer.GetStringMaxLength (extra,"");  
        nLength += Serializer.GetStringMaxLength (returnMessage,"");  
        nLength += Serializer.GetBooleanLength (firstLogin);  
        nLength += Serializer.GetStringMaxLength (itemDeliveryInfo,"");  

        return nLength;
    }

    @Override
    public String GetName () {
        return "AnsImportByOAuth";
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

        // A negative offset or one at or past the end is rejected before any read, so an empty
        // array always fails, even at offset 0.
        if (nOffset >= arrBytes.length || nOffset < 0) {
            throw new XdrException("AnsImportByOAuth.Load() - Invalid value of offset");
        }

        // Calling position through the Buffer type binds to Buffer.position(int) rather than the
        // ByteBuffer override, so the compiled call also resolves on runtimes without that
        // override.
        ByteBuffer tBuff = ByteBuffer.wrap(arrBytes);
        ((Buffer) tBuff).position(nOffset);

        if (!bSubMessageFlag) {
            if (nMsgID != tBuff.getInt())
                throw new XdrException("AnsImportByOAuth.Load() - Invalid message identifier");
        }

        int nRetLen = 0;

        // There are no field tags, so the order here must match Save exactly; a reorder on one
        // side misreads every field after it.
        Serializer.LoadMessage (tBuff, header);  
        Serializer.LoadMessage (tBuff, memberData);  
        Serializer.LoadMessage (tBuff, encryptData);  
        extra = Serializer.LoadString(tBuff,"");  
        returnMessage = Serializer.LoadString(tBuff,"");  
        firstLogin = Serializer.LoadBoolean (tBuff);  
        itemDeliveryInfo = Serializer.LoadString(tBuff,"");  

        // This is the number of bytes consumed from nOffset, with the ID included when it is read:
        // starting at 10 and ending at 58 returns 48.
        nRetLen = tBuff.position() - nOffset;

        return nRetLen;
    }

    @Override
    public void Load (InputStream inStream) throws XdrException, IOException {

        DataInputStream dataIn = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
            if (nMsgID != dataIn.readInt())
                throw new XdrException("AnsImportByOAuth.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage (dataIn, header);  
        Serializer.LoadMessage (dataIn, memberData);  
        Serializer.LoadMessage (dataIn, encryptData);  
        extra = Serializer.LoadString(dataIn,"");  
        returnMessage = Serializer.LoadString(dataIn,"");  
        firstLogin = Serializer.LoadBoolean (dataIn);  
        itemDeliveryInfo = Serializer.LoadString(dataIn,"");  
    }

    @Override
    public void Save (OutputStream outStream) throws XdrException, IOException {

        DataOutputStream dataOut = new DataOutputStream(outStream);
        if (!bSubMessageFlag) {
            dataOut.writeInt (nMsgID);
        }

        Serializer.SaveMessage (dataOut, header);  
        Serializer.SaveMessage (dataOut, memberData);  
        Serializer.SaveMessage (dataOut, encryptData);  
        Serializer.SaveString (dataOut, extra,"");  
        Serializer.SaveString (dataOut, returnMessage,"");  
        Serializer.SaveBoolean (dataOut, firstLogin);  
        Serializer.SaveString (dataOut, itemDeliveryInfo,"");  

    }

    @Override
    public byte[] Save () throws XdrException {

        // The capacity is the GetMaxLength upper bound, so the whole encoding fits in one buffer
        // without resizing.
        byte[] arrTBuff = new byte[GetMaxLength()];
        ByteBuffer tBuff = ByteBuffer.wrap(arrTBuff);


        if (!bSubMessageFlag) {
            tBuff.putInt(nMsgID);
        }

        Serializer.SaveMessage (tBuff, header);  
        Serializer.SaveMessage (tBuff, memberData);  
        Serializer.SaveMessage (tBuff, encryptData);  
        Serializer.SaveString (tBuff, extra,"");  
        Serializer.SaveString (tBuff, returnMessage,"");  
        Serializer.SaveBoolean (tBuff, firstLogin);  
        Serializer.SaveString (tBuff, itemDeliveryInfo,"");  

        // When the strings use less than their maximum size, only the used prefix is returned: a
        // 120-byte buffer filled to position 97 yields a 97-byte copy.
        if (tBuff.position() == arrTBuff.length) {

            return arrTBuff;

        } else {

            byte[] arrRet = new byte[tBuff.position()];
            System.arraycopy(arrTBuff, 0, arrRet, 0, tBuff.position());

            return arrRet;

        }

    }


}
