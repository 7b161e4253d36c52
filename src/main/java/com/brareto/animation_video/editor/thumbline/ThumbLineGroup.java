/*
 * Stacks one ThumbLine per list of items from the bottom up and owns the single flag all rows
 * share. setChildData rebuilds the rows, keeping the group's first child and adding the flag last
 * so it draws over the rows; updateFlag hides the flag and then lets each row try to claim it, and
 * a row gives up once the flag is visible, so at most one row shows it per call.
 */
package com.brareto.animation_video.editor.thumbline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.List;

public class ThumbLineGroup extends FrameLayout {
    private ImageThumbLineFlag flag;
    public static final int FLAG_WIDTH = DensityUtil.dp2px(22f);
    public static final int FLAG_HEIGHT = DensityUtil.dp2px(27f);

    public ThumbLineGroup(Context context) {
        super(context);
        initFlag();
    }

    public ThumbLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlag();
    }

    private void initFlag() {
        // The flag is created once and reused for every rebuild.
        flag = new ImageThumbLineFlag(getContext());
        LayoutParams layoutParams = new LayoutParams(FLAG_WIDTH, FLAG_HEIGHT);
        flag.setLayoutParams(layoutParams);
        // Starts hidden and is not attached here; setChildData adds it.
        flag.setVisibility(GONE);
    }

    public boolean updateFlag(long time) {
        flag.setVisibility(GONE);
        boolean result = false;
        // Rows are visited from the last added back, so the highest row claims the flag first when
        // several match; returns true when any row showed it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof ThumbLine) {
                if (((ThumbLine) getChildAt(i)).layoutFlag(time, flag)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void setChildData(long startTime, TimeConverter timeScale, List<List<ThumbItem>> data) {
        // Without a converter nothing changes, not even the old rows.
        if (timeScale == null) return;
        // The child at index 0 is kept and re-added first, so the group must already hold a child
        // there when this runs.
        View optionView = getChildAt(0);
        removeAllViews();
        addView(optionView);
        // Null data returns before the flag is added, leaving it detached.
        if (data == null) return;
        int thinLineGap = DensityUtil.dp2px(4);
        for (List<ThumbItem> items : data) {
            ThumbLine thumbLine = new ThumbLine(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, thinLineGap / 2);
            // Only the kept child precedes the first row, so it gets margin 0, the next 4 dp and
            // so on; each row is 2 dp tall, leaving 2 dp between rows.
            layoutParams.bottomMargin = (getChildCount() - 1) * thinLineGap;
            layoutParams.gravity = Gravity.BOTTOM;
            thumbLine.setLayoutParams(layoutParams);
            thumbLine.setTimeline(startTime, timeScale);
            thumbLine.setData(items);
            addView(thumbLine);
        }
        // Added last so it draws above every row, even when the data list is empty.
        addView(flag);
    }

}
