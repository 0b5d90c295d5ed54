package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

public class AnsGetPhotoUrlList implements Message2{

  /**
   * Written first by both Save methods and compared on Load. Loading bytes that carry any other
   * leading int fails.
   */
  public static final int nMsgID = 71462874;
  public AnsHeader header = new AnsHeader();
  /**
   * Raw Vector. Only Long elements are accepted: any other element makes GetLength, GetMaxLength
   * and both Save methods throw XdrException.
   */
  public java.util.Vector memberNoList = new java.util.Vector();
  /**
   * Keys must be Long and values String. A missing or null value fails the instanceof test, so a
   * null value also throws.
   */
  public java.util.HashMap photoUrlMap = new java.util.HashMap();
  
  /**
   * When true the message sits inside another message, so the id is neither written nor read. Both
   * sides must agree on it, or the reader treats header bytes as an id.
   */
  private boolean bSubMessageFlag = false;
  
  @Override
  public int GetID() {
    return nMsgID;
  }
  
  @Override
  public String GetName() {
    return "AnsGetPhotoUrlList";
  }
  
  @Override
  public int GetLength() throws XdrException {
    int size = 0;
    
    if (!bSubMessageFlag) {
      size += Serializer.GetIntLength(nMsgID);
    }
    
    size += Serializer.GetMessageLength(this.header);
    
    // Room for the element count that both Save methods write before the list. The map count below
    // is the same.
    size += 4;
    for (int i1 = 0; i1 < memberNoList.size(); i1++) {
      java.lang.Object tmpObj = memberNoList.elementAt(i1);
      if (!(tmpObj instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpObj).longValue());
    }

    // The key set is copied into a Vector so it can be walked by index. Each call builds its own
    // copy from the HashMap.
    java.util.Vector tmpKeys = new java.util.Vector(photoUrlMap.keySet());
    size += 4;
    for (int i2 = 0; i2 < tmpKeys.size(); i2++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(i2);
      java.lang.Object tmpValue = photoUrlMap.get(tmpKey);
      
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid key type. Key must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid value type. Value must be String.");
      }
      size += Serializer.GetStringLength(((java.lang.String)tmpValue), "");
    }
    return size;
  }
  
  /**
   * Same walk as GetLength, but strings are sized by GetStringMaxLength. This gives the upper
   * bound that Save() allocates before trimming. Keep it in step with any field added to Save.
   */
  public int GetMaxLength() throws XdrException {
    int size = 0;
    
    if (!bSubMessageFlag) {
      size += Serializer.GetIntLength(nMsgID);
    }
    
    size += Serializer.GetMessageLength(this.header);
    
    size += 4;
    for (int i1 = 0; i1 < memberNoList.size(); i1++) {
      java.lang.Object tmpObj = memberNoList.elementAt(i1);
      if (!(tmpObj instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpObj).longValue());
    }
    
    java.util.Vector tmpKeys = new java.util.Vector(photoUrlMap.keySet());
    size += 4;
    for (int i2 = 0; i2 < tmpKeys.size(); i2++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(i2);
      java.lang.Object tmpValue = photoUrlMap.get(tmpKey);
      
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid key type. Key must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid value type. Value must be String.");
      }
      size += Serializer.GetStringMaxLength(((java.lang.String)tmpValue), "");
    }
    return size;
  }

  @Override
  public int Load(byte[] buffer, int offset) throws XdrException, java.io.UnsupportedEncodingException {
    int nSaveMsgID = 0;
    // The offset must lie in 0 to length-1, so an empty array is always rejected.
    if (offset >= buffer.length || offset < 0) {
      throw new XdrException("AnsGetPhotoUrlList.Load() - Invalid value of offset");
    }
    
    java.nio.ByteBuffer bbuffer = java.nio.ByteBuffer.wrap(buffer);
    ((java.nio.Buffer) bbuffer).position(offset);
    
    //MessageID
    if (!bSubMessageFlag) {
      // The id is checked before the header is read or the collections are cleared, so a mismatch
      // leaves the object unchanged.
      nSaveMsgID = bbuffer.getInt();
      if (nMsgID != nSaveMsgID) {
        throw new XdrException("AnsGetPhotoUrlList.Load() - Invalid message identifier");  
      }
    }
    
    Serializer.LoadMessage(bbuffer, this.header);
    // Clearing first means a reused instance holds only what this buffer contains.
    memberNoList.clear();
    int n3 = Serializer.LoadInt(bbuffer);
    for (int i3 = 0; i3 < n3; i3++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(bbuffer));
      memberNoList.addElement(tmpKey);
    }
    photoUrlMap.clear();
    int n4 = Serializer.LoadInt(bbuffer);
    for (int i4 = 0; i4 < n4; i4++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(bbuffer));
      java.lang.String tmpValue = Serializer.LoadString(bbuffer, "");
      // If a key appears twice, put keeps the later string, and the map ends up smaller than n4.
      photoUrlMap.put(tmpKey, tmpValue);
    }
    
    return bbuffer.position() - offset;
  }
  
  @Override
  public void Load(java.io.InputStream istream) throws XdrException, java.io.IOException {
    int nSaveMsgID = 0;
    java.io.DataInputStream distream = new java.io.DataInputStream(istream);
    
    //messageid
    if (!bSubMessageFlag) {
      nSaveMsgID = distream.readInt();
      if (nMsgID != nSaveMsgID) {
        throw new XdrException("AnsGetPhotoUrlList.Load() - Invalid message identifier");
      }
    }
    //header
    Serializer.LoadMessage(distream, this.header);

    //memberNoList
    memberNoList.clear();
    int n3 = Serializer.LoadInt(distream);
    for (int i3 = 0; i3 < n3; i3++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(distream));
      memberNoList.addElement(tmpKey);
    }
    
    //photoUrlMap
    photoUrlMap.clear();
    int n4 = Serializer.LoadInt(distream);
    for (int i4 = 0; i4 < n4; i4++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(distream));
      java.lang.String tmpValue = Serializer.LoadString(distream, "");
      photoUrlMap.put(tmpKey, tmpValue);
    }

  }
  
  @Override
  public void Save(java.io.OutputStream ostream) throws XdrException, java.io.IOException {
    java.io.DataOutputStream dostream = new java.io.DataOutputStream(ostream);

    //MessageID
    if (!bSubMessageFlag) {
      dostream.writeInt(nMsgID);
    }

    Serializer.SaveMessage(dostream, this.header);
    Serializer.SaveInt(dostream, memberNoList.size());
    for (int i3 = 0; i3 < memberNoList.size(); i3++) {
      java.lang.Object tmpObj = memberNoList.elementAt(i3);
      if (!(tmpObj instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
      }
      Serializer.SaveLong(dostream, ((java.lang.Long)tmpObj).longValue());
    }
    // The key snapshot provides both the written count and the loop bounds, so the count always
    // matches the pairs that follow.
    java.util.Vector tmpKeys = new java.util.Vector(photoUrlMap.keySet());
    Serializer.SaveInt(dostream, tmpKeys.size());
    for (int n4 = 0; n4 < tmpKeys.size(); n4++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(n4);
      java.lang.Object tmpValue = photoUrlMap.get(tmpKey);
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.Save() - Invalid key type. Key must be Long.");
      }
      Serializer.SaveLong(dostream, ((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetPhotoUrlList.Save() - Invalid value type. Value must be String.");
      }
      Serializer.SaveString(dostream, ((java.lang.String)tmpValue), "");
    }

  }

  @Override
  public byte[] Save() throws XdrException {
    byte[] buffer = new byte[GetMaxLength()];
    java.nio.ByteBuffer bbuffer = java.nio.ByteBuffer.wrap(buffer);

    //MessageID
    if (!bSubMessageFlag) {
      bbuffer.putInt(nMsgID);
    }
    
    Serializer.SaveMessage(bbuffer, this.header);
    Serializer.SaveInt(bbuffer, memberNoList.size());
    for (int i3 = 0; i3 < memberNoList.size(); i3++) {
      java.lang.Object tmpObj = memberNoList.elementAt(i3);
      if (!(tmpObj instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
      }
      Serializer.SaveLong(bbuffer, ((java.lang.Long)tmpObj).longValue());
    }
    java.util.Vector tmpKeys = new java.util.Vector(photoUrlMap.keySet());
    Serializer.SaveInt(bbuffer, tmpKeys.size());
    for (int i4 = 0; i4 < tmpKeys.size(); i4++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(i4);
      java.lang.Object tmpValue = photoUrlMap.get(tmpKey);
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetPhotoUrlList.Save() - Invalid key type. Key must be Long.");
      }
      Serializer.SaveLong(bbuffer, ((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetPhotoUrlList.Save() - Invalid value type. Value must be String.");
      }
      Serializer.SaveString(bbuffer, ((java.lang.String)tmpValue), "");
    }
    
    // Trims when the max estimate was larger. For example, with 90 bytes allocated and 72 written,
    // a new 72-byte array receives the first 72 bytes.
    if(bbuffer.position() != buffer.length){
      byte[] replaceStream = new byte[bbuffer.position()];
      System.arraycopy(buffer,0,replaceStream,0,bbuffer.position());
      buffer = replaceStream;
    }
    
    return buffer;
  }
  
  @Override
  public void SetSubMessageFlag(boolean bFlag) {
    this.bSubMessageFlag = bFlag;
  }
  
  @Override
  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

}
