/*
 * Encodes and decodes a mail-count answer: an optional message identifier, an AnsHeader and one
 * int count. GetLength and GetMaxLength compute the same size, Save() allocates that many bytes,
 * and both Load methods read the fields back in the order Save writes them. The sub-message flag,
 * false until SetSubMessageFlag changes it, controls whether the identifier is written, read and
 * counted, so sender and receiver must agree on it.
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

public class AnsGetReceivedGameMailCount implements Message2 
{
	 /**
	  * Checked against the first int on load unless the flag is set; any other value makes Load
	  * throw XdrException.
	  */
	 public static final int nMsgID = 182199898;

	    public AnsHeader header;

	    /**
	     * Not set by the constructor, so it is 0 until assigned or loaded.
	     */
	    public int mailCount;


	    private boolean bSubMessageFlag;

	    public AnsGetReceivedGameMailCount()
	    {
	        this.header        = new AnsHeader();
	        this.bSubMessageFlag = false;
	    }


	    @Override
	    public int GetID()
	    {
	        return AnsGetReceivedGameMailCount.nMsgID;
	    }


	    @Override
	    public int GetLength()
	        throws XdrException
	    {
	        int nLength = 0;

	        // With the flag clear the total is identifier plus header plus count; with it set the
	        // identifier is left out of the sum.
	        if (bSubMessageFlag == false) {
	            nLength += Serializer.GetIntLength(AnsGetReceivedGameMailCount.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(mailCount);

	        return nLength;
	    }

	    /**
	     * Same sum as GetLength; Save() uses it as the exact buffer size, so both must match the
	     * write order.
	     */
	    public int GetMaxLength()
	        throws XdrException
	    {
	        int nLength = 0;

	        if (false == bSubMessageFlag) {
	            nLength += Serializer.GetIntLength(AnsGetReceivedGameMailCount.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(mailCount);

	        return nLength;
	    }

	    @Override
	    public String GetName()
	    {
	        return "AnsGetReceivedGameMailCount";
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
	        // Negative offsets and offsets at or past the end fail here; an empty array always
	        // fails, since 0 is not less than 0.
	        if(nOffset >= Buff.length || nOffset < 0) {
	            throw new XdrException("AnsGetReceivedGameMailCount.Load() - Invalid value of offset");
	        }

	        ByteBuffer bf = ByteBuffer.wrap(Buff);
	        ((Buffer) bf).position(nOffset);
	        int std_msgid = 0;

	        if(bSubMessageFlag == false) {
	            // ByteBuffer reads big-endian by default, matching the bytes writeInt produces in
	            // Save(OutputStream).
	            std_msgid = bf.getInt();

	            if (AnsGetReceivedGameMailCount.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetReceivedGameMailCount.Load() - Invalid message identifier");
	            }
	        }

	        Serializer.LoadMessage(bf, header);
	        mailCount = Serializer.LoadInt(bf);

	        // Bytes consumed from nOffset: loading at 8 and stopping at position 36 returns 28.
	        return bf.position() - nOffset;
	    }


	    @Override
	    public void Load(InputStream istr)
	        throws XdrException, IOException
	    {
	        DataInputStream dis = new DataInputStream(istr);

	        if(bSubMessageFlag == false) {
	            // Same order as the array path: identifier only when the flag is clear, then
	            // header, then count.
	            int std_msgid = dis.readInt();

	            if (AnsGetReceivedGameMailCount.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetReceivedGameMailCount.Load() - Invalid message identifier");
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
	            // Four big-endian bytes, read back by getInt or readInt in the Load methods.
	            dos.writeInt(AnsGetReceivedGameMailCount.nMsgID);
	        }
			
	        Serializer.SaveMessage(dos, header);
	        Serializer.SaveInt(dos, mailCount);
	    }


	    @Override
	    public byte[] Save()
	        throws XdrException
	    {
	        // Sizes the array from the computed length before any field is written.
	        int nLength = GetMaxLength();

	        byte Buff[] 	= new byte[nLength];
	        byte newBuff[]	= null;
	        ByteBuffer bf	= ByteBuffer.wrap(Buff);
			
	        if(bSubMessageFlag == false) {
	            bf.putInt(AnsGetReceivedGameMailCount.nMsgID);
	        }

	        Serializer.SaveMessage(bf, header);
	        Serializer.SaveInt(bf, mailCount);

	        // A shorter copy is made only when fewer bytes were written than allocated; otherwise
	        // the original array is returned.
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
