/*
 * Reads and writes a response holding an AnsHeader, an int gameNo and a list of GameBucketInfo
 * entries. After the optional ID and the header, gameNo is written, then the list as an int count
 * followed by each element serialized as a message. Load clears the Vector before filling it and
 * builds one GameBucketInfo per counted entry. Save and the length methods accept any Message2
 * element and throw XdrException on anything else. Save() relies on GetMaxLength to size its
 * array, so the two must agree on the layout.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.Vector;

public class AnsSetGameBucketList implements Message2
{
  private boolean bSubMessageFlag = false;
  public static final int nMsgID = 231982730;

  public AnsHeader header;

  public int gameNo;
  /**
   * Raw Vector: element types are known only at run time, which is why every save and length loop
   * checks for Message2.
   */
  public Vector gameBucketList;

  public AnsSetGameBucketList()
  {
    this.header = new AnsHeader();
    // Starting with an empty Vector lets Save and the length methods run on a fresh object without
    // a null check.
    this.gameBucketList = new Vector();
  }

  public int GetID()
  {
    return nMsgID;
  }

  public boolean GetSubMessageFlag()
  {
    return this.bSubMessageFlag;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public void Load(InputStream in) throws XdrException, IOException
  {
    DataInputStream translator = new DataInputStream(in);

    if ((!this.bSubMessageFlag) && (nMsgID != translator.readInt()))
    {
      throw new XdrException("AnsSetGameBucketList.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(translator, this.header);

    this.gameNo = Serializer.LoadInt(translator);

    // Clearing first keeps a reused object from appending new entries to those of an earlier load.
    this.gameBucketList.clear();
    int gameBucketListCount = Serializer.LoadInt(translator);
    // A count of zero or a negative count leaves the list empty, because the loop body never runs.
    for (int i = 0; i < gameBucketListCount; i++)
    {
      GameBucketInfo gameBucketInfoTypeElem = new GameBucketInfo();
      Serializer.LoadMessage(translator, gameBucketInfoTypeElem);
      this.gameBucketList.addElement(gameBucketInfoTypeElem);
    }
  }

  public int Load(byte[] aBinBuffer, int nOffset) throws XdrException, UnsupportedEncodingException
  {
    if ((nOffset >= aBinBuffer.length) || (nOffset < 0)) {
      throw new XdrException("AnsSetGameBucketList.Load() - Invalid value of offset");
    }
    ByteBuffer translator = ByteBuffer.wrap(aBinBuffer);

    ((Buffer) translator).position(nOffset);

    if ((!this.bSubMessageFlag) && (nMsgID != translator.getInt()))
    {
      throw new XdrException("AnsSetGameBucketList.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(translator, this.header);

    this.gameNo = Serializer.LoadInt(translator);

    this.gameBucketList.clear();
    int gameBucketListCount = Serializer.LoadInt(translator);
    for (int i = 0; i < gameBucketListCount; i++)
    {
      GameBucketInfo gameBucketInfoTypeElem = new GameBucketInfo();
      Serializer.LoadMessage(translator, gameBucketInfoTypeElem);
      this.gameBucketList.addElement(gameBucketInfoTypeElem);
    }

    return translator.position() - nOffset;
  }

  public void Save(OutputStream out) throws XdrException, IOException
  {
    DataOutputStream translator = new DataOutputStream(out);

    if (!this.bSubMessageFlag)
    {
      translator.writeInt(nMsgID);
    }
    Serializer.SaveMessage(translator, this.header);

    Serializer.SaveInt(translator, this.gameNo);

    // The count is taken from size() here, so the list must not change while the loop below writes
    // the elements, or the count and the element run would disagree.
    Serializer.SaveInt(translator, this.gameBucketList.size());
    for (int i = 0; i < this.gameBucketList.size(); i++)
    {
      Object elem = this.gameBucketList.elementAt(i);
      // A non-Message2 element stops the save with XdrException, and the bytes already written to
      // the stream stay there.
      if (!(elem instanceof Message2))
      {
        throw new XdrException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      Serializer.SaveMessage(translator, (Message2)elem);
    }
  }

  public byte[] Save() throws XdrException
  {
    byte[] aBinBuffer = new byte[GetMaxLength()];
    ByteBuffer translator = ByteBuffer.wrap(aBinBuffer);

    if (!this.bSubMessageFlag)
    {
      translator.putInt(nMsgID);
    }
    Serializer.SaveMessage(translator, this.header);

    Serializer.SaveInt(translator, this.gameNo);

    Serializer.SaveInt(translator, this.gameBucketList.size());
    // The loop runs as many times as the count just written, which is what lets Load rebuild
    // exactly that many entries.
    for (int i = 0; i < this.gameBucketList.size(); i++)
    {
      Object elem = this.gameBucketList.elementAt(i);
      if (!(elem instanceof Message2))
      {
        throw new XdrException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      Serializer.SaveMessage(translator, (Message2)elem);
    }

    // Copies to an exact-size array when fewer bytes were written than GetMaxLength reserved.
    if (translator.position() != aBinBuffer.length)
    {
      byte[] aBinBufferTmp = new byte[translator.position()];
      System.arraycopy(aBinBuffer, 0, aBinBufferTmp, 0, translator.position());
      aBinBuffer = aBinBufferTmp;
    }

    return aBinBuffer;
  }

  public int GetMaxLength() throws XdrException
  {
    int nSize = 0;

    nSize += (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID));

    nSize += Serializer.GetMessageLength(this.header);

    nSize += Serializer.GetIntLength(this.gameNo);

    // The count prefix is counted as a fixed 4 bytes rather than through GetIntLength.
    nSize += 4;
    // With the flag clear and two entries whose lengths are 12 and 8, the total is ID width +
    // header length + gameNo width + 4 + 20.
    for (int i = 0; i < this.gameBucketList.size(); i++)
    {
      Object elem = this.gameBucketList.elementAt(i);
      if (!(elem instanceof Message2))
      {
        throw new XdrException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      nSize += Serializer.GetMessageLength((Message2)elem);
    }

    return nSize;
  }

  public int GetLength() throws XdrException
  {
    int nSize = 0;

    nSize += (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID));

    nSize += Serializer.GetMessageLength(this.header);

    nSize += Serializer.GetIntLength(this.gameNo);

    // Same fixed 4-byte count prefix as in GetMaxLength, so both methods give equal sizes for the
    // same state.
    nSize += 4;
    for (int i = 0; i < this.gameBucketList.size(); i++)
    {
      Object elem = this.gameBucketList.elementAt(i);
      if (!(elem instanceof Message2))
      {
        throw new XdrException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      nSize += Serializer.GetMessageLength((Message2)elem);
    }

    return nSize;
  }
  @Override
  public String GetName()
  {
    return "AnsSetGameBucketList";
  }
}
