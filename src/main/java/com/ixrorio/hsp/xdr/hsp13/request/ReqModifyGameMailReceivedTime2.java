/*
 * Serializes and parses a request that identifies one mail by its mail number together with sender
 * and receiver member numbers. It contains no string or list, so all fields after the header are
 * longs. Every method visits the fields in the same order: header, mail number, sender, receiver.
 * Save() allocates a buffer of GetMaxLength bytes and then trims it to the written length. The
 * sub-message flag controls whether the 4-byte ID is counted, written and checked.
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
 * Mail 의 수신시간을 송/수신자별로 변경하기 위한 메시지.<br>
 */
public class ReqModifyGameMailReceivedTime2 implements Message2  {
    /**
     * Must agree with the peer's value. Load throws when the leading 4 bytes differ from it.
     */
    public static final int nMsgID = 211817418;
    /**
     * 요청헤더 정보
     */
    public  ReqHeader header = new  ReqHeader();
    /**
     * 메일고유번호.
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
        // Counted only when this is a top-level message, matching the bytes that Save writes for
        // the ID.
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(mailNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        // GetMaxLength adds the same terms on the same values, so the two methods return the same
        // total for this message.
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
        return nLength;
    }
    
    /**
     * 현재 Message 의 이름을 얻는다.
     * @return String
     */
    public String GetName() {
    	return "ReqModifyGameMailReceivedTime2";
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
        // Refuses an empty array, any offset at or past the end, and any negative offset, before
        // anything is read.
        if (pos >= message.length || pos < 0)
            throw new XdrException("ReqModifyGameMailReceivedTime2.Load() - Invalid value of offset");
            
        // wrap reuses the caller's array without copying, and reading starts at pos rather than at
        // 0.
        ByteBuffer bb = ByteBuffer.wrap(message);
        ((Buffer) bb).position(pos);
        
        if (bSubMessageFlag == false) {
            // A mismatched identifier throws before the header and the three numbers are changed.
            if (nMsgID != bb.getInt())
                throw new XdrException("ReqModifyGameMailReceivedTime2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        mailNo = Serializer.LoadLong(bb);
        // The order must match Save: mailNo, then sender, then receiver. Swapping two of them
        // would exchange the values silently, because all three are longs.
        senderMemberNo = Serializer.LoadLong(bb);
        receiverMemberNo = Serializer.LoadLong(bb);
        
        // The result is the byte count consumed. For example, pos 4 ending at position 40 returns
        // 36.
        return bb.position() - pos;
    }
    
    /**
     * InputStream으로부터 데이터를 읽어 들인다. 필드에 값을 채워 올바른 메세지를 구성한다.
     * @param inputStream
     *            데이터를 읽어들일 대상 스트림
     * @exception XdrException
     */
    public void Load(InputStream inputStream) throws XdrException, java.io.IOException {
        // Reads the same layout as the byte-array overload but reports no byte count back to the
        // caller.
        DataInputStream dis = new DataInputStream(inputStream);
        if (bSubMessageFlag == false) {
            if (nMsgID != dis.readInt())
                throw new XdrException("ReqModifyGameMailReceivedTime2.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(dis, header);
        mailNo = Serializer.LoadLong(dis);
        senderMemberNo = Serializer.LoadLong(dis);
        receiverMemberNo = Serializer.LoadLong(dis);
        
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
        
    }
    
    /**
     * byte[] 형태로 메지의 내용을 저장한다.
     * @return 메세지를 byte[] 형태로 저장한 것
     * @exception XdrException
     */
    public byte[] Save() throws XdrException {
        // Allocates the full size up front. The same terms appear in GetLength, so the total is
        // the same here.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if (bSubMessageFlag == false)
            bb.putInt(nMsgID);

        Serializer.SaveMessage (bb, header);
        Serializer.SaveLong (bb, mailNo);
        Serializer.SaveLong (bb, senderMemberNo);
        Serializer.SaveLong (bb, receiverMemberNo);

        // 실제로 기록된 길이만큼 잘라낸다
        byte[] CopyMessage;
        // The copy happens only if the written position differs from the allocated size. Otherwise
        // the original array is returned.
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
     * Starts false, so a standalone instance reads and writes its own message ID unless told it is
     * a sub-message.
     */
    private boolean bSubMessageFlag = false;
}
