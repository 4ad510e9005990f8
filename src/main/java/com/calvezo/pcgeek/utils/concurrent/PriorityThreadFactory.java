/*
 * Creates threads that set themselves to a given Android priority before running their task.
 */
package com.calvezo.pcgeek.utils.concurrent;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override public Thread newThread(final Runnable runnable) {
        // Process.setThreadPriority(int) acts on the calling thread, so it must run inside the new
        // thread. If setting the priority fails, the error is ignored and the task still runs.
        Runnable wrapper = new Runnable() {
            @Override public void run() {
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
