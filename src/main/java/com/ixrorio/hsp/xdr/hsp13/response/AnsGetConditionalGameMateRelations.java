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

/**
 * Response message holding a header and a list of game-mate relations. The wire order is optional
 * ID, header, element count, then each element. The length, Load and Save methods must all keep
 * it.
 */
public class AnsGetConditionalGameMateRelations implements Message2
{
    /**
     * Leads the encoding unless the sub-message flag is set. Load rejects any other value, so both
     * ends must share it.
     */
    public final static int nMsgID = 137351498;
    /**
     * When true, the ID is left out of the length, Save and Load. Both ends must agree.
     */
    private boolean bSubMessageFlag = false;

    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector: every element must be a Message2, or the length and Save methods throw. Load
     * always fills it with GameMateRelation objects, whatever Message2 type was saved.
     */
    public Vector gameMateRelationList = new Vector();

    /**
     * Returns the number used as message ID.
     */    
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Returns the length in octets of the message. 
     *
     * @exception XDR.XdrException Invalid message member.
     * @return The number of octets that the message occupies.
     */    
    public int GetLength() throws XdrException
    {
        int length = 0;
        // message id
        if(!bSubMessageFlag)
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        // gameMateRelationList
        length += 4;
        // The 4 added just above reserves room for the element count, so an empty list still costs
        // 4 bytes.
        Object obj;
        for(int i = 0; i < gameMateRelationList.size(); i++)
        {
            obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2)
            {
                length += Serializer.GetMessageLength((Message2)obj);
            }
            else
            {
                throw new XdrException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return length;
    }

    /**
     * Returns the maximum length in octets of the message. 
     *
     * @exception XDR.XdrException Invalid message member.
     * @return The maximum number of octets that the message could occupy.
     */    
    public int GetMaxLength() throws XdrException
    {
        // Same sum as GetLength, so Save() allocates exactly what it writes. The element-type
        // check applies here too.
        int length = 0;
        // message id
        if(!bSubMessageFlag)
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        // gameMateRelationList
        length += 4;
        Object obj;
        for(int i = 0; i < gameMateRelationList.size(); i++)
        {
            obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2)
            {
                length += Serializer.GetMessageLength((Message2)obj);
            }
            else
            {
                throw new XdrException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return length;
    }

    /**
     * Returns as String the name of this message.
     */
    public String GetName()
    {
        return "AnsGetConditionalGameMateRelations";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Reads the values from the array of bytes starting from offset in the parameter.
     *
     * @param buff byte array to read from
     * @param offset offset to start reading
     * @return return number of loaded bytes
     * @exception XDR.XdrException Invalid message identifier.
     */    
    public int Load(byte buff[], int offset) throws XdrException, UnsupportedEncodingException
    {
        // An offset equal to the array length is rejected, so an empty array always throws.
        if(offset >= buff.length || offset < 0)
            throw new XdrException("AnsGetConditionalGameMateRelations.Load() - Invalid value of offset");

        int nSaveOffset = offset;
        // Shares the caller's array without copying. Reading starts at offset, and the returned
        // count is measured from it.
        ByteBuffer in = ByteBuffer.wrap(buff);
        ((Buffer) in).position(offset);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.getInt();
            // Checked before the header or the list is touched, so a wrong ID leaves this object
            // unchanged.
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetConditionalGameMateRelations.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(in, header);
        // gameMateRelationList
        gameMateRelationList.clear();
        // The list was cleared just above, so old entries are dropped even when this count is
        // zero. A negative count also leaves the list empty. A failure partway through leaves only
        // the elements read so far.
        int len = Serializer.LoadInt(in);
        for(int i = 0; i < len; i++)
        {
            // A fresh object per element, so no two entries share state.
            GameMateRelation newGameMateRelation = new GameMateRelation();
            Serializer.LoadMessage(in, newGameMateRelation);
            gameMateRelationList.addElement(newGameMateRelation);
        }

        // Bytes consumed, ID included when present. For example, offset 4 and a final position of
        // 120 return 116.
        return (in.position() - nSaveOffset);
    }

    /**
     * Reads the values from the InputStream in parameter.
     *
     * @param buff InputStream to read from
     * @exception XDR.XdrException Invalid message identifier.
     */    
    public void Load(InputStream buff) throws XdrException, IOException
    {
        // The wrapper is not closed; the caller's stream stays open just after this message.
        DataInputStream in = new DataInputStream(buff);
        if(!bSubMessageFlag)
        {
            int _nMsgID = in.readInt();
            if(nMsgID != _nMsgID)
            {
                throw new XdrException("AnsGetConditionalGameMateRelations.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(in, header);
        // gameMateRelationList
        gameMateRelationList.clear();
        int len = Serializer.LoadInt(in);
        for(int i = 0; i < len; i++)
        {
            GameMateRelation newGameMateRelation = new GameMateRelation();
            Serializer.LoadMessage(in, newGameMateRelation);
            gameMateRelationList.addElement(newGameMateRelation);
        }
    }

    /**
     * Spool the values contained into the OutputStream in parameter.
     *
     * @param buff OutputStream to be filled
     * @exception XDR.XdrException Invalid message member.
     */    
    public void Save(OutputStream buff) throws XdrException, IOException
    {
        // Neither flushed nor closed here; the caller owns the stream.
        DataOutputStream out = new DataOutputStream(buff);
        if(!bSubMessageFlag)
            out.writeInt(nMsgID);
        Serializer.SaveMessage(out, header);
        // gameMateRelationList
        Serializer.SaveInt(out, gameMateRelationList.size());
        // The count is written before the elements are checked. A non-Message2 element throws
        // after the count and the earlier elements are already in the stream.
        Object obj;
        for(int i = 0; i < gameMateRelationList.size(); i++)
        {
            obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2)
            {
                Serializer.SaveMessage(out, (Message2)obj);
            }
            else
            {
                throw new XdrException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }

    /**
     * Spool the values contained into a new array of bytes.
     *
     * @return byte array holding the message
     * @exception XDR.XdrException Invalid message member.
     */    
    public byte[] Save() throws XdrException
    {
        byte buf[] = new byte[GetMaxLength()];
        ByteBuffer out = ByteBuffer.wrap(buf);
        if(!bSubMessageFlag)
            out.putInt(nMsgID);
        Serializer.SaveMessage(out, header);
        // gameMateRelationList
        Serializer.SaveInt(out, gameMateRelationList.size());
        // The same type check applies here; an exception discards the partly filled buffer.
        Object obj;
        for(int i = 0; i < gameMateRelationList.size(); i++)
        {
            obj = gameMateRelationList.elementAt(i);
            if(obj instanceof Message2)
            {
                Serializer.SaveMessage(out, (Message2)obj);
            }
            else
            {
                throw new XdrException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        // The copy runs only when fewer bytes were written than reserved; otherwise the allocated
        // array is returned itself.
        if(out.position() != buf.length)
        {
            byte msg[] = new byte[out.position()];
            System.arraycopy(buf, 0, msg, 0, out.position());
            return msg;
        }
        else
        {
            return buf;
        }
    }

    /**
     * Set this before any length, Load or Save call. A writer and a reader that disagree misread
     * the count and every element.
     */
    public void SetSubMessageFlag(boolean _bSubMessageFlag)
    {
        bSubMessageFlag = _bSubMessageFlag;
    }
}
