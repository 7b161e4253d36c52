/*
 * Shows a yes/no confirmation dialog as soon as it is constructed: initDialog inflates the dialog
 * layout, puts the message in its text view, wires the OK and cancel buttons and calls show. Each
 * button first dismisses the dialog and then calls the matching method of the ConfirmListener set
 * through setCallback, if one has been set by then.
 */
package com.brareto.speech.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brareto.speech.R;

public class ConfirmDialog2 {
    private String message;
    private Dialog dialog;
    private final Activity activity;
    private View contentView;
    private ConfirmListener listener;

    /**
     * The dialog is already showing when this returns, so setCallback must be called right after
     * construction for the buttons to report anything.
     */
    public ConfirmDialog2(Activity context, String message) {
        this.activity = context;
        this.message = message;
        initDialog();
    }
    //初始化对话框
    private void initDialog() {
        //获得对话框的布局
        contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ts_dialog_check, null);
        //通过contentView得到各自的控件
        TextView tv_dialog_content = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(message);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.tv_dialog_ok).setOnClickListener(this::onOkClick);
        //创建Dialog对象，这里通过style控制dialog的样式
        dialog = new Dialog(activity, R.style.ts_dialog);
        //设置对话框内容
        dialog.setContentView(contentView);
        // A back press also closes the dialog, but that path calls neither onOk nor onCancel
        // because no cancel listener is set.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void onCancelClick(View v) {
        // The dialog closes before the listener runs, so a listener that opens another dialog does
        // not stack it on this one.
        dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onOkClick(View v) {
        dismissDialog();
        if (listener != null) {
            listener.onOk();
        }
    }

    public void dismissDialog() {
        // Stays non-null after initDialog, so this check only guards calls made before
        // construction finishes.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces any earlier listener; null turns the button callbacks off while the buttons still
     * dismiss.
     */
    public void setCallback(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onOk();
        void onCancel();
    }
}
