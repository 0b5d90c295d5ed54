/*
 * Serializes and deserializes a reply that carries just an AnsHeader. GetLength and GetMaxLength
 * compute the same size, which Save() uses to allocate its array. Load from an array returns how
 * far it advanced, so callers can parse consecutive messages. The identifier nMsgID leads the
 * encoding unless the sub-message flag is set, and Load throws XdrException when it reads a
 * different value.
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

public class AnsDeleteGameMail2 implements Message2 {
    /**
     * Not part of the encoded data; it only decides whether the identifier prefix is written and
     * expected.
     */
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 217612602;

    // Fields of AnsDeleteGameMail2
    public AnsHeader header;

    // Constructor
    public AnsDeleteGameMail2() {
        // The header exists from construction, so a fresh instance can be saved or loaded into
        // directly.
        header = new AnsHeader();
    }

    // Return message identifier
    public int GetID(){
        return nMsgID;
    }

    // Return message length
    public int GetLength() throws XdrException{
        int nLength = 0;

        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    // Return max message length
    public int GetMaxLength()throws XdrException {
        int nLength = 0;

        // Counts the identifier only when the flag is false, since only then does Save write it.
        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    // Return message name
    public String GetName(){
        return "AnsDeleteGameMail2";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsDeleteGameMail2.Load() - Invalid value of offset");

        int nID;
        // Wrapping shares p_buf without copying, and the wrapped buffer reads ints big-endian.
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteGameMail2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);

        // Reports consumed bytes, for example 24 when starting at 8 and ending at 32.
        return ( buf.position() - p_offset );
    }

    // Load from input stream
    public void Load( InputStream p_io )
            throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( p_io );
        int nID;

        if( bSubMessageFlag == false ) {
            // Reads the leading int from the stream; if the stream ends first, readInt throws
            // EOFException.
            nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteGameMail2.Load() - Invalid message identifier");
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
            // putInt advances the position by four, so the header is written right after the
            // identifier.
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        // A mismatch between written and allocated size leads to a trimmed copy of the written
        // bytes.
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
