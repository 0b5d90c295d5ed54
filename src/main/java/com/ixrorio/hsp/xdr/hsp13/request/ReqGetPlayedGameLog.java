/*
 * Encodes a request made of a ReqHeader, one member number and a list of game numbers into a byte
 * array or onto a stream, and decodes it back in the same order. The game list is written as an
 * int count followed by one int per entry, and each entry must be an Integer or XdrException is
 * thrown. A message identifier precedes everything unless the sub-message flag is set, and both
 * Load methods check it. Each Load overwrites memberNo and replaces the list contents.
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

public class ReqGetPlayedGameLog implements Message2
{
    /**
     * Written ahead of the header and checked on load whenever the message is not nested inside
     * another.
     */
    public static final int nMsgID = 0x01e375aa;

    public ReqHeader header; 
    /**
     * Encoded as a long directly after the header and before the game list; its default is 0 if
     * never set.
     */
    public long memberNo;
    /**
     * Raw Vector that must hold only Integer game numbers. Other types, null included, are
     * rejected at sizing or save time, not when added.
     */
    public Vector gameNoList;

    /**
     * Decides whether the identifier int is written and expected. Save and Load must be called
     * with the same value, or the field boundaries will be misread.
     */
    private boolean bSubMessageFlag;

    /**
     * Constructor
     */

    public ReqGetPlayedGameLog()
    {
        header = new ReqHeader();
        // Only the reference fields need creating; memberNo is a primitive and starts at 0.
        gameNoList = new Vector();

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

        nLength += Serializer.GetLongLength( memberNo );

        // The fixed 4 covers the element count written before the entries. For example, two game
        // numbers cost 4 plus two int lengths, added after the member number.
        nLength += 4;
        for ( int i = 0; i < gameNoList.size(); i++ ) {
            Object element = gameNoList.elementAt( i );
            // Rejects anything that is not an Integer, including null since instanceof is false
            // for it, before the cast below could fail.
            if ( !(element instanceof Integer) ) {
                throw new XdrException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }

            nLength += Serializer.GetIntLength( (Integer)element );
        }

        return nLength;
    }

    public int GetMaxLength() throws XdrException
    {
        // Sums the same terms as GetLength; Save() uses the result to allocate its buffer.
        int maxLength = 0;

        if ( !bSubMessageFlag ) {
            maxLength += Serializer.GetIntLength( nMsgID );
        }

        maxLength += Serializer.GetMessageLength( header );

        maxLength += Serializer.GetLongLength( memberNo );

        maxLength += 4;
        for ( int i = 0; i < gameNoList.size(); i++ ) {
            Object element = gameNoList.elementAt( i );
            if ( !(element instanceof Integer) ) {
                throw new XdrException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }

            maxLength += Serializer.GetIntLength( (Integer)element );
        }

        return maxLength;
    }

    @Override
    public String GetName()
    {
        return "ReqGetPlayedGameLog";
    }

    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    @Override
    public int Load( byte []buffer, int offset ) throws XdrException, java.io.UnsupportedEncodingException
    {
        // Only the start index is validated here; an offset equal to the array length is refused
        // because no bytes would remain.
        if ( offset >= buffer.length || offset < 0 ) {
            throw new XdrException("ReqGetPlayedGameLog.Load() - Invalid value of offset");
        }

        ByteBuffer responseBuf = ByteBuffer.wrap(buffer);
        responseBuf.position(offset);
    
        if ( !bSubMessageFlag ) {
            int messageId = responseBuf.getInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetPlayedGameLog.Load() - Invalid message identifier");
            }
        }
    
        // Reads the fields in exactly the order Save writes them: header, member number, then
        // count and entries.
        Serializer.LoadMessage( responseBuf, header );

        memberNo = Serializer.LoadLong( responseBuf );

        // Cleared so that repeated loads into one instance never accumulate game numbers from
        // earlier input.
        gameNoList.clear();
        // The count is taken from the input; zero or a negative value leaves the list empty
        // because the loop never runs.
        int gameNoListCount = Serializer.LoadInt( responseBuf );
        for ( int i = 0; i < gameNoListCount; i++ ) {
            Integer element = new Integer( Serializer.LoadInt( responseBuf ) );
            gameNoList.addElement( element );
        }

        // Returns the bytes consumed from offset; for example, offset 0 and a final position of 40
        // return 40.
        return responseBuf.position() - offset;
    }

    @Override
    public void Load( InputStream is ) throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( is );

        if ( !bSubMessageFlag ) {
            int messageId = dis.readInt();
            if ( nMsgID != messageId ) {
                throw new XdrException("ReqGetPlayedGameLog.Load() - Invalid message identifier");
            }
        }
    
        Serializer.LoadMessage( dis, header );

        memberNo = Serializer.LoadLong( dis );

        gameNoList.clear();
        // Same layout as the array-based Load, read through DataInputStream, which consumes the
        // bytes from the caller's stream.
        int gameNoListCount = Serializer.LoadInt( dis );
        for ( int i = 0; i < gameNoListCount; i++ ) {
            Integer element = new Integer( Serializer.LoadInt( dis ) );
            gameNoList.addElement( element );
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

        // The member number must come before the game list, since both Load methods read it at
        // this position.
        Serializer.SaveLong( dos, memberNo );

        Serializer.SaveInt( dos, gameNoList.size() );
        // Entries are checked one by one while writing, so an invalid entry throws after the
        // identifier, header, member number and count have already reached the stream.
        for ( int i = 0; i < gameNoList.size(); i++ ) {
            Object element = gameNoList.elementAt( i );
            if ( !(element instanceof Integer) ) {
                throw new XdrException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }

            Serializer.SaveInt( dos, (Integer)element );
        }

        return;
    }
  
    @Override
    public byte[] Save() throws XdrException
    {
        // Allocates GetMaxLength bytes, writes the fields into them, then trims the array to the
        // written position if the two differ.
        int maxLength = GetMaxLength();
        byte []buffer = new byte[maxLength];
        ByteBuffer requestBuf = ByteBuffer.wrap(buffer);

        if ( !bSubMessageFlag ) {
            requestBuf.putInt( nMsgID );
        }
    
        Serializer.SaveMessage( requestBuf, header );

        Serializer.SaveLong( requestBuf, memberNo );

        Serializer.SaveInt( requestBuf, gameNoList.size() );
        for ( int i = 0; i < gameNoList.size(); i++ ) {
            Object element = gameNoList.elementAt( i );
            if ( !(element instanceof Integer) ) {
                throw new XdrException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }

            Serializer.SaveInt( requestBuf, (Integer)element );
        }

        // Copies only the written prefix when the buffer was not filled exactly, so callers get an
        // array whose length equals the encoded size.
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
