/*
 * Process-wide holder of thread pools whose threads run at background priority, created on first
 * getInstance under a class lock so concurrent callers share one instance. Only the I/O pool has a
 * public getter.
 */
package com.calvezo.pcgeek.executor;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static TaskExecutor instance;

    public static TaskExecutor getInstance() {
        synchronized (TaskExecutor.class) {
            if (instance == null)
                instance = new TaskExecutor();
            return instance;
        }
    }

    private TaskExecutor() {
        final PriorityThreadFactory threadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // With an unbounded LinkedBlockingQueue a ThreadPoolExecutor queues tasks instead of
        // adding threads past the core size, so this pool tops out at 10 × cpuCount, for example
        // 40 threads on 4 processors; the 60-second keep-alive only applies to threads beyond the
        // core.
        this.ioPool = new ThreadPoolExecutor(10 * cpuCount, 20 * cpuCount,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);


        this.computePool = new ThreadPoolExecutor(2*cpuCount, 2*cpuCount,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);


        this.mainThreadExecutor = new MainThreadExecutor();
    }

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    private final ThreadPoolExecutor ioPool;
    private final ThreadPoolExecutor computePool;
    private final Executor mainThreadExecutor;

    public ThreadPoolExecutor getIoPool() {
        return ioPool;
    }
}
