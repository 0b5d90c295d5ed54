/*
 * Holds client environment strings and a nested DeviceInfo, and converts them to and from the
 * message wire format through a byte array or a stream. The layout is an optional int ID, eight
 * strings, the DeviceInfo message, then reserved. GetLength, GetMaxLength, both Load methods and
 * both Save methods list these fields in the same order, so any field added or moved must change
 * in all six. bSubMessageFlag, set through SetSubMessageFlag, decides in each of them whether the
 * ID is counted, written and checked.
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
import java.nio.ByteBuffer;

public class ClientInfo implements Message2 {
  /**
   * MessageID
   */
  public final static int nMsgID = 15825866;

  /**
   * Message Field
   * serviceDomain 서비스 도메인         String
   * gameVersion    게임 버전         String
   * osVersion   OS 버전         String
   * countryCode 국가 코드       String
   * timeZone    타임존 코드       String
   * telecom      텔레콤 코드      String
   * marketCode 마켓코드         String
   * reserved        예비필드          String
   **/
  
  public String serviceDomain;
  /**
   * Message Field
   **/
  
  public String gameVersion;
  /**
   * Message Field
   **/
  
  public String osVersion;
  /**
   * Message Field
   **/
  
  public String countryCode;
  /**
   * Message Field
   **/
  
  public String timeZone;
  /**
   * Message Field
   **/
  
  public String telecom;
  /**
   * Message Field
   **/
  
  public String marketCode;
  /**
   * Message Field
   **/
  
  public String deviceModel;
  /**
   * Message Field
   **/
  
  public DeviceInfo deviceInfo = new DeviceInfo();
  /**
   * Message Field
   **/
  
  public String reserved;
  /**
   * Defaults to false, so a standalone ClientInfo carries its own ID. Reader and writer must agree
   * on the flag, or the ID's four bytes are misread as the start of serviceDomain.
   */
  private boolean bSubMessageFlag = false;

  /**
   * @return
   *    Message MessageID
   */
  @Override
  public int GetID(){
    return nMsgID;
  }

  /**
   * @return
   *    Message Byte Array Size
   * @throws
   *    XdrException
   */
  @Override
  public int GetLength() throws XdrException {
    int nLength = 0;
    // Counts the ID only in the case where both Save methods write it.
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetStringLength(serviceDomain,"");
    nLength += Serializer.GetStringLength(gameVersion,"");
    nLength += Serializer.GetStringLength(osVersion,"");
    nLength += Serializer.GetStringLength(countryCode,"");
    nLength += Serializer.GetStringLength(timeZone,"");
    nLength += Serializer.GetStringLength(telecom,"");
    nLength += Serializer.GetStringLength(marketCode,"");
    nLength += Serializer.GetStringLength(deviceModel,"");
    // The nested DeviceInfo is sized through Serializer; this object's own flag is not passed to
    // it.
    nLength += Serializer.GetMessageLength(deviceInfo);
    nLength += Serializer.GetStringLength(reserved,"");
    return nLength;
  }

  /**
   * @return
   *    Message Byte Array Size
   * @throws
   *    XdrException
   */
  public int GetMaxLength() throws XdrException {
    // This upper-bound variant sizes the scratch buffer in Save(). The strings use
    // GetStringMaxLength, while deviceInfo uses the same GetMessageLength call as GetLength.
    int nLength = 0;
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetStringMaxLength(serviceDomain,"");
    nLength += Serializer.GetStringMaxLength(gameVersion,"");
    nLength += Serializer.GetStringMaxLength(osVersion,"");
    nLength += Serializer.GetStringMaxLength(countryCode,"");
    nLength += Serializer.GetStringMaxLength(timeZone,"");
    nLength += Serializer.GetStringMaxLength(telecom,"");
    nLength += Serializer.GetStringMaxLength(marketCode,"");
    nLength += Serializer.GetStringMaxLength(deviceModel,"");
    nLength += Serializer.GetMessageLength(deviceInfo);
    nLength += Serializer.GetStringMaxLength(reserved,"");
    return nLength;
  }

  /**
   * @return
   *    Message Name
   */
  @Override
  public String GetName(){
    return "ClientInfo";
  }

  /**
   * @return
   *    Sub Message Flag
   */
  @Override
  public boolean GetSubMessageFlag(){
    return bSubMessageFlag;
  }

  /**
   * Convert array of byte to object
   *
   * @param
   *    byte[] buffer
   * @param
   *    int offset
   *
   * @return
   *    int - length
   * @throws
   *    XdrException, UnsupportedEncodingException
   */
  @Override
  public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
    // Rejects a negative offset or one at or past the end. An offset inside the buffer with too
    // few bytes after it fails later, during the field reads.
    if(offset >= buffer.length || offset < 0 )
      throw new XdrException("ClientInfo.Load() - Invalid value of offset");

    // wrap reads the caller's array directly without copying; only the position is moved to
    // offset.
    ByteBuffer bb = ByteBuffer.wrap(buffer);
    bb.position(offset);
    if(!bSubMessageFlag) {
      // A mismatched ID aborts before any field is assigned, leaving this object unchanged.
      if(nMsgID != bb.getInt())
        throw new XdrException("ClientInfo.Load() - Invalid message identifier");
    }
    // Each read replaces the previous field value. If a read fails partway, the earlier fields
    // have already been overwritten.
    this.serviceDomain = Serializer.LoadString(bb,"");
    this.gameVersion = Serializer.LoadString(bb,"");
    this.osVersion = Serializer.LoadString(bb,"");
    this.countryCode = Serializer.LoadString(bb,"");
    this.timeZone = Serializer.LoadString(bb,"");
    this.telecom = Serializer.LoadString(bb,"");
    this.marketCode = Serializer.LoadString(bb,"");
    this.deviceModel = Serializer.LoadString(bb,"");
    // Fills the existing deviceInfo object instead of replacing it, so a reference taken before
    // loading sees the new values. The field is created with the object, so it is non-null here
    // unless a caller assigned null.
    Serializer.LoadMessage(bb,deviceInfo);
    this.reserved = Serializer.LoadString(bb,"");
    // Returns the bytes consumed from offset. For example, starting at 4 and ending at position
    // 120 returns 116, and offset plus that value is where the next data begins.
    return bb.position() - offset;
  }

  /**
   * Convert stream of byte to object
   * @param
   *    InputStream stream
   * @throws
   *    XdrException, IOException
   */
  @Override
  public void Load(InputStream stream) throws XdrException, IOException {
    // Reads the same order as the byte-array Load, but a stream has no offset to check and no
    // consumed count to return.
    DataInputStream dataInput = new DataInputStream(stream);
    if(!bSubMessageFlag) {
      if(nMsgID != dataInput.readInt())
        throw new XdrException("ClientInfo.Load() - Invalid message identifier");
    }
    this.serviceDomain = Serializer.LoadString(dataInput,"");
    this.gameVersion = Serializer.LoadString(dataInput,"");
    this.osVersion = Serializer.LoadString(dataInput,"");
    this.countryCode = Serializer.LoadString(dataInput,"");
    this.timeZone = Serializer.LoadString(dataInput,"");
    this.telecom = Serializer.LoadString(dataInput,"");
    this.marketCode = Serializer.LoadString(dataInput,"");
    this.deviceModel = Serializer.LoadString(dataInput,"");
    // The stream variant also fills the existing deviceInfo in place, at the same position between
    // deviceModel and reserved.
    Serializer.LoadMessage(dataInput,deviceInfo);
    this.reserved = Serializer.LoadString(dataInput,"");
  }

  /**
   * Convert object to strema of byte
   *
   * @param
   *    OutputStream stream
   * @throws
   *    XdrException, IOException
   */
  @Override
  public void Save(OutputStream stream) throws XdrException, IOException {
    // The field order must match both Load methods. An exception partway leaves the earlier fields
    // already written to the stream.
    DataOutputStream dataOutput = new DataOutputStream(stream);
    if(!bSubMessageFlag) dataOutput.writeInt(nMsgID);
    Serializer.SaveString(dataOutput, this.serviceDomain,"");
    Serializer.SaveString(dataOutput, this.gameVersion,"");
    Serializer.SaveString(dataOutput, this.osVersion,"");
    Serializer.SaveString(dataOutput, this.countryCode,"");
    Serializer.SaveString(dataOutput, this.timeZone,"");
    Serializer.SaveString(dataOutput, this.telecom,"");
    Serializer.SaveString(dataOutput, this.marketCode,"");
    Serializer.SaveString(dataOutput, this.deviceModel,"");
    // deviceInfo is written between deviceModel and reserved, which is where both Load methods
    // expect it.
    Serializer.SaveMessage(dataOutput, this.deviceInfo);
    Serializer.SaveString(dataOutput, this.reserved,"");
  }


  /**
   * Convert object to array of byte
   *
   * @return
   *    byte[]
   * @throws
   *    XdrException
   */
  @Override
  public byte[] Save() throws XdrException {
    // The buffer is sized to the upper bound because the exact encoded length is known only after
    // writing.
    byte[] tmp = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(tmp);

    if(!bSubMessageFlag) bb.putInt(nMsgID);
    Serializer.SaveString(bb, this.serviceDomain,"");
    Serializer.SaveString(bb, this.gameVersion,"");
    Serializer.SaveString(bb, this.osVersion,"");
    Serializer.SaveString(bb, this.countryCode,"");
    Serializer.SaveString(bb, this.timeZone,"");
    Serializer.SaveString(bb, this.telecom,"");
    Serializer.SaveString(bb, this.marketCode,"");
    Serializer.SaveString(bb, this.deviceModel,"");
    Serializer.SaveMessage(bb, this.deviceInfo);
    Serializer.SaveString(bb, this.reserved,"");

    byte[] result;
    // Returns only the written prefix. For example, a 200-byte bound with 150 bytes written yields
    // a new 150-byte array, while an exact fit returns tmp itself without copying.
    if(bb.position() != tmp.length){
      result = new byte[bb.position()];
      System.arraycopy(tmp, 0, result, 0, bb.position());
    }else{
      result = tmp;
    }

    return result;
  }


  /**
   * Set Sub Message Flag
   *
   * @param
   *    boolean bSubMessageFlag
   */
  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag){
    // Set this before any sizing, Load or Save call, because all of them read the flag.
    this.bSubMessageFlag = bSubMessageFlag;
  }
}
