/*
 * Represents a request to read one received game mail and moves it to and from bytes. The layout
 * is: the ID (unless this is a sub-message), header, gameNo, mailNo, senderMemberNo,
 * receiverMemberNo, updateReceivedTimestamp. The two Loads, the two Saves and the two length sums
 * all follow it. The sub-message flag, set through SetSubMessageFlag, decides whether the ID leads
 * the data. It must be set before any of those calls. Save() sizes its array from GetMaxLength and
 * trims it afterwards.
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

/**
 * Request to load the mail received from the game ReqGetReceivedGameMail
 * 
 */
public class ReqGetReceivedGameMail implements Message2 
{
    /** Message ID */
    public final static int nMsgID = 70041402; 

    /** Common request header */
    public ReqHeader header; 
    /** HSP Game No */
    public int gameNo; 
    /** Mail No */
    public long mailNo; 
    /** Member No of the mail sender */
    public long senderMemberNo; 
    /** Member No who want to view received mail */
    public long receiverMemberNo; 
    /** Whether mail received time is updated */
    public boolean updateReceivedTimestamp; 

    /* (Default Constructor) */
    public ReqGetReceivedGameMail()
    {
        // Only the header is a nested message here, so it is the only field that needs creating.
        // The rest are primitives.
        header = new ReqHeader();
    }

    /* (non-Javadoc)
     * @see XDR.Message2#GetID()
     */
    @Override
    public int GetID() 
    {
        return nMsgID;
    }

    /* (non-Javadoc)
     * @see XDR.Message2#GetLength()
     */
    private boolean bSubMessageFlag = false;
    @Override
    public int GetLength() throws XdrException 
    {
        // Adds the encoded size of each field in write order. The ID term drops to zero for a
        // sub-message.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
            + Serializer.GetMessageLength(header)
            + Serializer.GetIntLength(gameNo)
            + Serializer.GetLongLength(mailNo)
            + Serializer.GetLongLength(senderMemberNo)
            + Serializer.GetLongLength(receiverMemberNo)
            + Serializer.GetBooleanLength(updateReceivedTimestamp);
    }

    /* Upper bound of the serialized length, used to size the Save() buffer */
    public int GetMaxLength() throws XdrException 
    {
        // Made of the same terms as GetLength, so both return the same value. It sets the size of
        // the array in Save().
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
            + Serializer.GetMessageLength(header)
            + Serializer.GetIntLength(gameNo)
            + Serializer.GetLongLength(mailNo)
            + Serializer.GetLongLength(senderMemberNo)
            + Serializer.GetLongLength(receiverMemberNo)
            + Serializer.GetBooleanLength(updateReceivedTimestamp);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#GetName()
     */
    @Override
    public String GetName() 
    {
        return "ReqGetReceivedGameMail";
    }

    /* (non-Javadoc)
     * @see XDR.Message2#GetSubMessageFlag()
     */
    @Override
    public boolean GetSubMessageFlag() 
    {
        return this.bSubMessageFlag;
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Load(byte[], int)
     */
    @Override
    public int Load(byte[] data, int offset) throws XdrException, UnsupportedEncodingException 
    {
        // Refuses offsets below zero or at or past the end of data. An empty array is therefore
        // always rejected.
        if (offset >= data.length || offset < 0) 
        {
            throw new XdrException("ReqGetReceivedGameMail.Load() - Invalid value of offset");
        }
        // A ByteBuffer view over data, positioned at offset. The caller's bytes are read directly,
        // without copying.
        ByteBuffer readBuf = ByteBuffer.wrap(data);
        ((Buffer) readBuf).position(offset);

        // A top-level message must begin with this class's ID, or the load stops before any field
        // changes.
        if (this.bSubMessageFlag == false) 
        {
            int nid = readBuf.getInt();
            if (nMsgID != nid) 
            {
                throw new XdrException("ReqGetReceivedGameMail.Load() - Invalid message identifier");
            }
        }
        // Read order matches Save: gameNo is an int before the three longs, and the boolean comes
        // last. Swapping any two of these misaligns every later read.
        Serializer.LoadMessage(readBuf, header);
        gameNo = Serializer.LoadInt(readBuf);
        mailNo = Serializer.LoadLong(readBuf);
        senderMemberNo = Serializer.LoadLong(readBuf);
        receiverMemberNo = Serializer.LoadLong(readBuf);
        updateReceivedTimestamp = Serializer.LoadBoolean(readBuf);

        // Returns the bytes consumed. For example, offset 8 and a final position of 50 return 42.
        return (readBuf.position() - offset);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Load(java.io.InputStream)
     */
    @Override
    public void Load(InputStream ins) throws XdrException, IOException 
    {
        // Same layout read from a stream. readInt uses big-endian order, matching writeInt in
        // Save.
        DataInputStream readStream = new DataInputStream(ins);

        if (this.bSubMessageFlag == false)
        {
            int nid = readStream.readInt();
            if (nMsgID != nid) 
            {
                throw new XdrException("ReqGetReceivedGameMail.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(readStream, header);
        gameNo = Serializer.LoadInt(readStream);
        mailNo = Serializer.LoadLong(readStream);
        senderMemberNo = Serializer.LoadLong(readStream);
        receiverMemberNo = Serializer.LoadLong(readStream);
        updateReceivedTimestamp = Serializer.LoadBoolean(readStream);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save(java.io.OutputStream)
     */
    @Override
    public void Save(OutputStream outs) throws XdrException, IOException 
    {
        // Writes the ID unless this is a sub-message, then the fields in the order Load reads
        // them.
        DataOutputStream writeStream = new DataOutputStream(outs);

        if (this.bSubMessageFlag == false) 
        {
            writeStream.writeInt(nMsgID);
        } 

        Serializer.SaveMessage(writeStream, header);
        Serializer.SaveInt(writeStream, gameNo);
        Serializer.SaveLong(writeStream, mailNo);
        Serializer.SaveLong(writeStream, senderMemberNo);
        Serializer.SaveLong(writeStream, receiverMemberNo);
        Serializer.SaveBoolean(writeStream, updateReceivedTimestamp);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save()
     */
    @Override
    public byte[] Save() throws XdrException
	{
        // Allocates the bound from GetMaxLength and writes through a big-endian ByteBuffer.
        int maxsiz = GetMaxLength();
        byte[] savearray = new byte[maxsiz];
        ByteBuffer writeBuf = ByteBuffer.wrap(savearray);

        if (this.bSubMessageFlag == false) 
        {
            writeBuf.putInt(nMsgID);
        } 

        Serializer.SaveMessage(writeBuf, header);
        Serializer.SaveInt(writeBuf, gameNo);
        Serializer.SaveLong(writeBuf, mailNo);
        Serializer.SaveLong(writeBuf, senderMemberNo);
        Serializer.SaveLong(writeBuf, receiverMemberNo);
        Serializer.SaveBoolean(writeBuf, updateReceivedTimestamp);

        // Copies the written prefix into a smaller array when fewer bytes were used than
        // allocated.
        if (writeBuf.position() != savearray.length) 
        {
            byte[] tmp = new byte[writeBuf.position()];
            System.arraycopy(savearray, 0, tmp, 0, writeBuf.position());
            savearray = tmp;
        }
        return savearray;
    }

    /* (non-Javadoc)
     * @see XDR.Message2#SetSubMessageFlag(boolean)
     */
    @Override
    public void SetSubMessageFlag(boolean sub) 
    {
        // Governs whether the ID is written and checked. The sender and receiver must agree on it.
        this.bSubMessageFlag = sub;
    }
}
