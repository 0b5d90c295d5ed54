/*
 * Serializes and deserializes a request holding a ReqHeader plus a list of member numbers, using
 * either a ByteBuffer over a byte array or Data streams. Field order is fixed: optional
 * identifier, header, an int element count, then one long per list entry. Sizing and both Save
 * methods insist that every entry is a Long, and both Load methods rebuild the list from the
 * encoded count. The sub-message flag must match on both ends, because it decides whether the
 * identifier int is present at all.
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

public class ReqGetPhotoUrlList implements Message2
{

    public ReqHeader header; 
    /**
     * Raw Vector of Long values; a non-Long or null entry is accepted when added but makes
     * GetLength, GetMaxLength and both Save methods throw.
     */
    public Vector memberNoList;

    /**
     * Defaults to false, so a standalone instance writes and expects the identifier; a containing
     * message sets it to true to embed this one without that prefix.
     */
    private boolean bSubMessageFlag;

    /**
     * Constructor
     */

    public ReqGetPhotoUrlList()
    {
        header = new ReqHeader();
        // Starts with a fresh header and an empty list so sizing and saving work before any field
        // is filled in.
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

        // The constant 4 accounts for the element count that precedes the entries. For example,
        // three members cost 4 plus three long lengths, on top of the header and any identifier.
        nLength += 4;
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            // The same type check runs again in both Save methods, so a bad entry fails whichever
            // path runs first.
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }

            nLength += Serializer.GetLongLength( (Long)element );
        }

        return nLength;
    }

    public int GetMaxLength() throws XdrException
    {
        // Mirrors GetLength term for term; Save() depends on it for the initial array size.
        int maxLength = 0;

        if ( !bSubMessageFlag ) {
            maxLength += Serializer.GetIntLength( nMsgID );
        }

        maxLength += Serializer.GetMessageLength( header );

        maxLength += 4;
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }

            maxLength += Serializer.GetLongLength( (Long)element );
        }

        return maxLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetPhotoUrlList";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public int Load( byte []buffer, int offset ) throws XdrException, java.io.UnsupportedEncodingException
    {
        // Guards the start index only; running out of bytes while reading the fields is left to
        // ByteBuffer and Serializer.
        if ( offset >= buffer.length || offset < 0 ) {
            throw new XdrException("ReqGetPhotoUrlList.Load() - Invalid value of offset");
        }

        ByteBuffer responseBuf = ByteBuffer.wrap(buffer);
        responseBuf.position(offset);
    
        if ( !bSubMessageFlag ) {
            // The identifier is checked before the header is read, so a message of another type
            // fails without touching header or memberNoList.
            int messageId = responseBuf.getInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetPhotoUrlList.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( responseBuf, header );

        // Emptied before reading so the list ends up holding exactly the decoded entries, even on
        // a reused instance.
        memberNoList.clear();
        int memberNoListCount = Serializer.LoadInt( responseBuf );
        for ( int i = 0; i < memberNoListCount; i++ ) {
            Long element = new Long( Serializer.LoadLong( responseBuf ) );
            memberNoList.addElement( element );
        }

        // Returns the count of bytes read from offset onward, letting a caller that parses several
        // messages from one array find where the next one begins.
        return responseBuf.position() - offset;
    }

    @Override
    public void Load( InputStream is ) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( is );

        if ( !bSubMessageFlag ) {
            int messageId = dis.readInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetPhotoUrlList.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( dis, header );

        memberNoList.clear();
        // A non-positive count leaves the list empty, because the loop body never runs.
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

        // The size is taken once for the count and again on each loop test, so the list must not
        // change while saving or the count will not match the entries written.
        Serializer.SaveInt( dos, memberNoList.size() );
        for ( int i = 0; i < memberNoList.size(); i++ ) {
            Object element = memberNoList.elementAt( i );
            if ( !(element instanceof Long) ) {
                throw new XdrException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }

            Serializer.SaveLong( dos, (Long)element );
        }

        return;
    }
  
    @Override
    public byte[] Save() throws XdrException
    {
        // The array is allocated at GetMaxLength bytes and copied down to the written position if
        // fewer were used.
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
                throw new XdrException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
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
     * Static, so its placement at the end of the class does not matter to the methods above that
     * use it.
     */
    public static final int nMsgID = 0x09323cba;
}
