/*
 * Carries a request for the data of a given list of game numbers, made of a header and a
 * variable-length list of ints, and converts it to and from bytes. After an optional message ID
 * and the header, the list is encoded as a count followed by one int per element. The length
 * methods and both Save methods walk the Vector and throw XdrException on any element that is not
 * an Integer. Both Load methods clear the list and refill it from the decoded count. All six
 * methods must agree on this count-then-items layout.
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
import java.util.Vector;

/**
 * 
 * 게임번호 목록에 해당하는 데이터를 조회
 * 
 * <pre>
 * - input parameter
 *   hsp.hsp13.ReqHeader header
 *     int gameNo []
 * </pre>
 *
 */
public class ReqGetGameInfoListByGameNo implements Message2 {
    /**
     * Created by the constructor, so it is never null unless a caller replaces it.
     */
    public ReqHeader    header;
    /**
     * Raw Vector that must hold only Integer values. A null element fails the instanceof check, so
     * it also throws in the length and save loops.
     */
    public Vector gameNoList;  //  게임 번호 목록

    /**
     * Starts with an empty list, which encodes as a count of zero with no items after it.
     */
    public ReqGetGameInfoListByGameNo()
    {
        this.header = new ReqHeader();
        this.gameNoList = new Vector();
    }

    /**
     * Leading int checked by both Load overloads unless the sub-message flag is set.
     */
    public static final int nMsgID = 187717370;

    /**
     * True when embedded in another message; the ID is then skipped on both write and read, so
     * both sides must match.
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
        return "ReqGetGameInfoListByGameNo";
    }

    /**
     * Validates every element while sizing, so an invalid list fails here before anything is
     * written.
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

        // Four bytes for the element count that Save writes before the items. For example, three
        // game numbers give this 4 plus three GetIntLength terms.
        length += 4;
        for(int i = 0 ; i < this.gameNoList.size(); i++)
        {
            Object obj = this.gameNoList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                length += Serializer.GetIntLength(o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        return length;
    }

    /**
     * Same computation as GetLength, since every item is a fixed-size int.
     */
    public int GetMaxLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += 4;
        for(int i = 0 ; i < this.gameNoList.size(); i++)
        {
            Object obj = this.gameNoList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                length += Serializer.GetIntLength(o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        return length;
    }

    /**
     * Checks that the offset lies inside the array, then decodes the header and the counted list,
     * and returns the number of bytes consumed from offset.
     */
    @Override
    public int Load(byte[] stream, int offset) throws XdrException, UnsupportedEncodingException
    {
        if((offset >= stream.length) || (offset < 0))
        {
            throw new XdrException("ReqGetGameInfoListByGameNo.Load() - Invalid value of offset");
        }

        ByteBuffer bufferInput = ByteBuffer.wrap(stream);

        bufferInput.position(offset);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = bufferInput.getInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameInfoListByGameNo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bufferInput, header);

        // Clears the list first so reloading an existing instance replaces its contents instead of
        // appending to them.
        this.gameNoList.clear();
        // The count comes from the input itself. A count of zero or below skips the loop and
        // leaves the list empty.
        int nLength_gameNoList = Serializer.LoadInt(bufferInput);  
        for (int i = 0; i < nLength_gameNoList; i++)
        {
            Integer t = new Integer(Serializer.LoadInt(bufferInput));
            this.gameNoList.addElement(t);
        }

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
                throw new XdrException("ReqGetGameInfoListByGameNo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dataInput, header);

        this.gameNoList.clear();
        int nLength_gameNoList = Serializer.LoadInt(dataInput);  
        for (int i = 0; i < nLength_gameNoList; i++)
        {
            Integer t = new Integer(Serializer.LoadInt(dataInput));
            this.gameNoList.addElement(t);
        }
    }

    /**
     * A non-Integer element stops the loop with an exception after the ID, header, count and any
     * earlier items have already been written to the stream.
     */
    @Override
    public void Save(OutputStream stream) throws XdrException, IOException
    {
        DataOutputStream dataOutput = new DataOutputStream(stream);
        if (false == this.bSubMessageFlag)
        {
            dataOutput.writeInt(this.GetID());
        }

        Serializer.SaveMessage(dataOutput, this.header);

        // The count is taken from size() before the loop, so the list must not change while it is
        // written, or the count will not match the items.
        Serializer.SaveInt(dataOutput,this.gameNoList.size());
        for(int i = 0 ; i < this.gameNoList.size(); i++)
        {
            Object obj = this.gameNoList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                Serializer.SaveInt(dataOutput, o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

    }

    /**
     * GetMaxLength checks every element before anything is written, so the type check inside this
     * loop can only fire if the list changes between the two passes.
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

        // The count is written before the items so that Load knows how many ints to read back.
        Serializer.SaveInt(bufferOutput,this.gameNoList.size());
        for(int i = 0 ; i < this.gameNoList.size(); i++)
        {
            Object obj = this.gameNoList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                Serializer.SaveInt(bufferOutput, o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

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
