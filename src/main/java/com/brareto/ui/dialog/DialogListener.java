/*
 * Declares the positive and negative listener types of a message dialog and a builder that turns
 * them into an AlertDialog. Default methods chain onto one another and onto DialogTags, so
 * overriding one link of a chain changes what the methods before it return. The builder only
 * stores settings until create(), which reads the listeners once for texts and message and then
 * wires their callbacks to the buttons and the dismiss event.
 */
package com.brareto.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Listener types of the message dialogs, and the builder that makes such a dialog.
 * Several methods are one thing under more names (callers use each of them): the positive action
 * is onConfirm / onPositive / onActionClicked, a button's text getButtonText / getPositiveText /
 * getLabel, a tag getTag / tag / getDialogTag. A null text means the default.
 */
public interface DialogListener {

    /**
     * Positive button of a message dialog; onDismiss runs whenever the dialog closes.
     */
    interface MessageDialogListener {
        /**
         * The builder's positive button calls onConfirm, which falls through onPositive to
         * onActionClicked; overriding any of the three catches the click, as long as no earlier
         * method in the chain is overridden.
         */
        default void onConfirm() {
            onPositive();
        }

        default void onPositive() {
            onActionClicked();
        }

        default void onActionClicked() {
        }

        default void onDismiss() {
        }

        default String getButtonText() {
            return getPositiveText();
        }

        /**
         * Resolves through DialogTags to getLabel(), so a listener that overrides only getLabel
         * also sets getButtonText and getPositiveText.
         */
        default String getPositiveText() {
            return DialogTags.getPositiveText(this);
        }

        default String getLabel() {
            return null;
        }

        default String getMessage() {
            return DialogTags.getMessage(this);
        }

        /**
         * All three tag methods return DialogTags.DEFAULT_TAG unless overridden, whatever the
         * listener.
         */
        default String getTag() {
            return DialogTags.defaultTag(this);
        }

        default String tag() {
            return DialogTags.tagOf(this);
        }

        default String getDialogTag() {
            return DialogTags.getDefaultTag(this);
        }
    }

    /**
     * A MessageDialogListener whose action is its one method.
     */
    interface OnConfirmListener extends MessageDialogListener {
        /**
         * Redeclaring onConfirm as abstract makes it the one abstract method, so a lambda can be
         * this listener; the lambda replaces the default, so onPositive is no longer reached from
         * onConfirm.
         */
        @Override
        void onConfirm();
    }

    /**
     * Negative button of a message dialog.
     */
    interface DialogCallback {
        /**
         * cancel is the only abstract method, so a lambda can serve as the negative button.
         */
        void cancel();

        /**
         * create() asks for this text when setNegativeButton got a null text; it returns getLabel,
         * null by default, which selects the fallback text.
         */
        default String getButtonText() {
            return getLabel();
        }

        default String getLabel() {
            return null;
        }

        default String getMessage() {
            return DialogTags.getMessage(this);
        }

        default String getTag() {
            return DialogTags.defaultTag(this);
        }
    }

    interface OnCancelListener extends DialogCallback {
    }

    /**
     * Builds a message dialog: title, message, a positive and an optional negative button.
     */
    class MessageDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveText;
        private MessageDialogListener positiveListener;
        private String negativeText;
        private DialogCallback negativeListener;
        /**
         * Set by setNegativeButton even with null arguments; without it create() adds no negative
         * button.
         */
        private boolean negativeSet;
        private boolean cancelHidden;
        /**
         * Applies to both the back key and a touch outside the dialog.
         */
        private boolean cancelable = true;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Keeps the CharSequence as given, so spans such as styles stay in the shown text;
         * setMessage takes only a String.
         */
        public MessageDialogBuilder setRichMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setCancelHidden(boolean cancelHidden) {
            this.cancelHidden = cancelHidden;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String text, MessageDialogListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Lambdas land here because MessageDialogListener has no abstract method; the cast sends
         * the call to the other overload instead of back into this one.
         */
        public MessageDialogBuilder setPositiveButton(String text, OnConfirmListener listener) {
            return setPositiveButton(text, (MessageDialogListener) listener);
        }

        public MessageDialogBuilder setConfirmButton(String text, MessageDialogListener listener) {
            return setPositiveButton(text, listener);
        }

        public MessageDialogBuilder setNegativeButton(String text, DialogCallback listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.negativeSet = true;
            return this;
        }

        /**
         * Each call builds a new AlertDialog from the current settings; listeners are asked for
         * texts and message now, not when the dialog shows.
         */
        public MessageDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCancelable(cancelable);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            CharSequence shownMessage = message;
            // An explicit message wins; otherwise the positive listener may supply one, and its
            // default null leaves the dialog without a message.
            if (shownMessage == null && positiveListener != null) {
                shownMessage = positiveListener.getMessage();
            }
            builder.setMessage(shownMessage);
            // The positive button is always added; a null or empty text takes the fallback.
            builder.setPositiveButton(textOr(positiveText, "确定"), (d, which) -> {
                if (positiveListener != null) {
                    positiveListener.onConfirm();
                }
            });
            // Negative text comes from setNegativeButton, else the listener's getButtonText, else
            // the fallback; an empty explicit text skips the listener and goes straight to the
            // fallback.
            if (negativeSet && !cancelHidden) {
                String text = negativeText;
                if (text == null && negativeListener != null) {
                    text = negativeListener.getButtonText();
                }
                builder.setNegativeButton(textOr(text, "取消"), (d, which) -> {
                    if (negativeListener != null) {
                        negativeListener.cancel();
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelable);
            // onDismiss runs after every close, button clicks included, so it follows onConfirm
            // when the positive button is tapped.
            if (positiveListener != null) {
                dialog.setOnDismissListener(d -> positiveListener.onDismiss());
            }
            // Wraps this same AlertDialog, so getDialog() lets callers adjust it before or after
            // show().
            return new MessageDialog() {
                @Override
                public Dialog getDialog() {
                    return dialog;
                }

                @Override
                public void show() {
                    dialog.show();
                }
            };
        }

        public MessageDialog build() {
            return create();
        }

        private static String textOr(String text, String fallback) {
            return TextUtils.isEmpty(text) ? fallback : text;
        }
    }
}
