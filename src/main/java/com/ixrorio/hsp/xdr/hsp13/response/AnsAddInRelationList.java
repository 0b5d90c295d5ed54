/*
 * Serializes a response made of an AnsHeader, a relationType byte and a counted list of Profile
 * messages. The wire order is an optional int ID (omitted when the sub-message flag is set), the
 * header, the byte, an int element count, then each Profile in list order. Both length methods
 * walk the list to size it, Save() allocates from that sum, and both Load methods rebuild the list
 * from the count read off the wire.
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
import java.util.Vector;

public class AnsAddInRelationList implements Message2
{
	/**
	 * Compared with the first int on load; a mismatch throws XdrException.
	 */
	public final static int nMsgID = 139315578;
	
	public AnsHeader header = new AnsHeader();
	public byte relationType;
	/**
	 * Declared with a raw Vector, so the length and save methods check each element and throw
	 * XdrException for any that is not a Message2.
	 */
	public Vector<Profile> profileList = new Vector();
	/**
	 * When true the ID is skipped everywhere, so the data begins at the header.
	 */
	private boolean bSubMessageFlag = false;


	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		nLength +=  Serializer.GetByteLength(relationType);
		// Four bytes for the element count that SaveInt writes before the profiles.
		nLength += 4;
		// Example: with the flag clear and two profiles the total is the ID length, the header
		// length, the byte length, 4, and each profile's length; an empty list adds only the 4.
		for ( int i = 0; i < profileList.size(); i++)
		{
			Object o = profileList.elementAt( i);
			if ( o instanceof Message2)
			{
				nLength += Serializer.GetMessageLength( (Message2)o);
			}
			else
			{
				throw new XdrException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Same sum as GetLength; Save() sizes its array from this value.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		nLength +=  Serializer.GetByteLength(relationType);
		nLength += 4;
		for ( int i = 0; i < profileList.size(); i++)
		{
			Object o = profileList.elementAt( i);
			if ( o instanceof Message2)
			{
				nLength += Serializer.GetMessageLength( (Message2)o);
			}
			else
			{
				throw new XdrException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return"AnsAddInRelationList";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects negative offsets and offsets at or past the end before reading.
		if((offset >= buffer.length) || (offset < 0))
		{
			throw new XdrException("AnsAddInRelationList.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(buffer);
		((Buffer) buf).position(offset);

		if( !bSubMessageFlag)
		{
			if( nMsgID != buf.getInt())
			{
				throw new XdrException("AnsAddInRelationList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buf, header);
		
		relationType = Serializer.LoadByte(buf);
		// Cleared first so loading into a reused instance replaces the old profiles instead of
		// appending to them.
		profileList.clear();
		// A zero or negative count leaves the list empty, since the loop body never runs.
		int nNoe = Serializer.LoadInt(buf);
		for ( int i = 0; i < nNoe; i++)
		{
			// Each element is a fresh Profile, so the list shares no instances with earlier loads.
			Profile t = new Profile();
			Serializer.LoadMessage( buf, t);
			profileList.addElement( t);
		}
		
		
		// Bytes consumed from offset, every profile included.
		return (buf.position() - offset);
	}

	public void Load(InputStream in) throws XdrException, IOException
	{
		// The stream is wrapped but not closed; the caller owns it.
		DataInputStream dis = new DataInputStream( in);

		if( !bSubMessageFlag)
		{
			if( nMsgID != dis.readInt())
			{
				throw new XdrException("AnsAddInRelationList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( dis, header);
		
		relationType = Serializer.LoadByte(dis);
		profileList.clear();
		int nNoe = Serializer.LoadInt(dis);
		for ( int i = 0; i < nNoe; i++)
		{
			Profile t = new Profile();
			Serializer.LoadMessage( dis, t);
			profileList.addElement( t);
		}
		
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream( out);
	
		if( !bSubMessageFlag)
		{
			dos.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dos, header);
		
		Serializer.SaveByte( dos, relationType);
		// The count is taken from the current size before the loop, so the list must not change
		// while saving.
		Serializer.SaveInt( dos, profileList.size());
		for ( int i = 0; i < profileList.size(); i++)
		{
			Object o =profileList.elementAt( i);
			if( o instanceof Message2 )
			{
				Serializer.SaveMessage( dos, (Message2)o);
			}
			else
			{
				throw new XdrException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
	}

	public byte[] Save() throws XdrException
	{
		// Allocated from GetMaxLength, which has already checked every element, so the loop below
		// sees the same list it sized.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap( temp);

		if( !bSubMessageFlag)
		{
			buf.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buf, header);
		
		Serializer.SaveByte( buf, relationType);
		Serializer.SaveInt( buf, profileList.size());
		for ( int i = 0; i < profileList.size(); i++)
		{
			Object o = profileList.elementAt( i);
			if ( o instanceof Message2)
			{
				Serializer.SaveMessage( buf, (Message2)o);
			}
			else
			{
				throw new XdrException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Trims to the written length so the returned array has no unused tail.
		if( buf.position() != temp.length)
		{
			byte[] result = new byte[buf.position()];
			System.arraycopy( temp, 0, result, 0, buf.position());
			temp = result;
		}
		
		return temp;
	}

	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}

}
