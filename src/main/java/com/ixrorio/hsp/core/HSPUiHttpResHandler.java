package com.ixrorio.hsp.core;

/**
 * UI 스레드에서 불리는 HSPHttpResHandler.
 */
public interface HSPUiHttpResHandler extends HSPHttpResHandler {
}
