/*
 * Encodes and decodes a message whose only content is a ReqHeader, preceded by an int identifier
 * unless the sub-message flag is set. Every length, load and save step is the identifier plus the
 * header handled through the serializer, so a change to the header's layout changes this message
 * too. Save() allocates from GetMaxLength and trims to the bytes written.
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

public class ReqHeartBeat implements Message2 {

    /**
     * Created by the constructor, so the length, load and save methods always have an object to
     * pass to the serializer.
     */
    public ReqHeader header;
    
    public ReqHeartBeat() {
        header = new ReqHeader();
    }

    /**
     * When true, no identifier is counted, written or checked. Defaults to false.
     */
    private boolean bSubMessageFlag = false;

    /** length of this struct in bytes */
    @Override
    public int GetLength() throws XdrException {
        int length = 0;
        if (bSubMessageFlag)
            length += 0;
        else
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        return length;
    }

    /**
     * Uses the same GetMessageLength call as GetLength, so both methods return the same figure.
     */
    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (bSubMessageFlag)
            length += 0;
        else
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        return length;
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public static final int nMsgID = 67444474;

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqHeartBeat";
    }

    @Override
    public int Load(byte[] byteArray, int offset) throws XdrException, UnsupportedEncodingException {
        // Any offset outside 0 to length-1 is refused, so an empty array fails for every offset.
        if (offset >= byteArray.length || offset < 0)
            throw new XdrException("ReqHeartBeat.Load() - Invalid value of offset");
        ByteBuffer temp = ByteBuffer.wrap(byteArray);
        ((Buffer) temp).position(offset);
        // Otherwise the leading int must equal nMsgID, or XdrException is thrown before the header
        // is read.
        if (!bSubMessageFlag) {
            int nID = temp.getInt();
            if (nMsgID != nID)
                throw new XdrException("ReqHeartBeat.Load() - Invalid message identifier");
        }
        //processing Header
        {
            Serializer.LoadMessage(temp, header);
        };
        // Returns the bytes consumed from offset, covering the identifier, if present, and the
        // header.
        return temp.position() - offset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException {
        // Reads the identifier and header from a stream, with no offset check or returned count.
        DataInputStream din = new DataInputStream(in);
        if (!bSubMessageFlag) {
            int nID = din.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqHeartBeat.Load() - Invalid message identifier");
        }
        //processing Header
        {
            Serializer.LoadMessage(din, header);
        };
    }

    @Override
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dout = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            dout.writeInt(nMsgID);
        }
        //processing Header
        {
            Serializer.SaveMessage(dout, header);
        };
    }

    @Override
    public byte[] Save() throws XdrException {
        // The array is sized from GetMaxLength before anything is written.
        int byteMaxLength = GetMaxLength();
        byte[] byteArray = new byte[byteMaxLength];
        ByteBuffer temp = ByteBuffer.wrap(byteArray);
        if (!bSubMessageFlag) {
            temp.putInt(nMsgID);
        }
        //processing Header
        {
            Serializer.SaveMessage(temp, header);
        };

        // Copies only the written prefix when fewer bytes were written than allocated.
        if (temp.position() != byteArray.length) {
            byte[] trim = new byte[temp.position()];
            System.arraycopy(byteArray, 0, trim, 0, temp.position());
            return trim;
        } else {
            return byteArray;
        }
    }
}
