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
 * Two strings, key then iv. Save and Load must keep this order, or the two values swap on the
 * other side.
 */
public class AesKey implements Message2 {
  /**
   * MessageID
   */
  public final static int nMsgID = 147715066;

  /**
   * Message Field
   **/
  
  public  String key;

  /**
   * Message Field
   **/
  
  public  String iv;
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
    nLength += Serializer.GetStringLength(key,"");
    nLength += Serializer.GetStringLength(iv,"");
    return nLength;
  }

  /**
   * @return
   *    Message Byte Array Size
   */
  public int GetMaxLength(){
    int nLength = 0;
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetStringMaxLength(key,"");
    nLength += Serializer.GetStringMaxLength(iv,"");
    return nLength;
  }

  /**
   * @return
   *    Message Name
   */
  @Override
  public String GetName(){
    return "AesKey";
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
      throw new XdrException("AesKey.Load() - Invalid value of offset");

    ByteBuffer bb = ByteBuffer.wrap(buffer);
    bb.position(offset);
    if(!bSubMessageFlag) {
      if(nMsgID != bb.getInt())
        throw new XdrException("AesKey.Load() - Invalid message identifier");
    }
    // key is read before iv, mirroring Save.
    this.key = Serializer.LoadString(bb,"");
    this.iv = Serializer.LoadString(bb,"");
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
        throw new XdrException("AesKey.Load() - Invalid message identifier");
    }
    this.key = Serializer.LoadString(dataInput,"");
    this.iv = Serializer.LoadString(dataInput,"");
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
    Serializer.SaveString(dataOutput, this.key, "");
    Serializer.SaveString(dataOutput, this.iv, "");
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

    Serializer.SaveString(bb, this.key, "");
    Serializer.SaveString(bb, this.iv, "");

    byte[] result;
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
