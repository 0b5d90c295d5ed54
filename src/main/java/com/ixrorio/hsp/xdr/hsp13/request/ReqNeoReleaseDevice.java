/*
 * Holds a smaller request made of a header, a game number and five strings, three of which name a
 * device, and encodes and decodes it in one fixed order. Sizing, both Load forms and both Save
 * forms all walk serviceDomain, gameNo, the device strings and then reserved, after the header,
 * and this order must stay the same across all of them. The private sub-message flag, shared
 * across calls, decides whether a leading int id is counted, read and written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

@SuppressWarnings({"unused", "UnusedDeclaration"})
public class ReqNeoReleaseDevice implements Message2 {
    // When set, the id is neither counted, read nor written, so both sides must use the same
    // setting.
    private boolean bSubMessageFlag = false;

    public ReqHeader header;
    public String serviceDomain;
    public int gameNo;
    public String machineID;
    public String mac;
    public String udid;
    public String reserved;

    // Only the header needs creating because it is the one nested message, and LoadMessage fills
    // it in place; the strings stay null until set.
    public ReqNeoReleaseDevice() {
        header = new ReqHeader();
    }

    public static final int nMsgID = 213455770;

    public int GetID() {
        return ReqNeoReleaseDevice.nMsgID;
    }

    public String GetName() {
        return "ReqNeoReleaseDevice";
    }

    // Returns the size of the current values: the optional id, the header, six string slots and
    // one int.
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqNeoReleaseDevice.nMsgID);// int: message id
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(machineID, "");
        nLength += Serializer.GetStringLength(mac, "");
        nLength += Serializer.GetStringLength(udid, "");
        nLength += Serializer.GetStringLength(reserved, "");

        return nLength;
    }

    // The upper bound that Save() uses to allocate its buffer, with each string counted at its
    // maximum encoded size.
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqNeoReleaseDevice.nMsgID);// int: message id
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(machineID, "");
        nLength += Serializer.GetStringMaxLength(mac, "");
        nLength += Serializer.GetStringMaxLength(udid, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");

        return nLength;
    }

    // Returns bytes read from nOffset onward, for example 30 if the message ends at position 42
    // after starting at 12. An offset inside the array but too close to its end fails during the
    // read rather than at the check.
    public int Load(byte[] binaryMessage, int nOffset) throws XdrException, UnsupportedEncodingException {
        if (nOffset >= binaryMessage.length || nOffset < 0)
            throw new XdrException("ReqNeoReleaseDevice.Load() - Invalid value of offset");

        ByteBuffer oBuffer = ByteBuffer.wrap(binaryMessage);
        ((Buffer) oBuffer).position(nOffset);

        // A mismatched id throws before any field changes; the id is only read when the flag is
        // clear.
        if (!bSubMessageFlag && ReqNeoReleaseDevice.nMsgID != oBuffer.getInt())// int: message id
            throw new XdrException("ReqNeoReleaseDevice.Load() - Invalid message identifier");

        Serializer.LoadMessage(oBuffer, header);
        serviceDomain = Serializer.LoadString(oBuffer, "");
        gameNo = Serializer.LoadInt(oBuffer);
        machineID = Serializer.LoadString(oBuffer, "");
        mac = Serializer.LoadString(oBuffer, "");
        udid = Serializer.LoadString(oBuffer, "");
        reserved = Serializer.LoadString(oBuffer, "");

        return oBuffer.position() - nOffset;
    }

    // Stream form of the same decoding; it returns nothing and stops right after reserved.
    public void Load(InputStream oStream) throws XdrException, IOException {
        DataInputStream oDataStream = new DataInputStream(oStream);

        if (!bSubMessageFlag && ReqNeoReleaseDevice.nMsgID != oDataStream.readInt())// int: message id
            throw new XdrException("ReqNeoReleaseDevice.Load() - Invalid message identifier");

        Serializer.LoadMessage(oDataStream, header);
        serviceDomain = Serializer.LoadString(oDataStream, "");
        gameNo = Serializer.LoadInt(oDataStream);
        machineID = Serializer.LoadString(oDataStream, "");
        mac = Serializer.LoadString(oDataStream, "");
        udid = Serializer.LoadString(oDataStream, "");
        reserved = Serializer.LoadString(oDataStream, "");
    }

    // The stream is wrapped but not flushed or closed, so flushing stays the caller's job.
    public void Save(OutputStream oStream) throws XdrException, IOException {
        DataOutputStream oDataStream = new DataOutputStream(oStream);

        if (!bSubMessageFlag)
            oDataStream.writeInt(ReqNeoReleaseDevice.nMsgID);// int: message id
        Serializer.SaveMessage(oDataStream, header);
        Serializer.SaveString(oDataStream, serviceDomain, "");
        Serializer.SaveInt(oDataStream, gameNo);
        Serializer.SaveString(oDataStream, machineID, "");
        Serializer.SaveString(oDataStream, mac, "");
        Serializer.SaveString(oDataStream, udid, "");
        Serializer.SaveString(oDataStream, reserved, "");
    }

    public byte[] Save() throws XdrException {
        byte[] binaryMessage = new byte[GetMaxLength()];

        ByteBuffer oBuffer = ByteBuffer.wrap(binaryMessage);

        if (!bSubMessageFlag)
            oBuffer.putInt(ReqNeoReleaseDevice.nMsgID);// int: message id
        Serializer.SaveMessage(oBuffer, header);
        Serializer.SaveString(oBuffer, serviceDomain, "");
        Serializer.SaveInt(oBuffer, gameNo);
        Serializer.SaveString(oBuffer, machineID, "");
        Serializer.SaveString(oBuffer, mac, "");
        Serializer.SaveString(oBuffer, udid, "");
        Serializer.SaveString(oBuffer, reserved, "");

        // A full buffer is returned directly; a shorter write is copied into an exact-length array
        // so the unused zero bytes are dropped.
        if (oBuffer.position() == binaryMessage.length)
            return binaryMessage;

        byte[] newBinaryMessage = new byte[oBuffer.position()];
        System.arraycopy(binaryMessage, 0, newBinaryMessage, 0, oBuffer.position());
        return newBinaryMessage;
    }

    // Affects every later size, load and save on this instance.
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
