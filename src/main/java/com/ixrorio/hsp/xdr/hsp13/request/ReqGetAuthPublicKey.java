/*
 * Encodes and decodes a request that carries nothing but a header: an optional leading message ID
 * followed by the ReqHeader. GetLength and GetMaxLength add up the same terms because there is no
 * variable-length field of its own. Save writes the ID and header, and Load checks the ID and
 * fills the existing header. The sub-message flag must match on both ends.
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
 * 요청 메시지 ReqGetAuthPublicKey
 * 
 */
public class ReqGetAuthPublicKey implements Message2 {
    /**
     * Compared with the first int Load reads whenever the sub-message flag is off; any other value
     * makes Load throw XdrException.
     */
    public static final int nMsgID  = 191752202;

    /** Message의 구성요소 중 Boolean 형태의 Submessage Flag */
    private boolean bSubMessageFlag = false;
    
    /** Message의 구성요소인 ReqHeader */
    public ReqHeader header = new ReqHeader();
    
    public ReqGetAuthPublicKey() {
    }

    @Override
    public int GetID() {
        return ReqGetAuthPublicKey.nMsgID;
    }

    @Override
    public int GetLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetAuthPublicKey.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        
        return nSize;
    }

    /**
     * Identical to GetLength because the header is the only content. Save() sizes its buffer with
     * it, and the trim step only copies when the header writes less than this.
     */
    public int GetMaxLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetAuthPublicKey.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        
        return nSize;
    }
    
    @Override
    public String GetName() {
        return "ReqGetAuthPublicKey";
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
            throw new XdrException("ReqGetAuthPublicKey.Load() - Invalid value of offset");

        // An offset outside 0 to length minus one has already been rejected, so an empty array
        // always throws. The buffer wraps the caller's array without copying it.
        ByteBuffer byteBuffer = ByteBuffer.wrap(pByteStream);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag) {
            if (ReqGetAuthPublicKey.nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqGetAuthPublicKey.Load() - Invalid message identifier");
        }
        // The header field is never reassigned, so the loaded values land in the same ReqHeader
        // object a caller may already hold.
        Serializer.LoadMessage( byteBuffer, header);
        // Returns the bytes read from nOffset: the 4-byte ID plus the header's bytes when the flag
        // is off, or the header's bytes alone when it is on.
        nLeng = byteBuffer.position() - nOffset;
        return nLeng;
    }

    @Override
    public void Load(InputStream is)
    throws 
    	XdrException, 
    	IOException {
        DataInputStream dataInputStream = new DataInputStream(is);
        if(! bSubMessageFlag) {
            if(ReqGetAuthPublicKey.nMsgID != dataInputStream.readInt())
                throw new XdrException("ReqGetAuthPublicKey.Load() - Invalid message identifier");
        }
        // A stream that ends before the ID makes readInt throw EOFException. Nothing is returned,
        // so the caller cannot learn the byte count from this call.
        Serializer.LoadMessage( dataInputStream, header);
    }

    @Override
    public void Save(OutputStream os)
    throws 
    	XdrException, 
    	IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(os);
        if(! bSubMessageFlag) {
            dataOutputStream.writeInt(ReqGetAuthPublicKey.nMsgID);
        }
        Serializer.SaveMessage( dataOutputStream , header );
    }

    /**
     * Builds the ID and header in one array and returns only the part that was written.
     */
    @Override
    public byte[] Save()
    throws XdrException {
        // 오브젝트의 전체 길이를 구한다.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[this.GetMaxLength()]);
        byte pByteStream[] = byteBuffer.array();
        if(! bSubMessageFlag) {
            byteBuffer.putInt(ReqGetAuthPublicKey.nMsgID);
        }
        Serializer.SaveMessage( byteBuffer , header );
        if(byteBuffer.position() != pByteStream.length) {
            byte[] temp = new byte[byteBuffer.position()];
            System.arraycopy(pByteStream, 0, temp, 0, byteBuffer.position());
            pByteStream = temp;
        }

        return (pByteStream);
    }

    /**
     * Apart from the header, this flag is the only state. It changes what every length, load and
     * save method does with the ID.
     */
    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }


}
