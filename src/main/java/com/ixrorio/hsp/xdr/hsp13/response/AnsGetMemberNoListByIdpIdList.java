/*
 * Converts an answer message made of a response header, a list of IdP ID strings and a map from
 * IdP IDs to Long member numbers into bytes and back. The same order governs sizing, writing and
 * reading: an optional int message ID, the header, a counted list of strings, then a counted run
 * of string/long pairs. Save() allocates from GetMaxLength and trims the result to what it
 * actually wrote. The sub-message flag decides whether the ID is present, so writer and reader
 * must agree on it before any call.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

/**
 * Public raw-typed fields accept any object. Only Strings in idpIdList and String-to-Long entries
 * in memberNoMap can be sized or saved; anything else raises an XdrException.
 */
public class AnsGetMemberNoListByIdpIdList implements Message2
{
	/** 메시지 ID */
	public static final int 	nMsgID = 139620106;

	/** 응답 헤더*/
	public AnsHeader 	header = new AnsHeader();
	/** IdP ID 리스트*/
	public Vector 	idpIdList = (new Vector());
	/** IDP ID - 회원번호 맵*/
	public HashMap 	memberNoMap = (new HashMap());

	/** 내부 메시지 플래그*/
	private boolean 	 bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException
	{
		int 	 nLen = 0;
		int 	 _ph_i = 0;
		int 	 _ph_idpIdList_sz = 0;

		// Adds the ID only when the message stands alone, the same condition Save and Load use.
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);

		// Four bytes for the list count written ahead of the strings. With no elements this is all
		// the list contributes.
		nLen += 4;
		for (_ph_i = 0,_ph_idpIdList_sz=idpIdList.size(); _ph_i < _ph_idpIdList_sz; _ph_i++) {
			Object _ph_elementObj_0 = idpIdList.elementAt(_ph_i);

			if (_ph_elementObj_0 instanceof String) {
				String _ph_element_0 = (String)_ph_elementObj_0;

				//ArrayItems: String
				nLen += Serializer.GetStringLength(_ph_element_0, "");
			}
			else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		// Snapshotting the key set lets the loop index keys and fetch values. The pair order is
		// HashMap iteration order, which the receiver does not rely on since it rebuilds a map.
		Vector keys = new Vector(this.memberNoMap.keySet());
		nLen += 4;

		for (_ph_i = 0; _ph_i < keys.size(); ++_ph_i) {
			Object _ph_key = keys.elementAt(_ph_i);
			Object _ph_value = this.memberNoMap.get(_ph_key);

			if (_ph_key instanceof String) {
				String _ph_element_1 = (String)_ph_key;

				nLen += Serializer.GetStringLength(_ph_element_1, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long _ph_element_2 = (Long)_ph_value;

			nLen += Serializer.GetLongLength(_ph_element_2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
		}

		return nLen;
	}

	 /**
	  * Same walk as GetLength, but each string is sized by GetStringMaxLength. Save() allocates
	  * exactly this many bytes, so this value must cover everything Save() writes.
	  */
	 public int GetMaxLength() throws XdrException {
		int nLen = 0;

		if (!this.bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		nLen += Serializer.GetMessageLength(this.header);
		nLen += 4;

		int k;
		for (k = 0; k < this.idpIdList.size(); ++k) {
			Object _ph_elementObj_0 = this.idpIdList.elementAt(k);
			if (_ph_elementObj_0 instanceof String) {
				String _ph_element_0 = (String)_ph_elementObj_0;

				nLen += Serializer.GetStringMaxLength(_ph_element_0, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		Vector keys = new Vector(this.memberNoMap.keySet());
		nLen += 4;

		for (k = 0; k < keys.size(); ++k) {
			Object _ph_key = keys.elementAt(k);
			Object _ph_value = this.memberNoMap.get(_ph_key);
			if (_ph_key instanceof String) {
				String element1 = (String)_ph_key;
				nLen += Serializer.GetStringMaxLength(element1, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long element2 = (Long)_ph_value;
				nLen += Serializer.GetLongLength(element2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
		}

		return nLen;
	}

	@Override
	public String GetName()
	{
		return "AnsGetMemberNoListByIdpIdList";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Decodes from offset and returns the bytes consumed. For example, starting at 0 and finishing
	 * at position 40 returns 40, which a caller adds to offset to reach the next data.
	 */
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		int 	 _ph_i = 0;
		int 	 _ph_tmp = 0;

		// Rejects a negative offset and also offset == buffer.length, leaving no bytes to read.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("AnsGetMemberNoListByIdpIdList.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buffer);
		((Buffer) bb).position(offset);

		// The ID is read and compared only for a standalone message. On a mismatch the existing
		// field values are left untouched.
		if (!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XdrException("AnsGetMemberNoListByIdpIdList.Load() - Invalid message identifier");

		Serializer.LoadMessage(bb, header);
		// Clearing first makes the result replace earlier contents rather than add to them.
		idpIdList.clear();

		// A count of zero or less yields an empty list because the loop is skipped.
		_ph_tmp = Serializer.LoadInt(bb);
		for (_ph_i = 0; _ph_i < _ph_tmp; _ph_i++) {
			//ArrayItems: String
			String 	 _ph_element_0 = new String(Serializer.LoadString(bb, ""));
			idpIdList.addElement(_ph_element_0);
		}

		memberNoMap.clear();

		_ph_tmp = Serializer.LoadInt(bb);

		// Key then value per pair, as Save writes them. A repeated key keeps only its last value,
		// so the map may end smaller than the count.
		for (_ph_i = 0; _ph_i < _ph_tmp; ++_ph_i) {
			String _ph_key0 = Serializer.LoadString(bb, "");
			Long _ph_value0 = new Long(Serializer.LoadLong(bb));
			this.memberNoMap.put(_ph_key0, _ph_value0);
		}

		return bb.position() - offset;
	}

	/**
	 * Same decoding from a stream, without an offset check or a return value.
	 */
	@Override
	public void Load(InputStream _ph_stream) throws XdrException, IOException
	{
		int 	 _ph_i = 0;
		int 	 _ph_tmp = 0;


		DataInputStream _ph_dstream = new DataInputStream(_ph_stream);

		if (!bSubMessageFlag && nMsgID != _ph_dstream.readInt())
			throw new XdrException("AnsGetMemberNoListByIdpIdList.Load() - Invalid message identifier");

		Serializer.LoadMessage(_ph_dstream, header);
		idpIdList.clear();

		_ph_tmp = Serializer.LoadInt(_ph_dstream);
		for (_ph_i = 0; _ph_i < _ph_tmp; _ph_i++) {
			String 	 _ph_element_0 = new String(Serializer.LoadString(_ph_dstream, ""));
			idpIdList.addElement(_ph_element_0);
		}

		memberNoMap.clear();

		_ph_tmp = Serializer.LoadInt(_ph_dstream);

		for (_ph_i = 0; _ph_i < _ph_tmp; ++_ph_i) {
			String _ph_key = Serializer.LoadString(_ph_dstream, "");
			Long _ph_value = new Long(Serializer.LoadLong(_ph_dstream));
			this.memberNoMap.put(_ph_key, _ph_value);
		}

	}

	/**
	 * Writes the layout of Save() to the stream. A type error in the list or map is thrown after
	 * earlier fields have been written, so the stream holds a partial message.
	 */
	@Override
	public void Save(OutputStream _ph_stream) throws XdrException, IOException
	{
		int 	 _ph_i = 0;
		int 	 _ph_idpIdList_sz = 0;

		DataOutputStream _ph_dstream = new DataOutputStream(_ph_stream);

		if (!bSubMessageFlag)
			_ph_dstream.writeInt(nMsgID);

		Serializer.SaveMessage(_ph_dstream, header);

		Serializer.SaveInt(_ph_dstream, idpIdList.size());
		for (_ph_i = 0,_ph_idpIdList_sz=idpIdList.size(); _ph_i < _ph_idpIdList_sz; _ph_i++) {
			Object _ph_elementObj_0 = idpIdList.elementAt(_ph_i);

			if (_ph_elementObj_0 instanceof String) {
				String _ph_element_0 = (String)_ph_elementObj_0;

				//ArrayItems: String
				Serializer.SaveString(_ph_dstream, _ph_element_0, "");
			}
			else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		// The pair count comes from the same snapshot that the loop walks, so the count and the
		// pairs written always agree.
		Vector keys = new Vector(this.memberNoMap.keySet());
		Serializer.SaveInt(_ph_dstream, keys.size());

		for (_ph_i = 0; _ph_i < keys.size(); ++_ph_i) {
			Object _ph_key = keys.elementAt(_ph_i);
			Object _ph_value = this.memberNoMap.get(_ph_key);

			if (_ph_key instanceof String) {
				String _ph_element_1 = (String)_ph_key;

				Serializer.SaveString(_ph_dstream, _ph_element_1, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.Save() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long _ph_element_2 = (Long)_ph_value;

				Serializer.SaveLong(_ph_dstream, _ph_element_2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
		}
	}

	/**
	 * Encodes into a buffer of GetMaxLength bytes, following the same order as the stream Save.
	 */
	@Override
	public byte[] Save() throws XdrException
	{
		int 	 _ph_i = 0;
		int 	 _ph_idpIdList_sz = 0;

		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buffer);

		if (!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);

		Serializer.SaveInt(bb, idpIdList.size());
		for (_ph_i = 0,_ph_idpIdList_sz=idpIdList.size(); _ph_i < _ph_idpIdList_sz; _ph_i++) {
			Object _ph_elementObj_0 = idpIdList.elementAt(_ph_i);

			if (_ph_elementObj_0 instanceof String) {
				String _ph_element_0 = (String)_ph_elementObj_0;

				//ArrayItems: String
				Serializer.SaveString(bb, _ph_element_0, "");
			}
			else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		Vector keys = new Vector(this.memberNoMap.keySet());
		Serializer.SaveInt(bb, keys.size());

		for (_ph_i = 0; _ph_i < keys.size(); ++_ph_i) {
			Object _ph_key = keys.elementAt(_ph_i);
			Object _ph_value = this.memberNoMap.get(_ph_key);

			if (_ph_key instanceof String) {
				String _ph_element_1 = (String)_ph_key;

				Serializer.SaveString(bb, _ph_element_1, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.Save() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long _ph_element_2 = (Long)_ph_value;

				Serializer.SaveLong(bb, _ph_element_2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
		}

		// Returns a trimmed copy when the bytes written fall short of the reserved size. For
		// example, 80 reserved and 72 written gives a 72-byte array; an exact fit returns the
		// buffer itself.
		if (bb.position() != buffer.length) {
			byte[] buf2 = new byte[bb.position()];
			System.arraycopy(buffer, 0, buf2, 0, bb.position());
			return buf2;
		}
		else return buffer;
	}

	/**
	 * Set this before any sizing, Save or Load call. A mismatch between the two ends shifts every
	 * later field by the ID's length or fails the ID check.
	 */
	@Override
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}

}
