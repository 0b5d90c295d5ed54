/*
 * Carries the reply that finishes an item delivery using the DeliveryResponse2 payload, held in a
 * field still named deliveryResponse. The layout and control flow match AnsFinishItemDelivery:
 * optional nMsgID, then the header and payload through Serializer in a fixed order. Only the
 * payload type and identifier differ, so the two messages are told apart on the wire by nMsgID
 * alone. bSubMessageFlag must be set the same way by the writer and the reader.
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
public class AnsFinishItemDelivery2 implements Message2 {
    /**
     * Reply header, serialized before the delivery payload on every path.
     */
    public AnsHeader header;
    /**
     * Payload of type DeliveryResponse2, created by the constructor; Load deserializes into this
     * instance.
     */
    public DeliveryResponse2 deliveryResponse;

    /**
     * Omitting the identifier when true means the enclosing reader must already know this message
     * type.
     */
    private boolean    bSubMessageFlag;

    /**
     * Separate identifier, so a reader expecting the other delivery reply rejects these bytes at
     * the first int.
     */
    public static final int    nMsgID = 252815306;

    public AnsFinishItemDelivery2() {
        super();

               this.header                               = new AnsHeader();
                // Allocated up front because every serializer call below receives it directly.
                this.deliveryResponse = new DeliveryResponse2();

        
        this.bSubMessageFlag                             = false;
    }

    @Override
    public int GetID() {
       return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int    nLength = 0;
        
        // Counting the identifier here keeps GetLength consistent with what Save emits for a
        // standalone message.
        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(this.header);
        // The payload size depends entirely on how Serializer measures a DeliveryResponse2.
        nLength += Serializer.GetMessageLength( this.deliveryResponse );

        return nLength;
    }

    /**
     * Same sum as GetLength here; Save uses it as the buffer size.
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
        return "AnsFinishItemDelivery2"; //$NON-NLS-1$
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(byte[] inQueue, int nOffset) throws XdrException, UnsupportedEncodingException {
        // For a 20-byte array, offsets 0 through 19 pass and 20 or -1 throw.
        if (nOffset >= inQueue.length || nOffset < 0) {
            throw new XdrException("AnsFinishItemDelivery2.Load() - Invalid value of offset"); //$NON-NLS-1$
        }
        
        ByteBuffer    buf = ByteBuffer.wrap(inQueue);
        buf.position(nOffset);
        
        // When nested, the header is expected at nOffset itself.
        if (!this.bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XdrException("AnsFinishItemDelivery2.Load() - Invalid message identifier"); //$NON-NLS-1$
            }
        }
                
        // The header and payload are read in the same order Save writes them.
        Serializer.LoadMessage(buf, this.header);
        Serializer.LoadMessage( buf, this.deliveryResponse );

        // For example, offset 4, a 4-byte identifier, an 8-byte header and a 10-byte payload end
        // at position 26, so 22 is returned.
        return (buf.position() - nOffset);
    }

    @Override
    public void Load(InputStream outQueue) throws XdrException, IOException {
        DataInputStream    buf = new DataInputStream(outQueue);
        
        if (!this.bSubMessageFlag) {
            // The identifier is compared before anything else is read from the stream.
            if (nMsgID != buf.readInt()) {
                throw new XdrException("AnsFinishItemDelivery2.Load() - Invalid message identifier"); //$NON-NLS-1$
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
        // The payload is written after the header, matching the reading order in both Load
        // methods.
        Serializer.SaveMessage( dos,  this.deliveryResponse );

        return;
    }

    @Override
    public byte[] Save() throws XdrException {
        // Size taken from GetMaxLength, which counts the identifier only when it will be written.
        int        nMaxLen = this.GetMaxLength();
        byte[]    msg = new byte[nMaxLen];
        
        ByteBuffer    buf = ByteBuffer.wrap(msg);

        if (!this.bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
                
        Serializer.SaveMessage(buf, this.header);
        Serializer.SaveMessage( buf,  this.deliveryResponse );

        // A shorter write produces a trimmed copy; an exact fit returns the array as allocated.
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
