/*
 * Serializes an achievement response as a wire message and reads it back: a header, a list of
 * member numbers, then two maps from member number to total score and to total count. The write
 * order is the message ID (unless the sub-message flag is set), the header, the list with its
 * count, the score map and then the count map, and both Load methods read in the same order.
 * GetLength and GetMaxLength add up the same fields, and Save() uses GetMaxLength to size its
 * buffer. The stream and byte-array forms share the layout, so either Load can read what either
 * Save wrote when both sides use the same flag.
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
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

// 업적 - 전체 게임의 사용자별 업적 달성 합계 리스트 응답
public class AnsGetAchieveTotalListOfAllGame implements Message2
{
	/**
	 * When true, the message ID is neither written by Save nor read and checked by Load, so sender
	 * and receiver must set it alike.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header;
	/**
	 * Every element must be a Long; the length and save methods throw XdrException on any other
	 * element, null included.
	 */
	public Vector  memberNoList;
	/**
	 * Keys must be Long and values Integer; a null or other type makes the length and save methods
	 * throw XdrException.
	 */
	public HashMap achievedTotalScoreMap;
	/**
	 * Same key and value rule as the score map, and it is written after it.
	 */
	public HashMap achievedTotalCountMap;
	/**
	 * Written first and compared on load unless the sub-message flag is set.
	 */
	public static final int nMsgID=9079050; // 메시지의 ID를 정의함

	public int GetID(){
		return this.nMsgID;
	}

  /**
   * Sums the serialized size of each part in write order, checking element types along the way so
   * that a bad entry fails here before any bytes are produced.
   */
  public int GetLength() throws XdrException
  {
  	int totalLength=0;
  	if (!bSubMessageFlag) totalLength+=(Serializer.GetIntLength(nMsgID));
  	totalLength+=Serializer.GetMessageLength(header);

  	// Adds 4 for the count prefix that comes before the list; each map below gets the same 4 for
  	// its own entry count.
  	totalLength+=4;
  	for (int i=0; i<memberNoList.size(); i++){
  		Object objElement=memberNoList.elementAt(i);
  		if (objElement instanceof Long){
  			Long l=(Long)objElement;
  			totalLength+=Serializer.GetLongLength(l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");

  	}

  	// The keys are copied into a Vector so they can be walked by index. Their order follows
  	// HashMap iteration and is not defined, which only matters for byte order, not for the rebuilt
  	// map.
  	Vector scoreKeys=new Vector(achievedTotalScoreMap.keySet());
  	totalLength+=4;
  	for (int i=0; i<scoreKeys.size(); i++){
  		Object objKey=scoreKeys.elementAt(i);
  		Object objValue=achievedTotalScoreMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			totalLength+=Serializer.GetLongLength(l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			totalLength+=Serializer.GetIntLength(t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
  	}

  	Vector countKeys=new Vector(achievedTotalCountMap.keySet());
  	totalLength+=4;
  	for (int i=0; i<countKeys.size(); i++){
  		Object objKey=countKeys.elementAt(i);
  		Object objValue=achievedTotalCountMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			totalLength+=Serializer.GetLongLength(l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			totalLength+=Serializer.GetIntLength(t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
  	}

  	return totalLength;
  }

  /**
   * Gives the same sum as GetLength. Save() relies on it to allocate its buffer, so it must cover
   * every byte Save writes.
   */
  public int GetMaxLength() throws XdrException
  {
  	int totalLength=0;
  	if (!bSubMessageFlag) totalLength+=(Serializer.GetIntLength(nMsgID));
  	totalLength+=Serializer.GetMessageLength(header);

  	totalLength+=4;
  	for (int i=0; i<memberNoList.size(); i++){
  		Object objElement=memberNoList.elementAt(i);
  		if (objElement instanceof Long){
  			Long l=(Long)objElement;
  			totalLength+=Serializer.GetLongLength(l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");

  	}

  	Vector scoreKeys=new Vector(achievedTotalScoreMap.keySet());
  	totalLength+=4;
  	for (int i=0; i<scoreKeys.size(); i++){
  		Object objKey=scoreKeys.elementAt(i);
  		Object objValue=achievedTotalScoreMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			totalLength+=Serializer.GetLongLength(l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			totalLength+=Serializer.GetIntLength(t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
  	}

  	Vector countKeys=new Vector(achievedTotalCountMap.keySet());
  	totalLength+=4;
  	for (int i=0; i<countKeys.size(); i++){
  		Object objKey=countKeys.elementAt(i);
  		Object objValue=achievedTotalCountMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			totalLength+=Serializer.GetLongLength(l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			totalLength+=Serializer.GetIntLength(t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
  	}

  	return totalLength;
  }

  public String GetName()
  {
    return "AnsGetAchieveTotalListOfAllGame";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

	/**
	 * Parses from nOffset and returns the number of bytes consumed. For example, starting at
	 * offset 10 and ending at position 58 returns 48, which tells a caller where the next message
	 * starts.
	 */
	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
    int nVectorCount=0;
    int nElementNo=0;

    // An offset equal to buffer.length is rejected as well, since there is no byte left to read
    // there.
    if (nOffset>=buffer.length || nOffset<0)
      throw new XdrException("AnsGetAchieveTotalListOfAllGame.Load() - Invalid value of offset");

    ByteBuffer bb=ByteBuffer.wrap(buffer);
    bb.position(nOffset);

    // The ID is read only when the flag is clear; a mismatch aborts before the header is touched.
    if (!bSubMessageFlag)
    {
      int nMessageID=bb.getInt();
      if (nMsgID!=nMessageID)
        throw new XdrException("AnsGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
    }
  	Serializer.LoadMessage(bb, header);

  	// Clearing first makes a load replace earlier contents rather than add to them. If reading
  	// fails partway, the collections keep whatever was read up to that point.
  	memberNoList.clear();
  	nVectorCount=Serializer.LoadInt(bb);
  	for (int i=0; i<nVectorCount; i++){
  		Long l=new Long(Serializer.LoadLong(bb));
  		memberNoList.addElement(l);
  	}

  	achievedTotalScoreMap.clear();
  	nElementNo=Serializer.LoadInt(bb);
    // A key that occurs twice in the data overwrites the earlier value, so the map can end up
    // smaller than nElementNo.
    for (int i=0; i<nElementNo; i++){
    	Long key=new Long(Serializer.LoadLong(bb));
  		Integer value=new Integer(Serializer.LoadInt(bb));
  		achievedTotalScoreMap.put(key, value);
    }

  	achievedTotalCountMap.clear();
  	nElementNo=Serializer.LoadInt(bb);
    for (int i=0; i<nElementNo; i++){
    	Long key=new Long(Serializer.LoadLong(bb));
  		Integer value=new Integer(Serializer.LoadInt(bb));
  		achievedTotalCountMap.put(key, value);
    }

    return (bb.position()-nOffset);
  }

  /**
   * Stream form of Load with the same field order. It returns nothing because the stream's own
   * position marks how much was consumed.
   */
  public void Load(InputStream p_IPS) throws XdrException, IOException
  {
    int nVectorCount=0;
    int nElementNo=0;

    DataInputStream ds=new DataInputStream(p_IPS);

    if (!bSubMessageFlag){
    	int nMessageID=ds.readInt();
    	if (nMsgID!=nMessageID)
    		throw new XdrException("AnsGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
    }
  	Serializer.LoadMessage(ds, header);

  	// As in the byte-array Load, each collection is cleared before being refilled from the stream.
  	memberNoList.clear();
  	nVectorCount=Serializer.LoadInt(ds);
  	for (int i=0; i<nVectorCount; i++){
  		Long l=new Long(Serializer.LoadLong(ds));
  		memberNoList.addElement(l);
  	}

  	achievedTotalScoreMap.clear();
  	nElementNo=Serializer.LoadInt(ds);
  	for (int i=0; i<nElementNo; i++){
  		Long key=new Long(Serializer.LoadLong(ds));
  		Integer value=new Integer(Serializer.LoadInt(ds));
  		achievedTotalScoreMap.put(key, value);
  	}

  	achievedTotalCountMap.clear();
  	nElementNo=Serializer.LoadInt(ds);
  	for (int i=0; i<nElementNo; i++){
  		Long key=new Long(Serializer.LoadLong(ds));
  		Integer value=new Integer(Serializer.LoadInt(ds));
  		achievedTotalCountMap.put(key, value);
  	}
  }

  /**
   * Writes the same layout as Save(). The type checks run while writing, so a bad element can
   * leave a partly written message on the stream.
   */
  public void Save(OutputStream p_IPS) throws XdrException, IOException
  {
    DataOutputStream ds=new DataOutputStream(p_IPS);
    if (!bSubMessageFlag){
    	ds.writeInt(nMsgID);
    }
    Serializer.SaveMessage(ds, header);

  	Serializer.SaveInt(ds, memberNoList.size());
  	for (int i=0; i<memberNoList.size(); i++){
  		Object objElement=memberNoList.elementAt(i);
  		if (objElement instanceof Long){
  			Long l=(Long)objElement;
  			Serializer.SaveLong(ds, l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
  	}


  	// Each map is written as its entry count followed by key/value pairs, key first. The count
  	// comes from the copied key set, which matches the number of pairs written as long as the map
  	// is not changed during the call.
  	Vector scoreKeys=new Vector(achievedTotalScoreMap.keySet());
  	Serializer.SaveInt(ds, scoreKeys.size());
  	for (int i=0; i<scoreKeys.size(); i++){
  		Object objKey=scoreKeys.elementAt(i);
  		Object objValue=achievedTotalScoreMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			Serializer.SaveLong(ds, l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			Serializer.SaveInt(ds, t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
  	}

  	Vector countKeys=new Vector(achievedTotalCountMap.keySet());
  	Serializer.SaveInt(ds, countKeys.size());
  	for (int i=0; i<countKeys.size(); i++){
  		Object objKey=countKeys.elementAt(i);
  		Object objValue=achievedTotalCountMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			Serializer.SaveLong(ds, l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			Serializer.SaveInt(ds, t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
  	}
  }

  /**
   * Builds the message in memory and returns only the bytes that were written.
   */
  public byte[] Save() throws XdrException
  {

  	// Sizing with GetMaxLength runs the type checks once before any writing, so a bad element
  	// throws before the buffer is filled.
  	byte buffer[]=new byte[GetMaxLength()];
  	ByteBuffer bb=ByteBuffer.wrap(buffer);

     if (!bSubMessageFlag)
     {
       bb.putInt(nMsgID);
     }
     Serializer.SaveMessage(bb, header);

  	Serializer.SaveInt(bb, memberNoList.size());
  	for (int i=0; i<memberNoList.size(); i++){
  		Object objElement=memberNoList.elementAt(i);
  		if (objElement instanceof Long){
  			Long l=(Long)objElement;
  			Serializer.SaveLong(bb, l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
  	}


  	Vector scoreKeys=new Vector(achievedTotalScoreMap.keySet());
  	Serializer.SaveInt(bb, scoreKeys.size());
  	for (int i=0; i<scoreKeys.size(); i++){
  		Object objKey=scoreKeys.elementAt(i);
  		Object objValue=achievedTotalScoreMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			Serializer.SaveLong(bb, l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			Serializer.SaveInt(bb, t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
  	}

  	Vector countKeys=new Vector(achievedTotalCountMap.keySet());
  	Serializer.SaveInt(bb, countKeys.size());
  	for (int i=0; i<countKeys.size(); i++){
  		Object objKey=countKeys.elementAt(i);
  		Object objValue=achievedTotalCountMap.get(objKey);
  		if (objKey instanceof Long){
  			Long l=(Long)objKey;
  			Serializer.SaveLong(bb, l.longValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");

  		if (objValue instanceof Integer){
  			Integer t=(Integer)objValue;
  			Serializer.SaveInt(bb, t.intValue());
  		} else
  			throw new XdrException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
  	}

  	// If fewer bytes were written than allocated, the filled prefix is copied into an exact-size
  	// array; otherwise the buffer itself is returned.
  	if (bb.position() != buffer.length) {
  		byte message[] = new byte[bb.position()];
  		System.arraycopy(buffer, 0, message, 0, bb.position());
  		return message;
  	} else {
  	  return buffer;
  	}
  }

  /**
   * Must be set the same way before Save and before Load, or the reader will take header bytes for
   * the message ID, or the other way around.
   */
  public void SetSubMessageFlag(boolean flag)
  {
    bSubMessageFlag=flag;
  }


  /**
   * Starts every collection empty and not null, so an empty instance can be measured and saved:
   * with the flag clear it writes the ID, the header and three zero counts.
   */
  public AnsGetAchieveTotalListOfAllGame(){
  	header=new AnsHeader();
  	memberNoList=new Vector();
  	achievedTotalScoreMap=new HashMap();
  	achievedTotalCountMap=new HashMap();
  	bSubMessageFlag=false;
  }

}
