/*
 * Carries the same fields as the plain mail modify request, plus sender and receiver member
 * numbers placed between the mail number and the content type. Length calculation, both Load
 * overloads and both Save overloads must all visit the fields in the order header, mail number,
 * sender, receiver, content type, content. Save() first fills a buffer sized by GetMaxLength and
 * then returns only the written prefix. Load fills the public fields of this instance in place.
 * The sub-message flag decides everywhere whether the 4-byte ID leads the data.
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
 * 송신자, 수신자 번호와 함께 Mail 의 상태를 변경하는 요청 메시지.<br>
 */
public class ReqModifyGameMail2 implements Message2  {
    /**
     * Must match the identifier the peer writes. Load compares it with the first 4 bytes and
     * throws on any difference.
     */
    public static final int nMsgID = 220844154;
    /**
     * 요청헤더 정보
     */
    public  ReqHeader header = new  ReqHeader();
    /**
     * 메일고유번호
     */
    public  long mailNo; 
    /**
     * 송신자의 회원고유번호.
     */
    public  long senderMemberNo; 
    /**
     * 수신자의 회원고유번호.
     */
    public  long receiverMemberNo; 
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
        // Skipped for a sub-message, whose parent message carries the ID. This keeps the count
        // equal to what Save writes.
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(mailNo);
        // The sender and receiver numbers sit between mailNo and contentType. Moving them in any
        // one method would break both the length count and the parsed values.
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetIntLength(contentType);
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
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetIntLength(contentType);
        // Only the content string uses a maximum-size estimate here. Every other term matches
        // GetLength, so any gap between the two methods comes from content alone.
        nLength += Serializer.GetStringMaxLength(content, "");
        return nLength;
    }
    
    /**
     * 현재 Message 의 이름을 얻는다.
     * @return String
     */
    public String GetName() {
    	return "ReqModifyGameMail2";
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
        // Rejects a negative offset and any offset at or past the end, so an empty array is always
        // refused.
        if (pos >= message.length || pos < 0)
            throw new XdrException("ReqModifyGameMail2.Load() - Invalid value of offset");
            
        // wrap shares the caller's array without copying. Positioning at pos lets several messages
        // be read back to back from one array.
        ByteBuffer bb = ByteBuffer.wrap(message);
        ((Buffer) bb).position(pos);
        
        if (bSubMessageFlag == false) {
            // Reads 4 big-endian bytes. On a mismatch, the method throws before header or any
            // other field is changed.
            if (nMsgID != bb.getInt())
                throw new XdrException("ReqModifyGameMail2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        mailNo = Serializer.LoadLong(bb);
        senderMemberNo = Serializer.LoadLong(bb);
        receiverMemberNo = Serializer.LoadLong(bb);
        contentType = Serializer.LoadInt(bb);
        content = Serializer.LoadString(bb, "");
        
        // The result is the byte count read from pos onward. For example, pos 0 ending at position
        // 56 returns 56.
        return bb.position() - pos;
    }
    
    /**
     * InputStream으로부터 데이터를 읽어 들인다. 필드에 값을 채워 올바른 메세지를 구성한다.
     * @param inputStream
     *            데이터를 읽어들일 대상 스트림
     * @exception XdrException
     */
    public void Load(InputStream inputStream) throws XdrException, java.io.IOException {
        // This overload returns nothing, so a caller reading several messages from one stream
        // depends on the field order alone to stay aligned.
        DataInputStream dis = new DataInputStream(inputStream);
        if (bSubMessageFlag == false) {
            if (nMsgID != dis.readInt())
                throw new XdrException("ReqModifyGameMail2.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(dis, header);
        mailNo = Serializer.LoadLong(dis);
        senderMemberNo = Serializer.LoadLong(dis);
        receiverMemberNo = Serializer.LoadLong(dis);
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
        Serializer.SaveLong(dos, senderMemberNo);
        Serializer.SaveLong(dos, receiverMemberNo);
        Serializer.SaveInt(dos, contentType);
        Serializer.SaveString(dos, content, "");
        
    }
    
    /**
     * byte[] 형태로 메지의 내용을 저장한다.
     * @return 메세지를 byte[] 형태로 저장한 것
     * @exception XdrException
     */
    public byte[] Save() throws XdrException {
        // Uses the upper bound from GetMaxLength so the sequential writes fit. The result is
        // trimmed afterwards.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if (bSubMessageFlag == false)
            bb.putInt(nMsgID);

        Serializer.SaveMessage (bb, header);
        Serializer.SaveLong (bb, mailNo);
        Serializer.SaveLong (bb, senderMemberNo);
        Serializer.SaveLong (bb, receiverMemberNo);
        Serializer.SaveInt (bb, contentType);
        Serializer.SaveString (bb, content, "");

        // 실제로 기록된 길이만큼 잘라낸다
        byte[] CopyMessage;
        // If only 70 of 80 allocated bytes were written, a 70-byte copy is returned. An exact fit
        // returns the buffer unchanged.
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
     * False by default. Set it before calling Load or Save, because it changes whether the ID is
     * read or written.
     */
    private boolean bSubMessageFlag = false;
}
