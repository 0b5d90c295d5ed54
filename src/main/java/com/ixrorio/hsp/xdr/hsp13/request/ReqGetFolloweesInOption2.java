/*
 * Converts one request record to and from its wire form: a header, a member number, a filter
 * string, a sort value, then paging offset and count. The length methods size it, Save writes it
 * to an array or stream, and Load parses it back into the public fields. The record layout matches
 * the previous request class; only the message identifier differs, and Load checks that
 * identifier, so the two records cannot be read as each other. Every method relies on the same
 * field order and on the shared sub-message flag, which controls whether the identifier is
 * present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

/**
 * GetFolloweesInOption2 API 요청 메시지.
 */
public class ReqGetFolloweesInOption2 implements Message2 {
    /**
     * Set through SetSubMessageFlag when this record is nested; the identifier is then omitted
     * from size, output and input alike.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header;
    public long memberNo;
    public String filterOption;
    public int sortOption;
    public int offset;
    public int count;
    public static final int nMsgID = 16123914;

    public ReqGetFolloweesInOption2() {
        bSubMessageFlag = false;
        // Created eagerly so both Load overloads can fill the header without a null check.
        header = new ReqHeader();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength()
            throws XdrException {
        // Exact encoded size, computed field by field in wire order.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetStringLength(filterOption, "") + Serializer.GetIntLength(sortOption) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    public int GetMaxLength()

            throws XdrException {
        // Differs from GetLength only in using the string's maximum length, so the result is never
        // smaller than the real encoding.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetStringMaxLength(filterOption, "") + Serializer.GetIntLength(sortOption) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    @Override
    public String GetName() {
        return "ReqGetFolloweesInOption2";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    @Override
    public int Load(byte bytes[], int i)
            throws XdrException, UnsupportedEncodingException {
        // The offset must point inside the array; a negative or past-the-end value is reported as
        // an XdrException before any reading.
        if (i >= bytes.length || i < 0)
            throw new XdrException("ReqGetFolloweesInOption2.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ((Buffer) buffer).position(i);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = buffer.getInt();
            // Checked only when an identifier is expected; a nested record trusts its parent to
            // have chosen the right type.
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFolloweesInOption2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        filterOption = Serializer.LoadString(buffer, "");
        sortOption = Serializer.LoadInt(buffer);
        offset = Serializer.LoadInt(buffer);
        count = Serializer.LoadInt(buffer);
        // The difference between the final and starting positions is the record's size on the
        // wire.
        return buffer.position() - i;
    }

    @Override
    public void Load(InputStream stream)
            throws XdrException, IOException {
        DataInputStream input = new DataInputStream(stream);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            // Reads the identifier only for a top-level record, matching what Save(OutputStream)
            // writes.
            msgId = input.readInt();
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFolloweesInOption2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        filterOption = Serializer.LoadString(input, "");
        sortOption = Serializer.LoadInt(input);
        offset = Serializer.LoadInt(input);
        count = Serializer.LoadInt(input);
    }

    @Override
    public void Save(OutputStream stream)
            throws XdrException, IOException {
        DataOutputStream output = new DataOutputStream(stream);
        if (!bSubMessageFlag)
            output.writeInt(nMsgID);
        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveString(output, filterOption, "");
        Serializer.SaveInt(output, sortOption);
        Serializer.SaveInt(output, offset);
        Serializer.SaveInt(output, count);
    }

    @Override
    public byte[] Save()
            throws XdrException {
        // An array of the maximum length guarantees room for the longest possible string encoding.
        byte bytes[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveString(buffer, filterOption, "");
        Serializer.SaveInt(buffer, sortOption);
        Serializer.SaveInt(buffer, offset);
        Serializer.SaveInt(buffer, count);
        // When the string used fewer bytes than reserved, the result is copied into an array of
        // exactly the written length.
        if (buffer.position() != bytes.length) {
            byte trimmed[] = new byte[buffer.position()];
            System.arraycopy(bytes, 0, trimmed, 0, buffer.position());
            bytes = trimmed;
        }
        return bytes;
    }
}
