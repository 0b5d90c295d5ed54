/*
 * Encodes and decodes a short request made of a request header, an int gameNo and a long memberNo.
 * The length methods size it, the Save methods write it to a stream or a fresh byte array, and the
 * Load methods read it back, all in that field order and all after an int message ID that the
 * sub-message flag can switch off. Because the flag is read by both sides, a message saved with it
 * set can only be loaded by an instance with it set too.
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

public class ReqGetGameFolloweesCount implements Message2 {

    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the header, gameNo and memberNo lengths, plus the ID length while the flag is clear.
     */
    public int GetLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += Serializer.GetLongLength( memberNo );
        return len;
    }

    /**
     * Identical to GetLength, so it is the exact size that Save() allocates.
     */
    public int GetMaxLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += Serializer.GetLongLength( memberNo );
        return len;
    }

    public String GetName() {
        return "ReqGetGameFolloweesCount";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] arg, int offset) throws XdrException,
            UnsupportedEncodingException {
        
        // Negative offsets and offsets at or beyond the end throw, including offset 0 on an empty
        // array.
        if( offset >= arg.length || offset < 0 )
            throw new XdrException("ReqGetGameFolloweesCount.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(arg);
        
        ((Buffer) buffer).position(offset);
        
        if( !bSubMessageFlag ){
            int nID = buffer.getInt();
            // The ID is compared before any field is read, so a wrong message type leaves header
            // and fields untouched.
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameFolloweesCount.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header );
        gameNo = Serializer.LoadInt( buffer );
        memberNo = Serializer.LoadLong( buffer );
        // Returns how many bytes this message used, measured from the offset passed in.
        return buffer.position() - offset;
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(in);
        if( !bSubMessageFlag ){
            int nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameFolloweesCount.Load() - Invalid message identifier");
        }
        
        // Reads the same order from a stream and returns nothing, since the stream keeps its own
        // position.
        Serializer.LoadMessage(dis, header );        gameNo = Serializer.LoadInt( dis );        memberNo = Serializer.LoadLong( dis );    }

    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(out);
        if( !bSubMessageFlag )
            dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header );
        Serializer.SaveInt(dos, gameNo );
        Serializer.SaveLong(dos, memberNo );
    }

    public byte[] Save() throws XdrException {
        byte[] arg = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arg);

        if( !bSubMessageFlag )
            bb.putInt(nMsgID);
        
        Serializer.SaveMessage(bb, header );
        Serializer.SaveInt(bb, gameNo );
        Serializer.SaveLong(bb, memberNo );
        // When fewer bytes were written than allocated, returns a copy of just the written prefix;
        // otherwise returns arg.
        if( bb.position() != arg.length){
            byte[] tmp = new byte[bb.position()];
            System.arraycopy(arg, 0, tmp, 0, bb.position());
            arg = tmp;
        }
        return arg;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
    
    /**
     * Every instance shares this static ID; header, gameNo and memberNo are public and are set by
     * callers or by Load.
     */
    public static final int nMsgID = 258417786;    public ReqHeader header = new ReqHeader();    public int gameNo;    public long memberNo;
    /**
     * Clear on a new instance, so the ID is written and checked unless SetSubMessageFlag(true) is
     * called.
     */
    private boolean bSubMessageFlag = false;
}
