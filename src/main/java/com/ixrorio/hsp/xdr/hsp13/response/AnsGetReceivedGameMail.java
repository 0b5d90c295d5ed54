/*
 * Encodes and decodes a game-mail answer made of an optional message identifier, an AnsHeader and
 * one Mail, in that order on every path. GetMaxLength sizes the buffer for Save(), and both Load
 * methods fill the existing header and mail objects in place rather than creating new ones. The
 * sub-message flag must be set alike on both ends, since it alone decides whether the identifier
 * is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsGetReceivedGameMail implements Message2 
{
    /**
     * Written first unless the sub-message flag is set; both Load methods throw XdrException when
     * the value read differs.
     */
    public static final int nMsgID = 150413258;
	
    public AnsHeader header;

    /**
     * Created by the constructor; Load reads into this same instance, so a reference held
     * elsewhere sees the loaded values.
     */
    public Mail mail;


    private boolean bSubMessageFlag;

    public AnsGetReceivedGameMail()
    {
        this.header        = new AnsHeader();
        this.mail = new Mail();
        this.bSubMessageFlag = false;
    }


    @Override
    public int GetID()
    {
        return AnsGetReceivedGameMail.nMsgID;
    }


    @Override
    public int GetLength()
        throws XdrException
    {
        int nLength = 0;

        // The identifier counts only while the flag is clear; with the flag set the total is just
        // header plus mail.
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(AnsGetReceivedGameMail.nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(mail);

        return nLength;
    }

    /**
     * Identical to GetLength; Save() allocates exactly this many bytes, so both sums must follow
     * the write order used in Save.
     */
    public int GetMaxLength()
        throws XdrException
    {
        int nLength = 0;

        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(AnsGetReceivedGameMail.nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(mail);

        return nLength;
    }

    @Override
    public String GetName()
    {
        return "AnsGetReceivedGameMail";
    }


    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }


    @Override
    public int Load(byte Buff[], int nOffset)
        throws XdrException, UnsupportedEncodingException
    {
        // Negative offsets and offsets at or beyond the end are rejected, which also rejects any
        // empty array.
        if(nOffset >= Buff.length || nOffset < 0) {
            throw new XdrException("AnsGetReceivedGameMail.Load() - Invalid value of offset");
        }

        // Reads straight from the caller's array starting at nOffset; nothing is copied.
        ByteBuffer bf = ByteBuffer.wrap(Buff);
        ((Buffer) bf).position(nOffset);
        int std_msgid = 0;

        if(bSubMessageFlag == false) {
            std_msgid = bf.getInt();

            if (AnsGetReceivedGameMail.nMsgID != std_msgid) {
                throw new XdrException("AnsGetReceivedGameMail.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bf, header);
        Serializer.LoadMessage(bf, mail);

        // Bytes consumed: starting at 0 with a 4-byte identifier, a 16-byte header and a 40-byte
        // mail, the position ends at 60 and 60 is returned.
        return bf.position() - nOffset;
    }


    @Override
    public void Load(InputStream istr)
        throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream(istr);

        // The stream path mirrors the array path: identifier only when the flag is clear, then
        // header, then mail.
        if(bSubMessageFlag == false) {
            int std_msgid = dis.readInt();

            if (AnsGetReceivedGameMail.nMsgID != std_msgid) {
                throw new XdrException("AnsGetReceivedGameMail.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, this.header);
        Serializer.LoadMessage(dis, mail);
    }

    @Override
    public void Save(OutputStream ostr)
        throws XdrException, IOException
    {
        DataOutputStream dos = new DataOutputStream(ostr);

        // writeInt emits four big-endian bytes, the layout both Load methods read back.
        if(bSubMessageFlag == false) {
            dos.writeInt(AnsGetReceivedGameMail.nMsgID);
        }
		
        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, mail);
    }


    @Override
    public byte[] Save()
        throws XdrException
    {
        int nLength = GetMaxLength();

        byte Buff[] 	= new byte[nLength];
        byte newBuff[]	= null;
        ByteBuffer bf	= ByteBuffer.wrap(Buff);
		
        if(bSubMessageFlag == false) {
            bf.putInt(AnsGetReceivedGameMail.nMsgID);
        }

        Serializer.SaveMessage(bf, header);
        Serializer.SaveMessage(bf, mail);

        // Trims to the written length only when fewer bytes were written than allocated; otherwise
        // the allocated array is returned as is.
        if(bf.position() != Buff.length) {
            newBuff = new byte[bf.position()];
            System.arraycopy(Buff, 0, newBuff, 0, bf.position());
        } else {
            newBuff = Buff;
        }
        return newBuff;
    }


    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
}
