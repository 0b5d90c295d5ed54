/*
 * Encodes and decodes a request made of a header and a variable-length list of mail numbers. On
 * the wire the list is a 4-byte count followed by one long per element. The size methods, the two
 * Load overloads and the two Save overloads share that layout and the header-first order. The
 * methods treat mailNoList as holding only Long objects: sizing and saving throw on any other
 * element, while loading clears the list and refills it. Save() allocates a buffer of GetMaxLength
 * bytes and trims it to what was written.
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
import java.util.Vector;

/**
 * Mail 의 수신시간을 변경하기 위한 요청 메시지<br>
 */
public class ReqModifyGameMailReceivedTime implements Message2  {
    /**
     * Compared with the first 4 bytes on load whenever this is not a sub-message. The peer must
     * use the same value.
     */
    public static final int nMsgID = 240211162;
    /**
     * 요청헤더 정보
     */
    public  ReqHeader header = new  ReqHeader();
    /**
     * 메일고유번호 리스트 (Long)
     */
    public Vector mailNoList = new Vector();
    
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
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        
        // 리스트 개수(int)
        nLength += 4;
        // Adds one long length per element after the fixed 4-byte count. For example, three Longs
        // give 4 plus three long lengths. A non-Long element throws, so no length is returned for
        // a list with mixed element types.
        for (int i=0; i<mailNoList.size(); i++) {
            Object item = mailNoList.elementAt(i);
            if (item instanceof Long)
                nLength += Serializer.GetLongLength(((Long) item).longValue());
            else
                throw new XdrException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
        }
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
        
        // 리스트 개수(int)
        nLength += 4;
        // Repeats the same per-element sum as GetLength. The list holds only fixed-size longs, so
        // only the header term could make the two results differ.
        for (int i=0; i<mailNoList.size(); i++) {
            Object item = mailNoList.elementAt(i);
            if (item instanceof Long)
                nLength += Serializer.GetLongLength(((Long) item).longValue());
            else
                throw new XdrException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
        }
        return nLength;
    }
    
    /**
     * 현재 Message 의 이름을 얻는다.
     * @return String
     */
    public String GetName() {
    	return "ReqModifyGameMailReceivedTime";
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
        if (pos >= message.length || pos < 0)
            throw new XdrException("ReqModifyGameMailReceivedTime.Load() - Invalid value of offset");
            
        ByteBuffer bb = ByteBuffer.wrap(message);
        ((Buffer) bb).position(pos);
        
        if (bSubMessageFlag == false) {
            if (nMsgID != bb.getInt())
                throw new XdrException("ReqModifyGameMailReceivedTime.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        
        // Cleared first so that loading into a reused instance replaces the previous list instead
        // of appending to it.
        mailNoList.clear();
        // The count read here drives the loop. A zero or negative count leaves the list empty and
        // reads no longs.
        int nCount = Serializer.LoadInt(bb);
        for (int i=0; i<nCount; i++) {
            // Each long is boxed as a Long so that GetLength and Save, which accept only Long
            // elements, can process the list afterwards.
            Long item = new Long(Serializer.LoadLong(bb));
            mailNoList.addElement(item);
        }
        
        // Returns the bytes consumed from pos. For example, with 2 entries this is the ID (if
        // read), plus the header, the 4-byte count and two longs.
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
                throw new XdrException("ReqModifyGameMailReceivedTime.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(dis, header);
        
        // Clearing before reading also means a failed read leaves only the elements added so far.
        mailNoList.clear();
        int nCount = Serializer.LoadInt(dis);
        for (int i=0; i<nCount; i++) {
            Long item = new Long(Serializer.LoadLong(dis));
            mailNoList.addElement(item);
        }
        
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
        
        // The count is written before the elements. If a later element is not a Long, the
        // exception comes after some bytes have already gone to the stream.
        Serializer.SaveInt(dos, mailNoList.size());
        for (int i=0; i<mailNoList.size(); i++) {
            Object item = mailNoList.elementAt(i);
            if (item instanceof Long)
                Serializer.SaveLong(dos, ((Long)item).longValue());
            else
                throw new XdrException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
        }
        
    }
    
    /**
     * byte[] 형태로 메지의 내용을 저장한다.
     * @return 메세지를 byte[] 형태로 저장한 것
     * @exception XdrException
     */
    public byte[] Save() throws XdrException {
        // Sized by GetMaxLength, which also throws on a non-Long element before any byte is
        // written to this buffer.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if (bSubMessageFlag == false)
            bb.putInt(nMsgID);

        Serializer.SaveMessage (bb, header);
        
        // The element count comes from size(), so Load on the other side reads back exactly as
        // many longs as were written here.
        Serializer.SaveInt (bb, mailNoList.size());
        for (int i=0; i<mailNoList.size(); i++) {
            Object item = mailNoList.elementAt(i);
            if (item instanceof Long)
                Serializer.SaveLong(bb, ((Long)item).longValue());
            else
                throw new XdrException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
        }
        // 실제로 기록된 길이만큼 잘라낸다
        byte[] CopyMessage;
        // When fewer bytes were written than allocated, only that prefix is copied out. Otherwise
        // the array is returned as-is.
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
    
    private boolean bSubMessageFlag = false;
}
