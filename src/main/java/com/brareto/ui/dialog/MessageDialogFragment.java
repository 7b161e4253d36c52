/*
 * Dialog fragment with two modes chosen by the "type" argument: "typeMessage" builds a message
 * dialog through DialogListener.MessageDialogBuilder with title, plain or rich message and two
 * buttons, sized to 80% of screen width; any other type shows the "list" string array in a
 * ListView. The fluent setters store into the arguments or fields and must be called before
 * showWithListener, because onCreateDialog reads them when the dialog is built. The dismiss
 * listener also supplies the positive button and hears every close.
 */
package com.brareto.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brareto.utils_standard.util.ReflectUtils;

public class MessageDialogFragment extends AppDialogFragment {

    /**
     * Also gives the positive button's text and handler, so message mode needs it set, which
     * happens through showWithListener.
     */
    private DialogListener.MessageDialogListener dismissListener;
    /**
     * Consulted only in list mode; when null, a tap still closes the dialog.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private DialogListener.DialogCallback negativeListener;

    public static MessageDialogFragment newMessageDialog(String message) {
        Bundle args = new Bundle();
        args.putString("type", "typeMessage");
        args.putString("message", message);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MessageDialogFragment setNegativeListener(DialogListener.DialogCallback negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public MessageDialogFragment setTitle(String title) {
        // Has no effect on a fragment without arguments, and is read only when the dialog is
        // created.
        if (getArguments() != null) {
            getArguments().putString("title", title);
        }
        return this;
    }

    public void showWithListener(FragmentManager fragmentManager,
            DialogListener.MessageDialogListener dismissListener) {
        this.dismissListener = dismissListener;
        // Sets by reflection the flags that DialogFragment.show sets, then adds the fragment with
        // no container under the tag "dialog", since the dialog has its own window.
        ReflectUtils.reflect(this).field("mDismissed", false);
        ReflectUtils.reflect(this).field("mShownByMe", true);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, "dialog");
        fragmentTransaction.commit();
    }

    /**
     * For a lambda or method reference as the confirm action.
     */
    public void showWithListener(FragmentManager fragmentManager, DialogListener.OnConfirmListener confirmListener) {
        // The cast routes a confirm lambda to the overload that stores the dismiss listener.
        showWithListener(fragmentManager, (DialogListener.MessageDialogListener) confirmListener);
    }

    /**
     * The listener hears of every close, whatever closed the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String type = getArguments().getString("type");
        // An empty type becomes "message", which is not "typeMessage", so the list branch runs and
        // reads "list".
        if (TextUtils.isEmpty(type)) type = "message";
        if (type.equals("typeMessage")) {
            // A rich "charSequence" argument wins over the plain "message" when both are present.
            CharSequence charSequence = getArguments().getCharSequence("charSequence");
            String message = getArguments().getString("message");
            DialogListener.MessageDialogBuilder builder =
                    new DialogListener.MessageDialogBuilder(getContext())
                            .setCancelHidden(!getArguments().getBoolean("showCancel", true))
                            .setTitle(getArguments().getString("title"))
                            .setPositiveButton(dismissListener.getButtonText(), dismissListener);
            if (charSequence != null)
                builder.setRichMessage(charSequence);
            else if (message != null) builder.setMessage(message);
            if (negativeListener != null) {
                builder.setNegativeButton(negativeListener.getButtonText(), negativeListener);
            } else {
                // Without a negative listener the button gets a default cancel label and no
                // handler.
                builder.setNegativeButton("取消", null);
            }
            builder.setCancelable(true);
            Dialog dialog = builder.create().getDialog();
            Window window = dialog.getWindow();
            DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is set after creation to 80% of the screen: 1080 px gives 864 px.
            params.width = (int) (dm.widthPixels * 0.8f);
            window.setAttributes(params);
            return dialog;
        } else {
            ListView listView = new ListView(getContext());
            listView.setAdapter(
                    new ArrayAdapter<>(
                            getContext(),
                            android.R.layout.simple_list_item_1,
                            getArguments().getStringArray("list"))
            );

            Dialog dialog =
                    new AlertDialog.Builder(getContext())
                            .setView(listView)
                            .create();

            // Set after create so the handler can capture the dialog and close it after forwarding
            // the tap.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(parent, view, position, id);
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
