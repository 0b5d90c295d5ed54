/*
 * Encodes and decodes a reply of a response header followed by one int, to and from byte arrays
 * and streams. The identifier comes first unless the sub-message flag is set, then the header,
 * then the int; every method follows that order and checks the same flag. GetLength and
 * GetMaxLength sum the same terms here, so Save() normally allocates the exact size.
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

public class AnsGetSocialPoint implements Message2 {

    /**
     * Written first when the flag is clear and compared on load; a mismatch throws.
     */
    public static final int nMsgID = 210455562;

    /**
     * Shared by all methods so that measuring, saving and loading agree on whether the identifier
     * is present.
     */
    private boolean bSubMessageFlag = false;

    public AnsHeader header = new AnsHeader();
    public int socialPoint;

    public AnsGetSocialPoint() {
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
        length += Serializer.GetIntLength(socialPoint);
        return length;
    }

    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }
        length += Serializer.GetMessageLength(header);
        // The int has one size, so unlike string payloads this bound equals GetLength.
        length += Serializer.GetIntLength(socialPoint);
        return length;
    }

    @Override
    public String GetName() {
        return "AnsGetSocialPoint";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte[] msg, int offset) throws XdrException, UnsupportedEncodingException {
        // Rejects negative offsets and offsets at or past the end of the array.
        if (offset >= msg.length || offset < 0) {
            throw new XdrException("AnsGetSocialPoint.Load() - Invalid value of offset");
        }
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        ((Buffer) bufMsg).position(offset);
        if (!bSubMessageFlag) {
            int nMsgId = bufMsg.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("AnsGetSocialPoint.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(bufMsg, header);
        // The header must be read first because the int follows it directly in the byte order.
        socialPoint = Serializer.LoadInt(bufMsg);
        // Bytes consumed, counting the identifier only when the flag is clear.
        return bufMsg.position() - offset;
    }

    @Override
    public void Load(InputStream os) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(os);
        if (!bSubMessageFlag) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("AnsGetSocialPoint.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        // A stream that ends early makes the read fail, leaving socialPoint unchanged.
        socialPoint = Serializer.LoadInt(dis);
    }

    @Override
    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, socialPoint);
    }

    @Override
    public byte[] Save() throws XdrException {
        // Allocated from the same terms as GetLength, so trimming below only happens if fewer
        // bytes were written than counted.
        byte[] msg = new byte[GetMaxLength()];
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        if (!bSubMessageFlag) {
            bufMsg.putInt(nMsgID);
        }
        Serializer.SaveMessage(bufMsg, header);
        Serializer.SaveInt(bufMsg, socialPoint);
        // Keeps just the written prefix in that case.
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
