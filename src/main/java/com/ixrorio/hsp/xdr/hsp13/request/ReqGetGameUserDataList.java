/*
 * Carries a request for data about many members in one game: a game number followed by a counted
 * list of member numbers held as Long objects in a Vector. The layout is an optional message
 * identifier, the request header, the game number, a four-byte count, then one long per entry.
 * Load clears and refills the list, and the Save methods write it back after checking each
 * element's type. GetLength and GetMaxLength compute the same size from the same parts, and Save()
 * relies on that size for its array.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetGameUserDataList implements Message2
{
 @Override
 public int GetID()
 {
  return nMsgID;
 }

 @Override
 public int GetLength() throws XdrException
 {
  int len = 0;
  if (!bSubMessageFlag)
   len += Serializer.GetIntLength(nMsgID);
  len += Serializer.GetMessageLength(header);
  len += Serializer.GetIntLength(gameNo);
  // The list count always takes four bytes; with three members the total is the identifier length,
  // the header length, the gameNo length, 4, and three long lengths.
  len += 4;
  for (int i = 0; i < memberNoList.size(); i ++) {
   Object o = memberNoList.elementAt(i);
   // Any element that is not a Long makes the size unknowable, so the call throws XdrException.
   if (!(o instanceof Long)) {
    throw new XdrException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
   }
   len += Serializer.GetLongLength(((Long)o).longValue());
  }
  return len;
 }

 @Override
 public String GetName()
 {
  return "ReqGetGameUserDataList";
 }

 @Override
 public boolean GetSubMessageFlag()
 {
  return bSubMessageFlag;
 }

 @Override
 public int Load(byte[] arr, int offset)
  throws XdrException, UnsupportedEncodingException
 {
  // Accepts only offsets inside the array, so an offset equal to arr.length or below zero throws
  // before any read.
  if ((offset >= arr.length) || (offset < 0)) {
   throw new XdrException("ReqGetGameUserDataList.Load() - Invalid value of offset");
  }
  ByteBuffer buff = ByteBuffer.wrap(arr);
  ((Buffer) buff).position(offset);
  if (!bSubMessageFlag) {
   int msgId = buff.getInt();
   if (ReqGetGameUserDataList.nMsgID != msgId) {
    throw new XdrException("ReqGetGameUserDataList.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  gameNo = Serializer.LoadInt(buff);

  // Clearing first makes repeated loads replace the list; a count of zero or below leaves it
  // empty.
  memberNoList.clear();
  int listSize = Serializer.LoadInt(buff);
  for (int i = 0; i < listSize; i ++)
  {
   // Boxing each value as a Long keeps the loaded list acceptable to the length and save methods,
   // which require Long elements.
   Long value = new Long(Serializer.LoadLong(buff));
   memberNoList.addElement(value);
  }
  // Bytes consumed from offset, e.g. start 12 and end 60 give 48.
  return buff.position() - offset;
 }

 @Override
 public void Load(InputStream stream)
  throws XdrException, IOException
 {
  DataInputStream buff = new DataInputStream(stream);
  if (!bSubMessageFlag) {
   int msgId = buff.readInt();
   if (ReqGetGameUserDataList.nMsgID != msgId) {
    throw new XdrException("ReqGetGameUserDataList.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  gameNo = Serializer.LoadInt(buff);

  // Same clear-then-fill rule as the array variant, reading straight from the stream.
  memberNoList.clear();
  int listSize = Serializer.LoadInt(buff);
  for (int i = 0; i < listSize; i ++)
  {
   Long value = new Long(Serializer.LoadLong(buff));
   memberNoList.addElement(value);
  }
 }

 @Override
 public void Save(OutputStream stream)
  throws XdrException, IOException
 {
  DataOutputStream buff = new DataOutputStream(stream);
  if (!bSubMessageFlag) {
   buff.writeInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveInt(buff, gameNo);
  // The count and earlier members are already written to the stream when a later element fails the
  // type check, and those bytes stay written.
  Serializer.SaveInt(buff, memberNoList.size());
  for (int i = 0; i < memberNoList.size(); i ++) {
   Object o = memberNoList.elementAt(i);
   if (!(o instanceof Long)) {
    throw new XdrException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
   }
   Serializer.SaveLong(buff, ((Long)o).longValue());
  }
 }

 @Override
 public byte[] Save()
  throws XdrException
 {
  // Every byte written below must fit in the GetMaxLength sum; if the writes fall short, only the
  // written prefix is returned.
  byte[] arr = new byte[GetMaxLength()];
  ByteBuffer buff = ByteBuffer.wrap(arr);
  if (!bSubMessageFlag) {
   buff.putInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveInt(buff, gameNo);
  Serializer.SaveInt(buff, memberNoList.size());
  for (int i = 0; i < memberNoList.size(); i ++) {
   Object o = memberNoList.elementAt(i);
   if (!(o instanceof Long)) {
    throw new XdrException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
   }
   Serializer.SaveLong(buff, ((Long)o).longValue());
  }
  if (buff.position() != arr.length) {
   byte[] trimmed = new byte[buff.position()];
   System.arraycopy(arr, 0, trimmed, 0, buff.position());
   return trimmed;
  }
  return arr;
 }

 public int GetMaxLength() throws XdrException
 {
  int len = 0;
  if (!bSubMessageFlag)
   len += Serializer.GetIntLength(nMsgID);
  len += Serializer.GetMessageLength(header);
  len += Serializer.GetIntLength(gameNo);
  len += 4;
  for (int i = 0; i < memberNoList.size(); i ++) {
   Object o = memberNoList.elementAt(i);
   if (!(o instanceof Long)) {
    throw new XdrException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
   }
   len += Serializer.GetLongLength(((Long)o).longValue());
  }
  return len;
 }

 @Override
 public void SetSubMessageFlag(boolean bSubMessage)
 {
  bSubMessageFlag = bSubMessage;
 }

 public static final int nMsgID = 31399306;

 public ReqHeader header = new ReqHeader();

 public int gameNo;

 /**
  * Only Long elements are accepted by the length and save methods; any other type raises
  * XdrException there.
  */
 public Vector memberNoList = new Vector();

 private boolean bSubMessageFlag = false;
}
