/*
 * Converts a header-only reply between object and bytes through Serializer, with the message
 * identifier as an optional leading int. The byte-array methods work on a ByteBuffer positioned at
 * a caller offset, and the stream methods work on Data streams. All four follow the order
 * identifier then header, and the sub-message flag decides whether the identifier is present.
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

public class AnsDeleteGameMail implements Message2 {
    /**
     * Shared by every encode and decode path; changing it between Save and Load shifts the read by
     * four bytes.
     */
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 34005930;

    // Fields of AnsDeleteGameMail
    public AnsHeader header;

    // Constructor
    public AnsDeleteGameMail() {
        header = new AnsHeader();
    }

    // Return message identifier
    public int GetID(){
        return nMsgID;
    }

    // Return message length
    public int GetLength() throws XdrException{
        int nLength = 0;

        // The ternary mirrors the flag test in Save, so the count includes the identifier exactly
        // when it is written.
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
        return "AnsDeleteGameMail";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        // p_offset must lie in [0, length); the upper bound alone guarantees only one readable
        // byte, not a whole message.
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsDeleteGameMail.Load() - Invalid value of offset");

        int nID;
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            // A differing identifier means the bytes are not this message type, so loading stops
            // before the header.
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteGameMail.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);

        // The difference between the final position and the start is the encoded size, e.g. from 4
        // to 40 gives 36.
        return ( buf.position() - p_offset );
    }

    // Load from input stream
    public void Load( InputStream p_io )
            throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( p_io );
        int nID;

        if( bSubMessageFlag == false ) {
            // Consumes four bytes from p_io; on a mismatch those bytes are already gone from the
            // stream.
            nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteGameMail.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);

    }

    // Save to output stream
    public void Save( OutputStream p_io )
            throws XdrException, IOException
    {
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

        // Only a shorter write than predicted triggers the copy; an exact fit returns the
        // allocated array itself.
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
