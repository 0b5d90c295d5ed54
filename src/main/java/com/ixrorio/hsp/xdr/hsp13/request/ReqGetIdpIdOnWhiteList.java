/*
 * Carries a request made of a header, a member number, an IDP code and two ints named offset and
 * count, and serializes it in exactly that order. The identifier int comes first only when
 * bSubMessageFlag is false, and that rule is applied the same way by the length sums, both Save
 * methods and both Load methods. GetMaxLength feeds Save() a buffer size that may be larger than
 * needed, and Save() trims the result afterwards. The field named offset shares its name with the
 * parameter of Load(byte[], int), so inside that method the field is reached only through this.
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

public class ReqGetIdpIdOnWhiteList implements Message2 {
   public static final int nMsgID = 147194970;
   public ReqHeader header = new ReqHeader();
   public long memberNo;
   public String idpCode;
   /**
    * Message data travelling on the wire, not a position in any buffer; it is written after
    * idpCode and before count.
    */
   public int offset;
   public int count;
   private boolean bSubMessageFlag;

   public ReqGetIdpIdOnWhiteList() {
      this.bSubMessageFlag = false;
   }

   @Override
   public int GetID() {
      return nMsgID;
   }

   @Override
   public String GetName() {
      return "ReqGetIdpIdOnWhiteList";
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
      // The only variable-size term; GetMaxLength uses the string's maximum size here, and that is
      // why the two sums can differ.
      n += Serializer.GetStringLength(this.idpCode, "");
      n += Serializer.GetIntLength(this.offset);
      n += Serializer.GetIntLength(this.count);
      return n;
   }

   /**
    * Upper bound used only to size the scratch array in Save(); it reads the fields and changes
    * nothing.
    */
   public int GetMaxLength() throws XdrException {
      int n = 0;
      if (!this.bSubMessageFlag) {
         n += Serializer.GetIntLength(nMsgID);
      }

      n += Serializer.GetMessageLength(this.header);
      n += Serializer.GetLongLength(this.memberNo);
      n += Serializer.GetStringMaxLength(this.idpCode, "");
      n += Serializer.GetIntLength(this.offset);
      n += Serializer.GetIntLength(this.count);
      return n;
   }

   @Override
   public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException {
      // Offsets below zero or at or past the end of the array are rejected before the buffer is
      // created.
      if (offset < bytes.length && offset >= 0) {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         ((Buffer) buffer).position(offset);
         // With the flag set no identifier is read, so the header is expected to start exactly at
         // the given offset.
         if (this.bSubMessageFlag || nMsgID == buffer.getInt()) {
            Serializer.LoadMessage(buffer, this.header);
            this.memberNo = Serializer.LoadLong(buffer);
            this.idpCode = Serializer.LoadString(buffer, "");
            // this.offset is the message field, while the bare offset in the return below is still
            // the parameter, so the consumed-byte count stays correct.
            this.offset = Serializer.LoadInt(buffer);
            this.count = Serializer.LoadInt(buffer);
            return buffer.position() - offset;
         } else {
            throw new XdrException("ReqGetIdpIdOnWhiteList.Load() - Invalid message identifier");
         }
      } else {
         throw new XdrException("ReqGetIdpIdOnWhiteList.Load() - Invalid value of offset");
      }
   }

   @Override
   public void Load(InputStream is) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(is);
      // Short-circuit order matters: with the flag set, readInt is never called and no identifier
      // bytes are consumed.
      if (!this.bSubMessageFlag && nMsgID != dis.readInt()) {
         throw new XdrException("ReqGetIdpIdOnWhiteList.Load() - Invalid message identifier");
      } else {
         Serializer.LoadMessage(dis, this.header);
         this.memberNo = Serializer.LoadLong(dis);
         this.idpCode = Serializer.LoadString(dis, "");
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

      Serializer.SaveMessage(dos, this.header);
      Serializer.SaveLong(dos, this.memberNo);
      Serializer.SaveString(dos, this.idpCode, "");
      // Writes offset and count after the string, matching the read order in both Load methods.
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
      Serializer.SaveString(buffer, this.idpCode, "");
      Serializer.SaveInt(buffer, this.offset);
      Serializer.SaveInt(buffer, this.count);
      byte[] n;
      // The bound from GetMaxLength can exceed the bytes written once the string is shorter than
      // its maximum, so the array is cut down to the buffer position.
      if (buffer.position() != result.length) {
         n = new byte[buffer.position()];
         System.arraycopy(result, 0, n, 0, buffer.position());
         result = n;
      }

      return result;
   }
}
