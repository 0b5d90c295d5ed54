/*
 * Encodes and decodes a response carrying a header, member data, an extra string, a long ticket
 * ID, a variable-length byte sequence and a return message. The byte sequence lives in a raw
 * Vector of Byte objects and goes on the wire as an int count followed by one byte entry per
 * element, so both length methods and both Save overloads type-check each element and throw
 * XdrException on anything else. All six methods walk the fields in the same order, and
 * bSubMessageFlag controls whether the leading int ID is present.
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
import java.util.Vector;

/**
 * @filename : AnsMappingByOAuth.java
 * @package : com.ixrorio.hsp.xdr.hsp13.response
 */
public class AnsMappingByOAuth implements Message2 {

    public static final int nMsgID = 156468346;
    public AnsHeader header;
    public LoginAnsMemberData memberData;
    public String extra;
    public long nextAutoLoginTicketID;
    /**
     * Raw Vector: any object can be added, but GetLength, GetMaxLength and both Save overloads
     * throw on a non-Byte element. Load clears and refills this same instance, so references held
     * elsewhere see the new bytes.
     */
    public Vector nextAutoLoginTicket;
    public String returnMessage;
    private boolean bSubMessageFlag;

    public AnsMappingByOAuth() {
        header = new AnsHeader();
        memberData = new LoginAnsMemberData();
        nextAutoLoginTicket = new Vector();
        bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetStringLength(extra, "");
        nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
        // element count of nextAutoLoginTicket
        nLength += 4;
        // Adds one GetByteLength term per element after the 4-byte count; an empty vector
        // contributes the count alone.
        for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
            Object element = nextAutoLoginTicket.elementAt(i);
            if (element instanceof Byte) {
                nLength += Serializer.GetByteLength(((Byte) element).byteValue());
            } else {
                throw new XdrException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    /**
     * Same vector walk as GetLength; only extra and returnMessage switch to their max-length
     * terms, and Save() sizes its buffer from the result.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetStringMaxLength(extra, "");
        nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
        // element count of nextAutoLoginTicket
        nLength += 4;
        for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
            Object element = nextAutoLoginTicket.elementAt(i);
            if (element instanceof Byte) {
                nLength += Serializer.GetByteLength(((Byte) element).byteValue());
            } else {
                throw new XdrException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsMappingByOAuth";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte bytes[], int nOffset) throws XdrException, UnsupportedEncodingException {
        if (nOffset >= bytes.length || nOffset < 0) {
            throw new XdrException("AnsMappingByOAuth.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XdrException("AnsMappingByOAuth.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        Serializer.LoadMessage(byteBuffer, memberData);
        extra = Serializer.LoadString(byteBuffer, "");
        nextAutoLoginTicketID = Serializer.LoadLong(byteBuffer);
        // Clearing first keeps a reused instance from appending to bytes left over from an earlier
        // load.
        nextAutoLoginTicket.clear();
        // The count read here drives the loop directly: a count of zero or below leaves the vector
        // empty, and each iteration reads one byte and boxes it.
        int nextAutoLoginTicketLen = Serializer.LoadInt(byteBuffer);
        for (int i = 0; i < nextAutoLoginTicketLen; i++) {
            Byte ticketByte = new Byte(Serializer.LoadByte(byteBuffer));
            nextAutoLoginTicket.addElement(ticketByte);
        }

        returnMessage = Serializer.LoadString(byteBuffer, "");
        // Bytes consumed from nOffset, covering the ID when standalone, both sub-messages, the
        // count and every ticket byte.
        return byteBuffer.position() - nOffset;
    }

    @Override
    public void Load(InputStream inputStream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if (!bSubMessageFlag && nMsgID != dataInputStream.readInt()) {
            throw new XdrException("AnsMappingByOAuth.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        Serializer.LoadMessage(dataInputStream, memberData);
        extra = Serializer.LoadString(dataInputStream, "");
        nextAutoLoginTicketID = Serializer.LoadLong(dataInputStream);
        // Repeats the clear, count and per-byte loop of the array overload so both Load paths
        // leave the vector in the same state.
        nextAutoLoginTicket.clear();
        int nextAutoLoginTicketLen = Serializer.LoadInt(dataInputStream);
        for (int i = 0; i < nextAutoLoginTicketLen; i++) {
            Byte ticketByte = new Byte(Serializer.LoadByte(dataInputStream));
            nextAutoLoginTicket.addElement(ticketByte);
        }

        returnMessage = Serializer.LoadString(dataInputStream, "");
    }

    @Override
    public void Save(OutputStream outputStream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveMessage(dataOutputStream, memberData);
        Serializer.SaveString(dataOutputStream, extra, "");
        Serializer.SaveLong(dataOutputStream, nextAutoLoginTicketID);
        // The count comes from size() before any element is checked, so if a non-Byte element
        // throws partway, the count and the bytes before it have already reached the stream.
        Serializer.SaveInt(dataOutputStream, nextAutoLoginTicket.size());
        for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
            Object element = nextAutoLoginTicket.elementAt(i);
            if (element instanceof Byte) {
                Serializer.SaveByte(dataOutputStream, ((Byte) element).byteValue());
            } else {
                throw new XdrException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }

        Serializer.SaveString(dataOutputStream, returnMessage, "");
    }

    @Override
    public byte[] Save() throws XdrException {
        // GetMaxLength walks the vector and throws on a non-Byte element, so this overload fails
        // before writing anything, unlike the stream overload.
        byte[] bBytes = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBytes);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveMessage(byteBuffer, memberData);
        Serializer.SaveString(byteBuffer, extra, "");
        Serializer.SaveLong(byteBuffer, nextAutoLoginTicketID);
        Serializer.SaveInt(byteBuffer, nextAutoLoginTicket.size());
        for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
            Object element = nextAutoLoginTicket.elementAt(i);
            if (element instanceof Byte) {
                Serializer.SaveByte(byteBuffer, ((Byte) element).byteValue());
            } else {
                throw new XdrException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }

        Serializer.SaveString(byteBuffer, returnMessage, "");
        // e.g. a 90-byte bound with 77 bytes written returns a fresh 77-byte array; an exact fit
        // returns bBytes itself.
        if (byteBuffer.position() == bBytes.length) {
            return bBytes;
        } else {
            byte temp[] = new byte[byteBuffer.position()];
            System.arraycopy(bBytes, 0, temp, 0, byteBuffer.position());
            return temp;
        }
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessage) {
        bSubMessageFlag = bSubMessage;
    }
}
