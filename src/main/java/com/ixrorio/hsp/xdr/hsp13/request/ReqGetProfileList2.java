/*
 * Holds one request made of a requester member number, a list of Long member numbers and a
 * real-time flag, and converts it to and from bytes, either at an offset in an array or through
 * streams. Both Load methods and both Save methods use one field order: an optional int message
 * id, then the header, requesterMemberNo, a count followed by that many longs, and finally
 * realTime. Changing the order in one method without the others breaks round trips. The private
 * sub-message flag is the only state they all consult. GetMaxLength sizes the array that Save()
 * fills, and Save() then trims that array to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * ReqGetProfileList2<p>
 * 
 * <pre>
 * [Parameter]
 * ・header: ReqHeader Type, 전송 헤더
 * ・requesterMemberNo: 요청한 사람 MemberNo
 * ・memberNoList: 유저의 멤버번호 리스트 (Long)
 * ・realTime: 실시간처리 여부
 * </pre>
 */
public class ReqGetProfileList2 implements Message2
{

    /** MessageID 값 */
    static public final int nMsgID             = 0x0D952FAA; // MessageID

    /** MemberNo 리스트 */
    public Vector           memberNoList       = new Vector();

    /** 실시간처리 여부 */
    public boolean          realTime;

    /**
     * 메시지 id를 리턴한다.
     */
    @Override
    public int GetID()
    {
        // Returns the class constant, so every instance reports the same id whatever its field
        // values.
        return nMsgID;
    }

    /**
     * When true, this message is embedded in another and all four of Load, Save, GetLength and
     * GetMaxLength skip the leading int id. Writer and reader must agree on it, because a mismatch
     * shifts every later field by the id's four bytes.
     */
    private boolean bSubMessageFlag         = false;

    /**
     * 서브메시지 여부를 설정한다.
     */
    @Override
    public void SetSubMessageFlag(boolean litmus)
    {
        // Changes only the framing, not the fields. A message loaded under one setting must be
        // saved under the same setting to reproduce the same bytes.
        this.bSubMessageFlag = litmus;
    }

    /**
     * 서브메시지 여부를 조회한다.
     */
    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /** 전송 헤더 */
    public ReqHeader header             = new ReqHeader();

    /** 요청한 사람 MemberNo */
    public long      requesterMemberNo;

    /**
     * offset 위치부터 메시지를 읽어 들이고, 읽은 byte 수를 리턴한다.
     */
    @Override
    public int Load(byte[] data, int offset) throws XdrException,
            UnsupportedEncodingException
    {
        // offset must point inside data. An empty array always fails here, because 0 >= 0.
        if ((offset >= data.length) || (offset < 0))
        {
            throw new XdrException(
                    "ReqGetProfileList2.Load() - Invalid value of offset");
        }

        // wrap shares data without copying it. ByteBuffer's default big-endian order matches the
        // DataInputStream used by the stream Load, so both forms read the same bytes the same way.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);

        if (bSubMessageFlag == false)
        {
            // If fewer than four bytes remain after offset, getInt throws an unchecked
            // BufferUnderflowException rather than XdrException.
            int messageID = buffer.getInt();
            if (nMsgID != messageID)
            {
                throw new XdrException(
                        "ReqGetProfileList2.Load() - Invalid message identifier");
            }
        }

        // ReqGetProfileList2
        Serializer.LoadMessage(buffer, this.header);
        // The header was read just above. requesterMemberNo follows it, in the same place Save
        // writes it.
        this.requesterMemberNo = Serializer.LoadLong(buffer);
        // Clearing first makes a reused instance hold only this message's ids, instead of
        // appending them to those from an earlier load.
        memberNoList.clear();
        // The count prefix decides how many longs follow. A zero or negative count leaves the list
        // empty, and reading moves straight on to realTime.
        int __vectorlongCnt = Serializer.LoadInt(buffer);
        for (int i = 0; i < __vectorlongCnt; i++)
        {
            Long longTemp = new Long(Serializer.LoadLong(buffer));
            memberNoList.addElement(longTemp);
        }
        // realTime is the last field, so the buffer position after this read marks the end of the
        // message.
        this.realTime = Serializer.LoadBoolean(buffer);

        // Returns the bytes consumed from offset, including the id when one is present. For
        // example, an offset of 10 and a final position of 58 give 48.
        return buffer.position() - offset;

    } // end of Load() function

    @Override
    public void Load(InputStream iStream) throws XdrException, IOException
    {
        // DataInputStream reads big-endian ints, matching the array form. It throws EOFException
        // if the stream ends mid-message. Unlike the array form, this method returns no byte
        // count.
        java.io.DataInputStream buffer = new java.io.DataInputStream(iStream);

        if (bSubMessageFlag == false)
        {
            int messageID = buffer.readInt();
            if (nMsgID != messageID)
            {
                throw new XdrException(
                        "ReqGetProfileList2.Load() - Invalid message identifier");
            }
        }

        // ReqGetProfileList2

        Serializer.LoadMessage(buffer, this.header);
        this.requesterMemberNo = Serializer.LoadLong(buffer);
        memberNoList.clear();
        int __vectorlongCnt = Serializer.LoadInt(buffer);
        for (int i = 0; i < __vectorlongCnt; i++)
        {
            Long longTemp = new Long(Serializer.LoadLong(buffer));
            memberNoList.addElement(longTemp);
        }
        this.realTime = Serializer.LoadBoolean(buffer);

    } // end of Load() function

    @Override
    public void Save(OutputStream oStream) throws XdrException, IOException
    {
        // Fields are written in the order the Load methods read them. A non-Long element throws
        // only after the id, header, requester and count have already gone to the stream, leaving
        // a partial message there.
        java.io.DataOutputStream buffer = new java.io.DataOutputStream(oStream);
        // Message ID
        if (bSubMessageFlag == false)
        {
            buffer.writeInt(nMsgID);
        }

        // ReqGetProfileList2
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveLong(buffer, this.requesterMemberNo);
        // The count is written before the elements, so the list must not change until the loop
        // finishes, or the count and the element run will disagree.
        Serializer.SaveInt(buffer, memberNoList.size());

        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                Serializer.SaveLong(buffer, ((Long) obj).longValue());
            }
            else
            {
                throw new XdrException(
                        "ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveBoolean(buffer, this.realTime);

    } // end of Save() function

    @Override
    public byte[] Save() throws XdrException
    {
        // GetMaxLength walks the list first, so a non-Long element throws before any byte is
        // written into the array.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Message ID
        if (bSubMessageFlag == false)
        {
            buffer.putInt(nMsgID);
        }

        // ReqGetProfileList2
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveLong(buffer, this.requesterMemberNo);
        Serializer.SaveInt(buffer, memberNoList.size());

        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                Serializer.SaveLong(buffer, ((Long) obj).longValue());
            }
            else
            {
                throw new XdrException(
                        "ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveBoolean(buffer, this.realTime);

        // When the written length equals the allocation, the array itself is returned. Otherwise
        // only bytes 0 to position are copied out.
        if (buffer.position() != data.length)
        {
            byte adjustData[] = new byte[buffer.position()];
            System.arraycopy(data, 0, adjustData, 0, buffer.position());
            return adjustData;
        }
        else
        {
            return data;
        }

    } // end of Save() function

    /**
     * 이 객체의 byte 단위 길이를 계산한다.
     */
    @Override
    public int GetLength() throws XdrException
    {
        // Sums the same terms, in the same order, that Save writes. With three ids and the flag
        // clear, the total is: the id length, the header length, the requester length, 4 for the
        // count, three GetLongLength results and the boolean length.
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID); // Message ID
        }

        // Parameters
        nLength += Serializer.GetMessageLength(this.header); // header
        nLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
        // A fixed 4 is added for the count whatever the list size, so an empty list still costs 4.
        nLength += 4; // memberNoList
        // itemCnt(uint)

        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                nLength += Serializer.GetLongLength(((Long) obj).longValue());
            }
            else
            {
                throw new XdrException(
                        "ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        nLength += Serializer.GetBooleanLength(this.realTime); // realTime

        return nLength;
    }

    /**
     * 이 객체가 가질수 있는 최대 byte 단위 길이를 계산한다.
     */
    public int GetMaxLength() throws XdrException
    {
        // Adds exactly the terms GetLength adds, so for this message the maximum equals the exact
        // length. Save() relies on it being at least what gets written.
        int nMaxLength = 0;

        if (!bSubMessageFlag)
        {
            nMaxLength += Serializer.GetIntLength(nMsgID); // Message ID
        }

        // Parameters
        nMaxLength += Serializer.GetMessageLength(this.header); // header
        nMaxLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
        nMaxLength += 4; // memberNoList
        // itemCnt(uint)
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                nMaxLength += Serializer
                        .GetLongLength(((Long) obj).longValue());
            }
            else
            {
                throw new XdrException(
                        "ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        nMaxLength += Serializer.GetBooleanLength(this.realTime); // realTime
        return nMaxLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetProfileList2";
    }

}
