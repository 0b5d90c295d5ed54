/*
 * Carries a request made of a header, a game number, eight strings (three of them device
 * identifiers) and three nested messages, and encodes it as one fixed sequence of fields.
 * GetLength and GetMaxLength compute sizes, Load fills the public fields from an array or a
 * stream, and Save emits them to a stream or a new array. Here gameNo comes right after
 * serviceDomain, and every method must keep that same order, because fields are read back purely
 * by position. The private sub-message flag is the only state shared between calls, and it
 * controls whether a leading int id is handled.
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
public class ReqNeoMappingDeviceToIdpId implements Message2 {
    // Setting this to true drops the leading id from sizing, loading and saving alike. Encoder and
    // decoder must agree on it, or every field after the header is read four bytes off.
    private boolean bSubMessageFlag = false;

    public ReqHeader header;
    public String serviceDomain;
    public int gameNo;
    public String machineID;
    public String mac;
    public String udid;
    public String oAuthProvider;
    public String clientID;
    public String endpoint;
    public String reserved;
    public NeoLoginReqOAuthProfile oAuthProfile;
    public NeoLoginReqOAuthData oAuthData;
    public NeoLoginReqBiData biData;

    // LoadMessage fills objects that already exist, so the header and the three nested messages
    // are built here before any Load; the string fields begin as null.
    public ReqNeoMappingDeviceToIdpId() {
        header = new ReqHeader();
        oAuthProfile = new NeoLoginReqOAuthProfile();
        oAuthData = new NeoLoginReqOAuthData();
        biData = new NeoLoginReqBiData();
    }

    public static final int nMsgID = 211826058;

    public int GetID() {
        return ReqNeoMappingDeviceToIdpId.nMsgID;
    }

    public String GetName() {
        return "ReqNeoMappingDeviceToIdpId";
    }

    // Sums the current encoded size field by field, in the same order Save writes them, with the
    // id included only when the flag is clear.
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqNeoMappingDeviceToIdpId.nMsgID);// int: message id
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(machineID, "");
        nLength += Serializer.GetStringLength(mac, "");
        nLength += Serializer.GetStringLength(udid, "");
        nLength += Serializer.GetStringLength(oAuthProvider, "");
        nLength += Serializer.GetStringLength(clientID, "");
        nLength += Serializer.GetStringLength(endpoint, "");
        nLength += Serializer.GetStringLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += Serializer.GetMessageLength(biData);

        return nLength;
    }

    // Save() allocates exactly this many bytes, so any new field must be added here as well;
    // strings use their maximum size and nested messages their present size.
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqNeoMappingDeviceToIdpId.nMsgID);// int: message id
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(machineID, "");
        nLength += Serializer.GetStringMaxLength(mac, "");
        nLength += Serializer.GetStringMaxLength(udid, "");
        nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += Serializer.GetStringMaxLength(clientID, "");
        nLength += Serializer.GetStringMaxLength(endpoint, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += Serializer.GetMessageLength(biData);

        return nLength;
    }

    // Returns bytes consumed so messages packed back to back can be read one after another: a
    // message starting at 0 that ends at position 75 returns 75. An offset of length-1 passes the
    // range check even though a four-byte id cannot fit, and that case fails inside the buffer
    // read.
    public int Load(byte[] binaryMessage, int nOffset) throws XdrException, UnsupportedEncodingException {
        if (nOffset >= binaryMessage.length || nOffset < 0)
            throw new XdrException("ReqNeoMappingDeviceToIdpId.Load() - Invalid value of offset");

        ByteBuffer oBuffer = ByteBuffer.wrap(binaryMessage);
        ((Buffer) oBuffer).position(nOffset);

        // With the flag clear, a foreign id throws before any field is assigned; with it set, no
        // bytes are consumed for the id.
        if (!bSubMessageFlag && ReqNeoMappingDeviceToIdpId.nMsgID != oBuffer.getInt())// int: message id
            throw new XdrException("ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");

        // Reads follow the write order exactly, with the int in second place after serviceDomain;
        // the header and nested messages are filled in place.
        Serializer.LoadMessage(oBuffer, header);
        serviceDomain = Serializer.LoadString(oBuffer, "");
        gameNo = Serializer.LoadInt(oBuffer);
        machineID = Serializer.LoadString(oBuffer, "");
        mac = Serializer.LoadString(oBuffer, "");
        udid = Serializer.LoadString(oBuffer, "");
        oAuthProvider = Serializer.LoadString(oBuffer, "");
        clientID = Serializer.LoadString(oBuffer, "");
        endpoint = Serializer.LoadString(oBuffer, "");
        reserved = Serializer.LoadString(oBuffer, "");
        Serializer.LoadMessage(oBuffer, oAuthProfile);
        Serializer.LoadMessage(oBuffer, oAuthData);
        Serializer.LoadMessage(oBuffer, biData);

        return oBuffer.position() - nOffset;
    }

    // Applies the same field sequence to a stream, blocking for input as needed, and leaves the
    // stream open and positioned just past biData.
    public void Load(InputStream oStream) throws XdrException, IOException {
        DataInputStream oDataStream = new DataInputStream(oStream);

        if (!bSubMessageFlag && ReqNeoMappingDeviceToIdpId.nMsgID != oDataStream.readInt())// int: message id
            throw new XdrException("ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");

        Serializer.LoadMessage(oDataStream, header);
        serviceDomain = Serializer.LoadString(oDataStream, "");
        gameNo = Serializer.LoadInt(oDataStream);
        machineID = Serializer.LoadString(oDataStream, "");
        mac = Serializer.LoadString(oDataStream, "");
        udid = Serializer.LoadString(oDataStream, "");
        oAuthProvider = Serializer.LoadString(oDataStream, "");
        clientID = Serializer.LoadString(oDataStream, "");
        endpoint = Serializer.LoadString(oDataStream, "");
        reserved = Serializer.LoadString(oDataStream, "");
        Serializer.LoadMessage(oDataStream, oAuthProfile);
        Serializer.LoadMessage(oDataStream, oAuthData);
        Serializer.LoadMessage(oDataStream, biData);
    }

    // Writes through a DataOutputStream wrapper without flushing it, so the caller flushes and
    // closes the underlying stream.
    public void Save(OutputStream oStream) throws XdrException, IOException {
        DataOutputStream oDataStream = new DataOutputStream(oStream);

        if (!bSubMessageFlag)
            oDataStream.writeInt(ReqNeoMappingDeviceToIdpId.nMsgID);// int: message id
        Serializer.SaveMessage(oDataStream, header);
        Serializer.SaveString(oDataStream, serviceDomain, "");
        Serializer.SaveInt(oDataStream, gameNo);
        Serializer.SaveString(oDataStream, machineID, "");
        Serializer.SaveString(oDataStream, mac, "");
        Serializer.SaveString(oDataStream, udid, "");
        Serializer.SaveString(oDataStream, oAuthProvider, "");
        Serializer.SaveString(oDataStream, clientID, "");
        Serializer.SaveString(oDataStream, endpoint, "");
        Serializer.SaveString(oDataStream, reserved, "");
        Serializer.SaveMessage(oDataStream, oAuthProfile);
        Serializer.SaveMessage(oDataStream, oAuthData);
        Serializer.SaveMessage(oDataStream, biData);
    }

    // Encodes into a buffer of GetMaxLength() bytes, then returns only the part that was written.
    public byte[] Save() throws XdrException {
        byte[] binaryMessage = new byte[GetMaxLength()];

        ByteBuffer oBuffer = ByteBuffer.wrap(binaryMessage);

        if (!bSubMessageFlag)
            oBuffer.putInt(ReqNeoMappingDeviceToIdpId.nMsgID);// int: message id
        Serializer.SaveMessage(oBuffer, header);
        Serializer.SaveString(oBuffer, serviceDomain, "");
        Serializer.SaveInt(oBuffer, gameNo);
        Serializer.SaveString(oBuffer, machineID, "");
        Serializer.SaveString(oBuffer, mac, "");
        Serializer.SaveString(oBuffer, udid, "");
        Serializer.SaveString(oBuffer, oAuthProvider, "");
        Serializer.SaveString(oBuffer, clientID, "");
        Serializer.SaveString(oBuffer, endpoint, "");
        Serializer.SaveString(oBuffer, reserved, "");
        Serializer.SaveMessage(oBuffer, oAuthProfile);
        Serializer.SaveMessage(oBuffer, oAuthData);
        Serializer.SaveMessage(oBuffer, biData);

        // The buffer is returned unchanged only when the strings filled their maximum; otherwise
        // the bytes up to the current position are copied into an array of exactly that length.
        if (oBuffer.position() == binaryMessage.length)
            return binaryMessage;

        byte[] newBinaryMessage = new byte[oBuffer.position()];
        System.arraycopy(binaryMessage, 0, newBinaryMessage, 0, oBuffer.position());
        return newBinaryMessage;
    }

    // The choice persists for every later call on this instance until it is changed again.
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
