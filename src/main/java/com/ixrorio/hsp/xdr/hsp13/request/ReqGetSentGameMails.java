/*
 * Encodes and decodes one request holding a nested header, a game number, a sender member number,
 * a content type, a mail-number offset and a count. Every path uses the same fixed order: an
 * optional 4-byte message ID, the header, then gameNo, senderMemberNo, contentType, mailNoOffset
 * and count. GetLength and GetMaxLength add up the sizes of that sequence, and Save() uses the
 * maximum to size its buffer. Both Load methods check the ID before they fill the public fields.
 * The sub-message flag is the only private state, and it decides whether the ID prefix exists at
 * all, so the writer and the reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ReqGetSentGameMails implements Message2 {

    /**
     * When true, the message counts as embedded in an outer one: the ID is not counted in either
     * length, not written by either Save, and not expected by either Load.
     */
    private boolean bSubMessageFlag = false;
    public static final int nMsgID = 174148218;
    /**
     * Created with the object, so it is never null unless a caller replaces it; it is always
     * serialized before any of the scalar fields.
     */
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long senderMemberNo;
    public int contentType;
    public long mailNoOffset;
    public int count;

    public ReqGetSentGameMails() {
    }

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the ID prefix only for a top-level message, then each field in the order the Save
     * methods write them. A field added here must go in the same position in GetMaxLength, both
     * Load methods and both Save methods.
     */
    public int GetLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetIntLength(contentType);
        nLength += Serializer.GetLongLength(mailNoOffset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    /**
     * Gives the same sum as GetLength, because every field here is a number handled by the int and
     * long size calls. Save() allocates exactly this many bytes, so it must never be smaller than
     * what the Save calls write.
     */
    public int GetMaxLength() throws XdrException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetIntLength(contentType);
        nLength += Serializer.GetLongLength(mailNoOffset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    public String GetName() {
        return "ReqGetSentGameMails";
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Parses from offset onward and returns the number of bytes used, so a caller can step to the
     * next message; for example, a start at 20 that ends at position 64 returns 44. The check
     * rejects negative offsets and any offset at or past the end, so an empty array always fails.
     */
    public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException {
        if (offset >= data.length || offset < 0)
            throw new XdrException("ReqGetSentGameMails.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        // A wrapped ByteBuffer reads big-endian by default, which matches
        // DataOutputStream.writeInt, so the ID bytes mean the same value in both encodings.
        byteBuffer.position(offset);
        if (!bSubMessageFlag) {
            int nID = byteBuffer.getInt();
            // A wrong ID stops parsing before any field is assigned, so the header and fields keep
            // their earlier values.
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMails.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(byteBuffer, header);
        gameNo = Serializer.LoadInt(byteBuffer);
        senderMemberNo = Serializer.LoadLong(byteBuffer);
        contentType = Serializer.LoadInt(byteBuffer);
        mailNoOffset = Serializer.LoadLong(byteBuffer);
        count = Serializer.LoadInt(byteBuffer);
        return byteBuffer.position() - offset;
    }

    /**
     * Reads the same sequence from a stream but returns no byte count. The wrapper is not closed,
     * so the caller's stream stays open; if the stream ends before the ID, readInt throws
     * EOFException.
     */
    public void Load(InputStream stream) throws XdrException, IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        if (!bSubMessageFlag) {
            int nID = dataInputStream.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetSentGameMails.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dataInputStream, header);
        gameNo = Serializer.LoadInt(dataInputStream);
        senderMemberNo = Serializer.LoadLong(dataInputStream);
        contentType = Serializer.LoadInt(dataInputStream);
        mailNoOffset = Serializer.LoadLong(dataInputStream);
        count = Serializer.LoadInt(dataInputStream);
    }

    /**
     * Writes through a DataOutputStream wrapper in the order both Load methods expect; nothing is
     * closed here, so the caller keeps ownership of the stream.
     */
    public void Save(OutputStream stream) throws XdrException, IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(stream);
        if (!bSubMessageFlag) {
            dataOutputStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, gameNo);
        Serializer.SaveLong(dataOutputStream, senderMemberNo);
        Serializer.SaveInt(dataOutputStream, contentType);
        Serializer.SaveLong(dataOutputStream, mailNoOffset);
        Serializer.SaveInt(dataOutputStream, count);
    }

    /**
     * Builds the encoding in memory: it allocates GetMaxLength bytes, writes the same sequence as
     * the stream Save, then returns the array either as it is or cut down to the bytes written.
     */
    public byte[] Save() throws XdrException {
        int maxLength = GetMaxLength();
        byte[] buffer = new byte[maxLength];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveLong(byteBuffer, senderMemberNo);
        Serializer.SaveInt(byteBuffer, contentType);
        Serializer.SaveLong(byteBuffer, mailNoOffset);
        Serializer.SaveInt(byteBuffer, count);
        // The position equals the bytes written; a 40-byte buffer with position 36 yields a
        // 36-byte copy, while position 40 returns the buffer itself with no copy.
        if (byteBuffer.position() != buffer.length) {
            byte[] trimmed = new byte[byteBuffer.position()];
            System.arraycopy(buffer, 0, trimmed, 0, byteBuffer.position());
            return trimmed;
        } else {
            return buffer;
        }
    }
}
