/*
 * Holds a request for the ranking entries around one member and converts it to and from a binary
 * form. Every field has a fixed place in the layout: the message ID (skipped for a sub-message),
 * then header, requesterMemberNo, memberNo, gameNo, rankingKey, up and down. Both Load methods and
 * both Save methods walk that same order, and GetLength and GetMaxLength sum it, so all six must
 * change together. The sub-message flag is the only shared state besides the fields. Set it before
 * calling Load or Save, because it decides whether the leading ID is written and checked. Save()
 * sizes its array from GetMaxLength, then trims it to the bytes actually written.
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
 * Get Ranking Information of nearby Member ReqGetRankingListNearMember
 * 
 */
public class ReqGetRankingListNearMember implements Message2 
{
    /** Message ID */
    public final static int nMsgID = 171197306; 

    /** Common request header */
    public ReqHeader header; 
    /** HSP member No of the requester */
    public long requesterMemberNo; 
    /** HSP member No */
    public long memberNo; 
    /** HSP Game No */
    public int gameNo; 
    /** Ranking information */
    public RankingKey rankingKey; 
    /** The number of nearby Member want as ranking higher than my ranking */
    public int up; 
    /** The number of nearby Member want as ranking lower than my ranking */
    public int down; 
    
    /* (Default Constructor) */
    public ReqGetRankingListNearMember() 
    {
        // The nested messages are created here so that Load can fill them in place and Save always
        // has objects to write.
        header = new ReqHeader();
        rankingKey = new RankingKey();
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
        // Adds the encoded size of each field in write order. The ID term is zero when the
        // sub-message flag is set, which matches the ID write that Save skips in that case.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
            + Serializer.GetMessageLength(header)
            + Serializer.GetLongLength(requesterMemberNo)
            + Serializer.GetLongLength(memberNo)
            + Serializer.GetIntLength(gameNo)
            + Serializer.GetMessageLength(rankingKey)
            + Serializer.GetIntLength(up)
            + Serializer.GetIntLength(down);
    }

    /* Upper bound of the serialized length, used to size the Save() buffer */
    public int GetMaxLength() throws XdrException 
    {
        // Uses the same terms as GetLength, so both return the same value here. Save() allocates
        // exactly this many bytes before writing.
        return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
            + Serializer.GetMessageLength(header)
            + Serializer.GetLongLength(requesterMemberNo)
            + Serializer.GetLongLength(memberNo)
            + Serializer.GetIntLength(gameNo)
            + Serializer.GetMessageLength(rankingKey)
            + Serializer.GetIntLength(up)
            + Serializer.GetIntLength(down);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#GetName()
     */
    @Override
    public String GetName() 
    {
        return "ReqGetRankingListNearMember";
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
        // Rejects any offset that is not a valid index. An offset equal to data.length fails as
        // well, so an empty array can never be loaded.
        if (offset >= data.length || offset < 0) 
        {
            throw new XdrException("ReqGetRankingListNearMember.Load() - Invalid value of offset");
        }
        // The buffer is a view over the caller's array, so no bytes are copied. Reading starts at
        // the given offset.
        ByteBuffer readBuf = ByteBuffer.wrap(data);
        ((Buffer) readBuf).position(offset);

        // Only a top-level message starts with the ID. A mismatch throws before any field is
        // overwritten.
        if (this.bSubMessageFlag == false)
        {
            int nid = readBuf.getInt();
            if (nMsgID != nid) 
            {
                throw new XdrException("ReqGetRankingListNearMember.Load() - Invalid message identifier");
            } 
        }
        // Fields are read in the exact order Save writes them. If one side is reordered, every
        // later field is misread.
        Serializer.LoadMessage(readBuf, header);
        requesterMemberNo = Serializer.LoadLong(readBuf);
        memberNo = Serializer.LoadLong(readBuf);
        gameNo = Serializer.LoadInt(readBuf);
        Serializer.LoadMessage(readBuf, rankingKey);
        up = Serializer.LoadInt(readBuf);
        down = Serializer.LoadInt(readBuf);

        // Returns the number of bytes consumed. For example, offset 10 and a final position of 62
        // return 52, so a caller can continue reading at offset 62.
        return (readBuf.position() - offset);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Load(java.io.InputStream)
     */
    @Override
    public void Load(InputStream ins) throws XdrException, IOException 
    {
        // Reads the same layout from a stream but reports no length. readInt reads big-endian,
        // which matches writeInt in Save.
        DataInputStream readStream = new DataInputStream(ins);

        if (this.bSubMessageFlag == false)
        {
            int nid = readStream.readInt();
            if (nMsgID !=  nid) 
            {
                throw new XdrException("ReqGetRankingListNearMember.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(readStream, header);
        requesterMemberNo = Serializer.LoadLong(readStream);
        memberNo = Serializer.LoadLong(readStream);
        gameNo = Serializer.LoadInt(readStream);
        Serializer.LoadMessage(readStream, rankingKey);
        up = Serializer.LoadInt(readStream);
        down = Serializer.LoadInt(readStream);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save(java.io.OutputStream)
     */
    @Override
    public void Save(OutputStream outs) throws XdrException, IOException 
    {
        // Writes the layout that Load expects, with the ID first unless this is a sub-message.
        DataOutputStream writeStream = new DataOutputStream(outs);

        if (this.bSubMessageFlag == false) 
        {
            writeStream.writeInt(nMsgID);
        } 

        Serializer.SaveMessage(writeStream, header);
        Serializer.SaveLong(writeStream, requesterMemberNo);
        Serializer.SaveLong(writeStream, memberNo);
        Serializer.SaveInt(writeStream, gameNo);
        Serializer.SaveMessage(writeStream, rankingKey);
        Serializer.SaveInt(writeStream, up);
        Serializer.SaveInt(writeStream, down);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save()
     */
    @Override
    public byte[] Save() throws XdrException
	{
        // Allocates the length bound and writes through a ByteBuffer. That buffer uses big-endian
        // order by default, like the stream variant.
        int maxsiz = GetMaxLength();
        byte[] savearray = new byte[maxsiz];
        ByteBuffer writeBuf = ByteBuffer.wrap(savearray);

        if (this.bSubMessageFlag == false) 
        {
            writeBuf.putInt(nMsgID);
        } 

        Serializer.SaveMessage(writeBuf, header);
        Serializer.SaveLong(writeBuf, requesterMemberNo);
        Serializer.SaveLong(writeBuf, memberNo);
        Serializer.SaveInt(writeBuf, gameNo);
        Serializer.SaveMessage(writeBuf, rankingKey);
        Serializer.SaveInt(writeBuf, up);
        Serializer.SaveInt(writeBuf, down);

        // If fewer bytes were written than allocated, the result is copied into an array of the
        // written size. For example, 60 allocated and 52 written returns a new 52-byte array.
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
        // This flag changes the length methods, both Loads and both Saves. The writer and the
        // reader must set it the same way, or the reader takes a field for the ID, or the ID for a
        // field.
        this.bSubMessageFlag = sub;
    }
}
