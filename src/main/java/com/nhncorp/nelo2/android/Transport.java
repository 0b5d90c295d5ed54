/*
 * Builds log events from device, network and configured project data, sends them through a lazily
 * created connector factory, and installs itself as the process-wide uncaught exception handler.
 * Configuration lives in a NeloHandle that the setters fill and buildEvent reads. buildEvent turns
 * text fields into UTF-8 byte buffers keyed by name, and sendEvent takes a connector, sends, and
 * always schedules the connector's idle close. The earlier default exception handler is kept so
 * that uncaughtException can forward to it and finalize can restore it. Errors during sending are
 * caught and printed, never thrown.
 */
package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.android.util.AndroidUtil;
import com.nhncorp.nelo2.android.util.NetworkUtil;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * NELO2 서버로 보낼 로그 이벤트를 만들어 전송하는 class<br>
 */
public class Transport {
	/**
	 * 32 * 1024 = 32768 bytes.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 32*1024;

	/** NELO2에서 log 유형을 표시하는 log level들. */
	public static final String LEVEL_FATAL = "FATAL";
	public static final String LEVEL_ERROR = "ERROR";
	public static final String LEVEL_WARN = "WARN";
	public static final String LEVEL_INFO = "INFO";
	public static final String LEVEL_DEBUG = "DEBUG";

	/**
	 * Used only when the host given to initConnectorFactory is null or empty.
	 */
	private static final String DEFAULT_HOST = "10.98.213.73";
	private static final String UTF8_NAME = "UTF-8";

	private NeloHandle handle = new NeloHandle();
	private CrashHandler crashHandler = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;

	private ThriftConnectorFactory connectorFactory = null;
	private int defaultPort = 10006;
	/**
	 * Passed to each connector, which waits three times this value, but at least 2000 ms, before
	 * closing when idle; 1000 gives 3000 ms.
	 */
	private long timeout = 1000L;
	private String protocol = "tcp";
	/**
	 * Decides whether sendEvent prints Nelo2Exception traces, and is also handed to the factory as
	 * its keep-alive setting.
	 */
	private boolean verbose = false;
	private String encoding = UTF8_NAME;

	public Transport(Context context, String thriftHost, String projectName, String projectVersion, String logSource, int port, String userId)
			throws Nelo2Exception {
		// Validation runs before any field is set, so an invalid string throws with nothing stored
		// and no crash handler installed.
		checkVersion(projectName);
		handle.host = thriftHost;
		handle.projectName = projectName;
		handle.projectVersion = projectVersion;
		handle.logSource = logSource;
		handle.port = port;
		handle.userId = userId;
		handle.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		handle.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		handle.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The factory is built here from logSource and port; sendEvent builds it again only if it
		// is still null.
		initConnectorFactory(logSource, port);
		// The handler is installed at most once per process: this is skipped when the current
		// default is already a CrashHandler, such as one installed by an earlier Transport.
		if (this.crashHandler == null && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			this.crashHandler = new CrashHandler(this);
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
		}
	}


	/**
	 * Returns null for null or empty input, and the input itself when the configured encoding is
	 * UTF-8, as it is by default. Otherwise it reads the string's bytes in the configured encoding
	 * back as UTF-8. If getBytes reports the encoding as unsupported, it keeps the input.
	 */
	private String toUtf8(String content, boolean unknownScheme) {
		String dst = content;
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		Charset charset = Charset.forName(this.encoding);

		if (UTF8_NAME.equalsIgnoreCase(charset.name()))
			return content;
		try {
			dst = new String(content.getBytes(this.encoding), UTF8_NAME);
		} catch (UnsupportedEncodingException exception) {
			System.err.println(exception.getMessage());
		}
		return dst;
	}

	private void addOptionalField(ThriftNeloEvent event, String key, String fieldContent) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		// An empty value becomes "-" so the key is still sent; an empty key skips the field
		// entirely.
		String content = (TextUtils.isEmpty(fieldContent)) ? "-" : fieldContent;
		content = toUtf8(content, false);

		event.putToFields(key, toByteBuffer(content));
	}

	private void initConnectorFactory(String host, int port) {
		// Synchronized so two threads cannot both create a factory. A null or empty host falls
		// back to DEFAULT_HOST, and a port of zero or less falls back to defaultPort 10006, so
		// (null, 0) gives DEFAULT_HOST on port 10006.
		synchronized (this) {
			if (this.connectorFactory == null) {
				int init_port = this.defaultPort;
				String init_host = (host == null || host.length() <= 0) ? DEFAULT_HOST : host;
				if (port > 0) {
					init_port = port;
				}
				this.connectorFactory = new ThriftConnectorFactory(init_host, init_port, Charset.forName(UTF8_NAME),
						this.timeout, this.protocol);
				this.connectorFactory.setKeepAlive(this.verbose);
			}
		}
	}

	private void removeCrashHandler(boolean enableLogCat) {
		// Does nothing unless this instance's handler is still the installed default, so a handler
		// set later by other code is not overwritten.
		if (this.crashHandler == null || this.crashHandler != Thread.getDefaultUncaughtExceptionHandler()) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
		this.crashHandler = null;
	}

	private boolean setPort(int port) throws Nelo2Exception {
		// Accepts 1 through 65535; both 0 and 65536 throw.
		if (port <= 0 || port > 65535) {
			throw new Nelo2Exception("Report server port is invalid");
		}
		this.handle.port = port;
		return true;
	}

	private void addField(ThriftNeloEvent event, String key, String fieldContent) {
		// Unlike addOptionalField, an empty value drops the field instead of sending "-".
		if (TextUtils.isEmpty(fieldContent)) {
			return;
		}

		String content = toUtf8(fieldContent, false);

		event.putToFields(key, toByteBuffer(content));
	}

	private boolean setTimeout(int timeout) throws Nelo2Exception {
		// Zero is accepted; only negative values throw.
		if (timeout < 0) {
			throw new Nelo2Exception("Timeout is invalid");
		}

		this.handle.timeout = timeout;
		return true;
	}

	private String getServerAddress() {
		return this.handle.logSource;
	}

	private int getServerPort() {
		return this.handle.port;
	}

	private String getUserId() {
		return this.handle.userId;
	}

	private boolean setServerAddress(String serverAddress) throws Nelo2Exception {
		if (serverAddress == null || serverAddress.length() == 0) {
			throw new Nelo2Exception("Report server address is invalid");
		}
		this.handle.logSource = serverAddress;
		return true;
	}

	private int getTimeout() {
		return this.handle.timeout;
	}

	/**
	 * Accepts strings that start with an ASCII letter or digit and continue with letters, digits
	 * or dots. "1.0.3" passes, ".1" and "1-0" throw, and repeated or trailing dots such as "1..0."
	 * pass.
	 */
	private void checkVersion(String projectVersion) throws Nelo2Exception {

		if (TextUtils.isEmpty(projectVersion)) {
			throw new Nelo2Exception("Version string is invalid.");
		}

		if (!isAlNum(projectVersion.charAt(0))) {
			throw new Nelo2Exception("Version string is invalid.");
		}

		for (int index = 1; index < projectVersion.length(); ++index) {
			char token = projectVersion.charAt(index);

			if (token != '.' && !isAlNum(token)) {
				throw new Nelo2Exception("Version string is invalid.");
			}
		}

	}

	private String convertToUtf8(String string) {
		return toUtf8(string, false);
	}

	private void registerCrashHandler() {
		// Uses the same guard as the constructor, so at most one CrashHandler is the default at a
		// time.
		if (this.crashHandler != null || Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
			return;
		}
		this.crashHandler = new CrashHandler(this);
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
	}

	private static ThriftNeloEvent getThriftNeloEvent() {
		return null;
	}

	private boolean tryRegisterCrashHandler() {
		// Same as registerCrashHandler, but reports whether a handler was installed.
		if (this.crashHandler != null || Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
			return false;
		}
		this.crashHandler = new CrashHandler(this);
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
		return true;
	}

	private boolean tryRemoveCrashHandler() {
		// Returns true only when this instance's handler was still the default and the earlier one
		// has been put back.
		if (this.crashHandler == null || this.crashHandler != Thread.getDefaultUncaughtExceptionHandler()) {
			return false;
		}
		Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
		this.crashHandler = null;
		return true;
	}

	/**
	 * Checks ASCII ranges only, so accented letters and non-ASCII digits are rejected.
	 */
	private static boolean isAlNum(char tokenValue) {
		if ((tokenValue >= '0' && tokenValue <= '9') || (tokenValue >= 'a' && tokenValue <= 'z')
				|| (tokenValue >= 'A' && tokenValue <= 'Z')) {
			return true;
		}
		return false;
	}

	/**
	 * Checks run in a fixed order and throw on the first failure. A missing user id is not an
	 * error; it is replaced by "-".
	 */
	private void validateConfig() throws Nelo2Exception {
		if (TextUtils.isEmpty(this.handle.logSource)) {
			throw new Nelo2Exception("Report Server address is invalid");
		}
		if (this.handle.port <= 0) {
			throw new Nelo2Exception("Report Server port is invalid");
		}
		if (TextUtils.isEmpty(this.handle.host)) {
			throw new Nelo2Exception("Application id is invalid");
		}
		if (this.handle.timeout < 0) {
			throw new Nelo2Exception("Timeout is negative");
		}
		if (TextUtils.isEmpty(this.handle.userId)) {
			this.handle.userId = "-";
		}
	}

	private String getSourceName() {
		// The source name is stored in the handle's logLevel field, which setSourceName writes; an
		// empty value means the default name.
		return TextUtils.isEmpty(this.handle.logLevel) ? "nelo2-android" : this.handle.logLevel;
	}

	private String getLogType() {
		return TextUtils.isEmpty(this.handle.logType) ? "nelo2-log" : this.handle.logType;
	}

	private HashMap<String, String> getCustomMessages() {
		return this.handle.customMessages;
	}

	/**
	 * Encodes with a fresh UTF-8 encoder, giving a buffer ready for reading. On an encoding error
	 * or any other exception, including null input, it prints the trace and returns null.
	 */
	private static ByteBuffer toByteBuffer(String fieldContent) {
		try {
			CharBuffer buffer = CharBuffer.wrap(fieldContent);
			return Charset.forName(UTF8_NAME).newEncoder().encode(buffer);
		} catch (CharacterCodingException exception) {
			exception.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	public final NeloHandle getHandle() {
		return this.handle;
	}

	/**
	 * Copies project, log type, source and device data into a new event, then adds the optional
	 * fields. Fields with empty values are left out, while custom messages with empty values are
	 * sent as "-". Custom messages are added last, so one whose key matches a built-in name such
	 * as "Platform" replaces that field.
	 */
	public final ThriftNeloEvent buildEvent(String body, String BODY_LOG_LEVEL, String ERROR_CODE, String LOCATION,
			long localTime) throws Nelo2Exception {

		if (this.handle == null) {
			throw new Nelo2Exception("[Init Error]", " Nelo Handle ERROR");
		}

		ThriftNeloEvent event = new ThriftNeloEvent();
		event.setProjectName(toUtf8(this.handle.host, false));
		event.setProjectVersion(toUtf8(this.handle.projectName, false));
		event.setLogType(toUtf8(TextUtils.isEmpty(this.handle.logType) ? "nelo2-log" : this.handle.logType, false));
		event.setLogSource(toUtf8(TextUtils.isEmpty(this.handle.logLevel) ? "nelo2-android" : this.handle.logLevel, false));
		event.setHost(toUtf8(NetworkUtil.getCurrentNetworkIPAddress(this.handle.connectivityManager), false));
		// The body must be non-empty: toUtf8 returns null for an empty body, and getBytes would
		// then throw NullPointerException.
		event.setBody(toUtf8(body, false).getBytes());
		event.setSendTime(localTime);

		addField(event, "logLevel", BODY_LOG_LEVEL);
		addField(event, "errorCode", ERROR_CODE);
		addField(event, "UserId", this.handle.userId);
		addField(event, "Location", LOCATION);
		addField(event, "Platform", "Android " + Build.VERSION.RELEASE);
		addField(event, "Carrier", this.handle.telephonyManager.getNetworkOperatorName());
		addField(event, "NetworkType", NetworkUtil.getCurrentNetwork(this.handle.connectivityManager));
		addField(event, "DeviceModel", Build.MODEL);
		addField(event, "CountryCode", AndroidUtil.getCountry(this.handle.telephonyManager));

		// Iteration follows HashMap order, so custom fields are added in no fixed order.
		if (this.handle.customMessages != null) {
			for (String key : this.handle.customMessages.keySet()) {
				String value = this.handle.customMessages.get(key);
				String content = (TextUtils.isEmpty(value)) ? "-" : value;
				content = toUtf8(content, false);

				if (!TextUtils.isEmpty(key))
					event.putToFields(key, toByteBuffer(content));

			}// end for
		}// end if()

		return event;
	}// buildEvent()

	/**
	 * Never throws. A null event, missing project data or a connection failure is caught and
	 * printed, and a Nelo2Exception is printed only when verbose is set.
	 */
	public final void sendEvent(ThriftNeloEvent event) {
		ThriftConnector connector = null;
		try {
			if (event == null) {
				throw new Nelo2Exception("Log Information is null.");
			}
			// If the factory was never created, it is rebuilt from the handle's current logSource
			// and port.
			if (this.connectorFactory == null) {
				initConnectorFactory(this.handle.logSource, this.handle.port);
			}
			if (this.connectorFactory == null) {
				throw new Nelo2Exception("connectorFactory is null");
			}
			if (this.handle.host == null || this.handle.projectName == null) {
				throw new Nelo2Exception("Project Information is null");
			}

			// getConnector either reuses the open connector, cancelling its pending close, or
			// opens a new one. Opening may throw TTransportException, which lands in the general
			// catch.
			connector = this.connectorFactory.getConnector();
			if (connector != null) {
				// The project fields are set again from the handle, without the UTF-8 conversion
				// that buildEvent applied.
				event.setProjectName(this.handle.host);
				event.setProjectVersion(this.handle.projectName);
				connector.send(event);
			}
		} catch (Nelo2Exception exception) {
			if (this.verbose) {
				System.out.println("[NELO2] error occurred..");
				exception.printStackTrace();
			}
		} catch (Exception exception) {
			System.out.println("[Error] error occurred..");
			exception.printStackTrace();
		} finally {
			// Runs after both success and failure, so every connector obtained gets an idle close
			// scheduled. If getConnector threw, connector is still null and nothing is scheduled.
			if (connector != null) {
				connector.scheduleClose();
			}
		}
	}

	final void uncaughtException(Thread thread, Throwable ex) {
		// Forwards to the handler that was the default before this Transport installed its own;
		// does nothing when there was none.
		if (this.defaultHandler != null) {
			this.defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** UserId를 설정하기 위한 method<br>
	 * 
	 * @param userId
	 *            사용자 id
	 * @return 설정에 성공하면 true
	 * @throws Nelo2Exception
	 *             userId가 비어 있는 경우 */
	public final boolean setUserId(String userId) throws Nelo2Exception {

		if (userId == null || userId.length() == 0) {
			throw new Nelo2Exception("User id is invalid");
		}

		this.handle.userId = userId;
		return true;
	}

	/**
	 * A later call with the same key replaces the value. A null value is stored, and buildEvent
	 * sends it as "-".
	 */
	public final boolean addCustomMessage(String key, String value) throws Nelo2Exception {
		if (TextUtils.isEmpty(key))
			throw new Nelo2Exception("CustomMessage Key is invalid");
		if (this.handle.customMessages == null) {
			this.handle.customMessages = new HashMap<String, String>();
		}

		this.handle.customMessages.put(key, value);

		return true;
	}

	final boolean sendCrashDump(String BODY_LOG_LEVEL, String LOCATION, String body, byte[] crashDump) throws Nelo2Exception {
		// These are the same checks as validateConfig, in the same order, so the first invalid
		// setting throws before any event is built.
		if (TextUtils.isEmpty(this.handle.logSource)) {
			throw new Nelo2Exception("Report Server address is invalid");
		} else if (this.handle.port <= 0) {
			throw new Nelo2Exception("Report Server port is invalid");
		} else if (TextUtils.isEmpty(this.handle.host)) {
			throw new Nelo2Exception("Application id is invalid");
		} else if (this.handle.timeout < 0) {
			throw new Nelo2Exception("Timeout is negative");
		}

		if (TextUtils.isEmpty(this.handle.userId)) {
			this.handle.userId = "-";
		}
		ThriftNeloEvent event = buildEvent(body, BODY_LOG_LEVEL, body, LOCATION, System.currentTimeMillis());
		// ByteBuffer.wrap shares the dump array rather than copying it. The log source is
		// overwritten to "CrashDump" after buildEvent has set it.
		event.putToFields("DmpData", ByteBuffer.wrap(crashDump));
		event.setLogSource("CrashDump");
		// sendEvent swallows send failures, so this returns true even when nothing reached the
		// server.
		sendEvent(event);
		return true;
	}

	public final void clearCustomMessages() {
		if (this.handle.customMessages != null) {
			this.handle.customMessages.clear();
		}
	}

	/** 이 Transport 클래스에서 로깅되는 로그에 대한 Type을 설정한다.<br>
	 * Default 값은 nelo2-log이다.<br>
	 * 
	 * @param logType
	 *            log type
	 * @return 설정에 성공하면 true
	 * @throws Nelo2Exception
	 *             logType이 비어 있는 경우 */
	public final boolean setLogType(String logType) throws Nelo2Exception {
		if (logType == null || logType.length() == 0) {
			throw new Nelo2Exception("Log Type  is invalid");
		}
		this.handle.logType = logType;
		return true;
	}
	
	/** 이 Transport 클래스에서 로깅되는 로그에 대한 출처를 설정한다.<br>
	 * Default 값은 nelo2-android이다.<br>
	 * 
	 * @param sourceName
	 *            log source
	 * @return 설정에 성공하면 true
	 * @throws Nelo2Exception
	 *             sourceName이 비어 있는 경우 */
	public final boolean setSourceName(String sourceName) throws Nelo2Exception {
		if (sourceName == null || sourceName.length() == 0) {
			throw new Nelo2Exception("Log Source  is invalid");
		}
		this.handle.logLevel = sourceName;
		return true;
	}

	/**
	 * A key that is absent, or a map that was never created, leaves everything unchanged.
	 */
	public final void removeCustomMessage(String key) {
		if (this.handle.customMessages != null) {
			this.handle.customMessages.remove(key);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Performs the same restore as tryRemoveCrashHandler when the instance is collected, and
		// only while its handler is still the default.
		if (this.crashHandler != null && this.crashHandler == Thread.getDefaultUncaughtExceptionHandler()) {
			Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
			this.crashHandler = null;
		}
		super.finalize();
	}

}
