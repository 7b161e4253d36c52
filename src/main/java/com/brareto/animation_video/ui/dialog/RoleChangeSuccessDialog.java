/*
 * Dialog shown after a WebP is produced, asking the user to name it. Confirming with a non-empty
 * name passes the name to the callback, logs a statistic and dismisses. An empty name shows a
 * toast and leaves the dialog open, and cancel dismisses without calling back. Views are looked up
 * in onCreate, which runs when the dialog is first shown, and create attaches the callback before
 * that.
 */
package com.brareto.animation_video.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.brareto.animation_video.R;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.AnimationVideoStats;
import com.brareto.utils_standard.util.ToastUtils;

public class RoleChangeSuccessDialog extends AppCompatDialog {

    String roleName;
    ImageView cancelButton;
    ImageView confirmButton;
    EditText nameEdit;
    SuccessCallback callback;

    public RoleChangeSuccessDialog(Context context, String path) {
        super(context, R.style.anim_video_dialog);
        roleName = path;
    }

    public static RoleChangeSuccessDialog create(Context context, String path, SuccessCallback callback) {
        RoleChangeSuccessDialog dialog = new RoleChangeSuccessDialog(context, path);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anim_video_dialog_role_change_success);

        nameEdit = findViewById(R.id.et_name);
        confirmButton = findViewById(R.id.iv_confirm);
        cancelButton = findViewById(R.id.iv_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback there is nowhere to send the name, so confirm simply closes.
                if (callback == null) {
                    dismiss();
                    return;
                }

                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showShort("请输入动作名称");
                    return;
                } else {
                    // The callback runs before dismiss. In RoleChangeActivity it posts the event
                    // and finishes the activity, so the dialog is dismissed after its host has
                    // begun finishing.
                    callback.success(nameEdit.getText().toString());
                    Stats.create(AnimationVideoStats.class).DIYCharactersFunctionClicked("保存");
                }

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Stats.create(AnimationVideoStats.class).DIYCharactersFunctionClicked("不保存");
            }
        });
    }

    public interface SuccessCallback {
        void success(String name);
    }
}
