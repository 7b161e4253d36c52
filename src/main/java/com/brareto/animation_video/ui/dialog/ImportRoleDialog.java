/*
 * Dialog that copies a fixed upload-page address to the clipboard, with a toast telling the user
 * to import the role from a desktop browser; the close icon dismisses it.
 */
package com.brareto.animation_video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brareto.ui.R;
import com.brareto.utils_standard.util.ClipboardUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.noober.background.view.BLTextView;

public class ImportRoleDialog extends Dialog {


    private BLTextView copyAddressText;
    private ImageView closeButton;

    public ImportRoleDialog(Context context) {
        super(context, R.style.ui_commonDialog);
        // Views and listeners are set up in the constructor, before show. The theme comes from the
        // shared UI module's R, while the layout and ids come from this module's R, hence the
        // fully qualified names.
        setupViews();
    }

    private void setupViews() {
        setContentView(com.brareto.animation_video.R.layout.anim_video_dialog_improt_role);
        bindViews();

        copyAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText("https://roles.example/rwdz/upload.php");
                ToastUtils.showShort("链接复制成功，请到PC端浏览器导入");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindViews() {
        copyAddressText = (BLTextView) findViewById(com.brareto.animation_video.R.id.tv_copy_web_address);
        closeButton = (ImageView) findViewById(com.brareto.animation_video.R.id.iv_close);
    }
}
