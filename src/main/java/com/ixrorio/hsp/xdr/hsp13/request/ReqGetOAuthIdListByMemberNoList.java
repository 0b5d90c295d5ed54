/*
 * Encodes a request carrying a ReqHeader and a list of member numbers into a byte array or onto a
 * stream, and decodes it back. On the wire the list is an int count followed by one long per
 * element. Every element must be a Long; anything else, including null, fails with XdrException
 * while sizing or saving. A leading message identifier is written and checked unless the
 * sub-message flag is set, and each Load replaces the list contents instead of appending to them.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetOAuthIdListByMemberNoList implements Message2
{

    public ReqHeader header; 
    /**
     * A raw Vector meant to hold Long member numbers; element types are checked only when the
     * message is sized or saved, not when elements are added.
     */
    public Vector memberNoList;

    /**
     * When set, the identifier is neither written nor expected, which is what a message nested
     * inside another needs; Save and Load must see the same value.
     */
    private boolean bSubMessageFlag;

    /**
     * Constructor
     */

    public ReqGetOAuthIdListByMemberNoList()
    {
        header = new ReqHeader();
        // Both fields start non-null, so an untouched instance saves as an empty list rather than
        // failing.
        memberNoList = new Vector();

        bSubMessageFlag = false;
    }


    @Override
    public int GetID()
    {
        return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException
    {
        int nLength = 0;

        if ( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        nLength += Serializer.GetMessageLength( header );

        // The fixed 4 bytes are the element count that SaveInt writes ahead of the elements; an
        // empty list still costs these 4 bytes.
        nLength += 4;
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            // instanceof is false for null, so a null entry is rejected here with XdrException
            // instead of failing later inside the cast.
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }

            nLength += Serializer.GetLongLength( (Long)element );
        }

        return nLength;
    }

    public int GetMaxLength() throws XdrException
    {
        // Computed the same way as GetLength; Save() sizes its array from this before writing.
        int maxLength = 0;

        if ( !bSubMessageFlag ) {
            maxLength += Serializer.GetIntLength( nMsgID );
        }

        maxLength += Serializer.GetMessageLength( header );

        maxLength += 4;
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }

            maxLength += Serializer.GetLongLength( (Long)element );
        }

        return maxLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetOAuthIdListByMemberNoList";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public int Load( byte []buffer, int offset ) throws XdrException, java.io.UnsupportedEncodingException
    {
        // Rejects an offset past the end or below zero before wrapping; an offset equal to the
        // length is refused too, since nothing would remain to read.
        if ( offset >= buffer.length || offset < 0 ) {
            throw new XdrException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid value of offset");
        }

        ByteBuffer responseBuf = ByteBuffer.wrap(buffer);
        responseBuf.position(offset);
    
        if ( !bSubMessageFlag ) {
            int messageId = responseBuf.getInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( responseBuf, header );

        // Cleared first so that loading into a reused instance keeps no entries from an earlier
        // load.
        memberNoList.clear();
        // The count comes from the input itself; a zero or negative value skips the loop and
        // leaves the list empty.
        int memberNoListCount = Serializer.LoadInt( responseBuf );
        for ( int i = 0; i < memberNoListCount; i++ ) {
            Long element = new Long( Serializer.LoadLong( responseBuf ) );
            memberNoList.addElement( element );
        }

        // Returns the number of bytes consumed starting at offset: identifier if present, header,
        // 4-byte count and the longs.
        return responseBuf.position() - offset;
    }

    @Override
    public void Load( InputStream is ) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( is );

        if ( !bSubMessageFlag ) {
            int messageId = dis.readInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( dis, header );

        memberNoList.clear();
        // Same count-then-elements order as the byte-array Load, read through DataInputStream
        // instead of a positioned buffer.
        int memberNoListCount = Serializer.LoadInt( dis );
        for ( int i = 0; i < memberNoListCount; i++ ) {
            Long element = new Long( Serializer.LoadLong( dis ) );
            memberNoList.addElement( element );
        }

        return;
    }

    @Override
    public void Save( OutputStream os ) throws XdrException, IOException
    {
        java.io.DataOutputStream dos = new java.io.DataOutputStream( os );

        if ( !bSubMessageFlag ) {
            dos.writeInt( nMsgID );
        }

        Serializer.SaveMessage( dos, header );

        // Writes the count first and then the elements, matching the order Load reads them. An
        // invalid element throws only after the identifier, header and count have already reached
        // the stream.
        Serializer.SaveInt( dos, memberNoList.size() );
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }

            Serializer.SaveLong( dos, (Long)element );
        }

        return;
    }
  
    @Override
    public byte[] Save() throws XdrException
    {
        // The array is sized from GetMaxLength, then trimmed to the written length if the two
        // differ, so the result holds exactly the encoded bytes.
        int maxLength = GetMaxLength();
        byte []buffer = new byte[maxLength];
        ByteBuffer requestBuf = ByteBuffer.wrap(buffer);

        if ( !bSubMessageFlag ) {
            requestBuf.putInt( nMsgID );
        }
    
        Serializer.SaveMessage( requestBuf, header );

        Serializer.SaveInt( requestBuf, memberNoList.size() );
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }

            Serializer.SaveLong( requestBuf, (Long)element );
        }

        if ( requestBuf.position() != buffer.length )
        {
            byte []saved = new byte[requestBuf.position()];
            System.arraycopy( buffer, 0, saved, 0, requestBuf.position() );
            buffer = saved;
        }

        return buffer;
    }

    @Override
    public void SetSubMessageFlag( boolean isSubMsg )
    {
        bSubMessageFlag = isSubMsg;
    }

    /**
     * Because it is static, declaring it after the methods changes nothing for GetID or the
     * identifier checks.
     */
    public static final int nMsgID = 0x0148fb9a;
}
