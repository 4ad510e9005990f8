/*
 * Holds one lazily created set of executors shared by the app: fixed pools whose threads run at
 * background priority, plus an executor that posts to the main thread.
 */
package com.calvezo.pcgeek.utils.concurrent;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    private static AppExecutors instance;
    public static final int CPU_COUNT =
            Runtime.getRuntime().availableProcessors();

    /**
     * The class lock makes the null check and the creation atomic, so concurrent first calls still
     * share one instance.
     */
    public static AppExecutors getInstance() {
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool holds at most
     * CPU_COUNT * 2 threads (8 on a four-core device) and extra tasks wait in the queue. No thread
     * exceeds the core size, so the 60-second keep-alive never applies.
     */
    private final ThreadPoolExecutor diskExecutor =
            new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));


    private final ThreadPoolExecutor networkExecutor =
            new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));


    private final Executor mainThreadExecutor = new MainThreadExecutor();

    private AppExecutors() {
    }

    public ThreadPoolExecutor getDiskExecutor() {
        return diskExecutor;
    }

}
