/*
 * Encodes and decodes a reply made of a response header followed by a counted list of profile
 * records, to and from byte arrays and streams. The wire order is fixed: an identifier unless the
 * sub-message flag is set, the header, an element count, then each element in list order. The
 * length methods walk the list to sum element sizes, Save() uses that sum to size its buffer, and
 * both Load methods clear the list and rebuild it from the count they read. Elements must
 * implement Message2 to be measured or saved, yet loading always creates Profile objects.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsGetSuggestedWhiteList implements Message2 {

    /**
     * Leading identifier; Load throws when the value read differs, so a buffer holding another
     * message type is refused before any field changes.
     */
    public static final int nMsgID = 147799002;

    /**
     * Set before measuring, saving or loading; every method checks it, so sizes and layouts stay
     * consistent.
     */
    private boolean bSubMessageFlag = false;

    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector used by every method; callers add elements directly, and only Message2 instances
     * pass the checks in the length and save methods.
     */
    public Vector profileList = new Vector();

    public AnsGetSuggestedWhiteList() {
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public int GetLength() throws XdrException {
        int length = 0;
        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }
        length += Serializer.GetMessageLength(header);
        // Fixed 4 bytes for the count; with the flag clear and two profiles the total is
        // identifier length + header length + 4 + both profile lengths.
        length += 4; // for vector size
        for (int i = 0; i < profileList.size(); i++) {
            Object objInVector = profileList.elementAt(i);
            if (objInVector instanceof Message2) {
                length += Serializer.GetMessageLength((Message2) objInVector);
            } else {
                // Thrown at the first element that is not a Message2, so no size is returned for a
                // mixed list.
                throw new XdrException("AnsGetSuggestedWhiteList.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return length;
    }

    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }
        length += Serializer.GetMessageLength(header);
        // Elements are measured exactly here too, so this matches GetLength for the same list.
        length += 4; // for vector size
        for (int i = 0; i < profileList.size(); i++) {
            Object objInVector = profileList.elementAt(i);
            if (objInVector instanceof Message2) {
                length += Serializer.GetMessageLength((Message2) objInVector);
            } else {
                throw new XdrException("AnsGetSuggestedWhiteList.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return length;
    }

    @Override
    public String GetName() {
        return "AnsGetSuggestedWhiteList";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte[] msg, int offset) throws XdrException, UnsupportedEncodingException {
        // Requires 0 <= offset < msg.length before any byte is read.
        if (offset >= msg.length || offset < 0) {
            throw new XdrException("AnsGetSuggestedWhiteList.Load() - Invalid value of offset");
        }
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        ((Buffer) bufMsg).position(offset);
        if (!bSubMessageFlag) {
            int nMsgId = bufMsg.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("AnsGetSuggestedWhiteList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(bufMsg, header);
        // Cleared before the count is read, so a reload replaces earlier entries; if decoding
        // fails part way, the list keeps only the elements read so far.
        profileList.removeAllElements();
        // A count of zero or a negative count leaves the list empty because the loop body never
        // runs.
        int intCnt = Serializer.LoadInt(bufMsg);
        for (int i = 0; i < intCnt; i++) {
            // A fresh Profile per element, so loaded entries share no state.
            Profile objInVector = new Profile();
            Serializer.LoadMessage(bufMsg, objInVector);
            profileList.addElement(objInVector);
        }
        // Bytes consumed from offset, including the identifier only when it was read.
        return bufMsg.position() - offset;
    }

    @Override
    public void Load(InputStream os) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(os);
        if (!bSubMessageFlag) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("AnsGetSuggestedWhiteList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        // Same clear-then-fill rule as the byte-array Load; the stream is read from its current
        // position and nothing is returned.
        profileList.removeAllElements();
        int intCnt = Serializer.LoadInt(dis);
        for (int i = 0; i < intCnt; i++) {
            Profile objInVector = new Profile();
            Serializer.LoadMessage(dis, objInVector);
            profileList.addElement(objInVector);
        }
    }

    @Override
    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        // The count precedes the elements so that Load knows how many to read back.
        Serializer.SaveInt(dos, profileList.size());
        for (int i = 0; i < profileList.size(); i++) {
            Object objInVector = profileList.elementAt(i);
            if (objInVector instanceof Message2) {
                Serializer.SaveMessage(dos, (Message2) objInVector);
            } else {
                // Anything already written to the stream before this throw stays written.
                throw new XdrException("AnsGetSuggestedWhiteList.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }

    @Override
    public byte[] Save() throws XdrException {
        // The buffer is sized from the list as it is now; the list must not change until the
        // writes below finish.
        byte[] msg = new byte[GetMaxLength()];
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        if (!bSubMessageFlag) {
            bufMsg.putInt(nMsgID);
        }
        Serializer.SaveMessage(bufMsg, header);
        Serializer.SaveInt(bufMsg, profileList.size());
        for (int i = 0; i < profileList.size(); i++) {
            Object objInVector = profileList.elementAt(i);
            if (objInVector instanceof Message2) {
                Serializer.SaveMessage(bufMsg, (Message2) objInVector);
            } else {
                throw new XdrException("AnsGetSuggestedWhiteList.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        // Trims to the written prefix when fewer bytes were written than counted.
        if (bufMsg.position() != msg.length) {
            byte[] newMsg = new byte[bufMsg.position()];
            System.arraycopy(msg, 0, newMsg, 0, bufMsg.position());
            msg = newMsg;
        }
        return msg;
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

}
