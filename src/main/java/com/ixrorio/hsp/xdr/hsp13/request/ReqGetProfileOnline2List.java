/*
 * Holds a request made of a requester member number and a list of Long member numbers, and
 * converts it to and from bytes through either a byte array at an offset or streams. Reading,
 * writing and both length sums share one order: an optional int message id, then the header,
 * requesterMemberNo, a count, and that many longs. Nothing follows the list. The private
 * sub-message flag is the one piece of state they all consult, and it decides whether the id is
 * present. Save() allocates GetMaxLength bytes, fills them in field order, and trims the result to
 * the written length.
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
 * ReqGetProfileOnline2List
 * 
 * <pre>
 * [Parameter]
 * ・header: ReqHeader Type, 전송 헤더
 * ・requesterMemberNo: 요청한 사람 MemberNo
 * ・memberNoList: MemberNo 리스트 (Long)
 * </pre>
 */
public class ReqGetProfileOnline2List implements Message2
{

    /** MessageID 값 */
    static public final int nMsgID             = 0x05AE1FFA; // MessageID

    /** MemberNo 리스트 */
    public Vector           memberNoList       = new Vector();

    /**
     * 메시지 id를 리턴한다.
     */
    @Override
    public int GetID()
    {
        // Constant for every instance, independent of field values.
        return nMsgID;
    }

    /**
     * When true, the message is framed without its leading int id in Load, Save, GetLength and
     * GetMaxLength. It must match on both ends, or every later field is misread by four bytes.
     */
    private boolean bSubMessageFlag         = false;

    /**
     * 서브메시지 여부를 설정한다.
     */
    @Override
    public void SetSubMessageFlag(boolean litmus)
    {
        // Affects framing only. Set it before Load or Save, because each of them reads the flag at
        // the start.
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

    /**
     * 요청한 사람 MemberNo
     */
    public long      requesterMemberNo;

    /**
     * offset 위치부터 메시지를 읽어 들이고, 읽은 byte 수를 리턴한다.
     */
    @Override
    public int Load(byte[] data, int offset) throws XdrException,
            UnsupportedEncodingException
    {
        // Only offsets from 0 to data.length - 1 pass. With an empty array no offset is valid.
        if ((offset >= data.length) || (offset < 0))
        {
            throw new XdrException(
                    "ReqGetProfileOnline2List.Load() - Invalid value of offset");
        }

        // Wrapping shares the caller's array without copying. Reads use ByteBuffer's default
        // big-endian order, the same order the stream Load gets from DataInputStream.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);

        if (bSubMessageFlag == false)
        {
            // Fewer than four remaining bytes make getInt throw BufferUnderflowException, an
            // unchecked exception, instead of XdrException.
            int messageID = buffer.getInt();
            if (nMsgID != messageID)
            {
                throw new XdrException(
                        "ReqGetProfileOnline2List.Load() - Invalid message identifier");
            }
        }

        // ReqGetProfileOnline2List
        Serializer.LoadMessage(buffer, this.header);
        // requesterMemberNo comes right after the header, in the same place Save puts it.
        this.requesterMemberNo = Serializer.LoadLong(buffer);
        // Emptying first means a reused instance ends up with only this message's ids.
        memberNoList.clear();
        // The count fixes how many longs to read. A zero or negative count leaves the list empty.
        int __vectorlongCnt = Serializer.LoadInt(buffer);
        for (int i = 0; i < __vectorlongCnt; i++)
        {
            Long longTemp = new Long(Serializer.LoadLong(buffer));
            memberNoList.addElement(longTemp);
        }

        // Returns the bytes consumed, the id included when present. For example, offset 4 with a
        // final position 44 gives 40.
        return buffer.position() - offset;

    } // end of Load() function

    @Override
    public void Load(InputStream iStream) throws XdrException, IOException
    {
        // Reads the same order as the array form. If the stream ends early, DataInputStream throws
        // EOFException. Nothing is returned.
        java.io.DataInputStream buffer = new java.io.DataInputStream(iStream);

        if (bSubMessageFlag == false)
        {
            int messageID = buffer.readInt();
            if (nMsgID != messageID)
            {
                throw new XdrException(
                        "ReqGetProfileOnline2List.Load() - Invalid message identifier");
            }
        }

        // ReqGetProfileOnline2List

        Serializer.LoadMessage(buffer, this.header);
        this.requesterMemberNo = Serializer.LoadLong(buffer);
        memberNoList.clear();
        int __vectorlongCnt = Serializer.LoadInt(buffer);
        for (int i = 0; i < __vectorlongCnt; i++)
        {
            Long longTemp = new Long(Serializer.LoadLong(buffer));
            memberNoList.addElement(longTemp);
        }

    } // end of Load() function

    @Override
    public void Save(OutputStream oStream) throws XdrException, IOException
    {
        // Writes in the order the Load methods read. A non-Long element throws after earlier
        // fields and elements have already been written to the stream.
        java.io.DataOutputStream buffer = new java.io.DataOutputStream(oStream);
        // Message ID
        if (bSubMessageFlag == false)
        {
            buffer.writeInt(nMsgID);
        }

        // ReqGetProfileOnline2List
        Serializer.SaveMessage(buffer, this.header);
        Serializer.SaveLong(buffer, this.requesterMemberNo);
        // The size written here must equal the number of longs that follow, so the list must stay
        // unchanged until the loop ends.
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
                        "ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

    } // end of Save() function

    @Override
    public byte[] Save() throws XdrException
    {
        // Calling GetMaxLength first walks the list, so a non-Long element throws before the array
        // receives any byte.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Message ID
        if (bSubMessageFlag == false)
        {
            buffer.putInt(nMsgID);
        }

        // ReqGetProfileOnline2List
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
                        "ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        // If the written length equals the allocation, no copy is made. Otherwise bytes 0 to
        // position are copied into a right-sized array.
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
        // Adds the terms in the order Save writes them. With two ids and the flag clear, the total
        // is: id length + header length + requester length + 4 + two GetLongLength results.
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID); // Message ID
        }

        // Parameters
        nLength += Serializer.GetMessageLength(this.header); // header
        nLength += Serializer.GetLongLength(this.requesterMemberNo); // requesterMemberNo
        // The count always costs a fixed 4, so an empty list still adds 4.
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
                        "ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        return nLength;
    }

    /**
     * 이 객체가 가질수 있는 최대 byte 단위 길이를 계산한다.
     */
    public int GetMaxLength() throws XdrException
    {
        // Uses the same terms as GetLength, so the bound equals the exact size here. Save() needs
        // it to be at least the bytes it writes.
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
                        "ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        return nMaxLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetProfileOnline2List";
    }

}
