/*
 * Encodes and decodes a request made of a request header and four ints: gameNo, osNo, offset and
 * count. The two length methods, both Save methods and both Load methods walk these fields in that
 * one order, preceded by the int message ID unless the sub-message flag is set, so a field change
 * must be made in all six places. Save() sizes its array with GetMaxLength and trims it to what
 * was written.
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

public class ReqGetGameClientVersion implements Message2 {

    public int GetID() {
        return nMsgID;
    }

    /**
     * Apart from the header, every field is an int, so the size varies only with the header and
     * the flag.
     */
    public int GetLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += Serializer.GetIntLength( osNo );
        len += Serializer.GetIntLength( offset );
        len += Serializer.GetIntLength( count );
        return len;
    }

    /**
     * Computed the same way as GetLength, which makes the array that Save() allocates fit exactly.
     */
    public int GetMaxLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += Serializer.GetIntLength( osNo );
        len += Serializer.GetIntLength( offset );
        len += Serializer.GetIntLength( count );
        return len;
    }

    public String GetName() {
        return "ReqGetGameClientVersion";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] arg, int offset) throws XdrException,
            UnsupportedEncodingException {
        
        // Rejects negative offsets and offsets at or past the end, so an empty array always
        // throws.
        if( offset >= arg.length || offset < 0 )
            throw new XdrException("ReqGetGameClientVersion.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(arg);
        
        ((Buffer) buffer).position(offset);
        
        // With the flag set no ID is read, and the header is taken from the first byte at offset.
        if( !bSubMessageFlag ){
            int nID = buffer.getInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameClientVersion.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header );
        gameNo = Serializer.LoadInt( buffer );
        osNo = Serializer.LoadInt( buffer );
        // The parameter named offset shadows the field, so this.offset is needed to keep the
        // loaded value in the object.
        this.offset = Serializer.LoadInt( buffer );
        count = Serializer.LoadInt( buffer );
        // Here offset is the parameter, so the result is the count of bytes consumed from the
        // starting position.
        return buffer.position() - offset;
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(in);
        if( !bSubMessageFlag ){
            int nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameClientVersion.Load() - Invalid message identifier");
        }
        
        // No parameter shadows the field in this method, so offset here is the field itself.
        Serializer.LoadMessage(dis, header );        gameNo = Serializer.LoadInt( dis );        osNo = Serializer.LoadInt( dis );        offset = Serializer.LoadInt( dis );        count = Serializer.LoadInt( dis );    }

    /**
     * Writes in the order both Load methods read, with the ID first unless the flag is set.
     */
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(out);
        if( !bSubMessageFlag )
            dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header );
        Serializer.SaveInt(dos, gameNo );
        Serializer.SaveInt(dos, osNo );
        Serializer.SaveInt(dos, offset );
        Serializer.SaveInt(dos, count );
    }

    public byte[] Save() throws XdrException {
        byte[] arg = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arg);

        if( !bSubMessageFlag )
            bb.putInt(nMsgID);
        
        Serializer.SaveMessage(bb, header );
        Serializer.SaveInt(bb, gameNo );
        Serializer.SaveInt(bb, osNo );
        Serializer.SaveInt(bb, offset );
        Serializer.SaveInt(bb, count );
        // Trims the array when fewer bytes were written than allocated; when the counts match, arg
        // is returned as is.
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
     * The same static ID is written by both Save methods and compared by both Load methods, for
     * every instance.
     */
    public static final int nMsgID = 244100634;    public ReqHeader header = new ReqHeader();    public int gameNo;    public int osNo;    public int offset;    public int count;
    private boolean bSubMessageFlag = false;
}
