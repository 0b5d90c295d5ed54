/*
 * Represents an automatic login request and encodes or decodes it through Serializer. The wire
 * order is: optional 4-byte message identifier, header, commonData, the biData and extraData maps,
 * autoLoginTicketID, the autoLoginTicket list, then endpoint and extraDataInfo. Each map and the
 * list go out as a count followed by their entries. Any key, value or element that is not a String
 * (or a Byte, for the list) makes the length and save methods throw XdrException. Both Load
 * variants clear and refill the collections created in the constructor, and Save() sizes its
 * buffer with GetMaxLength().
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
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqAutoLogin implements Message2 {
    /**
     * Leads the wire form unless the sub-message flag is set; both Load variants throw if a
     * different value is found there.
     */
    public static final int nMsgID = 547882;
    public ReqHeader header;
    public LoginReqCommonData commonData;
    /**
     * Raw map whose keys and values must all be String; any other type, including a null key or
     * value, fails the instanceof checks and throws.
     */
    public HashMap biData;
    /**
     * Follows the same rules and encoding as biData and comes right after it on the wire.
     */
    public HashMap extraData;
    public long autoLoginTicketID;
    /**
     * Holds Byte objects only, each written one element at a time after the list's count.
     */
    public Vector autoLoginTicket;
    public String endpoint;
    public String extraDataInfo;

    /**
     * When true, the identifier is skipped on every path, so both ends must use the same setting.
     */
    private boolean bSubMessageFlag;

    /**
     * The collections are created here because both Load variants call clear() on them and refill
     * them rather than assigning new ones.
     */
    public ReqAutoLogin() {
      header = new ReqHeader();
      commonData = new LoginReqCommonData();
      biData = new HashMap();
      extraData = new HashMap();
      autoLoginTicket = new Vector();
      bSubMessageFlag = false;
    }

    public int GetID() {
      return nMsgID;
    }

    public String GetName() {
      return "ReqAutoLogin";
    }

    public boolean GetSubMessageFlag() {
      return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessage) {
      bSubMessageFlag = bSubMessage;
    }

    /**
     * Walks every collection to add each entry's size, throwing on a key, value or element of the
     * wrong type.
     */
    public int GetLength() throws XdrException {
      int nLength = 0;

      // message identifier
      if (!bSubMessageFlag) {
        nLength += Serializer.GetIntLength(nMsgID);
      }

      // header
      nLength += Serializer.GetMessageLength(header);

      // commonData
      nLength += Serializer.GetMessageLength(commonData);

      // biData (4-byte entry count)
      nLength += 4;
      // The count above is a flat 4 bytes, so an empty map adds only 4, and e.g. one entry adds 4
      // plus its key's and value's string lengths.
      Vector vKeys1 = new Vector(biData.keySet());
      for (int i = 0; i < vKeys1.size(); i++) {
        Object objKey = vKeys1.elementAt(i);
        // A key with a null value fails the String check below and throws, so every key needs a
        // String value.
        Object objValue = biData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          nLength += Serializer.GetStringLength((String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          nLength += Serializer.GetStringLength((String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
        }
      }

      // extraData (4-byte entry count)
      nLength += 4;
      // Sized exactly like biData, with its own 4-byte count.
      Vector vKeys2 = new Vector(extraData.keySet());
      for (int i = 0; i < vKeys2.size(); i++) {
        Object objKey = vKeys2.elementAt(i);
        Object objValue = extraData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          nLength += Serializer.GetStringLength((String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          nLength += Serializer.GetStringLength((String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
        }
      }

      // autoLoginTicketID
      nLength += Serializer.GetLongLength(autoLoginTicketID);

      // autoLoginTicket (4-byte element count)
      nLength += 4;
      // For example, a 3-element ticket adds 4 for the count plus three GetByteLength results.
      for (int i = 0; i < autoLoginTicket.size(); i++) {
        Object objElement = autoLoginTicket.elementAt(i);

        // objElement
        if (objElement instanceof Byte) {
          nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
        }
      }

      // endpoint
      nLength += Serializer.GetStringLength(endpoint, "");

      // extraDataInfo
      nLength += Serializer.GetStringLength(extraDataInfo, "");
      return nLength;
    }

    /**
     * Mirrors GetLength but uses maximum string lengths, because Save() allocates exactly this
     * many bytes; since it also type-checks every entry, Save() fails here before writing anything
     * when a collection holds a bad type.
     */
    public int GetMaxLength() throws XdrException {
      int nLength = 0;

      // message identifier
      if (!bSubMessageFlag) {
        nLength += Serializer.GetIntLength(nMsgID);
      }

      // header
      nLength += Serializer.GetMessageLength(header);

      // commonData
      nLength += Serializer.GetMessageLength(commonData);

      // biData (4-byte entry count)
      nLength += 4;
      // Keys are copied into a Vector so they can be walked by index; the save methods copy the
      // keySet the same way.
      Vector vKeys1 = new Vector(biData.keySet());
      for (int i = 0; i < vKeys1.size(); i++) {
        Object objKey = vKeys1.elementAt(i);
        Object objValue = biData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          nLength += Serializer.GetStringMaxLength((String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          nLength += Serializer.GetStringMaxLength((String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
        }
      }

      // extraData (4-byte entry count)
      nLength += 4;
      Vector vKeys2 = new Vector(extraData.keySet());
      for (int i = 0; i < vKeys2.size(); i++) {
        Object objKey = vKeys2.elementAt(i);
        Object objValue = extraData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          nLength += Serializer.GetStringMaxLength((String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          nLength += Serializer.GetStringMaxLength((String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
        }
      }

      // autoLoginTicketID
      nLength += Serializer.GetLongLength(autoLoginTicketID);

      // autoLoginTicket (4-byte element count)
      nLength += 4;
      // The element count is likewise a flat 4 bytes, matching the SaveInt of the list size in
      // Save().
      for (int i = 0; i < autoLoginTicket.size(); i++) {
        Object objElement = autoLoginTicket.elementAt(i);

        // objElement
        if (objElement instanceof Byte) {
          nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
        }
      }

      // endpoint
      nLength += Serializer.GetStringMaxLength(endpoint, "");

      // extraDataInfo
      nLength += Serializer.GetStringMaxLength(extraDataInfo, "");
      return nLength;
    }

    /**
     * Returns the bytes consumed from nOffset; a wrong identifier throws before anything changes,
     * but a failure later leaves the earlier fields loaded and the collections partly refilled.
     */
    public int Load(byte[] aBracket, int nOffset) throws XdrException, UnsupportedEncodingException {
      if ((nOffset >= aBracket.length) || (nOffset < 0)) {
        throw new XdrException("ReqAutoLogin.Load() - Invalid value of offset");
      }

      ByteBuffer bb = ByteBuffer.wrap(aBracket);

      bb.position(nOffset);

      // message identifier
      if (!bSubMessageFlag) {
        int nMsgIdTemp = bb.getInt();
        if (nMsgID == nMsgIdTemp) {
          // Do nothing
        }
        else {
          throw new XdrException("ReqAutoLogin.Load() - Invalid message identifier");
        }
      }

      // header
      Serializer.LoadMessage(bb, header);

      // commonData
      Serializer.LoadMessage(bb, commonData);

      // biData
      biData.clear();
      // The count is taken from the data as is; zero or a negative value reads no entries and
      // leaves the map empty.
      int nSize1 = Serializer.LoadInt(bb);
      for (int i = 0; i < nSize1; i++) {
        Object objKey = Serializer.LoadString(bb, "");
        Object objValue = Serializer.LoadString(bb, "");
        // A key that appears twice overwrites its earlier value, so the map can end with fewer
        // entries than the count.
        biData.put(objKey, objValue);
      }

      // extraData
      extraData.clear();
      // Read right after biData's last pair; any mismatch in biData's layout shifts this count.
      int nSize2 = Serializer.LoadInt(bb);
      for (int i = 0; i < nSize2; i++) {
        Object objKey = Serializer.LoadString(bb, "");
        Object objValue = Serializer.LoadString(bb, "");
        extraData.put(objKey, objValue);
      }

      // autoLoginTicketID
      autoLoginTicketID = Serializer.LoadLong(bb);

      // autoLoginTicket
      autoLoginTicket.clear();
      // The list is cleared just above, so it ends up holding exactly nSize3 elements read in wire
      // order.
      int nSize3 = Serializer.LoadInt(bb);
      for (int i = 0; i < nSize3; i++) {
        // Each element is boxed as a Byte, which is the type the length and save methods require.
        Byte elementByte = new Byte(Serializer.LoadByte(bb));
        autoLoginTicket.addElement(elementByte);
      }

      // endpoint
      endpoint = Serializer.LoadString(bb, "");

      // extraDataInfo
      extraDataInfo = Serializer.LoadString(bb, "");
      return (bb.position() - nOffset);
    }

    /**
     * Reads the same sequence from a stream and returns no count; a stream that ends before the
     * identifier makes readInt throw EOFException.
     */
    public void Load(InputStream kInput) throws XdrException, IOException {
      DataInputStream dis = new DataInputStream(kInput);

      // message identifier
      if (!bSubMessageFlag) {
        int nMsgIdTemp = dis.readInt();
        if (nMsgID == nMsgIdTemp) {
          // Do nothing
        }
        else {
          throw new XdrException("ReqAutoLogin.Load() - Invalid message identifier");
        }
      }

      // header
      Serializer.LoadMessage(dis, header);

      // commonData
      Serializer.LoadMessage(dis, commonData);

      // biData
      biData.clear();
      // Same count rules as the array Load: zero or negative reads nothing.
      int nSize1 = Serializer.LoadInt(dis);
      for (int i = 0; i < nSize1; i++) {
        Object objKey = Serializer.LoadString(dis, "");
        Object objValue = Serializer.LoadString(dis, "");
        biData.put(objKey, objValue);
      }

      // extraData
      extraData.clear();
      int nSize2 = Serializer.LoadInt(dis);
      for (int i = 0; i < nSize2; i++) {
        Object objKey = Serializer.LoadString(dis, "");
        Object objValue = Serializer.LoadString(dis, "");
        extraData.put(objKey, objValue);
      }

      // autoLoginTicketID
      autoLoginTicketID = Serializer.LoadLong(dis);

      // autoLoginTicket
      autoLoginTicket.clear();
      int nSize3 = Serializer.LoadInt(dis);
      for (int i = 0; i < nSize3; i++) {
        Byte elementByte = new Byte(Serializer.LoadByte(dis));
        autoLoginTicket.addElement(elementByte);
      }

      // endpoint
      endpoint = Serializer.LoadString(dis, "");

      // extraDataInfo
      extraDataInfo = Serializer.LoadString(dis, "");
    }

    /**
     * Writes straight to the stream; because type checks happen while writing, a bad entry throws
     * after the earlier fields have already been sent.
     */
    public void Save(OutputStream kOutput) throws XdrException, IOException {
      DataOutputStream dos = new DataOutputStream(kOutput);

      // message identifier
      if (!bSubMessageFlag) {
        dos.writeInt(nMsgID);
      }

      // header
      Serializer.SaveMessage(dos, header);

      // commonData
      Serializer.SaveMessage(dos, commonData);

      // biData
      Vector vKeys1 = new Vector(biData.keySet());
      // The count comes from the same key copy the loop walks, so it always matches the number of
      // pairs written.
      Serializer.SaveInt(dos, vKeys1.size());
      for (int i = 0; i < vKeys1.size(); i++) {
        Object objKey = vKeys1.elementAt(i);
        Object objValue = biData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          Serializer.SaveString(dos, (String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          Serializer.SaveString(dos, (String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
        }
      }

      // extraData
      Vector vKeys2 = new Vector(extraData.keySet());
      // Same pattern as biData: count first, then key and value strings in pairs.
      Serializer.SaveInt(dos, vKeys2.size());
      for (int i = 0; i < vKeys2.size(); i++) {
        Object objKey = vKeys2.elementAt(i);
        Object objValue = extraData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          Serializer.SaveString(dos, (String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          Serializer.SaveString(dos, (String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
        }
      }

      // autoLoginTicketID
      Serializer.SaveLong(dos, autoLoginTicketID);

      // autoLoginTicket
      Serializer.SaveInt(dos, autoLoginTicket.size());
      // Elements are written in list order, which is the order Load rebuilds them in.
      for (int i = 0; i < autoLoginTicket.size(); i++) {
        Object objElement = autoLoginTicket.elementAt(i);

        // objElement
        if (objElement instanceof Byte) {
          Serializer.SaveByte(dos, ((Byte)objElement).byteValue());
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
        }
      }

      // endpoint
      Serializer.SaveString(dos, endpoint, "");

      // extraDataInfo
      Serializer.SaveString(dos, extraDataInfo, "");
    }

    /**
     * Sizes the buffer with GetMaxLength(), which type-checks every collection first, then writes
     * the same sequence as the stream Save.
     */
    public byte[] Save() throws XdrException {
      byte[] aBracket;
      byte[] aTemp = new byte[GetMaxLength()];

      ByteBuffer bb = ByteBuffer.wrap(aTemp);

      // message identifier
      if (!bSubMessageFlag) {
        bb.putInt(nMsgID);
      }

      // header
      Serializer.SaveMessage(bb, header);

      // commonData
      Serializer.SaveMessage(bb, commonData);

      // biData
      Vector vKeys1 = new Vector(biData.keySet());
      // The maps are read again here, so their contents must match those GetMaxLength() just
      // measured, or the reserved buffer may be too small.
      Serializer.SaveInt(bb, vKeys1.size());
      for (int i = 0; i < vKeys1.size(); i++) {
        Object objKey = vKeys1.elementAt(i);
        Object objValue = biData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          Serializer.SaveString(bb, (String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          Serializer.SaveString(bb, (String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
        }
      }

      // extraData
      Vector vKeys2 = new Vector(extraData.keySet());
      Serializer.SaveInt(bb, vKeys2.size());
      for (int i = 0; i < vKeys2.size(); i++) {
        Object objKey = vKeys2.elementAt(i);
        Object objValue = extraData.get(objKey);

        // objKey
        if (objKey instanceof String) {
          Serializer.SaveString(bb, (String)objKey, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
        }

        // objValue
        if (objValue instanceof String) {
          Serializer.SaveString(bb, (String)objValue, "");
        }
        else {
          throw new XdrException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
        }
      }

      // autoLoginTicketID
      Serializer.SaveLong(bb, autoLoginTicketID);

      // autoLoginTicket
      Serializer.SaveInt(bb, autoLoginTicket.size());
      // The list size written just above is the number of elements this loop writes.
      for (int i = 0; i < autoLoginTicket.size(); i++) {
        Object objElement = autoLoginTicket.elementAt(i);

        // objElement
        if (objElement instanceof Byte) {
          Serializer.SaveByte(bb, ((Byte)objElement).byteValue());
        }
        else {
          throw new XdrException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
        }
      }

      // endpoint
      Serializer.SaveString(bb, endpoint, "");

      // extraDataInfo
      Serializer.SaveString(bb, extraDataInfo, "");

      // When maximum string lengths exceed what was written, the result is copied down to the
      // written size; e.g. 120 reserved and 97 written gives a 97-byte array.
      if (bb.position() != aTemp.length) {
        aBracket = new byte[bb.position()];
        System.arraycopy(aTemp, 0, aBracket, 0, bb.position());
      }
      else {
        aBracket = aTemp;
      }

      return aBracket;
    }

}
