/*
 * Carries a request made of a header, a game number, an IDP code and a list of IDP id strings, and
 * converts it to and from bytes. The layout is an optional identifier, the header, an int, a
 * string, a 4-byte element count and then each string in list order. idpIdList is a raw Vector
 * whose elements must all be String, and that is checked only by GetLength, GetMaxLength and the
 * Save methods, which throw XdrException otherwise. Save() sizes its array with GetMaxLength,
 * where every string counts at its maximum, and then trims to the bytes actually written. Load
 * clears and refills the list, and bSubMessageFlag decides whether the identifier appears.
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
import java.util.Vector;

public class ReqGetMemberNoListByGameIdpIdList implements Message2 {
   public static final int nMsgID = 67497866;
   public ReqHeader header = new ReqHeader();
   public int gameNo;
   public String idpCode;
   /**
    * Must hold only String values; other types can be inserted but make sizing and saving throw.
    */
   public Vector idpIdList = new Vector();
   private boolean bSubMessageFlag;

   public ReqGetMemberNoListByGameIdpIdList() {
      this.bSubMessageFlag = false;
   }

   @Override
   public int GetID() {
      return nMsgID;
   }

   @Override
   public String GetName() {
      return "ReqGetMemberNoListByGameIdpIdList";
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
      n += Serializer.GetIntLength(this.gameNo);
      // idpCode is counted at its actual size here, while GetMaxLength counts it at its maximum.
      n += Serializer.GetStringLength(this.idpCode, "");
      // list element count
      n += 4;

      // Every id adds its own string size after the 4-byte count, so an empty list adds only 4
      // bytes.
      for(int i = 0; i < this.idpIdList.size(); ++i) {
         Object element = this.idpIdList.elementAt(i);
         if (!(element instanceof String)) {
            throw new XdrException("ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
         }

         n += Serializer.GetStringLength((String)element, "");
      }

      return n;
   }

   /**
    * Upper bound for Save(): with two ids a and b, the list part is 4 plus the maximum sizes of a
    * and b, which can exceed what is actually written.
    */
   public int GetMaxLength() throws XdrException {
      int n = 0;
      if (!this.bSubMessageFlag) {
         n += Serializer.GetIntLength(nMsgID);
      }

      n += Serializer.GetMessageLength(this.header);
      n += Serializer.GetIntLength(this.gameNo);
      n += Serializer.GetStringMaxLength(this.idpCode, "");
      // list element count
      n += 4;

      for(int i = 0; i < this.idpIdList.size(); ++i) {
         Object element = this.idpIdList.elementAt(i);
         if (!(element instanceof String)) {
            throw new XdrException("ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
         }

         n += Serializer.GetStringMaxLength((String)element, "");
      }

      return n;
   }

   @Override
   public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException {
      // The offset must lie in [0, bytes.length), so an empty array always fails here.
      if (offset < bytes.length && offset >= 0) {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         ((Buffer) buffer).position(offset);
         // No identifier is read when the flag is set, so the header must begin exactly at offset.
         if (this.bSubMessageFlag || nMsgID == buffer.getInt()) {
            Serializer.LoadMessage(buffer, this.header);
            this.gameNo = Serializer.LoadInt(buffer);
            this.idpCode = Serializer.LoadString(buffer, "");
            // Cleared before the count is read, so a reused instance ends up with only the loaded
            // ids.
            this.idpIdList.clear();
            // A count of zero or less yields an empty list, because the loop does not run.
            int num = Serializer.LoadInt(buffer);

            for(int i = 0; i < num; ++i) {
               String element = new String(Serializer.LoadString(buffer, ""));
               this.idpIdList.addElement(element);
            }

            return buffer.position() - offset;
         } else {
            throw new XdrException("ReqGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");
         }
      } else {
         throw new XdrException("ReqGetMemberNoListByGameIdpIdList.Load() - Invalid value of offset");
      }
   }

   @Override
   public void Load(InputStream is) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(is);
      // A wrong identifier throws before the list is cleared, so the object keeps its earlier
      // contents.
      if (!this.bSubMessageFlag && nMsgID != dis.readInt()) {
         throw new XdrException("ReqGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");
      } else {
         Serializer.LoadMessage(dis, this.header);
         this.gameNo = Serializer.LoadInt(dis);
         this.idpCode = Serializer.LoadString(dis, "");
         this.idpIdList.clear();
         int num = Serializer.LoadInt(dis);

         for(int i = 0; i < num; ++i) {
            String element = new String(Serializer.LoadString(dis, ""));
            this.idpIdList.addElement(element);
         }

      }
   }

   @Override
   public void Save(OutputStream os) throws XdrException, IOException {
      DataOutputStream dos = new DataOutputStream(os);
      if (!this.bSubMessageFlag) {
         dos.writeInt(nMsgID);
      }

      Serializer.SaveMessage(dos, this.header);
      Serializer.SaveInt(dos, this.gameNo);
      Serializer.SaveString(dos, this.idpCode, "");
      // The count is written from size() before the elements, and Load relies on it to know how
      // many strings follow.
      Serializer.SaveInt(dos, this.idpIdList.size());

      for(int i = 0; i < this.idpIdList.size(); ++i) {
         Object element = this.idpIdList.elementAt(i);
         // A non-String element stops the write partway, and output already sent to the stream
         // before it is not undone.
         if (!(element instanceof String)) {
            throw new XdrException("ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
         }

         Serializer.SaveString(dos, (String)element, "");
      }

   }

   @Override
   public byte[] Save() throws XdrException {
      // GetMaxLength runs the same type check first, so a bad element throws before any bytes are
      // placed in the array.
      byte[] result = new byte[this.GetMaxLength()];
      ByteBuffer buffer = ByteBuffer.wrap(result);
      if (!this.bSubMessageFlag) {
         buffer.putInt(nMsgID);
      }

      Serializer.SaveMessage(buffer, this.header);
      Serializer.SaveInt(buffer, this.gameNo);
      Serializer.SaveString(buffer, this.idpCode, "");
      Serializer.SaveInt(buffer, this.idpIdList.size());

      for(int i = 0; i < this.idpIdList.size(); ++i) {
         Object element = this.idpIdList.elementAt(i);
         if (!(element instanceof String)) {
            throw new XdrException("ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
         }

         Serializer.SaveString(buffer, (String)element, "");
      }

      byte[] n;
      // Strings shorter than their maximum leave unused space at the end, so a copy of exactly the
      // written length is returned.
      if (buffer.position() != result.length) {
         n = new byte[buffer.position()];
         System.arraycopy(result, 0, n, 0, buffer.position());
         result = n;
      }

      return result;
   }
}
