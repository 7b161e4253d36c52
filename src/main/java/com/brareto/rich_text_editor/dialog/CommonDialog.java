/*
 * Confirmation dialog built from a fixed layout, configured by chained setters that return the
 * same instance. The message line starts hidden and appears only once setMessage is called.
 * Cancel, the close icon and the confirm button all dismiss the dialog; confirm first runs the
 * optional listener.
 */
package com.brareto.rich_text_editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brareto.rich_text_editor.R;

public class CommonDialog extends Dialog {

    private ImageView closeIv;
    private Button sureBt;
    private Button cancelBt;
    private TextView messageTv;

    private ConfirmListener listener;
    private TextView titleTv;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.common_Dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.rich_text_dialog_view);

        titleTv = findViewById(R.id.titleTv);
        messageTv = findViewById(R.id.messageTv);
        // Hidden by default so a dialog with no message shows only the title and buttons.
        messageTv.setVisibility(View.GONE);
        sureBt = findViewById(R.id.sureBt);
        cancelBt = findViewById(R.id.cancelBt);
        closeIv = findViewById(R.id.ivClose);
        cancelBt.setOnClickListener(this::onCancelClick);
        closeIv.setOnClickListener(this::onCloseClick);
        sureBt.setOnClickListener(this::onSureClick);
        // Back press or outside touch can also dismiss, and then the listener is not called.
        setCancelable(true);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss, and the dialog closes even when no listener was set.
     */
    private void onSureClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dismiss();

    }

    /**
     * Setting any message, even an empty one, makes the message view visible.
     */
    public CommonDialog setMessage(String message) {
        messageTv.setText(message);
        messageTv.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onClick(View view);
    }

    public CommonDialog setSureText(String sureText) {
        sureBt.setText(sureText);
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        cancelBt.setText(cancelText);
        return this;
    }
}
