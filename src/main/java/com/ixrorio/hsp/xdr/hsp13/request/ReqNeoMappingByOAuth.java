/*
 * Holds a request header, seven strings, one int and three nested messages, and converts them to
 * and from bytes in one fixed field order. GetLength and GetMaxLength size the encoding, the two
 * Load methods fill the public fields from a byte array or a stream, and the two Save methods
 * write them out. All six methods walk the same sequence, so adding, removing or moving a field
 * means changing all six, or encoded bytes will be misread. The only state kept between calls is
 * the private sub-message flag, which decides whether each path also handles a leading int id.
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
public class ReqNeoMappingByOAuth implements Message2 {
    // When true, every sizing, loading and saving path skips the leading int id, so writer and
    // reader must set it the same way before use; a mismatch shifts every later field by four
    // bytes.
    private boolean bSubMessageFlag = false;

    public ReqHeader header;
    public String serviceDomain;
    public String oAuthProvider;
    public String clientID;
    public String clientUUID;
    public int gameNo;
    public String endpoint;
    public String token;
    public String reserved;
    public NeoLoginReqOAuthProfile oAuthProfile;
    public NeoLoginReqOAuthData oAuthData;
    public NeoLoginReqBiData biData;

    // The header and nested messages are created here because LoadMessage receives these existing
    // objects and fills them, rather than returning new ones; the string fields stay null until
    // they are assigned or loaded.
    public ReqNeoMappingByOAuth() {
        header = new ReqHeader();
        oAuthProfile = new NeoLoginReqOAuthProfile();
        oAuthData = new NeoLoginReqOAuthData();
        biData = new NeoLoginReqBiData();
    }

    public static final int nMsgID = 36067370;

    public int GetID() {
        return ReqNeoMappingByOAuth.nMsgID;
    }

    public String GetName() {
        return "ReqNeoMappingByOAuth";
    }

    // Adds up the encoded size of the current values in wire order, counting the id only when the
    // flag is clear.
    public int GetLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqNeoMappingByOAuth.nMsgID);// int: message id
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oAuthProvider, "");
        nLength += Serializer.GetStringLength(clientID, "");
        nLength += Serializer.GetStringLength(clientUUID, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(endpoint, "");
        nLength += Serializer.GetStringLength(token, "");
        nLength += Serializer.GetStringLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += Serializer.GetMessageLength(biData);

        return nLength;
    }

    // Gives Save() the size of its scratch buffer: strings count at their maximum encoded size,
    // while the int and nested messages count at their current size.
    public int GetMaxLength() throws XdrException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(ReqNeoMappingByOAuth.nMsgID);// int: message id
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += Serializer.GetStringMaxLength(clientID, "");
        nLength += Serializer.GetStringMaxLength(clientUUID, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(endpoint, "");
        nLength += Serializer.GetStringMaxLength(token, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += Serializer.GetMessageLength(biData);

        return nLength;
    }

    // Returns the number of bytes consumed, so a caller can step to the next message in the same
    // array; for example, starting at offset 10 and ending at position 58 returns 48. The offset
    // check only proves that one byte remains, so shorter input fails inside ByteBuffer or
    // Serializer instead.
    public int Load(byte[] binaryMessage, int nOffset)
            throws XdrException, UnsupportedEncodingException {
        if (nOffset >= binaryMessage.length || nOffset < 0)
            throw new XdrException("ReqNeoMappingByOAuth.Load() - Invalid value of offset");

        ByteBuffer oBuffer = ByteBuffer.wrap(binaryMessage);
        ((Buffer) oBuffer).position(nOffset);

        // The id is consumed only when the flag is clear, and a wrong id aborts before any field
        // is overwritten.
        if (!bSubMessageFlag && ReqNeoMappingByOAuth.nMsgID != oBuffer.getInt())// int: message id
            throw new XdrException("ReqNeoMappingByOAuth.Load() - Invalid message identifier");

        Serializer.LoadMessage(oBuffer, header);
        serviceDomain = Serializer.LoadString(oBuffer, "");
        oAuthProvider = Serializer.LoadString(oBuffer, "");
        clientID = Serializer.LoadString(oBuffer, "");
        clientUUID = Serializer.LoadString(oBuffer, "");
        gameNo = Serializer.LoadInt(oBuffer);
        endpoint = Serializer.LoadString(oBuffer, "");
        token = Serializer.LoadString(oBuffer, "");
        reserved = Serializer.LoadString(oBuffer, "");
        Serializer.LoadMessage(oBuffer, oAuthProfile);
        Serializer.LoadMessage(oBuffer, oAuthData);
        Serializer.LoadMessage(oBuffer, biData);

        return oBuffer.position() - nOffset;
    }

    // Decodes the same layout straight from the stream but cannot report a byte count; reading
    // stops after biData, and anything after it stays unread.
    public void Load(InputStream oStream) throws XdrException, IOException {
        DataInputStream oDataStream = new DataInputStream(oStream);

        if (!bSubMessageFlag && ReqNeoMappingByOAuth.nMsgID != oDataStream.readInt())// int: message id
            throw new XdrException("ReqNeoMappingByOAuth.Load() - Invalid message identifier");

        Serializer.LoadMessage(oDataStream, header);
        serviceDomain = Serializer.LoadString(oDataStream, "");
        oAuthProvider = Serializer.LoadString(oDataStream, "");
        clientID = Serializer.LoadString(oDataStream, "");
        clientUUID = Serializer.LoadString(oDataStream, "");
        gameNo = Serializer.LoadInt(oDataStream);
        endpoint = Serializer.LoadString(oDataStream, "");
        token = Serializer.LoadString(oDataStream, "");
        reserved = Serializer.LoadString(oDataStream, "");
        Serializer.LoadMessage(oDataStream, oAuthProfile);
        Serializer.LoadMessage(oDataStream, oAuthData);
        Serializer.LoadMessage(oDataStream, biData);
    }

    // Does not flush or close the caller's stream. DataOutputStream and a freshly wrapped
    // ByteBuffer both write the id big-endian, so both Save forms produce the same id bytes.
    public void Save(OutputStream oStream) throws XdrException, IOException {
        DataOutputStream oDataStream = new DataOutputStream(oStream);

        if (!bSubMessageFlag)
            oDataStream.writeInt(ReqNeoMappingByOAuth.nMsgID);// int: message id
        Serializer.SaveMessage(oDataStream, header);
        Serializer.SaveString(oDataStream, serviceDomain, "");
        Serializer.SaveString(oDataStream, oAuthProvider, "");
        Serializer.SaveString(oDataStream, clientID, "");
        Serializer.SaveString(oDataStream, clientUUID, "");
        Serializer.SaveInt(oDataStream, gameNo);
        Serializer.SaveString(oDataStream, endpoint, "");
        Serializer.SaveString(oDataStream, token, "");
        Serializer.SaveString(oDataStream, reserved, "");
        Serializer.SaveMessage(oDataStream, oAuthProfile);
        Serializer.SaveMessage(oDataStream, oAuthData);
        Serializer.SaveMessage(oDataStream, biData);
    }

    public byte[] Save() throws XdrException {
        byte[] binaryMessage = new byte[GetMaxLength()];

        ByteBuffer oBuffer = ByteBuffer.wrap(binaryMessage);

        if (!bSubMessageFlag)
            oBuffer.putInt(ReqNeoMappingByOAuth.nMsgID);// int: message id
        Serializer.SaveMessage(oBuffer, header);
        Serializer.SaveString(oBuffer, serviceDomain, "");
        Serializer.SaveString(oBuffer, oAuthProvider, "");
        Serializer.SaveString(oBuffer, clientID, "");
        Serializer.SaveString(oBuffer, clientUUID, "");
        Serializer.SaveInt(oBuffer, gameNo);
        Serializer.SaveString(oBuffer, endpoint, "");
        Serializer.SaveString(oBuffer, token, "");
        Serializer.SaveString(oBuffer, reserved, "");
        Serializer.SaveMessage(oBuffer, oAuthProfile);
        Serializer.SaveMessage(oBuffer, oAuthData);
        Serializer.SaveMessage(oBuffer, biData);

        // If every string reached its maximum, the buffer is returned as is. Otherwise, for
        // example with 120 bytes reserved and 97 written, a 97-byte copy is returned so the zero
        // bytes left over are not included.
        if (oBuffer.position() == binaryMessage.length)
            return binaryMessage;

        byte[] newBinaryMessage = new byte[oBuffer.position()];
        System.arraycopy(binaryMessage, 0, newBinaryMessage, 0, oBuffer.position());
        return newBinaryMessage;
    }

    // The flag is never written into the encoding, so the receiving side has to be configured
    // separately.
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
