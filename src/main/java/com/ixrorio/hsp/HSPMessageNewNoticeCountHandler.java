/*
 * Reads a new-notice count from a plain-text HTTP response body, parsing the whole trimmed body as
 * one integer, and passes it to the callback.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.util.Log;

final class HSPMessageNewNoticeCountHandler implements HSPUiHttpResHandler {
	
	final HSPMessage.HSPQueryNewNoticeCountCB callback;
	
	HSPMessageNewNoticeCountHandler(HSPMessage.HSPQueryNewNoticeCountCB callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onReceive(Object resId, HSPResult result, int statusCode, Object body) {
        if (callback == null) return;
        
        if (result.isSuccess()) {
            try {
                int noticeCount = 0;
                // A successful response whose body is not a String makes no callback call.
                if (body instanceof String) {
                    // Newlines are removed before trimming, so a body of "3\n" gives 3. An empty
                    // or whitespace-only body leaves the count at 0.
                    String content = ((String)body).replace("\n", "").trim();
                    if (content.length() > 0) {
                    	noticeCount = Integer.parseInt(content);
                    }
                    callback.onNewNoticeCountReceive(noticeCount, result);
                }
            } catch (Exception e) {
                // A body such as "3a" makes parseInt throw. The error is logged, and the callback
                // still gets a count of 0 with a success result.
                Log.e("HSPMessage", e.toString(), e);
                callback.onNewNoticeCountReceive(0, HSPResult.getSuccessResult("NOTICESERVICE"));
            }
        } else {
            callback.onNewNoticeCountReceive(0, 
            		HSPResult.getResult("NOTICESERVICE", result.getCode()));
        }
	}
}
