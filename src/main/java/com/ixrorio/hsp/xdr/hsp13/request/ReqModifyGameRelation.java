/*
 * Builds and parses a request carrying a header, a game number, the member's own number, a target
 * member number and a relation code string. The field order is header, int game number, two longs,
 * then the string. That order is repeated in the size methods, both Load overloads and both Save
 * overloads, and forms the wire format. Save() writes into a GetMaxLength-sized buffer and returns
 * only the written prefix. The private sub-message flag decides throughout whether the leading
 * 4-byte ID is present.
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
 * 게임별 관계정보를 추가/수정하는 요청 메시지.<br>
 */
public class ReqModifyGameRelation implements Message2  {
    /**
     * Checked against the first 4 bytes by both Load overloads when the sub-message flag is false.
     * A mismatch throws.
     */
    public static final int nMsgID = 216213994;
    /**
     * 요청헤더 정보
     */
    public  ReqHeader header = new  ReqHeader();
    /**
     * 게임번호
     */
    public  int gameNo; 
    /**
     * 본인회원번호
     */
    public  long memberNo;
    /**
     * 대상회원번호
     */
    public  long opponent;  
    /**
     * 대상과의 관계값. 
     */
    public  String relationCode; 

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
        // Omitted for a sub-message, so the count stays equal to what Save writes.
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // gameNo is the only int field after the header and comes before the two longs. That order
        // must match Load and Save.
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);
        // Only relationCode varies in size here. GetMaxLength uses GetStringMaxLength for it, so
        // any difference between the two methods comes from this field.
        nLength += Serializer.GetStringLength(relationCode, "");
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
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);
        nLength += Serializer.GetStringMaxLength(relationCode, "");
        return nLength;
    }
    
    /**
     * 현재 Message 의 이름을 얻는다.
     * @return String
     */
    public String GetName() {
    	return "ReqModifyGameRelation";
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
        // Always rejects an empty array, and also a start position outside the array.
        if (pos >= message.length || pos < 0)
            throw new XdrException("ReqModifyGameRelation.Load() - Invalid value of offset");
            
        // Wraps the caller's array without copying and starts reading at pos, so this message can
        // sit in the middle of a larger array.
        ByteBuffer bb = ByteBuffer.wrap(message);
        ((Buffer) bb).position(pos);
        
        if (bSubMessageFlag == false) {
            // getInt consumes 4 big-endian bytes. On a mismatch the method throws before any field
            // of this instance changes.
            if (nMsgID != bb.getInt())
                throw new XdrException("ReqModifyGameRelation.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        gameNo = Serializer.LoadInt(bb);
        memberNo = Serializer.LoadLong(bb);
        // memberNo is read before opponent. Swapping the two reads would silently exchange the two
        // member numbers, since both are longs.
        opponent = Serializer.LoadLong(bb);
        relationCode = Serializer.LoadString(bb, "");
        
        // Returns the bytes read from pos. For example, starting at 8 and ending at 53 gives 45.
        return bb.position() - pos;
    }
    
    /**
     * InputStream으로부터 데이터를 읽어 들인다. 필드에 값을 채워 올바른 메세지를 구성한다.
     * @param inputStream
     *            데이터를 읽어들일 대상 스트림
     * @exception XdrException
     */
    public void Load(InputStream inputStream) throws XdrException, java.io.IOException {
        // Reads the same layout from a stream. Unlike the byte-array overload, it returns no byte
        // count.
        DataInputStream dis = new DataInputStream(inputStream);
        if (bSubMessageFlag == false) {
            if (nMsgID != dis.readInt())
                throw new XdrException("ReqModifyGameRelation.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);
        opponent = Serializer.LoadLong(dis);
        relationCode = Serializer.LoadString(dis, "");
        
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
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveLong(dos, opponent);
        Serializer.SaveString(dos, relationCode, "");
        
    }
    
    /**
     * byte[] 형태로 메지의 내용을 저장한다.
     * @return 메세지를 byte[] 형태로 저장한 것
     * @exception XdrException
     */
    public byte[] Save() throws XdrException {
        // Sized by GetMaxLength so that the relation code's largest size fits before trimming.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if (bSubMessageFlag == false)
            bb.putInt(nMsgID);

        Serializer.SaveMessage (bb, header);
        Serializer.SaveInt (bb, gameNo);
        Serializer.SaveLong (bb, memberNo);
        Serializer.SaveLong (bb, opponent);
        Serializer.SaveString (bb, relationCode, "");

        // 실제로 기록된 길이만큼 잘라낸다
        byte[] CopyMessage;
        // For example, a 70-byte buffer holding 51 written bytes becomes a new 51-byte array. An
        // exact fit returns the buffer unchanged.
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
     * Defaults to false, so the ID is written and checked unless a parent message sets this to
     * true.
     */
    private boolean bSubMessageFlag = false;
}
