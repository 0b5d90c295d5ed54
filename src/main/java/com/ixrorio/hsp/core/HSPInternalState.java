package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.util.Log;

/**
 * SDK 내부 상태와 로그인/로그아웃 같은 작업이 진행 중인지(lock)를 가진다.
 * INVALID -> INITIALIZED (HSPInitializer) -> LNC_ONLINE (런칭 정보) -> MASHUP_ONLINE (로그인),
 * suspend 하면 MASHUP_OFFLINE, 서비스를 쓸 수 없으면 UNAVAILABLE.
 */
public enum HSPInternalState {
    HSP_STATE_INVALID(HSPState.HSP_STATE_INIT),
    HSP_STATE_INITIALIZED(HSPState.HSP_STATE_INIT),
    HSP_STATE_LNC_ONLINE(HSPState.HSP_STATE_INIT),
    HSP_STATE_MASHUP_ONLINE(HSPState.HSP_STATE_ONLINE),
    HSP_STATE_MASHUP_OFFLINE(HSPState.HSP_STATE_OFFLINE),
    HSP_STATE_UNAVAILABLE(HSPState.HSP_STATE_UNAVAILABLE);

    private static final String TAG = "HSPInternalState";
    private static HSPInternalState sCurrentState = HSP_STATE_INVALID;
    private static boolean sLock = false;

    private final HSPState mHSPState;

    private HSPInternalState(HSPState state) {
        mHSPState = state;
    }

    public static synchronized HSPInternalState getCurrentState() {
        return sCurrentState;
    }

    public static synchronized void setCurrentState(HSPInternalState state) {
        Log.i(TAG, "setCurrentState: " + sCurrentState + " -> " + state);
        sCurrentState = state;
    }

    /**
     * 상태를 바꾸고 같은 동기화 안에서 lock 을 푼다.
     */
    public static synchronized void setCurrentStateWithUnlock(HSPInternalState state) {
        setCurrentState(state);
        sLock = false;
    }

    /**
     * 공개 상태(HSPState)로 바꾼 현재 상태.
     */
    public static synchronized HSPState getHSPState() {
        return sCurrentState.mHSPState;
    }

    public static synchronized boolean isOnline() {
        return sCurrentState == HSP_STATE_MASHUP_ONLINE;
    }

    public static synchronized boolean isSuspended() {
        return sCurrentState == HSP_STATE_MASHUP_OFFLINE;
    }

    public static synchronized boolean isLock() {
        return sLock;
    }

    public static synchronized void lock() {
        sLock = true;
    }

    public static synchronized void unlock() {
        sLock = false;
    }
}
