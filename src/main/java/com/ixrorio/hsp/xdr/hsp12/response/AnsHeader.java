/*
 * Common response header holding a transaction id and a status code, with matching read paths from
 * a byte array or a stream and write paths to a stream or a new array. Each path writes or expects
 * a leading message id unless the sub-message flag is set, in which case the id is skipped
 * entirely. Save() sizes its array from GetLength(), so every path must keep the same field order:
 * id, transactionId, status.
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
import java.nio.ByteBuffer;

/**
 * HSP 공통 응답 헤더
 */
public class AnsHeader implements Message2
{
    public static final int nMsgID = 197451146;
    
    /**
     * 동일 사용자의 트랜잭션 식별자입니다. (Client TX ID)
     */
    public long  transactionId;

    /**
     * 요청 메시지의 결과 코드입니다.
     */
    public int  status;


    /**
     * Defaults to false, so a header used on its own must carry the id. When set, reading and
     * writing both skip the id, and both sides must agree on it.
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
        return "AnsHeader";
    }


    //----------------------------------------------------------------------
    // SERIALIZATION
    //----------------------------------------------------------------------
    @Override
    public int Load(byte[] bytes, int offset) throws XdrException
    {
        // Rejects any offset outside the array. With an empty array every offset fails, so nothing
        // is read.
        if (offset >= bytes.length || offset < 0)
        {
            throw new XdrException("AnsHeader.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bytes);
        // The wrapped buffer reads big-endian by default, the same byte order DataInputStream
        // uses, so both Load paths decode the same bytes alike.
        buf.position(offset);

        if (!bSubMessageFlag)
        {
            int nID = buf.getInt();
            // A mismatched id stops the load before any field is touched, so the fields keep their
            // earlier values.
            if (nMsgID != nID)
            {
                throw new XdrException("AnsHeader.Load() - Invalid message identifier");
            }
        }

        this.transactionId = Serializer.LoadLong(buf);
        this.status = Serializer.LoadInt(buf);

        // Returns the bytes consumed rather than the end position: reading from offset 10 to
        // position 26 returns 16, which lets the caller continue from offset 26.
        return buf.position() - offset;
    }


    @Override
    public void Load(InputStream inStream) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(inStream);

        if (!bSubMessageFlag)
        {
            // readInt blocks until four bytes arrive, and throws EOFException if the stream ends
            // first.
            int nID = dis.readInt();
            if (nMsgID != nID)
            {
                throw new XdrException("CLoginReq.Load() - Invalid message identifier");
            }
        }

        this.transactionId = Serializer.LoadLong(dis);
        this.status = Serializer.LoadInt(dis);
    }

    @Override
    public void Save(OutputStream outStream) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(outStream);

        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveLong(dos, this.transactionId);
        Serializer.SaveInt(dos, this.status);
    }

    @Override
    public byte[] Save()
    {
        // allocate buffer
        byte[] data = new byte[GetLength()];
        // GetLength must count exactly what the writes below produce, because the buffer has no
        // spare room for extra bytes.
        ByteBuffer buf = ByteBuffer.wrap(data);

        if (!bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }
        Serializer.SaveLong(buf, this.transactionId);
        Serializer.SaveInt(buf, this.status);

        return data;
    }


    @Override
    public int GetLength()
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            // The id is counted only when it is written, which keeps the length in step with Save.
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetLongLength(this.transactionId);
        nLength += Serializer.GetIntLength(this.status);

        return nLength;
    }


}
