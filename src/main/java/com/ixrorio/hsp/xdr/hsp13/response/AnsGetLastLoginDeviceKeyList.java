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

/**
 * Response carrying a header, a list of member numbers and a map from member number to device key
 * string. A root message goes on the wire as message id, header, list count, longs, map count,
 * then each entry as a long key followed by a string value. Load and Save must keep this order.
 */
public class AnsGetLastLoginDeviceKeyList
        implements 
        Message2
{
	public static final int   nMsgID   =  267166090;       // Message identifier
	public AnsHeader header = new AnsHeader(); // Field 
	/**
	 * Elements must be Long; any other type makes the length methods and Save throw XdrException.
	 */
	public java.util.Vector memberNoList = new java.util.Vector(); // Field 
	/**
	 * Keys must be Long and values String. A key mapped to null fails the String check and throws
	 * XdrException.
	 */
	public java.util.HashMap deviceKeyMap = new java.util.HashMap(); // Field 
	private boolean           bSubMessageFlag = false;

	//
	//	Default constructor
	//
	public AnsGetLastLoginDeviceKeyList()
	{
	}

	//
	//	Returns message identifier
	//
	public int GetID()
	{
		return nMsgID;
	}

	//
	//	Returns message length in bytes.
	//
	public int GetLength() throws XdrException
	{
        // Only a root message counts its id; a sub message carries none.
        int nMessageLength = 0;

		//	Get sub message flag and message id
		if ( bSubMessageFlag )
			nMessageLength += 0;
		else
			nMessageLength += Serializer.GetIntLength(nMsgID);

		//	Get length for header value
		nMessageLength += Serializer.GetMessageLength(header);

   		//	Get length for vecotr length
		nMessageLength += 4;

		//	Get length for vecotr data
		for(int ml=0; ml < memberNoList.size(); ml++)
		{
		    Object obj =   memberNoList.elementAt(ml);
		    if(obj instanceof Long)
		    {
				Long ret = (Long) obj;
				nMessageLength += Serializer.GetLongLength(ret.longValue());
		    }
            else
		    	throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
		}

		// HashMap
		java.util.Vector hkey = new java.util.Vector(deviceKeyMap.keySet());
		//	Get length for hashmap length
		nMessageLength += 4;

		//	Get length for hashmap data (key : value)
		for(int dm=0; dm < hkey.size(); dm++)
		{
            //	Get key and value
		    Object oKey   = hkey.elementAt(dm); 
		    // Each value is fetched by its key. HashMap iteration order is unspecified, so two
		    // maps with equal contents can put their pairs on the wire in different orders, and a
		    // reader must not depend on that order.
		    Object oValue = deviceKeyMap.get(oKey); 

			if(oKey instanceof Long)
		    {
				Long ret1 = (Long) oKey;
				nMessageLength += Serializer.GetLongLength(ret1.longValue()); //Key element
		    }
            else
		    	throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid key type. Key must be Long.");
			if(oValue instanceof String)
		    {
				String ret1 = (String) oValue;
				nMessageLength += Serializer.GetStringLength(ret1, ""); //Value element
		    }
            else
		    	throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid value type. Value must be String.");
		}	

		return nMessageLength;
	}

	//
	//	Returns message max length in bytes.
	//
	public int GetMaxLength() throws XdrException
	{
		// Upper bound used by Save() to size its buffer. It differs from GetLength only in
		// measuring values with GetStringMaxLength.
		int nMessageLength = 0;

		//	Get sub message flag and message id
		if ( bSubMessageFlag )
			nMessageLength += 0;
		else
			nMessageLength += Serializer.GetIntLength(nMsgID);

		//	Get max length for header value
		nMessageLength += Serializer.GetMessageLength(header);

   		//	Get length for vecotr length
		nMessageLength += 4;

		//	Get length for vecotr data
		for(int ml=0; ml < memberNoList.size(); ml++)
		{
		    Object obj =   memberNoList.elementAt(ml);
		    if(obj instanceof Long)
		    {
				Long ret = (Long) obj;
				nMessageLength += Serializer.GetLongLength(ret.longValue());
		    }
            else
		    	throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
		}

		// HashMap
		java.util.Vector hkey = new java.util.Vector(deviceKeyMap.keySet());

		//	Get length for hashmap length
		nMessageLength += 4;

		//	Get length for hashmap data (key : value)
		for(int dm=0; dm < hkey.size(); dm++)
		{
            //	Get key and value
		    Object oKey   = hkey.elementAt(dm); 
		    Object oValue = deviceKeyMap.get(oKey); 

			if(oKey instanceof Long)
		    {
				Long ret1 = (Long) oKey;
				nMessageLength += Serializer.GetLongLength(ret1.longValue()); //Key element
		    }
            else
		    	throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid key type. Key must be Long.");
			if(oValue instanceof String)
		    {
				String ret1 = (String) oValue;
				nMessageLength += Serializer.GetStringMaxLength(ret1, ""); //Value element
		    }
            else
		    	throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid value type. Value must be String.");
		}	

		return nMessageLength;
	}

	//
	//	Returns message name in ASCII string.
	//
	public String GetName()
	{
		return "AnsGetLastLoginDeviceKeyList";
	}

    //
    //  Returns flag that the message is used as an element of a collection.
    //
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    //
    //  Specifies flag that the message is used as an element of a collection.
    //
    public void SetSubMessageFlag(boolean bSub)
    {
        bSubMessageFlag = bSub;
    }

    //
    //	Loads body from input byte buffer.
    //
	public int Load(byte[] src, int offset) throws XdrException, UnsupportedEncodingException
	{
		// The offset must fall inside src, so an empty array is always rejected. Returns the bytes
		// consumed.
		if ((offset >= src.length) || (offset < 0))
			throw new XdrException("AnsGetLastLoginDeviceKeyList.Load() - Invalid value of offset");

		ByteBuffer buffer = ByteBuffer.wrap(src);
		((Buffer) buffer).position(offset);

		// Verify message id if it is root message
		if ((bSubMessageFlag == false) && (nMsgID != buffer.getInt()))
			throw new XdrException("AnsGetLastLoginDeviceKeyList.Load() - Invalid message identifier");

		// Read value from byte array to field
		Serializer.LoadMessage(buffer, header); // Field

		memberNoList.clear();
		int nmemberNoListLength = Serializer.LoadInt(buffer); // Get array length
		for(int nml=0; nml < nmemberNoListLength; nml++)
		{
			///Load(Long type field & array)
			Long obj =   new Long (Serializer.LoadLong(buffer));
			memberNoList.addElement(obj);
		}

		// Clearing first makes a reload replace the map. A key repeated on the wire overwrites its
		// earlier value, so the map can end with fewer entries than the count read. A zero or
		// negative count leaves it empty.
		deviceKeyMap.clear();
		int ndeviceKeyMapLength = Serializer.LoadInt(buffer); // Get map length
		for(int ndm=0; ndm < ndeviceKeyMapLength; ndm++)
		{
			///Load(Long type field & array)
			Long key =   new Long (Serializer.LoadLong(buffer));
			///Load(String type field & array)
			String value =   Serializer.LoadString(buffer, "");
			///Set key & value
			deviceKeyMap.put(key, value);
		}

        //	Return the total length of this message.
        return buffer.position() - offset;
	}

	//
	//	Decode.
	//
	public void Load(InputStream in) throws XdrException , IOException      
	{
		DataInputStream inStream = new DataInputStream(in);
 		
		// Verify message id if it is root message
		if ((bSubMessageFlag == false) && 
		    (nMsgID != inStream.readInt()))
			throw new XdrException("AnsGetLastLoginDeviceKeyList.Load() - Invalid message identifier");

		// Read value from stream to field
		Serializer.LoadMessage(inStream, header); // Field

		memberNoList.clear();
		int nmemberNoListLength = Serializer.LoadInt(inStream); // Get array length
		for(int nml=0; nml < nmemberNoListLength; nml++)
		{
			///Load(Long type field & array)
			Long obj =   new Long (Serializer.LoadLong(inStream));
			memberNoList.addElement(obj);
		}
		deviceKeyMap.clear();
		int ndeviceKeyMapLength = Serializer.LoadInt(inStream); // Get map length
		for(int ndm=0; ndm < ndeviceKeyMapLength; ndm++)
		{
			///Load(Long type field & array)
			Long key =   new Long (Serializer.LoadLong(inStream));
			///Load(String type field & array)
			String value =   Serializer.LoadString(inStream, "");
			///Set key & value
			deviceKeyMap.put(key, value);
		}
	}

	//
	//	Encode 
	//
	public void Save(OutputStream outStream) throws XdrException, IOException
	{
		// Bytes go out as they are produced, so a bad element or entry throws after earlier fields
		// are already in outStream.
		DataOutputStream       buffer = new DataOutputStream(outStream);
	
		if ( bSubMessageFlag == false )
			buffer.writeInt(nMsgID);

		Serializer.SaveMessage(buffer, header); 
		Serializer.SaveInt(buffer, memberNoList.size()); //Set array length

		for(int ml=0; ml < memberNoList.size(); ml++)
		{
		    Object obj =   memberNoList.elementAt(ml);
		    if(obj instanceof Long)
		    {
				Long ret = (Long) obj;
				Serializer.SaveLong(buffer, ret.longValue());
		    }
            else
			    throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
		}

		// The count is taken from the same key snapshot the loop walks, so the count and the pairs
		// written agree as long as the map is not changed meanwhile.
		java.util.Vector hkey = new java.util.Vector(deviceKeyMap.keySet());
		Serializer.SaveInt(buffer, hkey.size()); //Set hashmap length
		for(int dm=0; dm < hkey.size(); dm++)
		{
            //	Get key and value
		    Object oKey   = hkey.elementAt(dm);
		    Object oValue = deviceKeyMap.get(oKey);

			if(oKey instanceof Long)
		    {
				Long ret = (Long) oKey; //Key element
				Serializer.SaveLong(buffer, ret.longValue());
		    }
            else
			    throw new XdrException("AnsGetLastLoginDeviceKeyList.Save() - Invalid key type. Key must be Long.");
			if(oValue instanceof String)
		    {
				String ret = (String) oValue; //Value element
				Serializer.SaveString(buffer, ret, "");
		    }
            else
			    throw new XdrException("AnsGetLastLoginDeviceKeyList.Save() - Invalid value type. Value must be String.");
		}		
	}

	//
	//	Encode 
	//
	public byte[] Save() throws XdrException
	{
		int nOutputLength;
		byte[] dest;
		
		// Sized from the upper bound, then trimmed to the bytes actually written. Type errors
		// surface in GetMaxLength before allocation.
		nOutputLength = GetMaxLength();
		dest = new byte[nOutputLength];
        
   		ByteBuffer buffer = ByteBuffer.wrap(dest);

   		if ( bSubMessageFlag == false )
			buffer.putInt(nMsgID);   		
  		
		Serializer.SaveMessage(buffer, header); 
		Serializer.SaveInt(buffer, memberNoList.size()); //Set array length

		for(int ml=0; ml < memberNoList.size(); ml++)
		{
		    Object obj =   memberNoList.elementAt(ml);
		    if(obj instanceof Long)
		    {
				Long ret = (Long) obj;
				Serializer.SaveLong(buffer, ret.longValue());
		    }
            else
			    throw new XdrException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
		}

		java.util.Vector hkey = new java.util.Vector(deviceKeyMap.keySet());
		Serializer.SaveInt(buffer, hkey.size()); //Set hashmap length

		for(int dm=0; dm < hkey.size(); dm++)
		{
            //	Get key and value
		    Object oKey   = hkey.elementAt(dm);
		    Object oValue = deviceKeyMap.get(oKey);

			if(oKey instanceof Long)
		    {
				Long ret = (Long) oKey; //Key element
				Serializer.SaveLong(buffer, ret.longValue());
		    }
            else
			    throw new XdrException("AnsGetLastLoginDeviceKeyList.Save() - Invalid key type. Key must be Long.");
			if(oValue instanceof String)
		    {
				String ret = (String) oValue; //Value element
				Serializer.SaveString(buffer, ret, "");
		    }
            else
			    throw new XdrException("AnsGetLastLoginDeviceKeyList.Save() - Invalid value type. Value must be String.");
		}

		int nPosition = buffer.position();
		
		// When the bound was exact, the array is returned without copying.
		if(nPosition != dest.length)
		{
			byte[] temp = new byte[nPosition];
			System.arraycopy(dest, 0, temp, 0, nPosition);
			return temp;
		}
		else 
			return dest;

	}



}
