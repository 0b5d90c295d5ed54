/*
 * Encodes and decodes a mail-count answer: an optional message identifier, then an AnsHeader, then
 * one int count. GetMaxLength gives the byte size that Save() allocates, and each Load method
 * reads the fields back in the order the Save methods write them. The sub-message flag, false by
 * default, decides on every path whether the identifier is present, so writer and reader must
 * agree on it.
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

public class AnsGetReceivedGameMailCount3 implements Message2 
{
	  /**
	   * Put first on the wire unless the flag is set; Load throws XdrException if the int it reads
	   * differs.
	   */
	  public static final int nMsgID = 187563978;

	    public AnsHeader header;

	    /**
	     * The constructor does not set it, so it is 0 until assigned or loaded.
	     */
	    public int mailCount;


	    private boolean bSubMessageFlag;

	    public AnsGetReceivedGameMailCount3()
	    {
	        this.header        = new AnsHeader();
	        this.bSubMessageFlag = false;
	    }


	    @Override
	    public int GetID()
	    {
	        return AnsGetReceivedGameMailCount3.nMsgID;
	    }


	    @Override
	    public int GetLength()
	        throws XdrException
	    {
	        int nLength = 0;

	        // Adds the identifier's size only for a standalone message; with the flag set the
	        // total is header plus count.
	        if (bSubMessageFlag == false) {
	            nLength += Serializer.GetIntLength(AnsGetReceivedGameMailCount3.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(mailCount);

	        return nLength;
	    }

	    /**
	     * Matches GetLength step for step; Save() trusts it as the exact array size.
	     */
	    public int GetMaxLength()
	        throws XdrException
	    {
	        int nLength = 0;

	        if (false == bSubMessageFlag) {
	            nLength += Serializer.GetIntLength(AnsGetReceivedGameMailCount3.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(mailCount);

	        return nLength;
	    }

	    @Override
	    public String GetName()
	    {
	        return "AnsGetReceivedGameMailCount3";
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
	        // Rejects offsets below zero or at or beyond the end; an empty array fails for every
	        // offset.
	        if(nOffset >= Buff.length || nOffset < 0) {
	            throw new XdrException("AnsGetReceivedGameMailCount3.Load() - Invalid value of offset");
	        }

	        ByteBuffer bf = ByteBuffer.wrap(Buff);
	        ((Buffer) bf).position(nOffset);
	        int std_msgid = 0;

	        // The identifier is read only when the flag is clear; otherwise the header must begin
	        // exactly at nOffset.
	        if(bSubMessageFlag == false) {
	            std_msgid = bf.getInt();

	            if (AnsGetReceivedGameMailCount3.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetReceivedGameMailCount3.Load() - Invalid message identifier");
	            }
	        }

	        Serializer.LoadMessage(bf, header);
	        mailCount = Serializer.LoadInt(bf);

	        // Bytes consumed from nOffset: loading at 12 and ending at position 40 returns 28.
	        return bf.position() - nOffset;
	    }


	    @Override
	    public void Load(InputStream istr)
	        throws XdrException, IOException
	    {
	        DataInputStream dis = new DataInputStream(istr);

	        // Same order as the array path: identifier when the flag is clear, then header, then
	        // count.
	        if(bSubMessageFlag == false) {
	            int std_msgid = dis.readInt();

	            if (AnsGetReceivedGameMailCount3.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetReceivedGameMailCount3.Load() - Invalid message identifier");
	            }
	        }

	        Serializer.LoadMessage(dis, this.header);
	        mailCount = Serializer.LoadInt(dis);
	    }

	    @Override
	    public void Save(OutputStream ostr)
	        throws XdrException, IOException
	    {
	        DataOutputStream dos = new DataOutputStream(ostr);

	        if(bSubMessageFlag == false) {
	            // Four big-endian bytes, matching what getInt and readInt read back in the Load
	            // methods.
	            dos.writeInt(AnsGetReceivedGameMailCount3.nMsgID);
	        }
			
	        Serializer.SaveMessage(dos, header);
	        Serializer.SaveInt(dos, mailCount);
	    }


	    @Override
	    public byte[] Save()
	        throws XdrException
	    {
	        // The array is sized before writing, so the length sum must cover every field written
	        // below.
	        int nLength = GetMaxLength();

	        byte Buff[] 	= new byte[nLength];
	        byte newBuff[]	= null;
	        ByteBuffer bf	= ByteBuffer.wrap(Buff);
			
	        if(bSubMessageFlag == false) {
	            bf.putInt(AnsGetReceivedGameMailCount3.nMsgID);
	        }

	        Serializer.SaveMessage(bf, header);
	        Serializer.SaveInt(bf, mailCount);

	        // Copies out a shorter array only when fewer bytes were written than allocated;
	        // otherwise the original is returned.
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
