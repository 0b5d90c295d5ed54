/*
 * Carries a request for the mail list sent to a game, made of a header, a game number, a list of
 * content type ints, a target option string, and an offset and count for paging. It converts the
 * request to and from bytes in that order after an optional message ID. The list is encoded as a
 * count and then its items, and the string uses the Serializer string routines. GetLength uses the
 * string's actual size, while GetMaxLength uses its maximum, which Save() reserves before
 * trimming. Every read and write path must keep this exact field sequence, because the string and
 * the list both shift the position of the later fields.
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
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 
 * 게임에 전송된 메시지 목록 요청
 * 
 * <pre>
 * - input parameter
 *   hsp.hsp13.ReqHeader header
 *     int gameNo
 *     int contentTypeList []
 *     string targetOption
 *     int offset
 *     int count
 * </pre>
 *
 */
public class ReqGetGameMailList implements Message2 {
    /**
     * Created in the constructor; written and read right after the optional ID.
     */
    public ReqHeader   header;
    public int         gameNo;
    /**
     * Raw Vector of Integer content types. Any other element, null included, makes the length and
     * save loops throw XdrException.
     */
    public Vector contentTypeList;
    /**
     * Not set by the constructor, so it stays null until assigned or loaded; it is encoded between
     * the list and the paging ints.
     */
    public String targetOption;
    /**
     * Paging field named offset. Inside Load(byte[], int), the parameter of the same name hides
     * it, so this.offset there means the field and a bare offset means the parameter.
     */
    public int     offset;    /** Int32 type  */
    public int     count;     /** Int32 type  */

    /**
     * Creates the header and an empty type list; the ints default to zero, and targetOption stays
     * null.
     */
    public ReqGetGameMailList()
    {
        this.header = new ReqHeader();
        this.contentTypeList = new Vector();
    }

    /**
     * Written first in a standalone message; Load throws if the first int read differs.
     */
    public static final int nMsgID = 36566010;

    /**
     * When true, the leading ID is omitted on save and not expected on load, as for a message
     * nested inside another.
     */
    private boolean bSubMessageFlag = false;

    /**
     *  하위 메시지로 사용여부를 위한 flag를 이용해서 message id 관리 여부 한다. 
     */
    @Override
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    /**
     *  하위 메시지로 사용여부를 위한 flag를 이용해서 message id 관리 여부 한다. 
     */
    @Override
    public void SetSubMessageFlag(boolean bsubmsgFlag)
    {
        this.bSubMessageFlag = bsubmsgFlag ;
    }

    @Override
    public int GetID()
    {
        return nMsgID;
    }
    
    @Override
    public String GetName()
    {
        return "ReqGetGameMailList";
    }

    @Override
    public int GetLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += Serializer.GetIntLength(this.gameNo);

        // Four bytes for the list count, added before the items. For example, two content types
        // give 4 plus two GetIntLength terms.
        length += 4;
        for (int i = 0; i < this.contentTypeList.size(); i++)
        {
            Object obj = this.contentTypeList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                length += Serializer.GetIntLength(o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        // Actual encoded size of the string; GetMaxLength uses the maximum instead, which is the
        // only difference between the two methods.
        length += Serializer.GetStringLength(this.targetOption, "");

        length += Serializer.GetIntLength(this.offset);

        length += Serializer.GetIntLength(this.count);

        return length;
    }

    /**
     * Buffer size for Save(). It validates the list elements in the same way as GetLength, so an
     * invalid list fails before any byte is written.
     */
    public int GetMaxLength() throws XdrException
    {
        int length = 0;
        if (false == this.bSubMessageFlag)
        {
            length += Serializer.GetIntLength(this.GetID());
        }

        length += Serializer.GetMessageLength(this.header); 

        length += Serializer.GetIntLength(this.gameNo);

        length += 4;
        for (int i = 0; i < this.contentTypeList.size(); i++)
        {
            Object obj = this.contentTypeList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                length += Serializer.GetIntLength(o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        length += Serializer.GetStringMaxLength(this.targetOption, "");

        length += Serializer.GetIntLength(this.offset);

        length += Serializer.GetIntLength(this.count);

        return length;
    }

    /**
     * Rejects a negative offset or one at or past the array end, including every offset into an
     * empty array. It then decodes each field in order and returns the bytes consumed.
     */
    @Override
    public int Load(byte[] stream, int offset) throws XdrException, UnsupportedEncodingException
    {
        if((offset >= stream.length) || (offset < 0))
        {
            throw new XdrException("ReqGetGameMailList.Load() - Invalid value of offset");
        }

        ByteBuffer bufferInput = ByteBuffer.wrap(stream);

        bufferInput.position(offset);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = bufferInput.getInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameMailList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bufferInput, this.header);

        this.gameNo = Serializer.LoadInt(bufferInput);

        // Cleared before refilling so repeated loads do not accumulate types. A decoded size of
        // zero or below leaves the list empty.
        this.contentTypeList.clear();
        int size = Serializer.LoadInt(bufferInput);
        for (int i = 0; i < size; i++)
        {
            Integer t = new Integer(Serializer.LoadInt(bufferInput));
            this.contentTypeList.addElement(t);
        }

        // The string sits between the list and the paging ints, so the string decode must consume
        // exactly its encoded bytes for offset and count to be read from the right place.
        this.targetOption = Serializer.LoadString(bufferInput, "");  
        this.offset = Serializer.LoadInt(bufferInput);

        this.count = Serializer.LoadInt(bufferInput);

        // Uses the parameter, not the field that was just loaded. For example, starting at 8 and
        // ending at 60 returns 52.
        return bufferInput.position() - offset;
    }

    @Override
    public void Load(InputStream stream) throws XdrException, IOException
    {
        DataInputStream dataInput = new DataInputStream(stream);

        if (false == this.bSubMessageFlag)
        {
            int msgID_input = dataInput.readInt();

            if (nMsgID != msgID_input)
            {
                throw new XdrException("ReqGetGameMailList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dataInput, this.header);

        this.gameNo = Serializer.LoadInt(dataInput);

        this.contentTypeList.clear();
        int size = Serializer.LoadInt(dataInput);
        for (int i = 0; i < size; i++)
        {
            Integer t = new Integer(Serializer.LoadInt(dataInput));
            this.contentTypeList.addElement(t);
        }

        this.targetOption = Serializer.LoadString(dataInput, "");  
        this.offset = Serializer.LoadInt(dataInput);

        this.count = Serializer.LoadInt(dataInput);
    }

    /**
     * If a bad list element is met, the ID, header, gameNo, count and the earlier items are
     * already on the stream when the exception is thrown.
     */
    @Override
    public void Save(OutputStream stream) throws XdrException, IOException
    {
        DataOutputStream dataOutput = new DataOutputStream(stream);
        if (false == this.bSubMessageFlag)
        {
            dataOutput.writeInt(this.GetID());
        }

        Serializer.SaveMessage(dataOutput, this.header);

        Serializer.SaveInt(dataOutput, this.gameNo);

        // The count comes from size() at this moment; the loop below must write exactly that many
        // ints for Load to stay aligned.
        Serializer.SaveInt(dataOutput,this.contentTypeList.size());
        for (int i = 0; i < this.contentTypeList.size(); i++)
        {
            Object obj = this.contentTypeList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                Serializer.SaveInt(dataOutput, o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        Serializer.SaveString(dataOutput, this.targetOption, "");

        Serializer.SaveInt(dataOutput, this.offset);

        Serializer.SaveInt(dataOutput, this.count);

    }

    /**
     * Reserves GetMaxLength bytes, which count the string at its maximum, writes every field, and
     * then copies out only the bytes actually written when the string took less space.
     */
    @Override
    public byte[] Save() throws XdrException
    {
        int nMaxLength = this.GetMaxLength();

        byte[] buffer = new byte[nMaxLength];

        ByteBuffer bufferOutput = ByteBuffer.wrap(buffer);

        /** 실제 길이가 다를 수 있다. */
        int nLength = 0;

        if (false == this.bSubMessageFlag)
        {
            bufferOutput.putInt(this.GetID());
        }

        Serializer.SaveMessage(bufferOutput, this.header);

        Serializer.SaveInt(bufferOutput, this.gameNo);

        Serializer.SaveInt(bufferOutput,this.contentTypeList.size());
        for (int i = 0; i < this.contentTypeList.size(); i++)
        {
            Object obj = this.contentTypeList.elementAt(i);
            if( obj instanceof Integer )
            {
                Integer o = (Integer) obj;
                Serializer.SaveInt(bufferOutput, o.intValue()); 
            }
            else
            {
                throw new XdrException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
            }
        }

        Serializer.SaveString(bufferOutput, this.targetOption, "");

        Serializer.SaveInt(bufferOutput, this.offset);

        Serializer.SaveInt(bufferOutput, this.count);

        // The final position is the true encoded length, because the buffer starts at position
        // zero.
        nLength = bufferOutput.position();
        if (nLength != buffer.length)
        {
            byte[] pbyStream = new byte[nLength];

            System.arraycopy(buffer, 0, pbyStream, 0, nLength);

            buffer = pbyStream;
        }

        return buffer;
    }

}
