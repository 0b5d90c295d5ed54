/*
 * Encodes and decodes one request made of a ReqHeader, a game number, a member number and three
 * identity-provider strings. Every method walks the same fixed sequence: an optional int message
 * ID, then header, gameNo, memberNo, idpCode, idpId and idpAuthTicket. The two length sums, both
 * Loads and both Saves must keep that sequence in step, or a reader will pull fields from the
 * wrong bytes. The private sub-message flag is shared by all of them and decides whether the
 * leading ID is counted, written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ReqSetGameIdpAuthTicket implements Message2
{
  /////////////////////////////////////////////////
  // Properties
  /////////////////////////////////////////////////
  public static final int  nMsgID = 45006730;
  public int  GetID() { return ReqSetGameIdpAuthTicket.nMsgID; }
  public String GetName() { return "ReqSetGameIdpAuthTicket"; }

  /**
   * Sizes the scratch array in Save(). It adds the same terms as GetLength but uses the string
   * max-length variant for the three strings, so any gap between the two results comes only from
   * those strings.
   */
  public int GetMaxLength() throws XdrException
  {
    int nLength = 0;
    if( !bSubMessageFlag )
      nLength += Serializer.GetIntLength( nMsgID);
    nLength += Serializer.GetMessageLength( header);
    nLength += Serializer.GetIntLength( gameNo);
    nLength += Serializer.GetLongLength( memberNo);
    nLength += Serializer.GetStringMaxLength( idpCode, "");
    nLength += Serializer.GetStringMaxLength( idpId, "");
    nLength += Serializer.GetStringMaxLength( idpAuthTicket, "");
    return nLength;
  }
  public int GetLength() throws XdrException
  {
    int nLength = 0;
    if( !bSubMessageFlag )
      nLength += Serializer.GetIntLength( nMsgID);
    nLength += Serializer.GetMessageLength( header);
    nLength += Serializer.GetIntLength( gameNo);
    nLength += Serializer.GetLongLength( memberNo);
    nLength += Serializer.GetStringLength( idpCode, "");
    nLength += Serializer.GetStringLength( idpId, "");
    nLength += Serializer.GetStringLength( idpAuthTicket, "");
    return nLength;
  }

  /////////////////////////////////////////////////
  // Attributes
  /////////////////////////////////////////////////
  public ReqHeader header = new ReqHeader();
  /**
   * gameNo is encoded before memberNo in this message, unlike ReqSetGameRecommender, where
   * memberNo comes first.
   */
  public int gameNo;
  public long memberNo;
  public String idpCode;
  public String idpId;
  public String idpAuthTicket;

  /////////////////////////////////////////////////
  // Sub-Message Features
  /////////////////////////////////////////////////
  private boolean bSubMessageFlag = false;
  /**
   * With the flag set, every method here skips the leading ID. Bytes saved with the flag on must
   * therefore be loaded with it on, or every later field is read four bytes off.
   */
  public boolean GetSubMessageFlag() { return bSubMessageFlag; }
  public void SetSubMessageFlag(boolean _bSubMessageFlag) { bSubMessageFlag = _bSubMessageFlag; }

  /////////////////////////////////////////////////
  // Load/Save Methods
  /////////////////////////////////////////////////
  public int Load( byte data[], int nOffset) throws XdrException, UnsupportedEncodingException
  {
    // An offset equal to data.length is rejected too, so an empty array always throws. An offset
    // that is valid but too near the end passes this check and fails only when a read runs past
    // the end.
    if( nOffset >= data.length || nOffset < 0 )
      throw new XdrException( "ReqSetGameIdpAuthTicket.Load() - Invalid value of offset");

    ByteBuffer buffer = ByteBuffer.wrap( data);
    buffer.position( nOffset);

    if( !bSubMessageFlag )
    {
      // The ID is compared before any field is assigned, so a mismatch leaves the object's
      // previous field values untouched.
      int  nMessageID = buffer.getInt();
      if( ReqSetGameIdpAuthTicket.nMsgID != nMessageID )
        throw new XdrException( "ReqSetGameIdpAuthTicket.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage( buffer, header);
    gameNo = Serializer.LoadInt( buffer);
    memberNo = Serializer.LoadLong( buffer);
    idpCode = Serializer.LoadString( buffer, "");
    idpId = Serializer.LoadString( buffer, "");
    idpAuthTicket = Serializer.LoadString( buffer, "");
    // Returns bytes consumed, not the end position. For example, starting at nOffset 16 and ending
    // at position 80 gives 64, which a caller can add to its offset to reach whatever follows.
    return buffer.position() - nOffset;
  }
  public void Load( InputStream data) throws XdrException, IOException
  {
    // Returns no byte count and leaves the caller's stream open. On an ID mismatch, the four ID
    // bytes have already been consumed when the exception is thrown.
    DataInputStream dataStream = new DataInputStream( data);

    if( !bSubMessageFlag )
    {
      int  nMessageID = dataStream.readInt();
      if( ReqSetGameIdpAuthTicket.nMsgID != nMessageID )
        throw new XdrException( "ReqSetGameIdpAuthTicket.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage( dataStream, header);
    gameNo = Serializer.LoadInt( dataStream);
    memberNo = Serializer.LoadLong( dataStream);
    idpCode = Serializer.LoadString( dataStream, "");
    idpId = Serializer.LoadString( dataStream, "");
    idpAuthTicket = Serializer.LoadString( dataStream, "");
  }
  public void Save( OutputStream data) throws XdrException, IOException
  {
    DataOutputStream dataStream = new DataOutputStream( data);
    
    if( !bSubMessageFlag )
      dataStream.writeInt( nMsgID);
    Serializer.SaveMessage( dataStream, header);
    Serializer.SaveInt( dataStream, gameNo);
    Serializer.SaveLong( dataStream, memberNo);
    Serializer.SaveString( dataStream, idpCode, "");
    Serializer.SaveString( dataStream, idpId, "");
    Serializer.SaveString( dataStream, idpAuthTicket, "");
  }
  public byte[] Save() throws XdrException
  {
    byte data[] = new byte[ GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap( data);
    if( !bSubMessageFlag )
      buffer.putInt( nMsgID);
    Serializer.SaveMessage( buffer, header);
    Serializer.SaveInt( buffer, gameNo);
    Serializer.SaveLong( buffer, memberNo);
    Serializer.SaveString( buffer, idpCode, "");
    Serializer.SaveString( buffer, idpId, "");
    Serializer.SaveString( buffer, idpAuthTicket, "");

    byte stripData[];
    // Trims the array to what was actually written. With a bound of 120 and a final position of
    // 95, a new 95-byte array gets the first 95 bytes; when the two are equal, the scratch array
    // itself is returned without a copy.
    if( buffer.position() != data.length )
    {
      stripData = new byte[ buffer.position()];
      System.arraycopy( data, 0, stripData, 0, buffer.position());
    }
    else
      stripData = data;
    return stripData;
  }
}
