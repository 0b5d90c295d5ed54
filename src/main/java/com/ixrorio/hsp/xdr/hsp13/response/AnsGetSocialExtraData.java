/*
 * Encodes and decodes a reply holding a response header and one extra-data string, to and from
 * byte arrays and streams. Each path keeps the same wire order: the identifier (unless the
 * sub-message flag is set), the header, then the string. All length, load and save methods read
 * the same flag, so it must be fixed before any of them runs. GetLength gives the exact size,
 * while Save() allocates from GetMaxLength and cuts the array down to what was written.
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

public class AnsGetSocialExtraData implements Message2 {

    /**
     * Leading identifier; a different value read back makes both Load methods throw before the
     * header is touched.
     */
    public static final int nMsgID = 78682954;

    /**
     * True means the message is encoded without its identifier, starting at the header.
     */
    private boolean bSubMessageFlag = false;

    public AnsHeader header = new AnsHeader();
    public String extraData;

    public AnsGetSocialExtraData() {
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
        length += Serializer.GetStringLength(extraData, "");
        return length;
    }

    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetStringMaxLength(extraData, "");
        return length;
    }

    @Override
    public String GetName() {
        return "AnsGetSocialExtraData";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte[] msg, int offset) throws XdrException, UnsupportedEncodingException {
        // Requires 0 <= offset < msg.length; an empty array therefore always fails here.
        if (offset >= msg.length || offset < 0) {
            throw new XdrException("AnsGetSocialExtraData.Load() - Invalid value of offset");
        }
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        ((Buffer) bufMsg).position(offset);
        if (!bSubMessageFlag) {
            // ByteBuffer.getInt reads four big-endian bytes and throws BufferUnderflowException if
            // fewer remain.
            int nMsgId = bufMsg.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("AnsGetSocialExtraData.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(bufMsg, header);
        extraData = Serializer.LoadString(bufMsg, "");
        // Returns the bytes read, so a caller can advance its own offset past this message.
        return bufMsg.position() - offset;
    }

    @Override
    public void Load(InputStream os) throws XdrException, IOException {
        // Reads from the stream's current position and returns nothing; no count of consumed bytes
        // is available.
        DataInputStream dis = new DataInputStream(os);
        if (!bSubMessageFlag) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("AnsGetSocialExtraData.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        extraData = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveString(dos, extraData, "");
    }

    @Override
    public byte[] Save() throws XdrException {
        // The upper-bound size leaves room for the longest encoding the string might take.
        byte[] msg = new byte[GetMaxLength()];
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        if (!bSubMessageFlag) {
            bufMsg.putInt(nMsgID);
        }
        Serializer.SaveMessage(bufMsg, header);
        Serializer.SaveString(bufMsg, extraData, "");
        // When the estimate was too large, the array is replaced by an exact-size copy of the
        // written bytes.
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
