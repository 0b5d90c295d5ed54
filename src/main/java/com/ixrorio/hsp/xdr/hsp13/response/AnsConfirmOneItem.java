/*
 * Encodes and decodes a reply holding an AnsHeader followed by an ItemDeliveryResult. Both Save
 * methods write the identifier int first unless the sub-message flag is set, then the header, then
 * the delivery result. Both Load methods read in that same order and reject data whose identifier
 * differs from nMsgID. The flag must match on the writing and reading side, or four bytes are
 * misplaced: either the identifier is read as header data, or header bytes are checked as an
 * identifier.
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

public class AnsConfirmOneItem implements Message2 {
    /**
     * When true the identifier is neither written nor expected, so the encoding starts directly
     * with the header.
     */
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 262321066;

    // Fields of AnsConfirmOneItem
    public AnsHeader header;
    public ItemDeliveryResult itemDeliveryResult;

    // Constructor
    public AnsConfirmOneItem() {
        header = new AnsHeader();
        itemDeliveryResult = new ItemDeliveryResult();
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
        nLength += Serializer.GetMessageLength(itemDeliveryResult);

        return nLength;
    }

    // Return max message length
    public int GetMaxLength()throws XdrException {
        int nLength = 0;

        // Save() allocates exactly this sum, so a Serializer write beyond it raises
        // BufferOverflowException.
        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(itemDeliveryResult);

        return nLength;
    }

    // Return message name
    public String GetName(){
        return "AnsConfirmOneItem";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        // An empty array always fails here. An offset that passes but leaves under four bytes
        // makes getInt throw BufferUnderflowException instead.
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsConfirmOneItem.Load() - Invalid value of offset");

        int nID;
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            // Checked before header is loaded, so a mismatch leaves the fields as they were.
            if (nMsgID != nID)
                throw new XdrException("AnsConfirmOneItem.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);
        Serializer.LoadMessage(buf, itemDeliveryResult);

        // Bytes consumed: starting at offset 10 and ending at position 58 returns 48, letting a
        // caller step to the next message in the same array.
        return ( buf.position() - p_offset );
    }

    // Load from input stream
    public void Load( InputStream p_io )
            throws XdrException, IOException
    {
        DataInputStream dis = new DataInputStream( p_io );
        int nID;

        if( bSubMessageFlag == false ) {
            // readInt is big-endian like the wrapped ByteBuffer, so stream and array forms share
            // one layout for the identifier; an early end of stream throws EOFException.
            nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("AnsConfirmOneItem.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, itemDeliveryResult);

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
        Serializer.SaveMessage(dos, itemDeliveryResult);
    }

    // Save message to byte array
    public byte[] Save() throws XdrException {
        byte p_buf[] = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(p_buf);

        if( bSubMessageFlag == false ) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);
        Serializer.SaveMessage(buf, itemDeliveryResult);

        // If fewer bytes were written than GetMaxLength predicted, only the written prefix is
        // returned, without trailing zeros.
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
