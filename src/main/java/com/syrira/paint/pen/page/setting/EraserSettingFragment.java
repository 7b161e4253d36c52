/*
 * Eraser tool page: sends kind 1 with the shared brush textures and width bar, and hides the
 * colour row. getInstance stores the listener directly on the new fragment.
 */
package com.syrira.paint.pen.page.setting;

import com.syrira.paint.pen.page.BrushManager;
import com.syrira.paint.pen.page.BrushRes;

import java.util.List;

public class EraserSettingFragment extends BaseFragment {

    public static EraserSettingFragment getInstance(IBrushSetting brushSetting) {
        EraserSettingFragment fragment = new EraserSettingFragment();
        fragment.brushSetting = brushSetting;
        return fragment;
    }

    @Override
    protected int getOutType() {
        return 1;
    }

    @Override
    protected List<BrushRes> getBrushes() {
        return BrushManager.INSTANCE.getBrushList();
    }

    @Override
    protected boolean hasColor() {
        return false;
    }
}
