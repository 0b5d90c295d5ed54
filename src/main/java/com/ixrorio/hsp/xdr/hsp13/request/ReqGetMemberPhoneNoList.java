/*
 * Defines a request message that carries a header and a list of member numbers, and encodes and
 * decodes it in a fixed big-endian layout. The layout is an optional 4-byte message id, the
 * header, an int element count and then one long per member number. Sizing, the two Load forms and
 * the two Save forms all walk this same sequence, and the sub-message flag decides for all of them
 * whether the id prefix appears.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetMemberPhoneNoList implements Message2
{
    /**
     * Checked against the first int on load unless the flag marks this as a sub-message; a
     * mismatch throws before the header is touched.
     */
    public static final int nMsgID = 140995290;

    @Override
    public int GetID() {
        return nMsgID;
    }

	public ReqHeader header = new ReqHeader();
    /**
     * Raw Vector in which every element must be a Long; an Integer such as 5 or a null element
     * makes sizing and saving throw XdrException.
     */
    public Vector   memberNoList = new Vector();

    /**
     * Each member number is sized with GetLongLength, and the count is added as a fixed 4 bytes
     * regardless of list size.
     */
    public int GetLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        // element count
        nLength +=  4;
        
        for(int i=0; i<memberNoList.size(); i++)
        {
            Object item = memberNoList.elementAt(i);
            if(item instanceof Long)
            {
                Long itemTemp = (Long)item;
                nLength +=  Serializer.GetLongLength(itemTemp.longValue());
            }
            else
                throw new XdrException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
        }

        return nLength;
    }

    /**
     * Every term here is the same as in GetLength, so both methods return the same total for this
     * message.
     */
    public int GetMaxLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        // element count
        nLength +=  4;

        for(int i=0; i<memberNoList.size(); i++)
        {
            Object item = memberNoList.elementAt(i);
            if(item instanceof Long)
            {
                Long itemTemp = (Long)item;
                nLength +=  Serializer.GetLongLength(itemTemp.longValue());
            }
            else
                throw new XdrException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
        }

        return nLength;
    }

    public String GetName() {
        return "ReqGetMemberPhoneNoList";
    }
        /**
         * When true, the id is left out of sizing, loading and saving alike; writer and reader
         * must agree on it.
         */
        private boolean bSubMessageFlag = false;
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }


    /**
     * Returns the bytes consumed from nOff onward; an offset outside 0 to arr.length - 1 throws,
     * so an empty array is always rejected.
     */
    public int Load(byte[] arr, int nOff) throws XdrException, java.io.UnsupportedEncodingException   {
        if(nOff >= arr.length || nOff < 0)
            throw new XdrException("ReqGetMemberPhoneNoList.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(arr);
		buffer.position(nOff);

		if( ! bSubMessageFlag )
		{
			int nMessageID = buffer.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMemberPhoneNoList.Load() - Invalid message identifier");
		}

        Serializer.LoadMessage(buffer, header);
        // Cleared so that a reused object holds only the numbers from this load.
        memberNoList.clear();
        // A count of zero or a negative count leaves the list empty because the loop body never
        // runs.
        int   memberNoListCount =  Serializer.LoadInt(buffer);
        for(int i=0; i<memberNoListCount; i++)
        {
            // Each value is boxed into a Long, which is the only element type the save and sizing
            // paths accept.
            Long memberNoListTemp =  new Long(Serializer.LoadLong(buffer));
            memberNoList.addElement(memberNoListTemp);
        }

        // For example, reading from offset 0 to position 36 returns 36.
        return buffer.position() - nOff;
    }

    /**
     * Same layout read from a stream; no offset check applies and no length is returned.
     */
    public void Load(java.io.InputStream istream) throws XdrException, java.io.IOException   {
        java.io.DataInputStream input = new java.io.DataInputStream(istream);

		if( ! bSubMessageFlag )
		{
			int nMessageID = input.readInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMemberPhoneNoList.Load() - Invalid message identifier");
		}

        Serializer.LoadMessage(input, header);
        memberNoList.clear();
        int   memberNoListCount =  Serializer.LoadInt(input);
        for(int i=0; i<memberNoListCount; i++)
        {
            Long memberNoListTemp =  new Long(Serializer.LoadLong(input));
            memberNoList.addElement(memberNoListTemp);
        }
    }

    public void Save(java.io.OutputStream ostream) throws XdrException, java.io.IOException   {
        java.io.DataOutputStream out = new java.io.DataOutputStream(ostream);

		if( ! bSubMessageFlag )
        	out.writeInt(nMsgID);

        // Header first, then the count, then each long; Load reads them back in exactly this
        // order.
        Serializer.SaveMessage(out, header);
        Serializer.SaveInt(out, memberNoList.size());
        // An element is checked only as it is reached, so a bad element throws after the earlier
        // bytes have been written to the stream.
        for(int i=0; i<memberNoList.size(); i++)
        {
            Object item = memberNoList.elementAt(i);
            if(item instanceof Long)
            {
                Long memberNoListTemp = (Long)item;
                Serializer.SaveLong(out, memberNoListTemp.longValue());
            }
            else
                throw new XdrException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
        }
    }

    /**
     * Fills a buffer of GetMaxLength bytes; since both length methods agree here, any trimming
     * below depends only on what the Serializer calls write.
     */
    public byte[] Save() throws XdrException   {
        int   nLen = GetMaxLength();
        byte[]   arr = new byte[nLen];

        ByteBuffer buffer = ByteBuffer.wrap(arr);

		if( ! bSubMessageFlag )
			buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveInt(buffer, memberNoList.size());
        for(int i=0; i<memberNoList.size(); i++)
        {
            Object item = memberNoList.elementAt(i);
            if(item instanceof Long)
            {
                Long memberNoListTemp = (Long)item;
                Serializer.SaveLong(buffer, memberNoListTemp.longValue());
            }
            else
                throw new XdrException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
        }

        // Copies out just the written prefix when the buffer was not filled completely.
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
