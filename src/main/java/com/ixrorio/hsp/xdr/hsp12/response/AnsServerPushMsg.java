/*
 * Push-message response made of the common header followed by a MsgInfo block; both are read and
 * written as nested messages through the serializer. Like the header, it writes or checks its own
 * leading id unless its sub-message flag is set. Save() sizes its array as the id (if any) plus
 * the nested lengths reported by GetLength, so header and info must always come in that order in
 * every path.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 비즈니스 ServerPushMsg.
 */
public class AnsServerPushMsg implements Message2 {
    public static final int nMsgID = 225332890;
    
    /**
     * HSP 공통 응답 헤더
     */
    public AnsHeader    header = new AnsHeader();
    /**
     * Push 메시지 정보
     */
    public MsgInfo      info = new MsgInfo();

    /**
     * Governs only this message's own id; the nested header and info are handled by the serializer
     * calls below.
     */
    private boolean bSubMessageFlag = false;

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessage) {
        this.bSubMessageFlag = bSubMessage;
    }


    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsServerPushMsg";
    }


    //----------------------------------------------------------------------
    // SERIALIZATION
    //----------------------------------------------------------------------
    @Override
    public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException {
        // An empty array or an offset past its end is refused before the buffer is wrapped.
        if (offset >= bytes.length || offset < 0) {
            throw new XdrException("AnsServerPushMsg.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bytes);
        buf.position(offset);

        if (!bSubMessageFlag) {
            int nID = buf.getInt();
            if (nMsgID != nID) {
                throw new XdrException("AnsServerPushMsg.Load() - Invalid message identifier");
            }
        }

        // The header is read first and then the info from the same buffer, so the buffer position
        // moves past both and the return value covers them.
        Serializer.LoadMessage(buf, this.header);
        Serializer.LoadMessage(buf, this.info);
        // The count includes the optional id and both nested messages.
        return buf.position() - offset;
    }


    @Override
    public void Load(InputStream inStream) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
            int nID = dis.readInt();
            if (nMsgID != nID) {
                throw new XdrException("CLoginReq.Load() - Invalid message identifier");
            }
        }

        // The stream version reads the same sequence but returns no count, because the stream
        // keeps its own position.
        Serializer.LoadMessage(dis, this.header);
        Serializer.LoadMessage(dis, this.info);
    }

    @Override
    public void Save(OutputStream outStream) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(outStream);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        // Writes header then info, matching the order both Load methods expect.
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveMessage(dos, this.info);
    }

    @Override
    public byte[] Save() throws XdrException {
        // allocate buffer
        byte[] data = new byte[GetLength()];
        ByteBuffer buf = ByteBuffer.wrap(data);

        if (!bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
        // Writes into an array sized by GetLength, so the nested lengths must match what
        // SaveMessage actually writes.
        Serializer.SaveMessage(buf, this.header);
        Serializer.SaveMessage(buf, this.info);
        return data;
    }


    @Override
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }


        // Nested sizes are asked of the serializer, so changes to the header or info fields are
        // reflected here automatically.
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(info);
        return nLength;
    }


}
