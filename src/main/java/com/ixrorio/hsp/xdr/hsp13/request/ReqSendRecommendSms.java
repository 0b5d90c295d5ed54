/*
 * Turns a request holding a ReqHeader, a member number, a game number and three strings into
 * bytes, and parses it back, using either a byte array or a stream. Both Load methods read the
 * fields in the same sequence that both Save methods write them, and both length methods sum those
 * same fields, so a new field must go at the same position in all six methods. The sub-message
 * flag is the only state that changes the layout: while it is set, the leading identifier is not
 * counted, written or expected.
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
 * Recommendation SMS request (HSPSocial.sendRecommendingSMS), answered by AnsSendRecommendSms.
 * Wire order is ID (top-level only), header, memberNo, gameNo, senderPhoneNo, receiverPhoneNo,
 * receiverName.
 */
public class ReqSendRecommendSms implements Message2
{
    /**
     * Written as the first int of a top-level message and compared on load; a mismatch makes both
     * Load methods throw XdrException.
     */
    public static final int nMsgID = 114671882;
    /**
     * Starts false, so a new instance reads and writes the identifier until
     * SetSubMessageFlag(true) is called.
     */
    private boolean bSubMessageFlag = false;
    /**
     * Created with the object so that Load can fill it in place; the whole header is read and
     * written before memberNo.
     */
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    public String senderPhoneNo;
    public String receiverPhoneNo;
    public String receiverName;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqSendRecommendSms";
    }

    public int GetLength() throws XdrException
    {
        // The identifier is counted only at top level, which is the same condition Save and Load
        // test before touching it.
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringLength(senderPhoneNo, "");
        length += Serializer.GetStringLength(receiverPhoneNo, "");
        length += Serializer.GetStringLength(receiverName, "");
        return length;
    }

    /**
     * Same sum as GetLength except that strings use their maximum size; Save() sizes its scratch
     * array from this value.
     */
    public int GetMaxLength() throws XdrException
    {
        int length = bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetStringMaxLength(senderPhoneNo, "");
        length += Serializer.GetStringMaxLength(receiverPhoneNo, "");
        length += Serializer.GetStringMaxLength(receiverName, "");
        return length;
    }

    public int Load(byte data[], int offset)
        throws XdrException, UnsupportedEncodingException
    {
        // Rejects a start outside the array, including an offset equal to data.length, so an empty
        // array always fails here.
        if(offset >= data.length || offset < 0)
        {
            throw new XdrException("ReqSendRecommendSms.Load() - Invalid value of offset");
        }
        ByteBuffer buff = ByteBuffer.wrap(data);
        ((Buffer) buff).position(offset);
        // ByteBuffer.getInt reads four big-endian bytes, matching DataInputStream.readInt in the
        // stream loader; with fewer than four bytes left it throws BufferUnderflowException, not
        // XdrException.
        if(!bSubMessageFlag && nMsgID != buff.getInt())
        {
            throw new XdrException("ReqSendRecommendSms.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buff, header);
        memberNo = Serializer.LoadLong(buff);
        gameNo = Serializer.LoadInt(buff);
        senderPhoneNo = Serializer.LoadString(buff, "");
        receiverPhoneNo = Serializer.LoadString(buff, "");
        receiverName = Serializer.LoadString(buff, "");
        // Returns the number of bytes consumed, not the end position: loading from offset 10 up to
        // position 58 returns 48, so a caller advances its own offset by that amount.
        return buff.position() - offset;
    }

    public void Load(InputStream is)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(is);
        // There is no offset to check here, only the identifier; readInt throws EOFException if
        // the stream ends first.
        if(!bSubMessageFlag && nMsgID != dis.readInt())
        {
            throw new XdrException("ReqSendRecommendSms.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        senderPhoneNo = Serializer.LoadString(dis, "");
        receiverPhoneNo = Serializer.LoadString(dis, "");
        receiverName = Serializer.LoadString(dis, "");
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
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, senderPhoneNo, "");
        Serializer.SaveString(dos, receiverPhoneNo, "");
        Serializer.SaveString(dos, receiverName, "");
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
        // The array is sized by the upper bound and then trimmed: if 120 bytes were reserved and
        // 87 were written, an 87-byte copy is returned, and when every byte was used the array
        // itself is returned.
        byte data[] = new byte[GetMaxLength()];
        ByteBuffer buff = ByteBuffer.wrap(data);
        if(!bSubMessageFlag)
        {
            buff.putInt(nMsgID);
        }
        Serializer.SaveMessage(buff, header);
        Serializer.SaveLong(buff, memberNo);
        Serializer.SaveInt(buff, gameNo);
        Serializer.SaveString(buff, senderPhoneNo, "");
        Serializer.SaveString(buff, receiverPhoneNo, "");
        Serializer.SaveString(buff, receiverName, "");
        if(buff.position() == data.length)
        {
            return data;
        }
        byte dump[] = new byte[buff.position()];
        System.arraycopy(data, 0, dump, 0, buff.position());
        return dump;
    }
}
