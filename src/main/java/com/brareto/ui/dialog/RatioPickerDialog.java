/*
 * Shows the offered frame ratios as a single-choice list and reports the tapped one, or a cancel,
 * to a listener. newInstance stores the current ratio and mask in the arguments; onCreateDialog
 * filters the codes by the mask and marks the current one.
 */
package com.brareto.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a frame ratio. Ratios are bit codes: 1 = 16:9, 2 = 1:1, 4 = 9:16, 8 = 4:3, 16 = 3:4;
 * the optional mask names the ratios offered (all by default).
 */
public class RatioPickerDialog extends AppDialogFragment {

    private static final int[] CODES = {1, 2, 4, 8, 16};
    private static final String[] NAMES = {"16:9", "1:1", "9:16", "4:3", "3:4"};

    public interface RatioSelectListener {
        void selectRatio(int ratio);

        void cancel();
    }

    public interface RatioListener extends RatioSelectListener {
    }

    /**
     * Kept only in this field, not in the arguments, so a fragment recreated from saved state has
     * none and the null checks skip every callback.
     */
    private RatioSelectListener listener;

    public static RatioPickerDialog newInstance(RatioSelectListener listener, int ratio) {
        // 31 sets all five bits, offering every ratio.
        return newInstance(listener, ratio, 31);
    }

    public static RatioPickerDialog newInstance(RatioSelectListener listener, int ratio, int mask) {
        RatioPickerDialog dialog = new RatioPickerDialog();
        Bundle args = new Bundle();
        args.putInt("ratio", ratio);
        args.putInt("mask", mask);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int ratio = requireArguments().getInt("ratio");
        int mask = requireArguments().getInt("mask", 31);
        List<Integer> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < CODES.length; i++) {
            if ((mask & CODES[i]) != 0) {
                // checked is the index in the filtered list, taken before the add: with mask 6 and
                // ratio 4, codes becomes [2, 4] and checked is 1. A ratio that is not offered
                // leaves -1, so no item starts checked.
                if (CODES[i] == ratio) checked = codes.size();
                codes.add(CODES[i]);
                names.add(NAMES[i]);
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (d, which) -> {
                    if (listener != null) listener.selectRatio(codes.get(which));
                    // A single-choice tap does not close the dialog by itself, hence the explicit
                    // dismiss after reporting.
                    dismiss();
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) listener.cancel();
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The back key or an outside touch cancels the dialog and lands here; the negative button
        // only dismisses, so each path reports cancel once.
        if (listener != null) listener.cancel();
    }
}
