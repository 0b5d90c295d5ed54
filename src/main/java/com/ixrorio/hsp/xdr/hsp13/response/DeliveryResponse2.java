/*
 * Maps one delivery result onto a binary message and back: scalar fields, then six untyped Vector
 * lists each preceded by its element count, with two strings between the fifth and sixth list.
 * Load reads either a byte array from an offset or a stream, and Save writes either a stream or a
 * new byte array, all in one fixed field order. GetLength and GetMaxLength walk that same order to
 * size the output. A leading 4-byte message ID is read and written only while the sub-message flag
 * is false, so both ends must agree on the flag.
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

public class DeliveryResponse2 implements Message2
{
  /**
   * Written as the first int of every non-sub-message encoding and compared on load; a mismatch
   * rejects the data.
   */
  public final static int nMsgID = 13943146;
  public long deliveryTxId;
  public long memberNo;
  public int gameNo;
  public String requester;
  public int eventNo;
  public String deliveryStatus;
  public int code;
  public long currentTime;
  public String message;
  /**
   * Raw Vector: only Long elements survive Save and the length methods, and any other type raises
   * XdrException there.
   */
  public Vector itemDeliverySequences = new Vector ();
  /**
   * Each of these lists carries its own count on the wire, and nothing in this class keeps their
   * sizes equal to one another.
   */
  public Vector itemIds = new Vector ();
  /**
   * Holds Integer elements; Load fills it with boxed ints and Save unboxes them.
   */
  public Vector itemQuantities = new Vector ();
  public Vector itemGiveReasonCodes = new Vector ();
  public Vector itemGiveReasonKeys = new Vector ();
  public String deliveryReceipt;
  public String compactJsonResult;
  public Vector itemGiveInfos = new Vector ();

  /**
   * When true, the ID header is left out of Load, Save and both length methods, which shortens the
   * encoding by GetIntLength(nMsgID).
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
    return "DeliveryResponse2";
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
   * Parses fields from data starting at offset and returns how many bytes were consumed, so a
   * caller can move to whatever follows. The fields are assigned in place as they are read, so a
   * failure partway leaves earlier fields already overwritten.
   */
  @Override
  public int Load (byte[] data, int offset)
    throws XdrException, UnsupportedEncodingException
  {
    // Only the start offset is checked; an offset equal to data.length is rejected even for a
    // zero-length read, and running out of bytes later surfaces from the buffer reads rather than
    // here.
    if( offset >= data.length || offset < 0 )
      throw new XdrException("DeliveryResponse2.Load() - Invalid value of offset");

    // The wrapped buffer shares the caller's array, and the cast to Buffer calls the position(int)
    // defined on Buffer rather than the ByteBuffer override that only newer JDKs provide.
    ByteBuffer buffer = ByteBuffer.wrap(data);
    ((Buffer) buffer).position(offset);

    // With the flag false, getInt consumes the 4-byte ID, and it throws BufferUnderflowException
    // if fewer than four bytes remain.
    if(!bSubMessageFlag)
      if( nMsgID != buffer.getInt() )
      throw new XdrException("DeliveryResponse2.Load() - Invalid message identifier");

    deliveryTxId = Serializer.LoadLong( buffer );
    memberNo = Serializer.LoadLong( buffer );
    gameNo = Serializer.LoadInt( buffer );
    requester = Serializer.LoadString( buffer , "" );
    eventNo = Serializer.LoadInt( buffer );
    deliveryStatus = Serializer.LoadString( buffer , "" );
    code = Serializer.LoadInt( buffer );
    currentTime = Serializer.LoadLong( buffer );
    message = Serializer.LoadString( buffer , "" );
    // Clearing first means reusing an instance replaces the old list contents instead of appending
    // to them.
    itemDeliverySequences.clear();
    // A count of zero or below runs the loop zero times and leaves the list empty.
    int nCount1 = Serializer.LoadInt( buffer );
    for( int n=0; n < nCount1; n++ )
    {
      Long val = new Long( Serializer.LoadLong( buffer ) );
      itemDeliverySequences.addElement(val);
    }
    itemIds.clear();
    int nCount2 = Serializer.LoadInt( buffer );
    for( int n=0; n < nCount2; n++ )
    {
      String val = new String( Serializer.LoadString( buffer , "" ) );
      itemIds.addElement(val);
    }
    itemQuantities.clear();
    int nCount3 = Serializer.LoadInt( buffer );
    for( int n=0; n < nCount3; n++ )
    {
      Integer val = new Integer( Serializer.LoadInt( buffer ) );
      itemQuantities.addElement(val);
    }
    itemGiveReasonCodes.clear();
    int nCount4 = Serializer.LoadInt( buffer );
    for( int n=0; n < nCount4; n++ )
    {
      String val = new String( Serializer.LoadString( buffer , "" ) );
      itemGiveReasonCodes.addElement(val);
    }
    itemGiveReasonKeys.clear();
    int nCount5 = Serializer.LoadInt( buffer );
    for( int n=0; n < nCount5; n++ )
    {
      String val = new String( Serializer.LoadString( buffer , "" ) );
      itemGiveReasonKeys.addElement(val);
    }
    // These two strings sit between the fifth and sixth lists, so they must stay at this point in
    // every read and write path.
    deliveryReceipt = Serializer.LoadString( buffer , "" );
    compactJsonResult = Serializer.LoadString( buffer , "" );
    itemGiveInfos.clear();
    int nCount6 = Serializer.LoadInt( buffer );
    for( int n=0; n < nCount6; n++ )
    {
      String val = new String( Serializer.LoadString( buffer , "" ) );
      itemGiveInfos.addElement(val);
    }

    // For example, an offset of 10 with the buffer ending at position 74 returns 64.
    int used_bytes = buffer.position() - offset;
    return used_bytes;
  }

  /**
   * Same field order as the array overload, but it has no offset and returns no byte count, so the
   * caller relies on the stream position after the call.
   */
  @Override
  public void Load (InputStream stream)
    throws XdrException, IOException
  {
    DataInputStream input = new DataInputStream(stream);

    // readInt reads the ID big-endian, matching ByteBuffer's default order in the array paths, so
    // both forms share one layout.
    if(!bSubMessageFlag)
      if( nMsgID != input.readInt() )
      throw new XdrException("DeliveryResponse2.Load() - Invalid message identifier");

    deliveryTxId = Serializer.LoadLong( input );
    memberNo = Serializer.LoadLong( input );
    gameNo = Serializer.LoadInt( input );
    requester = Serializer.LoadString( input , "" );
    eventNo = Serializer.LoadInt( input );
    deliveryStatus = Serializer.LoadString( input , "" );
    code = Serializer.LoadInt( input );
    currentTime = Serializer.LoadLong( input );
    message = Serializer.LoadString( input , "" );
    itemDeliverySequences.clear();
    int nCount1 = Serializer.LoadInt( input );
    for( int n=0; n < nCount1; n++ )
    {
      Long val = new Long( Serializer.LoadLong( input ) );
      itemDeliverySequences.addElement(val);
    }
    itemIds.clear();
    int nCount2 = Serializer.LoadInt( input );
    for( int n=0; n < nCount2; n++ )
    {
      String val = new String( Serializer.LoadString( input , "" ) );
      itemIds.addElement(val);
    }
    itemQuantities.clear();
    int nCount3 = Serializer.LoadInt( input );
    for( int n=0; n < nCount3; n++ )
    {
      Integer val = new Integer( Serializer.LoadInt( input ) );
      itemQuantities.addElement(val);
    }
    itemGiveReasonCodes.clear();
    int nCount4 = Serializer.LoadInt( input );
    for( int n=0; n < nCount4; n++ )
    {
      String val = new String( Serializer.LoadString( input , "" ) );
      itemGiveReasonCodes.addElement(val);
    }
    itemGiveReasonKeys.clear();
    int nCount5 = Serializer.LoadInt( input );
    for( int n=0; n < nCount5; n++ )
    {
      String val = new String( Serializer.LoadString( input , "" ) );
      itemGiveReasonKeys.addElement(val);
    }
    deliveryReceipt = Serializer.LoadString( input , "" );
    compactJsonResult = Serializer.LoadString( input , "" );
    itemGiveInfos.clear();
    int nCount6 = Serializer.LoadInt( input );
    for( int n=0; n < nCount6; n++ )
    {
      String val = new String( Serializer.LoadString( input , "" ) );
      itemGiveInfos.addElement(val);
    }
  }

  /**
   * Writes the fields in exactly the order Load reads them; changing any step here without
   * changing both Load overloads breaks decoding.
   */
  @Override
  public void Save(OutputStream stream)
	throws XdrException, IOException
  {
    DataOutputStream output = new DataOutputStream(stream);

    // With the flag false the ID goes out first, as the Load overloads expect.
    if(!bSubMessageFlag)
      output.writeInt(nMsgID);

    Serializer.SaveLong( output , deliveryTxId );
    Serializer.SaveLong( output , memberNo );
    Serializer.SaveInt( output , gameNo );
    Serializer.SaveString( output , requester, ""  );
    Serializer.SaveInt( output , eventNo );
    Serializer.SaveString( output , deliveryStatus, ""  );
    Serializer.SaveInt( output , code );
    Serializer.SaveLong( output , currentTime );
    Serializer.SaveString( output , message, ""  );
    // The count goes out before the elements so that Load knows how many values to read back.
    Serializer.SaveInt( output , itemDeliverySequences.size() );
    for( int n=0; n < itemDeliverySequences.size(); n++ )
    {
      Object obj = itemDeliverySequences.elementAt(n);
      // A wrong element type throws only after earlier fields are already written to the stream,
      // so the receiver can see a truncated message.
      if( !(obj instanceof Long   ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
      }
      Serializer.SaveLong( output , ((Long )obj).longValue() );
    }
    Serializer.SaveInt( output , itemIds.size() );
    for( int n=0; n < itemIds.size(); n++ )
    {
      Object obj = itemIds.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( output , (String )obj, ""  );
    }
    Serializer.SaveInt( output , itemQuantities.size() );
    for( int n=0; n < itemQuantities.size(); n++ )
    {
      Object obj = itemQuantities.elementAt(n);
      if( !(obj instanceof Integer) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
      }
      Serializer.SaveInt( output , ((Integer)obj).intValue() );
    }
    Serializer.SaveInt( output , itemGiveReasonCodes.size() );
    for( int n=0; n < itemGiveReasonCodes.size(); n++ )
    {
      Object obj = itemGiveReasonCodes.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( output , (String )obj, ""  );
    }
    Serializer.SaveInt( output , itemGiveReasonKeys.size() );
    for( int n=0; n < itemGiveReasonKeys.size(); n++ )
    {
      Object obj = itemGiveReasonKeys.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( output , (String )obj, ""  );
    }
    Serializer.SaveString( output , deliveryReceipt, ""  );
    Serializer.SaveString( output , compactJsonResult, ""  );
    Serializer.SaveInt( output , itemGiveInfos.size() );
    for( int n=0; n < itemGiveInfos.size(); n++ )
    {
      Object obj = itemGiveInfos.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( output , (String )obj, ""  );
    }
  }

  /**
   * Encodes into an array sized by GetMaxLength, then returns only the bytes actually written.
   */
  @Override
  public byte[] Save ()
    throws XdrException
  {
    // GetMaxLength is an upper bound for every field, so the writes below stay inside data as long
    // as that bound holds.
    byte[] data = new byte[ GetMaxLength() ];
    ByteBuffer buffer = ByteBuffer.wrap(data);

    if(!bSubMessageFlag)
      buffer.putInt(nMsgID);

    Serializer.SaveLong( buffer , deliveryTxId );
    Serializer.SaveLong( buffer , memberNo );
    Serializer.SaveInt( buffer , gameNo );
    Serializer.SaveString( buffer , requester, ""  );
    Serializer.SaveInt( buffer , eventNo );
    Serializer.SaveString( buffer , deliveryStatus, ""  );
    Serializer.SaveInt( buffer , code );
    Serializer.SaveLong( buffer , currentTime );
    Serializer.SaveString( buffer , message, ""  );
    Serializer.SaveInt( buffer , itemDeliverySequences.size() );
    for( int n=0; n < itemDeliverySequences.size(); n++ )
    {
      Object obj = itemDeliverySequences.elementAt(n);
      if( !(obj instanceof Long   ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
      }
      Serializer.SaveLong( buffer , ((Long )obj).longValue() );
    }
    Serializer.SaveInt( buffer , itemIds.size() );
    for( int n=0; n < itemIds.size(); n++ )
    {
      Object obj = itemIds.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( buffer , (String )obj, ""  );
    }
    Serializer.SaveInt( buffer , itemQuantities.size() );
    for( int n=0; n < itemQuantities.size(); n++ )
    {
      Object obj = itemQuantities.elementAt(n);
      if( !(obj instanceof Integer) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
      }
      Serializer.SaveInt( buffer , ((Integer)obj).intValue() );
    }
    Serializer.SaveInt( buffer , itemGiveReasonCodes.size() );
    for( int n=0; n < itemGiveReasonCodes.size(); n++ )
    {
      Object obj = itemGiveReasonCodes.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( buffer , (String )obj, ""  );
    }
    Serializer.SaveInt( buffer , itemGiveReasonKeys.size() );
    for( int n=0; n < itemGiveReasonKeys.size(); n++ )
    {
      Object obj = itemGiveReasonKeys.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( buffer , (String )obj, ""  );
    }
    Serializer.SaveString( buffer , deliveryReceipt, ""  );
    Serializer.SaveString( buffer , compactJsonResult, ""  );
    Serializer.SaveInt( buffer , itemGiveInfos.size() );
    for( int n=0; n < itemGiveInfos.size(); n++ )
    {
      Object obj = itemGiveInfos.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      Serializer.SaveString( buffer , (String )obj, ""  );
    }

    // If the max bound overshot, for example 120 bytes allocated and position 96, a 96-byte copy
    // is returned; when the two are equal, data itself is returned without copying.
    if( buffer.position() != data.length ) {
      byte[] compact = new byte[ buffer.position() ];
      System.arraycopy(data, 0, compact, 0, buffer.position());
      return compact;
    }

    return data;
  }

  /**
   * Sums the exact encoded size in the same order Save writes. It repeats Save's element type
   * checks, so a list holding a wrong type fails here as well.
   */
  @Override
  public int GetLength ()
    throws XdrException
  {
    int nLength = 0;

    if(!bSubMessageFlag)
      nLength += Serializer.GetIntLength( nMsgID );

    nLength += Serializer.GetLongLength( deliveryTxId );
    nLength += Serializer.GetLongLength( memberNo );
    nLength += Serializer.GetIntLength( gameNo );
    nLength += Serializer.GetStringLength( requester, "" );
    nLength += Serializer.GetIntLength( eventNo );
    nLength += Serializer.GetStringLength( deliveryStatus, "" );
    nLength += Serializer.GetIntLength( code );
    nLength += Serializer.GetLongLength( currentTime );
    nLength += Serializer.GetStringLength( message, "" );
    // Fixed 4 bytes for the list's element count, added even when the list is empty.
    nLength += 4;
    for( int n=0; n < itemDeliverySequences.size(); n++ )
    {
      Object obj = itemDeliverySequences.elementAt(n);
      if( !(obj instanceof Long   ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
      }
      nLength +=  Serializer.GetLongLength( ((Long )obj).longValue() );
    }
    nLength += 4;
    for( int n=0; n < itemIds.size(); n++ )
    {
      Object obj = itemIds.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringLength( (String)obj, "" );
    }
    nLength += 4;
    for( int n=0; n < itemQuantities.size(); n++ )
    {
      Object obj = itemQuantities.elementAt(n);
      if( !(obj instanceof Integer) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
      }
      nLength +=  Serializer.GetIntLength( ((Integer)obj).intValue() );
    }
    nLength += 4;
    for( int n=0; n < itemGiveReasonCodes.size(); n++ )
    {
      Object obj = itemGiveReasonCodes.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringLength( (String)obj, "" );
    }
    nLength += 4;
    for( int n=0; n < itemGiveReasonKeys.size(); n++ )
    {
      Object obj = itemGiveReasonKeys.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringLength( (String)obj, "" );
    }
    nLength += Serializer.GetStringLength( deliveryReceipt, "" );
    nLength += Serializer.GetStringLength( compactJsonResult, "" );
    nLength += 4;
    for( int n=0; n < itemGiveInfos.size(); n++ )
    {
      Object obj = itemGiveInfos.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringLength( (String)obj, "" );
    }
    return nLength;
  }

  /**
   * Same walk as GetLength, but strings use GetStringMaxLength, giving the buffer size that Save()
   * allocates before trimming.
   */
  public int GetMaxLength ()
    throws XdrException
  {
    int nLength = 0;

    if(!bSubMessageFlag)
      nLength += Serializer.GetIntLength( nMsgID );

    nLength += Serializer.GetLongLength( deliveryTxId );
    nLength += Serializer.GetLongLength( memberNo );
    nLength += Serializer.GetIntLength( gameNo );
    nLength += Serializer.GetStringMaxLength( requester, "" );
    nLength += Serializer.GetIntLength( eventNo );
    nLength += Serializer.GetStringMaxLength( deliveryStatus, "" );
    nLength += Serializer.GetIntLength( code );
    nLength += Serializer.GetLongLength( currentTime );
    nLength += Serializer.GetStringMaxLength( message, "" );
    nLength += 4;
    for( int n=0; n < itemDeliverySequences.size(); n++ )
    {
      Object obj = itemDeliverySequences.elementAt(n);
      if( !(obj instanceof Long   ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
      }
      nLength +=  Serializer.GetLongLength( ((Long )obj).longValue() );
    }
    nLength += 4;
    for( int n=0; n < itemIds.size(); n++ )
    {
      Object obj = itemIds.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringMaxLength( (String)obj, "" );
    }
    nLength += 4;
    for( int n=0; n < itemQuantities.size(); n++ )
    {
      Object obj = itemQuantities.elementAt(n);
      if( !(obj instanceof Integer) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
      }
      nLength +=  Serializer.GetIntLength( ((Integer)obj).intValue() );
    }
    nLength += 4;
    for( int n=0; n < itemGiveReasonCodes.size(); n++ )
    {
      Object obj = itemGiveReasonCodes.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringMaxLength( (String)obj, "" );
    }
    nLength += 4;
    for( int n=0; n < itemGiveReasonKeys.size(); n++ )
    {
      Object obj = itemGiveReasonKeys.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringMaxLength( (String)obj, "" );
    }
    nLength += Serializer.GetStringMaxLength( deliveryReceipt, "" );
    nLength += Serializer.GetStringMaxLength( compactJsonResult, "" );
    nLength += 4;
    for( int n=0; n < itemGiveInfos.size(); n++ )
    {
      Object obj = itemGiveInfos.elementAt(n);
      if( !(obj instanceof String ) ) {
      throw new XdrException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
      }
      nLength +=  Serializer.GetStringMaxLength( (String)obj, "" );
    }
    return nLength;
  }

}
