/*
 * Runs tasks on the main thread by posting them to the main Looper's queue, so each task runs
 * later and never inline.
 */
package com.calvezo.pcgeek.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
