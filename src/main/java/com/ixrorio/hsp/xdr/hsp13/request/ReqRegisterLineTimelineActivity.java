/*
 * Encodes and decodes a request carrying a ReqHeader, two longs, a list of Long values, a
 * String-to-String map, and a run of strings, ints and a long, through the Serializer helpers into
 * a byte array or onto a stream. Every path handles the fields in one fixed order, and each
 * collection goes out as a count followed by its items, so GetLength, GetMaxLength, both Save
 * methods and both Load methods must change together. Unless bSubMessageFlag is set, the int
 * 0x61B391A comes first and the Load methods reject data without it. Save() sizes its array from
 * GetMaxLength and then trims it to what was written.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqRegisterLineTimelineActivity implements Message2
{
	public static final int	nMsgID = 0x61B391A;
	public ReqHeader		header;
	public long				targetMemberNo;
	public long				templateId;
	/**
	 * Any element that is not a Long makes the length methods and both Save methods throw
	 * XdrException.
	 */
	public Vector			objId;	// Vector of Long
	/**
	 * Keys and values must both be non-null Strings, since a null fails the instanceof checks and
	 * throws; the map's iteration order decides the order of pairs on the wire.
	 */
	public HashMap			dynamicObj;	// Map of Key/Value(String/String)
	public String			title;
	public String			text1;
	public String			text2;
	public String			aTargetUrl;
	public String			iTargetUrl;
	public String			aMarketUrl;
	public String			iMarketUrl;
	public String			thumbnailUrl;
	public int				thumbnailWidth;
	public int				thumbnailHeight;
	public long				appSn;
	public String			fromDevice;
	public String			region;
	public String			reserved;


	public ReqRegisterLineTimelineActivity()
	{
		// Initialize class attributes
		header = new ReqHeader();
		// Load clears these collections rather than replacing them, so they have to exist before
		// the first Load, which this constructor ensures.
		objId = new Vector();
		dynamicObj = new HashMap();

		bSubMessageFlag = false;

	}


	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Exact size of the encoding: walks the same items as Save, checks each collection element's
	 * type, and uses GetStringLength for every string, including map keys and values.
	 */
	public int GetLength() throws XdrException
	{
		int nResult = 0;

		if (!bSubMessageFlag)
			nResult += Serializer.GetIntLength(nMsgID);

		nResult += Serializer.GetMessageLength(header);
		nResult += Serializer.GetLongLength(targetMemberNo);
		nResult += Serializer.GetLongLength(templateId);

		nResult += 4;	// Length of vector
		// Each Long is sized by its value, so the sum follows the list's contents; a non-Long
		// element stops the count with an exception.
		for (int i=0; i < objId.size(); i++)
		{
			Object o = objId.elementAt(i);
			if (o instanceof Long)
			{
				Long e = (Long)o;
				nResult += Serializer.GetLongLength(e.longValue());
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// The keys are copied into a Vector so they can be indexed; the total does not depend on
		// their order, and Save copies them the same way before writing pairs in that order.
		Vector keys = new Vector(dynamicObj.keySet());

		nResult += 4;	// Length of vector
		for (int i = 0; i < keys.size(); i++)
		{
			Object o = keys.elementAt(i);
			Object o2 = dynamicObj.get(o);

			if (o instanceof String)
			{
				String key = (String)o;
				nResult += Serializer.GetStringLength(key, "");
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid key type. Key must be String.");
			}

			// A key mapped to null reaches the else branch and throws, because null is not an
			// instance of String.
			if (o2 instanceof String)
			{
				String value = (String)o2;
				nResult += Serializer.GetStringLength(value, "");
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid value type. Value must be String.");
			}
		}

		nResult += Serializer.GetStringLength(title, "");
		nResult += Serializer.GetStringLength(text1, "");
		nResult += Serializer.GetStringLength(text2, "");
		nResult += Serializer.GetStringLength(aTargetUrl, "");
		nResult += Serializer.GetStringLength(iTargetUrl, "");
		nResult += Serializer.GetStringLength(aMarketUrl, "");
		nResult += Serializer.GetStringLength(iMarketUrl, "");
		nResult += Serializer.GetStringLength(thumbnailUrl, "");
		nResult += Serializer.GetIntLength(thumbnailWidth);
		nResult += Serializer.GetIntLength(thumbnailHeight);
		nResult += Serializer.GetLongLength(appSn);
		nResult += Serializer.GetStringLength(fromDevice, "");
		nResult += Serializer.GetStringLength(region, "");
		nResult += Serializer.GetStringLength(reserved, "");

		return nResult;
	}

	/**
	 * Same walk as GetLength but with GetStringMaxLength for every string, so it serves as the
	 * upper bound Save() allocates; any change to the field list must be made in both.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nResult = 0;

		if (!bSubMessageFlag)
			nResult += Serializer.GetIntLength(nMsgID);

		nResult += Serializer.GetMessageLength(header);
		nResult += Serializer.GetLongLength(targetMemberNo);
		nResult += Serializer.GetLongLength(templateId);

		nResult += 4;	// Length of vector
		for (int i=0; i < objId.size(); i++)
		{
			Object o = objId.elementAt(i);
			if (o instanceof Long)
			{
				Long e = (Long)o;
				nResult += Serializer.GetLongLength(e.longValue());
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		Vector keys = new Vector(dynamicObj.keySet());

		nResult += 4;	// Length of vector
		for (int i = 0; i < keys.size(); i++)
		{
			Object o = keys.elementAt(i);
			Object o2 = dynamicObj.get(o);

			if (o instanceof String)
			{
				String key = (String)o;
				nResult += Serializer.GetStringMaxLength(key, "");
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid key type. Key must be String.");
			}

			if (o2 instanceof String)
			{
				String value = (String)o2;
				nResult += Serializer.GetStringMaxLength(value, "");
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid value type. Value must be String.");
			}
		}

		nResult += Serializer.GetStringMaxLength(title, "");
		nResult += Serializer.GetStringMaxLength(text1, "");
		nResult += Serializer.GetStringMaxLength(text2, "");
		nResult += Serializer.GetStringMaxLength(aTargetUrl, "");
		nResult += Serializer.GetStringMaxLength(iTargetUrl, "");
		nResult += Serializer.GetStringMaxLength(aMarketUrl, "");
		nResult += Serializer.GetStringMaxLength(iMarketUrl, "");
		nResult += Serializer.GetStringMaxLength(thumbnailUrl, "");
		nResult += Serializer.GetIntLength(thumbnailWidth);
		nResult += Serializer.GetIntLength(thumbnailHeight);
		nResult += Serializer.GetLongLength(appSn);
		nResult += Serializer.GetStringMaxLength(fromDevice, "");
		nResult += Serializer.GetStringMaxLength(region, "");
		nResult += Serializer.GetStringMaxLength(reserved, "");

		return nResult;
	}

	public String GetName()
	{
		return "ReqRegisterLineTimelineActivity";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Offsets from zero to dataBytes.length minus one are accepted, so an empty array always
	 * throws; the identifier is read and checked only when bSubMessageFlag is false.
	 */
	public int Load(byte[] dataBytes, int offset) throws XdrException, UnsupportedEncodingException
	{
		if ((offset >= dataBytes.length) || (offset < 0))
			throw new XdrException("ReqRegisterLineTimelineActivity.Load() - Invalid value of offset");

		ByteBuffer bis = ByteBuffer.wrap(dataBytes);
		((Buffer) bis).position(offset);

		if (!bSubMessageFlag)
		{
			if (nMsgID != bis.getInt())
				throw new XdrException("ReqRegisterLineTimelineActivity.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bis, header);
		targetMemberNo = Serializer.LoadLong(bis);
		templateId = Serializer.LoadLong(bis);

		// Clearing first keeps elements from an earlier Load on the same object out of the result;
		// a count of zero or less leaves the list empty.
		objId.clear();
		int objIdLength4 = Serializer.LoadInt(bis);
		for (int i=0; i < objIdLength4; i++)
		{
			Long e = new Long(Serializer.LoadLong(bis));
			objId.addElement(e);
		}

		dynamicObj.clear();
		int dynamicObjLength6 = Serializer.LoadInt(bis);
		for (int i=0; i < dynamicObjLength6; i++)
		{
			String key = Serializer.LoadString(bis, "");
			String value = Serializer.LoadString(bis, "");

			// A key repeated in the data overwrites the earlier pair, so the map can end up with
			// fewer entries than the count read.
			dynamicObj.put(key, value);
		}

		title = Serializer.LoadString(bis, "");
		text1 = Serializer.LoadString(bis, "");
		text2 = Serializer.LoadString(bis, "");
		aTargetUrl = Serializer.LoadString(bis, "");
		iTargetUrl = Serializer.LoadString(bis, "");
		aMarketUrl = Serializer.LoadString(bis, "");
		iMarketUrl = Serializer.LoadString(bis, "");
		thumbnailUrl = Serializer.LoadString(bis, "");
		thumbnailWidth = Serializer.LoadInt(bis);
		thumbnailHeight = Serializer.LoadInt(bis);
		appSn = Serializer.LoadLong(bis);
		fromDevice = Serializer.LoadString(bis, "");
		region = Serializer.LoadString(bis, "");
		reserved = Serializer.LoadString(bis, "");
		// Returns the bytes consumed: starting at offset 4 and ending at position 100 gives 96,
		// which a caller can add to the offset to reach the next message.
		return bis.position() - offset;
	}


	/**
	 * Reads the same layout as the array form but returns no count, leaving the stream just past
	 * the last field.
	 */
	public void Load(InputStream is) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag)
		{
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqRegisterLineTimelineActivity.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		targetMemberNo = Serializer.LoadLong(dis);
		templateId = Serializer.LoadLong(dis);

		objId.clear();
		int objIdLength4 = Serializer.LoadInt(dis);
		for (int i=0; i < objIdLength4; i++)
		{
			Long e = new Long(Serializer.LoadLong(dis));
			objId.addElement(e);
		}

		dynamicObj.clear();
		int dynamicObjLength6 = Serializer.LoadInt(dis);
		for (int i=0; i < dynamicObjLength6; i++)
		{
			String key = Serializer.LoadString(dis, "");
			String value = Serializer.LoadString(dis, "");

			dynamicObj.put(key, value);
		}

		title = Serializer.LoadString(dis, "");
		text1 = Serializer.LoadString(dis, "");
		text2 = Serializer.LoadString(dis, "");
		aTargetUrl = Serializer.LoadString(dis, "");
		iTargetUrl = Serializer.LoadString(dis, "");
		aMarketUrl = Serializer.LoadString(dis, "");
		iMarketUrl = Serializer.LoadString(dis, "");
		thumbnailUrl = Serializer.LoadString(dis, "");
		thumbnailWidth = Serializer.LoadInt(dis);
		thumbnailHeight = Serializer.LoadInt(dis);
		appSn = Serializer.LoadLong(dis);
		fromDevice = Serializer.LoadString(dis, "");
		region = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}


	/**
	 * Writes straight to the stream; if an element check fails midway, the bytes written before it
	 * stay in the stream.
	 */
	public void Save(OutputStream os) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, targetMemberNo);
		Serializer.SaveLong(dos, templateId);
		// The count goes ahead of the elements, matching the count Load reads before its loop.
		Serializer.SaveInt(dos, objId.size());
		Object o;
		for (int i=0; i < objId.size(); i++)
		{
			o = objId.elementAt(i);
			if (o instanceof Long)
			{
				Long e = (Long)o;
				Serializer.SaveLong(dos, e.longValue());
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// This snapshot of the keys fixes the pair order for this call, and its size is the count
		// written first.
		Vector keys = new Vector(dynamicObj.keySet());

		Serializer.SaveInt(dos, keys.size());
		for (int i=0; i < keys.size(); i++)
		{
			o = keys.elementAt(i);
			Object o2 = dynamicObj.get(o);

			if (o instanceof String)
			{
				String key = (String)o;
				Serializer.SaveString(dos, key, "");
			} 
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.Save() - Invalid key type. Key must be String.");
			}

			if (o2 instanceof String)
			{
				String value = (String)o2;
				Serializer.SaveString(dos, value, "");
			} 
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.Save() - Invalid value type. Value must be String.");
			}
		}

		Serializer.SaveString(dos, title, "");
		Serializer.SaveString(dos, text1, "");
		Serializer.SaveString(dos, text2, "");
		Serializer.SaveString(dos, aTargetUrl, "");
		Serializer.SaveString(dos, iTargetUrl, "");
		Serializer.SaveString(dos, aMarketUrl, "");
		Serializer.SaveString(dos, iMarketUrl, "");
		Serializer.SaveString(dos, thumbnailUrl, "");
		Serializer.SaveInt(dos, thumbnailWidth);
		Serializer.SaveInt(dos, thumbnailHeight);
		Serializer.SaveLong(dos, appSn);
		Serializer.SaveString(dos, fromDevice, "");
		Serializer.SaveString(dos, region, "");
		Serializer.SaveString(dos, reserved, "");
	}

	/**
	 * Sizing the array with GetMaxLength also runs the element, key and value checks, so an
	 * invalid entry throws before any byte is placed.
	 */
	public byte[] Save() throws XdrException
	{
		byte[] resultBytes = new byte[GetMaxLength()];
		// The wrapped ByteBuffer throws BufferOverflowException if the writes pass the array's
		// length, so GetMaxLength has to stay at least the encoded size.
		ByteBuffer bos = ByteBuffer.wrap(resultBytes);

		if (!bSubMessageFlag) 
		{
			bos.putInt(nMsgID);
		}
		Serializer.SaveMessage(bos, header);
		Serializer.SaveLong(bos, targetMemberNo);
		Serializer.SaveLong(bos, templateId);
		Serializer.SaveInt(bos, objId.size());
		Object o;
		for (int i=0; i < objId.size(); i++)
		{
			o = objId.elementAt(i);
			if (o instanceof Long)
			{
				Long e = (Long)o;
				Serializer.SaveLong(bos, e.longValue());
			}
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		Vector keys = new Vector(dynamicObj.keySet());

		Serializer.SaveInt(bos, keys.size());
		for (int i=0; i < keys.size(); i++)
		{
			o = keys.elementAt(i);
			Object o2 = dynamicObj.get(o);
			if (o instanceof String)
			{
				String key = (String)o;
				Serializer.SaveString(bos, key, "");
			} 
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.Save() - Invalid key type. Key must be String.");
			}

			if (o2 instanceof String)
			{
				String value = (String)o2;
				Serializer.SaveString(bos, value, "");
			} 
			else
			{
				throw new XdrException("ReqRegisterLineTimelineActivity.Save() - Invalid value type. Value must be String.");
			}
		}

		Serializer.SaveString(bos, title, "");
		Serializer.SaveString(bos, text1, "");
		Serializer.SaveString(bos, text2, "");
		Serializer.SaveString(bos, aTargetUrl, "");
		Serializer.SaveString(bos, iTargetUrl, "");
		Serializer.SaveString(bos, aMarketUrl, "");
		Serializer.SaveString(bos, iMarketUrl, "");
		Serializer.SaveString(bos, thumbnailUrl, "");
		Serializer.SaveInt(bos, thumbnailWidth);
		Serializer.SaveInt(bos, thumbnailHeight);
		Serializer.SaveLong(bos, appSn);
		Serializer.SaveString(bos, fromDevice, "");
		Serializer.SaveString(bos, region, "");
		Serializer.SaveString(bos, reserved, "");

		// When strings encode shorter than their maximum, only the written prefix is copied: 180
		// bytes allocated and 150 written yields a 150-byte array.
		if (bos.position() == resultBytes.length)
			return resultBytes;
		else 
		{
			byte[] tempBytes = new byte[bos.position()];
			System.arraycopy(resultBytes, 0, tempBytes, 0, bos.position());
			return tempBytes;
		}
	}


	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}


	/**
	 * Starts false; when true the identifier int is left out of the sizes, the writes and the
	 * reads, so sender and receiver must set it alike.
	 */
	private boolean bSubMessageFlag;
}
