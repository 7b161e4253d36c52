/*
 * Shows a payment-success dialog as soon as it is constructed. The dialog cannot be cancelled, so
 * its only exit is the tvKnow view, whose click dismisses it.
 */
package com.ralberel.variousbook.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralberel.variousbook.account.R;

public class PaySuccessDialog {

    private View contentView;
    private final Activity activity;
    private Dialog dialog;

    public PaySuccessDialog(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    private void showDialog() {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no parent, the inflated root's layout_ attributes are ignored. The dialog then
        // sizes the content itself.
        contentView = mInflater.inflate(R.layout.account_dialog_pay_success, null);

        contentView.findViewById(R.id.tvKnow).setOnClickListener(this::onKnowClicked);

        dialog = new Dialog(activity, R.style.account_dialog);
        dialog.setContentView(contentView);
        // Back presses and outside touches cannot close the dialog, so tvKnow is the only way out.
        dialog.setCancelable(false);

        dialog.show();
    }

    private void onKnowClicked(View view) {

        // The dialog field is assigned before the listener can fire, so it is set here.
        dialog.dismiss();
    }
}
