/*
 * Turns an answer message into bytes and back, for byte arrays and for streams. The message holds
 * a response header, a list of IdP ID strings, and a map from IdP ID strings to Long member
 * numbers. Every method uses the same field order: an optional int message ID, the header, an int
 * count with the list strings, then an int count with string/long pairs. GetLength and
 * GetMaxLength walk the same fields to size the output, and Save() sizes its buffer from
 * GetMaxLength. The sub-message flag controls whether the ID is counted, written and checked, so
 * both ends must set it the same way before any call.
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
 * The fields are public and raw-typed. Callers must fill idpIdList with Strings and memberNoMap
 * with String keys and Long values. A wrong type is caught only when sizing or saving, and it is
 * reported as an XdrException.
 */
public class AnsGetMemberNoListByGameIdpIdList implements Message2 {
	/** 메시지 ID */
	public static final int 	nMsgID = 263714602;

	/** 응답 헤더*/
	public AnsHeader 	header = new AnsHeader();
	/** IdP ID 리스트*/
	public Vector 	idpIdList = (new Vector());
	/** IdP ID - 회원번호 Map*/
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
		int 	_ph_idpIdList_sz;

		// The ID is counted only for a standalone message. Save and Load write and read it under
		// the same condition.
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);

		// A fixed 4 bytes for the list count written before the strings. An empty list adds only
		// these 4 bytes, so an empty list and an empty map cost 8 bytes on top of the ID and
		// header.
		nLen += 4;
		for (_ph_i = 0,_ph_idpIdList_sz=idpIdList.size(); _ph_i < _ph_idpIdList_sz; _ph_i++) {
			Object _ph_elementObj_0 = idpIdList.elementAt(_ph_i);

			if (_ph_elementObj_0 instanceof String) {
				String _ph_element_0 = (String)_ph_elementObj_0;

				//ArrayItems: String
				nLen += Serializer.GetStringLength(_ph_element_0, "");
			}
			else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		// The keys are copied into a Vector once so the loop can index them and look up each
		// value. Pair order is whatever the HashMap iteration gives. Load rebuilds a map, so the
		// receiver does not depend on that order.
		Vector keys = new Vector(this.memberNoMap.keySet());
		nLen += 4;

		for (_ph_i = 0; _ph_i < keys.size(); ++_ph_i) {
			Object _ph_key = keys.elementAt(_ph_i);
			Object _ph_value = this.memberNoMap.get(_ph_key);

			if (_ph_key instanceof String) {
				String _ph_element_1 = (String)_ph_key;

				nLen += Serializer.GetStringLength(_ph_element_1, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long _ph_element_2 = (Long)_ph_value;

			nLen += Serializer.GetLongLength(_ph_element_2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
		}

		return nLen;
	}

	 /**
	  * Walks the same fields as GetLength, but sizes strings with GetStringMaxLength while longs
	  * use the same GetLongLength. Save() uses this result as its buffer size, so it must never be
	  * smaller than what Save() writes.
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
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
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
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long element2 = (Long)_ph_value;
				nLen += Serializer.GetLongLength(element2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
		}

		return nLen;
	}

	@Override
	public String GetName()
	{
		return "AnsGetMemberNoListByGameIdpIdList";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Reads one message starting at offset and returns the number of bytes consumed, so a caller
	 * can add the result to offset to reach what follows. For example, offset 10 with the reader
	 * ending at position 58 returns 48.
	 */
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		int 	 _ph_i = 0;
		int 	 _ph_tmp = 0;

		// An offset equal to buffer.length is rejected as well, so an empty remainder is an error
		// even for a sub-message.
		if (offset >= buffer.length || offset < 0)
			throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buffer);
		((Buffer) bb).position(offset);

		// The ID is read only for a standalone message. A mismatch stops the read before the
		// header or either collection is touched.
		if (!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");

		Serializer.LoadMessage(bb, header);
		// Both collections are cleared before reading, so a loaded instance holds only the decoded
		// contents and never a merge with earlier values.
		idpIdList.clear();

		// A zero or negative count leaves the list empty because the loop body never runs.
		_ph_tmp = Serializer.LoadInt(bb);
		for (_ph_i = 0; _ph_i < _ph_tmp; _ph_i++) {
			//ArrayItems: String
			String 	 _ph_element_0 = new String(Serializer.LoadString(bb, ""));
			idpIdList.addElement(_ph_element_0);
		}

		memberNoMap.clear();

		_ph_tmp = Serializer.LoadInt(bb);

		for (_ph_i = 0; _ph_i < _ph_tmp; ++_ph_i) {
			// Each pair is read key first, then value, matching Save. A key repeated on the wire
			// overwrites the earlier entry, so the map keeps the last value.
			String _ph_key0 = Serializer.LoadString(bb, "");
			Long _ph_value0 = new Long(Serializer.LoadLong(bb));
			this.memberNoMap.put(_ph_key0, _ph_value0);
		}

		return bb.position() - offset;
	}

	/**
	 * Stream form of Load with the same field order and ID check. It has no offset check and
	 * returns nothing, because no position is tracked here.
	 */
	@Override
	public void Load(InputStream _ph_stream) throws XdrException, IOException
	{
		int 	 _ph_i = 0;
		int 	 _ph_tmp = 0;


		DataInputStream _ph_dstream = new DataInputStream(_ph_stream);

		if (!bSubMessageFlag && nMsgID != _ph_dstream.readInt())
			throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");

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
	 * Writes the same layout as Save() straight to the stream. If a bad element, key or value is
	 * met, the exception is thrown after the earlier fields have already been written, and those
	 * bytes stay in the stream.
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
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		// The key snapshot is taken once and its size written as the pair count, so the count
		// always matches the number of pairs that follow.
		Vector keys = new Vector(this.memberNoMap.keySet());
		Serializer.SaveInt(_ph_dstream, keys.size());

		for (_ph_i = 0; _ph_i < keys.size(); ++_ph_i) {
			Object _ph_key = keys.elementAt(_ph_i);
			Object _ph_value = this.memberNoMap.get(_ph_key);

			if (_ph_key instanceof String) {
				String _ph_element_1 = (String)_ph_key;

				Serializer.SaveString(_ph_dstream, _ph_element_1, "");
			} else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long _ph_element_2 = (Long)_ph_value;

				Serializer.SaveLong(_ph_dstream, _ph_element_2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
		}
	}

	/**
	 * Builds the whole message in one buffer sized by GetMaxLength, using the same order as
	 * Save(OutputStream).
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
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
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
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid key type. Key must be String.");
			}

			if (_ph_value instanceof Long) {
				Long _ph_element_2 = (Long)_ph_value;

				Serializer.SaveLong(bb, _ph_element_2.longValue());
			} else {
				throw new XdrException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
		}

		// Trims when fewer bytes were written than reserved. For example, a maximum of 120 with 96
		// bytes written returns a new 96-byte copy; when they are equal the buffer itself is
		// returned.
		if (bb.position() != buffer.length) {
			byte[] buf2 = new byte[bb.position()];
			System.arraycopy(buffer, 0, buf2, 0, bb.position());
			return buf2;
		}
		else return buffer;
	}

	/**
	 * Must be set before sizing, saving or loading. If the two ends disagree, the ID check fails
	 * or every later field is read from the wrong place.
	 */
	@Override
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}

}
