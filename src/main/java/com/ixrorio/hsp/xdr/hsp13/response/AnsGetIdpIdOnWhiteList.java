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
 * Response carrying a header, a list of profiles and a list of IdP id strings. A root message goes
 * on the wire as message id, header, profile count, profiles, id count, then id strings. Both Load
 * methods read in the order both Save methods write, so a field change must touch all four and
 * both length methods.
 */
public class AnsGetIdpIdOnWhiteList
        implements 
        Message2
{
	public static final int   nMsgID   =  179383994;       // Message identifier
	public AnsHeader header = new AnsHeader(); // Field 
	/**
	 * Save accepts any Message2 element, but both Load methods rebuild every element as a Profile.
	 */
	public java.util.Vector profileList = new java.util.Vector(); // Field 
	/**
	 * Elements must be String; any other type makes the length methods and Save throw
	 * XdrException.
	 */
	public java.util.Vector idpIdList = new java.util.Vector(); // Field 
	private boolean           bSubMessageFlag = false;

	//
	//	Default constructor
	//
	public AnsGetIdpIdOnWhiteList()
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
        // A root message counts its 4-byte-slot id; a sub message, written inside a parent's
        // collection, carries no id, so nothing is added for it.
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
		for(int pl=0; pl < profileList.size(); pl++)
		{
		    Object obj =   profileList.elementAt(pl);
			if(obj instanceof Message2)
		    {
				nMessageLength += Serializer.GetMessageLength((Message2)obj);
			}
		    else
		    	throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

   		//	Get length for vecotr length
		nMessageLength += 4;

		//	Get length for vecotr data(string, xdrclass)
		for(int il=0; il < idpIdList.size(); il++)
		{
		    Object obj =   idpIdList.elementAt(il);
		    if(obj instanceof String)
		    {
				String str = (String) obj;
				nMessageLength += Serializer.GetStringLength(str, "");
		    }
            else
		    	throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
		}

		return nMessageLength;
	}

	//
	//	Returns message max length in bytes.
	//
	public int GetMaxLength() throws XdrException
	{
		// Upper bound used by Save() to size its buffer. It differs from GetLength only in
		// measuring strings with GetStringMaxLength. If it came out below the bytes actually
		// written, the ByteBuffer puts in Save() would throw BufferOverflowException.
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
		for(int pl=0; pl < profileList.size(); pl++)
		{
		    Object obj =   profileList.elementAt(pl);
			if(obj instanceof Message2)
		    {
				nMessageLength += Serializer.GetMessageLength((Message2)obj);
			}
		    else
		    	throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

   		//	Get length for vecotr length
		nMessageLength += 4;

		//	Get length for vecotr data(string, xdrclass)
		for(int il=0; il < idpIdList.size(); il++)
		{
		    Object obj =   idpIdList.elementAt(il);
		    if(obj instanceof String)
		    {
				String str = (String) obj;
				nMessageLength += Serializer.GetStringMaxLength(str, "");
		    }
            else
		    	throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
		}

		return nMessageLength;
	}

	//
	//	Returns message name in ASCII string.
	//
	public String GetName()
	{
		return "AnsGetIdpIdOnWhiteList";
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
		// The offset must fall inside src, so an empty array is always rejected, even for a sub
		// message. Returns the bytes consumed, so a caller can continue at offset plus that value.
		if ((offset >= src.length) || (offset < 0))
			throw new XdrException("AnsGetIdpIdOnWhiteList.Load() - Invalid value of offset");

		// Calling position through Buffer binds to Buffer.position(int), which every runtime has.
		// The id check below relies on && short-circuiting: a sub message must not consume 4 bytes
		// for an id it does not carry.
		ByteBuffer buffer = ByteBuffer.wrap(src);
		((Buffer) buffer).position(offset);

		// Verify message id if it is root message
		if ((bSubMessageFlag == false) && (nMsgID != buffer.getInt()))
			throw new XdrException("AnsGetIdpIdOnWhiteList.Load() - Invalid message identifier");

		// Read value from byte array to field
		Serializer.LoadMessage(buffer, header); // Field

		// Clearing first makes a reload replace the earlier contents instead of appending. A zero
		// or negative count leaves the list empty.
		profileList.clear();
		int nprofileListLength = Serializer.LoadInt(buffer); // Get array length
		for(int npl=0; npl < nprofileListLength; npl++)
		{
			Profile obj = new Profile();
			Serializer.LoadMessage(buffer, obj);
			profileList.addElement(obj);
		}

		idpIdList.clear();
		int nidpIdListLength = Serializer.LoadInt(buffer); // Get array length
		for(int nil=0; nil < nidpIdListLength; nil++)
		{
			///Load(String type field & array)
			String obj =   new String( Serializer.LoadString(buffer, ""));
			idpIdList.addElement(obj);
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
			throw new XdrException("AnsGetIdpIdOnWhiteList.Load() - Invalid message identifier");

		// Read value from stream to field
		Serializer.LoadMessage(inStream, header); // Field

		profileList.clear();
		int nprofileListLength = Serializer.LoadInt(inStream); // Get array length
		for(int npl=0; npl < nprofileListLength; npl++)
		{
			Profile obj = new Profile();
			Serializer.LoadMessage(inStream, obj);
			profileList.addElement(obj);
		}
		idpIdList.clear();
		int nidpIdListLength = Serializer.LoadInt(inStream); // Get array length
		for(int nil=0; nil < nidpIdListLength; nil++)
		{
			///Load(String type field & array)
			String obj =   new String( Serializer.LoadString(inStream, ""));
			idpIdList.addElement(obj);
		}
	}

	//
	//	Encode 
	//
	public void Save(OutputStream outStream) throws XdrException, IOException
	{
		// Bytes go out as they are produced, so an element of the wrong type throws after the id,
		// header and earlier elements are already in outStream.
		DataOutputStream       buffer = new DataOutputStream(outStream);
	
		if ( bSubMessageFlag == false )
			buffer.writeInt(nMsgID);

		Serializer.SaveMessage(buffer, header); 
		Serializer.SaveInt(buffer, profileList.size()); //Set array length

		for(int pl=0; pl < profileList.size(); pl++)
		{
		    Object obj =   profileList.elementAt(pl);
		    if(obj instanceof Message2)
		    {
				Serializer.SaveMessage(buffer, (Message2)obj);
			}
            else
			    throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(buffer, idpIdList.size()); //Set array length
		for(int il=0; il < idpIdList.size(); il++)
		{
		    Object obj =   idpIdList.elementAt(il);
		    if(obj instanceof String)
		    {
				String str = (String) obj;
				Serializer.SaveString(buffer, str, "");
		    }
            else
			    throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
		}
	}

	//
	//	Encode 
	//
	public byte[] Save() throws XdrException
	{
		int nOutputLength;
		byte[] dest;
		
		// The buffer is sized from the upper bound and trimmed below. For example, a bound of 120
		// with writing stopping at position 100 returns a new 100-byte array. Type errors surface
		// here in GetMaxLength, before anything is allocated or written.
		nOutputLength = GetMaxLength();
		dest = new byte[nOutputLength];
        
   		ByteBuffer buffer = ByteBuffer.wrap(dest);

   		if ( bSubMessageFlag == false )
			buffer.putInt(nMsgID);   		
  		
		Serializer.SaveMessage(buffer, header); 
		Serializer.SaveInt(buffer, profileList.size()); //Set array length

		for(int pl=0; pl < profileList.size(); pl++)
		{
		    Object obj =   profileList.elementAt(pl);
		    if(obj instanceof Message2)
		    {
				Serializer.SaveMessage(buffer, (Message2)obj);
			}
            else
			    throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(buffer, idpIdList.size()); //Set array length
		for(int il=0; il < idpIdList.size(); il++)
		{
		    Object obj =   idpIdList.elementAt(il);
		    if(obj instanceof String)
		    {
				String str = (String) obj;
				Serializer.SaveString(buffer, str, "");
		    }
            else
			    throw new XdrException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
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
