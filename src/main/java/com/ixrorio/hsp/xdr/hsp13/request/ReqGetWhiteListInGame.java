/*
 * Encodes and decodes a fixed-layout message. The message is an optional int identifier, then a
 * nested ReqHeader, a long member number, and three ints for game number, offset and count. Both
 * length methods, both Load overloads and both Save overloads walk these fields in the same order,
 * and that order is the wire layout, so a field change must be made in all six. Besides the
 * fields, the only state is the sub-message flag. It decides whether the identifier is counted,
 * written and checked, so writer and reader must agree on it.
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

public class ReqGetWhiteListInGame implements Message2 {

    /**
     * Created by the constructor, so the length, load and save methods always have an object to
     * pass to the serializer.
     */
    public ReqHeader header;
    public long memberNo;
    public int gameNo;
    /**
     * Inside Load(byte[], int) the parameter of the same name hides this field, so that method
     * assigns it through this.
     */
    public int offset;
    public int count;
    
    public ReqGetWhiteListInGame() {
        header = new ReqHeader();
    }

    /**
     * When true, no identifier is counted, written or checked. It defaults to false, so a fresh
     * instance expects and emits the identifier.
     */
    private boolean bSubMessageFlag = false;

    /** length of this struct in bytes */
    @Override
    public int GetLength() throws XdrException {
        int length = 0;
        if (bSubMessageFlag)
            length += 0;
        else
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetIntLength(offset);
        length += Serializer.GetIntLength(count);
        return length;
    }

    /**
     * Adds up the same terms as GetLength in the same order. Save() allocates its array from this
     * value, so it must cover everything Save writes.
     */
    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (bSubMessageFlag)
            length += 0;
        else
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetLongLength(memberNo);
        length += Serializer.GetIntLength(gameNo);
        length += Serializer.GetIntLength(offset);
        length += Serializer.GetIntLength(count);
        return length;
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public static final int nMsgID = 119008394;

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqGetWhiteListInGame";
    }

    @Override
    public int Load(byte[] byteArray, int offset) throws XdrException, UnsupportedEncodingException {
        // Rejects any offset outside 0 to length-1 before reading. An empty array therefore fails
        // for every offset.
        if (offset >= byteArray.length || offset < 0)
            throw new XdrException("ReqGetWhiteListInGame.Load() - Invalid value of offset");
        // The cast on the next line binds the call to Buffer.position(int) rather than the
        // covariant ByteBuffer override.
        ByteBuffer temp = ByteBuffer.wrap(byteArray);
        ((Buffer) temp).position(offset);
        // Otherwise the leading int must equal nMsgID, or XdrException is thrown before any field
        // is assigned.
        if (!bSubMessageFlag) {
            int nID = temp.getInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetWhiteListInGame.Load() - Invalid message identifier");
        }
        //processing Header
        {
            Serializer.LoadMessage(temp, header);
        };
        //processing member_no
        {
            memberNo = Serializer.LoadLong(temp);
        };
        //processing game_no
        {
            gameNo = Serializer.LoadInt(temp);
        };
        //processing offset
        {
            // The prefix this. is required here because the parameter offset hides the field.
            this.offset = Serializer.LoadInt(temp);
        };
        //processing count
        {
            count = Serializer.LoadInt(temp);
        };
        // Returns the bytes consumed, not the end position. For example, starting at 8 and ending
        // at 48 gives 40.
        return temp.position() - offset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException {
        DataInputStream din = new DataInputStream(in);
        if (!bSubMessageFlag) {
            int nID = din.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGetWhiteListInGame.Load() - Invalid message identifier");
        }
        //processing Header
        {
            Serializer.LoadMessage(din, header);
        };
        //processing member_no
        {
            memberNo = Serializer.LoadLong(din);
        };
        //processing game_no
        {
            gameNo = Serializer.LoadInt(din);
        };
        //processing offset
        {
            // No parameter hides the field in this overload, so plain offset is the field.
            offset = Serializer.LoadInt(din);
        };
        //processing count
        {
            count = Serializer.LoadInt(din);
        };
    }

    @Override
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dout = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            dout.writeInt(nMsgID);
        }
        //processing Header
        {
            Serializer.SaveMessage(dout, header);
        };
        //processing member_no
        {
            Serializer.SaveLong(dout, memberNo);
        };
        //processing game_no
        {
            Serializer.SaveInt(dout, gameNo);
        };
        //processing offset
        {
            Serializer.SaveInt(dout, offset);
        };
        //processing count
        {
            Serializer.SaveInt(dout, count);
        };
    }

    @Override
    public byte[] Save() throws XdrException {
        // The array is sized from the upper bound, and any unused tail is cut off at the end.
        int byteMaxLength = GetMaxLength();
        byte[] byteArray = new byte[byteMaxLength];
        ByteBuffer temp = ByteBuffer.wrap(byteArray);
        if (!bSubMessageFlag) {
            temp.putInt(nMsgID);
        }
        //processing Header
        {
            Serializer.SaveMessage(temp, header);
        };
        //processing member_no
        {
            Serializer.SaveLong(temp, memberNo);
        };
        //processing game_no
        {
            Serializer.SaveInt(temp, gameNo);
        };
        //processing offset
        {
            Serializer.SaveInt(temp, offset);
        };
        //processing count
        {
            Serializer.SaveInt(temp, count);
        };

        // Copies only the written prefix when less than the allocated size was used. When the
        // bound was exact, the array is returned without copying.
        if (temp.position() != byteArray.length) {
            byte[] trim = new byte[temp.position()];
            System.arraycopy(byteArray, 0, trim, 0, temp.position());
            return trim;
        } else {
            return byteArray;
        }
    }
}
