/*
 * Carries a request for an authentication ticket through an IdP registered to a game, and converts
 * it to and from bytes. The fields go in this order after an optional message ID: header, game
 * number, member number, then the IdP code string. GetLength uses the string's actual size, while
 * GetMaxLength uses its maximum; Save() reserves the maximum and trims the buffer afterwards.
 * Load, Save and both length methods must list the fields in the same order with the same flag
 * checks, or the later fields are read from the wrong position.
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
 * 게임에 등록된 IDP를 이용하여 인증 토큰 정보를 요청
 * 
 * <pre>
 * - input parameter
 *   hsp.hsp13.ReqHeader header
 *     int gameNo
 *     long memberNo
 *     string idpCode
 * </pre>
 *
 */
public class ReqGetGameIdpAuthTicket implements Message2 {
    public ReqHeader    header;
    public int          gameNo;  //  게임 번호
    public long      memberNo;  //  멤버 번호
    /**
     * Encoded last, through the Serializer string routines. Every string call in this class passes
     * the same second argument "", so keep the save, load and length calls aligned.
     */
    public String    idpCode;  //  IdP Code

    public ReqGetGameIdpAuthTicket()
    {
        // Only the header is created here; idpCode stays null until it is assigned or loaded.
        this.header = new ReqHeader();
    }

    /**
     * Leading int of a standalone message; Load rejects input whose first int differs.
     */
    public static final int nMsgID = 26365114;

    /**
     * True when the message is embedded in another message, so the ID is neither written nor read.
     * Sender and receiver must agree on it.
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
        return "ReqGetGameIdpAuthTicket";
    }

    /**
     * Encoded size using the actual length of idpCode; the string term is the only place it
     * differs from GetMaxLength.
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

        length += Serializer.GetStringLength(this.idpCode, "");

        return length;
    }

    /**
     * Upper bound that Save() uses to size its buffer; it counts the string with
     * GetStringMaxLength instead of its actual length.
     */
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

        length += Serializer.GetStringMaxLength(this.idpCode, "");

        return length;
    }

    /**
     * Rejects a negative offset or one at or past the end of the array, then reads the ID when the
     * flag requires it, the header, the two numbers and the string. It returns the final position
     * minus the starting offset, so the caller can add the result to offset to find the next
     * message.
     */
    @Override
    public int Load(byte[] stream, int offset) throws XdrException, UnsupportedEncodingException
    {
        if((offset >= stream.length) || (offset < 0))
        {
            throw new XdrException("ReqGetGameIdpAuthTicket.Load() - Invalid value of offset");
        }

        ByteBuffer bufferInput = ByteBuffer.wrap(stream);

        bufferInput.position(offset);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = bufferInput.getInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameIdpAuthTicket.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bufferInput, header);

        this.gameNo = Serializer.LoadInt(bufferInput);

        this.memberNo = Serializer.LoadLong(bufferInput);

        // The string is read last, so any bytes after it in the array are left for the caller.
        this.idpCode = Serializer.LoadString(bufferInput, "");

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
                throw new XdrException("ReqGetGameIdpAuthTicket.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dataInput, header);

        this.gameNo = Serializer.LoadInt(dataInput);

        this.memberNo = Serializer.LoadLong(dataInput);

        this.idpCode = Serializer.LoadString(dataInput, "");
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

        Serializer.SaveString(dataOutput, this.idpCode, "");

    }

    /**
     * Because the buffer is sized from the string's maximum length, the written position can end
     * short of the buffer length; the check and copy after the writes then trim the extra bytes.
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

        Serializer.SaveString(bufferOutput, this.idpCode, "");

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
