/*
 * Encodes and decodes a reply whose only content is an AnsHeader, optionally preceded by the
 * message identifier. Save writes nMsgID as a big-endian int and then the header. Load reads and
 * checks that int before loading the header. Both skip the identifier when the sub-message flag is
 * set, so callers must set the flag identically on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsDeleteAllGameMails implements Message2 {
    /**
     * Controls whether the identifier prefix exists; false by default, so a standalone encoding
     * starts with nMsgID.
     */
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 127444106;

    // Fields of AnsDeleteAllGameMails
    public AnsHeader header;

    // Constructor
    public AnsDeleteAllGameMails() {
        header = new AnsHeader();
    }

    // Return message identifier
    public int GetID(){
        return nMsgID;
    }

    // Return message length
    public int GetLength() throws XdrException{
        int nLength = 0;

        // Adds the identifier length only in the case where Save will actually emit it.
        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    // Return max message length
    public int GetMaxLength()throws XdrException {
        int nLength = 0;

        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    // Return message name
    public String GetName(){
        return "AnsDeleteAllGameMails";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        // Rejects offsets outside the array, including every offset into an empty array, before
        // any byte is read.
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsDeleteAllGameMails.Load() - Invalid value of offset");

        int nID;
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteAllGameMails.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);

        // Returns the count of bytes read from p_offset, e.g. starting at 0 and ending at position
        // 20 returns 20.
        return ( buf.position() - p_offset );
    }

    // Load from input stream
    public void Load( InputStream p_io )
            throws XdrException, IOException
    {
        // The wrapper is left unclosed so p_io stays usable for whatever follows this message.
        DataInputStream dis = new DataInputStream( p_io );
        int nID;

        if( bSubMessageFlag == false ) {
            nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteAllGameMails.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);

    }

    // Save to output stream
    public void Save( OutputStream p_io )
            throws XdrException, IOException
    {
        // DataOutputStream writes through without its own buffer, so bytes reach p_io in call
        // order.
        DataOutputStream dos = new DataOutputStream( p_io );

        if( bSubMessageFlag == false ) {
            dos.writeInt( nMsgID );
        }

        Serializer.SaveMessage(dos, header);
    }

    // Save message to byte array
    public byte[] Save() throws XdrException {
        byte p_buf[] = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(p_buf);

        if( bSubMessageFlag == false ) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        // Trims the array to the bytes actually written when the header used less than
        // GetMaxLength reported.
        if( buf.position() != p_buf.length )
        {
            byte [] tmp_buf = new byte [ buf.position() ];
            System.arraycopy( p_buf, 0, tmp_buf, 0, buf.position() );
            return tmp_buf;
        }
        return p_buf;
    }

    // Set sub message flag
    public void SetSubMessageFlag( boolean p_sub_flag ){
        bSubMessageFlag = p_sub_flag;
    }
}
