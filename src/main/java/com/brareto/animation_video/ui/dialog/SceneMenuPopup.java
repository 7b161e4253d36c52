/*
 * Shows a 150 by 100 dp popup with delete and copy actions. Each action calls its optional
 * listener and then closes the popup; touching outside also closes it.
 */
package com.brareto.animation_video.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;

public class SceneMenuPopup {

    public static void showMenu(View anchor, LayoutInflater inflater,
                                View.OnClickListener deleteListener, View.OnClickListener copyListener) {

        View ret = inflater.inflate(R.layout.anim_video_dialog_scene_menu, null, false);
        PopupWindow popupWindow = new PopupWindow(ret,
                DensityUtil.dpToPx(150.0F),
                DensityUtil.dpToPx(100.0F));
        ret.findViewById(R.id.delete).setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onClick(v);
            }
            popupWindow.dismiss();
        });

        ret.findViewById(R.id.copy).setOnClickListener(v -> {

            if (copyListener != null) {
                copyListener.onClick(v);
            }
            popupWindow.dismiss();
        });
        popupWindow.setOutsideTouchable(true);
        // The x offset shifts left by half the anchor's width, and the y offset rises by the popup
        // height plus the anchor height. For an 80 px anchor and a 300 px popup this gives -380,
        // so the popup's bottom meets the anchor's top.
        popupWindow.showAsDropDown(anchor, -anchor.getWidth() / 2, -(DensityUtil.dpToPx(100.0F) + anchor.getHeight()));
    }
}
