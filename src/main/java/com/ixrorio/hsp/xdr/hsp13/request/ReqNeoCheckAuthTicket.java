/*
 * Carries an auth-ticket check request: a header, a long memberNo, two strings and a boolean,
 * preceded by the message ID unless the submessage flag is set. The length methods, both Save
 * methods and both Load methods walk these fields in that one order. All of them read
 * bSubMessageFlag, so it must hold the same value on the writing and reading sides.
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

public class ReqNeoCheckAuthTicket implements Message2 {
	/** ReqNeoCheckAuthTicket 메시지 식별번호 */
    public static final int nMsgID = 201155690;

    /**
     * Loaded in place rather than replaced, so the instance created here stays the one callers
     * see.
     */
    public ReqHeader header             = new ReqHeader();      // RequestHeader object
    public long memberNo;
    public String clientId;
    public String AccessToken;
    public boolean setProfile;

    // submessage 여부를 나타낸다.
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XdrException {
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength(header);
        n += Serializer.GetLongLength(memberNo);
        n += Serializer.GetStringLength(clientId, "");
        n += Serializer.GetStringLength(AccessToken, "");
        n += Serializer.GetBooleanLength(setProfile);
        return n;
    }

    /**
     * Only the two strings can differ from GetLength; the long, the boolean and the header count
     * the same in both. Save() allocates exactly this many bytes.
     */
    public int GetMaxLength() throws XdrException {
        int n = ((bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID)));
        n += Serializer.GetMessageLength(header);
        n += Serializer.GetLongLength(memberNo);
        n += Serializer.GetStringMaxLength(clientId, "");
        n += Serializer.GetStringMaxLength(AccessToken, "");
        n += Serializer.GetBooleanLength(setProfile);
        return n;
    }

    public String GetName() {
        return "ReqNeoCheckAuthTicket";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException {
        int newOffset;
        ByteBuffer buffer;

        // A negative offset, or one at or past the end of buf, is rejected before wrapping; an
        // empty array never passes.
        if (offset >= buf.length || offset < 0) {
            throw new XdrException("ReqNeoCheckAuthTicket.Load() - Invalid value of offset");
        }

        buffer = ByteBuffer.wrap(buf);
        ((Buffer) buffer).position(offset);

        if (!bSubMessageFlag) {
            // The ID is checked before any field is touched, so a mismatch leaves every field
            // unchanged.
            int nTmpID = buffer.getInt();
            if (ReqNeoCheckAuthTicket.nMsgID != nTmpID) // check message identifier
            {
                throw new XdrException("ReqNeoCheckAuthTicket.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        clientId = Serializer.LoadString(buffer, "");
        AccessToken = Serializer.LoadString(buffer, "");
        setProfile = Serializer.LoadBoolean(buffer);

        // The difference is the byte count of this message alone: starting at 4 and ending at 41
        // returns 37.
        newOffset = buffer.position();
        return (newOffset - offset);
    }

    /**
     * Fields are assigned one by one, so a read that fails partway leaves the earlier fields
     * already overwritten and the later ones unchanged.
     */
    public void Load(InputStream dis) throws XdrException, IOException {
        DataInputStream is = new DataInputStream(dis);

        if (!bSubMessageFlag) {
            int nTmpID = is.readInt();
            if (ReqNeoCheckAuthTicket.nMsgID != nTmpID) // check message identifier
            {
                throw new XdrException("ReqNeoCheckAuthTicket.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(is, header);
        memberNo = Serializer.LoadLong(is);
        clientId = Serializer.LoadString(is, "");
        AccessToken = Serializer.LoadString(is, "");
        setProfile = Serializer.LoadBoolean(is);
    }

    public void Save(OutputStream dos) throws XdrException, IOException {
        DataOutputStream os = new DataOutputStream(dos);

        if (!bSubMessageFlag) {
            os.writeInt(ReqNeoCheckAuthTicket.nMsgID); // Output message identifier
        }

        Serializer.SaveMessage(os, header);
        Serializer.SaveLong(os, memberNo);
        Serializer.SaveString(os, clientId, "");
        Serializer.SaveString(os, AccessToken, "");
        Serializer.SaveBoolean(os, setProfile);
    }

    public byte[] Save() throws XdrException {
        int count;
        int newCount;
        byte[] buf;
        ByteBuffer buffer;
        // Allocated at the upper bound because string sizes are only exact after writing; the
        // array is cut down below when fewer bytes were used.
        count = GetMaxLength();

        buf = new byte[count];
        buffer = ByteBuffer.wrap(buf);

        if (!bSubMessageFlag) {
            buffer.putInt(ReqNeoCheckAuthTicket.nMsgID); // Output message identifier
        }

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveString(buffer, clientId, "");
        Serializer.SaveString(buffer, AccessToken, "");
        Serializer.SaveBoolean(buffer, setProfile);

        // Resize the result if needed
        newCount = buffer.position();
        // For example, a bound of 90 with writes ending at 72 yields a fresh 72-byte copy; an
        // exact fit returns buf itself.
        if (newCount != count) {
            byte[] resizedBuf;
            resizedBuf = new byte[newCount];
            System.arraycopy(buf, 0, resizedBuf, 0, buffer.position());
            buf = resizedBuf;
        }
        return buf;
    }

    /**
     * Affects every later length, Load and Save call on this object.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
}
