package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 한 번만 쓰는 잠금(latch). lock() 은 unlock() 이 불릴 때까지 기다린다.
 * lock() 보다 먼저 불린 unlock() 도 기억되므로 응답이 기다림보다 먼저 와도 잃지 않는다.
 * createLock(monitor) 로 만들면 그 monitor 에서 wait() 하므로, 호출자가 쥔 monitor 를 기다리는 동안 놓는다.
 */
public final class MutexLock {
    private final Object mMonitor;
    private boolean mUnlocked;
    private final Map<String, Object> mData = new HashMap<String, Object>();

    private MutexLock(Object monitor) {
        mMonitor = monitor;
    }

    public static MutexLock createLock() {
        return new MutexLock(new Object());
    }

    public static MutexLock createLock(Object monitor) {
        return new MutexLock(monitor);
    }

    public void lock() {
        lock(0);
    }

    /**
     * @param timeout 최대 대기 시간(ms). 0 이하는 무한 대기.
     */
    public void lock(long timeout) {
        synchronized (mMonitor) {
            long deadline = System.currentTimeMillis() + timeout;
            while (!mUnlocked) {
                try {
                    if (timeout > 0) {
                        long rest = deadline - System.currentTimeMillis();
                        if (rest <= 0) {
                            return;
                        }
                        mMonitor.wait(rest);
                    } else {
                        mMonitor.wait();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void unlock() {
        synchronized (mMonitor) {
            mUnlocked = true;
            mMonitor.notifyAll();
        }
    }

    public synchronized Object getData(String key) {
        return mData.get(key);
    }

    public synchronized void setData(String key, Object value) {
        mData.put(key, value);
    }
}
