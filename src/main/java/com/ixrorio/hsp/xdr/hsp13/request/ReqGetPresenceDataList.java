/*
 * Encodes and decodes a request that carries a header and a list of member numbers, either as a
 * byte array or over a stream. The length methods add up the size of each field, and the
 * byte-array Save uses that total to size its buffer. Both Load methods read the fields in the
 * same order the Save methods write them: the message ID, the header, an element count, and one
 * long per element. The sub-message flag is shared by every method and decides whether the leading
 * message ID is written and checked.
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
import java.nio.ByteBuffer;

public class ReqGetPresenceDataList implements Message2 {
    /**
     * The Save methods write this as the first int unless the sub-message flag is set, and both
     * Load methods compare the first int read against it.
     */
    public static final int nMsgID = 231116378;

    public ReqHeader header = new ReqHeader();
    /**
     * This is a raw Vector, so any object can be added, but the length and Save methods accept
     * only Long elements and throw XdrException on anything else. Load only ever adds Long values.
     */
    public java.util.Vector memberNoList = new java.util.Vector();  // long

    /**
     * When true, the message ID is neither written nor expected. Writer and reader must agree on
     * this setting, or every later field is read one int out of place.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    /**
     * The total is the ID, the header, 4 bytes for the count, and one long per element. For
     * example, with the flag off and three members, the result is GetIntLength(nMsgID) plus the
     * header length plus 4 plus three GetLongLength values.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // element count
        nLength += 4;
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        return nLength;
    }

    /**
     * Computes the same sum as GetLength. The byte-array Save relies on it to size its output
     * buffer.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // element count
        nLength += 4;
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        return nLength;
    }

    public String GetName() {
        return "ReqGetPresenceDataList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] inBytes, int offset) throws XdrException, UnsupportedEncodingException {
        // An offset equal to the array length is also rejected, because at least one field must
        // follow it.
        if ((offset >= inBytes.length) || (offset < 0)) {
            throw new XdrException("ReqGetPresenceDataList.Load() - Invalid value of offset");
        }

        // A wrapped ByteBuffer reads big-endian by default, which matches the byte order
        // DataInputStream uses in the stream Load.
        ByteBuffer bb = ByteBuffer.wrap(inBytes);
        bb.position(offset);

        if (!bSubMessageFlag && (nMsgID != bb.getInt())) {
            throw new XdrException("ReqGetPresenceDataList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb, header);
        // Clearing the list first makes a second Load replace the earlier contents instead of
        // appending to them.
        memberNoList.clear();

        // If the count is zero or negative, the loop does not run and the list stays empty.
        int nCount = Serializer.LoadInt(bb);
        for (int i=0; i<nCount; i++) {
            Long v = new Long(Serializer.LoadLong(bb));
            memberNoList.addElement(v);
        }
        // Returns the number of bytes consumed from the offset, so a caller can move to whatever
        // follows in the same array.
        return (bb.position() - offset);
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dIn = new DataInputStream(in);

        if (!bSubMessageFlag && (nMsgID != dIn.readInt())) {
            throw new XdrException("ReqGetPresenceDataList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dIn, header);
        memberNoList.clear();

        int nCount = Serializer.LoadInt(dIn);
        for (int i=0; i<nCount; i++) {
            Long v = new Long(Serializer.LoadLong(dIn));
            memberNoList.addElement(v);
        }
    }

    /**
     * The write order must mirror Load exactly. If a non-Long element is found, the exception is
     * thrown after the earlier fields have already gone to the stream.
     */
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dOut = new DataOutputStream(out);

        if (!bSubMessageFlag) dOut.writeInt(nMsgID);
        Serializer.SaveMessage(dOut, header);
        Serializer.SaveInt(dOut, memberNoList.size());
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                Serializer.SaveLong(dOut, ((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
    }

    public byte[] Save() throws XdrException {
        byte[] outBytes;

        // The buffer is sized from GetMaxLength. If fewer bytes end up written, the array is
        // trimmed below.
        outBytes = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outBytes);

        if (!bSubMessageFlag) bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, memberNoList.size());
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                Serializer.SaveLong(bb, ((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        // Copies only the bytes actually written, so the result's length equals the encoded size.
        if (bb.position() != outBytes.length) {
            byte[] trimOutBytes = new byte[bb.position()];
            System.arraycopy(outBytes, 0, trimOutBytes, 0, bb.position());
            outBytes = trimOutBytes;
        }
        return outBytes;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
