/*
 * Carries a request made of a header, a member number and two ints named offset and count, and
 * converts it to and from bytes in that order. The message identifier is written and checked only
 * when bSubMessageFlag is false, and all six sizing, saving and loading methods follow that same
 * rule. With no strings or lists the layout is fixed, so GetLength and GetMaxLength compute the
 * same sum and Save() rarely needs to trim. Inside Load(byte[], int), the parameter hides the
 * offset field.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqGetLineFriendList implements Message2 {
   public static final int nMsgID = 118014154;
   public ReqHeader header = new ReqHeader();
   public long memberNo;
   /**
    * Message data, not a buffer position; it is serialized between memberNo and count.
    */
   public int offset;
   public int count;
   private boolean bSubMessageFlag;

   public ReqGetLineFriendList() {
      this.bSubMessageFlag = false;
   }

   @Override
   public int GetID() {
      return nMsgID;
   }

   @Override
   public String GetName() {
      return "ReqGetLineFriendList";
   }

   @Override
   public void SetSubMessageFlag(boolean flag) {
      this.bSubMessageFlag = flag;
   }

   @Override
   public boolean GetSubMessageFlag() {
      return this.bSubMessageFlag;
   }

   @Override
   public int GetLength() throws XdrException {
      int n = 0;
      if (!this.bSubMessageFlag) {
         n += Serializer.GetIntLength(nMsgID);
      }

      n += Serializer.GetMessageLength(this.header);
      n += Serializer.GetLongLength(this.memberNo);
      n += Serializer.GetIntLength(this.offset);
      n += Serializer.GetIntLength(this.count);
      return n;
   }

   /**
    * Identical to GetLength because every field has a fixed size; Save() uses it to allocate the
    * scratch array.
    */
   public int GetMaxLength() throws XdrException {
      int n = 0;
      if (!this.bSubMessageFlag) {
         n += Serializer.GetIntLength(nMsgID);
      }

      n += Serializer.GetMessageLength(this.header);
      n += Serializer.GetLongLength(this.memberNo);
      n += Serializer.GetIntLength(this.offset);
      n += Serializer.GetIntLength(this.count);
      return n;
   }

   @Override
   public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException {
      // Rejects a negative offset, or one at or past the end of the array, before wrapping the
      // array.
      if (offset < bytes.length && offset >= 0) {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         ((Buffer) buffer).position(offset);
         // When the flag is set the identifier check is skipped entirely and no bytes are consumed
         // for it.
         if (this.bSubMessageFlag || nMsgID == buffer.getInt()) {
            Serializer.LoadMessage(buffer, this.header);
            this.memberNo = Serializer.LoadLong(buffer);
            // Assigns the field through this; the unqualified offset on the next line is still the
            // starting position passed in.
            this.offset = Serializer.LoadInt(buffer);
            this.count = Serializer.LoadInt(buffer);
            return buffer.position() - offset;
         } else {
            throw new XdrException("ReqGetLineFriendList.Load() - Invalid message identifier");
         }
      } else {
         throw new XdrException("ReqGetLineFriendList.Load() - Invalid value of offset");
      }
   }

   @Override
   public void Load(InputStream is) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(is);
      // Reads the identifier only for standalone messages; a mismatch throws before any field is
      // changed.
      if (!this.bSubMessageFlag && nMsgID != dis.readInt()) {
         throw new XdrException("ReqGetLineFriendList.Load() - Invalid message identifier");
      } else {
         Serializer.LoadMessage(dis, this.header);
         this.memberNo = Serializer.LoadLong(dis);
         this.offset = Serializer.LoadInt(dis);
         this.count = Serializer.LoadInt(dis);
      }
   }

   @Override
   public void Save(OutputStream os) throws XdrException, IOException {
      DataOutputStream dos = new DataOutputStream(os);
      if (!this.bSubMessageFlag) {
         dos.writeInt(nMsgID);
      }

      // Must stay in the same order as the reads in both Load methods, or the fields would be
      // shifted on the receiving side.
      Serializer.SaveMessage(dos, this.header);
      Serializer.SaveLong(dos, this.memberNo);
      Serializer.SaveInt(dos, this.offset);
      Serializer.SaveInt(dos, this.count);
   }

   @Override
   public byte[] Save() throws XdrException {
      byte[] result = new byte[this.GetMaxLength()];
      ByteBuffer buffer = ByteBuffer.wrap(result);
      if (!this.bSubMessageFlag) {
         buffer.putInt(nMsgID);
      }

      Serializer.SaveMessage(buffer, this.header);
      Serializer.SaveLong(buffer, this.memberNo);
      Serializer.SaveInt(buffer, this.offset);
      Serializer.SaveInt(buffer, this.count);
      byte[] n;
      // If the bound matches the bytes written, which the fixed layout makes likely, the allocated
      // array is returned without a copy.
      if (buffer.position() != result.length) {
         n = new byte[buffer.position()];
         System.arraycopy(result, 0, n, 0, buffer.position());
         result = n;
      }

      return result;
   }
}
