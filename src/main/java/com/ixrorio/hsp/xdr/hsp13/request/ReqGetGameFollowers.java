/*
 * Encodes and decodes a request with a request header, an int gameNo, a long memberNo, int offset
 * and count, and a boolean setProfile. GetLength, GetMaxLength, both Save methods and both Load
 * methods handle these fields in one fixed order, prefixed by an int message ID only while the
 * sub-message flag is clear. Any added, removed or reordered field must change all six methods
 * together, or saved bytes stop matching what Load expects.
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

public class ReqGetGameFollowers implements Message2 {

    public int GetID() {
        return nMsgID;
    }

    /**
     * Each field adds its encoded length in write order, the long and the boolean through their
     * own length calls.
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
     * Computed the same way as GetLength, so the array Save() allocates fits exactly.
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
        return "ReqGetGameFollowers";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] arg, int offset) throws XdrException,
            UnsupportedEncodingException {
        
        // Any offset outside 0 up to length minus one throws, so an empty array is always
        // rejected.
        if( offset >= arg.length || offset < 0 )
            throw new XdrException("ReqGetGameFollowers.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(arg);
        
        ((Buffer) buffer).position(offset);
        
        if( !bSubMessageFlag ){
            int nID = buffer.getInt();
            // A mismatched ID throws before the header or any field is overwritten.
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameFollowers.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header );
        gameNo = Serializer.LoadInt( buffer );
        memberNo = Serializer.LoadLong( buffer );
        // this.offset is required because the parameter of the same name hides the field here.
        this.offset = Serializer.LoadInt( buffer );
        count = Serializer.LoadInt( buffer );
        setProfile = Serializer.LoadBoolean( buffer );
        // The subtraction uses the parameter, giving the bytes consumed; using the field would
        // give a wrong count.
        return buffer.position() - offset;
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(in);
        if( !bSubMessageFlag ){
            int nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameFollowers.Load() - Invalid message identifier");
        }
        
        // In the stream form, offset names the field, as no parameter hides it.
        Serializer.LoadMessage(dis, header );        gameNo = Serializer.LoadInt( dis );        memberNo = Serializer.LoadLong( dis );        offset = Serializer.LoadInt( dis );        count = Serializer.LoadInt( dis );        setProfile = Serializer.LoadBoolean( dis );    }

    /**
     * Keeps the same field order as the length sum and both Load methods.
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
        // Returns a copy of only the written prefix when it is shorter than the allocation, such
        // as 30 bytes out of 34; otherwise arg itself.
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
     * The static final ID is the same for every instance; the public fields are filled by callers
     * before Save or by Load.
     */
    public static final int nMsgID = 177042666;    public ReqHeader header = new ReqHeader();    public int gameNo;    public long memberNo;    public int offset;    public int count;    public boolean setProfile;
    private boolean bSubMessageFlag = false;
}
