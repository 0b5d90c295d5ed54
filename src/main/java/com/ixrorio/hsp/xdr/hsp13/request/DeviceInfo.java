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

/**
 * Three strings, machineId, mac, udid, in fixed order. ClientInfo embeds this message through
 * Serializer.SaveMessage and LoadMessage.
 */
public class DeviceInfo implements Message2 {
  /**
   * MessageID
   */
  public final static int nMsgID = 100604010;

  /**
   * Message Field
   **/
  public  String machineId;
  /**
   * Message Field
   **/
  public  String mac;
  /**
   * Message Field
   **/
  public  String udid;
  /**
   * When true, the leading message ID is neither counted, written nor expected.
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
   */
  @Override
  public int GetLength(){
    int nLength = 0;
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetStringLength(machineId,"");
    nLength += Serializer.GetStringLength(mac,"");
    nLength += Serializer.GetStringLength(udid,"");
    return nLength;
  }

  /**
   * @return
   *    Message Byte Array Size
   */
  public int GetMaxLength(){
    int nLength = 0;
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetStringMaxLength(machineId,"");
    nLength += Serializer.GetStringMaxLength(mac,"");
    nLength += Serializer.GetStringMaxLength(udid,"");
    return nLength;
  }

  /**
   * @return
   *    Message Name
   */
  @Override
  public String GetName(){
    return "DeviceInfo";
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
    // Rejects an offset outside the buffer, including any offset into an empty one.
    if(offset >= buffer.length || offset < 0 )
      throw new XdrException("DeviceInfo.Load() - Invalid value of offset");

    ByteBuffer bb = ByteBuffer.wrap(buffer);
    bb.position(offset);
    if(!bSubMessageFlag) {
      // Reads four bytes and compares them with nMsgID. A mismatch throws before any field
      // changes, so the object keeps its old values.
      if(nMsgID != bb.getInt())
        throw new XdrException("DeviceInfo.Load() - Invalid message identifier");
    }
    // Read order must mirror Save.
    this.machineId = Serializer.LoadString(bb,"");
    this.mac = Serializer.LoadString(bb,"");
    this.udid = Serializer.LoadString(bb,"");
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
    DataInputStream dataInput = new DataInputStream(stream);
    if(!bSubMessageFlag) {
      if(nMsgID != dataInput.readInt())
        throw new XdrException("DeviceInfo.Load() - Invalid message identifier");
    }
    this.machineId = Serializer.LoadString(dataInput,"");
    this.mac = Serializer.LoadString(dataInput,"");
    this.udid = Serializer.LoadString(dataInput,"");
  }

  /**
   * Convert object to strema of byte
   *
   * @param
   *    OutputStream stream
   * @throws
   *    IOException
   */
  @Override
  public void Save(OutputStream stream) throws IOException {
    DataOutputStream dataOutput = new DataOutputStream(stream);
    if(!bSubMessageFlag) dataOutput.writeInt(nMsgID);
    Serializer.SaveString(dataOutput, this.machineId,"");
    Serializer.SaveString(dataOutput, this.mac,"");
    Serializer.SaveString(dataOutput, this.udid,"");
  }


  /**
   * Convert object to array of byte
   *
   * @return
   *    byte[]
   */
  @Override
  public byte[] Save(){
    // Buffer is sized from the maximum estimate, then trimmed to the bytes actually written.
    byte[] tmp = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(tmp);

    if(!bSubMessageFlag) bb.putInt(nMsgID);
    Serializer.SaveString(bb, this.machineId,"");
    Serializer.SaveString(bb, this.mac,"");
    Serializer.SaveString(bb, this.udid,"");

    byte[] result;
    // Copies only when the estimate overshot.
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
    this.bSubMessageFlag = bSubMessageFlag;
  }
}
