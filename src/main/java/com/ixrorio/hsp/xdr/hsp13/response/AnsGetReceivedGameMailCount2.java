/*
 * Encodes and decodes a mail-count answer holding an optional message identifier, an AnsHeader and
 * one int count. The length methods both return the same total, which Save() uses to size its
 * array, and both Load methods read the fields back in the same order the Save methods write them.
 * Whether the identifier appears depends only on the private sub-message flag, so both ends must
 * set it the same way before saving or loading.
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

public class AnsGetReceivedGameMailCount2 implements Message2 
{
	  /**
	   * Written before the header unless the flag is set; Load throws XdrException when the first
	   * int read differs.
	   */
	  public static final int nMsgID = 3006810;

	    public AnsHeader header;

	    /**
	     * Left unset by the constructor, so it holds 0 until assigned or loaded.
	     */
	    public int mailCount;


	    private boolean bSubMessageFlag;

	    public AnsGetReceivedGameMailCount2()
	    {
	        this.header        = new AnsHeader();
	        this.bSubMessageFlag = false;
	    }


	    @Override
	    public int GetID()
	    {
	        return AnsGetReceivedGameMailCount2.nMsgID;
	    }


	    @Override
	    public int GetLength()
	        throws XdrException
	    {
	        int nLength = 0;

	        // The identifier counts only while the flag is clear; otherwise the sum is header plus
	        // count.
	        if (bSubMessageFlag == false) {
	            nLength += Serializer.GetIntLength(AnsGetReceivedGameMailCount2.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(mailCount);

	        return nLength;
	    }

	    /**
	     * Mirrors GetLength exactly; Save() allocates this many bytes, so any field added to the
	     * layout must be counted here as well.
	     */
	    public int GetMaxLength()
	        throws XdrException
	    {
	        int nLength = 0;

	        if (false == bSubMessageFlag) {
	            nLength += Serializer.GetIntLength(AnsGetReceivedGameMailCount2.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(mailCount);

	        return nLength;
	    }

	    @Override
	    public String GetName()
	    {
	        return "AnsGetReceivedGameMailCount2";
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
	        // Offsets below zero or at or beyond the end are refused; with an empty array every
	        // offset is refused.
	        if(nOffset >= Buff.length || nOffset < 0) {
	            throw new XdrException("AnsGetReceivedGameMailCount2.Load() - Invalid value of offset");
	        }

	        // Wraps the caller's array without copying; reading starts at nOffset.
	        ByteBuffer bf = ByteBuffer.wrap(Buff);
	        ((Buffer) bf).position(nOffset);
	        int std_msgid = 0;

	        if(bSubMessageFlag == false) {
	            std_msgid = bf.getInt();

	            if (AnsGetReceivedGameMailCount2.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetReceivedGameMailCount2.Load() - Invalid message identifier");
	            }
	        }

	        Serializer.LoadMessage(bf, header);
	        mailCount = Serializer.LoadInt(bf);

	        // Bytes consumed: starting at offset 0 and ending at position 24 returns 24, the full
	        // length of a standalone message of that size.
	        return bf.position() - nOffset;
	    }


	    @Override
	    public void Load(InputStream istr)
	        throws XdrException, IOException
	    {
	        DataInputStream dis = new DataInputStream(istr);

	        // With the flag clear the identifier is the first four bytes of the stream; with it
	        // set the header is read first.
	        if(bSubMessageFlag == false) {
	            int std_msgid = dis.readInt();

	            if (AnsGetReceivedGameMailCount2.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetReceivedGameMailCount2.Load() - Invalid message identifier");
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
	            // writeInt writes four big-endian bytes, the order both Load methods expect.
	            dos.writeInt(AnsGetReceivedGameMailCount2.nMsgID);
	        }
			
	        Serializer.SaveMessage(dos, header);
	        Serializer.SaveInt(dos, mailCount);
	    }


	    @Override
	    public byte[] Save()
	        throws XdrException
	    {
	        // Allocates exactly the computed length; the fields below are written in the order
	        // GetMaxLength summed them.
	        int nLength = GetMaxLength();

	        byte Buff[] 	= new byte[nLength];
	        byte newBuff[]	= null;
	        ByteBuffer bf	= ByteBuffer.wrap(Buff);
			
	        if(bSubMessageFlag == false) {
	            bf.putInt(AnsGetReceivedGameMailCount2.nMsgID);
	        }

	        Serializer.SaveMessage(bf, header);
	        Serializer.SaveInt(bf, mailCount);

	        // Returns the allocated array itself when every byte was used; otherwise only the
	        // written prefix is copied out.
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
