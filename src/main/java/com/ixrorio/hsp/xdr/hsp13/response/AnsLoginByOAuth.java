/*
 * Encodes and decodes a response carrying nested header, member and encrypt messages, three
 * strings, a boolean, a long ticket ID and a variable-length byte sequence held in a raw Vector of
 * Byte. The sequence travels as an int element count followed by its elements, so the length
 * methods add 4 for the count and then each element's size. Every method walks the fields in one
 * shared order and, unless the sub-message flag is set, frames them with a leading 4-byte message
 * ID. Save() measures with GetMaxLength, writes into a buffer of that size and returns only the
 * written prefix.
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
import java.util.Enumeration;
import java.util.Vector;

public class AnsLoginByOAuth implements Message2 {

    public AnsHeader header = new AnsHeader();

    public LoginAnsMemberData memberData = new LoginAnsMemberData();

    public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();

    public String extra;

    public long nextAutoLoginTicketID;

    /**
     * This may hold only Byte objects. Any other element, including null, makes both length
     * methods and both Save overloads throw XdrException. Load replaces the contents.
     */
    public Vector nextAutoLoginTicket = new Vector();

    public String returnMessage;

    public boolean firstLogin;

    public String itemDeliveryInfo;

    /**
     * This is the first int of a standalone encoding, and both Load overloads require it before
     * reading any field.
     */
    public static final int nMsgID = 218222474;

    /**
     * When true, the ID is omitted from the sizes, from reading and from writing, so the encoding
     * starts at the header.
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
        nLength += Serializer.GetLongLength (nextAutoLoginTicketID);  
        // element count of the ticket array
        nLength += 4;
        // For example, a 3-element ticket adds 4 plus three GetByteLength terms, and an empty
        // Vector adds just the 4.
        Enumeration enum01 = nextAutoLoginTicket.elements();
        while(enum01.hasMoreElements()) {
            Object item01 = enum01.nextElement();

            // A null or non-Byte element fails the instanceof test and ends the sum with an
            // exception instead of a size.
            if (item01 instanceof Byte) {
                nLength += Serializer.GetByteLength (((Byte)item01).byteValue()); 
            }else {
                throw new XdrException("AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
        nLength += Serializer.GetStringLength (returnMessage,"");  
        nLength += Serializer.GetBooleanLength (firstLogin);  
        nLength += Serializer.GetStringLength (itemDeliveryInfo,"");  

        return nLength;
    }

    /**
     * This is the same total as GetLength except that strings use GetStringMaxLength. Save()
     * relies on it as the buffer size, so every field it writes must be counted here.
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
        nLength += Serializer.GetLongLength (nextAutoLoginTicketID);  
        // element count of the ticket array
        nLength += 4;
        // Ticket elements are counted exactly as in GetLength, so this loop also rejects a bad
        // element before Save() allocates anything.
        Enumeration enumMax = nextAutoLoginTicket.elements();
        while(enumMax.hasMoreElements()) {
            Object itemMax = enumMax.nextElement();

            if (itemMax instanceof Byte) {
                nLength += Serializer.GetByteLength (((Byte)itemMax).byteValue()); 
            }else {
                throw new XdrException("AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
        nLength += Serializer.GetStringMaxLength (returnMessage,"");  
        nLength += Serializer.GetBooleanLength (firstLogin);  
        nLength += Serializer.GetStringMaxLength (itemDeliveryInfo,"");  

        return nLength;
    }

    @Override
    public String GetName () {
        return "AnsLoginByOAuth";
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

        // A negative offset or one at or past the array end is rejected up front. An empty array
        // therefore always fails.
        if (nOffset >= arrBytes.length || nOffset < 0) {
            throw new XdrException("AnsLoginByOAuth.Load() - Invalid value of offset");
        }

        // The cast to Buffer binds the call to Buffer.position(int) rather than the ByteBuffer
        // override, so it also resolves where that override does not exist.
        ByteBuffer tBuff = ByteBuffer.wrap(arrBytes);
        ((Buffer) tBuff).position(nOffset);

        if (!bSubMessageFlag) {
            // The 4-byte ID is consumed before the comparison, so a mismatch leaves the buffer
            // position just past it when the exception is thrown.
            if (nMsgID != tBuff.getInt())
                throw new XdrException("AnsLoginByOAuth.Load() - Invalid message identifier");
        }

        int nRetLen = 0;

        Serializer.LoadMessage (tBuff, header);  
        Serializer.LoadMessage (tBuff, memberData);  
        Serializer.LoadMessage (tBuff, encryptData);  
        extra = Serializer.LoadString(tBuff,"");  
        nextAutoLoginTicketID = Serializer.LoadLong(tBuff);  
        // Clearing first keeps a reused object from appending a newly read ticket onto one left by
        // an earlier load.
        nextAutoLoginTicket.clear();
        // The count read from the input drives the loop. Zero or a negative count reads no bytes
        // and leaves the Vector empty.
        int nArrayLength02 = Serializer.LoadInt(tBuff);
        for (int i=0; i<nArrayLength02; i++) {

            Byte elem02 = new Byte(Serializer.LoadByte(tBuff));
            nextAutoLoginTicket.addElement(elem02);

        }
        returnMessage = Serializer.LoadString(tBuff,"");  
        firstLogin = Serializer.LoadBoolean (tBuff);  
        itemDeliveryInfo = Serializer.LoadString(tBuff,"");  

        // This returns the bytes consumed since nOffset, ID included when present. With a 3-byte
        // ticket, the count and those bytes are part of the total.
        nRetLen = tBuff.position() - nOffset;

        return nRetLen;
    }

    @Override
    public void Load (InputStream inStream) throws XdrException, IOException {

        // This reads the same field sequence as the array overload. The wrapper is not closed, so
        // the caller's stream stays open past itemDeliveryInfo.
        DataInputStream dataIn = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
            if (nMsgID != dataIn.readInt())
                throw new XdrException("AnsLoginByOAuth.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage (dataIn, header);  
        Serializer.LoadMessage (dataIn, memberData);  
        Serializer.LoadMessage (dataIn, encryptData);  
        extra = Serializer.LoadString(dataIn,"");  
        nextAutoLoginTicketID = Serializer.LoadLong(dataIn);  
        // This is cleared for the same reason as in the array overload, so repeated loads never
        // merge tickets.
        nextAutoLoginTicket.clear();
        int nArrayLength03 = Serializer.LoadInt(dataIn);
        for (int i=0; i<nArrayLength03; i++) {

            Byte elem03 = new Byte(Serializer.LoadByte(dataIn));
            nextAutoLoginTicket.addElement(elem03);

        }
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
        Serializer.SaveLong (dataOut, nextAutoLoginTicketID);  
        // The count is taken from size() and written before the elements so the reader knows how
        // many to read back.
        Serializer.SaveInt (dataOut, nextAutoLoginTicket.size());
        Enumeration enum04= nextAutoLoginTicket.elements();
        while(enum04.hasMoreElements()) {
            Object item04 = enum04.nextElement();

            // A bad element throws only here, after the ID, nested messages, extra, the ticket ID,
            // the count and any earlier elements have already gone to the stream.
            if (item04 instanceof Byte) {
                Serializer.SaveByte (dataOut, ((Byte)item04).byteValue());  
            }else {
                throw new XdrException("AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
        Serializer.SaveString (dataOut, returnMessage,"");  
        Serializer.SaveBoolean (dataOut, firstLogin);  
        Serializer.SaveString (dataOut, itemDeliveryInfo,"");  

    }

    @Override
    public byte[] Save () throws XdrException {

        // GetMaxLength runs first and type-checks every ticket element, so a bad element throws
        // before anything is written to this array.
        byte[] arrTBuff = new byte[GetMaxLength()];
        ByteBuffer tBuff = ByteBuffer.wrap(arrTBuff);


        if (!bSubMessageFlag) {
            tBuff.putInt(nMsgID);
        }

        Serializer.SaveMessage (tBuff, header);  
        Serializer.SaveMessage (tBuff, memberData);  
        Serializer.SaveMessage (tBuff, encryptData);  
        Serializer.SaveString (tBuff, extra,"");  
        Serializer.SaveLong (tBuff, nextAutoLoginTicketID);  
        Serializer.SaveInt (tBuff, nextAutoLoginTicket.size());
        Enumeration enum05= nextAutoLoginTicket.elements();
        while(enum05.hasMoreElements()) {
            Object item05 = enum05.nextElement();

            if (item05 instanceof Byte) {
                Serializer.SaveByte (tBuff, ((Byte)item05).byteValue());  
            }else {
                throw new XdrException("AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
        Serializer.SaveString (tBuff, returnMessage,"");  
        Serializer.SaveBoolean (tBuff, firstLogin);  
        Serializer.SaveString (tBuff, itemDeliveryInfo,"");  

        // The array is returned as is only if the writes filled it exactly. Otherwise the used
        // prefix is copied, so a 300-byte buffer filled to 241 returns 241 bytes.
        if (tBuff.position() == arrTBuff.length) {

            return arrTBuff;

        } else {

            byte[] arrRet = new byte[tBuff.position()];
            System.arraycopy(arrTBuff, 0, arrRet, 0, tBuff.position());

            return arrRet;

        }

    }


}
