/*
 * Fill tool page: kind 2 with the single fill texture and no width bar, so BaseFragment sends the
 * fixed width 2, while the colour row stays. getInstance stores the listener on the new fragment.
 */
package com.syrira.paint.pen.page.setting;

import com.syrira.paint.pen.page.BrushManager;
import com.syrira.paint.pen.page.BrushRes;

import java.util.List;

public class FillSettingFragment extends BaseFragment {

    public static FillSettingFragment getInstance(IBrushSetting brushSetting) {
        FillSettingFragment fragment = new FillSettingFragment();
        fragment.brushSetting = brushSetting;
        return fragment;
    }

    @Override
    protected int getOutType() {
        return 2;
    }

    @Override
    protected List<BrushRes> getBrushes() {
        return java.util.Collections.singletonList(BrushManager.INSTANCE.getFillBrushRes());
    }

    @Override
    protected boolean hasWidth() {
        return false;
    }
}
