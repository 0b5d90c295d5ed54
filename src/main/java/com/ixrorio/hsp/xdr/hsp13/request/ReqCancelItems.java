/*
 * Builds, measures and parses one request message made of a header, a member number, a game
 * number, a list of long sequence numbers and two strings, all through the XDR Serializer. Every
 * sizing, load and save method walks the public fields in one fixed order: the optional int
 * message ID, header, memberNo, gameNo, an element count followed by each long, remark, then
 * requestIp. The private sub-message flag is shared by all of them and decides whether the leading
 * ID is counted, written and expected. Save() into an array allocates from GetMaxLength and trims
 * the result to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
* \~english Request to cancel the given item give details of a member.
*/
public class ReqCancelItems implements Message2 {
    /**
     * Written first and checked on load, but only when the instance is not flagged as a
     * sub-message.
     */
    public static final int nMsgID = 183999562;
    public ReqHeader header;
    public long memberNo;
    public int gameNo;
    /**
     * Raw Vector, so the element type is checked at run time: every element must be a Long, or
     * GetLength, GetMaxLength and both Save methods throw XdrException.
     */
    public Vector itemGiveDetailSequences;
    public String remark;
    public String requestIp;

    /**
     * Must match how the bytes were produced: a mismatch makes Load either read the ID as header
     * data or treat header bytes as the ID.
     */
    private boolean bSubMessageFlag;

    public ReqCancelItems() {
        header = new ReqHeader();
        // Header and list start non-null so a fresh instance can be sized and saved at once;
        // remark and requestIp start null and are always passed on with "" as the extra Serializer
        // argument.
        itemGiveDetailSequences = new Vector();
        bSubMessageFlag = false;
    }

    /**
     * Exact encoded size, summed in the same order Save writes the fields.
     */
    public int GetLength() throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
                    // Four bytes for the element count that precedes the list on the wire.
                    nLength += 4; // element count

            for (int i=0; i<itemGiveDetailSequences.size(); i++) {
                Object element = itemGiveDetailSequences.elementAt(i);
                // A non-Long element stops sizing with an exception rather than being skipped.
                if (!(element instanceof Long)) {
                    throw new XdrException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
                }

                nLength += Serializer.GetLongLength((Long)element);
            }
        nLength += Serializer.GetStringLength(remark, "");
        nLength += Serializer.GetStringLength(requestIp, "");
        return nLength;
    }

    /**
     * Differs from GetLength only in the two string terms, which use GetStringMaxLength; Save()
     * relies on this bound to allocate its array.
     */
    public int GetMaxLength() throws XdrException
    {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
                    nLength += 4; // element count

            for (int i=0; i<itemGiveDetailSequences.size(); i++) {
                Object element = itemGiveDetailSequences.elementAt(i);
                if (!(element instanceof Long)) {
                    throw new XdrException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
                }

                nLength += Serializer.GetLongLength((Long)element);
            }
        nLength += Serializer.GetStringMaxLength(remark, "");
        nLength += Serializer.GetStringMaxLength(requestIp, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqCancelItems";
    }

    public int GetID()
    {
        return nMsgID;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    public void SetSubMessageFlag(boolean bSet)
    {
        bSubMessageFlag = bSet;
    }

    /**
     * Reads fields from pPacket starting at nOffset and returns how many bytes were consumed, so a
     * caller can parse the next message that follows. nOffset must lie in 0 to pPacket.length - 1.
     */
    public int Load(byte[] pPacket, int nOffset)
        throws XdrException, java.io.UnsupportedEncodingException
    {
        if (nOffset >= pPacket.length || nOffset < 0)
            throw new XdrException("ReqCancelItems.Load() - Invalid value of offset");
        // The wrapper shares pPacket; moving its position to nOffset makes every later read start
        // there.
        ByteBuffer bbIn = ByteBuffer.wrap(pPacket);
        ((Buffer) bbIn).position( nOffset );

        // Because of the short-circuit, getInt runs only for a top-level message, so a sub-message
        // does not consume four bytes as an ID.
        if (!bSubMessageFlag && nMsgID != bbIn.getInt())
            throw new XdrException("ReqCancelItems.Load() - Invalid message identifier");
        Serializer.LoadMessage(bbIn, header);
        memberNo = Serializer.LoadLong(bbIn);
        gameNo = Serializer.LoadInt(bbIn);
            // Cleared first so a repeated Load replaces the list instead of appending to it.
            itemGiveDetailSequences.clear();
            // The count is read as an int and that many longs follow; a zero or negative count
            // leaves the list empty.
            int nLength1 = Serializer.LoadInt(bbIn);
            for (int i=0; i<nLength1; i++) {
                Long element = new Long(Serializer.LoadLong(bbIn));
                itemGiveDetailSequences.addElement(element);
            }
        remark = Serializer.LoadString(bbIn, "");
        requestIp = Serializer.LoadString(bbIn, "");
        // Position minus start gives the length, e.g. offset 10 and final position 58 return 48.
        return (bbIn.position() - nOffset);
    }

    /**
     * Stream variant with the same field order; it has no offset check and reports no length, so
     * the caller cannot tell how many bytes were read.
     */
    public void Load(java.io.InputStream isIn)
        throws XdrException, java.io.IOException
    {
        DataInputStream disIn = new DataInputStream(isIn);
        if (!bSubMessageFlag && nMsgID != disIn.readInt())
            throw new XdrException("ReqCancelItems.Load() - Invalid message identifier");
        Serializer.LoadMessage(disIn, header);
        memberNo = Serializer.LoadLong(disIn);
        gameNo = Serializer.LoadInt(disIn);
            itemGiveDetailSequences.clear();
            int nLength1 = Serializer.LoadInt(disIn);
            for (int i=0; i<nLength1; i++) {
                Long element = new Long(Serializer.LoadLong(disIn));
                itemGiveDetailSequences.addElement(element);
            }
        remark = Serializer.LoadString(disIn, "");
        requestIp = Serializer.LoadString(disIn, "");
    }

    /**
     * DataOutputStream adds no buffering, so every write goes straight through to osOut; the
     * wrapper is never closed, which leaves osOut open for the caller.
     */
    public void Save(java.io.OutputStream osOut)
        throws XdrException, java.io.IOException
    {
        DataOutputStream dosOut = new DataOutputStream(osOut);
        if (!bSubMessageFlag) {
            dosOut.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dosOut, header);
        Serializer.SaveLong(dosOut, memberNo);
        Serializer.SaveInt(dosOut, gameNo);
            // The count comes from size(), and the loop then writes that many elements, so the
            // list must not change between these steps.
            Serializer.SaveInt(dosOut, itemGiveDetailSequences.size());
            for (int i=0; i<itemGiveDetailSequences.size(); i++) {
                Object element = itemGiveDetailSequences.elementAt(i);
                if (!(element instanceof Long)) {
                    throw new XdrException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
                }
                Serializer.SaveLong(dosOut, (Long)element);
            }
        Serializer.SaveString(dosOut, remark, "");
        Serializer.SaveString(dosOut, requestIp, "");
    }

    public byte[] Save()
        throws XdrException
    {
        // Sized by the maximum rather than the exact length so the string data fits whatever its
        // encoded size turns out to be.
        byte[] output = new byte[this.GetMaxLength()];
        ByteBuffer bbOut = ByteBuffer.wrap(output);

        if (!bSubMessageFlag) {
            bbOut.putInt(nMsgID);
        }
        Serializer.SaveMessage(bbOut, header);
        Serializer.SaveLong(bbOut, memberNo);
        Serializer.SaveInt(bbOut, gameNo);
            Serializer.SaveInt(bbOut, itemGiveDetailSequences.size());
            for (int i=0; i<itemGiveDetailSequences.size(); i++) {
                Object element = itemGiveDetailSequences.elementAt(i);
                if (!(element instanceof Long)) {
                    throw new XdrException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
                }
                Serializer.SaveLong(bbOut, (Long)element);
            }
        Serializer.SaveString(bbOut, remark, "");
        Serializer.SaveString(bbOut, requestIp, "");

        // When fewer bytes were written than allocated, e.g. 100 of 120, they are copied into a
        // new 100-byte array so no unused tail is returned.
        if (bbOut.position() != output.length) {
            byte[] packet_new;

            packet_new = new byte[bbOut.position()];
            System.arraycopy(output, 0, packet_new, 0, bbOut.position());

            return  packet_new;
        } else {
            return output;
        }
    }

}
