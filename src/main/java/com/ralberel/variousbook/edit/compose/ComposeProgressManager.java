/*
 * Drives a single shared progress dialog for composing from any thread by posting messages to a
 * handler on the main looper. show binds the activity, builds that handler and posts the show
 * code. updateProgress posts progress codes, and the handler drops every message once the activity
 * is null or destroyed. The cancel listener lives in a field so a dialog created later still
 * receives it. release clears all of this state.
 */
package com.ralberel.variousbook.edit.compose;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralberel.variousbook.common.ui.BaseActivity;

public class ComposeProgressManager {
    /**
     * Built eagerly; the private constructor keeps it the only instance.
     */
    private static final ComposeProgressManager INSTANCE = new ComposeProgressManager();
    private Activity activity;
    /**
     * Null before show and after release, which makes updateProgress a no-op then.
     */
    Handler handler;
    CompoundDialog.Checker cancelListener;
    /**
     * Created lazily by the show branch of the handler and reused until release.
     */
    private ComposeDialog dialog = null;

    public static ComposeProgressManager getInstance() {
        return INSTANCE;
    }

    private ComposeProgressManager() {

    }

    /**
     * Unlike release, this keeps the activity, handler and dialog, so later progress messages
     * still reach the dialog.
     */
    public void onComposeError() {
        cancelListener = null;
        if (dialog != null) {
            dialog.onInterrupted();
        }
    }

    /**
     * Messages still queued do nothing afterwards, because the handler sees a null activity and
     * returns.
     */
    public void release() {
        activity = null;
        handler = null;
        cancelListener = null;
        setCancelListener(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void updateProgress(float progress) {
        if (handler != null) {
            // sendMessage queues the message on the main looper so the dialog is updated on the
            // main thread.
            Message m = handler.obtainMessage();
            // progress message
            m.what = 4369;
            // Expects 0 to 1 and truncates, e.g. 0.456 becomes 45; values outside that range are
            // not clamped.
            m.arg1 = (int) (progress * 100);
            handler.sendMessage(m);
        }
    }

    public void setCancelListener(CompoundDialog.Checker cancelListener) {
        this.cancelListener = cancelListener;
        if (dialog != null) {
            dialog.setListener(cancelListener);
        }
    }

    public void show(final BaseActivity baseActivity) {
        this.activity = baseActivity;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                obtainMessage();
                // Stops a dialog from being shown or updated on an activity that is gone.
                if (ComposeProgressManager.this.activity == null || ComposeProgressManager.this.activity.isDestroyed()) {
                    return;
                }

                switch (msg.what) {
                    // show
                    case 4368:
                        if (dialog == null) {
                            dialog = new ComposeDialog();
                        }
                        // Reapplied on each show because setCancelListener may have run before the
                        // dialog existed.
                        dialog.setListener(cancelListener);
                        dialog.show(baseActivity);
                        break;
                    // progress
                    case 4369:
                        if (dialog != null) {
                            dialog.updateProgress(msg.arg1);
                        }
                        break;
                    // dismiss
                    case 4370:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        };
        // Posted rather than shown directly, so the dialog is built on the main thread whatever
        // thread calls show.
        handler.sendEmptyMessage(4368);
    }
}
