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
import java.util.Vector;

/**
 * The Class AnsGetRelationList.
 */
public class AnsGetRelationList implements Message2 {

	/** The Constant nMsgID. */
	public static final int nMsgID = 52211258;

	/** The profile list. */
    public Vector profileList = new Vector();
    
    /** The header. */
    public AnsHeader header = new AnsHeader();

    /** The b sub message flag. */
    private boolean bSubMessageFlag = false;
    
    /**
	 * Instantiates a new ans get relation list.
	 */
    public AnsGetRelationList()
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
		int nLength = 0;
		// Step1. Get length of fixed-field
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Step2. Get length of non fixed-field(string, bytes, message, list)
		nLength += Serializer.GetMessageLength(header);
		// list size prefix
		nLength += 4;
		// The element count is written with SaveInt and counted here as a fixed 4 bytes. For
		// example, three profiles add 4 plus the three message lengths.
		for (int i = 0; i < profileList.size(); ++i) {
			Object elem = profileList.elementAt(i);
			// Every element must be a Message2. Anything else, null included, throws XdrException
			// instead of being skipped.
			if (!(elem instanceof Message2)) {
				throw new XdrException(
						"AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((Message2) elem);
		}
		return nLength;
	}

	/**
	 * This is the same sum as GetLength. Save() sizes its buffer from it.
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
		// list size prefix
		maxLength += 4;
		for (int i = 0; i < profileList.size(); ++i) {
			Object elem = profileList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException(
						"AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			maxLength += Serializer.GetMessageLength((Message2) elem);
		}
		return maxLength;
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
	@Override
	public String GetName() {
		return "AnsGetRelationList";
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
		if (offset >= buf.length || offset < 0) {
			throw new XdrException("AnsGetRelationList.Load() - Invalid value of offset");
		}

		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);

		// Step1. Load and verify message ID
		if (!bSubMessageFlag && nMsgID != bbuf.getInt()) {
			throw new XdrException("AnsGetRelationList.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(bbuf, header);
		// The list is cleared first so that a reused instance holds only the loaded profiles and
		// never appends to an earlier load.
		profileList.clear();
		// A zero or negative count leaves the list empty, because the loop body never runs.
		int profileListSize = Serializer.LoadInt(bbuf);
		for (int i = 0; i < profileListSize; ++i) {
			// Elements are always rebuilt as Profile, whatever Message2 type was saved.
			Profile elem = new Profile();
			Serializer.LoadMessage(bbuf, elem);
			profileList.addElement(elem);
		}
		// Returns the bytes consumed so the caller can continue after this message.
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
			throw new XdrException("AnsGetRelationList.Load() - Invalid message identifier");
		}

		// Step2. Load
		Serializer.LoadMessage(dis, header);
		profileList.clear();
		int profileListSize = Serializer.LoadInt(dis);
		for (int i = 0; i < profileListSize; ++i) {
			Profile elem = new Profile();
			Serializer.LoadMessage(dis, elem);
			profileList.addElement(elem);
		}
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save(java.io.OutputStream)
	 */
	@Override
	public void Save(OutputStream os) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);

		// Step1. Save message-id
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		// Step2. Save fields
		Serializer.SaveMessage(dos, header);
		// The count is written before the elements are checked. A bad element throws after the
		// count and any earlier elements are already on the stream.
		Serializer.SaveInt(dos, profileList.size());
		for (int i = 0; i < profileList.size(); ++i) {
			Object elem = profileList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException(
						"AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dos, (Message2) elem);
		}
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		// The message ID is written only for a top-level message. The header, the 4-byte count and
		// each profile follow in that order.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap(buf);

		// Step1. Insert message-id
		if (!bSubMessageFlag) {
			bbuf.putInt(nMsgID);
		}

		// Step2. Insert fields
		Serializer.SaveMessage(bbuf, header);
		Serializer.SaveInt(bbuf, profileList.size());
		for (int i = 0; i < profileList.size(); ++i) {
			Object elem = profileList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException(
						"AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(bbuf, (Message2) elem);
		}

		// The array is cut to the written length. When nothing needs cutting, it is returned as
		// is.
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
		bSubMessageFlag = flag;
	}

}
