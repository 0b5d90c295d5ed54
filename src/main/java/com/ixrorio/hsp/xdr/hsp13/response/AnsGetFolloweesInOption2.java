/*
 * Holds a response made of an AnsHeader and a list of nested messages, with the same binary layout
 * as the ProfileOnline variant: optional message ID, header, list count, then each element. Both
 * Load methods read elements back as ProfileOnline2. GetLength and GetMaxLength produce the same
 * sum, and Save() sizes its buffer from GetMaxLength before trimming. The sub-message flag, shared
 * by every read and write, controls whether the leading ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * XDR Message. The class defines the format of the message. 
 */
public class AnsGetFolloweesInOption2 implements Message2 {
	/**
	 * Wire identifier written before the body unless this is a sub-message.
	 */
	public static final int nMsgID = 193098026;

	public AnsHeader header;

	/**
	 * Save accepts any Message2 here, yet Load always rebuilds the list from fresh ProfileOnline2
	 * objects, so a different element type is not preserved across a round trip.
	 */
	public Vector<Object> profileList;

	/**
	 * When true, the ID is neither written nor read; Load then starts decoding the header at the
	 * given offset.
	 */
	private boolean bSubMessageFlag;

	public AnsGetFolloweesInOption2() {
		bSubMessageFlag = false;
		header = new AnsHeader();
		profileList = new Vector();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the ID size when needed, the header, a fixed 4 for the element count, and each
	 * element's nested length; a non-Message2 or null element throws XdrException.
	 */
	@Override
	public int GetLength() throws XdrException {
		int length = 0;
		if (!bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += 4;
		for (int i = 0; i < profileList.size(); i++) {
			Object object = profileList.elementAt(i);
			if (!(object instanceof Message2))
				throw new XdrException(
						"AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			length += Serializer
					.GetMessageLength((Message2) object);
		}
		return length;
	}

	/**
	 * Matches GetLength term for term; because Save() allocates exactly this size, a field written
	 * but left out of this sum would overflow the buffer.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;
		if (!bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += 4;
		for (int i = 0; i < profileList.size(); i++) {
			Object object = profileList.elementAt(i);
			if (!(object instanceof Message2))
				throw new XdrException(
						"AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			length += Serializer
					.GetMessageLength((Message2) object);
		}
		return length;
	}

	@Override
	public String GetName() {
		return "AnsGetFolloweesInOption2";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns how many bytes were read from nOffset onward, including the ID; any offset that is
	 * negative or not below data.length is rejected, so an empty array never loads.
	 */
	@Override
	public int Load(byte data[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= data.length || nOffset < 0) {
			throw new XdrException("AnsGetFolloweesInOption2.Load() - Invalid value of offset");
		}
		ByteBuffer bf = ByteBuffer.wrap(data);
		bf.position(nOffset);

		if (bSubMessageFlag || nMsgID == bf.getInt()) {
			Serializer.LoadMessage(bf, header);
			int listCount = 0;
			// Old entries are dropped first; if decoding stops partway, only the profiles read so
			// far remain.
			profileList.clear();
			listCount = Serializer.LoadInt(bf);
			for (int i0 = 0; i0 < listCount; i0++) {
				// Each element gets its own new object, so entries never share state.
				ProfileOnline2 profile = new ProfileOnline2();
				Serializer.LoadMessage(bf, profile);
				profileList.addElement(profile);
			}
		} else {
			throw new XdrException(
					"AnsGetFolloweesInOption2.Load() - Invalid message identifier");
		}
		return bf.position() - nOffset;
	}

	@Override
	public void Load(InputStream stream) throws XdrException, IOException {
		DataInputStream ds = new DataInputStream(stream);
		if (bSubMessageFlag || nMsgID == ds.readInt()) {
			Serializer.LoadMessage(ds, header);
			int listCount = 0;
			profileList.clear();
			listCount = Serializer.LoadInt(ds);
			for (int i0 = 0; i0 < listCount; i0++) {
				ProfileOnline2 profile = new ProfileOnline2();
				Serializer.LoadMessage(ds, profile);
				profileList.addElement(profile);
			}
		} else {
			throw new XdrException(
					"AnsGetFolloweesInOption2.Load() - Invalid message identifier");
		}
	}

	/**
	 * Writes the fields in the same order both Load methods read them.
	 */
	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {
		DataOutputStream ds = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			ds.writeInt(nMsgID);
		}
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, profileList.size());
		for (int i0 = 0; i0 < profileList.size(); i0++) {
			Object object = profileList.elementAt(i0);
			if (!(object instanceof Message2))
				throw new XdrException(
						"AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(ds, (Message2) object);
		}
	}

	/**
	 * Builds the bytes in a GetMaxLength-sized buffer; if fewer bytes were written, a copy of just
	 * that prefix is returned, otherwise the buffer itself.
	 */
	@Override
	public byte[] Save() throws XdrException {
		byte data[] = new byte[GetMaxLength()];
		ByteBuffer bf = ByteBuffer.wrap(data);
		if (!bSubMessageFlag) {
			bf.putInt(nMsgID);
		}
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, profileList.size());
		for (int i0 = 0; i0 < profileList.size(); i0++) {
			Object object = profileList.elementAt(i0);
			if (!(object instanceof Message2))
				throw new XdrException(
						"AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(bf, (Message2)object);
		}
		byte[] result;
		if (bf.position() != data.length) {
			result = new byte[bf.position()];
			System.arraycopy(data, 0, result, 0, bf.position());
		} else {
			result = data;
		}
		return result;
	}

	/**
	 * Set before Load or Save, since it decides whether the ID is included in the bytes.
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMsgFlag) {
		bSubMessageFlag = bSubMsgFlag;
	}
}
