/*
 * Encodes and decodes a request carrying a ReqHeader, a memberNo and three identity-provider
 * strings: idpCode, idpId and idpAuthTicket. It has the same layout as ReqSetGameIdpAuthTicket
 * without the gameNo field. After an optional int message ID, every method handles header,
 * memberNo and then the three strings in that order. The sub-message flag, shared by all methods,
 * decides whether the ID is counted, written and verified. Save() allocates by GetMaxLength and
 * returns only the bytes it wrote.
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

public class ReqSetIdpAuthTicket implements Message2
{
  /////////////////////////////////////////////////
  // Properties
  /////////////////////////////////////////////////
  public static final int  nMsgID = 60248650;
  public int  GetID() { return ReqSetIdpAuthTicket.nMsgID; }
  public String GetName() { return "ReqSetIdpAuthTicket"; }

  /**
   * The three string terms use the max-length variant, so this exceeds GetLength only by whatever
   * those terms add; Save() relies on it being large enough for every write.
   */
  public int GetMaxLength() throws XdrException
  {
    int nLength = 0;
    if( !bSubMessageFlag )
      nLength += Serializer.GetIntLength( nMsgID);
    nLength += Serializer.GetMessageLength( header);
    nLength += Serializer.GetLongLength( memberNo);
    nLength += Serializer.GetStringMaxLength( idpCode, "");
    nLength += Serializer.GetStringMaxLength( idpId, "");
    nLength += Serializer.GetStringMaxLength( idpAuthTicket, "");
    return nLength;
  }
  /**
   * Uses the exact-length string calls; the ID, header and memberNo terms are the same as in
   * GetMaxLength.
   */
  public int GetLength() throws XdrException
  {
    int nLength = 0;
    if( !bSubMessageFlag )
      nLength += Serializer.GetIntLength( nMsgID);
    nLength += Serializer.GetMessageLength( header);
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
  public long  memberNo;
  /**
   * The three strings are encoded in this declared order, and each Load reads them back in that
   * order, so swapping two of them in one method silently swaps their values.
   */
  public String idpCode;
  public String idpId;
  public String idpAuthTicket;

  /////////////////////////////////////////////////
  // Sub-Message Features
  /////////////////////////////////////////////////
  private boolean bSubMessageFlag = false;
  public boolean GetSubMessageFlag() { return bSubMessageFlag; }
  /**
   * When true, the four-byte ID is left out of sizing, saving and loading, so both sides must use
   * the same setting.
   */
  public void SetSubMessageFlag(boolean _bSubMessageFlag) { bSubMessageFlag = _bSubMessageFlag; }

  /////////////////////////////////////////////////
  // Load/Save Methods
  /////////////////////////////////////////////////
  public int Load( byte data[], int nOffset) throws XdrException, UnsupportedEncodingException
  {
    // Rejects an offset that is negative or at or beyond data.length, so an empty array always
    // throws here.
    if( nOffset >= data.length || nOffset < 0 )
      throw new XdrException( "ReqSetIdpAuthTicket.Load() - Invalid value of offset");

    ByteBuffer buffer = ByteBuffer.wrap( data);
    buffer.position( nOffset);

    if( !bSubMessageFlag )
    {
      // The ID is compared before any assignment, so a wrong ID leaves the previous field values
      // in place.
      int  nMessageID = buffer.getInt();
      if( ReqSetIdpAuthTicket.nMsgID != nMessageID )
        throw new XdrException( "ReqSetIdpAuthTicket.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage( buffer, header);
    memberNo = Serializer.LoadLong( buffer);
    idpCode = Serializer.LoadString( buffer, "");
    idpId = Serializer.LoadString( buffer, "");
    idpAuthTicket = Serializer.LoadString( buffer, "");

    // Returns the bytes consumed from nOffset rather than the absolute position; starting at 12
    // and ending at 70 yields 58.
    return buffer.position() - nOffset;
  }
  public void Load( InputStream data) throws XdrException, IOException
  {
    // No byte count is returned, and on an ID mismatch the four ID bytes have already been taken
    // from the stream.
    DataInputStream dataStream = new DataInputStream( data);

    if( !bSubMessageFlag )
    {
      int  nMessageID = dataStream.readInt();
      if( ReqSetIdpAuthTicket.nMsgID != nMessageID )
        throw new XdrException( "ReqSetIdpAuthTicket.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage( dataStream, header);
    memberNo = Serializer.LoadLong( dataStream);
    idpCode = Serializer.LoadString( dataStream, "");
    idpId = Serializer.LoadString( dataStream, "");
    idpAuthTicket = Serializer.LoadString( dataStream, "");
  }
  public void Save( OutputStream data) throws XdrException, IOException
  {
    // The caller's stream receives the bytes directly and is not flushed or closed here.
    DataOutputStream dataStream = new DataOutputStream( data);

    if( !bSubMessageFlag )
      dataStream.writeInt( nMsgID);
    Serializer.SaveMessage( dataStream, header);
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
    Serializer.SaveLong( buffer, memberNo);
    Serializer.SaveString( buffer, idpCode, "");
    Serializer.SaveString( buffer, idpId, "");
    Serializer.SaveString( buffer, idpAuthTicket, "");

    byte stripData[];
    // With a bound of 90 and 73 bytes written, a new 73-byte array receives the written prefix; an
    // exact fit returns the scratch array uncopied.
    if( buffer.position() != data.length )
    {
      stripData = new byte[ buffer.position()];
      System.arraycopy( data, 0, stripData, 0, buffer.position());
    }
    else {
      stripData = data;
    }
    return stripData;
  }
}
