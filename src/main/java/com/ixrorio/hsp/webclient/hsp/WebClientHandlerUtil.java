/*
 * Builds "javascript:" URLs that hand a native result back to a web page. Each instance wraps one
 * request URI. Its scheme, "hsp" or "hsplsp", decides which query parameter names the JavaScript
 * function and how the arguments are laid out. The static helpers format strings or booleans as
 * JavaScript argument text, for use as the payload.
 */
package com.ixrorio.hsp.webclient.hsp;

import java.util.regex.Pattern;

import android.net.Uri;

import com.ixrorio.hsp.util.Log;

public final class WebClientHandlerUtil {
    private static final String TAG = "HSPWebClient";

    private static final String CALLBACK_FUNCTION_NAME = "callback";
    private static final String ERROR_CALLBACK_FUNCTION_NAME = "errorcallback";
    private static final String HSPLSP_FUNCTION_NAME = "Function";

    private static final String SCHEME_HSP = "hsp";
    private static final String SCHEME_HSPLSP = "hsplsp";

    private static final String JAVASCRIPT = "javascript:";

    /**
     * Accepts only dotted identifiers such as "app.cb_1". Names with parentheses, quotes or spaces
     * fail, so the generated script can only name a function.
     */
    private static final Pattern FUNCTION_NAME_PATTERN =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * The request URI whose scheme and query drive every generated result.
     */
    private Uri mUri;

    public WebClientHandlerUtil(Uri uri) {
        mUri = uri;
    }

    /**
     * Quotes each value and joins them with ", ": ("a", "b") gives "'a', 'b'". No arguments gives
     * an empty string.
     */
    static String getJavaScriptParameter(String... parameters) {
        // e.g. param1, param2, param3 => 'param1', 'param2', 'param3'
        StringBuilder strBuilder = new StringBuilder();

        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                strBuilder.append(", ");
            }
            strBuilder.append("'").append(parameters[i]).append("'");
        }

        return strBuilder.toString();
    }
    
    /**
     * Produces a JavaScript array literal: {true, false} gives "[true, false]", and an empty array
     * gives "[]".
     */
    static String getJavascriptParameter(boolean[] parameters) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[");
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                strBuilder.append(", ");
            }
            strBuilder.append(parameters[i]);
        }
        strBuilder.append("]");

        return strBuilder.toString();
    }

    public final String getJavascriptResult(int errorCode) {
        return getJavascriptResult(errorCode, null);
    }

    /**
     * For "hsplsp", a zero code reads "callback" and a nonzero code reads "errorcallback", each
     * falling back to "Function". For "hsp" only "callback" is read. Any other scheme, or a
     * missing name, returns null.
     */
    final String getJavascriptResult(int errorCode, String payload) {
        String functionName = null;
        if (SCHEME_HSPLSP.equalsIgnoreCase(mUri.getScheme())) {
            // try callback parameter first, then fall back to Function
            if (errorCode == 0) {
                functionName = mUri.getQueryParameter(CALLBACK_FUNCTION_NAME);
                if (functionName == null) {
                    functionName = mUri.getQueryParameter(HSPLSP_FUNCTION_NAME);
                }
            } else {
                functionName = mUri.getQueryParameter(ERROR_CALLBACK_FUNCTION_NAME);
                if (functionName == null) {
                    functionName = mUri.getQueryParameter(HSPLSP_FUNCTION_NAME);
                }
            }
        } else if (SCHEME_HSP.equalsIgnoreCase(mUri.getScheme())) {
            functionName = mUri.getQueryParameter(CALLBACK_FUNCTION_NAME);
        }

        // A name that fails the pattern is handled like a missing one, so no script is produced.
        if (functionName != null && !FUNCTION_NAME_PATTERN.matcher(functionName).matches()) {
            Log.d(TAG, "Invalid javascript function name");
            functionName = null;
        }

        String javascriptResult = null;
        if (functionName != null) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(JAVASCRIPT).append(functionName).append("(");
            // "hsp" passes the code and then the payload: code 0 with payload "'x'" gives
            // "javascript:cb(0, 'x')". "hsplsp" passes only the payload, and a null payload is
            // appended as the text "null".
            if (SCHEME_HSP.equalsIgnoreCase(mUri.getScheme())) {
                strBuilder.append(errorCode);
                if (payload != null) {
                    strBuilder.append(", ").append(payload);
                }
            } else {
                strBuilder.append(payload);
            }
            strBuilder.append(")");

            javascriptResult = strBuilder.toString();
            Log.d(TAG, "Javascript Result = " + javascriptResult);

        }

        return javascriptResult;
    }

    /**
     * True only for the "hsplsp" scheme, in any letter case.
     */
    final boolean isHSPLSP(){
        return SCHEME_HSPLSP.equalsIgnoreCase(mUri.getScheme());
    }

}
