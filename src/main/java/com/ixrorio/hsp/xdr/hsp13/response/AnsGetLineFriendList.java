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
 * Response with a header, a friend list and a total friend count. A root message goes on the wire
 * as message id, header, friend count, friends, then totalFriendCount last, though it is declared
 * first. Load must read it after the list.
 */
public class AnsGetLineFriendList
        implements 
        Message2
{
	public static final int   nMsgID   =  205710906;       // Message identifier
	/**
	 * Written as its own int and never taken from friendList.size(), so it can differ from the
	 * number of friends in this message.
	 */
	public int                totalFriendCount; //Field
	public AnsHeader header = new AnsHeader(); // Field 
	/**
	 * Save accepts any Message2 element, but both Load methods rebuild every element as a
	 * LineProfile.
	 */
	public java.util.Vector friendList = new java.util.Vector(); // Field 
	private boolean           bSubMessageFlag = false;

	//
	//	Default constructor
	//
	public AnsGetLineFriendList()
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
		for(int fl=0; fl < friendList.size(); fl++)
		{
		    Object obj =   friendList.elementAt(fl);
			if(obj instanceof Message2)
		    {
				nMessageLength += Serializer.GetMessageLength((Message2)obj);
			}
		    else
		    	throw new XdrException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		//	Get length for primitive type field
		nMessageLength += Serializer.GetIntLength(totalFriendCount);

		return nMessageLength;
	}

	//
	//	Returns message max length in bytes.
	//
	public int GetMaxLength() throws XdrException
	{
		// With no strings measured directly, this sums the same parts as GetLength. For example, a
		// root message with two friends counts the id, the header, 4 for the list count, both
		// friends and totalFriendCount.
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
		for(int fl=0; fl < friendList.size(); fl++)
		{
		    Object obj =   friendList.elementAt(fl);
			if(obj instanceof Message2)
		    {
				nMessageLength += Serializer.GetMessageLength((Message2)obj);
			}
		    else
		    	throw new XdrException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		//	Get length for primitive type field
		nMessageLength += Serializer.GetIntLength(totalFriendCount);

		return nMessageLength;
	}

	//
	//	Returns message name in ASCII string.
	//
	public String GetName()
	{
		return "AnsGetLineFriendList";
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
			throw new XdrException("AnsGetLineFriendList.Load() - Invalid value of offset");

		ByteBuffer buffer = ByteBuffer.wrap(src);
		((Buffer) buffer).position(offset);

		// Verify message id if it is root message
		if ((bSubMessageFlag == false) && (nMsgID != buffer.getInt()))
			throw new XdrException("AnsGetLineFriendList.Load() - Invalid message identifier");

		// Read value from byte array to field
		Serializer.LoadMessage(buffer, header); // Field

		// Clearing first makes a reload replace the list. A zero or negative count leaves it
		// empty.
		friendList.clear();
		int nfriendListLength = Serializer.LoadInt(buffer); // Get array length
		for(int nfl=0; nfl < nfriendListLength; nfl++)
		{
			LineProfile obj = new LineProfile();
			Serializer.LoadMessage(buffer, obj);
			friendList.addElement(obj);
		}

		totalFriendCount = Serializer.LoadInt(buffer); // Field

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
			throw new XdrException("AnsGetLineFriendList.Load() - Invalid message identifier");

		// Read value from stream to field
		Serializer.LoadMessage(inStream, header); // Field

		friendList.clear();
		int nfriendListLength = Serializer.LoadInt(inStream); // Get array length
		for(int nfl=0; nfl < nfriendListLength; nfl++)
		{
			LineProfile obj = new LineProfile();
			Serializer.LoadMessage(inStream, obj);
			friendList.addElement(obj);
		}

		totalFriendCount = Serializer.LoadInt(inStream); // Field
	}

	//
	//	Encode 
	//
	public void Save(OutputStream outStream) throws XdrException, IOException
	{
		// Bytes go out as they are produced, so a bad element throws after the id and header are
		// already in outStream.
		DataOutputStream       buffer = new DataOutputStream(outStream);
	
		if ( bSubMessageFlag == false )
			buffer.writeInt(nMsgID);

		Serializer.SaveMessage(buffer, header); 
		Serializer.SaveInt(buffer, friendList.size()); //Set array length

		for(int fl=0; fl < friendList.size(); fl++)
		{
		    Object obj =   friendList.elementAt(fl);
		    if(obj instanceof Message2)
		    {
				Serializer.SaveMessage(buffer, (Message2)obj);
			}
            else
			    throw new XdrException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		Serializer.SaveInt(buffer, totalFriendCount); // Field
	}

	//
	//	Encode 
	//
	public byte[] Save() throws XdrException
	{
		int nOutputLength;
		byte[] dest;
		
		// Sized from the upper bound; the trimming copy below runs only if fewer bytes were
		// written.
		nOutputLength = GetMaxLength();
		dest = new byte[nOutputLength];
        
   		ByteBuffer buffer = ByteBuffer.wrap(dest);

   		if ( bSubMessageFlag == false )
			buffer.putInt(nMsgID);   		
  		
		Serializer.SaveMessage(buffer, header); 
		Serializer.SaveInt(buffer, friendList.size()); //Set array length

		for(int fl=0; fl < friendList.size(); fl++)
		{
		    Object obj =   friendList.elementAt(fl);
		    if(obj instanceof Message2)
		    {
				Serializer.SaveMessage(buffer, (Message2)obj);
			}
            else
			    throw new XdrException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		Serializer.SaveInt(buffer, totalFriendCount); // Field

		int nPosition = buffer.position();
		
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
