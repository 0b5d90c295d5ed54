/*
 * Details of one push message: message number, sender and receiver member numbers, content type,
 * and three strings for content, timestamp and related name. It reads from an array or a stream
 * and writes to a stream or a new array, with an optional leading id governed by the sub-message
 * flag. Because the strings have variable size, GetLength depends on the current text, and Save()
 * computes it right before allocating.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class MsgInfo implements Message2
{
    public static final int nMsgID = 53663802;
    
    /**
     * 메시지 일련번호
     */
    public long  messageNo;
    /**
     * 보내는 사용자 멤버 일련번호
     */
    public long  senderMemberNo;
    /**
     * 받는 사용자 멤버 일련번호
     */
    public long  receiverMemberNo;
    /**
     * 메시지 내용 유형
     */
    public int  messageContentType;
    /**
     * 메시지 내용
     */
    public String messageContent;
    /**
     * 수신시간
     */
    public String timestamp;
    /**
     * Push 메시지와 관련된 이름.
     */
    public String relatedName;

    /**
     * When AnsServerPushMsg nests this block through the serializer, this flag decides whether the
     * block's own id is expected.
     */
    private boolean bSubMessageFlag = false;

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        this.bSubMessageFlag = bSubMessage;
    }


    @Override
    public int GetID()
    {
        return nMsgID;
    }

    @Override
    public String GetName()
    {
        return "MsgInfo";
    }


    //----------------------------------------------------------------------
    // SERIALIZATION
    //----------------------------------------------------------------------
    @Override
    public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException
    {
        // Offsets outside the array, and every offset into an empty one, are rejected at once.
        if (offset >= bytes.length || offset < 0)
        {
            throw new XdrException("MsgInfo.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bytes);
        buf.position(offset);

        if (!bSubMessageFlag)
        {
            int nID = buf.getInt();
            // An id mismatch throws before any field is assigned, so earlier values survive a
            // failed load.
            if (nMsgID != nID)
            {
                throw new XdrException("MsgInfo.Load() - Invalid message identifier");
            }
        }

        // The three longs, then the int, then the three strings: this order must match both Save
        // methods and GetLength exactly.
        this.messageNo = Serializer.LoadLong(buf);
        this.senderMemberNo = Serializer.LoadLong(buf);
        this.receiverMemberNo = Serializer.LoadLong(buf);
        this.messageContentType = Serializer.LoadInt(buf);
        // Each string is read with the same second argument that SaveString and GetStringLength
        // receive, and all three calls must stay in step.
        this.messageContent = Serializer.LoadString(buf, "");
        this.timestamp = Serializer.LoadString(buf, "");
        this.relatedName = Serializer.LoadString(buf, "");

        // Bytes consumed depend on the lengths of the three strings, so the returned count varies
        // from message to message.
        return buf.position() - offset;
    }


    @Override
    public void Load(InputStream inStream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(inStream);

        if (!bSubMessageFlag)
        {
            int nID = dis.readInt();
            if (nMsgID != nID)
            {
                throw new XdrException("CLoginReq.Load() - Invalid message identifier");
            }
        }

        // The stream path reads the same sequence as the array path but returns nothing; the
        // caller relies on the stream's position.
        this.messageNo = Serializer.LoadLong(dis);
        this.senderMemberNo = Serializer.LoadLong(dis);
        this.receiverMemberNo = Serializer.LoadLong(dis);
        this.messageContentType = Serializer.LoadInt(dis);
        this.messageContent = Serializer.LoadString(dis, "");
        this.timestamp = Serializer.LoadString(dis, "");
        this.relatedName = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(OutputStream outStream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(outStream);

        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveLong(dos, this.messageNo);
        Serializer.SaveLong(dos, this.senderMemberNo);
        Serializer.SaveLong(dos, this.receiverMemberNo);
        Serializer.SaveInt(dos, this.messageContentType);
        // Strings are written after the fixed-size fields, in the order content, timestamp,
        // related name.
        Serializer.SaveString(dos, this.messageContent, "");
        Serializer.SaveString(dos, this.timestamp, "");
        Serializer.SaveString(dos, this.relatedName, "");
    }

    @Override
    public byte[] Save()
    {
        // allocate buffer
        byte[] data = new byte[GetLength()];
        // Sized from GetLength at this moment, so the strings must not change between the size
        // calculation and the writes below.
        ByteBuffer buf = ByteBuffer.wrap(data);

        if (!bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }
        Serializer.SaveLong(buf, this.messageNo);
        Serializer.SaveLong(buf, this.senderMemberNo);
        Serializer.SaveLong(buf, this.receiverMemberNo);
        Serializer.SaveInt(buf, this.messageContentType);
        Serializer.SaveString(buf, this.messageContent, "");
        Serializer.SaveString(buf, this.timestamp, "");
        Serializer.SaveString(buf, this.relatedName, "");

        return data;
    }


    @Override
    public int GetLength()
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetLongLength(this.messageNo);
        nLength += Serializer.GetLongLength(this.senderMemberNo);
        nLength += Serializer.GetLongLength(this.receiverMemberNo);
        nLength += Serializer.GetIntLength(this.messageContentType);
        // Each string adds its own encoded length, so the total grows and shrinks with the current
        // content, timestamp and related name.
        nLength += Serializer.GetStringLength(this.messageContent, "");
        nLength += Serializer.GetStringLength(this.timestamp, "");
        nLength += Serializer.GetStringLength(this.relatedName, "");

        return nLength;
    }


}
