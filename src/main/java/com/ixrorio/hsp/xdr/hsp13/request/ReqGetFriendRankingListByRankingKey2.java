/*
 * Serializes a ranking request that extends the previous layout with a boolean placed between the
 * ranking key and the paging fields. The fields, in order, are: header, member number, game
 * number, nested ranking key, the boolean, offset and count. The length methods size the record,
 * the Save pair writes it and the Load pair restores it, all walking that order. The shared
 * sub-message flag decides whether the int identifier is present, and Load uses the identifier to
 * tell this record apart from the one without the boolean.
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
 * GetFriendRankingListByRankingKey2 API 요청 메시지.
 */
public class ReqGetFriendRankingListByRankingKey2 implements Message2 {
    /**
     * Controls whether the identifier prefix exists; all length, save and load paths honour it the
     * same way.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header;
    public long memberNo;
    public int gameNo;
    public RankingKey rankingKey;
    public boolean past;
    public int offset;
    public int count;
    public static final int nMsgID = 39849754;

    public ReqGetFriendRankingListByRankingKey2() {
        bSubMessageFlag = false;
        header = new ReqHeader();
        // Header and ranking key are allocated up front since loading fills them in place.
        rankingKey = new RankingKey();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength()
            throws XdrException {
        // The boolean's own encoded length is included between the ranking key and offset terms,
        // matching the write order.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(rankingKey) + Serializer.GetBooleanLength(past) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    public int GetMaxLength()

            throws XdrException {
        // No string field is present, so this bound equals the exact length.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(gameNo) + Serializer.GetMessageLength(rankingKey) + Serializer.GetBooleanLength(past) + Serializer.GetIntLength(offset) + Serializer.GetIntLength(count);
    }

    @Override
    public String GetName() {
        return "ReqGetFriendRankingListByRankingKey2";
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
        // An offset below zero or at or past the array end is rejected before reading starts.
        if (i >= bytes.length || i < 0)
            throw new XdrException("ReqGetFriendRankingListByRankingKey2.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ((Buffer) buffer).position(i);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            msgId = buffer.getInt();
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        gameNo = Serializer.LoadInt(buffer);
        Serializer.LoadMessage(buffer, rankingKey);
        // Read right after the ranking key; moving it would shift offset and count onto the wrong
        // bytes.
        past = Serializer.LoadBoolean(buffer);
        offset = Serializer.LoadInt(buffer);
        count = Serializer.LoadInt(buffer);
        // Reports the record's size, so a caller can advance past it in a larger array.
        return buffer.position() - i;
    }

    @Override
    public void Load(InputStream stream)
            throws XdrException, IOException {
        DataInputStream input = new DataInputStream(stream);
        int msgId = nMsgID;
        if (!bSubMessageFlag) {
            // The identifier is read from the stream only when this record is not nested.
            msgId = input.readInt();
            if (nMsgID != msgId)
                throw new XdrException("ReqGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);
        Serializer.LoadMessage(input, rankingKey);
        past = Serializer.LoadBoolean(input);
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
        // Written in the same slot Load reads it from, between the ranking key and offset.
        Serializer.SaveBoolean(output, past);
        Serializer.SaveInt(output, offset);
        Serializer.SaveInt(output, count);
    }

    @Override
    public byte[] Save()
            throws XdrException {
        // The buffer is sized from the computed length before any field is written.
        byte bytes[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveMessage(buffer, rankingKey);
        Serializer.SaveBoolean(buffer, past);
        Serializer.SaveInt(buffer, offset);
        Serializer.SaveInt(buffer, count);
        // If fewer bytes were written than allocated, only the written prefix is returned.
        if (buffer.position() != bytes.length) {
            byte trimmed[] = new byte[buffer.position()];
            System.arraycopy(bytes, 0, trimmed, 0, buffer.position());
            bytes = trimmed;
        }
        return bytes;
    }
}
