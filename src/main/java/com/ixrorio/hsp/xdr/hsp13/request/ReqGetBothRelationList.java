/*
 * Encodes a request with a header, a member number and a list of target member numbers held in an
 * untyped Vector. On the wire the list is an int element count followed by one long per element.
 * Every length and save method walks the Vector and throws XdrException on any element that is not
 * a Long. Both Load methods clear the Vector and refill it from the count they read. The
 * sub-message flag controls the leading message ID, and all six methods must keep the same field
 * order.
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
import java.util.Vector;

/**
 * 요청 메시지 ReqGetBothRelationList
 * 
 */
public class ReqGetBothRelationList implements Message2 {
    public static final int nMsgID  = 137518730;

    /** Message의 구성요소 중 Boolean 형태의 Submessage Flag */
    private boolean bSubMessageFlag = false;
    
    /** Message의 구성요소인 ReqHeader */
    public ReqHeader header = new ReqHeader();
    /** 멤버번호*/
    public long memberNo;
    /** 대상멤버번호 List */
    public Vector targetMemberNoList = new Vector();
    
    public ReqGetBothRelationList() {
    }

    @Override
    public int GetID() {
        return ReqGetBothRelationList.nMsgID;
    }

    @Override
    public int GetLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetBothRelationList.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(memberNo);
        // Four bytes are counted for the element count written before the elements, even when the
        // list is empty.
        nSize += 4; // Element Count
        // Each element adds its long length, so three elements add 4 plus three GetLongLength
        // results.
        for (int i = 0; i < targetMemberNoList.size(); i++) {
            Long tmp = null;
            Object objectData = targetMemberNoList.elementAt(i);
            // Because Save() calls GetMaxLength first, the same check there rejects a bad element
            // before Save() writes anything into its buffer.
            if(objectData instanceof Long)
                tmp = (Long)objectData;
            else {
                throw new XdrException("ReqGetBothRelationList.GetLength() - Invalid element type. " + "Element type must be Long.");
            }
            nSize += Serializer.GetLongLength(tmp.longValue());
        }
        
        return nSize;
    }

    /**
     * Same sum as GetLength. Save() relies on it to size its buffer, so its element type check is
     * the first one Save() runs.
     */
    public int GetMaxLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetBothRelationList.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(memberNo);
        nSize += 4; // Element Count
        for (int i = 0; i < targetMemberNoList.size(); i++) {
            Long tmp = null;
            Object objectData = targetMemberNoList.elementAt(i);
            if(objectData instanceof Long)
                tmp = (Long)objectData;
            else {
                throw new XdrException("ReqGetBothRelationList.GetLength() - Invalid element type. " + "Element type must be Long.");
            }
            nSize += Serializer.GetLongLength(tmp.longValue());
        }
        
        return nSize;
    }
    
    @Override
    public String GetName() {
        return "ReqGetBothRelationList";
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
            throw new XdrException("ReqGetBothRelationList.Load() - Invalid value of offset");

        ByteBuffer byteBuffer = ByteBuffer.wrap(pByteStream);
        ((Buffer) byteBuffer).position(nOffset);
        if (!bSubMessageFlag) {
            if (ReqGetBothRelationList.nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqGetBothRelationList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( byteBuffer, header);
        memberNo = Serializer.LoadLong( byteBuffer );
        // Cleared first so that loading into a reused object replaces the old list instead of
        // appending to it.
        targetMemberNoList.clear();
        // The count comes from the input. A zero or negative count runs the loop no times and
        // leaves the list empty.
        int i = Serializer.LoadInt( byteBuffer ); // Element Count
        for (int j = 0; j < i; j++) {
            // Each value is boxed into a Long, so the Vector holds the element type the length and
            // save methods require.
            Long tmp = new Long( Serializer.LoadLong( byteBuffer ));
            targetMemberNoList.addElement(tmp);
        }
        
        // Bytes consumed from nOffset, covering the ID if present, the header, the member number,
        // the count and all elements.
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
            if(ReqGetBothRelationList.nMsgID != dataInputStream.readInt())
                throw new XdrException("ReqGetBothRelationList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( dataInputStream, header);
        memberNo = Serializer.LoadLong( dataInputStream );
        // Same clear-then-refill rule as the array Load, so a reused object never keeps old
        // targets.
        targetMemberNoList.clear();
        int i = Serializer.LoadInt( dataInputStream ); // Element Count
        for (int j = 0; j < i; j++) {
            Long tmp = new Long( Serializer.LoadLong( dataInputStream ));
            targetMemberNoList.addElement(tmp);
        }
        
    }

    @Override
    public void Save(OutputStream os)
    throws 
    	XdrException, 
    	IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(os);
        if(! bSubMessageFlag) {
            dataOutputStream.writeInt(ReqGetBothRelationList.nMsgID);
        }
        Serializer.SaveMessage( dataOutputStream , header );
        Serializer.SaveLong( dataOutputStream , memberNo );
        // The count is written before the elements. If a non-Long element throws below, the ID,
        // header, member number and count are already in the stream.
        Serializer.SaveInt( dataOutputStream, targetMemberNoList.size());
        for (int i = 0; i < targetMemberNoList.size(); i++) {
            Long tmp = null;
            Object objectData = targetMemberNoList.elementAt(i);
            if(objectData instanceof Long)
                tmp = (Long)objectData;
            else {
                    throw new XdrException("ReqGetBothRelationList.GetLength() - Invalid element type. " + "Element type must be Long.");
                }
            Serializer.SaveLong( dataOutputStream , tmp.longValue() );
        }
        
    }

    /**
     * The list is walked three times in all: in GetMaxLength, in the loop here, and by size() for
     * the count. All three see the same elements only while the Vector is left unchanged.
     */
    @Override
    public byte[] Save()
    throws XdrException {
        // 오브젝트의 전체 길이를 구한다.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[this.GetMaxLength()]);
        byte pByteStream[] = byteBuffer.array();
        if(! bSubMessageFlag) {
            byteBuffer.putInt(ReqGetBothRelationList.nMsgID);
        }
        Serializer.SaveMessage( byteBuffer , header );
        Serializer.SaveLong( byteBuffer , memberNo );
        Serializer.SaveInt( byteBuffer, targetMemberNoList.size());
        for (int i = 0; i < targetMemberNoList.size(); i++) {
            Long tmp = null;
            Object objectData = targetMemberNoList.elementAt(i);
            if(objectData instanceof Long)
                tmp = (Long)objectData;
            else {
                throw new XdrException("ReqGetBothRelationList.GetLength() - Invalid element type. " + "Element type must be Long.");
            }
            Serializer.SaveLong( byteBuffer , tmp.longValue() );
        }
        // Trims when fewer bytes were written than GetMaxLength reported, returning only the
        // written prefix.
        if(byteBuffer.position() != pByteStream.length) {
            byte[] temp = new byte[byteBuffer.position()];
            System.arraycopy(pByteStream, 0, temp, 0, byteBuffer.position());
            pByteStream = temp;
        }

        return (pByteStream);
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }


}
