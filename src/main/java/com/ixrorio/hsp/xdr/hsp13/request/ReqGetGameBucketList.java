/*
 * Serializes and parses a request made of a request header, an int game number and a vector of
 * GameBucketKey messages, through the Message2 interface. GetLength and GetMaxLength size the
 * encoding, the two Save methods write it to a stream or a byte array, and the two Load methods
 * read it back in the same order: an optional int message ID, the header, gameNo, an int element
 * count, then each key. Every one of these methods reads the sub-message flag, which decides
 * whether the ID is written and checked, so sender and receiver must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetGameBucketList implements Message2 {

    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the encoded sizes in write order, counting the ID only when the flag is clear; with the
     * flag clear and two keys of encoded sizes a and b, the result is the ID length plus the
     * header length plus the gameNo length plus 4 plus a plus b.
     */
    public int GetLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        // Four bytes for the element count that the Save methods write before the keys.
        len += 4;
        for( int i = 0; i < gameBucketKeyList.size(); i++ ){
            Object element = gameBucketKeyList.elementAt(i);
            // The vector is raw, so any object can be added to it; a non-Message2 element stops
            // the size calculation with an XdrException instead of being skipped.
            if( !( element instanceof Message2 ) ){
                throw new XdrException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            len += Serializer.GetMessageLength( (Message2)element);
        }
        return len;
    }

    /**
     * Computed exactly like GetLength, so the maximum equals the exact size here; Save() uses it
     * to allocate its array.
     */
    public int GetMaxLength() throws XdrException {
        int len = 0;
        if( !bSubMessageFlag )
            len += Serializer.GetIntLength(nMsgID);

        len += Serializer.GetMessageLength( header );
        len += Serializer.GetIntLength( gameNo );
        len += 4;
        for( int i = 0; i < gameBucketKeyList.size(); i++ ){
            Object element = gameBucketKeyList.elementAt(i);
            if( !( element instanceof Message2 ) ){
                throw new XdrException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            len += Serializer.GetMessageLength( (Message2)element);
        }
        return len;
    }

    public String GetName() {
        return "ReqGetGameBucketList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] arg, int offset) throws XdrException,
            UnsupportedEncodingException {
        
        // An empty array always fails here, since offset 0 is not below a length of 0.
        if( offset >= arg.length || offset < 0 )
            throw new XdrException("ReqGetGameBucketList.Load() - Invalid value of offset");
        
        // The wrapped buffer shares arg and reads ints big-endian, the ByteBuffer default.
        ByteBuffer buffer = ByteBuffer.wrap(arg);
        
        ((Buffer) buffer).position(offset);
        
        if( !bSubMessageFlag ){
            // Checking the ID first makes a buffer holding another message type fail before any
            // field is overwritten.
            int nID = buffer.getInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameBucketList.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header );
        gameNo = Serializer.LoadInt( buffer );
        // Clearing first leaves only the loaded keys in the list; header and gameNo are already
        // overwritten if a later read fails.
        gameBucketKeyList.clear();
        int nLen = Serializer.LoadInt( buffer );
        // A count of zero or below reads no keys and leaves the list empty.
        for( int i = 0; i < nLen; i++ ){
            GameBucketKey key = new GameBucketKey();
            Serializer.LoadMessage( buffer, key );
            gameBucketKeyList.addElement(key
            );
        }
        // Returns the bytes consumed from offset, so a caller can go on parsing after this
        // message.
        return buffer.position() - offset;
    }

    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(in);
        if( !bSubMessageFlag ){
            int nID = dis.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetGameBucketList.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(dis, header );        gameNo = Serializer.LoadInt( dis );        gameBucketKeyList.clear();
        int nLen = Serializer.LoadInt( dis );
        for( int i = 0; i < nLen; i++ ){
            GameBucketKey key = new GameBucketKey();
            Serializer.LoadMessage( dis, key );
            gameBucketKeyList.addElement(key
            );
        }
    }

    /**
     * Must write the fields in the order Load reads them; the count goes out before the loop, so
     * an element check that fails leaves the count and any earlier keys already written to the
     * stream.
     */
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(out);
        if( !bSubMessageFlag )
            dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header );
        Serializer.SaveInt(dos, gameNo );
        Serializer.SaveInt(dos, gameBucketKeyList.size());
        for( int i = 0; i < gameBucketKeyList.size(); i++ ){
            
            Object element = gameBucketKeyList.elementAt(i);
            if( !( element instanceof Message2 ) ){
                throw new XdrException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            
            Serializer.SaveMessage(dos, (Message2)element);
        }
    }

    public byte[] Save() throws XdrException {
        // GetMaxLength rejects non-Message2 elements before any byte is written to the new array.
        byte[] arg = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(arg);

        if( !bSubMessageFlag )
            bb.putInt(nMsgID);
        
        Serializer.SaveMessage(bb, header );
        Serializer.SaveInt(bb, gameNo );
        Serializer.SaveInt(bb, gameBucketKeyList.size());
        for( int i = 0; i < gameBucketKeyList.size(); i++ ){
            
            Object element = gameBucketKeyList.elementAt(i);
            if( !( element instanceof Message2 ) ){
                throw new XdrException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            
            Serializer.SaveMessage(bb, (Message2)element);
        }
        // Trims to the bytes actually written, so a 40-byte allocation with 36 bytes written
        // returns a new 36-byte copy; when the counts match, arg itself is returned.
        if( bb.position() != arg.length){
            byte[] tmp = new byte[bb.position()];
            System.arraycopy(arg, 0, tmp, 0, bb.position());
            arg = tmp;
        }
        return arg;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
    
    /**
     * The ID is static and final, so every instance writes and expects the same value; header,
     * gameNo and the key vector are public and are filled by callers before a Save or by Load.
     */
    public static final int nMsgID = 159746762;    public ReqHeader header = new ReqHeader();    public int gameNo;    public Vector gameBucketKeyList = new Vector();
    /**
     * False on a new instance, so the ID is written and checked until SetSubMessageFlag(true) is
     * called.
     */
    private boolean bSubMessageFlag = false;
}
