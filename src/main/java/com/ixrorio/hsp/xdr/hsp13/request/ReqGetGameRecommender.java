/*
 * Carries a paged request holding a member number, a game number, a registration type byte, a
 * start offset and a count, and converts it to and from bytes. Every path uses one fixed order:
 * optional message identifier, header, memberNo, gameNo, registrationType, offset, count. Changing
 * the order in one method without the others breaks round trips. Save() allocates GetMaxLength
 * bytes, a sum that matches GetLength, and trims the array if fewer bytes are written.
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

public class ReqGetGameRecommender implements Message2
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
  len += Serializer.GetLongLength(memberNo);
  len += Serializer.GetIntLength(gameNo);
  len += Serializer.GetByteLength(registrationType);
  len += Serializer.GetIntLength(offset);
  len += Serializer.GetIntLength(count);
  return len;
 }

 @Override
 public String GetName()
 {
  return "ReqGetGameRecommender";
 }

 @Override
 public boolean GetSubMessageFlag()
 {
  return bSubMessageFlag;
 }

 /**
  * The parameter offset shadows the offset field: the bounds check and the returned byte count use
  * the parameter, while the loaded value goes into the field through this.offset.
  */
 @Override
 public int Load(byte[] arr, int offset)
  throws XdrException, UnsupportedEncodingException
 {
  // Rejects negative offsets and any offset at or past the end, so an empty array never loads.
  if ((offset >= arr.length) || (offset < 0)) {
   throw new XdrException("ReqGetGameRecommender.Load() - Invalid value of offset");
  }
  ByteBuffer buff = ByteBuffer.wrap(arr);
  ((Buffer) buff).position(offset);
  // Without the sub-message flag the first int must equal nMsgID, otherwise loading stops before
  // the header.
  if (!bSubMessageFlag) {
   int msgId = buff.getInt();
   if (ReqGetGameRecommender.nMsgID != msgId) {
    throw new XdrException("ReqGetGameRecommender.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  // If a read fails partway, the fields loaded before it keep their new values and the rest keep
  // their old ones.
  memberNo = Serializer.LoadLong(buff);

  gameNo = Serializer.LoadInt(buff);

  registrationType = Serializer.LoadByte(buff);

  // Without this, the value would overwrite the parameter, and the byte count returned below would
  // be computed from the wrong start.
  this.offset = Serializer.LoadInt(buff);

  count = Serializer.LoadInt(buff);
  // The difference between the end position and the start, e.g. start 4 and end 41 give 37.
  return buff.position() - offset;
 }

 @Override
 public void Load(InputStream stream)
  throws XdrException, IOException
 {
  DataInputStream buff = new DataInputStream(stream);
  if (!bSubMessageFlag) {
   int msgId = buff.readInt();
   if (ReqGetGameRecommender.nMsgID != msgId) {
    throw new XdrException("ReqGetGameRecommender.Load() - Invalid message identifier");
   }
  }
  Serializer.LoadMessage(buff, header);

  memberNo = Serializer.LoadLong(buff);

  gameNo = Serializer.LoadInt(buff);

  registrationType = Serializer.LoadByte(buff);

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
  Serializer.SaveLong(buff, memberNo);
  Serializer.SaveInt(buff, gameNo);
  Serializer.SaveByte(buff, registrationType);
  Serializer.SaveInt(buff, offset);
  Serializer.SaveInt(buff, count);
 }

 @Override
 public byte[] Save()
  throws XdrException
 {
  // The array must hold every byte written below, and it is trimmed when the writes end short of
  // its length.
  byte[] arr = new byte[GetMaxLength()];
  ByteBuffer buff = ByteBuffer.wrap(arr);
  if (!bSubMessageFlag) {
   buff.putInt(nMsgID);
  }
  Serializer.SaveMessage(buff, header);
  Serializer.SaveLong(buff, memberNo);
  Serializer.SaveInt(buff, gameNo);
  Serializer.SaveByte(buff, registrationType);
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
  len += Serializer.GetLongLength(memberNo);
  len += Serializer.GetIntLength(gameNo);
  len += Serializer.GetByteLength(registrationType);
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
  * Written as the first int of a message without the sub-message flag, and compared on load to
  * reject bytes of other message types.
  */
 public static final int nMsgID = 57409290;

 public ReqHeader header = new ReqHeader();

 public long memberNo;

 public int gameNo;

 public byte registrationType;

 public int offset;

 public int count;

 private boolean bSubMessageFlag = false;
}
