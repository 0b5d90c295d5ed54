/*
 * Encodes and decodes an answer message consisting of an optional leading message ID, a header and
 * an ItemDeliveryResult, always in that order. Load from a byte array or a stream fills the two
 * parts in place. Save to a stream or to a new array writes them back. The private sub-message
 * flag controls whether the ID appears, so the producer and the consumer must set it the same way.
 * Save() relies on GetMaxLength for its buffer size.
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

// 단일 아이템 지급 취소 답신
public class  AnsCancelOneItem
        implements Message2 {
    /**
     * Checked against the first int read by Load; any other value raises XdrException.
     */
    public static final int nMsgID		    = 44427194;

    public AnsHeader header;
    public ItemDeliveryResult itemDeliveryResult;
    /**
     * When set, the ID is omitted on write and not expected on read.
     */
    private boolean bSubMessageFlag = false;

    public AnsCancelOneItem() {
        header = new AnsHeader();
        itemDeliveryResult = new ItemDeliveryResult();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsCancelOneItem";
    }

    /**
     * Rejects a negative offset or one at or past the end of buf, then returns how many bytes the
     * fields took.
     */
    @Override
    public int Load(byte[] buf, int offset) throws XdrException,
            UnsupportedEncodingException {
        if (offset >= buf.length || offset < 0)
            throw (new XdrException("AnsCancelOneItem.Load() - Invalid value of offset"));
        ByteBuffer in = ByteBuffer.wrap(buf);
        ((Buffer) in).position(offset);
        if (bSubMessageFlag == false) {
            int nID = in.getInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsCancelOneItem.Load() - Invalid message identifier"));
        }

        Serializer.LoadMessage(in, header);
        Serializer.LoadMessage(in, itemDeliveryResult);

        // Example: starting at offset 8 and ending at position 40, Load returns 32.
        return in.position() - offset;
    }

    @Override
    public void Load(InputStream in) throws XdrException,
            IOException {
        DataInputStream inStream = new DataInputStream(in);
        if (bSubMessageFlag == false) {
            int nID = inStream.readInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsCancelOneItem.Load() - Invalid message identifier"));
        }
        Serializer.LoadMessage(inStream, header);
        Serializer.LoadMessage(inStream, itemDeliveryResult);
    }

    @Override
    public void Save(OutputStream out) throws XdrException,
            IOException {
        // DataOutputStream writes the ID big-endian, the same byte order the byte-array Load reads
        // with ByteBuffer.
        DataOutputStream outStream = new DataOutputStream(out);
        if (bSubMessageFlag == false)
            outStream.writeInt(nMsgID);

        Serializer.SaveMessage(outStream, header);
        Serializer.SaveMessage(outStream, itemDeliveryResult);
    }

    @Override
    public byte[] Save() throws XdrException {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer out = ByteBuffer.wrap(buf);

        if (bSubMessageFlag == false)
            out.putInt(nMsgID);

        Serializer.SaveMessage(out, header);
        Serializer.SaveMessage(out, itemDeliveryResult);

        // Trimming only happens when fewer bytes were written than GetMaxLength reserved.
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
                + Serializer.GetMessageLength(itemDeliveryResult);

        return ret;
    }

    /**
     * Same sum as GetLength, since neither part has a separate maximum size.
     */
    public int GetMaxLength() throws XdrException {
        int ret = 0;

        if (bSubMessageFlag == false)
            ret += Serializer.GetIntLength(nMsgID);

        ret += Serializer.GetMessageLength(header)
                + Serializer.GetMessageLength(itemDeliveryResult);

        return ret;
    }

}
