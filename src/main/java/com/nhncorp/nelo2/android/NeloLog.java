package com.nhncorp.nelo2.android;

import android.content.Context;
import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

/**
 * Static facade over one instance created when the class loads. Every public call needs a
 * successful init first. Otherwise ensureInitialized throws, the catch prints the trace, and the
 * call does nothing else.
 */
public class NeloLog {
    // log level fatal
    public static final String LEVEL_FATAL = "FATAL";
    // log level error
    public static final String LEVEL_ERROR = "ERROR";
    // log level warn
    public static final String LEVEL_WARN = "WARN";
    // log level info
    public static final String LEVEL_INFO = "INFO";
    // log level debug
    public static final String LEVEL_DEBUG = "DEBUG";
    // singleton
    private static NeloLog INSTANCE = new NeloLog();

    /**
     * transport, queue and sendThread stay null until initTransport succeeds; the initialized flag
     * guards every use of them.
     */
    private Transport transport = null;
    private boolean initialized = false;
    private LogQueue queue = null;
    private LogSendThread sendThread = null;

    // These strings can not be used for customMessages.
    private String[] RESERVED_KEYS = new String[] { "body", "logSource", "logType", "host", "projecName", "projectVersion", "sendTime",
            "logLevel", "errorCode", "Location", "UserID" };

    private void flush() {
        try {
            ensureInitialized();
            transport.clearCustomMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyUserId(String userId) {
        try {
            ensureInitialized();
            transport.setUserId(userId);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyCustomMessage(String key, String value) {
        boolean valid = false;
        if (!TextUtils.isEmpty(key)) {
            boolean reserved = false;
            for (String k : RESERVED_KEYS) {
                if (key.equalsIgnoreCase(k)) {
                    reserved = true;
                    break;
                }
            }
            if (!reserved) {
                valid = key.matches("[\\p{Alpha}]+[\\p{Alnum}-_]*");
            }
        }

        if (valid) {
            try {
                ensureInitialized();
                transport.addCustomMessage(key, value);
            } catch (Nelo2Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Instance counterpart of the static send; the enqueue result is ignored here too.
     */
    private void queueEvent(String level, String type, String body, String errorCode) {
        try {
            ensureInitialized();
            ThriftNeloEvent event = transport.buildEvent(body, level, type, errorCode, System.currentTimeMillis());
            queue.enqueue(event);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the transport and starts the log send thread. Returns false if the transport cannot be created.
     */
    private boolean initTransport(Context context, String host, int port, String projectName, String projectVersion, String userId) {
        // Only Nelo2Exception is caught; any other exception from building the transport reaches
        // the caller of init.
        boolean isSuccess = true;
        try {
            transport = new Transport(context, projectName, projectVersion, "-", host, port, userId);
            queue = new LogQueue();
            sendThread = new LogSendThread(queue, transport);
            sendThread.start();
            // Set last, so the flag turns true only after the send thread is running. Each call
            // builds a new transport, queue and thread, and a thread from an earlier call keeps
            // running on its old queue.
            initialized = true;
        } catch (Nelo2Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * A RuntimeException is used here; every caller in this class catches Exception, so it never
     * escapes the public methods.
     */
    private void ensureInitialized() {
        if (!initialized) {
            throw new RuntimeException("Nelo2Log: NeloLog is uninitialized!");
        }
    }

    private void applyLogType(String logType) {
        try {
            ensureInitialized();
            transport.setLogType(logType);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyLogSource(String logSource) {
        try {
            ensureInitialized();
            transport.setSourceName(logSource);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This interface clears added custom information.
     */
    public static void clearCustomMessage() {
        // The static methods read the singleton's fields directly.
        NeloLog log = NeloLog.getInstance();
        try {
            log.ensureInitialized();
            log.transport.clearCustomMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyRemoveCustomMessage(String key) {
        try {
            ensureInitialized();
            transport.removeCustomMessage(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     */
    public static void debug(String logType, String body) {
        // The two-argument level methods pass null as the error code.
        send(LEVEL_DEBUG, logType, body, null);
    }

    /**
     * Debug level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     * @param errorCode
     *            Error Code
     */
    public static void debug(String logType, String body, String errorCode) {
        send(LEVEL_DEBUG, logType, body, errorCode);
    }

    /**
     * This is the same check written out in putCustomMessage and applyCustomMessage; a rule change
     * has to be made in all three.
     */
    private boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            for (String k : RESERVED_KEYS) {
                if (key.equalsIgnoreCase(k)) {
                    return false;
                }
            }
            return key.matches("[\\p{Alpha}]+[\\p{Alnum}-_]*");
        }
    }

    /**
     * Error level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     */
    public static void error(String logType, String body) {
        send(LEVEL_ERROR, logType, body, null);
    }

    /**
     * Error level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     * @param errorCode
     *            Error Code
     */
    public static void error(String logType, String body, String errorCode) {
        send(LEVEL_ERROR, logType, body, errorCode);
    }

    /**
     * Fatal level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     */
    public static void fatal(String logType, String body) {
        send(LEVEL_FATAL, logType, body, null);
    }

    /**
     * Fatal level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     * @param errorCode
     *            Error Code
     */
    public static void fatal(String logType, String body, String errorCode) {
        send(LEVEL_FATAL, logType, body, errorCode);
    }

    private static NeloLog getInstance() {
        return INSTANCE;
    }

    /**
     * Information level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     */
    public static void info(String logType, String body) {
        send(LEVEL_INFO, logType, body, null);
    }

    /**
     * Information level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     * @param errorCode
     *            Error Code
     */
    public static void info(String logType, String body, String errorCode) {
        send(LEVEL_INFO, logType, body, errorCode);
    }

    /**
     * This interface sets host and project information in NELO2. It must be called before other interfaces, or they fail as
     * uninitialized.
     * 
     * @param context
     *            Android application Context
     * @param host
     *            Nelo2 server host
     * @param port
     *            The port of host
     * @param projectName
     *            Project name in NELO2
     * @param projectVersion
     *            Log version in NELO2
     */
    public static boolean init(Context context, String host, int port, String projectName, String projectVersion) {
        // Without a userId argument, an empty string is passed as the user.
        return NeloLog.getInstance().initTransport(context, host, port, projectName, projectVersion, "");
    }

    /**
     * This interface sets host and project information in NELO2. It must be called before other interfaces, or they fail as
     * uninitialized.
     * 
     * @param context
     *            Android application Context
     * @param host
     *            Nelo2 server host
     * @param port
     *            The port of host
     * @param projectName
     *            Project name in NELO2
     * @param projectVersion
     *            Log version in NELO2
     * @param userId
     *            User identifier
     */
    public static boolean init(Context context, String host, int port, String projectName, String projectVersion, String userId) {
        return NeloLog.getInstance().initTransport(context, host, port, projectName, projectVersion, userId);
    }

    /**
     * This interface adds a custom key-value to NELO2 logs. Reserved keys and keys not matching the allowed pattern are ignored.
     * 
     * @param key
     *            Custom key
     * @param value
     *            Custom value
     */
    public static void putCustomMessage(String key, String value) {
        // A key is refused when it is empty, when it equals a reserved key ignoring case (so
        // "BODY" is refused), or when it does not match the pattern, which requires a leading
        // letter (so "1abc" is refused). Refused keys are dropped without any notice.
        boolean valid = false;
        NeloLog log = NeloLog.getInstance();
        if (!TextUtils.isEmpty(key)) {
            boolean reserved = false;
            for (String k : log.RESERVED_KEYS) {
                if (key.equalsIgnoreCase(k)) {
                    reserved = true;
                    break;
                }
            }
            if (!reserved) {
                valid = key.matches("[\\p{Alpha}]+[\\p{Alnum}-_]*");
            }
        }

        if (valid) {
            try {
                log.ensureInitialized();
                log.transport.addCustomMessage(key, value);
            } catch (Nelo2Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This interface removes a value from custom information already set using putCustomMessage.
     * 
     * @param key
     *            Custom key
     */
    public static void removeCustomMessage(String key) {
        // Before init this does nothing except print the trace.
        NeloLog log = NeloLog.getInstance();
        try {
            log.ensureInitialized();
            log.transport.removeCustomMessage(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * buildEvent runs on the caller's thread, with the timestamp taken at call time rather than at
     * delivery; only the queueing hands the event to LogSendThread. enqueue returns false once 500
     * events are waiting, and since that result is ignored, the event is lost.
     */
    private static void send(String level, String logType, String body, String errorCode) {
        NeloLog log = NeloLog.getInstance();
        try {
            log.ensureInitialized();
            ThriftNeloEvent event = log.transport.buildEvent(body, level, logType, errorCode, System.currentTimeMillis());
            log.queue.enqueue(event);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This interface sets the log source in NELO2.
     * 
     * @param logSource
     *            The log source in NELO2
     */
    public static void setLogSource(String logSource) {
        NeloLog log = NeloLog.getInstance();
        try {
            log.ensureInitialized();
            log.transport.setSourceName(logSource);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This interface sets the log type in NELO2.
     * 
     * @param logType
     *            NELO2 log type
     */
    public static void setLogType(String logType) {
        NeloLog log = NeloLog.getInstance();
        try {
            log.ensureInitialized();
            log.transport.setLogType(logType);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This interface sets user identifier.
     * 
     * @param userId
     *            User identifier
     */
    public static void setUserID(String userId) {
        NeloLog log = NeloLog.getInstance();
        try {
            log.ensureInitialized();
            log.transport.setUserId(userId);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Warning level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     */
    public static void warn(String logType, String body) {
        send(LEVEL_WARN, logType, body, null);
    }

    /**
     * Warning level log.
     * 
     * @param logType
     *            NELO2 log type
     * @param body
     *            Main message
     * @param errorCode
     *            Error Code
     */
    public static void warn(String logType, String body, String errorCode) {
        send(LEVEL_WARN, logType, body, errorCode);
    }
}
