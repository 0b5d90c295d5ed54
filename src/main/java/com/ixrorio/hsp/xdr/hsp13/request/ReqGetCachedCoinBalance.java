/*
 * Encodes a cached coin balance lookup request: a header, a target member number and a coin type
 * code string. The length, load and save methods handle the fields in the order ID (only with the
 * sub-message flag off), header, member number, code. Because the string's encoded size varies,
 * Save() sizes its buffer with GetMaxLength and then trims it to what was written.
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
 * 요청 메시지 ReqGetCachedCoinBalance
 * 
 */
public class ReqGetCachedCoinBalance implements Message2 {
    /**
     * First int of a top-level encoding; Load throws XdrException if the input begins with any
     * other value.
     */
    public static final int nMsgID  = 226072490;

    /** Message의 구성요소 중 Boolean 형태의 Submessage Flag */
    private boolean bSubMessageFlag = false;
    
    /** Message의 구성요소인 ReqHeader */
    public ReqHeader header = new ReqHeader();
    /** 멤버번호*/
    public long targetMemberNo;
    /** 코인타입코드 */
    public String coinTypeCode;
    
    public ReqGetCachedCoinBalance() {
    }

    @Override
    public int GetID() {
        return ReqGetCachedCoinBalance.nMsgID;
    }

    @Override
    public int GetLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetCachedCoinBalance.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(targetMemberNo);
        // Only this term depends on content. GetMaxLength uses the string's maximum length
        // instead, which is why the two methods can return different sizes for the same object.
        nSize += Serializer.GetStringLength(coinTypeCode, "");
        
        return nSize;
    }

    /**
     * Upper bound for the buffer in Save(), so it must not come out smaller than the bytes Save
     * writes, or the buffer fills before the code is written.
     */
    public int GetMaxLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetCachedCoinBalance.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(targetMemberNo);
        nSize += Serializer.GetStringMaxLength(coinTypeCode, "");
        
        return nSize;
    }
    
    @Override
    public String GetName() {
        return "ReqGetCachedCoinBalance";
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
            throw new XdrException("ReqGetCachedCoinBalance.Load() - Invalid value of offset");

        // The caller's array is shared, not copied. An offset outside 0 to length minus one has
        // already thrown, so an empty array never gets this far.
        ByteBuffer byteBuffer = ByteBuffer.wrap(pByteStream);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag) {
            if (ReqGetCachedCoinBalance.nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqGetCachedCoinBalance.Load() - Invalid message identifier");
        }
        // Header, then member number, then code, matching Save. LoadString receives the same ""
        // argument as SaveString and the length calls.
        Serializer.LoadMessage( byteBuffer, header);
        targetMemberNo = Serializer.LoadLong( byteBuffer );
        coinTypeCode = Serializer.LoadString( byteBuffer , "");
        // Example: starting at offset 16 and finishing at position 70 returns 54 bytes read.
        nLeng = byteBuffer.position() - nOffset;
        return nLeng;
    }

    @Override
    public void Load(InputStream is)
    throws 
    	XdrException, 
    	IOException {
        // Same order as the array Load but with no byte count. Reading the ID from a stream that
        // has already ended throws EOFException.
        DataInputStream dataInputStream = new DataInputStream(is);
        if(! bSubMessageFlag) {
            if(ReqGetCachedCoinBalance.nMsgID != dataInputStream.readInt())
                throw new XdrException("ReqGetCachedCoinBalance.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( dataInputStream, header);
        targetMemberNo = Serializer.LoadLong( dataInputStream );
        coinTypeCode = Serializer.LoadString( dataInputStream , "");
    }

    @Override
    public void Save(OutputStream os)
    throws 
    	XdrException, 
    	IOException {
        // Writes straight to the given stream and returns no size.
        DataOutputStream dataOutputStream = new DataOutputStream(os);
        if(! bSubMessageFlag) {
            dataOutputStream.writeInt(ReqGetCachedCoinBalance.nMsgID);
        }
        Serializer.SaveMessage( dataOutputStream , header );
        Serializer.SaveLong( dataOutputStream , targetMemberNo );
        Serializer.SaveString( dataOutputStream, coinTypeCode, "");
    }

    @Override
    public byte[] Save()
    throws XdrException {
        // 오브젝트의 전체 길이를 구한다.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[this.GetMaxLength()]);
        byte pByteStream[] = byteBuffer.array();
        if(! bSubMessageFlag) {
            byteBuffer.putInt(ReqGetCachedCoinBalance.nMsgID);
        }
        Serializer.SaveMessage( byteBuffer , header );
        Serializer.SaveLong( byteBuffer , targetMemberNo );
        Serializer.SaveString( byteBuffer, coinTypeCode, "" );
        // A code shorter than its maximum leaves the position short of the array end, so a 50-byte
        // buffer filled to 44 is copied into a 44-byte array. When the two match, the buffer's own
        // array is returned.
        if(byteBuffer.position() != pByteStream.length) {
            byte[] temp = new byte[byteBuffer.position()];
            System.arraycopy(pByteStream, 0, temp, 0, byteBuffer.position());
            pByteStream = temp;
        }

        return (pByteStream);
    }

    /**
     * Decides for every method whether the 4-byte ID is present; set it the same way on both ends
     * before Save or Load.
     */
    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }


}
