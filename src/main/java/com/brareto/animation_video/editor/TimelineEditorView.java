/*
 * A vertical scroll view that inflates the editor layout and connects its parts: ruler, thumbnail
 * strip, horizontal scroller and segment container. One FocusInfo is shared, and while it is
 * locked this view and the horizontal scroller do not intercept touches. Horizontal scrolling
 * refreshes the segment container's marker. Border callbacks turn off the horizontal scroll
 * maximum at start, scroll by the given offset, and turn it back on at end. The container also
 * asks here for snap points, and vertical drags keep the dragged clip visible. setEngine must be
 * called before snap points are requested.
 */
package com.brareto.animation_video.editor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.brareto.animation_video.editor.thumbline.ThumbLine;
import com.brareto.animation_video.editor.thumbline.ThumbLineGroup;
import com.brareto.animation_video.editor.track.Track;
import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线view
 */
public class TimelineEditorView extends ScrollView {
    /**
     * The same instance goes to the horizontal scroller and the segment container, and this view
     * checks it too when intercepting.
     */
    private final FocusInfo focusInfo = new FocusInfo();

    private PlayerController engine;
    private RuleTimeView ruleTimeView;
    private FocusableHorizontalScroll horizontalScroll;
    private ThumbLineGroup thumbLines;

    public TimelineEditorView(Context context) {
        super(context);
        init();
    }

    public TimelineEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.anim_video_editor, this, true);
        // 视频缩略图容器
        this.thumbLines = (ThumbLineGroup) findViewById(R.id.thumbLineGroup);
        // 刻度尺
        this.ruleTimeView = findViewById(R.id.ruleTime);
        // 时间线的容器
        this.horizontalScroll = findViewById(R.id.horizontalScroll);
        // 片段容器
        final AxisSegmentContainerView segmentContainer = findViewById(R.id.segmentContainer);

        horizontalScroll.setFocusInfo(focusInfo);
        // 水平滚动回调
        horizontalScroll.addOnScrollChangedCallback((touching, x, y) -> {
            segmentContainer.updateMarker();
        });

        segmentContainer.setFocusInfo(focusInfo);

        // 滚动容器事件回调
        segmentContainer.setOnBarOverBorder(new AxisSegmentContainerView.BorderListener() {
            @Override
            public void onBorderStart() {
                // With the maximum off, onBorderScroll can move past the current end. onBorderEnd
                // turns it back on, and the next scroll change clamps again.
                horizontalScroll.setLimitMax(false);
            }

            @Override
            public void onBorderEnd() {
                horizontalScroll.setLimitMax(true);
            }

            @Override
            public void onBorderScroll(int offset) {
                horizontalScroll.scrollBy(offset, 0);
            }
        });

        segmentContainer.setOnAlignPointProvider(new AxisSegmentContainerView.AlignPointProvider() {
            @Override
            public List<Integer> getAlignPoints() {
                // Snap points use different bases. The scene end is converted by toFrames and
                // shifted by the horizontal scroll. Thumbnail edges are shifted left by half the
                // screen width, so with width 1080 a child from 540 to 840 gives 0 and 300. Clip
                // edges are used as they are. engine must already be set.
                List<Integer> list = new ArrayList<>();

                SceneItem sceneItem = engine.getCurrentScene();
                // 视频结束点
                list.add((int) engine.getTimeConverter().toFrames(sceneItem.getEndTime()) + horizontalScroll.getScrollX());

                // ThumbLines 取对齐点
                for (int i = 0; i < thumbLines.getChildCount(); i++) {
                    View child = thumbLines.getChildAt(i);
                    if (child instanceof ThumbLine) {
                        for (int j = 0; j < ((ThumbLine) child).getChildCount(); j++) {
                            View thumbChild = ((ThumbLine) child).getChildAt(j);
                            list.add(thumbChild.getLeft() - ScreenUtils.getScreenWidth() / 2);
                            list.add(thumbChild.getRight() - ScreenUtils.getScreenWidth() / 2);
                        }
                    }
                }

                // AxisSegmentContainer 取对齐点

                TrackRenderer<?> selected = segmentContainer.getSegmentManager().getSelectedSegment();
                TrackRenderer<?> anchor = segmentContainer.getSegmentManager().getAnchorSegment();
                for (Track track : segmentContainer.getSegmentManager().getTracks()) {
                    for (TrackRenderer<?> renderer : track.getRenderers()) {
                        // The selected and anchor segments are skipped so a moving clip cannot
                        // snap to its own edges.
                        if (renderer == selected) {
                            continue;
                        }
                        if (renderer == anchor) {
                            continue;
                        }
                        list.add((int) renderer.getClip().left);
                        list.add((int) renderer.getClip().right);
                    }
                }

                return list;
            }

            @Override
            public void onAlignTo(int position) {
                // The snapped position is converted back with toSeconds and truncated to long
                // before it updates the thumbnail flag.
                thumbLines.updateFlag((long) engine.getTimeConverter().toSeconds(position));
            }
        });

        // The rect and the 42dp margin are made once and reused by every drag callback.
        Rect rect = new Rect();
        int offset = DensityUtil.dp2px(42.0F);
        segmentContainer.setOnDragListener(new AxisSegmentContainerView.DragListener() {
            @Override
            public void onDragged(float top, float dy) {
                // 取出可视窗口的坐标
                horizontalScroll.getLocalVisibleRect(rect);
                // 如果在窗口之外
                if (top < TimelineEditorView.this.getScrollY()) {
                    TimelineEditorView.this.scrollTo(0, (int) top);
                }
                if (rect.height() + TimelineEditorView.this.getScrollY() < top + Clip.HEIGHT + offset) {
                    TimelineEditorView.this.scrollBy(0, (int) dy);
                }
            }
        });
    }

    public FocusableHorizontalScroll getHorizontalScrollView() {
        return horizontalScroll;
    }

    public RuleTimeView getRuleTimeView() {
        return ruleTimeView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        // Returns false whenever the shared focus is locked, leaving the gesture to child views.
        return (focusInfo != null && !focusInfo.locked) && result;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Moving the ruler and thumbnails by the vertical scroll offset keeps them in the same
        // place on screen while the tracks scroll underneath.
        ruleTimeView.setY(t);
        thumbLines.setY(t);
    }

    public void setEngine(PlayerController engine) {
        this.engine = engine;
    }
}
