/*
 * Converts a response holding a header message and one return string to and from XDR bytes. The
 * identifier comes first unless the message is nested. Load fills the public fields from an array
 * or a stream, Save writes them back in the same order, and the two length methods size the array
 * form.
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

    public class AnsWithdrawAccount implements Message2
    {
        public static final int nMsgID = 7613962;

        public AnsHeader                header           = new AnsHeader();

        /**
         * Null until assigned or loaded; every read, write and length call passes it to the
         * Serializer with an empty-string argument.
         */
        public String returnMessage;

        /**
         * When true, the identifier is neither written nor expected, so the bytes start with the
         * header.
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
            return "AnsWithdrawAccount";
        }

        @Override
        public void SetSubMessageFlag( boolean bMessageFlag )
        {
            bSubMessageFlag = bMessageFlag;
        }

        /**
         * Upper bound used by Save() to allocate its array; unlike GetLength it measures
         * returnMessage with GetStringMaxLength.
         */
        public int GetMaxLength() throws XdrException
        {
            return 0
            + (!bSubMessageFlag ? Serializer.GetIntLength( nMsgID ) : 0)
            + Serializer.GetMessageLength( header )
            + Serializer.GetStringMaxLength( returnMessage, "" )
            ;
        }

        @Override
        public int GetLength() throws XdrException
        {
            return 0
            + (!bSubMessageFlag ? Serializer.GetIntLength( nMsgID ) : 0)
            + Serializer.GetMessageLength( header )
            + Serializer.GetStringLength( returnMessage, "" )
            ;
        }

        @Override
        public int Load( byte[] patBytes, int pnStart ) throws XdrException, UnsupportedEncodingException
        {
            // invalid param check
            if( pnStart >= patBytes.length || pnStart < 0 )
            {
                throw new XdrException( "AnsWithdrawAccount.Load() - " + "Invalid value of offset" );
            }

            ByteBuffer parBuffer = ByteBuffer.wrap( patBytes );
            ((Buffer) parBuffer).position( pnStart );

            // The identifier is checked only for a standalone message, and a mismatch throws
            // before any field is set.
            if( !bSubMessageFlag && nMsgID != parBuffer.getInt() )
            {
                throw new XdrException( "AnsWithdrawAccount.Load() - " + "Invalid message identifier" );
            }

            // The header is read before the string, the same order both Save methods use.
            Serializer.LoadMessage( parBuffer, header );
            returnMessage = Serializer.LoadString( parBuffer, "" );

            // Bytes consumed: starting at 4 and ending at 52 returns 48.
            return parBuffer.position() - pnStart;
        }

        @Override
        public void Load( InputStream paInputStream ) throws XdrException, IOException
        {
            DataInputStream dataInputStream = new DataInputStream( paInputStream );

            // A stream has no offset check; one too short for the identifier makes readInt throw
            // EOFException.
            if( !bSubMessageFlag && nMsgID != dataInputStream.readInt() )
            {
                throw new XdrException( "AnsWithdrawAccount.Load() - " + "Invalid message identifier" );
            }

            Serializer.LoadMessage( dataInputStream, header );
            returnMessage = Serializer.LoadString( dataInputStream, "" );
        }

        @Override
        public void Save( OutputStream paOutputStream ) throws XdrException, IOException
        {
            DataOutputStream dataOutputStream = new DataOutputStream( paOutputStream );

            if( !bSubMessageFlag )
            {
                dataOutputStream.writeInt( nMsgID );
            }

            Serializer.SaveMessage( dataOutputStream, header );
            Serializer.SaveString( dataOutputStream, returnMessage, "" );
        }

        @Override
        public byte[] Save() throws XdrException
        {
            // When the string encodes shorter than its maximum, the result is trimmed: with 80
            // bytes allocated and 61 written, a new 61-byte copy is returned.
            byte[] patBytes = new byte[GetMaxLength()];
            ByteBuffer parBuffer = ByteBuffer.wrap( patBytes );

            if( !bSubMessageFlag )
            {
                parBuffer.putInt( nMsgID );
            }

            Serializer.SaveMessage( parBuffer, header );
            Serializer.SaveString( parBuffer, returnMessage, "" );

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
