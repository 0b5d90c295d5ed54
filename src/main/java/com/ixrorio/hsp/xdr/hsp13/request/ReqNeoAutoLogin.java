/*
 * Carries an automatic-login request as one fixed sequence of fields that is sized, written and
 * read back in a single order. The sequence is the message ID (unless the submessage flag is set),
 * the header, five strings, gameNo, two more strings, then the OAuth profile, OAuth data and BI
 * data submessages. GetLength and GetMaxLength add up each field's size. Save() allocates the
 * maximum and trims to what was written, and the two Load methods read the same order back into
 * the public fields and nested objects. Every method reads bSubMessageFlag, so the writer and the
 * reader must set it the same way before calling any of them.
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

public class ReqNeoAutoLogin implements Message2 {
	/** ReqNeoAutoLogin 메시지 식별번호 */
    public static final int nMsgID = 74839754;

    /**
     * The nested messages are created here and filled in place by Load, which never assigns a new
     * instance to header, oAuthProfile, oAuthData or biData.
     */
    public ReqHeader header                         = new ReqHeader();      // RequestHeader object
    public String serviceDomain;
    public String oAuthProvider;
    public String clientID;
    public String clientUUID;
    public String token;
    public int gameNo;
    public String endpoint;
	public String reserved;

    public NeoLoginReqOAuthProfile oAuthProfile     = new NeoLoginReqOAuthProfile();
    public NeoLoginReqOAuthData oAuthData           = new NeoLoginReqOAuthData();
    public NeoLoginReqBiData biData                 = new NeoLoginReqBiData();

    /** submessage 여부를 나타낸다 */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XdrException {
        // Sums each field as currently set, in write order, so the result tracks the bytes Save
        // actually produces for these values.
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength(header);
        n += Serializer.GetStringLength(serviceDomain, "");
        n += Serializer.GetStringLength(oAuthProvider, "");
        n += Serializer.GetStringLength(clientID, "");
        n += Serializer.GetStringLength(clientUUID, "");
        n += Serializer.GetStringLength(token, "");
        n += Serializer.GetIntLength(gameNo);
        n += Serializer.GetStringLength(endpoint, "");
        n += Serializer.GetStringLength(reserved, "");
        n += Serializer.GetMessageLength(oAuthProfile);
        n += Serializer.GetMessageLength(oAuthData);
        n += Serializer.GetMessageLength(biData);

        return n;
    }

    public int GetMaxLength() throws XdrException {
        // Save() sizes its array from this sum. Strings use GetStringMaxLength here, while gameNo
        // and the three nested messages count the same as in GetLength. A field left out here
        // would leave the array too small for the writes in Save().
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength(header);
        n += Serializer.GetStringMaxLength(serviceDomain, "");
        n += Serializer.GetStringMaxLength(oAuthProvider, "");
        n += Serializer.GetStringMaxLength(clientID, "");
        n += Serializer.GetStringMaxLength(clientUUID, "");
        n += Serializer.GetStringMaxLength(token, "");
        n += Serializer.GetIntLength(gameNo);
        n += Serializer.GetStringMaxLength(endpoint, "");
        n += Serializer.GetStringMaxLength(reserved, "");
        n += Serializer.GetMessageLength(oAuthProfile);
        n += Serializer.GetMessageLength(oAuthData);
        n += Serializer.GetMessageLength(biData);

        return n;
    }

    public String GetName() {
        return "ReqNeoAutoLogin";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException {
        int newOffset;
        ByteBuffer buffer;

        // Only an offset inside the array passes, so an empty array is always rejected. An offset
        // near the end still passes, and the first read past the limit then throws from
        // ByteBuffer.
        if (offset >= buf.length || offset < 0) {
            throw new XdrException("ReqNeoAutoLogin.Load() - Invalid value of offset");
        }

        // Wrapping shares buf without copying it. Reading starts at offset, set through the Buffer
        // type so the call binds to Buffer.position(int), whose signature is the same on every
        // Java release.
        buffer = ByteBuffer.wrap(buf);
        ((Buffer) buffer).position(offset);

        if (!bSubMessageFlag) {
            // ByteBuffer reads big-endian by default, the same layout DataOutputStream.writeInt
            // and ByteBuffer.putInt produce, so an ID written by either Save reads back the same
            // in either Load.
            int nTmpID = buffer.getInt();
            if (ReqNeoAutoLogin.nMsgID != nTmpID) { // check message identifier
                throw new XdrException("ReqNeoAutoLogin.Load() - Invalid message identifier");
            }
        }

        // Fields carry no tags, so they must be read in exactly the order Save writes them; moving
        // one field on either side shifts every field after it.
        Serializer.LoadMessage(buffer, header);
        serviceDomain = Serializer.LoadString(buffer, "");
        oAuthProvider = Serializer.LoadString(buffer, "");
        clientID = Serializer.LoadString(buffer, "");
        clientUUID = Serializer.LoadString(buffer, "");
        token = Serializer.LoadString(buffer, "");
        gameNo = Serializer.LoadInt(buffer);
        endpoint = Serializer.LoadString(buffer, "");
        reserved = Serializer.LoadString(buffer, "");
        Serializer.LoadMessage(buffer, oAuthProfile);
        Serializer.LoadMessage(buffer, oAuthData);
        Serializer.LoadMessage(buffer, biData);

        // Returns bytes consumed, not the end position. With offset 10 and the buffer ending at
        // 58, the result is 48, and the next unread byte is at 10 + 48.
        newOffset = buffer.position();
        return (newOffset - offset);
    }

    public void Load(InputStream dis) throws XdrException, IOException {
        // The wrapper is never closed, so the caller's stream stays open. Unlike the array form,
        // nothing reports how many bytes were read.
        DataInputStream is = new DataInputStream(dis);

        if (!bSubMessageFlag) {
            int nTmpID = is.readInt();
            if (ReqNeoAutoLogin.nMsgID != nTmpID) { // check message identifier
                throw new XdrException("ReqNeoAutoLogin.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(is, header);
        serviceDomain = Serializer.LoadString(is, "");
        oAuthProvider = Serializer.LoadString(is, "");
        clientID = Serializer.LoadString(is, "");
        clientUUID = Serializer.LoadString(is, "");
        token = Serializer.LoadString(is, "");
        gameNo = Serializer.LoadInt(is);
        endpoint = Serializer.LoadString(is, "");
        reserved = Serializer.LoadString(is, "");
        Serializer.LoadMessage(is, oAuthProfile);
        Serializer.LoadMessage(is, oAuthData);
        Serializer.LoadMessage(is, biData);
    }

    public void Save(OutputStream dos) throws XdrException, IOException {
        // Writes pass through to the caller's stream in the same order as Save(); the stream is
        // left open.
        DataOutputStream os = new DataOutputStream(dos);

        if (!bSubMessageFlag) {
            os.writeInt(ReqNeoAutoLogin.nMsgID); // output message identifier
        }

        Serializer.SaveMessage(os, header);
        Serializer.SaveString(os, serviceDomain, "");
        Serializer.SaveString(os, oAuthProvider, "");
        Serializer.SaveString(os, clientID, "");
        Serializer.SaveString(os, clientUUID, "");
        Serializer.SaveString(os, token, "");
        Serializer.SaveInt(os, gameNo);
        Serializer.SaveString(os, endpoint, "");
        Serializer.SaveString(os, reserved, "");
        Serializer.SaveMessage(os, oAuthProfile);
        Serializer.SaveMessage(os, oAuthData);
        Serializer.SaveMessage(os, biData);
    }

    public byte[] Save() throws XdrException {
        int count;
        int newCount;
        byte[] buf;
        ByteBuffer buffer;
        // The exact size is only known after writing, so the upper bound is allocated first and
        // the array is trimmed afterwards.
        count = GetMaxLength();

        buf = new byte[count];
        buffer = ByteBuffer.wrap(buf);

        if (!bSubMessageFlag) {
            buffer.putInt(ReqNeoAutoLogin.nMsgID); // Output message identifier
        }

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveString(buffer, serviceDomain, "");
        Serializer.SaveString(buffer, oAuthProvider, "");
        Serializer.SaveString(buffer, clientID, "");
        Serializer.SaveString(buffer, clientUUID, "");
        Serializer.SaveString(buffer, token, "");
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveString(buffer, endpoint, "");
        Serializer.SaveString(buffer, reserved, "");
        Serializer.SaveMessage(buffer, oAuthProfile);
        Serializer.SaveMessage(buffer, oAuthData);
        Serializer.SaveMessage(buffer, biData);

        // Resize the result if needed
        newCount = buffer.position();
        // If GetMaxLength gave 200 and the writes ended at position 163, a new 163-byte array
        // holding those bytes is returned. When the two are equal, the original array is returned
        // with no copy.
        if (newCount != count) {
            byte[] resizedBuf;
            resizedBuf = new byte[newCount];
            System.arraycopy(buf, 0, resizedBuf, 0, buffer.position());
            buf = resizedBuf;
        }
        return buf;
    }

    public void SetSubMessageFlag(boolean flag) {
        // Set this before any length, Load or Save call, and the same on both ends. Otherwise the
        // first four bytes are read either as the ID or as the start of the header.
        bSubMessageFlag = flag;
    }
}
