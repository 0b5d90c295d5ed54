/*
 * Mail2 turns one mail record to and from bytes, using the XDR Serializer for each field. Fields
 * are written and read in one fixed order: a long, a Profile, an int, a Profile, two ints, then
 * six strings. Load, Save and both length methods must list the fields in this same order, or
 * readers will go out of step. A main message starts with nMsgID. A sub message, chosen with
 * SetSubMessageFlag, leaves the ID out.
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

public class Mail2 implements Message2 {

    /**
     * When true, the ID is neither written nor checked. Writer and reader must agree on this flag,
     * or every later field is read from the wrong position.
     */
    private boolean bSubMessageFlag;

    /**
     * Returned by GetID. Load compares the first int against this value when reading a main
     * message.
     */
    public static final int nMsgID = 193769066;     // Mail2 메시지 ID

    public long mailNo;                             // 메일 번호
    /**
     * Built up front so that LoadMessage can fill the existing object in place. Nothing here
     * replaces sender or receiver.
     */
    public Profile sender = new Profile();          // 보내는 사람
    public int senderAdminGameNo;                   // 보내는이의 GameNo
    public Profile receiver = new Profile();        // 받는 사람
    public int receiverAdminGameNo;                 // 받는이의 GameNo
    public int contentType;                         // 메일 내용 타입
    public String content;                          // 메일 내용
    public String sentTimestamp;                    // 메일 보낸 날짜
    public String receivedTimestamp;                // 메일 받은 날짜
    public String deletedTime;                      // 메일 삭제한 날짜
    public String deleteReqAddress;                 // 삭제 요청한 주소
    public String reserved;                         // 예약 필드

    public Mail2() {
        bSubMessageFlag = false;
    } // End of Mail2() constructor

    @Override
    public int GetID() {
        return nMsgID;
    } // End of GetID() method

    @Override
    public int GetLength() throws XdrException {
        // Adds up the encoded size of each field. The ID adds nothing when the flag marks a sub
        // message.
        int nLen = bSubMessageFlag?0:Serializer.GetIntLength(nMsgID);

        nLen += Serializer.GetLongLength(mailNo);
        nLen += Serializer.GetMessageLength(sender);
        nLen += Serializer.GetIntLength(senderAdminGameNo);
        nLen += Serializer.GetMessageLength(receiver);
        nLen += Serializer.GetIntLength(receiverAdminGameNo);
        nLen += Serializer.GetIntLength(contentType);
        nLen += Serializer.GetStringLength(content, "");
        nLen += Serializer.GetStringLength(sentTimestamp, "");
        nLen += Serializer.GetStringLength(receivedTimestamp, "");
        nLen += Serializer.GetStringLength(deletedTime, "");
        nLen += Serializer.GetStringLength(deleteReqAddress, "");
        nLen += Serializer.GetStringLength(reserved, "");

        return nLen;
    } // End of GetLength() method

    /**
     * Matches GetLength except that strings use GetStringMaxLength. The result is an upper bound,
     * which Save() uses to allocate its whole array before writing anything.
     */
    public int GetMaxLength() throws XdrException {
        int nLen = bSubMessageFlag?0:Serializer.GetIntLength(nMsgID);

        nLen += Serializer.GetLongLength(mailNo);
        nLen += Serializer.GetMessageLength(sender);
        nLen += Serializer.GetIntLength(senderAdminGameNo);
        nLen += Serializer.GetMessageLength(receiver);
        nLen += Serializer.GetIntLength(receiverAdminGameNo);
        nLen += Serializer.GetIntLength(contentType);
        nLen += Serializer.GetStringMaxLength(content, "");
        nLen += Serializer.GetStringMaxLength(sentTimestamp, "");
        nLen += Serializer.GetStringMaxLength(receivedTimestamp, "");
        nLen += Serializer.GetStringMaxLength(deletedTime, "");
        nLen += Serializer.GetStringMaxLength(deleteReqAddress, "");
        nLen += Serializer.GetStringMaxLength(reserved, "");

        return nLen;
    } // End of GetMaxLength() method

    @Override
    public String GetName() {
        return "Mail2";
    } // End of GetName() method

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    } // End of GetSubMessageFlag() method

    @Override
    public int Load(byte[] cBuf, int nOffset) throws XdrException, UnsupportedEncodingException {
        // Rejects a negative offset, and also an offset equal to the array length, since no byte
        // is left to read there. The bytes remaining after the offset are not checked here.
        if (nOffset >= cBuf.length || nOffset < 0) {
            throw new XdrException("Mail2.Load() - Invalid value of offset");
        } // End of if()

        // ByteBuffer.wrap shares the caller's array without copying it. The position is then moved
        // to nOffset, so reading starts there.
        ByteBuffer bbBuffer = ByteBuffer.wrap(cBuf);

        ((Buffer) bbBuffer).position(nOffset);

        // 해당 Message가 Main Message인 경우에만 Message ID를 비교한다
        if ((bSubMessageFlag == false) && (nMsgID != bbBuffer.getInt())) {
            // Thrown only for main messages, after the four ID bytes have already been read.
            throw new XdrException("Mail2.Load() - Invalid message identifier");
        } // End of if()

        // Member's variables
        mailNo = Serializer.LoadLong(bbBuffer);
        // Fills the existing sender object instead of making a new one. Any reference to it held
        // elsewhere sees the loaded values.
        Serializer.LoadMessage(bbBuffer, sender);
        senderAdminGameNo = Serializer.LoadInt(bbBuffer);
        Serializer.LoadMessage(bbBuffer, receiver);
        receiverAdminGameNo = Serializer.LoadInt(bbBuffer);
        contentType = Serializer.LoadInt(bbBuffer);
        content = Serializer.LoadString(bbBuffer, "");
        sentTimestamp = Serializer.LoadString(bbBuffer, "");
        receivedTimestamp = Serializer.LoadString(bbBuffer, "");
        deletedTime = Serializer.LoadString(bbBuffer, "");
        deleteReqAddress = Serializer.LoadString(bbBuffer, "");
        reserved = Serializer.LoadString(bbBuffer, "");

        // Returns the number of bytes consumed, including the ID for a main message. For example,
        // with offset 10 and a final position of 90 the result is 80, so the caller can step past
        // this message.
        return (bbBuffer.position() - nOffset);
    } // End of Load() method

    @Override
    public void Load(InputStream is) throws XdrException, IOException {
        // Reads the fields one after another from the stream. Unlike the array form, no offset is
        // checked and no byte count is returned.
        DataInputStream dis = new DataInputStream(is);

        // 해당 Message가 Main Message인 경우에만 Message ID를 비교한다
        if ((bSubMessageFlag == false) && (nMsgID != dis.readInt())) {
            throw new XdrException("Mail2.Load() - Invalid message identifier");
        } // End of if()

        // Member's variables
        mailNo = Serializer.LoadLong(dis);
        Serializer.LoadMessage(dis, sender);
        senderAdminGameNo = Serializer.LoadInt(dis);
        Serializer.LoadMessage(dis, receiver);
        receiverAdminGameNo = Serializer.LoadInt(dis);
        contentType = Serializer.LoadInt(dis);
        content = Serializer.LoadString(dis, "");
        sentTimestamp = Serializer.LoadString(dis, "");
        receivedTimestamp = Serializer.LoadString(dis, "");
        deletedTime = Serializer.LoadString(dis, "");
        deleteReqAddress = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    } // End of Load() method

    @Override
    public void Save(OutputStream os) throws XdrException, IOException {
        // Writes through to the caller's stream. That stream is not closed here.
        DataOutputStream dos = new DataOutputStream(os);

        // Save a message into stream
        // 해당 Message가 Main Message인 경우에만 Message ID를 저장한다
        if (bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        } // End of if()

        // The order must match both Load methods exactly.
        Serializer.SaveLong(dos, mailNo);
        Serializer.SaveMessage(dos, sender);
        Serializer.SaveInt(dos, senderAdminGameNo);
        Serializer.SaveMessage(dos, receiver);
        Serializer.SaveInt(dos, receiverAdminGameNo);
        Serializer.SaveInt(dos, contentType);
        Serializer.SaveString(dos, content, "");
        Serializer.SaveString(dos, sentTimestamp, "");
        Serializer.SaveString(dos, receivedTimestamp, "");
        Serializer.SaveString(dos, deletedTime, "");
        Serializer.SaveString(dos, deleteReqAddress, "");
        Serializer.SaveString(dos, reserved, "");
    } // End of Save() method

    @Override
    public byte[] Save() throws XdrException {
        // Sized from GetMaxLength so that one allocation is enough. The unused tail is trimmed off
        // below.
        byte cBuf[] = new byte[GetMaxLength()];
        ByteBuffer bbBuffer = ByteBuffer.wrap(cBuf);

        // 해당 Message가 Main Message인 경우에만 Message ID를 저장한다
        if (bSubMessageFlag == false) {
            // Written only for a main message, to match the check in Load.
            bbBuffer.putInt(nMsgID);
        } // End of if()

        Serializer.SaveLong(bbBuffer, mailNo);
        Serializer.SaveMessage(bbBuffer, sender);
        Serializer.SaveInt(bbBuffer, senderAdminGameNo);
        Serializer.SaveMessage(bbBuffer, receiver);
        Serializer.SaveInt(bbBuffer, receiverAdminGameNo);
        Serializer.SaveInt(bbBuffer, contentType);
        Serializer.SaveString(bbBuffer, content, "");
        Serializer.SaveString(bbBuffer, sentTimestamp, "");
        Serializer.SaveString(bbBuffer, receivedTimestamp, "");
        Serializer.SaveString(bbBuffer, deletedTime, "");
        Serializer.SaveString(bbBuffer, deleteReqAddress, "");
        Serializer.SaveString(bbBuffer, reserved, "");

        // 실제 길이가 GetMaxLength()보다 작으면 사용한 부분만 잘라서 반환한다
        if (bbBuffer.position() != cBuf.length) {
            // For example, if GetMaxLength gives 120 but writing stops at 96, the first 96 bytes
            // are copied into a new array and returned. If writing ends exactly at 120, cBuf
            // itself is returned.
            byte cTmpBuf[] = new byte[bbBuffer.position()];

            System.arraycopy(cBuf, 0, cTmpBuf, 0, bbBuffer.position());

            return cTmpBuf;
        } else {
            return cBuf;
        } // End of if()
    } // End of Save() method

    @Override
    public void SetSubMessageFlag(boolean bFlag) {
        // Change this before calling Load, Save or the length methods, since each of them reads
        // the flag.
        bSubMessageFlag = bFlag;
    } // End of SetSubMessageFlag() method
} // End of Mail2 class
