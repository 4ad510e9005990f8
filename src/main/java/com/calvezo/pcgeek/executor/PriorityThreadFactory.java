/*
 * Creates threads that set their own priority to the given value before running the task.
 * Process.setThreadPriority acts on the calling thread, so the call sits inside the wrapper
 * running on the new thread; if it fails the task still runs.
 */
package com.calvezo.pcgeek.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(priority);
                } catch (Throwable ignored) {
                }
                runnable.run();
            }
        };
        return new Thread(wrapper);
    }
}
