/*
 * Runs SDK background work on one shared cached pool that creates threads as needed and reuses
 * idle ones.
 */
package com.ixrorio.hsp.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK 의 백그라운드 작업을 돌리는 공용 스레드 풀.
 */
public final class HSPThreadPoolManager {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        // Threads are named HSPThreadPool-1, -2 and so on, and are daemons, so they do not keep
        // the JVM from exiting.
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HSPThreadPool-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private HSPThreadPoolManager() {
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
