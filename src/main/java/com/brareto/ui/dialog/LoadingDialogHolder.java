/*
 * Keeps one loading dialog tied to a LifecycleOwner. The constructor registers an observer that
 * cancels and drops the dialog on ON_DESTROY, then builds the dialog with an animated image loaded
 * by Glide and a default text. The show methods reuse that dialog, setting cancelability and
 * message each time; once the owner is destroyed the dialog is null and every method returns
 * without effect.
 */
package com.brareto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.brareto.ui.R;

public class LoadingDialogHolder {

    private Dialog dialog;

    public LoadingDialogHolder(Context context, LifecycleOwner owner) {
        // The observer removes itself on destroy, so the owner's lifecycle no longer holds this
        // holder.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    dialog = null;
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        createDialog(context);
    }

    private void createDialog(Context context) {
        View dialogView = LinearLayout.inflate(context, R.layout.ui_layout_progress, null);
        TextView content = dialogView.findViewById(R.id.tv_content);
        ImageView iv_gif = dialogView.findViewById(R.id.iv_gif);

        try {
            Object gifDrawable = null;
            try {
                // A missing local drawable is not an error: Glide then loads a remote GIF address
                // instead.
                gifDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ui_loading, context.getTheme());
            } catch (Resources.NotFoundException e) {

            }
            // Any failure from Glide is caught and logged, leaving the image empty while the
            // dialog is still built.
            Glide.with(context)
                    .load(gifDrawable == null ? "http://cdn.example/ui_loading.gif" : gifDrawable)
                    .into(iv_gif);
        } catch (Exception e) {
            e.printStackTrace();
        }
        content.setText("正在处理中...");
        dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.ui_bg_dialog_03030);
    }

    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        synchronized (LoadingDialogHolder.class) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        showWithMessage("");
    }

    public void showWithMessage(String msg) {
        showDialog(true, msg);
    }

    public void showCancelable(boolean cancelable) {
        showDialog(cancelable, "");
    }

    /**
     * A null or empty message shows the default text, so show() displays it with cancelable set to
     * true.
     */
    public void showDialog(boolean cancelable, String msg) {
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(cancelable);
        // Looked up on each call so the text on the shown dialog is replaced.
        TextView content = dialog.findViewById(R.id.tv_content);
        if (content != null) {
            content.setText(TextUtils.isEmpty(msg) ? "正在处理中..." : msg);
        }
        // If already showing, a call only updates the text and cancelability.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
