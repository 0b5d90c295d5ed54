/*
 * Carries an opponent value and a map of string keys to string values, and converts them to and
 * from the message wire format through either a byte array or a stream. The layout is an optional
 * int ID, then opponent, then an entry count, then each key/value pair as two strings. The sizing,
 * Load and Save methods all walk these fields in this same order. Every one of them reads
 * bSubMessageFlag, so the flag must be set before any of them is called.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * key, value 기반의 데이터를 담는다.<br>
 *  이때 key, value 모두 String Type
 *
 */
 
public class AdditionalSocialData implements Message2 {
  /**
   * MessageID
   */
  public final static int nMsgID = 219474170;

  /**
   * Message Field
   */
  public long opponent;
  /**
   * Message Field
   */
  public HashMap data = new HashMap();
  /**
   * When true, the leading ID is not counted, written or checked, so this message can sit inside
   * another one. Reader and writer must agree on the flag, or every later field is read four bytes
   * off.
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
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetLongLength(opponent);
    
    // The entry count is counted as a fixed four bytes whatever the map holds, so an empty map
    // still adds four bytes here.
    nLength += 4; // for length of vector data.
    
    // Keys are copied into a Vector so they can be indexed. Their order follows HashMap iteration,
    // not insertion, so the order of pairs on the wire is unspecified; Load rebuilds a map, so the
    // order does not matter there.
    Vector vecKey =new Vector(data.keySet()) ; 
		for (int i = 0; i < vecKey.size(); i++) {
		  Object objKey = vecKey.elementAt(i);
		  Object objValue = data.get(objKey);
		  
		  // Only String keys and values can be sized. Any other type, or a null value for a
		  // present key, aborts with XdrException instead of returning a partial size.
		  if(objKey instanceof String) {
			nLength += Serializer.GetStringLength((String)objKey,"");
		  } else {
		    throw new XdrException("AdditionalSocialData.GetLength() - Invalid key type. Key must be String.");
		  }
		  
		  if(objValue instanceof String) {
			nLength += Serializer.GetStringLength((String)objValue,"");
		  } else {
		    throw new XdrException("AdditionalSocialData.GetLength() - Invalid value type. Value must be String.");
		  }
		}
    
    return nLength;
  }

  /**
   * @return
   *    Message Byte Array Size
   * @throws
   *    XdrException
   */
  public int GetMaxLength() throws XdrException {
    // Uses the same walk as GetLength but calls GetStringMaxLength for each string. The result is
    // the upper bound that Save() uses to allocate its buffer.
    int nLength = 0;
    if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetLongLength(opponent);
    
	nLength += 4; // for length of vector data.
    
    Vector vecKey =new Vector(data.keySet()) ; 
		for (int i = 0; i < vecKey.size(); i++) {
		  Object objKey = vecKey.elementAt(i);
		  Object objValue = data.get(objKey);
		  
		  if(objKey instanceof String) {
			nLength += Serializer.GetStringMaxLength((String)objKey,"");
		  } else {
		    throw new XdrException("AdditionalSocialData.GetLength() - Invalid key type. Key must be String.");
		  }
		  
		  if(objValue instanceof String) {
			nLength += Serializer.GetStringMaxLength((String)objValue,"");
		  } else {
		    throw new XdrException("AdditionalSocialData.GetLength() - Invalid value type. Value must be String.");
		  }
		}
    
    return nLength;
  }

  /**
   * @return
   *    Message Name
   */
  @Override
  public String GetName(){
    return "AdditionalSocialData";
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
    // Only the start offset is checked. There is no check that the bytes after it hold the whole
    // message, so a short buffer fails during the field reads instead.
    if(offset >= buffer.length || offset < 0 )
      throw new XdrException("AdditionalSocialData.Load() - Invalid value of offset");

    ByteBuffer bb = ByteBuffer.wrap(buffer);
    bb.position(offset);
    if(!bSubMessageFlag) {
      // ByteBuffer reads the first four bytes as a big-endian int. Any value other than nMsgID
      // aborts before any field is assigned.
      if(nMsgID != bb.getInt())
        throw new XdrException("AdditionalSocialData.Load() - Invalid message identifier");
    }
    this.opponent = Serializer.LoadLong(bb);
    // Clearing first means a reused instance holds only the pairs from this buffer.
    this.data.clear();
    int nLengthOfDataField = Serializer.LoadInt(bb);
    
    // A zero or negative count leaves the map empty. If a key appears twice on the wire, only its
    // last value is kept, because put overwrites.
    for(int i=0; i<nLengthOfDataField;i++) {
      String key = Serializer.LoadString(bb,"");
      String value = Serializer.LoadString(bb,"");
      this.data.put(key, value);
    }
    
    // Returns the bytes consumed from offset. For example, starting at 10 and ending at position
    // 58 returns 48.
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
        throw new XdrException("AdditionalSocialData.Load() - Invalid message identifier");
    }
    this.opponent = Serializer.LoadLong(dataInput);
    this.data.clear();
    int nLengthOfDataField = Serializer.LoadInt(dataInput);
    // Follows the same count and duplicate-key rules as the byte-array Load.
    for(int i=0; i<nLengthOfDataField;i++) {
      String key = Serializer.LoadString(dataInput,"");
      String value = Serializer.LoadString(dataInput,"");
      this.data.put(key, value);
    }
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
    // If a non-String key or value is met, the ID, opponent, count and earlier pairs are already
    // in the stream when the exception is thrown.
    DataOutputStream dataOutput = new DataOutputStream(stream);
    if(!bSubMessageFlag) dataOutput.writeInt(nMsgID);
    Serializer.SaveLong(dataOutput, this.opponent);
    Vector vecKey =new Vector(data.keySet()) ; 
    
    Serializer.SaveInt(dataOutput,vecKey.size());
    
	for (int i = 0; i < vecKey.size(); i++) {
	  Object objKey = vecKey.elementAt(i);
	  Object objValue = data.get(objKey);
	  
	  if(objKey instanceof String) {
		Serializer.SaveString(dataOutput,(String)objKey,"");
	  } else {
	    throw new XdrException("AdditionalSocialData.Save() - Invalid key type. Key must be String.");
	  }
	  
	  if(objValue instanceof String) {
		Serializer.SaveString(dataOutput,(String)objValue,"");
	  } else {
	    throw new XdrException("AdditionalSocialData.Save() - Invalid value type. Value must be String.");
	  }
	}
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
    // GetMaxLength also rejects non-String entries, so this variant fails before anything is
    // written.
    byte[] tmp = new byte[GetMaxLength()];
    ByteBuffer bb = ByteBuffer.wrap(tmp);

    if(!bSubMessageFlag) bb.putInt(nMsgID);
    Serializer.SaveLong(bb, this.opponent);
    Vector vecKey =new Vector(data.keySet());
    
    Serializer.SaveInt(bb,vecKey.size());
	for (int i = 0; i < vecKey.size(); i++) {
	  Object objKey = vecKey.elementAt(i);
	  Object objValue = data.get(objKey);
	  
	  if(objKey instanceof String) {
		Serializer.SaveString(bb,(String)objKey,"");
	  } else {
	    throw new XdrException("AdditionalSocialData.Save() - Invalid key type. Key must be String.");
	  }
	  
	  if(objValue instanceof String) {
		Serializer.SaveString(bb,(String)objValue,"");
	  } else {
	    throw new XdrException("AdditionalSocialData.Save() - Invalid value type. Value must be String.");
	  }
	}

    byte[] result;
    // Trims the result to the bytes actually written. For example, a 40-byte bound with 32 bytes
    // written returns a new 32-byte array, while an exact fit returns tmp itself.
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
