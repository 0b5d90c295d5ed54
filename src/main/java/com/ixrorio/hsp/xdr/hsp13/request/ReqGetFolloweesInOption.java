/*
 * Serializes and parses one request record: a header, a member number, a filter string, a sort
 * value, and a paging offset and count, always in that order. GetLength and GetMaxLength compute
 * the record's size, the two Save methods write it to a byte array or a stream, and the two Load
 * methods read it back into the same public fields. All six walk the fields in the same sequence,
 * so adding or reordering a field means changing every one of them together. The private
 * sub-message flag, read by all of them, decides whether the int message identifier leads the
 * record.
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
 * GetFolloweesInOption API 요청 메시지.
 */
public class ReqGetFolloweesInOption implements Message2 {
    /**
     * When true, the record is embedded in another message, so its identifier is never written,
     * counted or checked; writer and reader must set this the same way.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header;
    public long memberNo;
    public String filterOption;
    public int sortOption;
    public int offset;
    public int count;
    public static final int nMsgID = 107769706;

    public ReqGetFolloweesInOption() {
        bSubMessageFlag = false;
        // The header is created here because Load fills the existing object in place rather than
        // assigning a new one.
        header = new ReqHeader();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength()
            throws XdrException {
        // Exact encoded size; the identifier term is zero when the sub-message flag is set.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetStringLength(filterOption, "") + Serializer.GetIntLength(sortOption) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    public int GetMaxLength()

            throws XdrException {
        // Same sum as GetLength except the string term uses its maximum length, giving the upper
        // bound Save() uses to size its array.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetStringMaxLength(filterOption, "") + Serializer.GetIntLength(sortOption) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    @Override
    public String GetName() {
        return "ReqGetFolloweesInOption";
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
        // Rejects a start index outside the array, which also rejects every index on an empty
        // array.
        if (i >= bytes.length || i < 0)
            throw new XdrException("ReqGetFolloweesInOption.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ((Buffer) buffer).position(i);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = buffer.getInt();
            // A different identifier means the bytes hold another message type, so parsing stops
            // before any field is overwritten.
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFolloweesInOption.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        filterOption = Serializer.LoadString(buffer, "");
        sortOption = Serializer.LoadInt(buffer);
        offset = Serializer.LoadInt(buffer);
        count = Serializer.LoadInt(buffer);
        // Bytes consumed from the start index: starting at 10 and ending at position 58 gives 48,
        // so a caller can step to the next record.
        return buffer.position() - i;
    }

    @Override
    public void Load(InputStream stream)
            throws XdrException, IOException {
        // Unlike the array form this returns no count; the stream is left just past the last
        // field.
        DataInputStream input = new DataInputStream(stream);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = input.readInt();
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFolloweesInOption.Load() - Invalid message identifier");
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
        // Sized to the upper bound so none of the writes below can run past the array.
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
        // The string may encode shorter than its maximum, leaving unused tail bytes; copying only
        // up to the position makes the result match GetLength.
        if (buffer.position() != bytes.length) {
            byte trimmed[] = new byte[buffer.position()];
            System.arraycopy(bytes, 0, trimmed, 0, buffer.position());
            bytes = trimmed;
        }
        return bytes;
    }
}
