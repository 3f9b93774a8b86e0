/*
 * Holds one shared executor for background work, built from a bounded queue and a custom thread
 * factory.
 */
package com.ixlavik.intelligenceportal.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池.
 */
public final class ThreadPools {
    /**
     * 线程工厂.
     */
    private static final ThreadFactory threadFactory = new PoolThreadFactory();
    
    /**
     * Capacity 10: while the three core threads are busy, new tasks wait here, and only a full
     * queue lets the pool grow toward five threads.
     */
    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    
    /**
     * Threads beyond the three core ones stop after one idle second; when five threads are busy
     * and ten tasks wait, DiscardOldestPolicy drops the longest-waiting task to admit the new one,
     * e.g. a 16th task submitted while none finish evicts the first queued one.
     */
    public static final Executor executor = new ThreadPoolExecutor(3, 5, 1L, TimeUnit.SECONDS, workQueue, threadFactory,
	    new ThreadPoolExecutor.DiscardOldestPolicy());
}
