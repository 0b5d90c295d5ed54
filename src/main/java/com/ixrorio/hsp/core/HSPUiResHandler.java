package com.ixrorio.hsp.core;

/**
 * UI 스레드에서 불리는 HSPResHandler (HandlerDelegator 가 구분한다).
 */
public interface HSPUiResHandler extends HSPResHandler {
}
