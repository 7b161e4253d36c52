/*
 * A cancelable one-button dialog with a title and message; its views are looked up once in the
 * constructor, so either setter can be called before or after show. Both setters make the button
 * simply dismiss the dialog.
 */
package com.brareto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.brareto.ui.R;

public class CommonSingleDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private Button sureButton;

    public CommonSingleDialog(Context context) {
        super(context, R.style.ui_commonDialog);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.ui_dialog_single_view);
        titleView = findViewById(R.id.titleTv);
        messageView = findViewById(R.id.messageTv);
        sureButton = findViewById(R.id.sureBt);
        setCancelable(true);
    }

    /**
     * Sizes are in scaled pixels and follow the user's font scale: 16 gives 16sp.
     */
    public void setContent(String title, float titleSize, String message, float messageSize, String buttonTitle, float buttonTitleSize) {
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
        sureButton.setText(buttonTitle);
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTitleSize);
        sureButton.setOnClickListener(view -> {
            this.dismiss();
        });
    }

    /**
     * Keeps the text sizes from the layout.
     */
    public void setTexts(String title, String message, String buttonTitle) {
        titleView.setText(title);
        messageView.setText(message);
        sureButton.setText(buttonTitle);
        sureButton.setOnClickListener(view -> {
            this.dismiss();
        });
    }
}
