package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * 요청의 응답을 받는다. context 는 요청할 때 넘긴 값, data 는 응답 바이트(XDR).
 * HandlerDelegator 가 스레드 풀에서 부른다.
 */
public interface HSPResHandler {
    void onReceive(Object context, HSPResult result, byte[] data);
}
