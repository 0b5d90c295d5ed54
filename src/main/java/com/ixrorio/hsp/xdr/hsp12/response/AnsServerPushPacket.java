/*
 * Server-pushed game packet: after the common header it carries the sender's member number, a game
 * number, a transfer type and a variable-length payload of raw bytes. The payload is sent as a
 * count followed by that many single bytes. On load the vector is cleared and refilled; on save
 * every element must be a Byte or an XdrException is thrown. GetLength walks the same elements, so
 * it reports the exact size that Save() allocates and fills. The optional leading id follows the
 * same sub-message flag rule as the other messages.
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
import java.util.Vector;

/**
 * 비즈니스 ServerPushPacket.
 */
public class AnsServerPushPacket implements Message2
{
    public static final int nMsgID = 235854330;
    
    /**
     * HSP 공통 응답 헤더
     */
    public AnsHeader    header = new AnsHeader();
    /**
     * 패킷을 전송한 유저의 멤버 번호
     */
    public long  sourceMemberNo;
    /**
     * 게임 번호
     */
    public int  gameNo;
    /**
     * 패킷 전송 타입
     */
    public int  type;
    /**
     * 게임 전용 패킷
     */
    public Vector<Byte> packet = new Vector<Byte>();


    /**
     * Decides only whether this message's own id is written and checked.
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
        return "AnsServerPushPacket";
    }


    //----------------------------------------------------------------------
    // SERIALIZATION
    //----------------------------------------------------------------------
    @Override
    public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException
    {
        // Out-of-range offsets, including any offset into an empty array, are refused before any
        // read.
        if (offset >= bytes.length || offset < 0)
        {
            throw new XdrException("AnsServerPushPacket.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bytes);
        buf.position(offset);

        if (!bSubMessageFlag)
        {
            int nID = buf.getInt();
            if (nMsgID != nID)
            {
                throw new XdrException("AnsServerPushPacket.Load() - Invalid message identifier");
            }
        }

        // The header is read as a nested message, so its own id handling is up to the serializer;
        // the plain fields follow in the order Save writes them.
        Serializer.LoadMessage(buf, this.header);
        this.sourceMemberNo = Serializer.LoadLong(buf);
        this.gameNo = Serializer.LoadInt(buf);
        this.type = Serializer.LoadInt(buf);

        // Clearing first stops a reused object from appending new bytes to the payload of an
        // earlier load.
        this.packet.clear();
        // The count decides how many bytes follow. A count of 0 or a negative count runs the loop
        // zero times and leaves an empty packet.
        int packetCnt = Serializer.LoadInt(buf);
        for (int i = 0; i < packetCnt ; i++)
        {
            Byte item = new Byte(Serializer.LoadByte(buf));
            this.packet.addElement(item);
        }

        // Covers the id, the header, the three fixed fields, the count and every payload byte.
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

        Serializer.LoadMessage(dis, this.header);
        this.sourceMemberNo = Serializer.LoadLong(dis);
        this.gameNo = Serializer.LoadInt(dis);
        this.type = Serializer.LoadInt(dis);

        // Same clear-then-fill rule as the array path, so a reused object holds only this payload.
        this.packet.clear();
        int packetCnt = Serializer.LoadInt(dis);
        for (int i = 0; i < packetCnt ; i++)
        {
            Byte item = new Byte(Serializer.LoadByte(dis));
            this.packet.addElement(item);
        }
    }

    @Override
    public void Save(OutputStream outStream) throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(outStream);

        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveLong(dos, this.sourceMemberNo);
        Serializer.SaveInt(dos, this.gameNo);
        Serializer.SaveInt(dos, this.type);

        // The size goes first so a reader knows how many bytes to expect; the loop below must
        // write exactly that many.
        Serializer.SaveInt(dos, this.packet.size());
        for (int i = 0; i < this.packet.size(); i++)
        {
            Object item = this.packet.elementAt(i);
            // A null or non-Byte element, which raw access to the vector could insert, fails the
            // instanceof test and aborts the save with an exception.
            if (item instanceof Byte)
            {
                Serializer.SaveByte(dos, ((Byte)item).byteValue());
            }
            else
            {
                throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }
    }

    @Override
    public byte[] Save() throws XdrException
    {
        // allocate buffer
        byte[] data = new byte[GetLength()];
        ByteBuffer buf = ByteBuffer.wrap(data);

        if (!bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }
        // Writes the fields in the order the Load methods read them; any change here must also be
        // made in both Load methods and in GetLength.
        Serializer.SaveMessage(buf, this.header);
        Serializer.SaveLong(buf, this.sourceMemberNo);
        Serializer.SaveInt(buf, this.gameNo);
        Serializer.SaveInt(buf, this.type);

        // If an element is rejected partway through, the exception is thrown and no partly filled
        // array is returned.
        Serializer.SaveInt(buf, this.packet.size());
        for (int i = 0; i < this.packet.size(); i++)
        {
            Object item = this.packet.elementAt(i);
            if (item instanceof Byte)
            {
                Serializer.SaveByte(buf, ((Byte)item).byteValue());
            }
            else
            {
                throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }

        return data;
    }


    @Override
    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.sourceMemberNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetIntLength(this.type);

        // Counts the payload count written by SaveInt as a fixed 4 bytes rather than asking
        // GetIntLength. For a three-byte payload, the payload part adds 4 plus the three
        // GetByteLength values.
        nLength += 4;
        for (int i = 0; i < this.packet.size(); i++)
        {
            // Each element is checked here too, so GetLength fails on the same bad elements that
            // Save would, before any buffer is allocated.
            Object item = this.packet.elementAt(i);
            if (item instanceof Byte)
            {
                nLength += Serializer.GetByteLength(((Byte)item).byteValue());
            }
            else
            {
                throw new XdrException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            }
        }

        return nLength;
    }


}
