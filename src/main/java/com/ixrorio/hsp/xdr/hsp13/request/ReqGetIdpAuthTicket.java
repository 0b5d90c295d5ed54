/*
 * Carries a request made of a header, a member number and an IDP code, and turns it into bytes and
 * back again. The layout is fixed: an optional message identifier int, then the header, a long and
 * a string. GetLength and GetMaxLength add up the size of that layout, the two Save methods write
 * it, and the two Load methods read it back in the same order. bSubMessageFlag is the only state
 * that changes the layout. When it is set, every path leaves the identifier out, so the writer and
 * the reader must agree on the flag before either call.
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

public class ReqGetIdpAuthTicket implements Message2 {
   /**
    * Written as the first int of a standalone message and compared on load; GetID returns the same
    * value.
    */
   public static final int nMsgID = 228148314;
   public ReqHeader header = new ReqHeader();
   public long memberNo;
   public String idpCode;
   /**
    * False by default, so a new instance writes and expects the identifier until
    * SetSubMessageFlag(true) is called.
    */
   private boolean bSubMessageFlag;

   public ReqGetIdpAuthTicket() {
      this.bSubMessageFlag = false;
   }

   @Override
   public int GetID() {
      return nMsgID;
   }

   @Override
   public String GetName() {
      return "ReqGetIdpAuthTicket";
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
      // This string term is where GetMaxLength differs from this sum, since it asks for the
      // string's maximum size instead.
      n += Serializer.GetStringLength(this.idpCode, "");
      return n;
   }

   public int GetMaxLength() throws XdrException {
      int n = 0;
      if (!this.bSubMessageFlag) {
         n += Serializer.GetIntLength(nMsgID);
      }

      n += Serializer.GetMessageLength(this.header);
      n += Serializer.GetLongLength(this.memberNo);
      n += Serializer.GetStringMaxLength(this.idpCode, "");
      return n;
   }

   @Override
   public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException {
      // The offset must point inside the array, so an empty array, or an offset equal to
      // bytes.length, is rejected before anything is read.
      if (offset < bytes.length && offset >= 0) {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         ((Buffer) buffer).position(offset);
         if (this.bSubMessageFlag || nMsgID == buffer.getInt()) {
            Serializer.LoadMessage(buffer, this.header);
            this.memberNo = Serializer.LoadLong(buffer);
            this.idpCode = Serializer.LoadString(buffer, "");
            // Returns the bytes consumed: a message starting at offset 10 whose last field ends at
            // position 42 gives 32.
            return buffer.position() - offset;
         } else {
            throw new XdrException("ReqGetIdpAuthTicket.Load() - Invalid message identifier");
         }
      } else {
         throw new XdrException("ReqGetIdpAuthTicket.Load() - Invalid value of offset");
      }
   }

   @Override
   public void Load(InputStream is) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(is);
      // A wrong identifier throws before the header is read; the wrapper is not closed, so the
      // caller keeps control of the stream.
      if (!this.bSubMessageFlag && nMsgID != dis.readInt()) {
         throw new XdrException("ReqGetIdpAuthTicket.Load() - Invalid message identifier");
      } else {
         Serializer.LoadMessage(dis, this.header);
         this.memberNo = Serializer.LoadLong(dis);
         this.idpCode = Serializer.LoadString(dis, "");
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
   }

   @Override
   public byte[] Save() throws XdrException {
      // Allocates the largest size the fields could take, writes into it, then trims to what was
      // written: a 40-byte bound with writing ending at 31 returns a 31-byte copy, while an exact
      // fit returns the array itself.
      byte[] result = new byte[this.GetMaxLength()];
      ByteBuffer buffer = ByteBuffer.wrap(result);
      if (!this.bSubMessageFlag) {
         buffer.putInt(nMsgID);
      }

      Serializer.SaveMessage(buffer, this.header);
      Serializer.SaveLong(buffer, this.memberNo);
      Serializer.SaveString(buffer, this.idpCode, "");
      byte[] n;
      if (buffer.position() != result.length) {
         n = new byte[buffer.position()];
         System.arraycopy(result, 0, n, 0, buffer.position());
         result = n;
      }

      return result;
   }
}
