/*
 * Encodes and decodes an answer message made of an optional 4-byte message ID, a header and an
 * ItemDeliveryResult. Both Load methods read these parts, and both Save methods write them, in
 * that order. bSubMessageFlag decides whether the ID is present and must match on both sides.
 * Save() allocates GetMaxLength bytes and trims the result to what was written.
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

// 복수 아이템 지급 취소 답신
public class  AnsCancelItems
        implements Message2 {
    /**
     * The ID is written first and checked on load; Load throws XdrException when the value read
     * differs.
     */
    public static final int nMsgID		    = 227709402;

    public AnsHeader header;		//	header
    public ItemDeliveryResult itemDeliveryResult;
    /**
     * When true, the ID is neither written nor read, so the message can be embedded inside another
     * one.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Both parts are created here so Load can fill them in place.
     */
    public AnsCancelItems() {
        header = new AnsHeader();
        itemDeliveryResult = new ItemDeliveryResult();
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsCancelItems";
    }

    /**
     * Returns the number of bytes consumed from offset; offset must lie inside buf.
     */
    @Override
    public int Load(byte[] buf, int offset) throws XdrException,
            UnsupportedEncodingException {
        if (offset >= buf.length || offset < 0)
            throw (new XdrException("AnsCancelItems.Load() - Invalid value of offset"));
        ByteBuffer in = ByteBuffer.wrap(buf);
        ((Buffer) in).position(offset);
        if (bSubMessageFlag == false) {
            int nID = in.getInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsCancelItems.Load() - Invalid message identifier"));
        }

        Serializer.LoadMessage(in, header);
        Serializer.LoadMessage(in, itemDeliveryResult);

        // Example: with offset 0 and the final position at 24, Load returns 24.
        return in.position() - offset;
    }

    @Override
    public void Load(InputStream in) throws XdrException,
            IOException {
        DataInputStream inStream = new DataInputStream(in);
        if (bSubMessageFlag == false) {
            int nID = inStream.readInt();
            if (nMsgID != nID)
                throw (new XdrException("AnsCancelItems.Load() - Invalid message identifier"));
        }
        Serializer.LoadMessage(inStream, header);
        Serializer.LoadMessage(inStream, itemDeliveryResult);
    }

    @Override
    public void Save(OutputStream out) throws XdrException,
            IOException {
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

        // Returns buf itself when it was filled exactly; otherwise returns a copy trimmed to the
        // written length.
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
     * This gives the same result as GetLength, because no field here is a string with a separate
     * maximum length.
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
