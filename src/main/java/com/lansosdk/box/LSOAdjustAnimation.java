/*
 * Animates filter parameters over time on a layer's texture. On its first call inside its time
 * range, draw builds a chain of AdjustStage objects from the filter list. A TwoPassFilter or
 * GroupFilter adds two stages, one for its first and one for its second filter, and any other
 * filter adds one stage. On every call in range, draw works out a progress from 0 to 1 and passes
 * it with the filter list to the listener, which is expected to change the filter settings. It
 * then feeds the texture through the stages in order and returns the last output. setSize has to
 * be called before that first draw, because the stages take their sizes then, and onRelease frees
 * them so the next draw builds them again.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.BaseFilter;
import com.lansosdk.LanSongFilter.GroupFilter;
import com.lansosdk.LanSongFilter.TwoPassFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通过自定义动画接口, 实现{@link BaseFilter}的动画实现;
 * <p>
 * 例如: 实现动画滤镜.
 */
public class LSOAdjustAnimation extends LSOAnimation {

    /**
     * Raw list whose entries are cast to BaseFilter when the chain is built.
     */
    private List filters;
    /**
     * Holds AdjustStage objects in the order they run; it is built once, so later setFilter or
     * setFilters calls have no effect until onRelease clears it.
     */
    private ArrayList filterChain;// 滤镜链
    private int width, height, defaultWidth, defaultHeight;
    private int outputTexture;
    /**
     * Set once progress is pinned at 1 near the end of the animation; it is reset only when draw
     * is called outside the time range.
     */
    private boolean finished = false; // 是否已经完成执行
    private OnLanSongSDKAdjustAnimationListener adjustListener;

    /**
     * 构造函数, 不带滤镜的动画接口;
     *
     * @param timeUs 动画执行时间 单位微妙;
     */
    public LSOAdjustAnimation(long timeUs) {
        durationUs = timeUs;
        this.filters = new ArrayList();
    }

    /**
     * 构造函数, 只用于实现单个滤镜的动画接口;
     *
     * @param filter    动画实现类的滤镜目标;
     * @param timeUs 动画执行时间 单位微妙;
     */
    public LSOAdjustAnimation(BaseFilter filter, long timeUs) {
        if (filter != null) {
            durationUs = timeUs;
            this.filters = new ArrayList();
            this.filters.add(filter);
        }
    }

    /**
     * 多个滤镜的动画接口.
     *
     * @param filters
     * @param timeUs
     */
    public LSOAdjustAnimation(List filters, long timeUs) {
        durationUs = timeUs;
        this.filters = filters;
    }

    /**
     * 设置filter链执行关系
     *
     * @param textureID
     */
    private void runFilterChain(int textureID) {
        // With no input the previous outputTexture is kept, so draw returns the texture from the
        // last frame, or 0 before any.
        if (textureID == -1) {
            return;
        }
        // Each stage reads the previous stage's output, e.g. input 5 → stage A → texture 9 → stage
        // B → texture 12, and 12 is returned.
        outputTexture = textureID;
        if (filterChain != null && filterChain.size() > 0) {
            for (int i = 0; i < filterChain.size(); i++) {
                final AdjustStage stage = (AdjustStage) filterChain.get(i);
                stage.setInputTexture(outputTexture);
                outputTexture = stage.getOutputTexture();
            }
        }
    }

    private void applyDefaultSize() {
        // If either side is 0, both sides are replaced by the default size, e.g. 0x720 with
        // defaults 1280x720 becomes 1280x720.
        if (width == 0 || height == 0) {
            width = defaultWidth;
            height = defaultHeight;
        }
    }

    @Override
    protected final void onRelease() {
        if (filterChain != null && filterChain.size() > 0) {
            for (Object obj : filterChain) {
                AdjustStage stage = (AdjustStage) obj;
                stage.release();
            }
            // Clearing the chain and setting it to null makes the next draw in range build all
            // stages again from filters.
            filterChain.clear();
            filterChain = null;
        }
    }

    @Override
    protected final void setSize(int width, int height, int defaultWidth, int defaultHeight) {
        this.width = width;
        this.height = height;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
    }

    // 执行每一个图层(layer)的动画特性, 每帧刷新都执行;
    @Override
    public int draw(final int textureID, final Layer layer, long currentTimeUs) {
        // Outside the time range the input passes through unchanged, and finished is reset so a
        // later re-entry animates again from the start.
        if (!isInTimeRange(currentTimeUs)) {
            finished = false;
            return textureID;
        }
        if (filterChain == null) {
            if (filterChain != null && filterChain.size() > 0) {
                for (Object obj : filterChain) {
                    AdjustStage stage = (AdjustStage) obj;
                    stage.release();
                }
                filterChain.clear();
                filterChain = null;
            }
            filterChain = new ArrayList();

            Iterator iterator = filters.iterator();
            while (iterator.hasNext()) {
                BaseFilter baseFilter = (BaseFilter) iterator.next();
                if (baseFilter instanceof TwoPassFilter) {
                    TwoPassFilter twoPassFilter = (TwoPassFilter) baseFilter;
                    if (filterChain != null && twoPassFilter != null) {
                        applyDefaultSize();
                        AdjustStage stage = new AdjustStage(width, height, defaultWidth, defaultHeight);
                        stage.setFilter(twoPassFilter.getFirstFilter());
                        AdjustStage stage2 = new AdjustStage(width, height, defaultWidth, defaultHeight);
                        stage2.setFilter(twoPassFilter.getSecondFilter());
                        filterChain.add(stage);
                        filterChain.add(stage2);
                    }
                } else if (baseFilter instanceof GroupFilter) {
                    GroupFilter groupFilter = (GroupFilter) baseFilter;
                    if (filterChain != null && groupFilter != null) {
                        applyDefaultSize();
                        AdjustStage stage = new AdjustStage(width, height, defaultWidth, defaultHeight);
                        stage.setFilter(groupFilter.getFirstFilter());
                        AdjustStage stage2 = new AdjustStage(width, height, defaultWidth, defaultHeight);
                        stage2.setFilter(groupFilter.getSecondFilter());
                        filterChain.add(stage);
                        filterChain.add(stage2);
                    }
                } else {
                    applyDefaultSize();
                    AdjustStage stage = new AdjustStage(width, height, defaultWidth, defaultHeight);
                    stage.setFilter(baseFilter);
                    filterChain.add(stage);
                }
            }
        }

        // Stays at 1 once finished, or within 40 ms of the end.
        float progress = 1;
        if (!finished) {
            // Pins progress at 1 for the last 40 ms, e.g. start 0 and duration 1000000 gives 0.5
            // at 500000, but 1 from just past 960000 onward.
            if (currentTimeUs > (startTimeUs + durationUs - 1000 * 40)) {
                finished = true;// 执行了指定帧数的计算.
            } else {
                progress = (float) (currentTimeUs - startTimeUs) / durationUs;
                if (progress > 1 ) {
                    progress = 1;
                }
            }
        } else {
            finished = true;// 执行了指定帧数的计算.
        }

        // The listener is called on every frame in range; without it an error is logged each
        // frame, and the stages still run with their current settings.
        if(adjustListener != null){
            adjustListener.onAdjustAnimation(filters, progress);
        }else{
            LSOLog.e("LSOAdjustAnimation is not OnLanSongSDKAdjustAnimationListener. MUST SET!!!");
        }
        runFilterChain(textureID);
        return outputTexture;
    }

    /**
     * 设置一个滤镜
     *
     * @param filter
     */
    public void setFilter(BaseFilter filter) {
        if (filter != null) {
            if (filters == null) {
                filters = new ArrayList();
            }
            this.filters.add(filter);
        }
    }

    /**
     * 设置 list链(滤镜的链表)
     *
     * @param filters list Entry是 {@link BaseFilter}
     */
    public void setFilters(List filters) {
        if (filters != null) {
            this.filters = filters;
        }
    }

    /**
     * 设置滤镜接口, 实现底层画面的滤镜动画
     *
     * @param listener
     */
    public void setOnLanSongSDKAdjustAnimationListener(OnLanSongSDKAdjustAnimationListener listener) {
        this.adjustListener = listener;
    }

}
