/*
 * Encodes and decodes a response that holds only two nested messages, a header and a delivery
 * response, after an optional int identifier. Both Load variants and both Save variants visit
 * these in the same order. The sub-message flag decides whether the identifier is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

    public class AnsVerifyDeliveryReceipt implements Message2
    {
        public static final int nMsgID = 53162826;

        public AnsHeader                header           = new AnsHeader();

        public DeliveryResponse deliveryResponse = new DeliveryResponse();


        /**
         * When true, this message is written and read without its leading identifier, as when it
         * is embedded in another message.
         */
        private boolean    bSubMessageFlag         = false;

        // - Interface Function - /
        @Override
        public int GetID()
        {
            return nMsgID;
        }

        @Override
        public boolean GetSubMessageFlag()
        {
            return bSubMessageFlag;
        }

        @Override
        public String GetName()
        {
            return "AnsVerifyDeliveryReceipt";
        }

        @Override
        public void SetSubMessageFlag( boolean bMessageFlag )
        {
            bSubMessageFlag = bMessageFlag;
        }

        /**
         * Returns the same sum as GetLength because there are no string fields; both nested
         * messages are measured with GetMessageLength.
         */
        public int GetMaxLength() throws XdrException
        {
            return 0
            + (!bSubMessageFlag ? Serializer.GetIntLength( nMsgID ) : 0)
            + Serializer.GetMessageLength( header )
            + Serializer.GetMessageLength( deliveryResponse )
            ;
        }

        @Override
        public int GetLength() throws XdrException
        {
            return 0
            + (!bSubMessageFlag ? Serializer.GetIntLength( nMsgID ) : 0)
            + Serializer.GetMessageLength( header )
            + Serializer.GetMessageLength( deliveryResponse )
            ;
        }

        @Override
        public int Load( byte[] patBytes, int pnStart ) throws XdrException, UnsupportedEncodingException
        {
            // invalid param check
            if( pnStart >= patBytes.length || pnStart < 0 )
            {
                throw new XdrException( "AnsVerifyDeliveryReceipt.Load() - " + "Invalid value of offset" );
            }

            // Calling position through Buffer binds to the method Java 8 also has, since newer
            // JDKs override it in ByteBuffer.
            ByteBuffer parBuffer = ByteBuffer.wrap( patBytes );
            ((Buffer) parBuffer).position( pnStart );

            // The identifier is read and compared only for a standalone message.
            if( !bSubMessageFlag && nMsgID != parBuffer.getInt() )
            {
                throw new XdrException( "AnsVerifyDeliveryReceipt.Load() - " + "Invalid message identifier" );
            }

            // The header must come before the delivery response, matching both Save methods.
            Serializer.LoadMessage( parBuffer, header );
            Serializer.LoadMessage( parBuffer, deliveryResponse );

            // The count of bytes consumed from pnStart, so a caller can continue after this
            // message.
            return parBuffer.position() - pnStart;
        }

        @Override
        public void Load( InputStream paInputStream ) throws XdrException, IOException
        {
            DataInputStream dataInputStream = new DataInputStream( paInputStream );

            // A stream has no offset check; one shorter than four bytes makes readInt throw
            // EOFException.
            if( !bSubMessageFlag && nMsgID != dataInputStream.readInt() )
            {
                throw new XdrException( "AnsVerifyDeliveryReceipt.Load() - " + "Invalid message identifier" );
            }

            Serializer.LoadMessage( dataInputStream, header );
            Serializer.LoadMessage( dataInputStream, deliveryResponse );
        }

        @Override
        public void Save( OutputStream paOutputStream ) throws XdrException, IOException
        {
            // The wrapper is left open, so the caller keeps control of the stream.
            DataOutputStream dataOutputStream = new DataOutputStream( paOutputStream );

            if( !bSubMessageFlag )
            {
                dataOutputStream.writeInt( nMsgID );
            }

            Serializer.SaveMessage( dataOutputStream, header );
            Serializer.SaveMessage( dataOutputStream, deliveryResponse );
        }

        @Override
        public byte[] Save() throws XdrException
        {
            // Allocates the maximum size, then compares it with the bytes actually written; the
            // copy below is taken only when fewer were written than allocated.
            byte[] patBytes = new byte[GetMaxLength()];
            ByteBuffer parBuffer = ByteBuffer.wrap( patBytes );

            if( !bSubMessageFlag )
            {
                parBuffer.putInt( nMsgID );
            }

            Serializer.SaveMessage( parBuffer, header );
            Serializer.SaveMessage( parBuffer, deliveryResponse );

            byte[] retval = null;

            if( parBuffer.position() == patBytes.length )
            {
                retval = patBytes;
            }
            else
            {
                retval = new byte[parBuffer.position()];
                System.arraycopy( patBytes, 0, retval, 0, parBuffer.position() );
            }

            return retval;
        }
        // - Interface Function - /
    }
