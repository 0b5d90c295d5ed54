/*
 * Builds, measures and parses one request holding a header, a mail number, a content type and a
 * content string. GetLength, GetMaxLength, both Load overloads and both Save overloads all walk
 * the fields in the same fixed order, and that order is the wire format. Save() allocates a buffer
 * of GetMaxLength bytes and then trims it to the bytes actually written. The private sub-message
 * flag is checked in every method to decide whether the leading 4-byte message ID is counted,
 * written or verified, so the sending and receiving sides must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Mail 의 상태를 변경하는 요청 메시지.<br>
 */
public class ReqModifyGameMail implements Message2  {
    /**
     * Written first when this is a top-level message and compared on load. The peer must use the
     * same value, or Load throws.
     */
    public static final int nMsgID = 98808474;
    /**
     * 요청헤더 정보
     */
    public  ReqHeader header = new  ReqHeader();
    /**
     * 메일고유번호
     */
    public  long mailNo; 
    /**
     * 변경할 메일타입
     */
    public  int contentType; 
    /**
     * 메일 내용
     */
    public  String content; 

    /**
     * 메세지 ID 를 얻는다.
     * @return message identifier
     */
    public int GetID() {
    	return nMsgID;
    }
    
    /**
     * 실 메세지의 크기를 계산한다.
     * @return message bytes length
     * @exception XdrException
     */
    public int GetLength() throws XdrException {
        int nLength = 0;
        // The ID is counted only for a top-level message, matching what Save writes and Load
        // expects. A sub-message relies on its parent message to carry the ID.
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(mailNo);
        nLength += Serializer.GetIntLength(contentType);
        // This uses GetStringLength, while GetMaxLength uses GetStringMaxLength for the same
        // field. GetLength can therefore be smaller than the buffer that Save() allocates.
        nLength += Serializer.GetStringLength(content, "");
        return nLength;
    }
    
    /**
     * 메세지의 최대 크기를 계산한다.
     */
    public int GetMaxLength() throws XdrException {
    	int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(mailNo);
        nLength += Serializer.GetIntLength(contentType);
        nLength += Serializer.GetStringMaxLength(content, "");
        return nLength;
    }
    
    /**
     * 현재 Message 의 이름을 얻는다.
     * @return String
     */
    public String GetName() {
    	return "ReqModifyGameMail";
    }
    
    /**
     * 본 메시지가 SubMessage 인지 판단한다. SubMessage 는 부모 메시지가 MessageID란을 대표로 메시지ID 를 가지고 다른
     * 메시지 ID 는 제거되어진다.
     * 
     * @return boolean SubMessage 일 경우 true, 아닐경우 false
     */
    public boolean GetSubMessageFlag() {
         return bSubMessageFlag;
    }
    
    /**
     * byte[] 으로부터 데이터를 읽어 들인다. 필드에 값을 채워 올바른 메세지를 구성한다. 만일 더 큰값을 byte[] 으로부터 읽을려 할경우 Exception 발생
     * 
     * @param message
     *            데이터를 읽어들일 대상 메세지
     * @param pos
     *            byte[]에 대한 시작 위치
     * @return 읽은 byte[]의 byte 크기
     * @exception XdrException
     * @exception UnsupportedEncodingException
     */
    public int Load(byte[] message, int pos) throws XdrException, UnsupportedEncodingException {
        // An empty array always fails this check, as does any offset at or past the end of the
        // array.
        if (pos >= message.length || pos < 0)
            throw new XdrException("ReqModifyGameMail.Load() - Invalid value of offset");
            
        ByteBuffer bb = ByteBuffer.wrap(message);
        ((Buffer) bb).position(pos);
        
        if (bSubMessageFlag == false) {
            // getInt reads 4 big-endian bytes and advances the position. A mismatch throws before
            // any field of this instance is overwritten.
            if (nMsgID != bb.getInt())
                throw new XdrException("ReqModifyGameMail.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        mailNo = Serializer.LoadLong(bb);
        contentType = Serializer.LoadInt(bb);
        content = Serializer.LoadString(bb, "");
        
        // Returns the number of bytes consumed. For example, starting at pos 10 and ending at
        // position 42 gives 32, which a caller can add to pos to reach the next data.
        return bb.position() - pos;
    }
    
    /**
     * InputStream으로부터 데이터를 읽어 들인다. 필드에 값을 채워 올바른 메세지를 구성한다.
     * @param inputStream
     *            데이터를 읽어들일 대상 스트림
     * @exception XdrException
     */
    public void Load(InputStream inputStream) throws XdrException, java.io.IOException {
        DataInputStream dis = new DataInputStream(inputStream);
        if (bSubMessageFlag == false) {
            if (nMsgID != dis.readInt())
                throw new XdrException("ReqModifyGameMail.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(dis, header);
        mailNo = Serializer.LoadLong(dis);
        contentType = Serializer.LoadInt(dis);
        content = Serializer.LoadString(dis, "");
        
    }
    
    /**
     * OutputStream에 자신을 저장한다.
     * @param outputStream
     *            자신의 정보를 저장할 대상 스트림
     * @exception XdrException
     */
    public void Save(OutputStream outputStream) throws XdrException, java.io.IOException {
        DataOutputStream dos = new DataOutputStream(outputStream);
        if (bSubMessageFlag == false)
            dos.writeInt(nMsgID);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, mailNo);
        Serializer.SaveInt(dos, contentType);
        Serializer.SaveString(dos, content, "");
        
    }
    
    /**
     * byte[] 형태로 메지의 내용을 저장한다.
     * @return 메세지를 byte[] 형태로 저장한 것
     * @exception XdrException
     */
    public byte[] Save() throws XdrException {
        // Sized at the upper bound so that every write below fits in the array.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if (bSubMessageFlag == false)
            bb.putInt(nMsgID);

        Serializer.SaveMessage (bb, header);
        Serializer.SaveLong (bb, mailNo);
        Serializer.SaveInt (bb, contentType);
        Serializer.SaveString (bb, content, "");

        // 실제로 기록된 길이만큼 잘라낸다
        byte[] CopyMessage;
        // For example, a 60-byte buffer with 47 bytes written yields a new 47-byte copy. When the
        // two sizes match, the buffer itself is returned without copying.
        if (bb.position() != buffer.length) {
        	CopyMessage = new byte[bb.position()];
            System.arraycopy(buffer, 0, CopyMessage, 0, bb.position());
        }
        else CopyMessage = buffer;
        return CopyMessage;
    }
    
    /**
     * 자신이 SubMessage 임을 설정 한다.
     * @param bSubMessageFlag
     *            True if message is Submessage, otherwise false
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    /**
     * Defaults to false, so a new instance writes and checks its own message ID until
     * SetSubMessageFlag(true) is called.
     */
    private boolean bSubMessageFlag = false;
}
