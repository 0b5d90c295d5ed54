package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.Stack;

/**
 * 뷰 이동 기록(view history)을 스택으로 관리하는 클래스이다.
 */
/* package */class ViewHistoryManager {
    private final static String TAG = "ViewHistoryManager";
    /**
     * The top of the stack is the current view and index size-2 is the previous one. All access
     * holds the lock.
     */
    private static final Stack<HSPUiUri> sViewStack = new Stack<HSPUiUri>();
    private final static Object lock = new Object[0];

    private ViewHistoryManager() {
    }

    /**
     * view history에서 현재 뷰 정보를 반환한다.
     *
     * @return 현재 뷰 정보
     */
    /* package */
    static HSPUiUri getCurrentView() {
        synchronized (lock) {
            Log.v(TAG, "getCurrentUri(" + sViewStack.size() + ")");
            // An empty stack yields null instead of the EmptyStackException peek would throw.
            if (sViewStack.size() == 0) {
                return null;
            }
            Log.v(TAG, "getCurrent(" + sViewStack.size() + ")" + ": " + sViewStack.peek());
            return sViewStack.peek();
        }
    }

    /**
     * view history를 초기화하는 함수
     */
    /* package */
    static void clearHistory() {
        synchronized (lock) {
            Log.v(TAG, "clearHistory: " + sViewStack.size());
            sViewStack.clear();
        }
    }

    /**
     * view history에서 이전 뷰 정보를 반환
     *
     * @return 이전 뷰 정보
     */
    /* package */
    static HSPUiUri getPreviousView() {
        synchronized (lock) {

            // This needs two entries; a lone current view has no previous view.
            if (sViewStack.size() <= 1) {
                return null;
            }

            // For the stack [A, B, C], size 3 gives index 1, which is B.
            return sViewStack.get(sViewStack.size() - 2);
        }
    }

    static boolean isEmpty() {
        synchronized (lock) {
            return sViewStack.isEmpty();
        }
    }

    static boolean isFirstView() {
        synchronized (lock) {
            return sViewStack.size() == 1;
        }
    }

    /**
     * view history에 있는 top view 정보 삭제
     *
     * @return 삭제된 view URI
     */
    /* package */
    static HSPUiUri pop() {
        synchronized (lock) {
            HSPUiUri uri = null;
            // Popping an empty stack returns null and only logs, instead of throwing.
            if (sViewStack.isEmpty()) {
                Log.v(TAG, "POP() : empty stack");
            } else {
                uri = sViewStack.pop();
                Log.v(TAG, "POP(" + sViewStack.size() + "): " + uri);
            }
            return uri;
        }
    }

    /**
     * view history에 top view 정보 추가
     *
     * @param uri view URI
     */
    /* package */
    static void push(HSPUiUri uri) {
        synchronized (lock) {
            // The log shows the size after the push. Null and repeated URIs are pushed as they
            // are.
            Log.v(TAG, "PUSH(" + (sViewStack.size() + 1) + "): " + uri);
            sViewStack.push(uri);
        }
    }

}
