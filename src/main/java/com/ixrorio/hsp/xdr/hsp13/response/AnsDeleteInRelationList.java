/*
 * Encodes and decodes a reply made of an AnsHeader followed by a single relationType byte. Every
 * path handles the parts in the fixed order identifier, header, relationType, and drops the
 * identifier when the sub-message flag is set. Load rejects data whose identifier differs from
 * nMsgID. Adding or reordering a field means changing the length sums, both Loads and both Saves
 * together.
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

public class AnsDeleteInRelationList implements Message2 {
    private boolean bSubMessageFlag = false;

    // Define message identifier
    public static final int nMsgID = 117517722;

    // Fields of AnsDeleteInRelationList
    public AnsHeader header;
    /**
     * Not set in the constructor; as a primitive it starts at 0 and keeps that value until
     * assigned or loaded.
     */
    public byte relationType;

    // Constructor
    public AnsDeleteInRelationList() {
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
        // The byte field adds Serializer's byte length after the header length, in the same order
        // it is written.
        nLength += Serializer.GetByteLength( relationType );

        return nLength;
    }

    // Return max message length
    public int GetMaxLength()throws XdrException {
        int nLength = 0;

        nLength += ( bSubMessageFlag == false ) ? Serializer.GetIntLength( nMsgID ) : 0;

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetByteLength( relationType );

        return nLength;
    }

    // Return message name
    public String GetName(){
        return "AnsDeleteInRelationList";
    }

    // Check sub message flag
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }

    // Load from byte array
    public int Load( byte p_buf[], int p_offset )
            throws XdrException, UnsupportedEncodingException
    {
        // Guard before wrapping: an empty array or an offset outside [0, length) is rejected
        // without reading.
        if( p_offset >= p_buf.length || p_offset < 0)
            throw new XdrException("AnsDeleteInRelationList.Load() - Invalid value of offset");

        int nID;
        ByteBuffer buf = ByteBuffer.wrap(p_buf);
        ((Buffer) buf).position( p_offset );

        if( bSubMessageFlag == false ) {
            nID = buf.getInt();
            // A wrong identifier aborts before header and relationType are overwritten.
            if (nMsgID != nID)
                throw new XdrException("AnsDeleteInRelationList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buf, header);
        // The cast keeps only the low eight bits of what LoadByte returns.
        relationType = Serializer.LoadByte( buf );

        // Bytes consumed from p_offset, e.g. 40 when reading from 0 to 40, covering identifier,
        // header and the byte.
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
                throw new XdrException("AnsDeleteInRelationList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        // Read after the header, matching the order Save writes them in.
        relationType = Serializer.LoadByte( dis );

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
        // Written last, so a reader that stops after the header leaves this byte unread in the
        // stream.
        Serializer.SaveByte( dos, relationType );
    }

    // Save message to byte array
    public byte[] Save() throws XdrException {
        byte p_buf[] = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(p_buf);

        if( bSubMessageFlag == false ) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);
        Serializer.SaveByte( buf, relationType );

        // When Serializer wrote fewer bytes than GetMaxLength, the written prefix is copied to a
        // smaller array.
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
