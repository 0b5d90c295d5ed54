/*
 * Holds the reply to a request to dismiss a single game follower and converts it to and from
 * bytes; its only payload is an AnsHeader. Every load and save path first writes or checks the
 * fixed nMsgID, unless bSubMessageFlag is set, and then hands the header to Serializer. The field
 * order must therefore match the peer's. The flag is never sent, so both sides set it before
 * calling Load or Save.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 게임 친구 정보를 임의 삭제한다
 */
public class AnsDismissGameFollower implements Message2 {
    /**
     * Reply header, created by the constructor so that both Load variants deserialize into an
     * existing object instead of replacing it.
     */
    public AnsHeader header;

    /**
     * Kept only in memory: when true, the leading identifier is skipped on every read, write and
     * length count, so sender and receiver must agree on it.
     */
    private boolean    bSubMessageFlag;

    /**
     * Written first by Save and compared first by Load, so bytes of any other message type are
     * rejected before the header is read.
     */
    public static final int    nMsgID = 184765850;

    public AnsDismissGameFollower() {
        super();

               this.header                               = new AnsHeader();
        
        this.bSubMessageFlag                             = false;
    }

    @Override
    public int GetID() {
       return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int    nLength = 0;
        
        // The identifier is counted only for a top-level message, which mirrors the branch in both
        // Save methods.
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(this.header);

        return nLength;
    }

    /**
     * Summed from the same calls as GetLength in this class; the byte-array Save sizes its buffer
     * from this value.
     */
    public int GetMaxLength() throws XdrException {
        int    nLength = 0;
        
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
                
        nLength += Serializer.GetMessageLength(this.header);

        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsDismissGameFollower"; //$NON-NLS-1$
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] inQueue, int nOffset) throws XdrException, UnsupportedEncodingException {
        // An empty array fails here for every offset, because 0 is not below a length of 0.
        if (nOffset >= inQueue.length || nOffset < 0) {
            throw new XdrException("AnsDismissGameFollower.Load() - Invalid value of offset"); //$NON-NLS-1$
        }
        
        ByteBuffer    buf = ByteBuffer.wrap(inQueue);
        buf.position(nOffset);
        
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XdrException("AnsDismissGameFollower.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        Serializer.LoadMessage(buf, this.header);

        // Returns the bytes consumed. Starting at offset 10 with a 4-byte identifier and an H-byte
        // header, the position ends at 14 + H, so 4 + H is returned.
        return (buf.position() - nOffset);
    }

    @Override
    public void Load(InputStream outQueue) throws XdrException, IOException {
        DataInputStream    buf = new DataInputStream(outQueue);
        
        if (!this.bSubMessageFlag) {
            // readInt reads four big-endian bytes, the same order the array path gets from
            // ByteBuffer's default; a stream that ends early throws EOFException before the
            // comparison.
            if (nMsgID != buf.readInt()) {
                throw new XdrException("AnsDismissGameFollower.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        Serializer.LoadMessage(buf, this.header);

        return;
    }

    @Override
    public void Save(OutputStream buf) throws XdrException, IOException {
        DataOutputStream    dos = new DataOutputStream(buf);
                
        if (!this.bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
                
        Serializer.SaveMessage(dos, this.header);

        return;
    }

    @Override
    public byte[] Save() throws XdrException {
        int        nMaxLen = this.GetMaxLength();
        byte[]    msg = new byte[nMaxLen];
        
        ByteBuffer    buf = ByteBuffer.wrap(msg);

        if (!this.bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
                
        Serializer.SaveMessage(buf, this.header);

        // If fewer bytes were written than allocated, for example 32 out of 40, a 32-byte copy is
        // returned; otherwise the allocated array itself is returned.
        if (buf.position() != msg.length) {
            byte[]    r = new byte[buf.position()];
            System.arraycopy(msg, 0, r, 0, buf.position());
            
            return r;
        }
        
        return msg;
    }

    @Override
    public void SetSubMessageFlag(boolean bFlag) {
        this.bSubMessageFlag    = bFlag;
    }

}
