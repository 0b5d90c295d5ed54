package com.ixrorio.hsp.webclient;

import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;

/**
 * 웹 페이지가 부르는 "scheme://command?..." URI 하나를 처리한다.
 */
public interface HSPWebClientHandler {
    void process(String url, HSPWebClientCB callback);
}
