/*
 * Encodes and decodes an answer message holding an optional message ID, a header and a long member
 * number, written and read in that order. The byte-array Load returns how many bytes it consumed,
 * and the stream Load reads the same layout. The Save methods write the same layout, with Save()
 * sizing its buffer through GetMaxLength. bSubMessageFlag, shared by all of these, drops the ID
 * when the message is embedded in another.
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

// 회원번호 요청 답신
public class  AnsCheckAuthTicket
        implements Message2 {
    /**
     * The ID is written ahead of the fields and verified on load; a mismatch throws XdrException.
     */
    public static final int nMsgID		    = 75251322;

    public AnsHeader header;		//	header
    public long memberNo;		//	회원 번호
    /**
     * When true, the ID is skipped on both read and write.
     */
    private boolean bSubMessageFlag = false;

    public AnsCheckAuthTicket() {
        header = new AnsHeader();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsCheckAuthTicket";
    }

    /**
     * offset must satisfy 0 <= offset < buf.length; the return value is the number of bytes read
     * from there.
     */
    @Override
    public int Load(byte[] buf, int offset) throws XdrException,
            UnsupportedEncodingException {
        if (offset >= buf.length || offset < 0)
            throw (new XdrException("AnsCheckAuthTicket.Load() - Invalid value of offset"));
        ByteBuffer in = ByteBuffer.wrap(buf);
        ((Buffer) in).position(offset);
        if (bSubMessageFlag == false) {
            int nID = in.getInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsCheckAuthTicket.Load() - Invalid message identifier"));
        }

        Serializer.LoadMessage(in, header);
        // memberNo follows the header directly, so the header's encoded length fixes where this
        // long starts.
        memberNo = Serializer.LoadLong(in);

        // Example: offset 4 and a final position of 40 give a return value of 36.
        return in.position() - offset;
    }

    @Override
    public void Load(InputStream in) throws XdrException,
            IOException {
        DataInputStream inStream = new DataInputStream(in);
        if (bSubMessageFlag == false) {
            int nID = inStream.readInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsCheckAuthTicket.Load() - Invalid message identifier"));
        }
        Serializer.LoadMessage(inStream, header);
        memberNo = Serializer.LoadLong(inStream);
    }

    @Override
    public void Save(OutputStream out) throws XdrException,
            IOException {
        DataOutputStream outStream = new DataOutputStream(out);
        if (bSubMessageFlag == false)
            outStream.writeInt(nMsgID);

        Serializer.SaveMessage(outStream, header);
        Serializer.SaveLong(outStream, memberNo);
    }

    @Override
    public byte[] Save() throws XdrException {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer out = ByteBuffer.wrap(buf);

        if (bSubMessageFlag == false)
            out.putInt(nMsgID);

        Serializer.SaveMessage(out, header);
        Serializer.SaveLong(out, memberNo);

        // Returns buf unchanged if it was filled exactly, otherwise a copy cut to the written
        // length.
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

    @Override
    public int GetLength() throws XdrException {
        int ret = 0;

        if (bSubMessageFlag == false)
            ret += Serializer.GetIntLength(nMsgID);

        ret += Serializer.GetMessageLength(header)
                + Serializer.GetLongLength(memberNo);

        return ret;
    }

    /**
     * Equals GetLength here because every field has a fixed size or is a nested message.
     */
    public int GetMaxLength() throws XdrException {
        int ret = 0;

        if (bSubMessageFlag == false)
            ret += Serializer.GetIntLength(nMsgID);

        ret += Serializer.GetMessageLength(header)
                + Serializer.GetLongLength(memberNo);

        return ret;
    }

}
