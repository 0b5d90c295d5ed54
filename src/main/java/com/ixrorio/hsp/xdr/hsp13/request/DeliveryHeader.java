/*
 * Holds a delivery header of two longs, an int and a string, and converts it to and from the
 * message wire format. The layout is an optional int ID, then deliveryTxId, memberNo, gameNo and
 * requester, in that order in GetLength, GetMaxLength, both Load methods and both Save methods.
 * bSubMessageFlag decides in each of them whether the ID is included. Both sides must therefore
 * set it the same way before use.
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

public class DeliveryHeader implements Message2 {
  /**
   * MessageID
   */
  public final static int nMsgID = 66966586;

  /**
   * Message Field
   **/
  public long deliveryTxId;
  /**
   * Message Field
   **/
  public long memberNo;
  /**
   * Message Field
   **/
  public int gameNo;
  /**
   * Message Field
   **/
  public String requester;
  /**
   * Defaults to false, so the message carries its own ID; true omits the ID so the message can be
   * embedded in another one.
   */
  private boolean bSubMessageFlag = false;

  /**
   * @return
   *    Message MessageID.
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
    // The ID is counted only when Save will write it, keeping this size equal to what is produced.
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetLongLength(deliveryTxId);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetIntLength(gameNo);
    nLength += Serializer.GetStringLength(requester,"");
    return nLength;
  }

  /**
   * @return
   *    Message Byte Array Size
   */
  public int GetMaxLength(){
    // Differs from GetLength only in using GetStringMaxLength for requester. This gives the bound
    // that Save() allocates.
    int nLength = 0;
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetLongLength(deliveryTxId);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetIntLength(gameNo);
    nLength += Serializer.GetStringMaxLength(requester,"");
    return nLength;
  }

  /**
   * @return
   *    Message Name
   */
  @Override
  public String GetName(){
    return "DeliveryHeader";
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
    // Rejects a negative offset or one at or past the end, so an empty buffer always fails here.
    if(offset >= buffer.length || offset < 0 )
      throw new XdrException("DeliveryHeader.Load() - Invalid value of offset");

    ByteBuffer bb = ByteBuffer.wrap(buffer);
    bb.position(offset);
    if(!bSubMessageFlag) {
      // A mismatched ID aborts before any field is assigned, so the object keeps its old values.
      if(nMsgID != bb.getInt())
        throw new XdrException("DeliveryHeader.Load() - Invalid message identifier");
    }
    // Fields are read in the same order Save writes them. A failure partway leaves the earlier
    // fields already replaced.
    this.deliveryTxId = Serializer.LoadLong(bb);
    this.memberNo = Serializer.LoadLong(bb);
    this.gameNo = Serializer.LoadInt(bb);
    this.requester = Serializer.LoadString(bb,"");
    // Returns the bytes consumed from offset. For example, starting at 0 and ending at position 30
    // returns 30.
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
    // The stream variant checks the same ID and reads the same four fields, but cannot report how
    // many bytes it consumed.
    DataInputStream dataInput = new DataInputStream(stream);
    if(!bSubMessageFlag) {
      if(nMsgID != dataInput.readInt())
        throw new XdrException("DeliveryHeader.Load() - Invalid message identifier");
    }
    this.deliveryTxId = Serializer.LoadLong(dataInput);
    this.memberNo = Serializer.LoadLong(dataInput);
    this.gameNo = Serializer.LoadInt(dataInput);
    this.requester = Serializer.LoadString(dataInput,"");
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
    // Writes the same order as the byte-array Save, so output from either Save loads with either
    // Load.
    if(!bSubMessageFlag) dataOutput.writeInt(nMsgID);
    Serializer.SaveLong(dataOutput, this.deliveryTxId);
    Serializer.SaveLong(dataOutput, this.memberNo);
    Serializer.SaveInt(dataOutput, this.gameNo);
    Serializer.SaveString(dataOutput, this.requester,"");
  }


  /**
   * Convert object to array of byte
   *
   * @return
   *    byte[]
   */
  @Override
  public byte[] Save() {
    // Allocates the upper bound first; the result is trimmed below to what was actually written.
    byte[] tmp = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(tmp);

    if(!bSubMessageFlag) bb.putInt(nMsgID);
    Serializer.SaveLong(bb, this.deliveryTxId);
    Serializer.SaveLong(bb, this.memberNo);
    Serializer.SaveInt(bb, this.gameNo);
    Serializer.SaveString(bb, this.requester,"");

    byte[] result;
    // Copies only the written prefix when the bound was larger. For example, 40 bytes allocated
    // and 34 written gives a 34-byte array, while an exact fit returns tmp without copying.
    if(bb.position() != tmp.length){
      result = new byte[bb.position()];
      System.arraycopy(tmp, 0, result, 0, bb.position());
    }else{
      result = tmp;
    }

    return result;
  }
 

  /**
   * Set SubMessageFlag.
   *
   * @param
   *    boolean bSubMessageFlag
   */
  @Override
  public void SetSubMessageFlag(boolean bSubMessageFlag){
    // This must be called before Load or Save, because both read the flag to decide whether the ID
    // is present.
    this.bSubMessageFlag = bSubMessageFlag;
  }
}
