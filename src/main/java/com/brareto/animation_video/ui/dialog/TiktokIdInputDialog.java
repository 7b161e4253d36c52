/*
 * Shows a centred text-entry dialog and reports the trimmed text, or a cancel, to the callback.
 * The callback is used without a null check, so callers must pass one.
 */
package com.brareto.animation_video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.animation_video.R;

public class TiktokIdInputDialog {
    public static void showInputDialog(Context context, TextInputCallback callback) {
        Dialog dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.anim_video_dialog_input_tiktok_id, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
            // A transparent window background lets the layout's own shape show, over a light 0.2
            // dim.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView okBtn = dialogView.findViewById(R.id.tv_dialog_ok);
        TextView cancelBtn = dialogView.findViewById(R.id.tv_dialog_cancel);
        ImageView closeBtn = dialogView.findViewById(R.id.ivClose);
        EditText contentEt = dialogView.findViewById(R.id.tv_dialog_content);
        cancelBtn.setOnClickListener(v -> {
            callback.onCancel();
            dialog.dismiss();
        });
        // The close icon dismisses without calling the callback, unlike the cancel button.
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        okBtn.setOnClickListener(v -> {
            String content = contentEt.getText()
                    .toString()
                    .trim();
            // Blank or whitespace-only input counts as a cancel; "  abc " is reported as "abc".
            if (TextUtils.isEmpty(content)) {
                callback.onCancel();
                dialog.dismiss();
                return;
            }
            callback.onInput(content);
            dialog.dismiss();
        });
        dialog.show();
    }

    public interface TextInputCallback {
        void onInput(String text);

        void onCancel();
    }
}
