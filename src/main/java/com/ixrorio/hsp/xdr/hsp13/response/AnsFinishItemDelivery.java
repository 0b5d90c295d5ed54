/*
 * Carries the reply that finishes an item delivery: an AnsHeader followed by a DeliveryResponse,
 * optionally preceded by nMsgID. Both are serialized through Serializer in that order by every
 * length, load and save method. Load checks the identifier before reading either part, and the
 * byte-array Save sizes its buffer with GetMaxLength and trims it to the bytes written.
 * bSubMessageFlag must match between writer and reader, since it is not encoded.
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
 * Finishes a delivery
 */
public class AnsFinishItemDelivery implements Message2 {
    /**
     * Common reply header; always the first field after the optional identifier.
     */
    public AnsHeader header;
    /**
     * Delivery result payload, created by the constructor and filled in place by Load.
     */
    public DeliveryResponse deliveryResponse;

    /**
     * When true, the identifier is omitted on every path, because an enclosing message is assumed
     * to identify this one.
     */
    private boolean    bSubMessageFlag;

    /**
     * Distinguishes this message from AnsFinishItemDelivery2, which has the same shape with a
     * different payload type.
     */
    public static final int    nMsgID = 187424202;

    public AnsFinishItemDelivery() {
        super();

               this.header                               = new AnsHeader();
                // Constructed eagerly so that length, load and save calls can pass it straight to
                // Serializer.
                this.deliveryResponse = new DeliveryResponse();

        
        this.bSubMessageFlag                             = false;
    }

    @Override
    public int GetID() {
       return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int    nLength = 0;
        
        // The four identifier bytes are counted only when the message is standalone.
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(this.header);
        // The payload's size comes from Serializer, so GetLength follows any change to
        // DeliveryResponse.
        nLength += Serializer.GetMessageLength( this.deliveryResponse );

        return nLength;
    }

    /**
     * Same total as GetLength for this class; Save relies on it to allocate.
     */
    public int GetMaxLength() throws XdrException {
        int    nLength = 0;
        
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
                
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength( this.deliveryResponse );

        return nLength;
    }

    @Override
    public String GetName() {
        return "AnsFinishItemDelivery"; //$NON-NLS-1$
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] inQueue, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Offset validity is checked once here; later reads depend on the array holding the full
        // message.
        if (nOffset >= inQueue.length || nOffset < 0) {
            throw new XdrException("AnsFinishItemDelivery.Load() - Invalid value of offset"); //$NON-NLS-1$
        }
        
        ByteBuffer    buf = ByteBuffer.wrap(inQueue);
        buf.position(nOffset);
        
        // A wrong identifier aborts before the header or payload is touched.
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XdrException("AnsFinishItemDelivery.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        // The header must be read before the payload, the same order both Save methods write them.
        Serializer.LoadMessage(buf, this.header);
        Serializer.LoadMessage( buf, this.deliveryResponse );

        // Consumed byte count, which lets a caller walk several messages packed in one array.
        return (buf.position() - nOffset);
    }

    @Override
    public void Load(InputStream outQueue) throws XdrException, IOException {
        DataInputStream    buf = new DataInputStream(outQueue);
        
        // The stream variant performs the same identifier check but does not report how many bytes
        // it read.
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XdrException("AnsFinishItemDelivery.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        Serializer.LoadMessage(buf, this.header);
        Serializer.LoadMessage( buf, this.deliveryResponse );

        return;
    }

    @Override
    public void Save(OutputStream buf) throws XdrException, IOException {
        DataOutputStream    dos = new DataOutputStream(buf);
                
        if (!this.bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
                
        Serializer.SaveMessage(dos, this.header);
        // The payload follows the header directly; there is no length prefix written here.
        Serializer.SaveMessage( dos,  this.deliveryResponse );

        return;
    }

    @Override
    public byte[] Save() throws XdrException {
        // Buffer sized from the computed maximum before anything is written.
        int        nMaxLen = this.GetMaxLength();
        byte[]    msg = new byte[nMaxLen];
        
        ByteBuffer    buf = ByteBuffer.wrap(msg);

        if (!this.bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
                
        Serializer.SaveMessage(buf, this.header);
        Serializer.SaveMessage( buf,  this.deliveryResponse );

        // Trims to the written length when it is below the allocation; otherwise the allocated
        // array is returned unchanged.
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
