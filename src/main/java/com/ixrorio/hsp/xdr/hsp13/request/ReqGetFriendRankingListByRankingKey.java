/*
 * Writes and reads a ranking request record: a header, a member number, a game number, a nested
 * ranking key, then paging offset and count. The size methods add up each field, Save serializes
 * them to an array or stream, and Load parses them back. The header and ranking key are nested
 * messages delegated to the Serializer, while the other fields are primitives. Every method must
 * visit the fields in the same order, and the shared sub-message flag decides whether the int
 * identifier comes first.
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
 * GetFriendRankingListByRankingKey API 요청 메시지.
 */
public class ReqGetFriendRankingListByRankingKey implements Message2 {
    /**
     * When set, the identifier is neither counted, written nor read, so the record can sit inside
     * a parent message.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header;
    public long memberNo;
    public int gameNo;
    public RankingKey rankingKey;
    public int offset;
    public int count;
    public static final int nMsgID = 186888746;

    public ReqGetFriendRankingListByRankingKey() {
        bSubMessageFlag = false;
        header = new ReqHeader();
        // Both nested messages are created here because LoadMessage fills existing objects rather
        // than returning new ones.
        rankingKey = new RankingKey();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength()
            throws XdrException {
        // Nested messages add their own encoded length; the identifier adds nothing when the flag
        // is set.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(rankingKey) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    public int GetMaxLength()

            throws XdrException {
        // Contains no string term, so it equals GetLength; Save uses it to size its array.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(rankingKey) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    @Override
    public String GetName() {
        return "ReqGetFriendRankingListByRankingKey";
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
        // Validates the start index before wrapping the array; an empty array always fails here.
        if (i >= bytes.length || i < 0)
            throw new XdrException("ReqGetFriendRankingListByRankingKey.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ((Buffer) buffer).position(i);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = buffer.getInt();
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        gameNo = Serializer.LoadInt(buffer);
        // The ranking key is read in place, after gameNo and before offset, in the same position
        // Save writes it.
        Serializer.LoadMessage(buffer, rankingKey);
        offset = Serializer.LoadInt(buffer);
        count = Serializer.LoadInt(buffer);
        // The count lets a caller continue with any bytes that follow this record.
        return buffer.position() - i;
    }

    @Override
    public void Load(InputStream stream)
            throws XdrException, IOException {
        DataInputStream input = new DataInputStream(stream);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = input.readInt();
            // For a top-level record the stream must begin with this class's identifier.
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);
        Serializer.LoadMessage(input, rankingKey);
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
        Serializer.SaveInt(output, gameNo);
        Serializer.SaveMessage(output, rankingKey);
        Serializer.SaveInt(output, offset);
        Serializer.SaveInt(output, count);
    }

    @Override
    public byte[] Save()
            throws XdrException {
        // Allocates the computed size and then writes each field in wire order.
        byte bytes[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveMessage(buffer, rankingKey);
        Serializer.SaveInt(buffer, offset);
        Serializer.SaveInt(buffer, count);
        // Trims the array to the bytes actually written if that differs from the computed size.
        if (buffer.position() != bytes.length) {
            byte trimmed[] = new byte[buffer.position()];
            System.arraycopy(bytes, 0, trimmed, 0, buffer.position());
            bytes = trimmed;
        }
        return bytes;
    }
}
