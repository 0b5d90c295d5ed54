/*
 * Encodes and decodes a request holding a request header, an int gameNo, a long memberNo, int
 * offset and count, and a boolean setProfile. Size calculation, saving to a stream or array, and
 * loading from a stream or array all walk these fields in that order, after an int message ID that
 * is written and verified only while the sub-message flag is clear. Load overwrites each public
 * field in turn, and Save() allocates from GetMaxLength, then trims the array to the bytes
 * written.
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

public class ReqGetGameFollowees implements Message2 {

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds each field's encoded size in write order; memberNo uses the long length and setProfile
     * the boolean length, so the total depends on the header and on the flag.
     */
    public int GetLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += Serializer.GetLongLength( memberNo );
        len += Serializer.GetIntLength( offset );
        len += Serializer.GetIntLength( count );
        len += Serializer.GetBooleanLength( setProfile );
        return len;
    }

    /**
     * Same sum as GetLength, so Save() allocates an array of the exact size.
     */
    public int GetMaxLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += Serializer.GetLongLength( memberNo );
        len += Serializer.GetIntLength( offset );
        len += Serializer.GetIntLength( count );
        len += Serializer.GetBooleanLength( setProfile );
        return len;
    }

    public String GetName() {
        return "ReqGetGameFollowees";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] arg, int offset) throws XdrException,
            UnsupportedEncodingException {
        
        // Offsets below zero or at or past the array length throw, which makes any empty array
        // fail.
        if( offset >= arg.length || offset < 0 )
            throw new XdrException("ReqGetGameFollowees.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(arg);
        
        ((Buffer) buffer).position(offset);
        
        if( !bSubMessageFlag ){
            int nID = buffer.getInt();
            // A mismatched ID throws before the header or any field is replaced.
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameFollowees.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header );
        gameNo = Serializer.LoadInt( buffer );
        memberNo = Serializer.LoadLong( buffer );
        // The offset parameter hides the field, so this.offset stores the loaded value; a bare
        // offset here would only change the parameter.
        this.offset = Serializer.LoadInt( buffer );
        count = Serializer.LoadInt( buffer );
        setProfile = Serializer.LoadBoolean( buffer );
        // Uses the parameter offset, giving the number of bytes this message took up in arg.
        return buffer.position() - offset;
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(in);
        if( !bSubMessageFlag ){
            int nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameFollowees.Load() - Invalid message identifier");
        }
        
        // Reads the same layout from a stream; offset here is the field, since no parameter hides
        // it.
        Serializer.LoadMessage(dis, header );        gameNo = Serializer.LoadInt( dis );        memberNo = Serializer.LoadLong( dis );        offset = Serializer.LoadInt( dis );        count = Serializer.LoadInt( dis );        setProfile = Serializer.LoadBoolean( dis );    }

    /**
     * The write order here must stay in step with both Load methods and with the length sum.
     */
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(out);
        if( !bSubMessageFlag )
            dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header );
        Serializer.SaveInt(dos, gameNo );
        Serializer.SaveLong(dos, memberNo );
        Serializer.SaveInt(dos, offset );
        Serializer.SaveInt(dos, count );
        Serializer.SaveBoolean(dos, setProfile );
    }

    public byte[] Save() throws XdrException {
        byte[] arg = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arg);

        if( !bSubMessageFlag )
            bb.putInt(nMsgID);
        
        Serializer.SaveMessage(bb, header );
        Serializer.SaveInt(bb, gameNo );
        Serializer.SaveLong(bb, memberNo );
        Serializer.SaveInt(bb, offset );
        Serializer.SaveInt(bb, count );
        Serializer.SaveBoolean(bb, setProfile );
        // Copies out only the written prefix when it is shorter than the allocation, for example
        // 30 of 34 bytes; otherwise arg is returned unchanged.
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
     * The ID is static and final and shared by every instance; the public fields are set by
     * callers before saving or by Load.
     */
    public static final int nMsgID = 182295018;    public ReqHeader header = new ReqHeader();    public int gameNo;    public long memberNo;    public int offset;    public int count;    public boolean setProfile;
    private boolean bSubMessageFlag = false;
}
