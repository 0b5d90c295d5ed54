/*
 * Encodes and decodes a small record: a long, two strings and an int, behind a 4-byte message ID
 * that is present only while the sub-message flag is false. Load reads from a byte array at an
 * offset or from a stream, and Save writes to a stream or to a new array sized by GetMaxLength and
 * then trimmed. GetLength gives the exact size in that same field order.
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

public class GameBucketInfo implements Message2
{
  /**
   * Checked on every load and written on every save while the flag is false.
   */
  public final static int nMsgID = 202589178;
  public long memberNo;
  public String bucketName;
  public String value;
  public int resultCode;

  /**
   * Must match between writer and reader, since it decides whether the first four bytes are the ID
   * or the first field.
   */
  private boolean bSubMessageFlag = false;

  @Override
  public int GetID ()
  {
    return nMsgID;
  }

  @Override
  public String GetName ()
  {
    return "GameBucketInfo";
  }

  @Override
  public boolean GetSubMessageFlag ()
  {
    return bSubMessageFlag;
  }

  @Override
  public void SetSubMessageFlag (boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  /**
   * Returns the bytes consumed from offset. For example, with offset 0 and the flag true, it is
   * the long's length plus both strings plus resultCode's length.
   */
  @Override
  public int Load (byte[] data, int offset)
    throws XdrException, UnsupportedEncodingException
  {
    // An offset equal to data.length is rejected, and the remaining length is not checked here.
    if( offset >= data.length || offset < 0 )
      throw new XdrException("GameBucketInfo.Load() - Invalid value of offset");

    ByteBuffer buffer = ByteBuffer.wrap(data);
    ((Buffer) buffer).position(offset);

    if(!bSubMessageFlag)
      if( nMsgID != buffer.getInt() )
      throw new XdrException("GameBucketInfo.Load() - Invalid message identifier");

    memberNo = Serializer.LoadLong( buffer );
    bucketName = Serializer.LoadString( buffer , "" );
    value = Serializer.LoadString( buffer , "" );
    resultCode = Serializer.LoadInt( buffer );

    int used_bytes = buffer.position() - offset;
    return used_bytes;
  }

  @Override
  public void Load (InputStream stream)
    throws XdrException, IOException
  {
    DataInputStream input = new DataInputStream(stream);

    if(!bSubMessageFlag)
      if( nMsgID != input.readInt() )
      throw new XdrException("GameBucketInfo.Load() - Invalid message identifier");

    memberNo = Serializer.LoadLong( input );
    bucketName = Serializer.LoadString( input , "" );
    value = Serializer.LoadString( input , "" );
    resultCode = Serializer.LoadInt( input );
  }

  /**
   * Field order must mirror both Load overloads: memberNo, bucketName, value, then resultCode.
   */
  @Override
  public void Save(OutputStream stream)
	throws IOException
  {
    DataOutputStream output = new DataOutputStream(stream);

    if(!bSubMessageFlag)
      output.writeInt(nMsgID);

    Serializer.SaveLong( output , memberNo );
    Serializer.SaveString( output , bucketName, ""  );
    Serializer.SaveString( output , value, ""  );
    Serializer.SaveInt( output , resultCode );
  }

  @Override
  public byte[] Save()
  {
    // Allocated at the string upper bounds; the trim below drops any unused tail.
    byte[] data = new byte[ GetMaxLength() ];
    ByteBuffer buffer = ByteBuffer.wrap(data);

    if(!bSubMessageFlag)
      buffer.putInt(nMsgID);

    Serializer.SaveLong( buffer , memberNo );
    Serializer.SaveString( buffer , bucketName, ""  );
    Serializer.SaveString( buffer , value, ""  );
    Serializer.SaveInt( buffer , resultCode );

    // When the actual position is below the allocation, only the written prefix is copied out;
    // otherwise the full array is returned.
    if( buffer.position() != data.length ) {
      byte[] compact = new byte[ buffer.position() ];
      System.arraycopy(data, 0, compact, 0, buffer.position());
      return compact;
    }

    return data;
  }

  @Override
  public int GetLength ()
  {
    int nLength = 0;

    if(!bSubMessageFlag)
      nLength += Serializer.GetIntLength( nMsgID );

    nLength += Serializer.GetLongLength( memberNo );
    nLength += Serializer.GetStringLength( bucketName, "" );
    nLength += Serializer.GetStringLength( value, "" );
    nLength += Serializer.GetIntLength( resultCode );
    return nLength;
  }

  /**
   * Upper bound used only to size the array in Save().
   */
  public int GetMaxLength ()
  {
    int nLength = 0;

    if(!bSubMessageFlag)
      nLength += Serializer.GetIntLength( nMsgID );

    nLength += Serializer.GetLongLength( memberNo );
    nLength += Serializer.GetStringMaxLength( bucketName, "" );
    nLength += Serializer.GetStringMaxLength( value, "" );
    nLength += Serializer.GetIntLength( resultCode );
    return nLength;
  }

}
