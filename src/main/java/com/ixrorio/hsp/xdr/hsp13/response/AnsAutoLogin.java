/*
 * Encodes and decodes an answer message laid out as a fixed sequence of fields: an optional
 * message ID, three nested messages, a string, a long, a length-prefixed byte ticket, another
 * string, a boolean and a final string. The two Load methods and the two Save methods walk these
 * fields in the same order. Any field that is added or moved must be changed in all four, and in
 * GetLength and GetMaxLength. bSubMessageFlag is the only state they share: when it is set, the
 * leading ID is neither written nor expected. Save() sizes its buffer with GetMaxLength and then
 * trims it to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.Vector;

// Auto Login Answer
public class  AnsAutoLogin
        implements Message2 {
    /**
     * The ID is written first as a 4-byte int and compared on load; a mismatch makes Load throw
     * XdrException.
     */
    public static final int nMsgID		    = 22535306;

    public AnsHeader header;   // header
    public LoginAnsMemberData memberData;	// 회원 정보
    public LoginAnsEncryptData encryptData;	// 추가 정보
    public String extra;
    public long nextAutoLoginTicketID;		// 다음번 자동 로그인을 위한 티켓 시리얼번호
    /**
     * Raw Vector; each element must be a Byte, or Save, GetLength and GetMaxLength throw
     * XdrException.
     */
    public Vector nextAutoLoginTicket;		// 다음번 자동 로그인을 위한 티켓
    public String returnMessage;	// (성공 or 최종 에러 코드)를 설명하는 메시지 (미사용시: "")
    public boolean firstLogin;			// 최초 로그인 여부 (최초 로그인인 경우 응답값이 true)
    public String itemDeliveryInfo;	// 아이템 지급 정보
    /**
     * When true, the leading message ID is skipped on both read and write, so the reader and the
     * writer must agree on the flag.
     */
    private boolean bSubMessageFlag = false;

    /**
     * The nested messages and the ticket Vector are created here so Load can fill them in place;
     * the strings stay null until they are loaded or assigned.
     */
    public AnsAutoLogin() {
        header = new AnsHeader();
        memberData = new LoginAnsMemberData();
        encryptData = new LoginAnsEncryptData();
        nextAutoLoginTicket = new Vector();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsAutoLogin";
    }

    /**
     * Reads from buf starting at offset and returns the number of bytes consumed, so a caller can
     * step to whatever follows.
     */
    @Override
    public int Load(byte[] buf, int offset) throws XdrException,
            UnsupportedEncodingException {
        // An offset equal to buf.length is rejected as well, since no bytes would be left to read.
        if (offset >= buf.length || offset < 0)
            throw (new XdrException("AnsAutoLogin.Load() - Invalid value of offset"));
        ByteBuffer in = ByteBuffer.wrap(buf);
        ((Buffer) in).position(offset);
        // The ID is read only when the message is not nested.
        if (bSubMessageFlag == false) {
            int nID = in.getInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsAutoLogin.Load() - Invalid message identifier"));
        }

        Serializer.LoadMessage(in, header);
        Serializer.LoadMessage(in, memberData);
        Serializer.LoadMessage(in, encryptData);
        extra = Serializer.LoadString(in, "");
        nextAutoLoginTicketID = Serializer.LoadLong(in);
        // Clearing first makes a reused instance replace its old ticket instead of appending to
        // it.
        nextAutoLoginTicket.clear();
        // The element count comes from the data itself; a count of 0 leaves the ticket empty.
        int count = Serializer.LoadInt(in);
        for (int i = 0; i < count; ++i) {
            nextAutoLoginTicket.addElement(new Byte(Serializer.LoadByte(in)));
        }
        returnMessage = Serializer.LoadString(in, "");
        firstLogin = Serializer.LoadBoolean(in);
        itemDeliveryInfo = Serializer.LoadString(in, "");

        // Example: with offset 10 and the buffer position ending at 70, Load returns 60.
        return in.position() - offset;
    }

    /**
     * Same field order as the byte-array Load; DataInputStream reads the ID big-endian, which
     * matches ByteBuffer's default order.
     */
    @Override
    public void Load(InputStream in) throws XdrException,
            IOException {
        DataInputStream inStream = new DataInputStream(in);
        if (bSubMessageFlag == false) {
            int nID = inStream.readInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsAutoLogin.Load() - Invalid message identifier"));
        }
        Serializer.LoadMessage(inStream, header);
        Serializer.LoadMessage(inStream, memberData);
        Serializer.LoadMessage(inStream, encryptData);
        extra = Serializer.LoadString(inStream, "");
        nextAutoLoginTicketID = Serializer.LoadLong(inStream);
        nextAutoLoginTicket.clear();
        int count = Serializer.LoadInt(inStream);
        for (int i = 0; i < count; ++i) {
            nextAutoLoginTicket.addElement(new Byte(Serializer.LoadByte(inStream)));
        }
        returnMessage = Serializer.LoadString(inStream, "");
        firstLogin = Serializer.LoadBoolean(inStream);
        itemDeliveryInfo = Serializer.LoadString(inStream, "");
    }

    /**
     * Writes the fields in Load's order; the ticket goes out as its size followed by one byte per
     * element.
     */
    @Override
    public void Save(OutputStream out) throws XdrException,
            IOException {
        DataOutputStream outStream = new DataOutputStream(out);
        if (bSubMessageFlag == false)
            outStream.writeInt(nMsgID);

        Serializer.SaveMessage(outStream, header);
        Serializer.SaveMessage(outStream, memberData);
        Serializer.SaveMessage(outStream, encryptData);
        Serializer.SaveString(outStream, extra, "");
        Serializer.SaveLong(outStream, nextAutoLoginTicketID);
        Serializer.SaveInt(outStream, nextAutoLoginTicket.size());
        for (int i = 0; i < nextAutoLoginTicket.size(); ++i) {
            Object elem = nextAutoLoginTicket.elementAt(i);
            if (!(elem instanceof Byte)) {
                throw (new XdrException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte."));
            }
            Serializer.SaveByte(outStream, ((Byte) elem).byteValue());
        }
        Serializer.SaveString(outStream, returnMessage, "");
        Serializer.SaveBoolean(outStream, firstLogin);
        Serializer.SaveString(outStream, itemDeliveryInfo, "");
    }

    /**
     * Builds the encoding in a buffer of GetMaxLength bytes, then returns only the bytes written.
     */
    @Override
    public byte[] Save() throws XdrException {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer out = ByteBuffer.wrap(buf);

        if (bSubMessageFlag == false)
            out.putInt(nMsgID);

        Serializer.SaveMessage(out, header);
        Serializer.SaveMessage(out, memberData);
        Serializer.SaveMessage(out, encryptData);
        Serializer.SaveString(out, extra, "");
        Serializer.SaveLong(out, nextAutoLoginTicketID);
        Serializer.SaveInt(out, nextAutoLoginTicket.size());
        for (int i = 0; i < nextAutoLoginTicket.size(); ++i) {
            Object elem = nextAutoLoginTicket.elementAt(i);
            if (!(elem instanceof Byte)) {
                throw (new XdrException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte."));
            }
            Serializer.SaveByte(out, ((Byte) elem).byteValue());
        }
        Serializer.SaveString(out, returnMessage, "");
        Serializer.SaveBoolean(out, firstLogin);
        Serializer.SaveString(out, itemDeliveryInfo, "");

        // Example: if GetMaxLength gives 120 but writing stops at 95, a 95-byte copy is returned;
        // when the two match, buf itself is returned without copying.
        byte[] copy = buf;
        if (out.position() != buf.length) {
            copy = new byte[out.position()];
            System.arraycopy(buf, 0, copy, 0, out.position());
        }

        return copy;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public void SetSubMessageFlag(boolean b) {
        bSubMessageFlag = b;
    }

    /**
     * Sums the encoded size of each field in write order, including the ID only for a top-level
     * message.
     */
    @Override
    public int GetLength() throws XdrException {
        int ret = 0;

        if (bSubMessageFlag == false)
            ret += Serializer.GetIntLength(nMsgID);

        // The trailing 4 counts the int that holds the ticket size, written before the ticket
        // bytes.
        ret += Serializer.GetMessageLength(header)
                + Serializer.GetMessageLength(memberData)
                + Serializer.GetMessageLength(encryptData)
                + Serializer.GetStringLength(extra, "")
                + Serializer.GetLongLength(nextAutoLoginTicketID)
                + 4;

        for (int i = 0; i < nextAutoLoginTicket.size(); ++i) {
            Object elem = nextAutoLoginTicket.elementAt(i);
            if (!(elem instanceof Byte)) {
                throw (new XdrException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte."));
            }
            ret += Serializer.GetByteLength(((Byte) elem).byteValue());
        }
        ret += Serializer.GetStringLength(returnMessage, "");
        ret += Serializer.GetBooleanLength(firstLogin);
        ret += Serializer.GetStringLength(itemDeliveryInfo, "");
        return ret;
    }

    /**
     * Same sum as GetLength except that strings are measured with GetStringMaxLength; Save()
     * allocates exactly this many bytes, so a result below the real size would make the ByteBuffer
     * writes overflow.
     */
    public int GetMaxLength() throws XdrException {
        int ret = 0;

        if (bSubMessageFlag == false)
            ret += Serializer.GetIntLength(nMsgID);

        ret += Serializer.GetMessageLength(header)
                + Serializer.GetMessageLength(memberData)
                + Serializer.GetMessageLength(encryptData)
                + Serializer.GetStringMaxLength(extra, "")
                + Serializer.GetLongLength(nextAutoLoginTicketID)
                + 4;

        for (int i = 0; i < nextAutoLoginTicket.size(); ++i) {
            Object elem = nextAutoLoginTicket.elementAt(i);
            if (!(elem instanceof Byte)) {
                throw (new XdrException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte."));
            }
            ret += Serializer.GetByteLength(((Byte) elem).byteValue());
        }
        ret += Serializer.GetStringMaxLength(returnMessage, "");
        ret += Serializer.GetBooleanLength(firstLogin);
        ret += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
        return ret;
    }

}
