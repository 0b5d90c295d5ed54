/*
 * Carries the result of an attempt to link an account through OAuth: a reply header, login member
 * data and two strings, extra and returnMessage. Every path handles them in one fixed order after
 * the optional nMsgID: header, memberData, extra, returnMessage. The strings go through
 * Serializer's string calls, each given the same second argument on load, save and length.
 * GetMaxLength uses string maximum lengths, and the byte-array Save trims its buffer to the bytes
 * actually written.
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
 * OAuth를 이용해서 연동 시도
 */
public class AnsExportByOAuth implements Message2 {
    /**
     * Reply header, always serialized before the member data.
     */
    public AnsHeader header;
    /**
     * Member data of the login reply, created in the constructor and filled in place by Load.
     */
    public LoginAnsMemberData memberData;
    /**
     * Left null by the constructor; Load assigns it from the third field, and Save writes whatever
     * the caller set.
     */
    public String extra; 
    /**
     * Read and written last; like extra, it is not initialized by the constructor.
     */
    public String returnMessage;

    /**
     * When true, the identifier is absent from the bytes, so the caller must set it identically on
     * both ends.
     */
    private boolean    bSubMessageFlag;

    /**
     * Checked by both Load variants before any field is read.
     */
    public static final int    nMsgID = 227598762;

    public AnsExportByOAuth() {
        super();

               this.header                               = new AnsHeader();
                        // Only the two nested messages are created here; the strings stay null
                        // until assigned.
                        this.memberData                          = new LoginAnsMemberData();
        
        this.bSubMessageFlag                             = false;
    }

    @Override
    public int GetID() {
       return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int    nLength = 0;
        
        // The identifier's length is added only when the message stands alone.
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength(this.memberData);
        // Exact encoded size of the string, in contrast to the maximum used by GetMaxLength below.
        nLength += Serializer.GetStringLength( this.extra, "" );
        nLength += Serializer.GetStringLength( this.returnMessage, "" );

        return nLength;
    }

    /**
     * Upper bound used by the byte-array Save to allocate its buffer before writing.
     */
    public int GetMaxLength() throws XdrException {
        int    nLength = 0;
        
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
                
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength(this.memberData);
        // Strings are counted at their maximum encoded size, so this total can exceed GetLength,
        // and Save trims the excess.
        nLength += Serializer.GetStringMaxLength( this.extra, "" );
        nLength += Serializer.GetStringMaxLength( this.returnMessage, "" );

        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsExportByOAuth"; //$NON-NLS-1$
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] inQueue, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Rejects negative offsets and offsets at or past the end before the array is wrapped.
        if (nOffset >= inQueue.length || nOffset < 0) {
            throw new XdrException("AnsExportByOAuth.Load() - Invalid value of offset"); //$NON-NLS-1$
        }
        
        ByteBuffer    buf = ByteBuffer.wrap(inQueue);
        buf.position(nOffset);
        
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XdrException("AnsExportByOAuth.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        // Fields must be read in exactly the order Save writes them: header, memberData, extra,
        // returnMessage.
        Serializer.LoadMessage(buf, this.header);
        Serializer.LoadMessage(buf, this.memberData);
        this.extra = Serializer.LoadString( buf, "" );
        this.returnMessage = Serializer.LoadString( buf, "" );

        // Number of bytes this message occupied, measured from nOffset to where the last string
        // ended.
        return (buf.position() - nOffset);
    }

    @Override
    public void Load(InputStream outQueue) throws XdrException, IOException {
        DataInputStream    buf = new DataInputStream(outQueue);
        
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XdrException("AnsExportByOAuth.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        Serializer.LoadMessage(buf, this.header);
        Serializer.LoadMessage(buf, this.memberData);
        // The strings are read back into fresh values, replacing any previously held ones.
        this.extra = Serializer.LoadString( buf, "" );
        this.returnMessage = Serializer.LoadString( buf, "" );

        return;
    }

    @Override
    public void Save(OutputStream buf) throws XdrException, IOException {
        DataOutputStream    dos = new DataOutputStream(buf);
                
        if (!this.bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
                
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveMessage(dos, this.memberData);
        // Each string is written with the same second argument that Load and the length methods
        // pass.
        Serializer.SaveString( dos,  this.extra, "" );
        Serializer.SaveString( dos,  this.returnMessage, "" );

        return;
    }

    @Override
    public byte[] Save() throws XdrException {
        // Allocated from the maximum string sizes, so the buffer can hold more than is written.
        int        nMaxLen = this.GetMaxLength();
        byte[]    msg = new byte[nMaxLen];
        
        ByteBuffer    buf = ByteBuffer.wrap(msg);

        if (!this.bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
                
        Serializer.SaveMessage(buf, this.header);
        Serializer.SaveMessage(buf, this.memberData);
        Serializer.SaveString( buf,  this.extra, "" );
        Serializer.SaveString( buf,  this.returnMessage, "" );

        // The trim matters when the maximum string lengths exceed what SaveString wrote; then only
        // the written prefix is copied out.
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
