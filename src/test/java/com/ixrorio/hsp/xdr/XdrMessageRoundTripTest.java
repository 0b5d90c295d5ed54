/*
 * Round-trips every public message class of a package through Message2's save and load paths and
 * compares the results field by field. classesOf lists a package's top-level classes from its
 * classpath directory. roundTrip builds each class with its no-argument constructor, and fill
 * gives every public instance field a distinct value through value and make. describe turns a
 * message into a string, and that string must come back unchanged after Save and then Load, both
 * from the byte array and from a stream. Raw Vector and HashMap fields get their element types
 * from elementTypes, which tries candidates with survives and caches the answer per field; the
 * counter and both caches are state these calls share.
 */
package com.ixrorio.hsp.xdr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import XDR.Message2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;

/**
 * Every message of every package: filled with values (Japanese text in every string), saved, loaded
 * back from the bytes and from a stream, and compared field by field. The element type of a raw
 * collection is the one candidate whose element comes back unchanged from a round trip.
 */
public class XdrMessageRoundTripTest {

	/**
	 * Each string value is this text plus the counter, so strings are non-ASCII and differ from
	 * each other, and a miscounted or misencoded string shows up in the compare.
	 */
	private static final String TEXT = "ゴルフ日本語テキスト";
	/**
	 * Scalar element candidates, tried in this order before any message class; the first that
	 * survives a round trip wins. Because describe prints the class name, a Long that comes back
	 * as an Integer does not survive.
	 */
	private static final Class<?>[] SCALARS = { Long.class, Integer.class, String.class, Byte.class, Short.class,
			Double.class, Float.class, Boolean.class };
	/**
	 * Key types tried for a raw HashMap, each paired with every value candidate.
	 */
	private static final Class<?>[] KEYS = { Long.class, Integer.class, String.class };

	/**
	 * Class lists per package name; static so every test instance reuses a listing.
	 */
	private static final Map<String, List<Class<?>>> packages = new HashMap<String, List<Class<?>>>();
	/**
	 * Element types per "Owner.field"; a null value means the lookup for that field is still
	 * running.
	 */
	private final Map<String, Class<?>[]> elementTypes = new HashMap<String, Class<?>[]>();
	/**
	 * Incremented by each value call, so every filled field and element gets its own number.
	 */
	private int counter;

	@Test
	public void everyRequestRoundTrips() throws Exception {
		roundTripAll("com.ixrorio.hsp.xdr.hsp13.request");
	}

	@Test
	public void everyResponseRoundTrips() throws Exception {
		roundTripAll("com.ixrorio.hsp.xdr.hsp13.response");
	}

	@Test
	public void everyServerPushMessageRoundTrips() throws Exception {
		roundTripAll("com.ixrorio.hsp.xdr.hsp12.response");
		roundTripAll("com.ixrorio.hsp.xdr.serverpush");
	}

	/**
	 * Collects the failure of every class instead of stopping at the first, then asserts the
	 * joined list is empty so one run reports them all with their count. The size check guards
	 * against a package directory that resolves to almost nothing. The id check runs only after a
	 * successful round trip and fails when two classes of the same package share nMsgID.
	 */
	private void roundTripAll(String pkg) throws Exception {
		List<Class<?>> classes = classesOf(pkg);
		assertTrue(pkg, classes.size() > 3);
		List<String> failures = new ArrayList<String>();
		Set<Integer> ids = new HashSet<Integer>();
		for (Class<?> c : classes) {
			try {
				assertTrue(c.getName() + " is not a Message2", Message2.class.isAssignableFrom(c));
				roundTrip(c);
				assertTrue(c.getName() + " repeats a message id", ids.add(c.getField("nMsgID").getInt(null)));
			} catch (Throwable t) {
				failures.add(c.getSimpleName() + ": " + t);
			}
		}
		assertEquals(failures.size() + " of " + classes.size() + " failed", "", String.join("\n", failures));
	}

	/**
	 * Fills a fresh instance and records its description before saving, so a field that Save or
	 * Load alters makes the later compares fail.
	 */
	private void roundTrip(Class<?> c) throws Exception {
		Message2 msg = (Message2) c.getDeclaredConstructor().newInstance();
		fill(msg);
		String expected = describe(msg);

		byte[] bytes = msg.Save();
		// The saved length must equal what GetLength predicts, and the first four bytes, read
		// big-endian as ByteBuffer does by default, must be the class's nMsgID.
		assertEquals("length", bytes.length, msg.GetLength());
		assertEquals("id first", c.getField("nMsgID").getInt(null), ByteBuffer.wrap(bytes).getInt());
		assertEquals("GetID", c.getField("nMsgID").getInt(null), msg.GetID());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		msg.Save(out);
		assertArrayEquals("stream bytes", bytes, out.toByteArray());

		Message2 fromBytes = (Message2) c.getDeclaredConstructor().newInstance();
		// Load returns the count of bytes it consumed, which from offset 0 must be the whole
		// array.
		assertEquals("bytes consumed", bytes.length, fromBytes.Load(bytes, 0));
		assertEquals(expected, describe(fromBytes));

		Message2 fromStream = (Message2) c.getDeclaredConstructor().newInstance();
		fromStream.Load(new ByteArrayInputStream(bytes));
		assertEquals(expected, describe(fromStream));
	}

	/**
	 * Sets every public instance field, inherited ones included. Primitives and strings get a new
	 * value. A nested message and each Vector or HashMap must already exist after construction,
	 * because they are filled in place. Each collection gets two entries so counts above one are
	 * written, and map keys differ because each make call takes a new counter value. Any other
	 * field type fails the class.
	 */
	@SuppressWarnings("unchecked")
	private void fill(Object msg) throws Exception {
		for (Field f : msg.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			Class<?> t = f.getType();
			if (t.isPrimitive() || t == String.class) {
				f.set(msg, value(t));
			} else if (Message2.class.isAssignableFrom(t)) {
				assertNotNull(f.getName() + " is not created", f.get(msg));
				fill(f.get(msg));
			} else if (t == Vector.class) {
				Vector<Object> v = (Vector<Object>) f.get(msg);
				Class<?> e = elementTypes(msg.getClass(), f)[0];
				v.add(make(e));
				v.add(make(e));
			} else if (t == HashMap.class) {
				HashMap<Object, Object> m = (HashMap<Object, Object>) f.get(msg);
				Class<?>[] kv = elementTypes(msg.getClass(), f);
				m.put(make(kv[0]), make(kv[1]));
				m.put(make(kv[0]), make(kv[1]));
			} else {
				throw new AssertionError("field type " + t + " of " + f.getName());
			}
		}
	}

	/**
	 * Maps a primitive or boxed type to a number from the counter: with the counter at 0, a long
	 * field gets 1001 and the next int field gets 2. Narrow types wrap, so counter 300 gives the
	 * byte 44; booleans are always TRUE and chars always 'あ'. Every other type, String among them,
	 * gets TEXT plus the number.
	 */
	private Object value(Class<?> t) {
		int n = ++counter;
		if (t == long.class || t == Long.class) return Long.valueOf(1000L + n);
		if (t == int.class || t == Integer.class) return Integer.valueOf(n);
		if (t == short.class || t == Short.class) return Short.valueOf((short) n);
		if (t == byte.class || t == Byte.class) return Byte.valueOf((byte) n);
		if (t == boolean.class || t == Boolean.class) return Boolean.TRUE;
		if (t == double.class || t == Double.class) return Double.valueOf(n + 0.5);
		if (t == float.class || t == Float.class) return Float.valueOf(n + 0.25f);
		if (t == char.class) return Character.valueOf('あ');
		return TEXT + n;
	}

	/**
	 * A scalar element gets a value; a message element is built with its no-argument constructor
	 * and filled like a top-level message.
	 */
	private Object make(Class<?> t) throws Exception {
		if (!Message2.class.isAssignableFrom(t)) return value(t);
		Object m = t.getDeclaredConstructor().newInstance();
		fill(m);
		return m;
	}

	/** Element type of a Vector ([element]) or a HashMap ([key, value]): declared, or found by trial. */
	private Class<?>[] elementTypes(Class<?> owner, Field f) throws Exception {
		// The cache is checked first. Finding the key mapped to null means this field's element
		// type needs itself, which is reported instead of recursing forever.
		String key = owner.getName() + "." + f.getName();
		if (elementTypes.containsKey(key)) {
			assertNotNull("element type of " + key + " contains itself", elementTypes.get(key));
			return elementTypes.get(key);
		}
		Class<?>[] found = null;
		Type g = f.getGenericType();
		// Type arguments are taken as given only when all of them are concrete classes other than
		// Object; wildcards, type variables and Object send the field to the trial below.
		if (g instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) g).getActualTypeArguments();
			if (Arrays.stream(args).allMatch(a -> a instanceof Class && a != Object.class)) {
				found = Arrays.copyOf(args, args.length, Class[].class);
			}
		}
		// Marks the field as in progress before trying candidates, because make on a message
		// candidate may reach this same field again.
		elementTypes.put(key, null);
		// message candidates: the classes that the owner's bytecode names (its Load creates the elements)
		List<Class<?>> candidates = new ArrayList<Class<?>>(Arrays.asList(SCALARS));
		InputStream in = owner.getClassLoader().getResourceAsStream(owner.getName().replace('.', '/') + ".class");
		// ISO-8859-1 maps each byte of the class file to one char, so a slash-separated class name
		// stored in the file can be found with contains.
		String code = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		in.close();
		for (Class<?> c : classesOf(owner.getPackage().getName())) {
			if (c != owner && code.contains(c.getName().replace('.', '/'))) candidates.add(c);
		}
		boolean map = f.getType() == HashMap.class;
		// The loop stops once found is set, so a declared type skips the trials. For a map, each
		// value candidate is tried with Long, Integer and String keys in turn; for a Vector, the
		// single null entry makes the inner loop run once.
		for (int i = 0; found == null && i < candidates.size(); i++) {
			for (Class<?> k : map ? KEYS : new Class<?>[] { null }) {
				Class<?>[] trial = map ? new Class<?>[] { k, candidates.get(i) } : new Class<?>[] { candidates.get(i) };
				if (survives(owner, f, trial)) {
					found = trial;
					break;
				}
			}
		}
		assertNotNull("no element type for " + key, found);
		elementTypes.put(key, found);
		return found;
	}

	/**
	 * Puts one element of the trial types into a fresh owner's field, saves it, loads it into
	 * another fresh owner and compares the field's descriptions. Any exception or AssertionError,
	 * whether from the save, the load or filling a nested message, counts as not surviving.
	 */
	@SuppressWarnings("unchecked")
	private boolean survives(Class<?> owner, Field f, Class<?>[] trial) {
		try {
			Message2 m = (Message2) owner.getDeclaredConstructor().newInstance();
			if (trial.length == 1) ((Vector<Object>) f.get(m)).add(make(trial[0]));
			else ((HashMap<Object, Object>) f.get(m)).put(make(trial[0]), make(trial[1]));
			Message2 back = (Message2) owner.getDeclaredConstructor().newInstance();
			back.Load(m.Save(), 0);
			return describe(f.get(m)).equals(describe(f.get(back)));
		} catch (Exception e) {
			return false;
		} catch (AssertionError e) {
			return false;
		}
	}

	/** Class and value of everything reachable through public fields; maps sorted by key. */
	private static String describe(Object o) throws IllegalAccessException {
		// Class names are part of the result, so a value of the wrong boxed type differs even with
		// the same digits: Long:1001 is not Integer:1001. Messages list their public instance
		// fields and Vectors keep their order. Sorting map entries by their described keys keeps
		// the result independent of HashMap iteration order.
		if (o == null) return "null";
		StringBuilder sb = new StringBuilder(o.getClass().getSimpleName());
		if (o instanceof Message2) {
			sb.append('{');
			for (Field f : o.getClass().getFields()) {
				if (!Modifier.isStatic(f.getModifiers())) sb.append(f.getName()).append('=').append(describe(f.get(o))).append(',');
			}
			return sb.append('}').toString();
		}
		if (o instanceof Vector) {
			sb.append('[');
			for (Object e : (Vector<?>) o) sb.append(describe(e)).append(',');
			return sb.append(']').toString();
		}
		if (o instanceof Map) {
			TreeMap<String, String> sorted = new TreeMap<String, String>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) sorted.put(describe(e.getKey()), describe(e.getValue()));
			return sb.append(sorted).toString();
		}
		return sb.append(':').append(o).toString();
	}

	/**
	 * Lists the top-level classes of a package from its directory on the classpath, sorted by file
	 * name for a fixed order; names with '$' are nested or anonymous classes and are skipped. The
	 * File built from the resource URI needs the package to be a plain directory, because a
	 * package inside a jar has no such file.
	 */
	private static List<Class<?>> classesOf(String pkg) throws Exception {
		if (packages.containsKey(pkg)) return packages.get(pkg);
		File dir = new File(XdrMessageRoundTripTest.class.getClassLoader().getResource(pkg.replace('.', '/')).toURI());
		String[] names = dir.list();
		Arrays.sort(names);
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String name : names) {
			if (name.endsWith(".class") && !name.contains("$")) {
				classes.add(Class.forName(pkg + "." + name.substring(0, name.length() - 6)));
			}
		}
		packages.put(pkg, classes);
		return classes;
	}
}
