/*
 * Fixed-size pool whose unbounded queue holds tasks beyond corePoolSize, so no threads are added
 * past the core.
 */
package com.ixrorio.hsp.mashup.mrs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class CoreThreadPoolExecutor extends ThreadPoolExecutor {
	CoreThreadPoolExecutor(int corePoolSize) {
		super(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}
}
