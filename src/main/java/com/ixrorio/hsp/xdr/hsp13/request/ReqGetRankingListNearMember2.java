/*
 * Carries a request for the ranking entries around one member, with an added past flag, and
 * serializes it in both directions. The layout is: the ID (unless this is a sub-message), header,
 * requesterMemberNo, memberNo, gameNo, rankingKey, past, up, down. past sits between rankingKey
 * and up. Load, Save and both length sums follow this one order, so any field change must touch
 * all of them. The sub-message flag must be set before serializing, since it controls whether the
 * ID is written and checked. Save() fills an array sized by GetMaxLength and shortens it to the
 * bytes used.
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
 * Get Ranking Information of nearby Member ReqGetRankingListNearMember2
 * 
 */
public class ReqGetRankingListNearMember2 implements Message2 
{
    /** Message ID */
    public final static int nMsgID = 4389770; 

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
    /** It determined high specific period */
    public boolean past; 
    /** The number of nearby Member want as ranking higher than my ranking */
    public int up; 
    /** The number of nearby Member want as ranking lower than my ranking */
    public int down; 

    /* (Default Constructor) */
    public ReqGetRankingListNearMember2() 
    {
        // Both nested messages are created up front. Load then fills them in place, and Save has
        // objects to write.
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
		// Adds the size of each field in write order, including the boolean for past. When the
		// flag is set, the ID contributes nothing.
		return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
		    + Serializer.GetMessageLength(header)
		    + Serializer.GetLongLength(requesterMemberNo)
		    + Serializer.GetLongLength(memberNo)
		    + Serializer.GetIntLength(gameNo)
		    + Serializer.GetMessageLength(rankingKey)
		    + Serializer.GetBooleanLength(past)
		    + Serializer.GetIntLength(up)
		    + Serializer.GetIntLength(down);
	}

	/* Upper bound of the serialized length, used to size the Save() buffer */
    public int GetMaxLength() throws XdrException
    {
		// Has the same terms as GetLength, so it yields the same number. Save() uses it as the
		// array size.
		return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
		    + Serializer.GetMessageLength(header)
		    + Serializer.GetLongLength(requesterMemberNo)
		    + Serializer.GetLongLength(memberNo)
		    + Serializer.GetIntLength(gameNo)
		    + Serializer.GetMessageLength(rankingKey)
		    + Serializer.GetBooleanLength(past)
		    + Serializer.GetIntLength(up)
		    + Serializer.GetIntLength(down);
	}

    /* (non-Javadoc)
     * @see XDR.Message2#GetName()
     */
    @Override
    public String GetName() 
    {
        return "ReqGetRankingListNearMember2";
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
        // Negative offsets and offsets at or beyond the end are refused. An empty array therefore
        // always fails.
        if (offset >= data.length || offset < 0)
        {
            throw new XdrException("ReqGetRankingListNearMember2.Load() - Invalid value of offset");
        }
        // Wraps the caller's array without copying and moves the read position to the offset.
        ByteBuffer readBuf = ByteBuffer.wrap(data);
        ((Buffer) readBuf).position(offset);

        // The ID is present only when this is not a sub-message. A wrong ID aborts before any
        // field is assigned.
        if (this.bSubMessageFlag == false) 
        {
            int nid = readBuf.getInt();
            if (nMsgID != nid)
            {
                throw new XdrException("ReqGetRankingListNearMember2.Load() - Invalid message identifier");
            } 
        }
        // Read order must mirror the writes in Save. In particular, past must be read before up
        // and down, or all three come out wrong.
        Serializer.LoadMessage(readBuf, header);
        requesterMemberNo = Serializer.LoadLong(readBuf);
        memberNo = Serializer.LoadLong(readBuf);
        gameNo = Serializer.LoadInt(readBuf);
        Serializer.LoadMessage(readBuf, rankingKey);
        past = Serializer.LoadBoolean(readBuf);
        up = Serializer.LoadInt(readBuf);
        down = Serializer.LoadInt(readBuf);

        // Returns the bytes consumed from offset. For example, offset 0 and a final position of 53
        // return 53.
        return (readBuf.position() - offset);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Load(java.io.InputStream)
     */
    @Override
    public void Load(InputStream ins) throws XdrException, IOException
    {
        // Stream form of the same layout. It returns nothing, so a caller cannot learn how many
        // bytes were read.
        DataInputStream readStream = new DataInputStream(ins);

        if (this.bSubMessageFlag == false) 
        {
            int nid = readStream.readInt();
            if (nMsgID != nid)
            {
                throw new XdrException("ReqGetRankingListNearMember2.Load() - Invalid message identifier");
            } 
        }

        Serializer.LoadMessage(readStream, header);
        requesterMemberNo = Serializer.LoadLong(readStream);
        memberNo = Serializer.LoadLong(readStream);
        gameNo = Serializer.LoadInt(readStream);
        Serializer.LoadMessage(readStream, rankingKey);
        past = Serializer.LoadBoolean(readStream);
        up = Serializer.LoadInt(readStream);
        down = Serializer.LoadInt(readStream);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save(java.io.OutputStream)
     */
    @Override
    public void Save(OutputStream outs) throws XdrException, IOException 
    {
        // Emits the ID unless this is a sub-message, then each field in the order the Load methods
        // expect.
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
        Serializer.SaveBoolean(writeStream, past);
        Serializer.SaveInt(writeStream, up);
        Serializer.SaveInt(writeStream, down);
    }

	/* (non-Javadoc)
	 * @see XDR.Message2#Save()
	 */
	@Override
	public byte[] Save() throws XdrException 
	{
        // Allocates the length bound, then serializes into it through a big-endian ByteBuffer.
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
        Serializer.SaveBoolean(writeBuf, past);
        Serializer.SaveInt(writeBuf, up);
        Serializer.SaveInt(writeBuf, down);

        // Trims the array when the bound was larger than the bytes written. For example, 60
        // allocated and 53 written returns a 53-byte copy.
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
        // Read by the length methods, both Loads and both Saves. It must match on the sending and
        // receiving sides for the ID check to line up.
        this.bSubMessageFlag = sub;
    }
}
