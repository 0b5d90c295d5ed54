/*
 * Answers a request to delete a game mate by carrying only an AnsHeader, serialized through
 * Serializer after an optional leading nMsgID. Lengths, both Load variants and both Save variants
 * follow the same field sequence, so a change to one must be applied to all of them.
 * bSubMessageFlag decides whether the identifier is present, and it must be set before any of
 * these calls.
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
 * 게임 친구 삭제 요청에 대한 응답.
 */
public class AnsDismissGameMate implements Message2 {
    /**
     * Header of the reply; the constructor's instance is reused by every Load.
     */
    public AnsHeader header;

    /**
     * Toggled through SetSubMessageFlag; when true this message is treated as embedded and carries
     * no identifier of its own.
     */
    private boolean    bSubMessageFlag;

    /**
     * Fixed per class; a four-byte mismatch at the start of input makes both Load methods throw
     * XdrException.
     */
    public static final int    nMsgID = 142550698;

    public AnsDismissGameMate() {
        super();

               this.header                               = new AnsHeader();
        
        // Starting as false means a standalone message by default, with the identifier included.
        this.bSubMessageFlag                             = false;
    }

    @Override
    public int GetID() {
       return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int    nLength = 0;
        
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        // Delegates the header size to Serializer, so any header layout change is reflected here
        // automatically.
        nLength += Serializer.GetMessageLength(this.header);

        return nLength;
    }

    /**
     * Same sum as GetLength; kept separate because Save calls this one to allocate.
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
        return "AnsDismissGameMate"; //$NON-NLS-1$
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] inQueue, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Offsets equal to the array length are rejected too, since at least one byte must remain
        // to read.
        if (nOffset >= inQueue.length || nOffset < 0) {
            throw new XdrException("AnsDismissGameMate.Load() - Invalid value of offset"); //$NON-NLS-1$
        }
        
        ByteBuffer    buf = ByteBuffer.wrap(inQueue);
        buf.position(nOffset);
        
        // With the flag set, reading starts directly at the header without consuming an
        // identifier.
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XdrException("AnsDismissGameMate.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        Serializer.LoadMessage(buf, this.header);

        // For example, offset 0, a 4-byte identifier and a 12-byte header leave position 16, so 16
        // is returned.
        return (buf.position() - nOffset);
    }

    @Override
    public void Load(InputStream outQueue) throws XdrException, IOException {
        DataInputStream    buf = new DataInputStream(outQueue);
        
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XdrException("AnsDismissGameMate.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        // The header is read straight from the DataInputStream, with no length prefix consumed
        // here.
        Serializer.LoadMessage(buf, this.header);

        return;
    }

    @Override
    public void Save(OutputStream buf) throws XdrException, IOException {
        DataOutputStream    dos = new DataOutputStream(buf);
                
        // The identifier goes first so that the reader's check in Load sees it before any header
        // bytes.
        if (!this.bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
                
        Serializer.SaveMessage(dos, this.header);

        return;
    }

    @Override
    public byte[] Save() throws XdrException {
        // The buffer is allocated at the computed size before anything is written into it.
        int        nMaxLen = this.GetMaxLength();
        byte[]    msg = new byte[nMaxLen];
        
        ByteBuffer    buf = ByteBuffer.wrap(msg);

        if (!this.bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
                
        Serializer.SaveMessage(buf, this.header);

        // Position and capacity match when the estimate was exact, so the array is returned
        // without copying.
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
