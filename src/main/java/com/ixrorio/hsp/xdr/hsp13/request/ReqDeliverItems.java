/*
 * Encodes and decodes one request message that carries a header, two member numbers, a game
 * number, four separately counted lists and five trailing strings. Callers set the public fields
 * directly and then call Save, or call Load to fill them from bytes or a stream. Every method
 * walks the fields in the same fixed order, so the sizing, writing and reading code must change
 * together or the wire layout breaks. When the sub-message flag is false, a leading int message id
 * is written and then checked on load. When it is true, the id is left out so the message can sit
 * inside another one.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqDeliverItems implements Message2
{
/**
 * Written as the first int when this is not a sub-message, and compared against the first int read
 * by both Load methods.
 */
public static final int nMsgID = 204093914;

public int GetID() { return nMsgID; }

/**
 * Adds up the encoded size of every field in the order Save writes them. Each list adds a fixed 4
 * for its count plus the size of each element. A wrongly typed element throws here, before any
 * bytes are produced.
 */
public int GetLength() throws XdrException
{
int idx;
Object o;
int nLength = 0;
if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
nLength += Serializer.GetMessageLength(header);
nLength += Serializer.GetLongLength(memberNo);
nLength += Serializer.GetLongLength(sentMemberNo);
nLength += Serializer.GetIntLength(gameNo);
// This fixed 4 stands for the itemIds count that Save writes with SaveInt(size()) before the
// elements.
nLength += 4;

for (idx = 0; idx < itemIds.size(); idx++)
{
o = itemIds.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

nLength += Serializer.GetStringLength((String)o, "");
}

nLength += 4;

for (idx = 0; idx < itemNames.size(); idx++)
{
o = itemNames.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

nLength += Serializer.GetStringLength((String)o, "");
}

nLength += 4;

for (idx = 0; idx < quantities.size(); idx++)
{
o = quantities.elementAt(idx);

if (!(o instanceof Integer)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");

nLength += Serializer.GetIntLength(((Integer)o).intValue());
}

nLength += 4;

for (idx = 0; idx < duplicateUseCodes.size(); idx++)
{
o = duplicateUseCodes.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

nLength += Serializer.GetStringLength((String)o, "");
}

nLength += Serializer.GetStringLength(requestKey, "");
nLength += Serializer.GetStringLength(requestReasonCode, "");
nLength += Serializer.GetStringLength(requestReasonDetail, "");
nLength += Serializer.GetStringLength(requestIp, "");
nLength += Serializer.GetStringLength(managerEmployeeNumber, "");

return nLength;
}

/**
 * Walks the same fields as GetLength, but sizes strings with GetStringMaxLength to give an upper
 * bound. Save() allocates its buffer from this value, so it must never come out smaller than what
 * Save() then writes. With all four lists empty, the lists add only the four counts, 16 bytes.
 */
public int GetMaxLength() throws XdrException
{
int idx;
Object o;
int nLength = 0;
if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
nLength += Serializer.GetMessageLength(header);
nLength += Serializer.GetLongLength(memberNo);
nLength += Serializer.GetLongLength(sentMemberNo);
nLength += Serializer.GetIntLength(gameNo);
nLength += 4;

for (idx = 0; idx < itemIds.size(); idx++)
{
o = itemIds.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

nLength += Serializer.GetStringMaxLength((String)o, "");
}

nLength += 4;

for (idx = 0; idx < itemNames.size(); idx++)
{
o = itemNames.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

nLength += Serializer.GetStringMaxLength((String)o, "");
}

nLength += 4;

for (idx = 0; idx < quantities.size(); idx++)
{
o = quantities.elementAt(idx);

if (!(o instanceof Integer)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");

nLength += Serializer.GetIntLength(((Integer)o).intValue());
}

nLength += 4;

for (idx = 0; idx < duplicateUseCodes.size(); idx++)
{
o = duplicateUseCodes.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

nLength += Serializer.GetStringMaxLength((String)o, "");
}

nLength += Serializer.GetStringMaxLength(requestKey, "");
nLength += Serializer.GetStringMaxLength(requestReasonCode, "");
nLength += Serializer.GetStringMaxLength(requestReasonDetail, "");
nLength += Serializer.GetStringMaxLength(requestIp, "");
nLength += Serializer.GetStringMaxLength(managerEmployeeNumber, "");

return nLength;
}

public String GetName() { return "ReqDeliverItems"; }

public boolean GetSubMessageFlag() { return bSubMessageFlag; }

public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }

/**
 * Parses from bytes starting at nOffset and returns how many bytes it used, so a caller can step
 * to whatever follows. An offset of bytes.length or more, or a negative one, is rejected before
 * any read.
 */
public int Load(byte[] bytes, int nOffset) throws XdrException, UnsupportedEncodingException
{
int idx, nCount;
String element;

Integer io;
if (nOffset >= bytes.length || nOffset < 0) throw new XdrException("ReqDeliverItems.Load() - Invalid value of offset");

ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
((Buffer) byteBuffer).position(nOffset);
// The && short-circuits, so the id int is read only for a top-level message. A sub-message's bytes
// begin directly with the header.
if (bSubMessageFlag == false && nMsgID != byteBuffer.getInt()) throw new XdrException("ReqDeliverItems.Load() - Invalid message identifier");
Serializer.LoadMessage(byteBuffer, header);
memberNo = Serializer.LoadLong(byteBuffer);
sentMemberNo = Serializer.LoadLong(byteBuffer);
gameNo = Serializer.LoadInt(byteBuffer);
// Clearing first means a reused instance is replaced rather than appended to.
itemIds.clear();
// The element count comes from the data itself. A count of zero, or a negative one, skips the loop
// and leaves the list empty.
nCount = Serializer.LoadInt(byteBuffer);
for (idx = 0; idx < nCount; idx++)
{
element = new String(Serializer.LoadString(byteBuffer, ""));
itemIds.addElement(element);
}
itemNames.clear();
nCount = Serializer.LoadInt(byteBuffer);
for (idx = 0; idx < nCount; idx++)
{
element = new String(Serializer.LoadString(byteBuffer, ""));
itemNames.addElement(element);
}
quantities.clear();
nCount = Serializer.LoadInt(byteBuffer);
for (idx = 0; idx < nCount; idx++)
{
// Quantities are stored boxed as Integer because the Vector holds objects, and Save and GetLength
// reject anything else.
io = new Integer(Serializer.LoadInt(byteBuffer));
quantities.addElement(io);
}
duplicateUseCodes.clear();
nCount = Serializer.LoadInt(byteBuffer);
for (idx = 0; idx < nCount; idx++)
{
element = new String(Serializer.LoadString(byteBuffer, ""));
duplicateUseCodes.addElement(element);
}
// The trailing strings must be read in exactly the order Save writes them.
requestKey = Serializer.LoadString(byteBuffer, "");
requestReasonCode = Serializer.LoadString(byteBuffer, "");
requestReasonDetail = Serializer.LoadString(byteBuffer, "");
requestIp = Serializer.LoadString(byteBuffer, "");
managerEmployeeNumber = Serializer.LoadString(byteBuffer, "");

// Consumed length, for example: nOffset 10 and a final position of 70 return 60.
return byteBuffer.position() - nOffset;
}

/**
 * Reads the same layout from a stream but reports no length. Whatever the stream supplies is read
 * in field order.
 */
public void Load(InputStream inputStream) throws XdrException, IOException
{
int idx, nCount;
String element;

Integer io;
// Wraps the stream to get readInt for the message id check, and the Serializer stream overloads
// take this wrapper.
DataInputStream dataInputStream = new DataInputStream(inputStream);
if (bSubMessageFlag == false && nMsgID != dataInputStream.readInt()) throw new XdrException("ReqDeliverItems.Load() - Invalid message identifier");
Serializer.LoadMessage(dataInputStream, header);
memberNo = Serializer.LoadLong(dataInputStream);
sentMemberNo = Serializer.LoadLong(dataInputStream);
gameNo = Serializer.LoadInt(dataInputStream);
itemIds.clear();
nCount = Serializer.LoadInt(dataInputStream);
for (idx = 0; idx < nCount; idx++)
{
element = new String(Serializer.LoadString(dataInputStream, ""));
itemIds.addElement(element);
}
itemNames.clear();
nCount = Serializer.LoadInt(dataInputStream);
for (idx = 0; idx < nCount; idx++)
{
element = new String(Serializer.LoadString(dataInputStream, ""));
itemNames.addElement(element);
}
quantities.clear();
nCount = Serializer.LoadInt(dataInputStream);
for (idx = 0; idx < nCount; idx++)
{
io = new Integer(Serializer.LoadInt(dataInputStream));
quantities.addElement(io);
}
duplicateUseCodes.clear();
nCount = Serializer.LoadInt(dataInputStream);
for (idx = 0; idx < nCount; idx++)
{
element = new String(Serializer.LoadString(dataInputStream, ""));
duplicateUseCodes.addElement(element);
}
requestKey = Serializer.LoadString(dataInputStream, "");
requestReasonCode = Serializer.LoadString(dataInputStream, "");
requestReasonDetail = Serializer.LoadString(dataInputStream, "");
requestIp = Serializer.LoadString(dataInputStream, "");
managerEmployeeNumber = Serializer.LoadString(dataInputStream, "");
}

/**
 * Writes straight to the stream without sizing first. A wrongly typed element throws part-way
 * through, after the earlier fields have already been written.
 */
public void Save(OutputStream outputStream) throws XdrException, IOException
{
int idx;
Object o;
DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
// Mirrors Load: the id is written only when the sub-message flag is false.
if (bSubMessageFlag == false) dataOutputStream.writeInt(nMsgID);
Serializer.SaveMessage(dataOutputStream, header);
Serializer.SaveLong(dataOutputStream, memberNo);
Serializer.SaveLong(dataOutputStream, sentMemberNo);
Serializer.SaveInt(dataOutputStream, gameNo);
// The count goes ahead of the elements so Load knows how many entries to read back.
Serializer.SaveInt(dataOutputStream, itemIds.size());
for (idx = 0; idx < itemIds.size(); idx++)
{
o = itemIds.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

Serializer.SaveString(dataOutputStream, (String)o, "");
}
Serializer.SaveInt(dataOutputStream, itemNames.size());
for (idx = 0; idx < itemNames.size(); idx++)
{
o = itemNames.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

Serializer.SaveString(dataOutputStream, (String)o, "");
}
// Each quantity is written as a plain int after its count, matching the Integer entries Load
// rebuilds.
Serializer.SaveInt(dataOutputStream, quantities.size());
for (idx = 0; idx < quantities.size(); idx++)
{
o = quantities.elementAt(idx);

if (!(o instanceof Integer)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");

Serializer.SaveInt(dataOutputStream, ((Integer)o).intValue());
}
Serializer.SaveInt(dataOutputStream, duplicateUseCodes.size());
for (idx = 0; idx < duplicateUseCodes.size(); idx++)
{
o = duplicateUseCodes.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

Serializer.SaveString(dataOutputStream, (String)o, "");
}
Serializer.SaveString(dataOutputStream, requestKey, "");
Serializer.SaveString(dataOutputStream, requestReasonCode, "");
Serializer.SaveString(dataOutputStream, requestReasonDetail, "");
Serializer.SaveString(dataOutputStream, requestIp, "");
Serializer.SaveString(dataOutputStream, managerEmployeeNumber, "");
}

/**
 * Builds the encoding in memory and returns an array exactly as long as the bytes written.
 */
public byte[] Save() throws XdrException
{
int idx;
Object o;
byte[] newbytes;

// Sizing by GetMaxLength keeps the writes below inside the array for any string contents.
byte[] bytes = new byte[GetMaxLength()];

ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
if (bSubMessageFlag == false) byteBuffer.putInt(nMsgID);
Serializer.SaveMessage(byteBuffer, header);
Serializer.SaveLong(byteBuffer, memberNo);
Serializer.SaveLong(byteBuffer, sentMemberNo);
Serializer.SaveInt(byteBuffer, gameNo);
Serializer.SaveInt(byteBuffer, itemIds.size());
for (idx = 0; idx < itemIds.size(); idx++)
{
o = itemIds.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

Serializer.SaveString(byteBuffer, (String)o, "");
}
Serializer.SaveInt(byteBuffer, itemNames.size());
for (idx = 0; idx < itemNames.size(); idx++)
{
o = itemNames.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

Serializer.SaveString(byteBuffer, (String)o, "");
}
Serializer.SaveInt(byteBuffer, quantities.size());
for (idx = 0; idx < quantities.size(); idx++)
{
o = quantities.elementAt(idx);

if (!(o instanceof Integer)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");

Serializer.SaveInt(byteBuffer, ((Integer)o).intValue());
}
Serializer.SaveInt(byteBuffer, duplicateUseCodes.size());
for (idx = 0; idx < duplicateUseCodes.size(); idx++)
{
o = duplicateUseCodes.elementAt(idx);

if (!(o instanceof String)) throw new XdrException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");

Serializer.SaveString(byteBuffer, (String)o, "");
}
Serializer.SaveString(byteBuffer, requestKey, "");
Serializer.SaveString(byteBuffer, requestReasonCode, "");
Serializer.SaveString(byteBuffer, requestReasonDetail, "");
Serializer.SaveString(byteBuffer, requestIp, "");
Serializer.SaveString(byteBuffer, managerEmployeeNumber, "");

// Trim the buffer, sized by GetMaxLength(), to the bytes actually written
if (byteBuffer.position() != bytes.length)
{
// Example: GetMaxLength gives 120 and the writes stop at position 100, so only the first 100 bytes
// are copied.
newbytes = new byte[byteBuffer.position()];
System.arraycopy(bytes, 0, newbytes, 0, byteBuffer.position());
}
else
{
// When the upper bound matched exactly, the allocated array is returned as it is.
newbytes = bytes;
}

return newbytes;
}


/**
 * Created eagerly because Load fills it in place through LoadMessage instead of replacing it.
 */
public ReqHeader header = new ReqHeader();
public long memberNo;
public long sentMemberNo;
public int gameNo;
/**
 * A raw Vector: GetLength, GetMaxLength and Save accept only String entries and throw XdrException
 * otherwise. The same rule holds for itemNames and duplicateUseCodes.
 */
public Vector itemIds = new Vector();
public Vector itemNames = new Vector();
/**
 * Must hold only Integer entries. Its length is counted separately and is not tied to the length
 * of itemIds.
 */
public Vector quantities = new Vector();
public Vector duplicateUseCodes = new Vector();
/**
 * The five trailing strings go through Serializer with the same second argument on save, load and
 * sizing, and in the order declared here.
 */
public String requestKey;
public String requestReasonCode;
public String requestReasonDetail;
public String requestIp;
public String managerEmployeeNumber;

/**
 * Controls whether the leading message id is written, read and counted. It is set only through
 * SetSubMessageFlag and defaults to a top-level message.
 */
private boolean bSubMessageFlag = false;
}
