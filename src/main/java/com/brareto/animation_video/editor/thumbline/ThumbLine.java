/*
 * Draws one row of thin colored bars along the timeline, one per ThumbItem, and places a shared
 * flag at the edge of a bar the current time is near. setTimeline must come before setData, since
 * setData rebuilds the bars and the rebuild stops when no converter is set. Child views are
 * created in the same order as the items, and layoutFlag relies on that to pair each bar with its
 * item by index.
 */
package com.brareto.animation_video.editor.thumbline;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.List;

public class ThumbLine extends FrameLayout {
    private List<ThumbItem> items;
    private TimeConverter timeScale;
    private long startTime;
    public static final int THIN_LINE_HEIGHT = DensityUtil.dp2px(1);
    public static final int THICK_LINE_HEIGHT = DensityUtil.dp2px(2);

    public ThumbLine(Context context) {
        super(context);
    }

    private void rebuildViews() {
        // Without a converter the existing bars stay as they are and only a log line is written.
        if (timeScale == null) {
            LogUtils.log("measureTime 不能为空");
            return;
        }
        // Old bars go before the empty check, so null or empty data clears the row.
        this.removeAllViews();
        if (items == null || items.isEmpty()) return;

        for (ThumbItem item : items) {
            View view = new View(getContext());
            view.setBackgroundColor(item.getColor());
            // Width starts at 0 and is set below; every bar begins thin and sits at the bottom of
            // the row.
            LayoutParams layoutParams = new LayoutParams(0, THIN_LINE_HEIGHT);
            layoutParams.gravity = Gravity.BOTTOM;
            // The screen-half offset lines startTime up with the screen center; e.g. a 1080 px
            // screen and a start offset the converter maps to 50 give leftMargin 590.
            layoutParams.leftMargin = (int) (timeScale.toFrames(item.getInfo().getStart() - startTime) + (ScreenUtils.getScreenWidth() / 2));
            // Width is the item's duration converted the same way, truncated by the int cast.
            layoutParams.width = (int) timeScale.toFrames(item.getInfo().getEnd() - item.getInfo().getStart());
            view.setLayoutParams(layoutParams);
            addView(view);
        }
    }

    /**
     * Returns true only when this row shows the flag. Every bar is first reset to thin; the scan
     * then keeps the last item whose start or end is close enough to time, with a start match
     * taking priority over an end match for the same item.
     */
    public boolean layoutFlag(long time, ImageThumbLineFlag flag) {
        if (items == null) return false;
        int takeCoveredIndex = -1;
        boolean isStart = true;
        // Bounding by the smaller count keeps both index lookups in range if bars and items differ
        // in number.
        for (int i = 0; i < Math.min(getChildCount(), items.size()); i++) {
            ThumbItem thumb = items.get(i);
            long start = thumb.getInfo().getStart();
            long end = thumb.getInfo().getEnd();
            View view = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // setLayoutParams is called only on a real change, avoiding needless layout requests.
            if (layoutParams.height != THIN_LINE_HEIGHT) {
                layoutParams.height = THIN_LINE_HEIGHT;
                view.setLayoutParams(layoutParams);
            }
            // the time counts as hitting an edge when within 100 of the item's start or end
            if (start - 100L <= time && start + 100L >= time) {
                isStart = true;
                takeCoveredIndex = i;
            } else if (end - 100L <= time && end + 100L >= time) {
                isStart = false;
                takeCoveredIndex = i;
            }
        }
        // The thin reset above has already run, so when another row holds the flag this row ends
        // with no thick bar and returns false.
        if (flag.getVisibility() == VISIBLE) return false;
        if (takeCoveredIndex != -1) {
            View view = getChildAt(takeCoveredIndex);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            if (layoutParams.height != THICK_LINE_HEIGHT) {
                layoutParams.height = THICK_LINE_HEIGHT;
                view.setLayoutParams(layoutParams);
            }
            ThumbItem thumb = items.get(takeCoveredIndex);
            LayoutParams flagLayoutParams = (LayoutParams) flag.getLayoutParams();
            // Centers the flag on the bar's left or right edge; e.g. a bar with left 200 and a
            // flag 66 px wide gives leftMargin 167.
            flagLayoutParams.leftMargin = (isStart ? view.getLeft() : view.getRight()) - flag.getWidth() / 2;
            flagLayoutParams.gravity = Gravity.BOTTOM;
            // Puts the flag's lower edge 1.5 dp above this row's bottom within the shared parent,
            // so it sits just over the bars.
            flagLayoutParams.bottomMargin = ((MarginLayoutParams) getLayoutParams()).bottomMargin + DensityUtil.dp2px(1.5f);
            flag.setLayoutParams(flagLayoutParams);
            // The flag is recolored and given the item's bitmap before it is shown, so it appears
            // with the matching look.
            flag.setBgColor(thumb.getColor());
            flag.setImageStream(thumb.getBitmap());
            flag.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    public void setTimeline(long startTime, TimeConverter timeScale) {
        // Only stores the values; bars keep their old positions until setData runs again.
        this.startTime = startTime;
        this.timeScale = timeScale;
    }

    public void setData(List<ThumbItem> items) {
        // The list is kept by reference and layoutFlag reads it again, so bars are rebuilt only
        // here; a list changed without calling setData no longer matches the bars by index.
        this.items = items;
        rebuildViews();
    }

}
