/*
 * Holds the reply to a request to dismiss several selected game followers at once; on the wire it
 * is just an AnsHeader, optionally preceded by nMsgID. GetMaxLength sizes the buffer for the
 * byte-array Save, and Load undoes what Save writes in the same order: identifier check first,
 * then the header through Serializer. Toggling bSubMessageFlag on one side only shifts every later
 * field by four bytes.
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
 * 선택한 게임 친구들 정보를 임의 삭제한다
 */
public class AnsDismissGameFollowers implements Message2 {
    /**
     * Populated in place by Load and serialized as-is by both Save methods; the constructor
     * guarantees it is non-null.
     */
    public AnsHeader header;

    /**
     * False after construction, so a freshly built instance reads and writes the identifier unless
     * SetSubMessageFlag(true) is called first.
     */
    private boolean    bSubMessageFlag;

    /**
     * Identifier that distinguishes this reply from sibling messages sharing the same header-only
     * layout.
     */
    public static final int    nMsgID = 204718474;

    public AnsDismissGameFollowers() {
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
        
        // Skipping the identifier here keeps the reported length equal to the bytes Save emits
        // when the message is nested.
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(this.header);

        return nLength;
    }

    /**
     * Identical to GetLength for this class because the header is the only variable part.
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
        return "AnsDismissGameFollowers"; //$NON-NLS-1$
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] inQueue, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Only the start offset is checked here; running past the end while reading is left to
        // ByteBuffer and Serializer.
        if (nOffset >= inQueue.length || nOffset < 0) {
            throw new XdrException("AnsDismissGameFollowers.Load() - Invalid value of offset"); //$NON-NLS-1$
        }
        
        ByteBuffer    buf = ByteBuffer.wrap(inQueue);
        // The buffer wraps the caller's array without copying, so reading begins at nOffset in
        // that same array.
        buf.position(nOffset);
        
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XdrException("AnsDismissGameFollowers.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        // The header is read only after the identifier check passes, so a mismatch leaves the
        // header untouched.
        Serializer.LoadMessage(buf, this.header);

        // The caller can add this count to nOffset to reach the next message in the same array.
        return (buf.position() - nOffset);
    }

    @Override
    public void Load(InputStream outQueue) throws XdrException, IOException {
        DataInputStream    buf = new DataInputStream(outQueue);
        
        if (!this.bSubMessageFlag) {
            // With the flag set, no bytes are consumed before the header, so the stream must
            // already be positioned at it.
            if (nMsgID != buf.readInt()) {
                throw new XdrException("AnsDismissGameFollowers.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        Serializer.LoadMessage(buf, this.header);

        return;
    }

    @Override
    public void Save(OutputStream buf) throws XdrException, IOException {
        DataOutputStream    dos = new DataOutputStream(buf);
                
        if (!this.bSubMessageFlag) {
            // DataOutputStream writes the int big-endian, matching what Load(InputStream) reads
            // back with readInt.
            dos.writeInt(nMsgID);
        }
                
        Serializer.SaveMessage(dos, this.header);

        return;
    }

    @Override
    public byte[] Save() throws XdrException {
        // The allocation must cover everything written below, or putInt or SaveMessage would run
        // past the array.
        int        nMaxLen = this.GetMaxLength();
        byte[]    msg = new byte[nMaxLen];
        
        ByteBuffer    buf = ByteBuffer.wrap(msg);

        if (!this.bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
                
        Serializer.SaveMessage(buf, this.header);

        // The trimmed copy keeps only the written prefix, so callers receive exactly the
        // serialized bytes.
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
