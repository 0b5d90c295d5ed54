/*
 * Static helpers that size, write and read values in a binary form, each with a
 * DataInputStream/DataOutputStream variant and a ByteBuffer variant. Fixed-size types map straight
 * onto the stream and buffer primitives. Arrays are written element by element with no count, so
 * the reader must already know each array's length. Strings go out as a 4-byte byte count followed
 * by the encoded bytes, using a per-thread StringEncoder that is rebuilt whenever the requested
 * charset name changes. Nested messages are sized, saved and loaded with their sub-message flag
 * forced to true and restored afterwards.
 */
package XDR.Translator;

import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class Serializer
{
	private static ThreadLocal bufferHolder = new ThreadLocal();	
	/**
	 * Per-thread StringEncoder, held through a SoftReference so the collector may drop it under
	 * memory pressure; deref then returns null and the next string call builds a new one.
	 */
	private static ThreadLocal encoderHolder = new ThreadLocal();
	/**
	 * Charset name the cached encoder was built for, stored directly rather than softly, so it can
	 * outlive a cleared encoder; the null-encoder check covers that case. Names are compared with
	 * Objects.equals, so null against "" also forces a rebuild.
	 */
	private static ThreadLocal charSetHolder = new ThreadLocal();
	
	/**
	 * Sizes match the bytes the Save and Load methods below move: 1 for boolean and byte, 2 for
	 * char and short, 4 for int and float, 8 for long and double. Array forms multiply by the
	 * element count and add no count prefix.
	 */
	public static int GetBooleanLength(boolean v) { return 1; }
	public static int GetBooleanLength(boolean[] v) { return (1*v.length); }

	public static int GetByteLength(byte v) { return 1; }
	public static int GetByteLength(byte[] v) { return (1*v.length); }

	public static int GetCharLength(char v) { return 2; }
	public static int GetCharLength(char[] v) { return (2*v.length); }

	public static int GetDoubleLength(double v) { return 8; }
	public static int GetDoubleLength(double[] v) { return (8*v.length); }
	
	public static int GetFloatLength(float v) { return 4; }
	public static int GetFloatLength(float[] v) { return (4*v.length); }
	
	public static int GetIntLength(int v) { return 4; }
	public static int GetIntLength(int[] v) { return (4*v.length); }
	
	public static int GetLongLength(long v) { return 8; }
	public static int GetLongLength(long[] v) { return (8*v.length); }
	
	/**
	 * Measures the message with its sub-message flag set to true, the same state SaveMessage and
	 * LoadMessage use, and restores the caller's flag in the finally block even if GetLength
	 * throws.
	 */
	public static int GetMessageLength(Message2 v) throws XdrException
	{
		boolean old = v.GetSubMessageFlag();
		int len = 0;
		v.SetSubMessageFlag(true);
		try { len = v.GetLength(); }
		finally { v.SetSubMessageFlag(old); }
		return len;
	}
	
	/**
	 * Sums the nested length of each element; nothing is added for the array itself, matching
	 * SaveMessage's array form.
	 */
	public static int GetMessageLength(Message2[] v) throws XdrException
	{
		int len = 0;
		for (int i = 0; i < v.length; i++)
			len += GetMessageLength(v[i]);
		return len;
	}
	
	public static int GetShortLength(short v) { return 2; }
	public static int GetShortLength(short[] v) { return (2*v.length); }
	
	/**
	 * An empty charset name makes StringEncoder use the platform default charset.
	 */
	public static int GetStringLength(String v) 
	{
		return GetStringLength(v,"");
	}	
	/**
	 * Returns the exact encoded size: 4 for the length prefix plus the encoded bytes, which encode
	 * reports as the buffer position. Null and empty strings cost only the 4-byte prefix, matching
	 * SaveString's zero length. Example: "abc" with "UTF-8" gives 4 + 3 = 7.
	 */
	public static int GetStringLength(String v, String charSet) 
	{
		
		int len = 4;
		if (v != null && v.length() != 0)
		{			
			StringEncoder enc = (StringEncoder)deref(encoderHolder);
			
			// Reuses this thread's encoder only when it still exists and was built for the same
			// charset name; otherwise a new one replaces it in both holders.
			if (enc == null || !Objects.equals(charSet, charSetHolder.get()))
			{
				enc = new StringEncoder(charSet);
				set(encoderHolder, enc);
				charSetHolder.set(charSet);
			}
			
			ByteBuffer buf = enc.encode(v);
			len += buf.position();
		}
		return len;
	}
	public static int GetStringLength(String[] v)
	{
		return GetStringLength(v,"");
	}
	public static int GetStringLength(String[] v, String charSet)
	{
		int len = 0;
		for (int i = 0; i < v.length; i++)
			len += GetStringLength(v[i],charSet);
		return len;
	}
	
	public static int GetStringMaxLength(String v) 
	{
		return GetStringMaxLength(v,"");
	}
	
	/**
	 * Upper bound rather than exact size: 4 plus the string length times the encoder's
	 * maxBytesPerChar, truncated to int, with no encoding done. Example: five chars with a charset
	 * reporting 3.0 bytes per char gives 4 + 15 = 19; null or empty gives 4.
	 */
	public static int GetStringMaxLength(String v, String charSet) 
	{
		
		int len = 4;
		if (v != null && v.length() != 0)
		{			
			StringEncoder enc = (StringEncoder)deref(encoderHolder);
			
			if (enc == null || !Objects.equals(charSet, charSetHolder.get()))
			{
				enc = new StringEncoder(charSet);
				set(encoderHolder, enc);
				charSetHolder.set(charSet);
			}
			len = len + enc.maxByteLength(v);
		}
		return len;
	}
	public static int GetStringMaxLength(String[] v)
	{
		return GetStringMaxLength(v,"");
	}
	public static int GetStringMaxLength(String[] v, String charSet)
	{
		int len = 0;
		for (int i = 0; i < v.length; i++)
			len += GetStringMaxLength(v[i],charSet);
		return len;
	}	
	
	/**
	 * Array loaders fill the caller's pre-sized array in place, reading exactly b.length elements;
	 * no length is read from the input.
	 */
	public static void LoadBoolean(DataInputStream v, boolean[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadBoolean(v);
	}	
	
	public static void LoadBoolean(ByteBuffer v, boolean[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadBoolean(v);
	}	
	
	public static boolean LoadBoolean(DataInputStream v) throws IOException
	{
		return v.readBoolean();
	}

	/**
	 * Any nonzero byte reads as true; SaveBoolean writes only 1 or 0.
	 */
	public static boolean LoadBoolean(ByteBuffer v)
	{
		return (v.get() != 0);
	}

	public static byte LoadByte(DataInputStream v) throws IOException
	{
		return v.readByte();
	}

	public static byte LoadByte(ByteBuffer v)
	{
		return v.get();
	}

	public static void LoadByte(DataInputStream v, byte[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadByte(v);
	}


	public static void LoadByte(ByteBuffer v, byte[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadByte(v);
	}
	
	public static char LoadChar(DataInputStream v) throws IOException { return v.readChar(); }
	/**
	 * ByteBuffer reads use the buffer's byte order, big-endian unless changed, so they match the
	 * DataInputStream forms only in that default order.
	 */
	public static char LoadChar(ByteBuffer v)
	{
		return v.getChar();
	}

	public static void LoadChar(DataInputStream v, char[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadChar(v);
	}


	public static void LoadChar(ByteBuffer v, char[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadChar(v);
	}
	
	public static double LoadDouble(DataInputStream v) throws IOException { return v.readDouble(); }
	public static double LoadDouble(ByteBuffer v)
	{
		return v.getDouble();
	}

	public static void LoadDouble(DataInputStream v, double[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadDouble(v);
	}

	public static void LoadDouble(ByteBuffer v, double[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadDouble(v);
	}
	
	public static float LoadFloat(DataInputStream v) throws IOException { return v.readFloat(); }
	public static float LoadFloat(ByteBuffer v)
	{
		return v.getFloat();
	}

	public static void LoadFloat(DataInputStream v, float[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadFloat(v);
	}

	public static void LoadFloat(ByteBuffer v, float[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadFloat(v);
	}
	
	public static int LoadInt(DataInputStream v) throws IOException { return v.readInt(); }
	public static int LoadInt(ByteBuffer v)
	{
		return v.getInt();
	}

	public static void LoadInt(DataInputStream v, int[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadInt(v);
	}
	
	public static void LoadInt(ByteBuffer v, int[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadInt(v);
	}
	
	public static long LoadLong(DataInputStream v) throws IOException { return v.readLong(); }
	public static long LoadLong(ByteBuffer v)
	{
		return v.getLong();
	}

	public static void LoadLong(DataInputStream v, long[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadLong(v);
	}

	
	public static void LoadLong(ByteBuffer v, long[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadLong(v);
	}
	
	/**
	 * Loads with the flag forced to true and restores the previous value whether or not Load
	 * throws.
	 */
	public static void LoadMessage(DataInputStream v, Message2 msg) throws XdrException, IOException
	{
		boolean old = msg.GetSubMessageFlag();
		msg.SetSubMessageFlag(true);
		try { msg.Load(v); }
		finally { msg.SetSubMessageFlag(old); }
	}
	

	public static void LoadMessage(DataInputStream v, Message2[] msg) throws XdrException, IOException
	{
		for (int i = 0; i < msg.length; i++)
			LoadMessage(v,msg[i]);
	}
	
	/**
	 * Parses straight from the buffer's backing array starting at its current position, so the
	 * buffer must expose an accessible array. The int returned by Load is taken as the number of
	 * bytes consumed and added to the position. Example: position 10 and a return of 24 leave the
	 * position at 34.
	 */
	public static void LoadMessage(ByteBuffer v, Message2 msg) throws XdrException, UnsupportedEncodingException
	{
		boolean old = msg.GetSubMessageFlag();
		int consumed = 0;
		msg.SetSubMessageFlag(true);
		try 
		{ 
			byte[] array = v.array();			
			// The position moves only after Load returns, so an exception leaves the buffer where
			// it was.
			consumed = msg.Load(array, v.position());				
			((Buffer) v).position(consumed+v.position());					
		}
		finally { msg.SetSubMessageFlag(old); }
	}
	
	public static void LoadMessage(ByteBuffer v, Message2[] msg) throws XdrException, UnsupportedEncodingException
	{
		for (int i = 0; i < msg.length; i++)
			LoadMessage(v,msg[i]);		
	}
	
	public static short LoadShort(DataInputStream v) throws IOException { return v.readShort(); }
	public static short LoadShort(ByteBuffer v)
	{
		return v.getShort();
	}

	public static void LoadShort(DataInputStream v, short[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadShort(v);
	}

	
	public static void LoadShort(ByteBuffer v, short[] b)
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadShort(v);
	}
	
	public static String LoadString(DataInputStream v) throws IOException
	{
		return LoadString(v, "");
	}
	
	
	/**
	 * Reads a 4-byte length, then that many bytes. A zero or negative length yields an empty
	 * string with no further bytes read, so a saved null comes back as an empty string. An empty
	 * charset name decodes with the platform default.
	 */
	public static String LoadString(DataInputStream v, String charSet) throws IOException
	{
		String str = null;
		int len = v.readInt();
		if (len > 0)
		{
			// readBytes throws EOFException if the stream ends before len bytes arrive.
			byte[] buf = readBytes(v, len);
			if (charSet.length() > 0)
				str = new String(buf, charSet);
			else
				str = new String(buf);
		}
		else
			str = new String();
		return str;
	}
	
	public static String LoadString(ByteBuffer v) throws UnsupportedEncodingException
	{
		return LoadString(v, "");
	}
	
	
	/**
	 * Decodes len bytes straight from the backing array at the current position and then moves the
	 * position past them, so the buffer must be array-backed; zero or negative lengths return an
	 * empty string and leave the position after the prefix.
	 */
	public static String LoadString(ByteBuffer v, String charSet) throws UnsupportedEncodingException
	{
		String str = null;
		int len = v.getInt();
		if (len > 0)
		{
			byte[] array = v.array();
			int pos = v.position();
			if (charSet.length() > 0)
				str = new String(array, pos, len, charSet);
			else
				str = new String(array, pos, len);
			((Buffer) v).position(pos+len);
		}
		else
			str = new String();
		return str;
	}
	
	public static void LoadString(DataInputStream v, String[] b) throws IOException
	{
		LoadString(v, b, "");
	}
	
	public static void LoadString(DataInputStream v, String[] b, String charSet) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadString(v, charSet);
	}
	
	public static void LoadString(ByteBuffer v, String[] b) throws UnsupportedEncodingException
	{
		LoadString(v, b, "");
	}
	
	public static void LoadString(ByteBuffer v, String[] b, String charSet) throws UnsupportedEncodingException
	{
		for (int i = 0; i < b.length; i++)
			b[i] = LoadString(v, charSet);
	}
	
	
	public static void SaveBoolean(DataOutputStream v, boolean b) throws IOException
	{
		v.writeBoolean(b);
	}
	
	public static void SaveBoolean(DataOutputStream v, boolean[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeBoolean(b[i]);
	}
	
	public static void SaveBoolean(ByteBuffer v, boolean b)
	{
		// Writes 1 for true and 0 for false.
		v.put((byte)((b != false) ? 1 : 0));
	}

	
	public static void SaveBoolean(ByteBuffer v, boolean[] b)
	{
		for (int i = 0; i < b.length; i++)
			SaveBoolean(v,b[i]);
	}
	public static void SaveByte(DataOutputStream v, byte b) throws IOException
	{
		v.writeByte(b);
	}
	
	public static void SaveByte(DataOutputStream v, byte[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeByte(b[i]);
	}
	
	public static void SaveByte(ByteBuffer v, byte b)
	{
		v.put(b);
	}

	
	public static void SaveByte(ByteBuffer v, byte[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.put(b[i]);
	}
	
	public static void SaveChar(DataOutputStream v, char b) throws IOException 
	{ 
		v.writeChar(b); 
	}
	
	public static void SaveChar(DataOutputStream v, char[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeChar(b[i]);
	}
	
	public static void SaveChar(ByteBuffer v, char b)
	{
		v.putChar(b);
	}

	
	public static void SaveChar(ByteBuffer v, char[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.putChar(b[i]);
	}
	
	public static void SaveDouble(DataOutputStream v, double b) throws IOException 
	{ 
		v.writeDouble(b); 
	}
	
	public static void SaveDouble(DataOutputStream v, double[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeDouble(b[i]);
	}
	
	public static void SaveDouble(ByteBuffer v, double b)
	{
		v.putDouble(b);
	}

	
	public static void SaveDouble(ByteBuffer v, double[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.putDouble(b[i]);
	}
	
	public static void SaveFloat(DataOutputStream v, float b) throws IOException 
	{ 
		v.writeFloat(b); 
	}
	
	public static void SaveFloat(DataOutputStream v, float[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeFloat(b[i]);
	}
	
	public static void SaveFloat(ByteBuffer v, float b)
	{
		v.putFloat(b);
	}

	
	public static void SaveFloat(ByteBuffer v, float[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.putFloat(b[i]);
	}
	
	public static void SaveInt(DataOutputStream v, int b) throws IOException 
	{ 
		v.writeInt(b); 
	}
	
	public static void SaveInt(DataOutputStream v, int[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeInt(b[i]);
	}

	public static void SaveInt(ByteBuffer v, int b)
	{
		v.putInt(b);
	}

	public static void SaveInt(ByteBuffer v, int[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.putInt(b[i]);
	}
	
	public static void SaveLong(DataOutputStream v, long b) throws IOException 
	{ 
		v.writeLong(b); 
	}
	
	public static void SaveLong(DataOutputStream v, long[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeLong(b[i]);
	}
	
	public static void SaveLong(ByteBuffer v, long b)
	{
		v.putLong(b);
	}
	
	public static void SaveLong(ByteBuffer v, long[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.putLong(b[i]);
	}
	
	/**
	 * Saves with the flag forced to true, the state GetMessageLength measures in, and restores the
	 * caller's value in finally.
	 */
	public static void SaveMessage(DataOutputStream v, Message2 msg) throws XdrException, IOException
	{
		boolean oldval = msg.GetSubMessageFlag();
		msg.SetSubMessageFlag(true);
		try 
		{
			msg.Save(v);
		}
		finally
		{
			msg.SetSubMessageFlag(oldval);
		}
	}
	
	public static void SaveMessage(DataOutputStream v, Message2[] m) throws XdrException, IOException
	{
		for (int i = 0; i < m.length; i++)
			SaveMessage(v, m[i]);		
	}
	
	/**
	 * Serializes the message to its own byte array first, then copies it in; put throws
	 * BufferOverflowException if fewer bytes remain in v.
	 */
	public static void SaveMessage(ByteBuffer v, Message2 msg) throws XdrException
	{
		boolean oldval = msg.GetSubMessageFlag();
		msg.SetSubMessageFlag(true);
		try 
		{
			v.put(msg.Save());
		}
		finally
		{
			msg.SetSubMessageFlag(oldval);
		}
	}
	
	public static void SaveMessage(ByteBuffer v, Message2[] m) throws XdrException
	{
		for (int i = 0; i < m.length; i++)
			SaveMessage(v, m[i]);
	}
	
	public static void SaveShort(DataOutputStream v, short b) throws IOException 
	{ 
		v.writeShort(b); 
	}
	
	public static void SaveShort(DataOutputStream v, short[] b) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			v.writeShort(b[i]);
	}
	
	public static void SaveShort(ByteBuffer v, short b)
	{
		v.putShort(b);
	}
	
	public static void SaveShort(ByteBuffer v, short[] b)
	{
		for (int i = 0; i < b.length; i++)
			v.putShort(b[i]);
	}
	
	public static void SaveString(DataOutputStream v, String b) throws IOException
	{
		SaveString(v, b, "");
	}
	
	/**
	 * Writes the encoded byte count as a 4-byte int, then the bytes; null and empty both write
	 * just a zero count.
	 */
	public static void SaveString(DataOutputStream v, String b, String charSet) throws IOException 
	{
		if (b != null && b.length() != 0)
		{			
			StringEncoder enc = (StringEncoder)deref(encoderHolder);
			
			if (enc == null || !Objects.equals(charSet, charSetHolder.get()))
			{
				enc = new StringEncoder(charSet);
				set(encoderHolder, enc);
				charSetHolder.set(charSet);
			}
			// Only the first position() bytes of the returned buffer are the string: for
			// non-default charsets the array is the encoder's reused scratch array and may be
			// longer.
			ByteBuffer buf = enc.encode(b);					
			
			v.writeInt(buf.position());
			v.write(buf.array(), 0, buf.position());	
		}
		else
		{
			v.writeInt(0);
		}	
		
	}
	
	public static void SaveString(DataOutputStream v, String[] b) throws IOException 
	{ 
		SaveString(v, b, "");
	}
	
	
	public static void SaveString(DataOutputStream v, String[] b, String charSet) throws IOException
	{
		for (int i = 0; i < b.length; i++)
			SaveString(v,b[i],charSet);
	}
	public static void SaveString(ByteBuffer v, String b)
	{
		SaveString(v, b, "");
	}
	
	/**
	 * Same format as the stream form, but writeString encodes directly into v and back-fills the
	 * length prefix, so v needs room for 4 bytes plus the encoded string.
	 */
	public static void SaveString(ByteBuffer v, String b, String charSet)
	{
		if (b != null && b.length() != 0)
		{			
			StringEncoder enc = (StringEncoder)deref(encoderHolder);
			
			if (enc == null || !Objects.equals(charSet, charSetHolder.get()))
			{
				enc = new StringEncoder(charSet);
				set(encoderHolder, enc);
				charSetHolder.set(charSet);
			}					
			
			enc.writeString(v,b);
			
		}
		else
		{
			v.putInt(0);
		}	
		
	}
	
	public static void SaveString(ByteBuffer v, String[] b)
	{
		SaveString(v, b, "");
	}
	
	public static void SaveString(ByteBuffer v, String[] b, String charSet)
	{
		for (int i = 0; i < b.length; i++)
			SaveString(v,b[i],charSet);
	}
	/**
	 * Reads exactly len bytes, starting with at most 8192 bytes of storage and doubling up to len
	 * as data arrives, so a large length prefix does not allocate its full size before the bytes
	 * exist. Example: len 20000 grows 8192 to 16384 to 20000.
	 */
	private static byte[] readBytes(DataInputStream v, int len) throws IOException
	{
		byte[] buf = new byte[Math.min(len, 8192)];
		int filled = 0;
		while (filled < len)
		{
			if (filled == buf.length)
				buf = Arrays.copyOf(buf, (int)Math.min((long)len, 2L * buf.length));
			// read may return fewer bytes than asked, so the loop keeps going until filled reaches
			// len; -1 means the stream ended early.
			int n = v.read(buf, filled, buf.length - filled);
			if (n < 0)
				throw new EOFException();
			filled += n;
		}
		return buf;
	}

	/**
	 * Returns the object behind the thread's SoftReference, or null if none was set or it has been
	 * cleared.
	 */
	private static Object
	 deref(ThreadLocal tl) {
        SoftReference r = (SoftReference)(tl.get());
       if (r == null) return null;
        return r.get();
    }

    /**
     * Wraps the value in a SoftReference before storing it in the thread-local.
     */
    private static void set(ThreadLocal tl, Object ob) {
        tl.set(new SoftReference(ob));
    }
}
