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
 * The Class AnsGetRelationCount.
 */
public class AnsGetRelationCount implements Message2 {

	/** The Constant nMsgID. */
	public static final int nMsgID = 69758730;

	/** The count. */
    public int count;
    
    /** The header. */
    public AnsHeader header = new AnsHeader();

    /** The b sub message flag. */
    private boolean bSubMessageFlag = false;
    
    /**
	 * Instantiates a new ans get relation count.
	 */
    public AnsGetRelationCount()
    {}
    
    /* (non-Javadoc)
     * @see XDR.Message2#GetID()
     */
    @Override
	public int GetID() {
		return nMsgID;
	}
	
	/* (non-Javadoc)
	 * @see XDR.Message2#GetLength()
	 */
	@Override
	public int GetLength() throws XdrException
	{
		// The message ID is counted only for a top-level message. This must list the same fields
		// as Save.
		int nLength = 0;
		// Step1. Get length of fixed-field
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Step2. Get length of non fixed-field(string, bytes, message, list)
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * This sums exactly the same calls as GetLength, so the upper bound equals the actual length.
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
		maxLength += Serializer.GetIntLength(count);
		return maxLength;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
	@Override
	public String GetName() {
		return "AnsGetRelationCount";
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetSubMessageFlag()
	 */
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Load(byte[], int)
	 */
	@Override
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// The offset must point inside buf. An offset equal to buf.length is rejected, so an empty
		// array always throws.
		if (offset >= buf.length || offset < 0) {
			throw new XdrException("AnsGetRelationCount.Load() - Invalid value of offset");
		}

		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != bbuf.getInt()) {
			throw new XdrException("AnsGetRelationCount.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(bbuf, header);
		count = Serializer.LoadInt(bbuf);
		// Returns the bytes consumed: the ID (if top-level), then the header, then count.
		return (bbuf.position() - offset);
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Load(java.io.InputStream)
	 */
	@Override
	public void Load(InputStream is) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(is);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != dis.readInt()) {
			throw new XdrException("AnsGetRelationCount.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(dis, header);
		count = Serializer.LoadInt(dis);
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save(java.io.OutputStream)
	 */
	@Override
	public void Save(OutputStream os) throws XdrException, IOException
	{
		// If the stream rejects a write partway through, the bytes already written stay on the
		// stream.
		DataOutputStream dos = new DataOutputStream(os);

		// Step1. Save message-id
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		// Step2. Save fields
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, count);
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		// Since GetMaxLength equals the written length here, the trim below normally makes no
		// copy.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buf);

		// Step1. Insert message-id
		if (!bSubMessageFlag) {
			bbuf.putInt(nMsgID);
		}

		// Step2. Insert fields
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveInt(bbuf, count);

		if (bbuf.position() != buf.length) {
			byte[] tempBuf = new byte[bbuf.position()];
			System.arraycopy(buf, 0, tempBuf, 0, bbuf.position());
			buf = tempBuf;
		}

		return buf;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#SetSubMessageFlag(boolean)
	 */
	@Override
	public void SetSubMessageFlag(boolean flag) {
		// Both ends must agree on this flag, or the 4-byte ID misaligns header and count.
		bSubMessageFlag = flag;
	}

}
