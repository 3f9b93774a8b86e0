/*
 * Names each new thread "ThreadPools #n", with n counting up from 1 for each factory instance.
 */
package com.ixlavik.intelligenceportal.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadPools 的线程工厂：按序号命名线程。
 */
final class PoolThreadFactory implements ThreadFactory {
    /**
     * Atomic, so threads created concurrently still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ThreadPools #" + count.getAndIncrement());
    }
}
