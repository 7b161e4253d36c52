/*
 * Shows a small popup below an anchor view with a left and a right action, passing each tap to the
 * matching listener.
 */
package com.brareto.animation_video.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;

public class ExpendBarPopup {
    public static void showExpendBar(View anchorView, int xOffset, int yOffSet, View.OnClickListener onLeftClickListener,
                                     View.OnClickListener onRightClickListener) {
        int popupWidth = DensityUtil.dpToPx(150);
        int popupHeight = DensityUtil.dpToPx(100);
        // The anchor must belong to an Activity context, or this cast throws ClassCastException.
        LayoutInflater layoutInflater = ((Activity) anchorView.getContext()).getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.anim_video_dialog_expend_bar, null, false);
        PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        // A null listener makes its tap do nothing, and the popup stays shown after either tap.
        popupView.findViewById(R.id.expendLeft).setOnClickListener(v -> {
            if (null != onLeftClickListener) {
                onLeftClickListener.onClick(v);
            }
        });
        popupView.findViewById(R.id.expendRight).setOnClickListener(v -> {
            if (null != onRightClickListener) {
                onRightClickListener.onClick(v);
            }
        });
        popupWindow.setOutsideTouchable(true);
        // Subtracting half the popup width centres it on xOffset, measured from the anchor's left
        // edge; at density 3 the width is 450 px, so xOffset 300 puts its left edge 75 px right of
        // the anchor.
        popupWindow.showAsDropDown(anchorView, xOffset - popupWidth / 2, yOffSet);
    }
}
