/*
 * Converts a member record (a long memberNo plus eight strings) to and from binary, either through
 * a ByteBuffer over a byte array or through Java data streams. Every path uses the same order: an
 * optional int message ID, memberNo, then birth through reserved. GetLength and GetMaxLength sum
 * per-field sizes in that order. The sub-message flag must be set before any Load or Save, and it
 * decides whether the leading ID appears in all of them.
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

public class NeoLoginAnsMemberData implements Message2 {

    /**
     * Written as the first int of a standalone message and checked on load, where a mismatch
     * throws XdrException.
     */
    public static final int nMsgID = 31392442;

    // properties    
    public long memberNo;
    public String birth;
    public String oAuthProvider;
    public String oAuthUserID;
    public String nickname;
    public String photoURL;
    public String thumbnailURL;
    public String idType;
    public String reserved;

    // helper properties    
    private boolean    bSubMessageFlag = false;

    // constructor
    public NeoLoginAnsMemberData()
    {
    }

    // getters
    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength()
    {
        // Exact encoded size of the current values. The ID term drops to zero when the record is
        // embedded as a sub-message.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(NeoLoginAnsMemberData.nMsgID)) +
		Serializer.GetLongLength(memberNo) +
           Serializer.GetStringLength(birth, "") +
           Serializer.GetStringLength(oAuthProvider, "") +
           Serializer.GetStringLength(oAuthUserID, "") +
           Serializer.GetStringLength(nickname, "") +
           Serializer.GetStringLength(photoURL, "") +
           Serializer.GetStringLength(thumbnailURL, "") +
           Serializer.GetStringLength(idType, "") +
           Serializer.GetStringLength(reserved, "");
    }

    public int GetMaxLength()
    {
        // Upper bound that Save() allocates. Only the string terms differ from GetLength, since
        // the ID and the long have fixed sizes.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(NeoLoginAnsMemberData.nMsgID)) +
		Serializer.GetLongLength(memberNo) +
           Serializer.GetStringMaxLength(birth, "") +
           Serializer.GetStringMaxLength(oAuthProvider, "") +
           Serializer.GetStringMaxLength(oAuthUserID, "") +
           Serializer.GetStringMaxLength(nickname, "") +
           Serializer.GetStringMaxLength(photoURL, "") +
           Serializer.GetStringMaxLength(thumbnailURL, "") +
           Serializer.GetStringMaxLength(idType, "") +
           Serializer.GetStringMaxLength(reserved, "");
    }

    public String GetName()
    {
        return "NeoLoginAnsMemberData";
    }

    public boolean GetSubMessageFlag()
    {
    	return bSubMessageFlag;
    }

    // binary serialization methods
    public int Load(byte[] buffer, int bufferOffset) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to buffer.length is rejected as well. Passing this check does not mean
        // the rest of the record fits in the array.
        if (bufferOffset >= buffer.length || bufferOffset < 0)
            throw new XdrException("NeoLoginAnsMemberData.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(bufferOffset);
        if (!bSubMessageFlag)
            if (nMsgID != bb.getInt())
                throw new XdrException("NeoLoginAnsMemberData.Load() - Invalid message identifier");
        // Fields are assigned one at a time, so an exception part way through leaves earlier
        // fields replaced and later ones unchanged.
        memberNo = Serializer.LoadLong(bb);
        birth = Serializer.LoadString(bb, "");
        oAuthProvider = Serializer.LoadString(bb, "");
        oAuthUserID = Serializer.LoadString(bb, "");
        nickname = Serializer.LoadString(bb, "");
        photoURL = Serializer.LoadString(bb, "");
        thumbnailURL = Serializer.LoadString(bb, "");
        idType = Serializer.LoadString(bb, "");
        reserved = Serializer.LoadString(bb, "");
        // Returns the bytes consumed, including the ID when present. For example, offset 10 and a
        // final position of 74 give 64, which lets a caller step to the next record.
        return bb.position() - bufferOffset;
    }

    public void Load(InputStream istream) throws XdrException, IOException
    {
        // DataInputStream.readInt throws EOFException if the stream ends before the four ID bytes.
        DataInputStream dis = new DataInputStream(istream);
        if (!bSubMessageFlag)
            if (nMsgID != dis.readInt())
                throw new XdrException("NeoLoginAnsMemberData.Load() - Invalid message identifier");
        memberNo = Serializer.LoadLong(dis);
        birth = Serializer.LoadString(dis, "");
        oAuthProvider = Serializer.LoadString(dis, "");
        oAuthUserID = Serializer.LoadString(dis, "");
        nickname = Serializer.LoadString(dis, "");
        photoURL = Serializer.LoadString(dis, "");
        thumbnailURL = Serializer.LoadString(dis, "");
        idType = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream ostream) throws IOException
    {
        // The wrapper is never closed, so the caller's stream stays open. The field order here
        // must match both Load methods.
        DataOutputStream dos = new DataOutputStream(ostream);
        if (!bSubMessageFlag)
            dos.writeInt(nMsgID);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveString(dos, birth,"");
        Serializer.SaveString(dos, oAuthProvider,"");
        Serializer.SaveString(dos, oAuthUserID,"");
        Serializer.SaveString(dos, nickname,"");
        Serializer.SaveString(dos, photoURL,"");
        Serializer.SaveString(dos, thumbnailURL,"");
        Serializer.SaveString(dos, idType,"");
        Serializer.SaveString(dos, reserved,"");
    }

    public byte[] Save()
    {
        byte[] outbuf = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(outbuf);
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);    	        
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveString(bb, birth,"");
        Serializer.SaveString(bb, oAuthProvider,"");
        Serializer.SaveString(bb, oAuthUserID,"");
        Serializer.SaveString(bb, nickname,"");
        Serializer.SaveString(bb, photoURL,"");
        Serializer.SaveString(bb, thumbnailURL,"");
        Serializer.SaveString(bb, idType,"");
        Serializer.SaveString(bb, reserved,"");
        //if buffer is not exactly the size needed, we need to return only
        //the meaningful part.
        if(bb.position() != outbuf.length)
        {
            // Copies just the written prefix: a 120-byte bound with 97 bytes written yields a
            // 97-byte array. When the two match, the original array is returned with no copy.
            byte[] result = new byte[bb.position()];
            System.arraycopy(outbuf, 0, result, 0, bb.position());
            outbuf=result;
            
        }
        return outbuf;
    }

    // helper methods

    public void SetSubMessageFlag(boolean bFlag)
    {
        // A record saved with one setting cannot be loaded with the other, because the four ID
        // bytes are present in one and missing in the other.
        bSubMessageFlag = bFlag;
    }


}
