/*
 * Encodes a request made of a ReqHeader and one member number, either into a byte array or onto a
 * stream, and decodes it back in the same field order. Unless the sub-message flag is set, a
 * message identifier comes first, and Load rejects input whose first int differs from it. The flag
 * alone decides whether that identifier is present, so the writing side and the reading side must
 * set it the same way.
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

public class ReqGetNewMsg implements Message2
{
    /**
     * Both Save methods write this first, and both Load methods compare it against the first int
     * they read, but only when the message is not nested.
     */
    public static final int nMsgID = 0x037dbc7a;

    public ReqHeader header; 
    public long memberNo;

    /**
     * True means this message is embedded inside another, so the identifier prefix is skipped on
     * write and not expected on read. It is false by default.
     */
    private boolean bSubMessageFlag;

    /**
     * Constructor
     */

    public ReqGetNewMsg()
    {
        // Created here so GetLength and Save always pass a non-null header to Serializer; memberNo
        // keeps its default of 0 until it is set.
        header = new ReqHeader();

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
        // Adds the identifier (top-level only), the nested header's own encoded length and the
        // member number, in the same order Save writes them.
        int nLength = 0;

        if ( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        nLength += Serializer.GetMessageLength( header );

        nLength += Serializer.GetLongLength( memberNo );

        return nLength;
    }

    public int GetMaxLength() throws XdrException
    {
        // Uses the same terms as GetLength; Save() relies on this value to size its array before
        // writing anything.
        int maxLength = 0;

        if ( !bSubMessageFlag ) {
            maxLength += Serializer.GetIntLength( nMsgID );
        }

        maxLength += Serializer.GetMessageLength( header );

        maxLength += Serializer.GetLongLength( memberNo );
    
        return maxLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetNewMsg";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public int Load( byte []buffer, int offset ) throws XdrException, java.io.UnsupportedEncodingException
    {
        // An offset equal to the array length would leave nothing to read, so it is rejected along
        // with negative offsets before the array is wrapped.
        if ( offset >= buffer.length || offset < 0 ) {
            throw new XdrException("ReqGetNewMsg.Load() - Invalid value of offset");
        }

        ByteBuffer responseBuf = ByteBuffer.wrap(buffer);
        // The wrapper starts at index 0, so it is moved to the caller's offset before any field is
        // read.
        responseBuf.position(offset);
    
        if ( !bSubMessageFlag ) {
            int messageId = responseBuf.getInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetNewMsg.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( responseBuf, header );

        memberNo = Serializer.LoadLong( responseBuf );

        // Returns the bytes consumed from offset, so a caller can step past this message; for
        // example, offset 10 and a final position of 42 return 32.
        return responseBuf.position() - offset;
    }

    @Override
    public void Load( InputStream is ) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( is );

        if ( !bSubMessageFlag ) {
            int messageId = dis.readInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetNewMsg.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( dis, header );

        memberNo = Serializer.LoadLong( dis );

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

        Serializer.SaveLong( dos, memberNo );

        return;
    }
  
    @Override
    public byte[] Save() throws XdrException
    {
        // The array is sized up front from GetMaxLength; if fewer bytes are written, it is cut
        // down to the written prefix so no trailing zeros are returned.
        int maxLength = GetMaxLength();
        byte []buffer = new byte[maxLength];
        ByteBuffer requestBuf = ByteBuffer.wrap(buffer);

        if ( !bSubMessageFlag ) {
            requestBuf.putInt( nMsgID );
        }
    
        Serializer.SaveMessage( requestBuf, header );

        Serializer.SaveLong( requestBuf, memberNo );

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
}
