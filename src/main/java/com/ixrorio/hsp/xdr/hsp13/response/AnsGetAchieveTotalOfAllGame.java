/*
 * Serializes a response that carries two integer totals, score and count, after a header. Both
 * Save forms write the message ID (unless the sub-message flag is set), then the header, then the
 * score and then the count, and both Load forms read them back in the same order. Save() sizes its
 * buffer with GetMaxLength and trims it to the bytes actually written.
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

// 업적 - 전체 게임의 업적달성 합계 조회 응답
public class AnsGetAchieveTotalOfAllGame implements Message2
{
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public int  achievedTotalScore;
	public int  achievedTotalCount;
	/**
	 * Written first and checked on load unless the sub-message flag is set.
	 */
	public static final int nMsgID=18757034; // 메시지의 ID를 정의함

	public int GetID(){
		return this.nMsgID;
	}

  /**
   * The message ID when the flag is clear, plus the header, plus the two integer fields, which is
   * the same sum GetMaxLength gives.
   */
  public int GetLength() throws XdrException
  {
  	int totalLength=0;
  	if (!bSubMessageFlag) totalLength+=(Serializer.GetIntLength(nMsgID));
  	totalLength+=Serializer.GetMessageLength(header);

  	totalLength+=Serializer.GetIntLength(achievedTotalScore);

  	totalLength+=Serializer.GetIntLength(achievedTotalCount);

  	return totalLength;
  }

  public int GetMaxLength() throws XdrException
  {
  	int totalLength=0;
  	if (!bSubMessageFlag) totalLength+=(Serializer.GetIntLength(nMsgID));
  	totalLength+=Serializer.GetMessageLength(header);

  	totalLength+=Serializer.GetIntLength(achievedTotalScore);

  	totalLength+=Serializer.GetIntLength(achievedTotalCount);

  	return totalLength;
  }

  public String GetName()
  {
    return "AnsGetAchieveTotalOfAllGame";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

	/**
	 * Returns the bytes consumed from nOffset; offsets below zero or at or beyond the end of the
	 * buffer throw before anything is read.
	 */
	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
    if (nOffset>=buffer.length || nOffset<0)
      throw new XdrException("AnsGetAchieveTotalOfAllGame.Load() - Invalid value of offset");

    ByteBuffer bb=ByteBuffer.wrap(buffer);
    bb.position(nOffset);

    if (!bSubMessageFlag)
    {
      int nMessageID=bb.getInt();
      if (nMsgID!=nMessageID)
        throw new XdrException("AnsGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
    }
  	Serializer.LoadMessage(bb, header);

  	// Score is read before count, matching the order both Save methods write them.
  	achievedTotalScore=Serializer.LoadInt(bb);
  	achievedTotalCount=Serializer.LoadInt(bb);
    return (bb.position()-nOffset);
  }

  public void Load(InputStream p_IPS) throws XdrException, IOException
  {
    DataInputStream ds=new DataInputStream(p_IPS);

    if (!bSubMessageFlag){
    	int nMessageID=ds.readInt();
    	if (nMsgID!=nMessageID)
    		throw new XdrException("AnsGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
    }
  	Serializer.LoadMessage(ds, header);

  	achievedTotalScore=Serializer.LoadInt(ds);
  	achievedTotalCount=Serializer.LoadInt(ds);
  }

  public void Save(OutputStream p_IPS) throws XdrException, IOException
  {
    DataOutputStream ds=new DataOutputStream(p_IPS);
    if (!bSubMessageFlag){
    	ds.writeInt(nMsgID);
    }
    Serializer.SaveMessage(ds, header);

  	Serializer.SaveInt(ds, achievedTotalScore);
  	Serializer.SaveInt(ds, achievedTotalCount);
  }

  /**
   * Buffer size comes from GetMaxLength; the copy below trims it only if fewer bytes were written.
   */
  public byte[] Save() throws XdrException
  {

  	byte buffer[]=new byte[GetMaxLength()];
  	ByteBuffer bb=ByteBuffer.wrap(buffer);

     if (!bSubMessageFlag)
     {
       bb.putInt(nMsgID);
     }
     Serializer.SaveMessage(bb, header);

  	Serializer.SaveInt(bb, achievedTotalScore);
  	Serializer.SaveInt(bb, achievedTotalCount);

  	if (bb.position() != buffer.length) {
  		byte message[] = new byte[bb.position()];
  		System.arraycopy(buffer, 0, message, 0, bb.position());
  		return message;
  	} else {
  	  return buffer;
  	}
  }

  public void SetSubMessageFlag(boolean flag)
  {
    bSubMessageFlag=flag;
  }


  /**
   * The two totals start at Java's default of zero until Load or the caller sets them.
   */
  public AnsGetAchieveTotalOfAllGame(){
  	header=new AnsHeader();
  	bSubMessageFlag=false;
  }

}
