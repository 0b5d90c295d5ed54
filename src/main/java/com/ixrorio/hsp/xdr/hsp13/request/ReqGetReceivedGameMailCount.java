/*
 * Models a request for the count of received game mails and serializes it in both directions. The
 * layout is: the ID (unless this is a sub-message), header, gameNo, memberNo, contentType, then
 * the basisYmdt string. Every Load and Save method and both length sums follow this order. Unlike
 * the exact length, GetMaxLength uses a string upper bound, so Save() usually allocates more than
 * it writes and then trims. The sub-message flag must be set before serializing, since it controls
 * the leading ID.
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
 * Request to load the total mails received from the game ReqGetReceivedGameMailCount
 * 
 */
public class ReqGetReceivedGameMailCount implements Message2
{
    /** Message ID */
    public final static int nMsgID = 138645658; 
    
    /** Common request header */
    public ReqHeader header; 
    /** HSP Game No */
    public int gameNo; 
    /** HSP member No */
    public long memberNo; 
    /** Mail content type */
    public int contentType; 
    /** Query reference time */
    public String basisYmdt; 


    /* (Default Constructor) */
    public ReqGetReceivedGameMailCount() 
    {
        // Creates the nested header so that Load can fill it and Save can write it. basisYmdt
        // starts unset until it is assigned or loaded.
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
		// The exact encoded length: fixed-size fields plus the current encoded size of basisYmdt.
		// The ID term is zero for a sub-message.
		return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
		    + Serializer.GetMessageLength(header)
		    + Serializer.GetIntLength(gameNo)
		    + Serializer.GetLongLength(memberNo)
		    + Serializer.GetIntLength(contentType)
		    + Serializer.GetStringLength(basisYmdt, "");
	}

	/* Upper bound of the serialized length, used to size the Save() buffer */
	public int GetMaxLength() throws XdrException
	{
		// Differs from GetLength only in the string term, which uses GetStringMaxLength. The
		// result is an upper bound for Save() rather than the exact size.
		return (bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
		    + Serializer.GetMessageLength(header)
		    + Serializer.GetIntLength(gameNo)
		    + Serializer.GetLongLength(memberNo)
		    + Serializer.GetIntLength(contentType)
		    + Serializer.GetStringMaxLength(basisYmdt, "");
	}

	/* (non-Javadoc)
	 * @see XDR.Message2#GetName()
	 */
    @Override
    public String GetName() 
    {
        return "ReqGetReceivedGameMailCount";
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
        // An offset outside the array, including one equal to its length, throws before anything
        // is read.
        if (offset >= data.length || offset < 0) 
        {
            throw new XdrException("ReqGetReceivedGameMailCount.Load() - Invalid value of offset");
        }
        // Reads directly from the caller's array, starting at offset.
        ByteBuffer readBuf = ByteBuffer.wrap(data);
        ((Buffer) readBuf).position(offset);

        // The ID is checked only for a top-level message. A mismatch leaves all fields as they
        // were.
        if (this.bSubMessageFlag == false) 
        {
            int nid = readBuf.getInt();
            if (nMsgID != nid) 
            {
                throw new XdrException("ReqGetReceivedGameMailCount.Load() - Invalid message identifier");
            } 
        }
        // The fixed-size fields come first and the string last. The string's size depends on its
        // contents, so its read must stay in step with SaveString.
        Serializer.LoadMessage(readBuf, header);
        gameNo = Serializer.LoadInt(readBuf);
        memberNo = Serializer.LoadLong(readBuf);
        contentType = Serializer.LoadInt(readBuf);
        basisYmdt = Serializer.LoadString(readBuf, "");

        // Returns the bytes consumed, including the string's encoded size. For example, offset 0
        // and a final position of 47 return 47.
        return (readBuf.position() - offset);
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Load(java.io.InputStream)
     */
    @Override
    public void Load(InputStream ins) throws XdrException, IOException 
    {
        // Stream form of the same layout. It returns no length.
        DataInputStream readStream = new DataInputStream(ins);

        if (this.bSubMessageFlag == false) 
        {
            int nid = readStream.readInt();
            if (nMsgID != nid) 
            {
                throw new XdrException("ReqGetReceivedGameMailCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(readStream, header);
        gameNo = Serializer.LoadInt(readStream);
        memberNo = Serializer.LoadLong(readStream);
        contentType = Serializer.LoadInt(readStream);
        basisYmdt = Serializer.LoadString(readStream,"");
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save(java.io.OutputStream)
     */
    @Override
    public void Save(OutputStream outs) throws XdrException, IOException
    {
        // Writes the ID unless this is a sub-message, then the fields in the order the Loads
        // expect.
        DataOutputStream writeStream = new DataOutputStream(outs);

        if (this.bSubMessageFlag == false) 
        {
            writeStream.writeInt(nMsgID);
        } 

        Serializer.SaveMessage(writeStream, header);
        Serializer.SaveInt(writeStream, gameNo);
        Serializer.SaveLong(writeStream, memberNo);
        Serializer.SaveInt(writeStream, contentType);
        Serializer.SaveString(writeStream, basisYmdt, "");
    }

    /* (non-Javadoc)
     * @see XDR.Message2#Save()
     */
    @Override
    public byte[] Save() throws XdrException
	{
        // The array is sized by the string's maximum length, which can exceed what is actually
        // written.
        int maxsiz = GetMaxLength();
        byte[] savearray = new byte[maxsiz];
        ByteBuffer writeBuf = ByteBuffer.wrap(savearray);

        if (this.bSubMessageFlag == false) 
        {
            writeBuf.putInt(nMsgID);
        } 

        Serializer.SaveMessage(writeBuf, header);
        Serializer.SaveInt(writeBuf, gameNo);
        Serializer.SaveLong(writeBuf, memberNo);
        Serializer.SaveInt(writeBuf, contentType);
        Serializer.SaveString(writeBuf, basisYmdt, "");

        // Trimming matters here because of the string bound. For example, 80 allocated and 47
        // written returns a new 47-byte array.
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
        // The writer and the reader must set this the same way. It changes the lengths and whether
        // the ID is written and checked.
        this.bSubMessageFlag = sub;
    }
}
