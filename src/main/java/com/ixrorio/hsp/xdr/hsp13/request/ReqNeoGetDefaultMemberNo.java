/*
 * Carries a request for a default member number: the message ID unless the submessage flag is set,
 * then a header, serviceDomain, an int gameNo and three more strings. GetLength and GetMaxLength
 * size these fields, both Save methods write them, and both Load methods read them, all in that
 * same order. The private bSubMessageFlag is read by every one of these methods, so it must match
 * on the writing and reading sides.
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

public class ReqNeoGetDefaultMemberNo implements Message2 {
	/** ReqNeoGetDefaultMemberNo 메시지 식별번호 */
    public static final int nMsgID = 48427626;

    /**
     * Filled in place by Load, which never assigns a new header instance.
     */
    public ReqHeader header             = new ReqHeader();      // RequestHeader object
    public String serviceDomain;
    public int gameNo;
    public String machineID;
    public String mac;
    public String udid;

    // submessage 여부를 나타낸다.
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XdrException {
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength(header);
        n += Serializer.GetStringLength(serviceDomain, "");
        n += Serializer.GetIntLength(gameNo);
        n += Serializer.GetStringLength(machineID, "");
        n += Serializer.GetStringLength(mac, "");
        n += Serializer.GetStringLength(udid, "");
        return n;
    }

    /**
     * Strings use GetStringMaxLength here, while the header and gameNo count as in GetLength.
     * Save() allocates this many bytes, so every field written there must appear in this sum.
     */
    public int GetMaxLength() throws XdrException {
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength(header);
        n += Serializer.GetStringMaxLength(serviceDomain, "");
        n += Serializer.GetIntLength(gameNo);
        n += Serializer.GetStringMaxLength(machineID, "");
        n += Serializer.GetStringMaxLength(mac, "");
        n += Serializer.GetStringMaxLength(udid, "");
        return n;
    }

    public String GetName() {
        return "ReqNeoGetDefaultMemberNo";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException {
        int newOffset;
        ByteBuffer buffer;

        // Offsets below 0 or at or past buf.length are rejected, so an empty array never loads. A
        // valid offset near the end fails later, in the reads.
        if (offset >= buf.length || offset < 0) {
            throw new XdrException("ReqNeoGetDefaultMemberNo.Load() - Invalid value of offset");
        }
        // The array is shared, not copied; positioning through Buffer makes the call bind to
        // Buffer.position(int), which has the same signature on every Java release.
        buffer = ByteBuffer.wrap(buf);
        ((Buffer) buffer).position(offset);

        if (!bSubMessageFlag) {
            // The ID is verified before any field is assigned, so a wrong ID leaves this object
            // unchanged.
            int nTmpID = buffer.getInt();
            if (ReqNeoGetDefaultMemberNo.nMsgID != nTmpID) // check message identifier
            {
                throw new XdrException("ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
            }
        }
        // gameNo sits between serviceDomain and machineID, and that position must match Save
        // exactly; with no field tags, a swap misreads every later field.
        Serializer.LoadMessage(buffer, header);
        serviceDomain = Serializer.LoadString(buffer, "");
        gameNo = Serializer.LoadInt(buffer);
        machineID = Serializer.LoadString(buffer, "");
        mac = Serializer.LoadString(buffer, "");
        udid = Serializer.LoadString(buffer, "");
        // The byte count consumed is returned, not the end position: from offset 8 to position 70,
        // the result is 62.
        newOffset = buffer.position();
        return (newOffset - offset);
    }

    public void Load(InputStream dis) throws XdrException, IOException {
        // The caller's stream stays open. Fields are assigned one at a time, so a failing read
        // leaves the earlier ones already overwritten.
        DataInputStream is = new DataInputStream(dis);
        if (!bSubMessageFlag) {
            int nTmpID = is.readInt();
            if (ReqNeoGetDefaultMemberNo.nMsgID != nTmpID) // check message identifier
            {
                throw new XdrException("ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(is, header);
        serviceDomain = Serializer.LoadString(is, "");
        gameNo = Serializer.LoadInt(is);
        machineID = Serializer.LoadString(is, "");
        mac = Serializer.LoadString(is, "");
        udid = Serializer.LoadString(is, "");
    }

    public void Save(OutputStream dos) throws XdrException, IOException {
        // Writes go straight to the caller's stream in the same order Load reads them.
        DataOutputStream os = new DataOutputStream(dos);
        if (!bSubMessageFlag) {
            os.writeInt(ReqNeoGetDefaultMemberNo.nMsgID); // Output message identifier
        }
        Serializer.SaveMessage(os, header);
        Serializer.SaveString(os, serviceDomain, "");
        Serializer.SaveInt(os, gameNo);
        Serializer.SaveString(os, machineID, "");
        Serializer.SaveString(os, mac, "");
        Serializer.SaveString(os, udid, "");
    }

    public byte[] Save() throws XdrException {
        int count;
        int newCount;
        byte[] buf;
        ByteBuffer buffer;

        // The upper bound sizes the array because the exact string sizes are only known after
        // writing.
        count = GetMaxLength();
        buf = new byte[count];
        buffer = ByteBuffer.wrap(buf);

        if (!bSubMessageFlag) {
            buffer.putInt(ReqNeoGetDefaultMemberNo.nMsgID); // Output
                                                            // message
                                                            // identifier
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveString(buffer, serviceDomain, "");
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveString(buffer, machineID, "");
        Serializer.SaveString(buffer, mac, "");
        Serializer.SaveString(buffer, udid, "");
        // Resize the result if needed
        newCount = buffer.position();
        // With a bound of 64 and writes ending at 51, a new 51-byte copy is returned; when nothing
        // is left unused, buf is returned as is.
        if (newCount != count) {
            byte[] resizedBuf;
            resizedBuf = new byte[newCount];
            System.arraycopy(buf, 0, resizedBuf, 0, buffer.position());
            buf = resizedBuf;
        }
        return buf;
    }

    public void SetSubMessageFlag(boolean flag) {
        // Must be set before any length, Load or Save call, and set the same on both ends.
        bSubMessageFlag = flag;
    }
}
