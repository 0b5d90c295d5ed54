/*
 * Encodes and decodes a request made of a header, gameNo, memberNo and a list of relation codes,
 * using the Serializer helpers. Each of the length, load and save paths handles the fields in one
 * order: an optional message ID, the header, gameNo, memberNo, and finally the list as an element
 * count followed by its strings. The sub-message flag decides whether the ID int is present, so
 * the writer and the reader must set it the same way. Both Load methods overwrite this object's
 * fields in place, so one instance can be reused for many messages.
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
import java.util.Vector;

/**
 * 게임 친구 관계 수 조회(친구관계 다중조건).
 */
public class ReqGetGameMateRelationsCount implements Message2 {
    /**
     * When true, this message is nested inside another, so the leading ID int is not counted, not
     * written and not checked on load.
     */
    private boolean bSubMessageFlag = false;
    /**
     * Written first and compared on load whenever the sub-message flag is false; a mismatch throws
     * XdrException before any field is read.
     */
    public static final int nMsgID  = 47746938;

    public ReqHeader      header  = new ReqHeader();
    public int            gameNo;
    public long           memberNo;
    /**
     * Raw Vector whose elements must all be String; GetLength, GetMaxLength and both Save methods
     * throw XdrException at the first element of any other type.
     */
    public Vector         relationCodeList;

    public ReqGetGameMateRelationsCount() {
        super();
        // Created here so the length and save methods can call size() on a fresh instance; an
        // empty list encodes as its count alone.
        relationCodeList = new Vector();
    }

    //
    // Object Interface
    //
    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the encoded size of each field in wire order; the list adds four bytes for its count
     * plus the encoded length of each string.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);

        // Vector: element count
        nLength += 4;
        for (int i = 0; i < relationCodeList.size(); i++) {
            Object objElement = relationCodeList.elementAt(i);
            if (objElement instanceof String) {
                nLength += Serializer.GetStringLength(((String) objElement), "");
            } else {
                throw new XdrException(
                    "ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");

            }

        }

        return nLength;
    }

    /**
     * Matches GetLength except that each string is measured with GetStringMaxLength; Save() sizes
     * its scratch array from this value and trims it afterward.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);

        // Vector: element count
        nLength += 4;
        for (int i = 0; i < relationCodeList.size(); i++) {
            Object objElement = relationCodeList.elementAt(i);
            if (objElement instanceof String) {
                nLength += Serializer.GetStringMaxLength(((String) objElement), "");
            } else {
                throw new XdrException(
                    "ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");

            }

        }

        return nLength;
    }

    public void Load(InputStream is) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(is);

        if (bSubMessageFlag == false) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("ReqGetGameMateRelationsCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);

        // Vector
        relationCodeList.clear();
        // A zero or negative count leaves the list empty, because the loop body never runs.
        int nElementListLength = Serializer.LoadInt(dis);
        for (int i = 0; i < nElementListLength; i++) {
            String strElementValue = new String(Serializer.LoadString(dis, ""));
            relationCodeList.addElement(strElementValue);
        }

    }

    /**
     * Writes each field straight to the stream, so an invalid list element throws only after the
     * earlier fields have already been written.
     */
    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);

        if (bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);

        // Vector
        Serializer.SaveInt(dos, relationCodeList.size());
        for (int i = 0; i < relationCodeList.size(); i++) {
            Object objElement = relationCodeList.elementAt(i);
            if (objElement instanceof String) {
                Serializer.SaveString(dos, ((String) objElement), "");
            } else {
                throw new XdrException(
                    "ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");

            }

        }

    }

    /**
     * Decodes from nOffset and returns the number of bytes consumed, so a caller can move on to
     * the next message in the same buffer; starting at 10 and ending at position 58 returns 48.
     */
    public int Load(byte[] arbBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Rejects any offset outside the array, including offset 0 on an empty array; when the
        // flag is false and fewer than four bytes remain, getInt throws BufferUnderflowException.
        if (nOffset >= arbBuffer.length || nOffset < 0) {
            throw new XdrException("ReqGetGameMateRelationsCount.Load() - Invalid value of offset");
        }
        ByteBuffer bbOrigin = ByteBuffer.wrap(arbBuffer);
        bbOrigin.position(nOffset);

        if (bSubMessageFlag == false) {
            int nMsgId = bbOrigin.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("ReqGetGameMateRelationsCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bbOrigin, header);
        gameNo = Serializer.LoadInt(bbOrigin);
        memberNo = Serializer.LoadLong(bbOrigin);

        // Vector
        relationCodeList.clear();
        int nElementListLength = Serializer.LoadInt(bbOrigin);
        for (int i = 0; i < nElementListLength; i++) {
            String strElementValue = new String(Serializer.LoadString(bbOrigin, ""));
            relationCodeList.addElement(strElementValue);
        }

        return (bbOrigin.position() - nOffset);
    }

    /**
     * Encodes into a scratch array sized by GetMaxLength, then returns either that array or a copy
     * trimmed to exactly the bytes written.
     */
    public byte[] Save() throws XdrException {
        byte[] arbBufferTemp = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arbBufferTemp);

        if (bSubMessageFlag == false) {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveLong(bb, memberNo);

        // Vector
        Serializer.SaveInt(bb, relationCodeList.size());
        for (int i = 0; i < relationCodeList.size(); i++) {
            Object objElement = relationCodeList.elementAt(i);
            if (objElement instanceof String) {
                Serializer.SaveString(bb, ((String) objElement), "");
            } else {
                throw new XdrException(
                    "ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");

            }

        }

        // If GetMaxLength gives 120 and encoding stops at position 100, a new 100-byte array
        // receives the first 100 bytes; if the two are equal, the scratch array is returned
        // without a copy.
        byte[] arbBuffer = arbBufferTemp;
        if (bb.position() != arbBufferTemp.length) {
            arbBuffer = new byte[bb.position()];
            System.arraycopy(arbBufferTemp, 0, arbBuffer, 0, bb.position());
        }

        return arbBuffer;
    }

    /**
     * Changes the encoding of every later call, because it decides whether the ID int is counted,
     * written and checked.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public String GetName() {
        return "ReqGetGameMateRelationsCount";
    }
}
