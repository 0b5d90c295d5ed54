/*
 * Defines a request message that carries a header, a service domain, an oauth provider, a game
 * number and a list of string ids, and turns it into bytes or reads it back. The wire order is an
 * optional 4-byte message id, the header, serviceDomain, oauthProvider, gameNo, an int count and
 * then each id, and every reader and writer here follows that order. GetLength and GetMaxLength
 * size the same sequence, and Save() fills a buffer of the maximum size before cutting it down to
 * what was written. Setting the sub-message flag removes the id from all of these paths together.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetMemberNoListByOauthIdList implements Message2
{
    /**
     * Compared with the first int read from the input, so a message written with another id is
     * refused before any field changes.
     */
    public static final int nMsgID = 125032874;

    @Override
    public int GetID() {
        return nMsgID;
    }

	public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public int gameNo;
    /**
     * Holds raw Objects, but only String elements are accepted; a null or non-String element makes
     * sizing and saving throw XdrException.
     */
    public Vector   oauthIdList = new Vector();

    /**
     * Unlike the idp variant, the two strings come before gameNo, so this order must match the
     * Load and Save methods below and not the sibling message.
     */
    public int GetLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        nLength +=  Serializer.GetStringLength(serviceDomain, "");
        nLength +=  Serializer.GetStringLength(oauthProvider, "");
        nLength +=  Serializer.GetIntLength(gameNo);
        // element count
        nLength +=  4;
        
        for(int i=0; i<oauthIdList.size(); i++)
        {
            Object item = oauthIdList.elementAt(i);
            if(item instanceof String)
            {
                String itemTemp = (String)item;
                nLength +=  Serializer.GetStringLength(itemTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
        }

        return nLength;
    }

    /**
     * Same sum as GetLength but with GetStringMaxLength for every string, giving the capacity
     * Save() allocates up front.
     */
    public int GetMaxLength() throws XdrException   {
        int nLength = 0;
        if( ! bSubMessageFlag )
            nLength +=  Serializer.GetIntLength( nMsgID );

        nLength +=  Serializer.GetMessageLength(header);
        nLength +=  Serializer.GetStringMaxLength(serviceDomain, "");
        nLength +=  Serializer.GetStringMaxLength(oauthProvider, "");
        nLength +=  Serializer.GetIntLength(gameNo);
        // element count
        nLength +=  4;

        for(int i=0; i<oauthIdList.size(); i++)
        {
            Object item = oauthIdList.elementAt(i);
            if(item instanceof String)
            {
                String itemTemp = (String)item;
                nLength +=  Serializer.GetStringMaxLength(itemTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
        }

        return nLength;
    }

    public String GetName() {
        return "ReqGetMemberNoListByOauthIdList";
    }
        /**
         * Decides whether the id prefix is present; it has to match on both ends of the exchange.
         */
        private boolean bSubMessageFlag = false;
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }


    /**
     * Reads from position nOff and returns how many bytes it consumed; an offset below 0 or at or
     * past the array end throws before anything is read.
     */
    public int Load(byte[] arr, int nOff) throws XdrException, java.io.UnsupportedEncodingException   {
        if(nOff >= arr.length || nOff < 0)
            throw new XdrException("ReqGetMemberNoListByOauthIdList.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(arr);
		buffer.position(nOff);

		if( ! bSubMessageFlag )
		{
			// ByteBuffer reads big-endian by default, which matches the DataOutputStream used by
			// the stream Save.
			int nMessageID = buffer.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
		}

        // Fields are overwritten one after another, so a failure after this point leaves the
        // object partly loaded.
        Serializer.LoadMessage(buffer, header);
        serviceDomain =  Serializer.LoadString(buffer, "");
        oauthProvider =  Serializer.LoadString(buffer, "");
        gameNo =  Serializer.LoadInt(buffer);
        // Clearing before filling means the list holds exactly the loaded ids, never leftovers
        // from a previous load.
        oauthIdList.clear();
        // A stored count of 3 yields three LoadString calls; a count of zero or below adds
        // nothing.
        int   oauthIdListCount =  Serializer.LoadInt(buffer);
        for(int i=0; i<oauthIdListCount; i++)
        {
            String oauthIdListTemp =  new String(Serializer.LoadString(buffer, ""));
            oauthIdList.addElement(oauthIdListTemp);
        }

        return buffer.position() - nOff;
    }

    /**
     * Stream counterpart of the array Load; it checks no offset and returns nothing, so the caller
     * cannot learn how many bytes were read.
     */
    public void Load(java.io.InputStream istream) throws XdrException, java.io.IOException   {
        java.io.DataInputStream input = new java.io.DataInputStream(istream);

		if( ! bSubMessageFlag )
		{
			int nMessageID = input.readInt();
			if(nMsgID != nMessageID)
				throw new XdrException("ReqGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
		}

        Serializer.LoadMessage(input, header);
        serviceDomain =  Serializer.LoadString(input, "");
        oauthProvider =  Serializer.LoadString(input, "");
        gameNo =  Serializer.LoadInt(input);
        oauthIdList.clear();
        int   oauthIdListCount =  Serializer.LoadInt(input);
        for(int i=0; i<oauthIdListCount; i++)
        {
            String oauthIdListTemp =  new String(Serializer.LoadString(input, ""));
            oauthIdList.addElement(oauthIdListTemp);
        }
    }

    /**
     * Writes through a DataOutputStream in the same order as Save(), so both forms produce the
     * same bytes for the same object.
     */
    public void Save(java.io.OutputStream ostream) throws XdrException, java.io.IOException   {
        java.io.DataOutputStream out = new java.io.DataOutputStream(ostream);

		if( ! bSubMessageFlag )
        	out.writeInt(nMsgID);

        Serializer.SaveMessage(out, header);
        Serializer.SaveString(out, serviceDomain, "");
        Serializer.SaveString(out, oauthProvider, "");
        Serializer.SaveInt(out, gameNo);
        // The count precedes the ids because Load reads it first to know how many strings follow.
        Serializer.SaveInt(out, oauthIdList.size());
        for(int i=0; i<oauthIdList.size(); i++)
        {
            Object item = oauthIdList.elementAt(i);
            if(item instanceof String)
            {
                String oauthIdListTemp = (String)item;
                Serializer.SaveString(out, oauthIdListTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
        }
    }

    /**
     * Sized from GetMaxLength, so the buffer may be larger than the data actually written.
     */
    public byte[] Save() throws XdrException   {
        int   nLen = GetMaxLength();
        byte[]   arr = new byte[nLen];

        ByteBuffer buffer = ByteBuffer.wrap(arr);

		if( ! bSubMessageFlag )
			buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveString(buffer, serviceDomain, "");
        Serializer.SaveString(buffer, oauthProvider, "");
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveInt(buffer, oauthIdList.size());
        for(int i=0; i<oauthIdList.size(); i++)
        {
            Object item = oauthIdList.elementAt(i);
            if(item instanceof String)
            {
                String oauthIdListTemp = (String)item;
                Serializer.SaveString(buffer, oauthIdListTemp, "");
            }
            else
                throw new XdrException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
        }

        // When fewer bytes were written than reserved, only the first position bytes are copied,
        // so the result never carries unused trailing space.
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
