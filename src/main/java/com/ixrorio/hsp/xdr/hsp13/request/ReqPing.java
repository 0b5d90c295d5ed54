/*
 * Encodes the ping request, whose only payload is a header, optionally preceded by the int message
 * ID. The length methods, both Load overloads and both Save overloads follow that same two-part
 * layout, and the sub-message flag decides whether the ID part exists.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

/**
 * Ping-Pong message
 * 
 */
public class ReqPing implements Message2 {
	/**
	 * Compared with the first int on load so another message type is rejected before the header is
	 * decoded.
	 */
	public static final int nMsgID = 263946074;
	
	public ReqHeader header;

	/**
	 * The header must exist because Load decodes into it rather than assigning a new one.
	 */
	public ReqPing()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	@Override
	public int GetLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header );
	}
	
	/**
	 * Identical to GetLength because there are no strings whose maximum differs from their actual
	 * size.
	 */
	public int GetMaxLength() throws XdrException {
		return (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID)) 
			+ Serializer.GetMessageLength( this.header );
	}
	
	@Override
	public String GetName() {
		return "ReqPing";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Only offsets in 0 to length minus 1 pass; an empty array always throws.
		if (offset >= buffer.length || offset < 0) {
			throw new XdrException("ReqPing.Load() - Invalid value of offset");
		}

		// The Buffer cast resolves position(int) to the Buffer method available on every Java
		// runtime.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position( offset );

		if (this.bSubMessageFlag == false) {
			int nMessageID = byteBuffer.getInt();
			if (ReqPing.nMsgID != nMessageID) {
				throw new XdrException("ReqPing.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( byteBuffer, this.header);

		// Returns the consumed size from offset, which covers the header plus the ID when the flag
		// is off.
		return (byteBuffer.position() - offset);
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		// Reads the same big-endian layout as the array Load but returns no byte count.
		DataInputStream dataInputStream = new DataInputStream(in);

		if (this.bSubMessageFlag == false) {
			int nMessageID = dataInputStream.readInt();
			if (ReqPing.nMsgID != nMessageID) {
				throw new XdrException("ReqPing.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dataInputStream, this.header);
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);

		if (this.bSubMessageFlag == false) {
			dataOutputStream.writeInt(ReqPing.nMsgID);
		}

		Serializer.SaveMessage( dataOutputStream, this.header);
	}

	@Override
	public byte[] Save() throws XdrException {
		// With no variable-length fields the written size should match this allocation, so the
		// array is normally returned without copying below.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		if (this.bSubMessageFlag == false) {
			byteBuffer.putInt(ReqPing.nMsgID);
		}

		Serializer.SaveMessage( byteBuffer, this.header);

		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}
		else {
			byte[] retval = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuffer.position());
			return retval;
		}
	}
	
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * False by default, so the ID is written and checked unless the caller switches it on.
	 */
	private boolean bSubMessageFlag;
}
