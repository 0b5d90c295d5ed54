/*
 * Represents a response message that carries a header and two separate lists: relation codes as
 * Strings and counts as Integers. Each list is written as its own count followed by its values,
 * relation codes first, and both Load methods read them back in that order. This code never
 * requires the two lists to have the same size, so any pairing between them is left to the caller.
 * Sizing differs between GetLength, which uses exact string lengths, and GetMaxLength, which uses
 * maximum string lengths. Save() therefore allocates generously and trims to the bytes actually
 * written.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetGameMateRelationsCount implements Message2 {
    /**
     * Shared by every method; when true, the message ID prefix is neither counted, written nor
     * checked.
     */
    private boolean bSubMessageFlag = false;


    public static final int    nMsgID = 220333738;

    public int GetID() {
        return nMsgID;
    }

    public AnsHeader header = new AnsHeader();

    /**
     * Must hold only Strings; any other element makes the length and Save methods throw
     * XdrException.
     */
    public Vector relationCodeList = new Vector();

    /**
     * Must hold Integer objects exactly; Long or other Number types fail the instanceof check and
     * throw XdrException.
     */
    public Vector countList = new Vector();


    public AnsGetGameMateRelationsCount() {
    }

    /**
     * Each of the two fixed 4s covers one list's count. With the flag unset and both lists empty,
     * the total is the ID length plus the header length plus 8.
     */
    public int GetLength() throws XdrException {

        int nLength = 0;
        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;

        for(int i = 0; i < relationCodeList.size(); i++) {
            Object obj = relationCodeList.elementAt(i);
            if(obj instanceof String) {
                // Every string call in this class passes the same second argument, so sizing,
                // saving and loading treat the strings the same way.
                nLength += Serializer.GetStringLength((String)obj,"");
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be String.");
            }
        }
        nLength += 4;
        for(int i = 0; i < countList.size(); i++) {
            Object obj = countList.elementAt(i);
            if(obj instanceof Integer) {
                nLength += Serializer.GetIntLength((Integer)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        return nLength;
    }

    /**
     * Matches GetLength except that strings are sized with GetStringMaxLength, so this total can
     * exceed GetLength. Save() uses it only to allocate, then trims.
     */
    public int GetMaxLength() throws XdrException {

        int nLength = 0;
        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for(int i = 0; i < relationCodeList.size(); i++) {
            Object obj = relationCodeList.elementAt(i);
            if(obj instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)obj,"");
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be String.");
            }
        }
        nLength += 4;
        for(int i = 0; i < countList.size(); i++) {
            Object obj = countList.elementAt(i);
            if(obj instanceof Integer) {
                nLength += Serializer.GetIntLength((Integer)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        return nLength;
    }

    public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException {

        if(nOffset >= buffer.length || nOffset < 0) {
            throw new XdrException(GetName() + ".Load() - Invalid value of offset");
        }

        ByteBuffer bf = ByteBuffer.wrap(buffer);
        bf.position(nOffset);

        if(!bSubMessageFlag && nMsgID != bf.getInt()) {
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bf, header);
        relationCodeList.clear();
        // Relation codes must be read before counts because that is the order both Save methods
        // write them.
        int relationCodeListLen = Serializer.LoadInt(bf);
        for(int i = 0; i < relationCodeListLen; i++) {
            // A zero or negative count skips the loop and leaves the list empty.
            String value = new String(Serializer.LoadString(bf,""));
            relationCodeList.addElement(value);
        }
        countList.clear();
        // Read independently of the first count, so the two lists may come back with different
        // sizes.
        int countListLen = Serializer.LoadInt(bf);
        for(int i = 0; i < countListLen; i++) {
            Integer value = new Integer(Serializer.LoadInt(bf));
            countList.addElement(value);
        }

        // Number of bytes consumed from nOffset. For example, starting at 4 and ending at 40
        // returns 36.
        int nLen = bf.position() - nOffset;

        return nLen;
    }

    public void Load(InputStream is) throws XdrException, IOException {

        DataInputStream dis = new DataInputStream(is);

        if(!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        relationCodeList.clear();
        int relationCodeListLen = Serializer.LoadInt(dis);
        for(int i = 0; i < relationCodeListLen; i++) {
            String value = new String(Serializer.LoadString(dis,""));
            relationCodeList.addElement(value);
        }
        countList.clear();
        int countListLen = Serializer.LoadInt(dis);
        for(int i = 0; i < countListLen; i++) {
            Integer value = new Integer(Serializer.LoadInt(dis));
            countList.addElement(value);
        }
    }

    public void Save(OutputStream os) throws XdrException, IOException {

        // Writes straight through to os without flushing or closing it. If a type check fails
        // partway, earlier bytes are already in the stream.
        DataOutputStream dos = new DataOutputStream(os);

        if(!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, relationCodeList.size());

        for(int i = 0; i < relationCodeList.size(); i++) {
            Object obj = relationCodeList.elementAt(i);
            if(obj instanceof String) {
                Serializer.SaveString(dos,(String)obj,"");
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be String.");
            }
        }
        // The count of the second list is written only after every relation code, keeping each
        // count directly ahead of its own values.
        Serializer.SaveInt(dos, countList.size());

        for(int i = 0; i < countList.size(); i++) {
            Object obj = countList.elementAt(i);
            if(obj instanceof Integer) {
                // Unboxed here, so a null element never gets this far; the instanceof check
                // rejects it first and throws XdrException.
                Serializer.SaveInt(dos,((Integer)obj).intValue());
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

    }

    public String GetName() {
        return "AnsGetGameMateRelationsCount";
    }

    public byte[] Save() throws XdrException {
        // Sized by GetMaxLength rather than GetLength, so the string encodings always fit,
        // provided Serializer stays within its reported maximums.
        byte[] buffer = new byte[GetMaxLength()];

        ByteBuffer bf = ByteBuffer.wrap(buffer);

        if(!bSubMessageFlag) {
            bf.putInt(nMsgID);
        }

        Serializer.SaveMessage(bf, header);
        Serializer.SaveInt(bf, relationCodeList.size());

        for(int i = 0; i < relationCodeList.size(); i++) {
            Object obj = relationCodeList.elementAt(i);
            if(obj instanceof String) {
                Serializer.SaveString(bf,(String)obj,"");
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be String.");
            }
        }
        Serializer.SaveInt(bf, countList.size());

        for(int i = 0; i < countList.size(); i++) {
            Object obj = countList.elementAt(i);
            if(obj instanceof Integer) {
                Serializer.SaveInt(bf,((Integer)obj).intValue());
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        // Because the maximum string sizes can exceed what was written, this trim is what makes
        // the returned array exactly the encoded length.
        if(bf.position() != buffer.length) {
            byte[] temp = new byte[bf.position()];
            System.arraycopy(buffer, 0, temp, 0, bf.position());

            buffer = temp;
        }

        return buffer;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean b) {
        bSubMessageFlag = b;
    }

}
