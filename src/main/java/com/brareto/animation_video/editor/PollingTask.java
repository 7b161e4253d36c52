/*
 * Runs a callback again and again on the Android main thread, 25 milliseconds apart, for as long
 * as the callback reports active. Each run asks computeStep for a code using the fixed direction.
 * It calls apply(true) on 1 and apply(false) on 2, then schedules itself again. Once isActive
 * returns false the chain ends, and start must be called to begin a new one.
 */
package com.brareto.animation_video.editor;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PollingTask implements Runnable {
    private final PollCallback callback;
    private final boolean forward;

    private PollingTask(boolean forward, PollCallback callback) {
        this.forward = forward;
        this.callback = callback;
    }

    public static void start(boolean forward, PollCallback callback) {
        new PollingTask(forward, callback).schedule();
    }

    public void schedule() {
        AndroidSchedulers.mainThread().scheduleDirect(this, 25L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        if (!callback.isActive()) {
            return;
        }
        int result = callback.computeStep(forward);
        if (result == 1) {
            callback.apply(true);
        } else if (result == 2) {
            callback.apply(false);
        }
        schedule();
    }

    public interface PollCallback {
        boolean isActive();

        /**
         * @return 1:调用apply(true) 2:调用apply(false) 其他:不处理
         */
        int computeStep(boolean forward);

        void apply(boolean forward);
    }
}
