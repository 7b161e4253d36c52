// Stand-in for NewbieGuide (not served by any registry): shows guide pages over an activity, once per label.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();
    public final List<RelativeGuide> relativeGuides = new ArrayList<>();
    public boolean everywhereCancelable = true;
    public int backgroundColor = 0xB2000000;
    public int layoutResId;
    public int[] clickToDismissIds = new int[0];
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding));
        if (relativeGuide != null) {
            // The relative guide is only stored: this stub's Controller and GuideLayout never read
            // relativeGuides, while NewbieGuide inflates the layout beside its highlight.
            relativeGuides.add(relativeGuide);
        }
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** The page's layout and the ids in it whose click moves on. */
    public GuidePage setLayoutRes(int resId, int... dismissIds) {
        layoutResId = resId;
        clickToDismissIds = dismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }
}
