/*
 * Encodes and decodes a reply of a response header followed by a counted list of game-client
 * records, to and from byte arrays and streams. The identifier is written first unless the
 * sub-message flag is set, then the header, a 4-byte element count and each element in list order.
 * GetLength and GetMaxLength both walk the list and sum element sizes, Save() allocates from that
 * sum, and both Load methods empty the list and refill it with as many records as the count says.
 * Saving accepts any Message2 element, but loading always creates GameClient2 objects.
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

public class AnsGetSvcGameClient2List implements Message2 {

    /**
     * Written before the header when the flag is clear; on load a different value throws before
     * anything is decoded.
     */
    public static final int nMsgID = 242486394;

    /**
     * When true, the identifier is dropped from the encoding, so the first bytes are the header.
     */
    private boolean bSubMessageFlag = false;

    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector filled by callers before saving and rebuilt by Load; each element must be a
     * Message2 or measuring and saving throw.
     */
    public Vector gameClientList = new Vector();

    public AnsGetSvcGameClient2List() {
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
        // Count slot of 4 bytes; for example, with the flag set and three clients the size is
        // header length + 4 + the three client lengths.
        length += 4; // for vector size
        for (int i = 0; i < gameClientList.size(); i++) {
            Object objInVector = gameClientList.elementAt(i);
            if (objInVector instanceof Message2) {
                length += Serializer.GetMessageLength((Message2) objInVector);
            } else {
                // Stops at the first non-Message2 element rather than skipping it.
                throw new XdrException("AnsGetSvcGameClient2List.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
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
        // Elements are measured exactly, so this bound equals GetLength for the same list.
        length += 4; // for vector size
        for (int i = 0; i < gameClientList.size(); i++) {
            Object objInVector = gameClientList.elementAt(i);
            if (objInVector instanceof Message2) {
                length += Serializer.GetMessageLength((Message2) objInVector);
            } else {
                throw new XdrException("AnsGetSvcGameClient2List.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return length;
    }

    @Override
    public String GetName() {
        return "AnsGetSvcGameClient2List";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte[] msg, int offset) throws XdrException, UnsupportedEncodingException {
        // Rejects negative offsets and offsets at or past the end of the array.
        if (offset >= msg.length || offset < 0) {
            throw new XdrException("AnsGetSvcGameClient2List.Load() - Invalid value of offset");
        }
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        ((Buffer) bufMsg).position(offset);
        if (!bSubMessageFlag) {
            int nMsgId = bufMsg.getInt();
            if (nMsgID != nMsgId) {
                throw new XdrException("AnsGetSvcGameClient2List.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(bufMsg, header);
        // Emptied first so loading into a reused object replaces its list; a failure mid-loop
        // leaves only the records decoded so far.
        gameClientList.removeAllElements();
        // Zero or a negative count yields an empty list, since the loop does not run.
        int intCnt = Serializer.LoadInt(bufMsg);
        for (int i = 0; i < intCnt; i++) {
            // Each record is decoded into a new GameClient2, whatever element types were saved.
            GameClient2 objInVector = new GameClient2();
            Serializer.LoadMessage(bufMsg, objInVector);
            gameClientList.addElement(objInVector);
        }
        // Bytes consumed from offset, so a caller can continue reading after this message.
        return bufMsg.position() - offset;
    }

    @Override
    public void Load(InputStream os) throws XdrException, IOException {
        DataInputStream dis = new DataInputStream(os);
        if (!bSubMessageFlag) {
            int nMessageID = dis.readInt();
            if (nMsgID != nMessageID) {
                throw new XdrException("AnsGetSvcGameClient2List.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(dis, header);
        // Same rule as the byte-array Load: clear, read the count, then read that many records
        // from the stream.
        gameClientList.removeAllElements();
        int intCnt = Serializer.LoadInt(dis);
        for (int i = 0; i < intCnt; i++) {
            GameClient2 objInVector = new GameClient2();
            Serializer.LoadMessage(dis, objInVector);
            gameClientList.addElement(objInVector);
        }
    }

    @Override
    public void Save(OutputStream os) throws XdrException, IOException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        // The count is taken from the current size and written before the elements it describes.
        Serializer.SaveInt(dos, gameClientList.size());
        for (int i = 0; i < gameClientList.size(); i++) {
            Object objInVector = gameClientList.elementAt(i);
            if (objInVector instanceof Message2) {
                Serializer.SaveMessage(dos, (Message2) objInVector);
            } else {
                // Bytes written before this throw, including the count, remain in the caller's
                // stream.
                throw new XdrException("AnsGetSvcGameClient2List.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }

    @Override
    public byte[] Save() throws XdrException {
        // Sized from the list at this moment; changing the list before the writes finish can break
        // the size.
        byte[] msg = new byte[GetMaxLength()];
        ByteBuffer bufMsg = ByteBuffer.wrap(msg);
        if (!bSubMessageFlag) {
            bufMsg.putInt(nMsgID);
        }
        Serializer.SaveMessage(bufMsg, header);
        Serializer.SaveInt(bufMsg, gameClientList.size());
        for (int i = 0; i < gameClientList.size(); i++) {
            Object objInVector = gameClientList.elementAt(i);
            if (objInVector instanceof Message2) {
                Serializer.SaveMessage(bufMsg, (Message2) objInVector);
            } else {
                throw new XdrException("AnsGetSvcGameClient2List.GetLength() - " + "Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        // Replaces the buffer with an exact-size copy when the written length differs from the
        // allocated length.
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
