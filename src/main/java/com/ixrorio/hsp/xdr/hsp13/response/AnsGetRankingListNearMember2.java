/*
 * Encodes and decodes a ranking-list answer: an optional message identifier, an AnsHeader, a game
 * number, an element count and then each ranking entry in order. GetLength and GetMaxLength add up
 * the same total, and Save() uses it to size its buffer. Both Load methods read fields in exactly
 * the order both Save methods write them, so any change to the layout must be made on all four
 * paths. The private sub-message flag alone decides whether the identifier is present, so writer
 * and reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetRankingListNearMember2 implements Message2 
{
	 	/**
	 	 * Written first and compared on load unless the sub-message flag is set; a mismatch makes
	 	 * Load throw XdrException.
	 	 */
	 	public static final int nMsgID = 152035002;

	    public AnsHeader header;

	    public int gameNo;

	    /**
	     * Raw Vector; Load fills it only with RankingItem objects, while the length and save paths
	     * accept any Message2 and throw XdrException for anything else. The constructor leaves it
	     * empty, so an unloaded message saves a count of zero.
	     */
	    public Vector rankingList;


	    /**
	     * False by default, so a freshly built message carries its own identifier on every path.
	     */
	    private boolean bSubMessageFlag;

	    public AnsGetRankingListNearMember2()
	    {
	    	this.header = new AnsHeader();
	        this.rankingList = new Vector();
	        this.bSubMessageFlag = false;
	    }


	    @Override
	    public int GetID()
	    {
	        return AnsGetRankingListNearMember2.nMsgID;
	    }


	    @Override
	    public int GetLength()
	        throws XdrException
	    {
	        int nElementLength = 0;

	        int nLength = 0;

	        if (bSubMessageFlag == false) {
	            nLength += Serializer.GetIntLength(AnsGetRankingListNearMember2.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(gameNo);
	        // Four bytes for the element count that Save writes before the entries; they are
	        // counted even when the list is empty.
	        nLength += 4; //repeat`s length

	        // Each entry adds its own serialized length: two entries of 12 and 20 bytes add 32 to
	        // the fixed part.
	        for(int i = 0; i < rankingList.size(); i++) {
	            Object element = rankingList.elementAt(i);
	            if(element instanceof Message2) {
	                nElementLength = Serializer.GetMessageLength((Message2)element);
	                nLength += nElementLength;
	            }
	            else {
	                throw new XdrException("AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
	            }
	        }

	        return nLength;
	    }

	    /**
	     * Same sum as GetLength, step for step; Save() allocates exactly this many bytes, so a
	     * field added to the wire layout must be added here too or the buffer will be too small.
	     */
	    public int GetMaxLength()
	        throws XdrException
	    {
	        int nElementLength = 0;

	        int nLength = 0;

	        if (false == bSubMessageFlag) {
	            nLength += Serializer.GetIntLength(AnsGetRankingListNearMember2.nMsgID);
	        }
	        nLength += Serializer.GetMessageLength(header);
	        nLength += Serializer.GetIntLength(gameNo);
	        nLength += 4; //repeat`s length

	        for(int i = 0; i < rankingList.size(); i++) {
	            Object element = rankingList.elementAt(i);
	            if(element instanceof Message2) {
	                nElementLength = Serializer.GetMessageLength((Message2)element);
	                nLength += nElementLength;
	            }
	            else {
	                throw new XdrException("AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
	            }
	        }

	        return nLength;
	    }

	    @Override
	    public String GetName()
	    {
	        return "AnsGetRankingListNearMember2";
	    }


	    @Override
	    public boolean GetSubMessageFlag()
	    {
	        return bSubMessageFlag;
	    }


	    @Override
	    public int Load(byte Buff[], int nOffset)
	        throws XdrException, UnsupportedEncodingException
	    {
	        int i;

	        // Rejects a negative offset or one at or past the end; an empty array is therefore
	        // always rejected, because 0 is not less than a length of 0.
	        if(nOffset >= Buff.length || nOffset < 0) {
	            throw new XdrException("AnsGetRankingListNearMember2.Load() - Invalid value of offset");
	        }

	        // Wraps the caller's array without copying and starts at nOffset; the cast to Buffer
	        // keeps the call to position(int) compatible across Java versions.
	        ByteBuffer bf = ByteBuffer.wrap(Buff);
	        ((Buffer) bf).position(nOffset);
	        int std_msgid = 0;

	        // With the flag set no identifier is read, so the header must start right at nOffset.
	        if(bSubMessageFlag == false) {
	            std_msgid = bf.getInt();

	            if (AnsGetRankingListNearMember2.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetRankingListNearMember2.Load() - Invalid message identifier");
	            }
	        }

	        Serializer.LoadMessage(bf, header);
	        gameNo = Serializer.LoadInt(bf);

	        int nCounter;
	        Object element;

	        // Cleared first so that loading into a reused instance replaces the old entries
	        // instead of appending to them.
	        rankingList.clear();
	        // This count alone decides how many RankingItem objects are read; zero leaves the list
	        // empty.
	        nCounter = Serializer.LoadInt(bf);

	        for(i = 0; i < nCounter; i++) {
	            element = new RankingItem();
	            Serializer.LoadMessage(bf, (Message2)element);
	            rankingList.addElement(element);
	        }

	        // Bytes consumed from nOffset: starting at 10 and ending at position 58 returns 48, so
	        // a caller can step to whatever follows in the same array.
	        return bf.position() - nOffset;
	    }


	    @Override
	    public void Load(InputStream istr)
	        throws XdrException, IOException
	    {

	        int i;
	        // readInt takes the identifier as four big-endian bytes, the same byte order a wrapped
	        // ByteBuffer uses by default.
	        DataInputStream dis = new DataInputStream(istr);

	        if(bSubMessageFlag == false) {
	            int std_msgid = dis.readInt();

	            if (AnsGetRankingListNearMember2.nMsgID != std_msgid) {
	                throw new XdrException("AnsGetRankingListNearMember2.Load() - Invalid message identifier");
	            }
	        }

	        Serializer.LoadMessage(dis, this.header);
	        gameNo = Serializer.LoadInt(dis);

	        int nCounter;
	        Object element;

	        rankingList.clear();
	        nCounter = Serializer.LoadInt(dis);

	        for(i = 0; i < nCounter; i++) {
	            element = new RankingItem();
	            Serializer.LoadMessage(dis, (Message2)element);
	            rankingList.addElement(element);
	        }
	    }

	    @Override
	    public void Save(OutputStream ostr)
	        throws XdrException, IOException
	    {
	        Object element;

	        // writeInt emits four big-endian bytes, the layout both Load methods read back.
	        DataOutputStream dos = new DataOutputStream(ostr);

	        if(bSubMessageFlag == false) {
	            dos.writeInt(AnsGetRankingListNearMember2.nMsgID);
	        }
			
	        Serializer.SaveMessage(dos, header);
			
	        Serializer.SaveInt(dos, gameNo);

	        // The count comes from the current size before the loop, so the list must not change
	        // while Save runs or the count and the entries will disagree.
	        Serializer.SaveInt(dos, rankingList.size());
	        for(int i = 0; i < rankingList.size(); i++) {
	            element = rankingList.elementAt(i);
	            if(element instanceof Message2) {
	                Serializer.SaveMessage(dos, (Message2)element);
	            }
	            else {
	                throw new XdrException("AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
	            }
	        }
	    }


	    @Override
	    public byte[] Save()
	        throws XdrException
	    {
	        Object element;

	        int nLength = GetMaxLength();

	        byte Buff[] 	= new byte[nLength];
	        byte newBuff[]	= null;
	        ByteBuffer bf	= ByteBuffer.wrap(Buff);
			
	        if(bSubMessageFlag == false) {
	            bf.putInt(AnsGetRankingListNearMember2.nMsgID);
	        }

	        Serializer.SaveMessage(bf, header);
	        Serializer.SaveInt(bf, gameNo);

	        Serializer.SaveInt(bf, rankingList.size());
	        for(int i = 0; i < rankingList.size(); i++) {
	            element = rankingList.elementAt(i);
	            if(element instanceof Message2) {
	                Serializer.SaveMessage(bf, (Message2)element);
	            }
	            else {
	                throw new XdrException("AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
	            }
	        }

	        // Returns the allocated array itself when every byte was written; otherwise copies
	        // just the written prefix so no unused trailing bytes are returned.
	        if(bf.position() != Buff.length) {
	            newBuff = new byte[bf.position()];
	            System.arraycopy(Buff, 0, newBuff, 0, bf.position());
	        } else {
	            newBuff = Buff;
	        }
	        return newBuff;
	    }


	    @Override
	    public void SetSubMessageFlag(boolean bSubMessageFlag)
	    {
	        this.bSubMessageFlag = bSubMessageFlag;
	    }
}
