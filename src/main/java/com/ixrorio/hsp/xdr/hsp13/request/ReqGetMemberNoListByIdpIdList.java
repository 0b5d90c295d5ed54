/*
 * Defines a request message that carries a header, a game number, an idp code and a list of string
 * ids, and converts it to and from a big-endian byte layout. Each direction writes or reads the
 * same sequence: an optional 4-byte message id, the header, gameNo, idpCode, an int element count
 * and then each string. GetMaxLength sizes the buffer that Save() fills, and Save() then trims
 * that buffer to the bytes actually written. The sub-message flag must be set the same way on the
 * writing and the reading side, because it decides whether the id is present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetMemberNoListByIdpIdList implements Message2
{
    /**
     * Written as the first int unless this is a sub-message, and compared against the first int on
     * load, so a peer reading this message must use the same value.
     */
    public static final int nMsgID = 222375354;

    @Override
    public int GetID() {
        return nMsgID;
    }

	public ReqHeader header = new ReqHeader();
    public int gameNo;
    public String idpCode;
    /**
     * Raw Vector whose elements must all be String; any other element, including null, makes the
     * sizing and Save methods throw XdrException.
     */
    public Vector   idpIdList = new Vector();

    /**
     * Sums the field sizes in the same order Save writes them, using exact string lengths, whereas
     * GetMaxLength uses GetStringMaxLength for the same strings.
     */
    public int GetLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        nLength +=  Serializer.GetIntLength(gameNo);
        nLength +=  Serializer.GetStringLength(idpCode, "");
        // element count
        nLength +=  4;
        
        for(int i=0; i<idpIdList.size(); i++)
        {
            Object item = idpIdList.elementAt(i);
            if(item instanceof String)
            {
                String itemTemp = (String)item;
                nLength +=  Serializer.GetStringLength(itemTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
        }

        return nLength;
    }

    /**
     * Gives the upper bound that Save() allocates, so any field added to Save must also be counted
     * here or the buffer will overflow.
     */
    public int GetMaxLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        nLength +=  Serializer.GetIntLength(gameNo);
        nLength +=  Serializer.GetStringMaxLength(idpCode, "");
        // element count
        nLength +=  4;

        for(int i=0; i<idpIdList.size(); i++)
        {
            Object item = idpIdList.elementAt(i);
            if(item instanceof String)
            {
                String itemTemp = (String)item;
                nLength +=  Serializer.GetStringMaxLength(itemTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
        }

        return nLength;
    }

    public String GetName() {
        return "ReqGetMemberNoListByIdpIdList";
    }
        /**
         * When true, the message id is neither counted, written nor expected; if writer and reader
         * disagree, the reader takes header bytes as the id or misses them.
         */
        private boolean bSubMessageFlag = false;
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }


    /**
     * Returns the number of bytes consumed so a caller can move on to whatever follows; an offset
     * outside 0 to arr.length - 1 is rejected, so an empty array always throws.
     */
    public int Load(byte[] arr, int nOff) throws XdrException, java.io.UnsupportedEncodingException   {
        if(nOff >= arr.length || nOff < 0)
            throw new XdrException("ReqGetMemberNoListByIdpIdList.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(arr);
		buffer.position(nOff);

		if( ! bSubMessageFlag )
		{
			int nMessageID = buffer.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
		}

        // Fields are assigned in wire order, so an exception part-way through leaves the earlier
        // fields already overwritten.
        Serializer.LoadMessage(buffer, header);
        gameNo =  Serializer.LoadInt(buffer);
        idpCode =  Serializer.LoadString(buffer, "");
        // Cleared first so that loading into a reused object replaces the old ids instead of
        // appending to them.
        idpIdList.clear();
        int   idpIdListCount =  Serializer.LoadInt(buffer);
        // A count of zero or a negative count runs no iterations and leaves the list empty.
        for(int i=0; i<idpIdListCount; i++)
        {
            String idpIdListTemp =  new String(Serializer.LoadString(buffer, ""));
            idpIdList.addElement(idpIdListTemp);
        }

        // For example, starting at nOff 10 and ending at position 58 returns 48.
        return buffer.position() - nOff;
    }

    /**
     * Reads the same layout from a stream but, unlike the array form, checks no offset and reports
     * no length.
     */
    public void Load(java.io.InputStream istream) throws XdrException, java.io.IOException   {
        java.io.DataInputStream input = new java.io.DataInputStream(istream);

		if( ! bSubMessageFlag )
		{
			int nMessageID = input.readInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
		}

        Serializer.LoadMessage(input, header);
        gameNo =  Serializer.LoadInt(input);
        idpCode =  Serializer.LoadString(input, "");
        idpIdList.clear();
        int   idpIdListCount =  Serializer.LoadInt(input);
        for(int i=0; i<idpIdListCount; i++)
        {
            String idpIdListTemp =  new String(Serializer.LoadString(input, ""));
            idpIdList.addElement(idpIdListTemp);
        }
    }

    public void Save(java.io.OutputStream ostream) throws XdrException, java.io.IOException   {
        java.io.DataOutputStream out = new java.io.DataOutputStream(ostream);

		if( ! bSubMessageFlag )
        	out.writeInt(nMsgID);

        Serializer.SaveMessage(out, header);
        Serializer.SaveInt(out, gameNo);
        Serializer.SaveString(out, idpCode, "");
        Serializer.SaveInt(out, idpIdList.size());
        // Elements are checked while writing, so a bad element throws after the earlier bytes have
        // already reached the stream.
        for(int i=0; i<idpIdList.size(); i++)
        {
            Object item = idpIdList.elementAt(i);
            if(item instanceof String)
            {
                String idpIdListTemp = (String)item;
                Serializer.SaveString(out, idpIdListTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
        }
    }

    /**
     * Allocates the GetMaxLength bound, so each string may occupy less than was reserved for it.
     */
    public byte[] Save() throws XdrException   {
        int   nLen = GetMaxLength();
        byte[]   arr = new byte[nLen];

        ByteBuffer buffer = ByteBuffer.wrap(arr);

		if( ! bSubMessageFlag )
			buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveString(buffer, idpCode, "");
        Serializer.SaveInt(buffer, idpIdList.size());
        for(int i=0; i<idpIdList.size(); i++)
        {
            Object item = idpIdList.elementAt(i);
            if(item instanceof String)
            {
                String idpIdListTemp = (String)item;
                Serializer.SaveString(buffer, idpIdListTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
        }

        // Trims to the written length; if 40 bytes were reserved and 32 written, a 32-byte copy is
        // returned.
        if(buffer.position() != arr.length)
        {
            byte[] arrtemp = new byte[buffer.position()];
            System.arraycopy(arr, 0, arrtemp, 0, buffer.position());
            arr = arrtemp;
        }
        return arr;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
}
