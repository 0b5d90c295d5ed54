/*
 * Carries a request made of a header and a list of member numbers, and serializes it as an
 * optional identifier, the header, a 4-byte element count and then one long per element.
 * memberNoList is a raw Vector, so its element type is checked only when the message is sized or
 * saved. Any non-Long element makes GetLength, GetMaxLength and both Save methods throw
 * XdrException. Loading clears the list and refills it from the count read off the wire, so an
 * instance can be reused. bSubMessageFlag decides whether the identifier is present, and every
 * method follows it.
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

public class ReqGetLastLoginDeviceKeyList implements Message2 {
   public static final int nMsgID = 258773370;
   public ReqHeader header = new ReqHeader();
   /**
    * Must hold only Long values; anything else can be added here but fails later with
    * XdrException.
    */
   public Vector memberNoList = new Vector();
   private boolean bSubMessageFlag;

   public ReqGetLastLoginDeviceKeyList() {
      this.bSubMessageFlag = false;
   }

   @Override
   public int GetID() {
      return nMsgID;
   }

   @Override
   public String GetName() {
      return "ReqGetLastLoginDeviceKeyList";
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
      // list element count
      n += 4;

      // Each element adds its long size on top of the count, so three members cost 4 plus three
      // long lengths, and an empty list still costs the 4 bytes.
      for(int i = 0; i < this.memberNoList.size(); ++i) {
         Object element = this.memberNoList.elementAt(i);
         if (!(element instanceof Long)) {
            throw new XdrException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
         }

         n += Serializer.GetLongLength((Long)element);
      }

      return n;
   }

   /**
    * Computes the same sum as GetLength, because the message contains no strings; Save() uses it
    * only to size its array.
    */
   public int GetMaxLength() throws XdrException {
      int n = 0;
      if (!this.bSubMessageFlag) {
         n += Serializer.GetIntLength(nMsgID);
      }

      n += Serializer.GetMessageLength(this.header);
      // list element count
      n += 4;

      for(int i = 0; i < this.memberNoList.size(); ++i) {
         Object element = this.memberNoList.elementAt(i);
         if (!(element instanceof Long)) {
            throw new XdrException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
         }

         n += Serializer.GetLongLength((Long)element);
      }

      return n;
   }

   @Override
   public int Load(byte[] bytes, int offset) throws XdrException, UnsupportedEncodingException {
      if (offset < bytes.length && offset >= 0) {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         ((Buffer) buffer).position(offset);
         if (this.bSubMessageFlag || nMsgID == buffer.getInt()) {
            Serializer.LoadMessage(buffer, this.header);
            // Cleared first, so loading into a reused object replaces the old members instead of
            // appending to them.
            this.memberNoList.clear();
            // A count of zero or less leaves the list empty, because the loop below never runs.
            int num = Serializer.LoadInt(buffer);

            for(int i = 0; i < num; ++i) {
               Long element = new Long(Serializer.LoadLong(buffer));
               this.memberNoList.addElement(element);
            }

            return buffer.position() - offset;
         } else {
            throw new XdrException("ReqGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
         }
      } else {
         throw new XdrException("ReqGetLastLoginDeviceKeyList.Load() - Invalid value of offset");
      }
   }

   @Override
   public void Load(InputStream is) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(is);
      if (!this.bSubMessageFlag && nMsgID != dis.readInt()) {
         throw new XdrException("ReqGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
      } else {
         Serializer.LoadMessage(dis, this.header);
         this.memberNoList.clear();
         int num = Serializer.LoadInt(dis);

         for(int i = 0; i < num; ++i) {
            Long element = new Long(Serializer.LoadLong(dis));
            this.memberNoList.addElement(element);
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
      // The count is taken from size() just before the loop, so both must see the same list;
      // changing it concurrently would put a mismatched count on the wire.
      Serializer.SaveInt(dos, this.memberNoList.size());

      for(int i = 0; i < this.memberNoList.size(); ++i) {
         Object element = this.memberNoList.elementAt(i);
         // A bad element aborts partway, and whatever was already written to the stream before it
         // is not taken back.
         if (!(element instanceof Long)) {
            throw new XdrException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
         }

         Serializer.SaveLong(dos, (Long)element);
      }

   }

   @Override
   public byte[] Save() throws XdrException {
      // The array is sized by GetMaxLength, which runs the same type check, so a bad element fails
      // there before any bytes are written.
      byte[] result = new byte[this.GetMaxLength()];
      ByteBuffer buffer = ByteBuffer.wrap(result);
      if (!this.bSubMessageFlag) {
         buffer.putInt(nMsgID);
      }

      Serializer.SaveMessage(buffer, this.header);
      Serializer.SaveInt(buffer, this.memberNoList.size());

      for(int i = 0; i < this.memberNoList.size(); ++i) {
         Object element = this.memberNoList.elementAt(i);
         if (!(element instanceof Long)) {
            throw new XdrException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
         }

         Serializer.SaveLong(buffer, (Long)element);
      }

      byte[] n;
      // With no strings the bound normally matches what was written, and then the array is
      // returned without copying.
      if (buffer.position() != result.length) {
         n = new byte[buffer.position()];
         System.arraycopy(result, 0, n, 0, buffer.position());
         result = n;
      }

      return result;
   }
}
