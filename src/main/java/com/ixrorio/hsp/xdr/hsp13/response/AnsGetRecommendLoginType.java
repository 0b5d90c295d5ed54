package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The Class AnsGetRecommendLoginType.
 */
public class AnsGetRecommendLoginType implements Message2 {

	/** The Constant nMsgID. */
	public static final int nMsgID = 146473674;

	/** The session id. */
    public long sessionID;
    
    /** The logged in idp user id. */
    public String lastLoggedInIDPUserID;
    
    /** The server time. */
    public long serverTime;
    
    /** The logged in idp code. */
    public int lastLoggedInIDPCode;
    
    /** The login type recommended by server. */
    public int loginTypeRecommendedByServer;
    
    /** The default nickname. */
    public String defaultNickname;
    
    /** The return message. */
    public String returnMessage;
    
    /** The header. */
    public AnsHeader header = new AnsHeader();

    /** The b sub message flag. */
    private boolean bSubMessageFlag = false;
    
    /**
	 * Instantiates a new ans get recommend login type.
	 */
    public AnsGetRecommendLoginType()
    {}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetID()
	 */
	@Override
	public int GetID() {
		// This ID is written as the first 4 bytes of a top-level message and checked again by
		// Load, so both ends must use the same value.
		return nMsgID;
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetLength()
	 */
	@Override
	public int GetLength() throws XdrException
	{
		// The message ID is counted only for a top-level message. Keep the field list in step with
		// Save, or the computed length will not match the bytes written.
		int nLength = 0;
		// Step1. Get length of fixed-field
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Step2. Get length of non fixed-field(string, bytes, message, list)
		nLength += Serializer.GetMessageLength(header);
		// The wire order is not the declaration order: header, sessionID, serverTime,
		// loginTypeRecommendedByServer, lastLoggedInIDPCode, then the three strings. Load, both
		// Save overloads and both length methods must keep this exact order.
		nLength += Serializer.GetLongLength(sessionID);
		nLength += Serializer.GetLongLength(serverTime);
		nLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
		nLength += Serializer.GetIntLength(lastLoggedInIDPCode);
		nLength += Serializer.GetStringLength(lastLoggedInIDPUserID, "");
		nLength += Serializer.GetStringLength(defaultNickname, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Save() uses this to size its buffer. The strings go through GetStringMaxLength rather than
	 * GetStringLength, so the buffer can be larger than what is actually written and is trimmed
	 * afterwards.
	 */
	public int GetMaxLength() throws XdrException
	{
		int maxLength = 0;
		// Step1. Get max-length of fixed-field
		if (!bSubMessageFlag) {
			maxLength += Serializer.GetIntLength(nMsgID);
		}

		// Step2. Get max-length of non fixed-field(string, bytes, message, list)
		maxLength += Serializer.GetMessageLength(header);
		maxLength += Serializer.GetLongLength(sessionID);
		maxLength += Serializer.GetLongLength(serverTime);
		maxLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
		maxLength += Serializer.GetIntLength(lastLoggedInIDPCode);
		maxLength += Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "");
		maxLength += Serializer.GetStringMaxLength(defaultNickname, "");
		maxLength += Serializer.GetStringMaxLength(returnMessage, "");
		return maxLength;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
	@Override
	public String GetName() {
		return "AnsGetRecommendLoginType";
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetSubMessageFlag()
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Load.
	 *
	 * @param buf the buf
	 * @param offset the offset
	 * @return the int
	 * @throws XdrException the xdr exception
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 */
	@Override
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// The offset must point inside buf. An offset equal to buf.length is rejected, so an empty
		// array always throws.
		if (offset >= buf.length || offset < 0) {
			throw new XdrException("AnsGetRecommendLoginType.Load() - Invalid value of offset");
		}

		// Setting the position through the Buffer type binds the call to Buffer.position(int),
		// which every Java runtime provides.
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != bbuf.getInt()) {
			throw new XdrException("AnsGetRecommendLoginType.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(bbuf, header);
		// Fields are read back in the order Save writes them. A sub-message has no ID, so it
		// starts directly at the header.
		sessionID = Serializer.LoadLong(bbuf);
		serverTime = Serializer.LoadLong(bbuf);
		loginTypeRecommendedByServer = Serializer.LoadInt(bbuf);
		lastLoggedInIDPCode = Serializer.LoadInt(bbuf);
		lastLoggedInIDPUserID = Serializer.LoadString(bbuf, "");
		defaultNickname = Serializer.LoadString(bbuf, "");
		returnMessage = Serializer.LoadString(bbuf, "");
		// Returns the number of bytes consumed, so a caller can advance its offset to whatever
		// follows in the same array.
		return (bbuf.position() - offset);
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream is) throws XdrException, IOException
	{
		// This overload reports no length. If the stream ends before the ID, readInt throws
		// EOFException.
		DataInputStream dis = new DataInputStream(is);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != dis.readInt()) {
			throw new XdrException("AnsGetRecommendLoginType.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(dis, header);
		sessionID = Serializer.LoadLong(dis);
		serverTime = Serializer.LoadLong(dis);
		loginTypeRecommendedByServer = Serializer.LoadInt(dis);
		lastLoggedInIDPCode = Serializer.LoadInt(dis);
		lastLoggedInIDPUserID = Serializer.LoadString(dis, "");
		defaultNickname = Serializer.LoadString(dis, "");
		returnMessage = Serializer.LoadString(dis, "");
	}

	/**
	 * Save.
	 *
	 * @param os the os
	 * @throws XdrException the xdr exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public void Save(OutputStream os) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);

		// Step1. Save message-id
		if (!bSubMessageFlag) {
			// writeInt is big-endian, as is ByteBuffer by default, so both Save overloads produce
			// the same ID bytes.
			dos.writeInt(nMsgID);
		}

		// Step2. Save fields
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, sessionID);
		Serializer.SaveLong(dos, serverTime);
		Serializer.SaveInt(dos, loginTypeRecommendedByServer);
		Serializer.SaveInt(dos, lastLoggedInIDPCode);
		Serializer.SaveString(dos, lastLoggedInIDPUserID, "");
		Serializer.SaveString(dos, defaultNickname, "");
		Serializer.SaveString(dos, returnMessage, "");
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		// The buffer is sized from the upper bound and cut to the written length below.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buf);

		// Step1. Insert message-id
		if (!bSubMessageFlag) {
			bbuf.putInt(nMsgID);
		}

		// Step2. Insert fields
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveLong(bbuf, sessionID);
		Serializer.SaveLong(bbuf, serverTime);
		Serializer.SaveInt(bbuf, loginTypeRecommendedByServer);
		Serializer.SaveInt(bbuf, lastLoggedInIDPCode);
		Serializer.SaveString(bbuf, lastLoggedInIDPUserID, "");
		Serializer.SaveString(bbuf, defaultNickname, "");
		Serializer.SaveString(bbuf, returnMessage, "");

		// For example, if GetMaxLength gives 120 and 97 bytes were written, a new 97-byte array is
		// returned. When the two match, buf is returned without copying.
		if (bbuf.position() != buf.length) {
			byte[] tempBuf = new byte[bbuf.position()];
			System.arraycopy(buf, 0, tempBuf, 0, bbuf.position());
			buf = tempBuf;
		}

		return buf;
	}

	/**
	 * Sets the sub message flag.
	 *
	 * @param flag the new sub message flag
	 */
	@Override
	public void SetSubMessageFlag(boolean flag) {
		// Set this before calling Load, Save or the length methods. Sender and receiver must agree
		// on it, or the 4-byte ID shifts every following field.
		bSubMessageFlag = flag;
	}

}
