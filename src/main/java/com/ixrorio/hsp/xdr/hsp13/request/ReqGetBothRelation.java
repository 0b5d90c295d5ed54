/*
 * Carries a request naming two members, memberNo and targetMemberNo, after a header. Every size,
 * load and save method walks header, memberNo and targetMemberNo in that order. The message ID
 * comes first only when the sub-message flag is off. All fields after the header are longs sized
 * with GetLongLength, so GetLength and GetMaxLength add up the same terms.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 요청 메시지 ReqGetBothRelation
 * 
 */
public class ReqGetBothRelation implements Message2 {
    /**
     * A top-level encoding of this message must start with this int; Load throws XdrException when
     * it does not.
     */
    public static final int nMsgID  = 194789738;

    /** Message의 구성요소 중 Boolean 형태의 Submessage Flag */
    private boolean bSubMessageFlag = false;
    
    /** Message의 구성요소인 ReqHeader */
    public ReqHeader header = new ReqHeader();
    /** 멤버번호 */
    public long memberNo;
    /** 대상멤버번호 */
    public long targetMemberNo;
    
    public ReqGetBothRelation() {
    }

    @Override
    public int GetID() {
        return ReqGetBothRelation.nMsgID;
    }

    @Override
    public int GetLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetBothRelation.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        // Swapping these two terms would not change the size. Swapping the two fields in Load or
        // in Save alone, though, would swap their values on the other end without any error.
        nSize += Serializer.GetLongLength(memberNo);
        nSize += Serializer.GetLongLength(targetMemberNo);
        
        return nSize;
    }

    /**
     * Same terms as GetLength. Save() uses the result to size its buffer.
     */
    public int GetMaxLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetBothRelation.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(memberNo);
        nSize += Serializer.GetLongLength(targetMemberNo);
        
        return nSize;
    }
    
    @Override
    public String GetName() {
        return "ReqGetBothRelation";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return (bSubMessageFlag);
    }

    @Override
    public int Load(byte[] pByteStream, int nOffset)
    throws 
    	XdrException, 
    	java.io.UnsupportedEncodingException {
        int nLeng = 0;
        //파라미터 체크
        if (nOffset >= pByteStream.length || nOffset < 0)
            throw new XdrException("ReqGetBothRelation.Load() - Invalid value of offset");

        // Wraps the caller's array without copying it. The offset is already known to lie within 0
        // to length minus one, which also makes an empty array throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(pByteStream);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag) {
            // getInt moves the position four bytes forward, so the header is read right after the
            // ID.
            if (ReqGetBothRelation.nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqGetBothRelation.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( byteBuffer, header);
        // memberNo is read before targetMemberNo to match the order both save methods write them.
        memberNo = Serializer.LoadLong( byteBuffer );
        targetMemberNo = Serializer.LoadLong( byteBuffer );
        // Bytes consumed from nOffset: reading from offset 0 to position 40 returns 40.
        nLeng = byteBuffer.position() - nOffset;
        return nLeng;
    }

    @Override
    public void Load(InputStream is)
    throws 
    	XdrException, 
    	IOException {
        // Reads in the same order as the array version but returns no count. Reading the ID from a
        // stream that has already ended throws EOFException.
        DataInputStream dataInputStream = new DataInputStream(is);
        if(! bSubMessageFlag) {
            if(ReqGetBothRelation.nMsgID != dataInputStream.readInt())
                throw new XdrException("ReqGetBothRelation.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( dataInputStream, header);
        memberNo = Serializer.LoadLong( dataInputStream );
        targetMemberNo = Serializer.LoadLong( dataInputStream );
    }

    @Override
    public void Save(OutputStream os)
    throws 
    	XdrException, 
    	IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(os);
        if(! bSubMessageFlag) {
            dataOutputStream.writeInt(ReqGetBothRelation.nMsgID);
        }
        Serializer.SaveMessage( dataOutputStream , header );
        Serializer.SaveLong( dataOutputStream , memberNo );
        Serializer.SaveLong( dataOutputStream , targetMemberNo );
    }

    /**
     * Builds the whole encoding in one array. The trim step below only copies when fewer bytes
     * were written than GetMaxLength reported.
     */
    @Override
    public byte[] Save()
    throws XdrException {
        // 오브젝트의 전체 길이를 구한다.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[this.GetMaxLength()]);
        byte pByteStream[] = byteBuffer.array();
        if(! bSubMessageFlag) {
            byteBuffer.putInt(ReqGetBothRelation.nMsgID);
        }
        Serializer.SaveMessage( byteBuffer , header );
        Serializer.SaveLong( byteBuffer , memberNo );
        Serializer.SaveLong( byteBuffer , targetMemberNo );
        if(byteBuffer.position() != pByteStream.length) {
            byte[] temp = new byte[byteBuffer.position()];
            System.arraycopy(pByteStream, 0, temp, 0, byteBuffer.position());
            pByteStream = temp;
        }

        return (pByteStream);
    }

    /**
     * Must match between writer and reader, since it decides whether the 4-byte ID is present.
     */
    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }


}
