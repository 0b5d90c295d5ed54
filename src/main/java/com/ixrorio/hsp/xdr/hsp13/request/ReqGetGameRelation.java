/*
 * Carries a request about two members in one game: a game number, a member number and an opponent
 * member number, serialized after an optional message identifier and the request header. The
 * byte-array and stream forms of Load and Save share one field order, an int then two longs.
 * GetLength and GetMaxLength give the size that Save() allocates.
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

public class ReqGetGameRelation implements Message2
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
  len += Serializer.GetLongLength(memberNo);
  len += Serializer.GetLongLength(opponent);
  return len;
 }

 @Override
 public String GetName()
 {
  return "ReqGetGameRelation";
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
  // Offsets must lie in 0 to arr.length - 1; an empty array always throws.
  if ((offset >= arr.length) || (offset < 0)) {
   throw new XdrException("ReqGetGameRelation.Load() - Invalid value of offset");
  }
  ByteBuffer buff = ByteBuffer.wrap(arr);
  ((Buffer) buff).position(offset);
  // ByteBuffer reads big-endian by default, matching the writeInt used by the stream Save, so an
  // identifier saved either way loads here.
  if (!bSubMessageFlag) {
   int msgId = buff.getInt();
   if (ReqGetGameRelation.nMsgID != msgId) {
    throw new XdrException("ReqGetGameRelation.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  gameNo = Serializer.LoadInt(buff);

  // memberNo and opponent are both longs, so reading them in the reverse of the save order would
  // pass every length check and silently exchange the two values.
  memberNo = Serializer.LoadLong(buff);

  opponent = Serializer.LoadLong(buff);
  // Returns the bytes consumed from offset, e.g. start 0 and end 28 give 28.
  return buff.position() - offset;
 }

 @Override
 public void Load(InputStream stream)
  throws XdrException, IOException
 {
  DataInputStream buff = new DataInputStream(stream);
  if (!bSubMessageFlag) {
   int msgId = buff.readInt();
   if (ReqGetGameRelation.nMsgID != msgId) {
    throw new XdrException("ReqGetGameRelation.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  gameNo = Serializer.LoadInt(buff);

  memberNo = Serializer.LoadLong(buff);

  opponent = Serializer.LoadLong(buff);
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
  Serializer.SaveLong(buff, memberNo);
  Serializer.SaveLong(buff, opponent);
 }

 @Override
 public byte[] Save()
  throws XdrException
 {
  // The array is sized from GetMaxLength; if the writes end before its length, the result is cut
  // to the written prefix.
  byte[] arr = new byte[GetMaxLength()];
  ByteBuffer buff = ByteBuffer.wrap(arr);
  if (!bSubMessageFlag) {
   buff.putInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveInt(buff, gameNo);
  Serializer.SaveLong(buff, memberNo);
  Serializer.SaveLong(buff, opponent);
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
  len += Serializer.GetLongLength(memberNo);
  len += Serializer.GetLongLength(opponent);
  return len;
 }

 @Override
 public void SetSubMessageFlag(boolean bSubMessage)
 {
  bSubMessageFlag = bSubMessage;
 }

 public static final int nMsgID = 236623050;

 public ReqHeader header = new ReqHeader();

 public int gameNo;

 public long memberNo;

 public long opponent;

 /**
  * False by default, so the identifier is written and checked unless a caller sets the flag.
  */
 private boolean bSubMessageFlag = false;
}
