/*
 * Carries a paged request for a game list, made of a header, a game number that marks the page
 * boundary and a count per page, and converts it to and from bytes. The length methods, the two
 * Load overloads and the two Save overloads all handle the optional message ID, the header and
 * then the two ints in the same order. All fields have a fixed size, so GetLength and GetMaxLength
 * add up the same terms, and Save() normally returns its buffer without trimming.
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
 * 게임목록을 요청
 * 
 * <pre>
 * - input parameter
 *   hsp.hsp13.ReqHeader header
 *     int gameNoOffset
 *     int count
 * </pre> 
 *
 */
public class ReqGetGameInfoList implements Message2 {
    public ReqHeader    header;
    /**
     * Read and written as a plain int with no range check, so any value, negative included, passes
     * through unchanged.
     */
    public int          gameNoOffset;  //  페이지를 구분하기 위한 게임번호
    /**
     * Stored as a plain int like gameNoOffset; zero and negative values are encoded as given.
     */
    public int          count;  //  페이지당 리스트개수

    /**
     * Only the header needs creating; both paging ints default to zero.
     */
    public ReqGetGameInfoList()
    {
        this.header = new ReqHeader();
    }

    /**
     * Written first in a standalone message and compared during Load, where a mismatch throws.
     */
    public static final int nMsgID = 207163114;

    /**
     * Set to true when this message is nested inside another, which drops the leading ID from both
     * encoding and decoding.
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
        return "ReqGetGameInfoList";
    }

    @Override
    public int GetLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += Serializer.GetIntLength(this.gameNoOffset); 

        length += Serializer.GetIntLength(this.count); 

        return length;
    }

    /**
     * Same sum as GetLength, because none of the fields has a variable size.
     */
    public int GetMaxLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += Serializer.GetIntLength(this.gameNoOffset); 

        length += Serializer.GetIntLength(this.count); 

        return length;
    }

    /**
     * Validates the offset against the array bounds, then decodes from that position. For example,
     * a start at offset 0 ending at position 20 returns 20, the number of bytes consumed.
     */
    @Override
    public int Load(byte[] stream, int offset) throws XdrException, UnsupportedEncodingException
    {
        if((offset >= stream.length) || (offset < 0))
        {
            throw new XdrException("ReqGetGameInfoList.Load() - Invalid value of offset");
        }

        ByteBuffer bufferInput = ByteBuffer.wrap(stream);

        bufferInput.position(offset);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = bufferInput.getInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameInfoList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bufferInput, header);

        // gameNoOffset must be read before count, matching the order in which both Save methods
        // write them.
        this.gameNoOffset = Serializer.LoadInt(bufferInput);

        this.count = Serializer.LoadInt(bufferInput);

        return bufferInput.position() - offset;
    }

    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dataInput = new DataInputStream(stream);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = dataInput.readInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameInfoList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dataInput, header);

        this.gameNoOffset = Serializer.LoadInt(dataInput);

        this.count = Serializer.LoadInt(dataInput);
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

        Serializer.SaveInt(dataOutput, this.gameNoOffset);

        Serializer.SaveInt(dataOutput, this.count);

    }

    /**
     * Fills a buffer of GetMaxLength bytes; the trim step only copies when the written position
     * falls short of that size.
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

        Serializer.SaveInt(bufferOutput, this.gameNoOffset);

        Serializer.SaveInt(bufferOutput, this.count);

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
