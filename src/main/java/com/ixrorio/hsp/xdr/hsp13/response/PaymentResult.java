/*
 * Encodes and decodes a payment outcome (a status string, a long txId and four more strings)
 * through a ByteBuffer over an array or through Java data streams. Every size, load and save
 * method walks the same sequence: optional int message ID, paymentStatus, txId, productId,
 * message, jsonInfos, returnUrl. The sub-message flag removes the leading ID from sizes, reads and
 * writes alike, so the writer and the reader must use the same setting.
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

public class PaymentResult implements Message2 {

    /**
     * First four bytes of a standalone message. Load compares them with this value and throws on a
     * mismatch.
     */
    public static final int nMsgID = 124691146;

    // properties
    public String paymentStatus;
    public long txId;
    public String productId;
    public String message;
    public String jsonInfos;
    public String returnUrl;

    // helper properties
    private boolean    bSubMessageFlag = false;

    // constructor
    public PaymentResult()
    {
    }

    // getters
    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength()
    {
        // The long comes second, after paymentStatus. Any reordering here must be mirrored in
        // GetMaxLength, both Load methods and both Save methods, or every later field shifts.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(PaymentResult.nMsgID)) + 
        	   Serializer.GetStringLength(paymentStatus, "") +
		   Serializer.GetLongLength(txId) +
           Serializer.GetStringLength(productId, "") +
           Serializer.GetStringLength(message, "") +
           Serializer.GetStringLength(jsonInfos, "") +
           Serializer.GetStringLength(returnUrl, "");
    }

    public int GetMaxLength()
    {
        // Bound that Save() allocates. The long keeps its exact size because only the strings
        // vary.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(PaymentResult.nMsgID)) + 
        	   Serializer.GetStringMaxLength(paymentStatus, "") +
		   Serializer.GetLongLength(txId) +
           Serializer.GetStringMaxLength(productId, "") +
           Serializer.GetStringMaxLength(message, "") +
           Serializer.GetStringMaxLength(jsonInfos, "") +
           Serializer.GetStringMaxLength(returnUrl, "");
    }

    public String GetName()
    {
        return "PaymentResult";
    }

    public boolean GetSubMessageFlag()
    {
    	return bSubMessageFlag;
    }

    // binary serialization methods
    public int Load(byte[] buffer, int bufferOffset) throws XdrException, UnsupportedEncodingException
    {
        // Rejects negative offsets and offsets at or past the end. An accepted offset does not
        // ensure the whole record fits.
        if (bufferOffset >= buffer.length || bufferOffset < 0)
            throw new XdrException("PaymentResult.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(bufferOffset);
        if (!bSubMessageFlag)
            if (nMsgID != bb.getInt())
                throw new XdrException("PaymentResult.Load() - Invalid message identifier");
        paymentStatus = Serializer.LoadString(bb,"");
        txId = Serializer.LoadLong(bb);
        productId = Serializer.LoadString(bb,"");
        message = Serializer.LoadString(bb,"");
        jsonInfos = Serializer.LoadString(bb,"");
        returnUrl = Serializer.LoadString(bb,"");
        // Consumed byte count: offset 0 and a final position of 58 give 58. The four ID bytes are
        // included unless the flag is set.
        return bb.position() - bufferOffset;
    }

    public void Load(InputStream istream) throws XdrException, IOException
    {
        // No offset or count here. Reading starts at whatever the stream delivers next.
        DataInputStream dis = new DataInputStream(istream);
        if (!bSubMessageFlag)
            if (nMsgID != dis.readInt())
                throw new XdrException("PaymentResult.Load() - Invalid message identifier");
        paymentStatus = Serializer.LoadString(dis,"");
        txId = Serializer.LoadLong(dis);
        productId = Serializer.LoadString(dis,"");
        message = Serializer.LoadString(dis,"");
        jsonInfos = Serializer.LoadString(dis,"");
        returnUrl = Serializer.LoadString(dis,"");
    }

    public void Save(OutputStream ostream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(ostream);
        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);
        
        Serializer.SaveString(dos, paymentStatus,"");
        Serializer.SaveLong(dos, txId);
        Serializer.SaveString(dos, productId,"");
        Serializer.SaveString(dos, message,"");
        Serializer.SaveString(dos, jsonInfos,"");
        Serializer.SaveString(dos, returnUrl,"");
    }

    public byte[] Save()
    {
        // Allocated at the upper bound, then trimmed below to the written length so callers get no
        // trailing zero bytes.
        byte[] outbuf = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outbuf);
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);	            
        
        Serializer.SaveString(bb, paymentStatus,"");
        Serializer.SaveLong(bb, txId);
        Serializer.SaveString(bb, productId,"");
        Serializer.SaveString(bb, message,"");
        Serializer.SaveString(bb, jsonInfos,"");
        Serializer.SaveString(bb, returnUrl,"");
        //if buffer is not exactly the size needed, we need to return only
        //the meaningful part.
        if(bb.position() != outbuf.length)
        {
            byte[] result = new byte[bb.position()];
            System.arraycopy(outbuf, 0, result, 0, bb.position());
            outbuf=result;
            
        }
        return outbuf;
    }

    // helper methods

    public void SetSubMessageFlag(boolean bFlag)
    {
        // Set this before Load or Save. Flipping it between a save and a load shifts every field
        // by the four ID bytes.
        bSubMessageFlag = bFlag;
    }


}
