/*
 * Encodes and decodes a short paging request: a header, a member number, then offset and count.
 * The length methods size the record, Save produces bytes on an array or stream, and Load restores
 * the public fields from either source. All of these depend on the same fixed field order and on
 * the shared sub-message flag, which decides whether the int identifier is written first and
 * checked on reading.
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
 * GetFollowerList API 요청 메시지.
 */
public class ReqGetFollowerList implements Message2 {
    /**
     * True when the record travels inside another message; the identifier is then skipped in every
     * length, save and load path.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header;
    public long memberNo;
    public int offset;
    public int count;
    public static final int nMsgID = 236971994;

    public ReqGetFollowerList() {
        bSubMessageFlag = false;
        // The header object must exist before Load, which fills it in place.
        header = new ReqHeader();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength()
            throws XdrException {
        // Total size is the optional identifier plus each field in wire order.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    public int GetMaxLength()

            throws XdrException {
        // With no string field here, this sum is identical to GetLength.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    @Override
    public String GetName() {
        return "ReqGetFollowerList";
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
        // Guards the start index; a bad offset fails with XdrException instead of reading from a
        // wrong place.
        if (i >= bytes.length || i < 0)
            throw new XdrException("ReqGetFollowerList.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ((Buffer) buffer).position(i);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = buffer.getInt();
            // Rejects bytes that carry another message type's identifier.
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFollowerList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        offset = Serializer.LoadInt(buffer);
        count = Serializer.LoadInt(buffer);
        // Returns how many bytes this record took, measured from the start index.
        return buffer.position() - i;
    }

    @Override
    public void Load(InputStream stream)
            throws XdrException, IOException {
        DataInputStream input = new DataInputStream(stream);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            // The identifier is expected only when the record is not nested.
            msgId = input.readInt();
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFollowerList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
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
        Serializer.SaveInt(output, offset);
        Serializer.SaveInt(output, count);
    }

    @Override
    public byte[] Save()
            throws XdrException {
        // Array sized from the computed length, the same as the exact size since no string field
        // exists.
        byte bytes[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, offset);
        Serializer.SaveInt(buffer, count);
        // With no string term in the size, this copy only runs if the bytes written differ from
        // the computed size.
        if (buffer.position() != bytes.length) {
            byte trimmed[] = new byte[buffer.position()];
            System.arraycopy(bytes, 0, trimmed, 0, buffer.position());
            bytes = trimmed;
        }
        return bytes;
    }
}
