/*
 * Encodes and decodes a reply consisting of an AnsHeader followed by an int result. Both Save
 * methods write the identifier (unless the sub-message flag is set), then the header, then the
 * result. Both Load methods read them back in that order and throw XdrException on an identifier
 * other than nMsgID. GetMaxLength sizes the array Save() fills before trimming it.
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

public class AnsDeletePromotionRecord implements Message2 {
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 113112218;

    // Fields of AnsDeletePromotionRecord
    public AnsHeader header;
    /**
     * Primitive int, 0 until Load sets it or a caller assigns it; encoded after the header.
     */
    public int result;

    // Constructor
    public AnsDeletePromotionRecord() {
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
        // The result int is counted through Serializer just like the header, so the sum covers
        // every part Save writes.
        nLength += Serializer.GetIntLength( result );

        return nLength;
    }

    // Return max message length
    public int GetMaxLength()throws XdrException {
        int nLength = 0;

        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength( result );

        return nLength;
    }

    // Return message name
    public String GetName(){
        return "AnsDeletePromotionRecord";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to the array length is rejected as well, so an empty array can never be
        // loaded.
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsDeletePromotionRecord.Load() - Invalid value of offset");

        int nID;
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            // On a wrong identifier neither header nor result is modified.
            if (nMsgID != nID)
                throw new XdrException("AnsDeletePromotionRecord.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);
        // Read after the header because Save writes it after the header; swapping either side
        // would misplace every later byte.
        result = Serializer.LoadInt( buf );

        // Returns the consumed length, e.g. 52 when the buffer moved from 12 to 64.
        return ( buf.position() - p_offset );
    }

    // Load from input stream
    public void Load( InputStream p_io )
            throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( p_io );
        int nID;

        if( bSubMessageFlag == false ) {
            nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("AnsDeletePromotionRecord.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        // Same order as the array Load, so both decode identifier, header and result in sequence
        // from their source.
        result = Serializer.LoadInt( dis );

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
        // Written last, mirroring the array form of Save.
        Serializer.SaveInt( dos, result );
    }

    // Save message to byte array
    public byte[] Save() throws XdrException {
        byte p_buf[] = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(p_buf);

        if( bSubMessageFlag == false ) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);
        Serializer.SaveInt( buf, result );

        // An exact fit returns the allocation itself; otherwise a copy of just the written bytes
        // is returned.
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
