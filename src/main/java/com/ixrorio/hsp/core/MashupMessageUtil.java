/*
 * Bridges XDR messages and the mashup service: load parses received bytes into a message, and the
 * request overloads serialize a message with Save and send it through HSPMashupService. Requests
 * are sent only while HSPInternalState reports online; otherwise the handler gets a fixed
 * LOGINSERVICE result through HandlerDelegator and nothing is sent.
 */
package com.ixrorio.hsp.core;

import XDR.Message2;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;

public final class MashupMessageUtil {
    private static final String TAG = "MashupMessageUtil";

    public static void load(Message2 msg, byte[] bytes) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());
        try {
            // Parsing starts at offset 0; a failure is logged and not rethrown, so callers get no
            // signal of it.
            msg.Load(bytes, 0);
        } catch (Exception e) {
            Log.e(TAG, e.toString() + " in load()", e);
        }
    }

    public static void makeHeader(ReqHeader header) {
        HSPMashupService.makeHeader(header);
    }

    public static void request(Message2 msg, long timeout, HSPResHandler resHandler) {
        request(null, msg, timeout, resHandler);
    }

    public static void request(Message2 msg, HSPResHandler resHandler) {
        request(null, msg, resHandler);
    }

    public static void request(Object context, Message2 msg, long timeout, HSPResHandler resHandler) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());
        if (HSPInternalState.isOnline()) {
            // If Save or the send throws, the error is only logged and resHandler is not called.
            try {
                HSPMashupService.request(context, msg.Save(), timeout, resHandler);
            } catch (Exception e) {
                Log.e(TAG, e.toString() + " in save()", e);
            }
        } else {
            // The offline result is delivered with a null context, whatever context the caller
            // passed.
            HandlerDelegator.delegateEventHolder(resHandler, null, HSPResult.getResult("LOGINSERVICE", 4105));
        }
    }

    public static void request(Object context, Message2 msg, HSPResHandler resHandler) {
        Log.d(TAG, HSPInternalState.getCurrentState().toString());
        if (HSPInternalState.isOnline()) {
            try {
                HSPMashupService.request(context, msg.Save(), resHandler);
            } catch (Exception e) {
                Log.e(TAG, e.toString() + " in save()", e);
            }
        } else {
            HandlerDelegator.delegateEventHolder(resHandler, null, HSPResult.getResult("LOGINSERVICE", 4105));
        }
    }
}
