/*
 * Carries a login-status check request: the message ID unless the submessage flag is set, a
 * header, six strings, then the OAuth profile and OAuth data submessages. The layout is that of
 * ReqNeoAutoLogin with gameNo, endpoint and biData removed, so the leading ID is what tells the
 * two apart. The length methods size the fields in the order both Save methods write them, and
 * both Load methods read them back the same way. The shared bSubMessageFlag decides whether the ID
 * is part of every one of these steps.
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
 * Request message
 */
public class ReqNeoCheckLoginStatus implements Message2
{
    /** ReqNeoCheckLoginStatus 메시지 식별번호 */
    public static final int nMsgID = 186625722;

        /**
         * The header and the two OAuth objects are allocated here and filled in place by Load, so
         * they are never replaced by it.
         */
        public ReqHeader header                 = new ReqHeader();                  // RequestHeader object
        public String serviceDomain;
        public String oAuthProvider;
        public String clientID;
        public String clientUUID;
        public String token;
        public String reserved;

        public NeoLoginReqOAuthProfile oAuthProfile     = new NeoLoginReqOAuthProfile();                // OAuthProfile object
        public NeoLoginReqOAuthData oAuthData                   = new NeoLoginReqOAuthData();   // OAuthData object

    /** submessage 여부를 나타낸다 */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XdrException
    {
        // Sums the current sizes of the fields in write order; adding a field to Save without
        // adding it here would make this count fall short.
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength((Message2)header);
        n += Serializer.GetStringLength(serviceDomain, "");
        n += Serializer.GetStringLength(oAuthProvider, "");
        n += Serializer.GetStringLength(clientID, "");
        n += Serializer.GetStringLength(clientUUID, "");
        n += Serializer.GetStringLength(token, "");
        n += Serializer.GetStringLength(reserved, "");
        n += Serializer.GetMessageLength((Message2)oAuthProfile);
        n += Serializer.GetMessageLength((Message2)oAuthData);

        return n;
    }

    public int GetMaxLength() throws XdrException
    {
        // Upper bound that Save() allocates. Strings use GetStringMaxLength, while the header and
        // the two OAuth messages count as in GetLength.
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength((Message2)header);
        n += Serializer.GetStringMaxLength(serviceDomain, "");
        n += Serializer.GetStringMaxLength(oAuthProvider, "");
        n += Serializer.GetStringMaxLength(clientID, "");
        n += Serializer.GetStringMaxLength(clientUUID, "");
        n += Serializer.GetStringMaxLength(token, "");
        n += Serializer.GetStringMaxLength(reserved, "");
        n += Serializer.GetMessageLength((Message2)oAuthProfile);
        n += Serializer.GetMessageLength((Message2)oAuthData);

        return n;
    }

    public String GetName()
    {
        return "ReqNeoCheckLoginStatus";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
    {
        int newOffset;
        ByteBuffer buffer;

        // The offset must lie in [0, buf.length), so an empty array is always refused. A valid
        // offset with too few bytes after it fails later, in the reads.
        if (offset >= buf.length || offset < 0)
            throw new XdrException("ReqNeoCheckLoginStatus.Load() - Invalid value of offset");

        // The wrap shares buf without copying it; positioning through Buffer binds the call to
        // Buffer.position(int), which has one signature on every Java release.
        buffer = ByteBuffer.wrap(buf);
        ((Buffer) buffer).position(offset);

        if (!bSubMessageFlag)
        {
            // Reads four bytes big-endian, the ByteBuffer default and the same order the stream
            // Save uses.
            int nTmpID = buffer.getInt();
            if (ReqNeoCheckLoginStatus.nMsgID != nTmpID)            // check message identifier
                throw new XdrException("ReqNeoCheckLoginStatus.Load() - Invalid message identifier");
        }

        // Field order here must mirror both Save methods exactly, since no field carries a tag; a
        // mismatch shifts every later field.
        Serializer.LoadMessage(buffer, (Message2)header);
        serviceDomain = Serializer.LoadString(buffer, "");
        oAuthProvider = Serializer.LoadString(buffer, "");
        clientID = Serializer.LoadString(buffer, "");
        clientUUID = Serializer.LoadString(buffer, "");
        token = Serializer.LoadString(buffer, "");
        reserved = Serializer.LoadString(buffer, "");
        Serializer.LoadMessage(buffer, (Message2)oAuthProfile);
        Serializer.LoadMessage(buffer, (Message2)oAuthData);

        // Returns the bytes consumed: with offset 0 and the buffer ending at 120, the result is
        // 120, so the next message starts at offset + result.
        newOffset = buffer.position();
        return (newOffset - offset);
    }

    public void Load(InputStream dis) throws XdrException, IOException
    {
        // The caller's stream is wrapped, not closed; fields are overwritten one by one, so a
        // failing read leaves the earlier ones already replaced.
        DataInputStream is = new DataInputStream(dis);

        if (!bSubMessageFlag)
        {
            int nTmpID = is.readInt();
            if (ReqNeoCheckLoginStatus.nMsgID != nTmpID)            // check message identifier
                throw new XdrException("ReqNeoCheckLoginStatus.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(is, (Message2)header);
        serviceDomain = Serializer.LoadString(is, "");
        oAuthProvider = Serializer.LoadString(is, "");
        clientID = Serializer.LoadString(is, "");
        clientUUID = Serializer.LoadString(is, "");
        token = Serializer.LoadString(is, "");
        reserved = Serializer.LoadString(is, "");
        Serializer.LoadMessage(is, (Message2)oAuthProfile);
        Serializer.LoadMessage(is, (Message2)oAuthData);
    }

    public void Save(OutputStream dos) throws XdrException, IOException
    {
        // Writes go straight to the caller's stream in Load's order, and the stream is left open.
        DataOutputStream os = new DataOutputStream(dos);

        if (!bSubMessageFlag)
            os.writeInt(ReqNeoCheckLoginStatus.nMsgID);             // output message identifier

        Serializer.SaveMessage(os, (Message2)header);
        Serializer.SaveString(os, serviceDomain, "");
        Serializer.SaveString(os, oAuthProvider, "");
        Serializer.SaveString(os, clientID, "");
        Serializer.SaveString(os, clientUUID, "");
        Serializer.SaveString(os, token, "");
        Serializer.SaveString(os, reserved, "");
        Serializer.SaveMessage(os, (Message2)oAuthProfile);
        Serializer.SaveMessage(os, (Message2)oAuthData);
    }

    public byte[] Save() throws XdrException
    {
        int count;
        int newCount;
        byte buf[];
        ByteBuffer buffer;
        // The exact size is known only after writing, so the upper bound sizes the array and the
        // unused tail is cut off below.
        count = GetMaxLength();

        buf = new byte[count];
        buffer = ByteBuffer.wrap(buf);

        if (!bSubMessageFlag)
            buffer.putInt(ReqNeoCheckLoginStatus.nMsgID);           // Output message identifier

        Serializer.SaveMessage(buffer, (Message2)header);
        Serializer.SaveString(buffer, serviceDomain, "");
        Serializer.SaveString(buffer, oAuthProvider, "");
        Serializer.SaveString(buffer, clientID, "");
        Serializer.SaveString(buffer, clientUUID, "");
        Serializer.SaveString(buffer, token, "");
        Serializer.SaveString(buffer, reserved, "");
        Serializer.SaveMessage(buffer, (Message2)oAuthProfile);
        Serializer.SaveMessage(buffer, (Message2)oAuthData);

        // Resize the result if needed
        newCount = buffer.position();
        // A bound of 150 with writes ending at 131 returns a new 131-byte array; an exact fit
        // returns the array unchanged.
        if (newCount != count)
        {
            byte resizedBuf[];
            resizedBuf = new byte[newCount];
            System.arraycopy(buf, 0, resizedBuf, 0, buffer.position());
            buf = resizedBuf;
        }
        return buf;
    }

    public void SetSubMessageFlag(boolean flag)
    {
        // The same setting must be used when loading as when saving, or the first four bytes are
        // read as the ID on one side and as header data on the other.
        bSubMessageFlag = flag;
    }
}
