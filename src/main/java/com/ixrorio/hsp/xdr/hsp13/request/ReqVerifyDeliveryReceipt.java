/*
 * Carries a delivery-receipt verification request as a root or nested XDR message: request header,
 * delivery header, a list of delivered item sequence numbers and the receipt string. The list
 * travels as an element count followed by one long per element. Sizing and saving accept only Long
 * elements and throw XdrException on anything else. The sizing, load and save methods walk the
 * fields in the same order, and the private sub-message flag decides whether the message ID comes
 * first.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * [Request] verifyDeliveryReceipt
 * 
 */
public class ReqVerifyDeliveryReceipt implements Message2
{
	//Message Identification Number
	public static final int nMsgID = 22388186;

	/**
	 * @element       Request Header. 
	 */
	public ReqHeader header;

	/**
	 * @element       The delivery header. 
	 */
	public DeliveryHeader deliveryHeader;

	/**
	 * @element       The sequence numbers of delivered items (Long elements). 
	 */
	public Vector itemDeliverySequences;

	/**
	 * @element       The delivery receipt. 
	 */
	public String deliveryReceipt;


    //Default constructor
    public ReqVerifyDeliveryReceipt()
    {
        // Both headers and the list exist from construction so Load can fill them in place;
        // deliveryReceipt stays null until it is set or loaded.
        header = new ReqHeader();
        deliveryHeader = new DeliveryHeader();
        // The Vector is raw, so the Long-only rule is checked element by element when sizing or
        // saving, not when elements are added.
        itemDeliverySequences = new Vector();
    }

    /**
    * Get the message id
    */
    @Override
    public int GetID()
    {
        return ReqVerifyDeliveryReceipt.nMsgID;
    }

    /**
    * Get the message length
    */
    @Override
    public int GetLength() throws XdrException
    {
        int length = 0;
        if (!bSubMessageFlag)
        {
            length += Serializer.GetIntLength(ReqVerifyDeliveryReceipt.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetMessageLength(deliveryHeader); 
        // A fixed 4 is reserved for the element count, so an empty list still adds 4 bytes.
        length  += 4;   //for itemDeliverySequences length
        //itemDeliverySequences
        for(int i=0; i<itemDeliverySequences.size(); i++)
        {
            Object oClassName_itemDeliverySequences = itemDeliverySequences.elementAt(i);
            // An Integer or a null element fails this test, so a list holding an Integer 5 instead
            // of a Long 5 makes sizing throw.
            if  (oClassName_itemDeliverySequences instanceof Long)
            {
		        length += Serializer.GetLongLength(((Long)oClassName_itemDeliverySequences).longValue());
            }
            else
            {        
                throw new XdrException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        length += Serializer.GetStringLength(deliveryReceipt,""); 
        return length;
    }
    
    /**
    * Get the message max length
    */ 
    public int GetMaxLength() throws XdrException
    {
        int length = 0;
        if (!bSubMessageFlag)
        {
            length += Serializer.GetIntLength(ReqVerifyDeliveryReceipt.nMsgID); 
        }
        length += Serializer.GetMessageLength(header); 
        length += Serializer.GetMessageLength(deliveryHeader); 
        length  += 4;   //for itemDeliverySequences length
        //itemDeliverySequences
        for(int i=0; i<itemDeliverySequences.size(); i++)
        {
            Object oClassName_itemDeliverySequences = itemDeliverySequences.elementAt(i);
            if  (oClassName_itemDeliverySequences instanceof Long)
            {
		        length += Serializer.GetLongLength(((Long)oClassName_itemDeliverySequences).longValue());
            }
            else
            {        
                throw new XdrException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        // Only the receipt string differs from GetLength; here it is measured with its max-length
        // variant, because this sum sizes the Save() array.
        length += Serializer.GetStringMaxLength(deliveryReceipt,""); 
        return length;
    }

    /**
    * Get message name
    */
    @Override
    public String GetName()
    {
        return "ReqVerifyDeliveryReceipt";
    }
    
    /**
    * Check if message is not root
    */
    @Override
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
    * Load gets the data out of buffer.
    */
    @Override
    public int Load(byte[] buf, int iStartOffset) throws XdrException, java.io.UnsupportedEncodingException
    {
        // Rejects an empty array, where offset 0 is not below length 0, and any negative offset.
        if (iStartOffset >= buf.length || iStartOffset < 0)
        {
           throw new XdrException("ReqVerifyDeliveryReceipt.Load() - Invalid value of offset");
        } 
        ByteBuffer byteBuf = ByteBuffer.wrap(buf);   
        byteBuf.position(iStartOffset);
        if (!bSubMessageFlag)
        {
            int nID = byteBuf.getInt(); 
            if (ReqVerifyDeliveryReceipt.nMsgID != nID)
            {
               throw new XdrException("ReqVerifyDeliveryReceipt.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(byteBuf,header); 
        Serializer.LoadMessage(byteBuf,deliveryHeader); 
        //Load itemDeliverySequences
        itemDeliverySequences.clear();
        // The list was cleared just above, so this count alone decides its contents; zero or a
        // negative count leaves it empty.
        int nSizeOfitemDeliverySequences=Serializer.LoadInt(byteBuf);
        for(int i=0; i<nSizeOfitemDeliverySequences; i++)
        {
            // Each long is boxed into a Long, the only element type the sizing and save methods
            // accept, so a loaded message can be saved again as it is.
            Long itemDeliverySequences_oClassName = new Long (Serializer.LoadLong(byteBuf));
            itemDeliverySequences.addElement(itemDeliverySequences_oClassName);
        }
        deliveryReceipt=Serializer.LoadString(byteBuf,""); 
        // Returns the bytes consumed from iStartOffset, for example 40 when decoding starts at 12
        // and ends at 52.
        return byteBuf.position() - iStartOffset;
    }

	/**
    * Load data from InputStream.
    */
    @Override
    public void Load(InputStream is) throws XdrException, java.io.IOException
    {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag)
        {
            int nID = dis.readInt(); 
            if (ReqVerifyDeliveryReceipt.nMsgID != nID)
            {
               throw new XdrException("ReqVerifyDeliveryReceipt.Load() - Invalid message identifier");
            }
        }    
        Serializer.LoadMessage(dis,header); 
        Serializer.LoadMessage(dis,deliveryHeader); 
        //Load itemDeliverySequences
        itemDeliverySequences.clear();
        // Stream variant of the same count-then-elements decoding; it reports no byte count.
        int nSizeOfitemDeliverySequences=Serializer.LoadInt(dis);
        for(int i=0; i<nSizeOfitemDeliverySequences; i++)
        {
            Long itemDeliverySequences_oClassName = new Long (Serializer.LoadLong(dis));
            itemDeliverySequences.addElement(itemDeliverySequences_oClassName);
        }
        deliveryReceipt=Serializer.LoadString(dis,""); 
    }

    /**
    * Save writes the data to OutputStream.
    */
    @Override
    public void Save(OutputStream os) throws XdrException, java.io.IOException
    {  	
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag)
        {
            dos.writeInt(ReqVerifyDeliveryReceipt.nMsgID); 
        }
        Serializer.SaveMessage(dos,header); 
        Serializer.SaveMessage(dos,deliveryHeader); 
        //Save itemDeliverySequences
        Serializer.SaveInt(dos, itemDeliverySequences.size());
        // Elements are written in list order, which is the order Load appends them on the other
        // side.
        for(int i=0; i<itemDeliverySequences.size(); i++)
        {
            Object oClassName_itemDeliverySequences = itemDeliverySequences.elementAt(i);
            if  (oClassName_itemDeliverySequences instanceof Long)
            {
                Serializer.SaveLong(dos,((Long)oClassName_itemDeliverySequences).longValue());
            }
            else
            {        
                throw new XdrException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveString(dos,deliveryReceipt,""); 
    } 
    
    /**
    * Save gets the data in buffer.
    */
    @Override
    public byte[] Save() throws XdrException
    {  	
		// GetMaxLength is computed from the list's current contents, so the list must not grow
		// between this sizing and the writes below.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag)
        {	
            byteBuf.putInt(ReqVerifyDeliveryReceipt.nMsgID);
        }
        Serializer.SaveMessage(byteBuf,header); 
        Serializer.SaveMessage(byteBuf,deliveryHeader); 
        //Save itemDeliverySequences
        Serializer.SaveInt(byteBuf, itemDeliverySequences.size());
        for(int i=0; i<itemDeliverySequences.size(); i++)
        {
            Object oClassName_itemDeliverySequences = itemDeliverySequences.elementAt(i);
            if  (oClassName_itemDeliverySequences instanceof Long)
            {
                Serializer.SaveLong(byteBuf,((Long)oClassName_itemDeliverySequences).longValue());
            }
            else
            {        
                throw new XdrException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveString(byteBuf,deliveryReceipt,""); 

		byte[] saveBuf = buf;
		// Returns a trimmed copy when fewer bytes were written than reserved, and the working
		// array itself when the sizes match.
		if (byteBuf.position() != buf.length)
        {
        	saveBuf = new byte[byteBuf.position()];        	
            System.arraycopy(buf, 0, saveBuf, 0, byteBuf.position());
        }

        return saveBuf;
    } 
            
    /**
    * SetSubMessageFlag sets the nested message flag.
    */
    @Override
    public void SetSubMessageFlag(boolean flag)
    {
        // Both peers must agree on this flag, since it decides whether Load expects the message ID
        // and Save writes it.
        bSubMessageFlag = flag; 
    } 
    

    //Variable for sub-message check
    private boolean bSubMessageFlag = false;

}
