package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * HTTP 요청의 응답을 받는다. statusCode 는 HTTP 상태 코드, data 는 본문(이미지는 Bitmap, 텍스트는 String).
 */
public interface HSPHttpResHandler {
    void onReceive(Object context, HSPResult result, int statusCode, Object data);
}
