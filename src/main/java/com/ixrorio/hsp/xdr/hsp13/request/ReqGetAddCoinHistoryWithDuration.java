/*
 * Turns a coin-history lookup request into bytes and back. The request holds a header, a target
 * member number, a coin type code, a history type code, a start and end time, a sequence offset
 * and a count. GetLength and GetMaxLength size the encoding, the two Save methods write it, and
 * the two Load methods read it back. All six walk the fields in the same fixed order, and that
 * order must stay in step across them or a written message will not load. The sub-message flag
 * decides whether a leading message ID int is written and expected, so sender and reader must set
 * it the same way before calling Save or Load.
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
 * 요청 메시지 ReqGetAddCoinHistoryWithDuration
 * 
 */
public class ReqGetAddCoinHistoryWithDuration implements Message2 {
    /**
     * Leading int of any encoding made with the sub-message flag off. Load rejects input whose
     * first int differs, so both ends must use this same value.
     */
    public static final int nMsgID  = 126019962;

    /** Message의 구성요소 중 Boolean 형태의 Submessage Flag */
    private boolean bSubMessageFlag = false;
    
    /** Message의 구성요소인 ReqHeader */
    public ReqHeader header = new ReqHeader();
    /** 멤버번호 */
    public long targetMemberNo;
    /** 코인타입코드 */
    public String coinTypeCode;
    /** 코인이력타입코드 */
    public int historyTypeCode;
    /** 시작기간 */
    public long startTime;
    /** 종료기간 */
    public long endTime;
    /** 시퀀스 오프셋 */
    public long seqOffset;
    /** 조회할 건수 */
    public int count;
    
    public ReqGetAddCoinHistoryWithDuration() {
    }

    @Override
    public int GetID() {
        return ReqGetAddCoinHistoryWithDuration.nMsgID;
    }

    @Override
    public int GetLength()
    throws XdrException {
        int nSize = 0;
        // With the flag on, the message carries no ID of its own, so its size drops by the ID's
        // int length.
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetAddCoinHistoryWithDuration.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(targetMemberNo);
        // Only this term depends on content. The same "" second argument is passed to every
        // Serializer string call here and in Load and Save, so keep them matching if one changes.
        nSize += Serializer.GetStringLength(coinTypeCode, "");
        nSize += Serializer.GetIntLength(historyTypeCode);
        nSize += Serializer.GetLongLength(startTime);
        nSize += Serializer.GetLongLength(endTime);
        nSize += Serializer.GetLongLength(seqOffset);
        nSize += Serializer.GetIntLength(count);
        
        return nSize;
    }

    /**
     * Same sum as GetLength, except that the coin type code is sized with GetStringMaxLength.
     * Save() uses this as the size of its buffer and trims afterwards, so the result must never be
     * smaller than what Save actually writes.
     */
    public int GetMaxLength()
    throws XdrException {
        int nSize = 0;
        if(! bSubMessageFlag) {
            // Message ID 길이
            nSize += Serializer.GetIntLength(ReqGetAddCoinHistoryWithDuration.nMsgID);
        }
        // Message Length 계산
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(targetMemberNo);
        nSize += Serializer.GetStringMaxLength(coinTypeCode, "");
        nSize += Serializer.GetIntLength(historyTypeCode);
        nSize += Serializer.GetLongLength(startTime);
        nSize += Serializer.GetLongLength(endTime);
        nSize += Serializer.GetLongLength(seqOffset);
        nSize += Serializer.GetIntLength(count);
        
        return nSize;
    }
    
    @Override
    public String GetName() {
        return "ReqGetAddCoinHistoryWithDuration";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return (bSubMessageFlag);
    }

    /**
     * Reads fields starting at nOffset in the caller's array and returns how many bytes were
     * consumed. For example, starting at offset 10 and ending at position 58 returns 48, which a
     * caller can add to the offset to reach the data after this message.
     */
    @Override
    public int Load(byte[] pByteStream, int nOffset)
    throws 
    	XdrException, 
    	java.io.UnsupportedEncodingException {
        int nLeng = 0;
        //파라미터 체크
        if (nOffset >= pByteStream.length || nOffset < 0)
            throw new XdrException("ReqGetAddCoinHistoryWithDuration.Load() - Invalid value of offset");

        // The check above rejects any offset outside 0 to length minus one, so an empty array
        // always throws. Wrapping shares the caller's array rather than copying it, and ByteBuffer
        // reads in its default big-endian order. The cast to Buffer makes position resolve to
        // Buffer's own method.
        ByteBuffer byteBuffer = ByteBuffer.wrap(pByteStream);
        ((Buffer) byteBuffer).position(nOffset);
        // Reading the ID moves the position four bytes forward, so it must come before the header.
        // With the flag on, the header starts right at nOffset.
        if (!bSubMessageFlag) {
            if (ReqGetAddCoinHistoryWithDuration.nMsgID != byteBuffer.getInt())
                throw new XdrException("ReqGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( byteBuffer, header);
        targetMemberNo = Serializer.LoadLong( byteBuffer );
        coinTypeCode = Serializer.LoadString( byteBuffer , "");
        historyTypeCode = Serializer.LoadInt( byteBuffer );
        startTime = Serializer.LoadLong( byteBuffer );
        endTime = Serializer.LoadLong( byteBuffer );
        seqOffset = Serializer.LoadLong( byteBuffer );
        count = Serializer.LoadInt( byteBuffer );
        // Position counts from the start of the array, so subtracting nOffset leaves only this
        // message's length.
        nLeng = byteBuffer.position() - nOffset;
        return nLeng;
    }

    /**
     * Reads the same field order as the array version, but reports no byte count and leaves the
     * stream just past the last field.
     */
    @Override
    public void Load(InputStream is)
    throws 
    	XdrException, 
    	IOException {
        DataInputStream dataInputStream = new DataInputStream(is);
        if(! bSubMessageFlag) {
            if(ReqGetAddCoinHistoryWithDuration.nMsgID != dataInputStream.readInt())
                throw new XdrException("ReqGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage( dataInputStream, header);
        targetMemberNo = Serializer.LoadLong( dataInputStream );
        coinTypeCode = Serializer.LoadString( dataInputStream , "");
        historyTypeCode = Serializer.LoadInt( dataInputStream );
        startTime = Serializer.LoadLong( dataInputStream );
        endTime = Serializer.LoadLong( dataInputStream );
        seqOffset = Serializer.LoadLong( dataInputStream );
        count = Serializer.LoadInt( dataInputStream );
    }

    /**
     * Writes the layout that Load(InputStream) expects. It returns nothing and writes no overall
     * length of its own.
     */
    @Override
    public void Save(OutputStream os)
    throws 
    	XdrException, 
    	IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(os);
        if(! bSubMessageFlag) {
            dataOutputStream.writeInt(ReqGetAddCoinHistoryWithDuration.nMsgID);
        }
        Serializer.SaveMessage( dataOutputStream , header );
        Serializer.SaveLong( dataOutputStream , targetMemberNo );
        Serializer.SaveString( dataOutputStream, coinTypeCode, "");
        Serializer.SaveInt( dataOutputStream, historyTypeCode );
        Serializer.SaveLong( dataOutputStream , startTime );
        Serializer.SaveLong( dataOutputStream , endTime );
        Serializer.SaveLong( dataOutputStream , seqOffset );
        Serializer.SaveInt( dataOutputStream , count );
    }

    /**
     * Sizes a buffer with GetMaxLength, fills it in field order, then returns only the filled
     * part.
     */
    @Override
    public byte[] Save()
    throws XdrException {
        // 오브젝트의 전체 길이를 구한다.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[this.GetMaxLength()]);
        byte pByteStream[] = byteBuffer.array();
        if(! bSubMessageFlag) {
            byteBuffer.putInt(ReqGetAddCoinHistoryWithDuration.nMsgID);
        }
        Serializer.SaveMessage( byteBuffer , header );
        Serializer.SaveLong( byteBuffer , targetMemberNo );
        Serializer.SaveString( byteBuffer, coinTypeCode, "" );
        Serializer.SaveInt( byteBuffer, historyTypeCode );
        Serializer.SaveLong( byteBuffer , startTime );
        Serializer.SaveLong( byteBuffer , endTime );
        Serializer.SaveLong( byteBuffer , seqOffset );
        Serializer.SaveInt( byteBuffer , count );
        // When the coin type code encodes shorter than its maximum, the position stops before the
        // end. Copying the first position bytes into a new array drops the unused tail: a 60-byte
        // buffer filled to 52 yields a 52-byte result.
        if(byteBuffer.position() != pByteStream.length) {
            byte[] temp = new byte[byteBuffer.position()];
            System.arraycopy(pByteStream, 0, temp, 0, byteBuffer.position());
            pByteStream = temp;
        }

        return (pByteStream);
    }

    /**
     * Set this before Save or Load. If it differs between writing and reading, Load either takes
     * the first header bytes as the ID or takes the ID as header bytes.
     */
    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }


}
