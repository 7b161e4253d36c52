/*
 * Moves work between threads: runOnUiThread targets the main looper, and execute runs a Task's
 * doInBackground on a shared cached pool, then delivers onSuccess or onFail back through
 * runOnUiThread.
 */
package com.brareto.utils_standard.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or in a background pool.
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent tasks never wait
     * for one another.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /** Runs at once when on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Runs the task's work in the pool, then hands its result or failure to the main thread. */
    public static <T> void execute(Task<T> task) {
        POOL.execute(() -> {
            try {
                T result = task.doInBackground();
                runOnUiThread(() -> task.onSuccess(result));
            } catch (Throwable t) {
                runOnUiThread(() -> task.onFail(t));
            }
        });
    }

    public abstract static class Task<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
            LogUtils.e("ThreadUtils", "task failed: " + t);
        }
    }
}
