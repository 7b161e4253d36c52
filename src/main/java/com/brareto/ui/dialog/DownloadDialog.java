/*
 * Full-screen progress dialog: a CircleProgressView with maximum 100 shows the values passed to
 * setProgress, and a cancel text is shown only when a callback is given. show, dismiss and cancel
 * swallow window exceptions; dismiss and cancel act only while the dialog is showing, and show is
 * skipped once the owner activity is finishing or destroyed.
 */
package com.brareto.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brareto.ui.R;

public class DownloadDialog extends Dialog {
    private CircleProgressView progressView;
    private TextView messageView;
    private TextView cancelView;
    private CancelCallback callback;

    public DownloadDialog(Context context, CancelCallback callback) {
        super(context, R.style.ui_Dialog_Fullscreen);
        this.callback = callback;
        // The context must be an Activity; anything else fails this cast.
        initViews((Activity) context);
    }

    private void initViews(Activity activity) {
        setContentView(R.layout.ui_dialog_download_view);

        // Sizes the window to the full pixel size of the activity's default display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = displayMetrics.widthPixels;
        params.height = displayMetrics.heightPixels;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);


        progressView = findViewById(R.id.progress_bar);
        // With a maximum of 100, setProgress values are percentages and the ring's label reads
        // correctly.
        progressView.setMaxProgress(100);

        messageView = findViewById(R.id.messageTv);
        cancelView = findViewById(R.id.cancelTv);
        // The callback runs before the dialog closes.
        cancelView.setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onCancel();
            }
            this.dismiss();
        });
        cancelView.setVisibility(callback == null ? View.GONE : View.VISIBLE);
        // Back presses and outside taps do nothing; only the cancel text or code closes the
        // dialog.
        setCancelable(false);
        setOwnerActivity(activity);
    }

    public void setMessage(String message) {
        // Null or empty messages keep the text already shown.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void cancel() {
        if (isShowing()) {
            try {
                super.cancel();
            } catch (Exception e) {

            }
        }
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void show() {

        // The owner set in initViews lets show skip a dead activity instead of failing on its
        // window.
        Activity activity = getOwnerActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            super.show();
        } catch (Exception exception) {
        }
    }

    public interface CancelCallback {
        void onCancel();
    }
}
