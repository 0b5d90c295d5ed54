/*
 * Encodes and decodes a request holding a header, a requester member number, and a list of member
 * numbers. The length methods sum the fixed fields, a 4-byte element count, and one long per list
 * element, and the byte-array Save sizes its buffer from that sum. Both Load methods clear the
 * list and rebuild it from the count read after requesterMemberNo, in the same field order the
 * Save methods use. The sub-message flag, shared by all methods, controls whether a leading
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

public class ReqGetProfileList implements Message2 {
    public static final int nMsgID = 254965178;

    public ReqHeader header = new ReqHeader();
    /**
     * Sits between the header and the list count on the wire, so its position in every Save and
     * Load must stay the same.
     */
    public long requesterMemberNo;
    /**
     * A raw Vector that must hold only Long objects. Any other element makes the length and Save
     * methods throw XdrException.
     */
    public java.util.Vector memberNoList = new java.util.Vector();  // long

    /**
     * When true, the message ID is neither written nor checked. Writer and reader must match, or
     * requesterMemberNo and the count are read from the wrong bytes.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    /**
     * For example, with the flag off and two members, the result is the ID length plus the header
     * length plus one long for the requester plus 4 for the count plus two long lengths.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        // element count
        nLength += 4;
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        return nLength;
    }

    /**
     * Produces the same total as GetLength, and also rejects non-Long elements. The byte-array
     * Save depends on it for its buffer size.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        // element count
        nLength += 4;
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        return nLength;
    }

    public String GetName() {
        return "ReqGetProfileList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] inBytes, int offset) throws XdrException, UnsupportedEncodingException {
        // An offset at the end of the array or below zero is rejected before the buffer is
        // positioned.
        if ((offset >= inBytes.length) || (offset < 0)) {
            throw new XdrException("ReqGetProfileList.Load() - Invalid value of offset");
        }

        ByteBuffer bb = ByteBuffer.wrap(inBytes);
        bb.position(offset);

        if (!bSubMessageFlag && (nMsgID != bb.getInt())) {
            throw new XdrException("ReqGetProfileList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb, header);
        requesterMemberNo = Serializer.LoadLong(bb);
        // Cleared only after the header and requester have loaded, so a failure before this point
        // leaves the old list intact.
        memberNoList.clear();

        // The element count precedes the elements. A count of zero or less yields an empty list.
        int nCount = Serializer.LoadInt(bb);
        for (int i=0; i<nCount; i++) {
            Long v = new Long(Serializer.LoadLong(bb));
            memberNoList.addElement(v);
        }
        // Returns the number of bytes consumed, measured from the given offset.
        return (bb.position() - offset);
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dIn = new DataInputStream(in);

        if (!bSubMessageFlag && (nMsgID != dIn.readInt())) {
            throw new XdrException("ReqGetProfileList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dIn, header);
        requesterMemberNo = Serializer.LoadLong(dIn);
        // Clears the list so that loading again replaces the earlier members instead of adding to
        // them.
        memberNoList.clear();

        int nCount = Serializer.LoadInt(dIn);
        for (int i=0; i<nCount; i++) {
            Long v = new Long(Serializer.LoadLong(dIn));
            memberNoList.addElement(v);
        }
    }

    /**
     * Writes the count from memberNoList.size() and then each element. A bad element throws after
     * the ID, header, requester and count are already in the stream.
     */
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dOut = new DataOutputStream(out);

        if (!bSubMessageFlag) dOut.writeInt(nMsgID);
        Serializer.SaveMessage(dOut, header);
        Serializer.SaveLong(dOut, requesterMemberNo);
        Serializer.SaveInt(dOut, memberNoList.size());
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                Serializer.SaveLong(dOut, ((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
    }

    public byte[] Save() throws XdrException {
        byte[] outBytes;

        // The buffer comes from GetMaxLength, so the list must not change between that call and
        // the writes that follow.
        outBytes = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outBytes);

        if (!bSubMessageFlag) bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, requesterMemberNo);
        Serializer.SaveInt(bb, memberNoList.size());
        for (int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if (o instanceof Long) {
                Serializer.SaveLong(bb, ((Long)o).longValue());
            } else {
                throw new XdrException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        // If the position is below the buffer length, the result is copied to a shorter array
        // holding exactly the written bytes.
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
