/*
 * Encodes and decodes a reply made of a response header followed by one string, to and from byte
 * arrays and streams. Every path handles the fields in one order: an optional 4-byte identifier,
 * then the header, then the string. The sub-message flag decides whether the identifier is
 * present, and every length, load and save method checks it, so set the flag before calling any of
 * them. Save() sizes its buffer with GetMaxLength and then trims it, while GetLength reports the
 * exact encoded size.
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

public class AnsGetServerGMTTime implements Message2 {

    /**
     * Identifier written ahead of the header when the flag is clear; both Load methods throw on a
     * different value, so bytes of another message type are refused before any field changes.
     */
    public static final int nMsgID = 7595578;

    /**
     * When true, the identifier is neither counted, written nor expected, so the encoding begins
     * directly with the header.
     */
    private boolean bSubMessageFlag = false;

    public AnsHeader header = new AnsHeader();
    public String serverGMTTime;

    public AnsGetServerGMTTime() {
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int length = 0;
        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetStringLength(serverGMTTime, "");
        return length;
    }

    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetStringMaxLength(serverGMTTime, "");
        return length;
    }

    @Override
    public String GetName() {
        return "AnsGetServerGMTTime";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte[] msg, int offset) throws XdrException, UnsupportedEncodingException {
        // An offset equal to the array length is also rejected, since at least one byte must
        // remain to read.
        if (offset >= msg.length || offset < 0) {
            throw new XdrException("AnsGetServerGMTTime.Load() - Invalid value of offset");
        }
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        ((Buffer) bufMsg).position(offset);
        if (!bSubMessageFlag) {
            int nMsgId = bufMsg.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("AnsGetServerGMTTime.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(bufMsg, header);
        serverGMTTime = Serializer.LoadString(bufMsg, "");
        // Bytes consumed from offset; for example, a start at 10 that ends at position 42 returns
        // 32.
        return bufMsg.position() - offset;
    }

    @Override
    public void Load(InputStream os) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(os);
        if (!bSubMessageFlag) {
            // DataInputStream.readInt throws EOFException if the stream ends before four bytes
            // arrive.
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("AnsGetServerGMTTime.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        serverGMTTime = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(OutputStream os) throws XdrException, IOException {
        // The wrapper is not closed, so the caller's stream stays open; DataOutputStream adds no
        // buffering of its own.
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveString(dos, serverGMTTime, "");
    }

    @Override
    public byte[] Save() throws XdrException {
        // GetMaxLength may count more than the string really needs, so the buffer can end with
        // unused bytes.
        byte[] msg = new byte[GetMaxLength()];
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        if (!bSubMessageFlag) {
            bufMsg.putInt(nMsgID);
        }
        Serializer.SaveMessage(bufMsg, header);
        Serializer.SaveString(bufMsg, serverGMTTime, "");
        // Copies only the written prefix, so the returned array never carries unused trailing
        // bytes.
        if (bufMsg.position() != msg.length) {
            byte[] newMsg = new byte[bufMsg.position()];
            System.arraycopy(msg, 0, newMsg, 0, bufMsg.position());
            msg = newMsg;
        }
        return msg;
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

}
