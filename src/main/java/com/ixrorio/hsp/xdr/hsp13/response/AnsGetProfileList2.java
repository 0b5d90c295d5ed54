package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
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

/**
 * 맴버번호 List로 특정 Profile 여러 개 요청에 대한 응답 Definition
 */
public class AnsGetProfileList2 implements Message2 {

  public static final int nMsgID = 182158746;

  public AnsHeader header;

  public Vector memberNoList;
  public HashMap profileMap;
  private boolean bSubMessageFlag = false;

  /**
   * AnsGetProfileList2 instance 생성 및 초기화
   */
  public AnsGetProfileList2() {
    header = new AnsHeader();
    memberNoList = new Vector();
    profileMap = new HashMap();
  }

  /**
   * 사용자가 정의한 Message의 ID를 얻어온다.
   *
   * @return Message ID   
   */
  @Override
  public int GetID() {
    return nMsgID;
  }

  /**
   * 이 Message가 가지고 있는 Data의 총 Bytes 길이를 리턴한다.<BR>
   *         Nested 타입은 들어있는 field에 따라 해당<BR>
   *         Length를 가진다.
   *
   * @return 메시지를 구성하는 필드 값의 합의 바이트길이   
   * @exception XdrException 메시지를 구성하는 나열형 필드의 타입에 오류가 있을 때 발생합니다.
   */
  @Override
  public int GetLength() throws XdrException {
    // Layout is [id if top-level] + header + count + member longs + count + (long key + value
    // message) pairs. Example: a top-level message with 2 member numbers and 1 profile is id +
    // header + 4 + 2 longs + 4 + 1 long + that profile's length.
    int _len = 0;

    if (!bSubMessageFlag) {
      _len += Serializer.GetIntLength(nMsgID);
    }

    _len += Serializer.GetMessageLength(header);

    // Space for the int count written before the member numbers.
    _len += 4;
    for (int i = 0; i < memberNoList.size(); i++) {
      Object _obj = memberNoList.elementAt(i);
      if (!(_obj instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
      } else {
        _len += Serializer.GetLongLength(((Long)_obj).longValue());
      }
    }

    // The keys are copied to a Vector for indexed access. HashMap order is unspecified, so pair
    // order on the wire is not fixed.
    Vector keys = new Vector(profileMap.keySet());
    _len += 4;
    for (int i = 0; i < keys.size(); i++) {
      Object _key = keys.elementAt(i);
      Object _val = profileMap.get(_key);
      if (!(_key instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid key type. Key must be Long.");
      } else {
        _len += Serializer.GetLongLength(((Long)_key).longValue());
      }
      if (!(_val instanceof Message2)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid value type. Value must be IMessage.");
      } else {
        _len += Serializer.GetMessageLength((Message2)_val);
      }
    }
    return _len;
  }

  /**
   * 이 Message가 가지고 있는 Data의 최대 Bytes 길이를 리턴한다.<BR>
   *         (최대 길이 = 길이가 가변적인 String, Struct 등 객체타입의 <BR>
   *         요소를 전송하기 위해 예약한 공간의 합)
   *
   * @return 메시지를 구성하는 필드 값의 합의 최대 바이트길이   
   * @exception XdrException 메시지를 구성하는 나열형 필드의 타입에 오류가 있을 때 발생합니다.
   */
  public int GetMaxLength() throws XdrException {
    // Uses the same per-field lengths as GetLength, so both give the same total for this message.
    // Save() sizes its buffer from this value.
    int _len = 0;

    if (!bSubMessageFlag) {
      _len += Serializer.GetIntLength(nMsgID);
    }

    _len += Serializer.GetMessageLength(header);

    _len += 4;
    for (int i = 0; i < memberNoList.size(); i++) {
      Object _obj = memberNoList.elementAt(i);
      if (!(_obj instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
      } else {
        _len += Serializer.GetLongLength(((Long)_obj).longValue());
      }
    }

    Vector keys = new Vector(profileMap.keySet());
    _len += 4;
    for (int i = 0; i < keys.size(); i++) {
      Object _key = keys.elementAt(i);
      Object _val = profileMap.get(_key);
      if (!(_key instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid key type. Key must be Long.");
      } else {
        _len += Serializer.GetLongLength(((Long)_key).longValue());
      }
      if (!(_val instanceof Message2)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid value type. Value must be IMessage.");
      } else {
        _len += Serializer.GetMessageLength((Message2)_val);
      }
    }
    return _len;
  }

  /**
   * Message의 이름("AnsGetProfileList2")을 얻어온다.
   *
   * @return Message의 이름
   */
  @Override
  public String GetName() {
    return "AnsGetProfileList2";
  }

  /**
   * Nested 필드여부를 리턴한다.
   * Nested 필드면 true, 최상위 필드이면 false
   *
   * @return Nested 필드 여부
   */
  @Override
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  /**
   * 이 Message가 가지고 있는 Data를 읽어들이는 함수이다.<BR>
   *         이 함수는 Buffer에 있는 데이타를 Class의 멤버 변수로 치환하는 작업을 하는 함수이다.<BR>
   *         사용하는 Buffer는 NIO패키지의 ByteBuffer를 사용하고 있으며, 참조할 offset 위치를 같이 넘긴다.<BR>
   *         offset 위치이후에 사용한 바이트 수를 리턴하게 된다.
   *
   * @param _byte 읽어들일 byte 배열
   * @param _offset offset 참조 위치
   * @return 사용한 바이트 수   
   * @exception XdrException 전송받은 데이타를 파싱하는 과정에서 데이타에 오류가 있을 시 발생합니다.
   * @exception UnsupportedEncodingException 지원하지 않는 인코딩으로 문자열을 변환할 때 발생합니다.
   */
  @Override
  public int Load(byte[] _byte, int _offset) throws XdrException, UnsupportedEncodingException {
    // The offset must lie in [0, length), so an empty array always throws. The result is the
    // number of bytes read past the offset.
    if (_offset >= _byte.length || _offset < 0) throw new XdrException("AnsGetProfileList2.Load() - Invalid value of offset");

    ByteBuffer buf = ByteBuffer.wrap(_byte);
    buf.position(_offset);

    // Nested messages are written without the id, so this flag must match the sender's or every
    // later field is read from the wrong position.
    if (bSubMessageFlag == false) {
      if (nMsgID != buf.getInt()) throw new XdrException("AnsGetProfileList2.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(buf, header);
    // Cleared only after the header is loaded, so a reused instance gets its content replaced. A
    // failure part-way leaves the header new and the lists partly filled.
    memberNoList.clear();
    {
      // A zero or negative count reads no elements.
      int length = Serializer.LoadInt(buf);
      for (int i = 0; i < length; i++) {
        Long elem = new Long(Serializer.LoadLong(buf));
        memberNoList.addElement(elem);
      }
    }

    profileMap.clear();
    {
      int length = Serializer.LoadInt(buf);
      for (int i = 0; i < length; i++) {
        Long key = new Long(Serializer.LoadLong(buf));
        // Values are always rebuilt as Profile, whatever Message2 type was stored in profileMap
        // when saved.
        Profile value = new Profile();
        Serializer.LoadMessage(buf, value);
        // A repeated key replaces the earlier value, so the map can end up smaller than the count
        // read.
        profileMap.put(key, value);
      }
    }

    return (buf.position() - _offset);
  }

  /**
   * InputStream을 통해 전송받은 데이타를 이 Message로 읽어들이는 함수이다.<BR>
   *         이 함수는 InputStream을 통해 전송받은 데이타를 Class의 멤버 변수로 치환하는 작업을 하는 함수이다.<BR>
   *         이때 사용하는 InputStream은 java.io 패키지의 DataInputStream을 사용하고 있다.
   *
   * @param _in 읽어들일 InputStream
   * @exception XdrException 전송받은 데이타를 파싱하는 과정에서 데이타에 오류가 있을 시 발생합니다.
   * @exception IOException InputStream에서 에러가 발생하였을 때 발생합니다.
   */
  @Override
  public void Load(InputStream _in) throws XdrException, IOException {
    // Reads the same layout as the byte-array Load, but there is no offset check and no byte count
    // is returned.
    DataInputStream dis = new DataInputStream(_in);
    if (bSubMessageFlag == false) {
      int msgid = dis.readInt();
      if (nMsgID != msgid) throw new XdrException("AnsGetProfileList2.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(dis, header);
    memberNoList.clear();
    {
      int length = Serializer.LoadInt(dis);
      for (int i = 0; i < length; i++) {
        Long elem = new Long(Serializer.LoadLong(dis));
        memberNoList.addElement(elem);
      }
    }

    profileMap.clear();
    {
      int length = Serializer.LoadInt(dis);
      for (int i = 0; i < length; i++) {
        Long key = new Long(Serializer.LoadLong(dis));
        Profile value = new Profile();
        Serializer.LoadMessage(dis, value);
        profileMap.put(key, value);
      }
    }

  }

  /**
   * 메시지 데이타를 OutputStream으로 보내기 위한 함수이다.<BR>
   *         전달인자인 OutputStream에 메시지 데이타를 쓰는 작업을 하게 된다.<BR>
   *         이때 사용하는 OutputStream은 java.io 패키지의 DataOutputStream을 사용하고 있다.
   *
   * @param _out 쓰기 작업을 할 OutputStream
   * @exception XdrException 데이타를 쓰는 과정에서 데이타에 오류가 있을 시 발생합니다.
   * @exception IOException OutputStream에 데이타를 쓰는 과정에서 에러가 발생하였을 때 발생합니다.
   */
  @Override
  public void Save(OutputStream _out) throws XdrException, IOException {
    // Fields are written one by one, so a type error thrown part-way leaves the bytes already
    // written in the stream.
    DataOutputStream dos = new DataOutputStream(_out);
    if (bSubMessageFlag == false) {
      dos.writeInt(nMsgID);
    }

    Serializer.SaveMessage(dos, header);
    Serializer.SaveInt(dos, memberNoList.size());
    for (int i = 0; i < memberNoList.size(); i++) {
      Object _obj = memberNoList.elementAt(i);
      if (!(_obj instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
      } else {
        Serializer.SaveLong(dos, ((Long)_obj).longValue());
      }
    }

    Vector keys = new Vector(profileMap.keySet());
    // The count comes from the same key copy as the pairs that follow, so the two always agree.
    Serializer.SaveInt(dos, keys.size());
    for (int i = 0; i < keys.size(); i++) {
      Object _key = keys.elementAt(i);
      Object _val = profileMap.get(_key);
      if (!(_key instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.Save() - Invalid key type. Key must be Long.");
      } else {
        Serializer.SaveLong(dos, ((Long)_key).longValue());
      }
      if (!(_val instanceof Message2)) {
        throw new XdrException("AnsGetProfileList2.Save() - Invalid value type. Value must be IMessage.");
      } else {
        Serializer.SaveMessage(dos, (Message2)_val);
      }
    }

  }


  /**
   * 이 Message가 가지고 있는 Data를 쓰는 함수이다.<BR>
   *         이 함수는 Class의 멤버변수들의 값을 Byte 형태로 치환하는 작업을 하는 함수로서 데이타 길이를 가진 byte배열을 리턴한다.<BR>
   *         내부에서 사용하는 ByteBuffer는 NIO 패키지에서 지원하는 것을 사용하고 있다.
   *
   * @return 데이타를 쓴 byte 배열
   * @exception XdrException 데이타를 쓰는 과정에서 데이타에 오류가 있을 시 발생합니다.
   */
  @Override
  public byte[] Save() throws XdrException {
    // The buffer is sized by GetMaxLength. If that exceeds what was written, the result is trimmed
    // to buf.position().
    byte[] _tmpbuf = new byte[GetMaxLength()];
    ByteBuffer buf = ByteBuffer.wrap(_tmpbuf);

    if (bSubMessageFlag == false) {
      buf.putInt(nMsgID);
    }

    Serializer.SaveMessage(buf, header);
    Serializer.SaveInt(buf, memberNoList.size());
    for (int i = 0; i < memberNoList.size(); i++) {
      Object _obj = memberNoList.elementAt(i);
      if (!(_obj instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
      } else {
        Serializer.SaveLong(buf, ((Long)_obj).longValue());
      }
    }

    Vector keys = new Vector(profileMap.keySet());
    Serializer.SaveInt(buf, keys.size());
    for (int i = 0; i < keys.size(); i++) {
      Object _key = keys.elementAt(i);
      Object _val = profileMap.get(_key);
      if (!(_key instanceof Long)) {
        throw new XdrException("AnsGetProfileList2.Save() - Invalid key type. Key must be Long.");
      } else {
        Serializer.SaveLong(buf, ((Long)_key).longValue());
      }
      if (!(_val instanceof Message2)) {
        throw new XdrException("AnsGetProfileList2.Save() - Invalid value type. Value must be IMessage.");
      } else {
        Serializer.SaveMessage(buf, (Message2)_val);
      }
    }

    byte[] _rtnbuf = null;
    // The buffer itself is returned only when it was filled exactly.
    if (buf.position() != _tmpbuf.length) {
      _rtnbuf = new byte[buf.position()];
      System.arraycopy(_tmpbuf, 0, _rtnbuf, 0, buf.position());
    } else {
      _rtnbuf = _tmpbuf;
    }
    return _rtnbuf;
  }


  /**
   * Nested 필드 구성을 위해 Sub Message를 지정하는 함수
   *
   * @param _flag Sub Message이면 true
   */
  @Override
  public void SetSubMessageFlag(boolean _flag) {
    // Must be set before Load or Save, since it decides whether the id is read or written.
    bSubMessageFlag = _flag;
  }

}
