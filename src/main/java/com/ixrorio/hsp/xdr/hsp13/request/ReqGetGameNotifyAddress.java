/*
 * Carries a request holding a list of game numbers and converts it to and from bytes in this
 * order: an optional int message identifier, the request header, a four-byte element count, then
 * one int per game number. GetLength and GetMaxLength add up the same parts, and Save() sizes its
 * array from GetMaxLength. The two Load methods read back what the two Save methods write, in the
 * same order. The sub-message flag decides whether the identifier is written and whether Load
 * expects one, so both sides must set it the same way before a call.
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

public class ReqGetGameNotifyAddress implements Message2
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
  // The count is written as an int, so it adds a fixed four bytes even for an empty list; with two
  // entries the total is the identifier length, the header length, 4, and two int lengths.
  len += 4;
  for (int i = 0; i < gameNoList.size(); i ++) {
   Object o = gameNoList.elementAt(i);
   // Vector is untyped, so each element is checked here, and a non-Integer element makes the call
   // throw XdrException instead of returning a wrong size.
   if (!(o instanceof Integer)) {
    throw new XdrException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
   }
   len += Serializer.GetIntLength(((Integer)o).intValue());
  }
  return len;
 }

 @Override
 public String GetName()
 {
  return "ReqGetGameNotifyAddress";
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
  // Offsets from 0 to arr.length - 1 are accepted; an offset equal to the length is rejected, so
  // an empty array always fails here.
  if ((offset >= arr.length) || (offset < 0)) {
   throw new XdrException("ReqGetGameNotifyAddress.Load() - Invalid value of offset");
  }
  // Positioning through the Buffer type resolves to Buffer.position(int), which exists on every
  // Java release; all reads then start at offset.
  ByteBuffer buff = ByteBuffer.wrap(arr);
  ((Buffer) buff).position(offset);
  // Only a message without the sub-message flag carries the identifier; a mismatch stops loading
  // before the header is read.
  if (!bSubMessageFlag) {
   int msgId = buff.getInt();
   if (ReqGetGameNotifyAddress.nMsgID != msgId) {
    throw new XdrException("ReqGetGameNotifyAddress.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  // Clearing first means a second Load into the same object replaces the list instead of appending
  // to it; a count of zero or below leaves it empty.
  gameNoList.clear();
  int listSize = Serializer.LoadInt(buff);
  for (int i = 0; i < listSize; i ++)
  {
   Integer value = new Integer(Serializer.LoadInt(buff));
   gameNoList.addElement(value);
  }
  // Returns the bytes consumed, e.g. offset 8 and end position 40 give 32, so a caller can step to
  // whatever follows in the same array.
  return buff.position() - offset;
 }

 @Override
 public void Load(InputStream stream)
  throws XdrException, IOException
 {
  DataInputStream buff = new DataInputStream(stream);
  if (!bSubMessageFlag) {
   int msgId = buff.readInt();
   if (ReqGetGameNotifyAddress.nMsgID != msgId) {
    throw new XdrException("ReqGetGameNotifyAddress.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);
  gameNoList.clear();
  int listSize = Serializer.LoadInt(buff);
  for (int i = 0; i < listSize; i ++)
  {
   Integer value = new Integer(Serializer.LoadInt(buff));
   gameNoList.addElement(value);
  }
 }

 @Override
 public void Save(OutputStream stream)
  throws XdrException, IOException
 {
  DataOutputStream buff = new DataOutputStream(stream);
  if (!bSubMessageFlag) {
   // DataOutputStream writes ints big-endian, the same as the default order of the ByteBuffer in
   // Save(), so both save paths produce the same identifier bytes.
   buff.writeInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveInt(buff, gameNoList.size());
  for (int i = 0; i < gameNoList.size(); i ++) {
   Object o = gameNoList.elementAt(i);
   if (!(o instanceof Integer)) {
    throw new XdrException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
   }
   Serializer.SaveInt(buff, ((Integer)o).intValue());
  }
 }

 @Override
 public byte[] Save()
  throws XdrException
 {
  // Every byte written below must fit in the GetMaxLength sum; if fewer are written, only the
  // written prefix is returned.
  byte[] arr = new byte[GetMaxLength()];
  ByteBuffer buff = ByteBuffer.wrap(arr);
  if (!bSubMessageFlag) {
   buff.putInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveInt(buff, gameNoList.size());
  for (int i = 0; i < gameNoList.size(); i ++) {
   Object o = gameNoList.elementAt(i);
   if (!(o instanceof Integer)) {
    throw new XdrException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
   }
   Serializer.SaveInt(buff, ((Integer)o).intValue());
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
  len += 4;
  for (int i = 0; i < gameNoList.size(); i ++) {
   Object o = gameNoList.elementAt(i);
   if (!(o instanceof Integer)) {
    throw new XdrException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
   }
   len += Serializer.GetIntLength(((Integer)o).intValue());
  }
  return len;
 }

 @Override
 public void SetSubMessageFlag(boolean bSubMessage)
 {
  bSubMessageFlag = bSubMessage;
 }

 public static final int nMsgID = 101672986;

 public ReqHeader header = new ReqHeader();

 public Vector gameNoList = new Vector();

 /**
  * False by default, so a new instance writes and expects the message identifier.
  */
 private boolean bSubMessageFlag = false;
}
