/*
 * Pen tool page: kind 0 with the shared brush textures, showing both the width bar and the colour
 * row through BaseFragment's defaults.
 */
package com.syrira.paint.pen.page.setting;

import com.syrira.paint.pen.page.BrushManager;
import com.syrira.paint.pen.page.BrushRes;

import java.util.List;

public class PaintSettingFragment extends BaseFragment {

    public static PaintSettingFragment getInstance(IBrushSetting brushSetting) {
        PaintSettingFragment fragment = new PaintSettingFragment();
        fragment.brushSetting = brushSetting;
        return fragment;
    }

    @Override
    protected int getOutType() {
        return 0;
    }

    @Override
    protected List<BrushRes> getBrushes() {
        return BrushManager.INSTANCE.getBrushList();
    }
}
