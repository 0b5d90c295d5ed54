/*
 * Carries a request for a game's follower count, made of a header, a game number and a member
 * number, and converts it to and from bytes. GetLength and GetMaxLength add up the same fields in
 * the same order that Save writes them and Load reads them: an optional message ID, then the
 * header, gameNo and memberNo. Save() sizes its buffer from GetMaxLength. All six methods must
 * therefore keep the same field order and the same sub-message flag checks, because changing one
 * alone shifts every later field on the wire.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 
 * 게임의 팔로워 수 조회를 위한 요청 메시지
 * 
 * <pre>
 * - input parameter
 *   hsp.hsp13.ReqHeader header
 *     int gameNo
 *     long memberNo
 * </pre>
 *
 */
public class ReqGetGameFollowersCount implements Message2 {
    public ReqHeader    header;
    public int          gameNo;  //  게임 번호
    public long      memberNo;  //  멤버 번호

    /**
     * Creates the header up front so Load and Save can fill it or write it without a null check;
     * gameNo and memberNo start at zero.
     */
    public ReqGetGameFollowersCount()
    {
        this.header = new ReqHeader();
    }

    /**
     * Written as the first int of a standalone message and compared on load, so input with any
     * other ID makes Load throw instead of being read with this layout.
     */
    public static final int nMsgID = 212758362;

    /**
     * When true, the message sits inside another one, so no ID is written or expected. Both ends
     * must use the same setting, or every field is read four bytes away from where it was written.
     */
    private boolean bSubMessageFlag = false;

    /**
     *  하위 메시지로 사용여부를 위한 flag를 이용해서 message id 관리 여부 한다. 
     */
    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    /**
     *  하위 메시지로 사용여부를 위한 flag를 이용해서 message id 관리 여부 한다. 
     */
    @Override
    public void SetSubMessageFlag(boolean bsubmsgFlag)
    {
        this.bSubMessageFlag = bsubmsgFlag ;
    }

    @Override
    public int GetID()
    {
        return nMsgID;
    }
    
    @Override
    public String GetName()
    {
        return "ReqGetGameFollowersCount";
    }

    /**
     * Size of the encoding for the current field values; it has no variable-length field, so it
     * adds up the same terms as GetMaxLength.
     */
    @Override
    public int GetLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += Serializer.GetIntLength(this.gameNo); 

        length += Serializer.GetLongLength(this.memberNo); 

        return length;
    }

    public int GetMaxLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += Serializer.GetIntLength(this.gameNo); 

        length += Serializer.GetLongLength(this.memberNo); 

        return length;
    }

    /**
     * Reads from the given offset and returns how many bytes were consumed. For example, starting
     * at offset 10 and ending at position 34 returns 24. An offset outside the array throws before
     * any read, and so does every offset into an empty array.
     */
    @Override
    public int Load(byte[] stream, int offset) throws XdrException, UnsupportedEncodingException
    {
        if((offset >= stream.length) || (offset < 0))
        {
            throw new XdrException("ReqGetGameFollowersCount.Load() - Invalid value of offset");
        }

        ByteBuffer bufferInput = ByteBuffer.wrap(stream);

        bufferInput.position(offset);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = bufferInput.getInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameFollowersCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bufferInput, header);

        this.gameNo = Serializer.LoadInt(bufferInput);

        this.memberNo = Serializer.LoadLong(bufferInput);

        return bufferInput.position() - offset;
    }

    /**
     * Reads the same layout as the byte-array overload but from a stream, and returns nothing, so
     * the caller cannot learn how many bytes were taken.
     */
    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dataInput = new DataInputStream(stream);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = dataInput.readInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameFollowersCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dataInput, header);

        this.gameNo = Serializer.LoadInt(dataInput);

        this.memberNo = Serializer.LoadLong(dataInput);
    }

    @Override
    public void Save(OutputStream stream) throws XdrException, IOException
    {
        DataOutputStream dataOutput = new DataOutputStream(stream);
        if (false == this.bSubMessageFlag)
        {
            dataOutput.writeInt(this.GetID());
        }

        Serializer.SaveMessage(dataOutput, this.header);

        Serializer.SaveInt(dataOutput, this.gameNo);

        Serializer.SaveLong(dataOutput, this.memberNo);

    }

    /**
     * Reserves GetMaxLength bytes and writes the fields through a ByteBuffer, which is big-endian
     * by default, like the DataOutputStream used by the stream overload. If fewer bytes were
     * written than were reserved, it copies out only the written prefix, so the returned array
     * holds exactly the encoded message.
     */
    @Override
    public byte[] Save() throws XdrException
    {
        int nMaxLength = this.GetMaxLength();

        byte[] buffer = new byte[nMaxLength];

        ByteBuffer bufferOutput = ByteBuffer.wrap(buffer);

        /** 실제 길이가 다를 수 있다. */
        int nLength = 0;

        if (false == this.bSubMessageFlag)
        {
            bufferOutput.putInt(this.GetID());
        }

        Serializer.SaveMessage(bufferOutput, this.header);

        Serializer.SaveInt(bufferOutput, this.gameNo);

        Serializer.SaveLong(bufferOutput, this.memberNo);

        nLength = bufferOutput.position();
        if (nLength != buffer.length)
        {
            byte[] pbyStream = new byte[nLength];

            System.arraycopy(buffer, 0, pbyStream, 0, nLength);

            buffer = pbyStream;
        }

        return buffer;
    }

}
