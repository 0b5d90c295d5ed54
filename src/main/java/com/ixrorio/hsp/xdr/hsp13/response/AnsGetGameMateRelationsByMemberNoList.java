/*
 * Represents a response message made of a header and a list of GameMateRelation entries, with
 * methods to size, write and read it in binary form. Every method follows one layout: an optional
 * message ID, the header, a count, then each element. The private flag decides, for all of them
 * alike, whether that leading ID is present. Save() sizes its array through GetMaxLength and trims
 * it afterwards, while Load(byte[]) reports how many bytes it consumed.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetGameMateRelationsByMemberNoList implements Message2 {
    /**
     * Set through SetSubMessageFlag when this message is embedded in another. While it is true, no
     * identifier is counted, written or checked.
     */
    private boolean bSubMessageFlag = false;


    public static final int    nMsgID = 16093242;

    public int GetID() {
        return nMsgID;
    }

    public AnsHeader header = new AnsHeader();

    /**
     * Elements written by Save must implement Message2, or XdrException is thrown; Load replaces
     * the contents with freshly created GameMateRelation objects.
     */
    public Vector gameMateRelationList = new Vector();


    public AnsGetGameMateRelationsByMemberNoList() {
    }

    /**
     * Total is the ID length (only when not nested), plus the header length, plus 4 for the count,
     * plus each element's length. With no elements, only the first three terms remain.
     */
    public int GetLength() throws XdrException {

        int nLength = 0;
        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;

        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2) {
                nLength += Serializer.GetMessageLength((Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return nLength;
    }

    /**
     * Yields the same figure as GetLength, element by element.
     */
    public int GetMaxLength() throws XdrException {

        int nLength = 0;
        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2) {
                nLength += Serializer.GetMessageLength((Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return nLength;
    }

    public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException {

        // An offset equal to buffer.length is refused, so there must be at least one byte left to
        // read.
        if(nOffset >= buffer.length || nOffset < 0) {
            throw new XdrException(GetName() + ".Load() - Invalid value of offset");
        }

        ByteBuffer bf = ByteBuffer.wrap(buffer);
        bf.position(nOffset);

        // Reading the ID advances the position by four bytes before the header is parsed.
        if(!bSubMessageFlag && nMsgID != bf.getInt()) {
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bf, header);
        // Cleared before reading so repeated loads do not accumulate entries; a zero or negative
        // count leaves it empty.
        gameMateRelationList.clear();
        int gameMateRelationListLen = Serializer.LoadInt(bf);
        for(int i = 0; i < gameMateRelationListLen; i++) {
            GameMateRelation value = new GameMateRelation();
            Serializer.LoadMessage(bf, value);
            gameMateRelationList.addElement(value);
        }

        // Difference between the final position and the start offset, which is the size of this
        // message inside the larger buffer.
        int nLen = bf.position() - nOffset;

        return nLen;
    }

    public void Load(InputStream is) throws XdrException, IOException {

        DataInputStream dis = new DataInputStream(is);

        // readInt throws EOFException if the stream ends before four bytes arrive.
        if(!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XdrException(GetName() + ".Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        gameMateRelationList.clear();
        int gameMateRelationListLen = Serializer.LoadInt(dis);
        for(int i = 0; i < gameMateRelationListLen; i++) {
            GameMateRelation value = new GameMateRelation();
            Serializer.LoadMessage(dis, value);
            gameMateRelationList.addElement(value);
        }
    }

    public void Save(OutputStream os) throws XdrException, IOException {

        DataOutputStream dos = new DataOutputStream(os);

        // The identifier goes out only for a top-level message, matching the check in both Load
        // methods.
        if(!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameMateRelationList.size());

        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2) {
                Serializer.SaveMessage(dos, (Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

    }

    public String GetName() {
        return "AnsGetGameMateRelationsByMemberNoList";
    }

    public byte[] Save() throws XdrException {
        // If an element has the wrong type, the exception is thrown before any array is returned.
        byte[] buffer = new byte[GetMaxLength()];

        ByteBuffer bf = ByteBuffer.wrap(buffer);

        if(!bSubMessageFlag) {
            bf.putInt(nMsgID);
        }

        Serializer.SaveMessage(bf, header);
        Serializer.SaveInt(bf, gameMateRelationList.size());

        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2) {
                Serializer.SaveMessage(bf, (Message2)obj);
            } else {
                throw new XdrException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        // Copies out only the bytes actually written whenever that count differs from the
        // allocated size.
        if(bf.position() != buffer.length) {
            byte[] temp = new byte[bf.position()];
            System.arraycopy(buffer, 0, temp, 0, bf.position());

            buffer = temp;
        }

        return buffer;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean b) {
        bSubMessageFlag = b;
    }

}
