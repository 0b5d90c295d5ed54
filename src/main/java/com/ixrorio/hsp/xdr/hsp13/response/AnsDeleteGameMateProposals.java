/*
 * Maps a header-only reply to bytes and back, with an optional leading message identifier. The
 * Save methods emit the identifier and then the header. The Load methods read back in the same
 * order and throw XdrException if the identifier is not nMsgID. The sub-message flag, held per
 * instance, switches the identifier off for all of them at once and must match between writer and
 * reader.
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

public class AnsDeleteGameMateProposals implements Message2 {
    /**
     * Default false, so an unconfigured instance always writes and checks the identifier.
     */
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 184665786;

    // Fields of AnsDeleteGameMateProposals
    public AnsHeader header;

    // Constructor
    public AnsDeleteGameMateProposals() {
        header = new AnsHeader();
    }

    // Return message identifier
    public int GetID(){
        return nMsgID;
    }

    // Return message length
    public int GetLength() throws XdrException{
        int nLength = 0;

        // The result is the identifier length, when present, plus whatever Serializer reports for
        // the header.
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
        return "AnsDeleteGameMateProposals";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        // Negative or past-the-end offsets throw XdrException here, before the position is set.
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsDeleteGameMateProposals.Load() - Invalid value of offset");

        int nID;
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            // Comparing before reading the header keeps data of another type from being parsed
            // into it.
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteGameMateProposals.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);

        // Gives the number of bytes this message occupied starting at p_offset, e.g. 30 when
        // reading from 100 to 130.
        return ( buf.position() - p_offset );
    }

    // Load from input stream
    public void Load( InputStream p_io )
            throws XdrException, IOException
    {
        // No count is returned here; the caller's stream position itself shows how much was
        // consumed.
        DataInputStream dis = new DataInputStream( p_io );
        int nID;

        if( bSubMessageFlag == false ) {
            nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteGameMateProposals.Load() - Invalid message identifier");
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
        // Sized from GetMaxLength, so the length methods and this method must list the same
        // fields.
        byte p_buf[] = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(p_buf);

        if( bSubMessageFlag == false ) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        // A write shorter than the allocation returns a right-sized copy, and the spare tail is
        // discarded.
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
