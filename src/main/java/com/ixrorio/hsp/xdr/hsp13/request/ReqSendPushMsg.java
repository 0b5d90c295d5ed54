/*
 * Converts a push message request to and from bytes, with a nested ReqHeader message before the
 * sender and receiver member numbers, gameNo and messageContent. The header is sized, written and
 * read through the Serializer's message calls, which can throw XdrException, so the length methods
 * and Save() declare it too. Every path walks the fields in the same order and honors the
 * sub-message flag for the leading ID.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Push notification request, answered by AnsSendPushMsg. Laid out like ReqSendMsg: ID (top-level
 * only), header, senderMemberNo, receiverMemberNo, gameNo, messageContent.
 */
public class ReqSendPushMsg implements Message2
{
    public static final int nMsgID = 37364426;
    private boolean bSubMessageFlag = false;
    /**
     * Created with the object, so the header is not null on first use; Load passes this instance
     * to Serializer and does not reassign the field.
     */
    public ReqHeader header = new ReqHeader();
    public long senderMemberNo;
    public long receiverMemberNo;
    public int gameNo;
    public String messageContent;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqSendPushMsg";
    }

    public int GetLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        // The header is counted with the same call here and in GetMaxLength, so only the
        // messageContent term differs between the two sums.
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(senderMemberNo);
        length += Serializer.GetLongLength(receiverMemberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringLength(messageContent, "");
        return length;
    }

    public int GetMaxLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(senderMemberNo);
        length += Serializer.GetLongLength(receiverMemberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringMaxLength(messageContent, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Valid offsets run from 0 to data.length minus 1; anything else throws before the buffer
        // is built.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ReqSendPushMsg.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ReqSendPushMsg.Load() - Invalid message identifier");
        }
        // The header is read next from the same buffer, so its bytes must directly follow the ID
        // or, for a sub-message, start at the offset.
        Serializer.LoadMessage(buff, header);
        senderMemberNo = Serializer.LoadLong(buff);
        receiverMemberNo = Serializer.LoadLong(buff);
        gameNo = Serializer.LoadInt(buff);
        messageContent = Serializer.LoadString(buff, "");
        // The count includes the header bytes, since the buffer position advanced through them
        // too.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ReqSendPushMsg.Load() - Invalid message identifier");
        }
        // The header takes its bytes from the same DataInputStream before senderMemberNo is read.
        Serializer.LoadMessage(dis, header);
        senderMemberNo = Serializer.LoadLong(dis);
        receiverMemberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        messageContent = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, senderMemberNo);
        Serializer.SaveLong(dos, receiverMemberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, messageContent, "");
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean subMessageFlag)
    {
        bSubMessageFlag = subMessageFlag;
    }

    public byte[] Save() throws XdrException
    {
        // Can throw XdrException here, since the header's length is part of the bound.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveMessage(buff, header);
        Serializer.SaveLong(buff, senderMemberNo);
        Serializer.SaveLong(buff, receiverMemberNo);
        Serializer.SaveInt(buff, gameNo);
        Serializer.SaveString(buff, messageContent, "");
        // Trims to the written length, so the result has no spare bytes after messageContent.
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
