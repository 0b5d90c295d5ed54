/*
 * Defines a request message that carries a header, a member number, an offset and a count, and
 * converts it to and from a fixed big-endian layout. The layout is an optional 4-byte message id,
 * the header, a long and two ints, with no lists, so sizing is a plain sum of fixed terms. The
 * Load and Save pairs walk this order, and the sub-message flag must match on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.nio.ByteBuffer;

public class ReqGetMutualFollowers implements Message2
{
    /**
     * Read back as the first int and compared on load; a mismatch throws before any field is
     * changed.
     */
    public static final int nMsgID = 264035818;

    @Override
    public int GetID() {
        return nMsgID;
    }

	public ReqHeader header = new ReqHeader();
    public long memberNo;
    /**
     * Carried through as given; none of the methods here checks its range, so negative values are
     * written and read unchanged.
     */
    public int offset;
    public int count;

    public int GetLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        nLength +=  Serializer.GetLongLength(memberNo);
        nLength +=  Serializer.GetIntLength(offset);
        nLength +=  Serializer.GetIntLength(count);

        return nLength;
    }

    /**
     * Identical to GetLength because the message has no strings, so the two always return the same
     * total.
     */
    public int GetMaxLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        nLength +=  Serializer.GetLongLength(memberNo);
        nLength +=  Serializer.GetIntLength(offset);
        nLength +=  Serializer.GetIntLength(count);

        return nLength;
    }

    public String GetName() {
        return "ReqGetMutualFollowers";
    }
        /**
         * When true, the id prefix is omitted from sizing, loading and saving together.
         */
        private boolean bSubMessageFlag = false;
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }


    /**
     * The field offset is separate from the parameter nOff; nOff is the starting index in arr and
     * must lie in 0 to arr.length - 1.
     */
    public int Load(byte[] arr, int nOff) throws XdrException, java.io.UnsupportedEncodingException   {
        if(nOff >= arr.length || nOff < 0)
            throw new XdrException("ReqGetMutualFollowers.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(arr);
		buffer.position(nOff);

		if( ! bSubMessageFlag )
		{
			int nMessageID = buffer.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMutualFollowers.Load() - Invalid message identifier");
		}

        // Fields are assigned in wire order, so an exception part-way through leaves the earlier
        // ones already overwritten.
        Serializer.LoadMessage(buffer, header);
        memberNo =  Serializer.LoadLong(buffer);
        offset =  Serializer.LoadInt(buffer);
        count =  Serializer.LoadInt(buffer);

        // Returns the bytes consumed, for example 40 when reading moves the position from 20 to
        // 60.
        return buffer.position() - nOff;
    }

    public void Load(java.io.InputStream istream) throws XdrException, java.io.IOException   {
        java.io.DataInputStream input = new java.io.DataInputStream(istream);

		if( ! bSubMessageFlag )
		{
			int nMessageID = input.readInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMutualFollowers.Load() - Invalid message identifier");
		}

        Serializer.LoadMessage(input, header);
        memberNo =  Serializer.LoadLong(input);
        offset =  Serializer.LoadInt(input);
        count =  Serializer.LoadInt(input);
    }

    public void Save(java.io.OutputStream ostream) throws XdrException, java.io.IOException   {
        java.io.DataOutputStream out = new java.io.DataOutputStream(ostream);

		if( ! bSubMessageFlag )
        	out.writeInt(nMsgID);

        // Field order here has to match both Load methods: header, memberNo, offset, count.
        Serializer.SaveMessage(out, header);
        Serializer.SaveLong(out, memberNo);
        Serializer.SaveInt(out, offset);
        Serializer.SaveInt(out, count);
    }

    /**
     * Allocates GetMaxLength bytes, which for this message is the same as GetLength.
     */
    public byte[] Save() throws XdrException   {
        int   nLen = GetMaxLength();
        byte[]   arr = new byte[nLen];

        ByteBuffer buffer = ByteBuffer.wrap(arr);

		if( ! bSubMessageFlag )
			buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, offset);
        Serializer.SaveInt(buffer, count);

        // Trims the array only if fewer bytes were written than were reserved.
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
