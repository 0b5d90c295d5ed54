/*
 * Converts a response message of a header, a list of Long member numbers and a Long-to-String map
 * (photoUrlMap) to and from bytes, through a byte array or a stream. The methods share one field
 * order: the optional 4-byte message id, the header, the list count and its longs, then the map
 * count and its key/value pairs. GetLength and GetMaxLength walk the same fields to size the
 * output, and Save() sizes its array from GetMaxLength. bSubMessageFlag, set before any save or
 * load, decides whether the id is written and expected.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

public class AnsGetOAuthIdListByMemberNoList implements Message2{

  public static final int nMsgID = 268027850;
  public AnsHeader header = new AnsHeader();
  public java.util.Vector memberNoList = new java.util.Vector();
  public java.util.HashMap oauthIdMap = new java.util.HashMap();
  
  private boolean bSubMessageFlag = false;
  
  @Override
  public int GetID() {
    return nMsgID;
  }
  
  @Override
  public String GetName() {
    return "AnsGetOAuthIdListByMemberNoList";
  }
  
  @Override
  public int GetLength() throws XdrException {
    int size = 0;
    
    if (!bSubMessageFlag) {
      size += Serializer.GetIntLength(nMsgID);
    }
    
    size += Serializer.GetMessageLength(this.header);
    
    size += 4;
    for (int i1 = 0; i1 < memberNoList.size(); i1++) {
      java.lang.Object tmpObj = memberNoList.elementAt(i1);
      if (!(tmpObj instanceof Long)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpObj).longValue());
    }

    java.util.Vector tmpKeys = new java.util.Vector(oauthIdMap.keySet());
    size += 4;
    for (int i2 = 0; i2 < tmpKeys.size(); i2++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(i2);
      java.lang.Object tmpValue = oauthIdMap.get(tmpKey);
      
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid key type. Key must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid value type. Value must be String.");
      }
      size += Serializer.GetStringLength(((java.lang.String)tmpValue), "");
    }
    return size;
  }
  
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
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpObj).longValue());
    }
    
    java.util.Vector tmpKeys = new java.util.Vector(oauthIdMap.keySet());
    size += 4;
    for (int i2 = 0; i2 < tmpKeys.size(); i2++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(i2);
      java.lang.Object tmpValue = oauthIdMap.get(tmpKey);
      
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid key type. Key must be Long.");
      }
      size += Serializer.GetLongLength(((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid value type. Value must be String.");
      }
      size += Serializer.GetStringMaxLength(((java.lang.String)tmpValue), "");
    }
    return size;
  }

  @Override
  public int Load(byte[] buffer, int offset) throws XdrException, java.io.UnsupportedEncodingException {
    int nSaveMsgID = 0;
    if (offset >= buffer.length || offset < 0) {
      throw new XdrException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid value of offset");
    }
    
    java.nio.ByteBuffer bbuffer = java.nio.ByteBuffer.wrap(buffer);
    ((java.nio.Buffer) bbuffer).position(offset);
    
    //MessageID
    if (!bSubMessageFlag) {
      nSaveMsgID = bbuffer.getInt();
      if (nMsgID != nSaveMsgID) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");  
      }
    }
    
    Serializer.LoadMessage(bbuffer, this.header);
    memberNoList.clear();
    int n3 = Serializer.LoadInt(bbuffer);
    for (int i3 = 0; i3 < n3; i3++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(bbuffer));
      memberNoList.addElement(tmpKey);
    }
    oauthIdMap.clear();
    int n4 = Serializer.LoadInt(bbuffer);
    for (int i4 = 0; i4 < n4; i4++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(bbuffer));
      java.lang.String tmpValue = Serializer.LoadString(bbuffer, "");
      oauthIdMap.put(tmpKey, tmpValue);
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
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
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
    
    //oauthIdMap
    oauthIdMap.clear();
    int n4 = Serializer.LoadInt(distream);
    for (int i4 = 0; i4 < n4; i4++) {
      java.lang.Long tmpKey = new java.lang.Long(Serializer.LoadLong(distream));
      java.lang.String tmpValue = Serializer.LoadString(distream, "");
      oauthIdMap.put(tmpKey, tmpValue);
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
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
      }
      Serializer.SaveLong(dostream, ((java.lang.Long)tmpObj).longValue());
    }
    java.util.Vector tmpKeys = new java.util.Vector(oauthIdMap.keySet());
    Serializer.SaveInt(dostream, tmpKeys.size());
    for (int n4 = 0; n4 < tmpKeys.size(); n4++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(n4);
      java.lang.Object tmpValue = oauthIdMap.get(tmpKey);
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid key type. Key must be Long.");
      }
      Serializer.SaveLong(dostream, ((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid value type. Value must be String.");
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
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
      }
      Serializer.SaveLong(bbuffer, ((java.lang.Long)tmpObj).longValue());
    }
    java.util.Vector tmpKeys = new java.util.Vector(oauthIdMap.keySet());
    Serializer.SaveInt(bbuffer, tmpKeys.size());
    for (int i4 = 0; i4 < tmpKeys.size(); i4++) {
      java.lang.Object tmpKey = tmpKeys.elementAt(i4);
      java.lang.Object tmpValue = oauthIdMap.get(tmpKey);
      if (!(tmpKey instanceof Long)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid key type. Key must be Long.");
      }
      Serializer.SaveLong(bbuffer, ((java.lang.Long)tmpKey).longValue());
      if (!(tmpValue instanceof String)) {
        throw new XdrException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid value type. Value must be String.");
      }
      Serializer.SaveString(bbuffer, ((java.lang.String)tmpValue), "");
    }
    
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
