/*
 * Shows a modal loading dialog with an animated image and one line of text, and updates or closes
 * it from other threads. ProgressDialogBuilder holds the host Activity weakly, together with the
 * cancel options. builder() constructs the util, and its constructor creates and shows the dialog
 * at once. Outside touches and the back key only notify the DialogCancelListener, and only when
 * cancelable; neither closes the dialog. dismiss and most text updates are posted to a Handler
 * created with the object, so they run on that Handler's thread in call order.
 */
package com.syrira.common.utils.vcoreutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrira.common.R;

import java.lang.ref.WeakReference;

public class ProgressDialogUtil {

    private ProgressDialogBuilder progressBuilder;

    private OutsideClickDialog progressDialog;
    private TextView tvContent;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object, so construction needs a thread with a Looper, normally the main thread.
     */
    private DialogHandler handler = new DialogHandler();
    private static class DialogHandler extends Handler {
    }

    private ProgressDialogUtil(ProgressDialogBuilder progressBuilder){
        this.progressBuilder = progressBuilder;
        createDialog();
    }

    public ProgressDialogUtil createDialog() {
        // Returns null without building anything when the Activity has been collected or is
        // finishing or destroyed. The constructor ignores the result, so the util then exists with
        // a null dialog, and every later call does nothing.
        if (progressBuilder == null
                || progressBuilder.getContext() == null
                || progressBuilder.getContext().isFinishing() || progressBuilder.getContext().isDestroyed())
            return null;
        View view;
        // The dialog is built only once. A repeat call returns this without showing it again.
        if (progressDialog == null) {
            view = LinearLayout.inflate(progressBuilder.getContext(), R.layout.layout_progress, null);
            tvContent = view.findViewById(R.id.tv_content);
            ImageView ivGif = view.findViewById(R.id.iv_gif);

            // A failure in starting the Glide load is printed and does not stop the dialog from
            // being built.
            try {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.progress_util_placeholder_color)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(progressBuilder.getContext()).load(R.drawable.loading_gif).apply(options).into(ivGif);
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressDialog = new OutsideClickDialog(progressBuilder.getContext()) {
                @Override
                protected void onTouchOutside() {
                    // The listener gets the dialog but nothing here dismisses it, so closing is
                    // left to the listener.
                    if (progressBuilder.isCancelable() && progressBuilder.getOnCancelListener() != null) {
                        progressBuilder.getOnCancelListener().onUserDisMiss(progressDialog);
                    }
                }
            };
            progressDialog.setContentView(view);
            progressDialog.setCancelable(progressBuilder.isCancelable());
            Log.i(ProgressDialogUtil.class.getSimpleName(), "createDialog: "+progressBuilder.isCancelable());
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.common_bg_dialog_03030);
            window.setGravity(Gravity.CENTER);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressBuilder.isCancelable() && progressBuilder.getOnCancelListener() != null) {
                            progressBuilder.getOnCancelListener().onBackEventDismiss(progressDialog);
                        }
                        // Back is consumed even when the dialog is not cancelable, so the dialog's
                        // default back-key cancel never runs.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            progressDialog.show();
        }
        return this;
    }


    public void dismiss() {
        if (handler != null) {
            handler.post(() -> {
                if (progressDialog != null) {
                    // The lock is class-wide and shared by all instances. The state is checked
                    // again inside the lock before dismissing.
                    synchronized (ProgressDialogUtil.class) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }
            });
        }
    }

    public void show() {
        // Unlike the other show overloads, this sets the text on the calling thread instead of
        // posting it.
        if (progressDialog != null && progressDialog.isShowing()) {
            tvContent.setText("正在处理中...");
        }
    }

    public void show(String msg) {
        if (handler != null) {
            handler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    tvContent.setText(msg);
                }
            });
        }
    }

    public void show(long current, long max) {
        if (handler != null) {
            handler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // When current equals max, fixed completion text is shown. Otherwise the
                    // integer percentage is shown: 37 of 200 gives 3700/200 = 18. max must be
                    // nonzero unless current equals it.
                    if (current == max) {
                        tvContent.setText("全部完成");
                    } else {
                        tvContent.setText(String.format("当前进度：%s%%", (current * 100 / max)));
                    }
                }
            });
        }
    }

    public void show(String msg, String title, long current, long max) {
        if (handler != null) {
            handler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (current == max) {
                        tvContent.setText(title);
                    } else {
                        // msg becomes the prefix, so "Uploading" with 1 of 3 shows
                        // "Uploading：33%". On completion, title replaces the whole text.
                        tvContent.setText(String.format("%s：%s%%", msg, (current * 100 / max)));
                    }
                }
            });
        }
    }

    public static class ProgressDialogBuilder {
        private boolean cancelable = false;
        private DialogCancelListener onCancelListener;
        /**
         * Held weakly so the builder does not keep the Activity alive. getContext may return null,
         * which createDialog checks.
         */
        private WeakReference<Activity> context;

        public ProgressDialogBuilder(Activity context) {
            this.context = new WeakReference<>(context);
        }

        public ProgressDialogUtil builder() {
            return new ProgressDialogUtil(this);
        }

        public Activity getContext() {
            return context.get();
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public DialogCancelListener getOnCancelListener() {
            return onCancelListener;
        }

        public ProgressDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialogBuilder setOnCancelListener(DialogCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }
    }

    /**
     * onUserDisMiss is called for a touch outside the window and onBackEventDismiss for the back
     * key. Each receives the progress dialog, and only when the builder is cancelable.
     */
    public interface DialogCancelListener {
        void onUserDisMiss(Dialog dialog);

        void onBackEventDismiss(Dialog dialog);
    }
}
