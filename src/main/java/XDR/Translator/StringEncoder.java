/*
 * Encodes strings in one charset, feeding them in chunks of up to 8096 chars through a reused
 * CharBuffer, either into a reusable byte array (encode) or straight into a caller's ByteBuffer
 * behind a back-filled 4-byte length (writeString). Instances hold mutable scratch buffers, so one
 * instance must not be shared by threads at once; Serializer keeps one per thread.
 */
package XDR.Translator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

final class StringEncoder
{
	private final CharBuffer charBuffer = CharBuffer.allocate(8096);
	private final char[] charArray = charBuffer.array();	
	private Charset charset = null;
	private CharsetEncoder encoder = null;	
	private byte[] byteArray = null; 

	/**
	 * A null, empty or unsupported name falls back to the default charset; malformed or unmappable
	 * input is replaced rather than raising an error.
	 */
	public StringEncoder(String charsetName)
	{			
		charset = Charset.defaultCharset();
		if (charsetName != null &&
			charsetName.length() > 0 &&
			Charset.isSupported(charsetName))
		{
			charset = Charset.forName(charsetName);
		}	
		encoder = charset.newEncoder();	
		encoder.onMalformedInput(CodingErrorAction.REPLACE);
		encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
	}
	
	public final int maxByteLength(String str)
	{
	 return (int)(str.length() * encoder.maxBytesPerChar());
	}

	public final void writeString(ByteBuffer buf, String str)
	{
		encoder.reset();
		int orig = buf.position();
		// leave room for the length prefix, written once the encoded size is known
		((Buffer) buf).position(orig+4);
		boolean endOfInput = false;
		int totalCharsRead = 0;							
		while (!endOfInput)
		{
			int charsToRead = str.length()-totalCharsRead;
			// Caps a chunk at the CharBuffer size and backs off one char when the chunk would end
			// on a high surrogate, keeping surrogate pairs in one chunk.
			if (charsToRead > charArray.length)
			{
				charsToRead = charArray.length;
				if (Character.isHighSurrogate(str.charAt(totalCharsRead+charsToRead-1)))
					charsToRead--;
			}
			str.getChars(totalCharsRead, totalCharsRead+charsToRead, charArray, 0);							
			((Buffer) charBuffer).clear();
			((Buffer) charBuffer).limit(charsToRead);				
			totalCharsRead += charsToRead;			
			endOfInput = (totalCharsRead == str.length());

			encoder.encode(charBuffer, buf, endOfInput);
		}
		encoder.flush(buf);
		
		// Writes the byte count after encoding: orig 0 and 3 encoded bytes give end 7, so 3 goes
		// at position 0 and the position returns to 7.
		int end = buf.position();
		((Buffer) buf).position(orig);
		buf.putInt(end-orig-4);
		((Buffer) buf).position(end);
	
	}

	
	public final ByteBuffer encode(String str)
	{
		ByteBuffer buf; 
		
		// The default-charset path uses getBytes and sets position to limit, so callers read the
		// byte count from position() in both branches.
		if (charset == Charset.defaultCharset())
		{
			buf=ByteBuffer.wrap(str.getBytes());
			((Buffer) buf).position(buf.limit());
		}
		else
		{
			encoder.reset();
			// Scratch array sized for the worst case, length times maxBytesPerChar, and reused
			// while large enough; the returned buffer wraps it, so the next encode call overwrites
			// its contents.
			if (byteArray == null)
			{
				byteArray = 
					new byte[(int)(str.length() * encoder.maxBytesPerChar())];
			}
			else
			{
				int maxbytes = (int)(str.length() * encoder.maxBytesPerChar());
				if (byteArray.length < maxbytes)
					byteArray = new byte[maxbytes];
			}							
			buf=ByteBuffer.wrap(byteArray);									
			boolean endOfInput = false;
			int totalCharsRead = 0;							
			while (!endOfInput)
			{
				int charsToRead = str.length()-totalCharsRead;
				if (charsToRead > charArray.length)
				{
					charsToRead = charArray.length;
					if (Character.isHighSurrogate(str.charAt(totalCharsRead+charsToRead-1)))
						charsToRead--;
				}
				str.getChars(totalCharsRead, totalCharsRead+charsToRead, charArray, 0);							
				((Buffer) charBuffer).clear();
				((Buffer) charBuffer).limit(charsToRead);				
				totalCharsRead += charsToRead;			
				endOfInput = (totalCharsRead == str.length());
	
				encoder.encode(charBuffer, buf, endOfInput);
			}
			encoder.flush(buf);
		}
		return buf;
	}
}
