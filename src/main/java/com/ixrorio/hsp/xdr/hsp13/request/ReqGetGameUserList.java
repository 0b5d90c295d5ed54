/*
 * Carries a paged request for the users of one game on behalf of a member: requesterMemberNo,
 * gameNo, a start offset and a count, written after an optional message identifier and the request
 * header. Load and Save, in both byte-array and stream forms, walk those fields in one fixed
 * order. Save() sizes its array from GetMaxLength, which adds the same parts as GetLength.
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

public class ReqGetGameUserList implements Message2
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
  len += Serializer.GetLongLength(requesterMemberNo);
  len += Serializer.GetIntLength(gameNo);
  len += Serializer.GetIntLength(offset);
  len += Serializer.GetIntLength(count);
  return len;
 }

 @Override
 public String GetName()
 {
  return "ReqGetGameUserList";
 }

 @Override
 public boolean GetSubMessageFlag()
 {
  return bSubMessageFlag;
 }

 /**
  * The parameter offset shadows the field of the same name: the parameter marks where reading
  * starts and feeds the returned count, while this.offset receives the loaded value.
  */
 @Override
 public int Load(byte[] arr, int offset)
  throws XdrException, UnsupportedEncodingException
 {
  // An offset must lie within the array, so an empty array is always rejected.
  if ((offset >= arr.length) || (offset < 0)) {
   throw new XdrException("ReqGetGameUserList.Load() - Invalid value of offset");
  }
  ByteBuffer buff = ByteBuffer.wrap(arr);
  ((Buffer) buff).position(offset);
  // Without the sub-message flag, the first int must equal nMsgID, otherwise loading stops.
  if (!bSubMessageFlag) {
   int msgId = buff.getInt();
   if (ReqGetGameUserList.nMsgID != msgId) {
    throw new XdrException("ReqGetGameUserList.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  requesterMemberNo = Serializer.LoadLong(buff);

  gameNo = Serializer.LoadInt(buff);

  // Writing to the plain name here would change the start position and corrupt the returned byte
  // count.
  this.offset = Serializer.LoadInt(buff);

  count = Serializer.LoadInt(buff);
  // Returns end minus start, e.g. start 16 and end 52 give 36.
  return buff.position() - offset;
 }

 @Override
 public void Load(InputStream stream)
  throws XdrException, IOException
 {
  DataInputStream buff = new DataInputStream(stream);
  if (!bSubMessageFlag) {
   int msgId = buff.readInt();
   if (ReqGetGameUserList.nMsgID != msgId) {
    throw new XdrException("ReqGetGameUserList.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  requesterMemberNo = Serializer.LoadLong(buff);

  gameNo = Serializer.LoadInt(buff);

  // No parameter shadows the field in this stream variant, so the plain name sets the field.
  offset = Serializer.LoadInt(buff);

  count = Serializer.LoadInt(buff);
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
  Serializer.SaveLong(buff, requesterMemberNo);
  Serializer.SaveInt(buff, gameNo);
  Serializer.SaveInt(buff, offset);
  Serializer.SaveInt(buff, count);
 }

 @Override
 public byte[] Save()
  throws XdrException
 {
  // The array holds the GetMaxLength sum, and it is trimmed to the written prefix when the writes
  // end short.
  byte[] arr = new byte[GetMaxLength()];
  ByteBuffer buff = ByteBuffer.wrap(arr);
  if (!bSubMessageFlag) {
   buff.putInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveLong(buff, requesterMemberNo);
  Serializer.SaveInt(buff, gameNo);
  Serializer.SaveInt(buff, offset);
  Serializer.SaveInt(buff, count);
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
  len += Serializer.GetLongLength(requesterMemberNo);
  len += Serializer.GetIntLength(gameNo);
  len += Serializer.GetIntLength(offset);
  len += Serializer.GetIntLength(count);
  return len;
 }

 @Override
 public void SetSubMessageFlag(boolean bSubMessage)
 {
  bSubMessageFlag = bSubMessage;
 }

 /**
  * First int of a message without the sub-message flag; Load compares against it to reject other
  * message types.
  */
 public static final int nMsgID = 52263050;

 public ReqHeader header = new ReqHeader();

 public long requesterMemberNo;

 public int gameNo;

 public int offset;

 public int count;

 /**
  * False by default, so a new instance includes the identifier.
  */
 private boolean bSubMessageFlag = false;
}
