/*
 * Wraps one packaged timeline video effect as a filter item, turning its millisecond-style calls
 * into SDK in and out points scaled by 1000 and notifying the host's change listener after each
 * time edit. Every instance takes a new id from the counter shared with BaseSticker. loadFilter
 * installs a package asynchronously and, on success, swaps the effect for a new one over the same
 * range; release removes the effect from the timeline and then tells the host.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.engine.ValueCallback2;
import com.brareto.animation_video.engine.draft.FilterDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;

/**
 * 特效片段实体，封装 SDK 的 {@link NvsTimelineVideoFx}。
 */
public class FilterClip implements FilterItem {

    /**
     * 特效所在的时间轴。
     */
    private final NvsTimeline timeline;

    /**
     * 特效命令回调宿主。
     */
    private final FilterHost host;

    /**
     * 真正参与剪辑的特效对象。
     */
    private NvsTimelineVideoFx fx;

    /**
     * 唯一 ID。
     */
    private final int id;

    /**
     * 滤镜名称。
     */
    private String name;

    /**
     * 滤镜资源路径（素材包 asset 路径）。
     */
    private String assetPath;

    /**
     * Filter clip host abstraction.
     */
    public interface FilterHost {
        /**
         * Called after the filter has been removed from the timeline.
         */
        void onFilterRemoved(FilterItem filter);

        /**
         * May return null; callers in this class check before calling onChanged.
         */
        ChangeListener getChangeListener();
    }

    /**
     * 创建滤镜片段。
     */
    public FilterClip(String name, String asset, NvsTimelineVideoFx fx, NvsTimeline timeline, FilterHost host) {
        this.name = name;
        assetPath = asset;
        this.fx = fx;
        this.timeline = timeline;
        this.host = host;
        // Increments the counter shared with BaseSticker and keeps the new value, so filters and
        // stickers draw ids from one sequence.
        this.id = BaseSticker.idCounter.addAndGet(1);
    }

    @Override
    public void setIntensity(float intensity) {
        fx.setFilterIntensity(intensity);
    }

    @Override
    public void setStart(long time) {
        long inPoint = time * 1000;
        // An unchanged in point returns without notifying listeners.
        if (inPoint == fx.getInPoint()) {
            return;
        }
        fx.changeInPoint(inPoint);
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public long getEnd() {
        return fx.getOutPoint() / 1000;
    }

    /**
     * The effect is removed from the timeline before the host is notified.
     */
    @Override
    public void release() {
        timeline.removeTimelineVideoFx(fx);
        host.onFilterRemoved(this);
    }

    @Override
    public void applyDraft(FilterDraft draft) {
        if (draft == null) return;
        setIntensity(draft.intensity);
        if (null != draft.axis) {
            // The order keeps the in point below the out point at each step.
            if (draft.axis.inPoint >= fx.getOutPoint()) {
                // Example: with the current range 0 to 2,000,000 and a draft of 3,000,000 to
                // 5,000,000, the in point is at least the current out point, so the out point
                // moves first.
                fx.changeOutPoint(draft.axis.outPoint);
                fx.changeInPoint(draft.axis.inPoint);
            } else {
                fx.changeInPoint(draft.axis.inPoint);
                fx.changeOutPoint(draft.axis.outPoint);
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStart() {
        return fx.getInPoint() / 1000;
    }

    @Override
    public void setEnd(long time) {
        long outPoint = time * 1000;
        if (outPoint == fx.getOutPoint()) {
            return;
        }
        fx.changeOutPoint(outPoint);
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public float getIntensity() {
        return fx.getFilterIntensity();
    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public FilterDraft outputDraft() {
        FilterDraft filterDraft = new FilterDraft();
        filterDraft.name = name;
        filterDraft.assetId = fx.getTimelineVideoFxPackageId();
        filterDraft.asset = assetPath;
        filterDraft.intensity = getIntensity();
        filterDraft.axis = new AxisDraft(this);
        return filterDraft;
    }

    @Override
    public String getPath() {
        return fx.getTimelineVideoFxPackageId();
    }

    /**
     * The id is the install key and pathName the package file; on error a toast is shown, the
     * current effect stays and the callback is not called.
     */
    @Override
    public void loadFilter(String name, String id, String pathName, ValueCallback2<FilterItem> callback) {
        AssetPackLoader.unzipAndInstall(0, id, new File(pathName), new AssetPackLoader.InstallCallback() {
            @Override
            public void onSuccess(String packageId) {
                FilterClip.this.name = name;
                FilterClip.this.assetPath = pathName;
                long inPoint = fx.getInPoint();
                // Holds the length, out minus in, which addPackagedTimelineVideoFx takes as its
                // second argument along with the old start.
                long outPoint = fx.getOutPoint() - fx.getInPoint();
                timeline.removeTimelineVideoFx(fx);
                // The field now points at the new effect, so later calls act on it rather than on
                // the removed one.
                fx = timeline.addPackagedTimelineVideoFx(inPoint, outPoint, packageId);
                callback.accept(FilterClip.this);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Shifts both points by delta times 1000 in the order that keeps in below out: moving
     * 1,000,000 to 2,000,000 by 500 sets in to 1,500,000 first, while a move by 2000 gives an in
     * point of 3,000,000, past the old out point, so out moves first.
     */
    @Override
    public void setOffset(long delta) {
        long inPoint = fx.getInPoint();
        long newInPoint = inPoint + delta * 1000;
        long newOutPoint = fx.getOutPoint() + delta * 1000;
        if (newInPoint >= fx.getOutPoint()) {
            fx.changeOutPoint(newOutPoint);
            fx.changeInPoint(newInPoint);
        } else {
            fx.changeInPoint(newInPoint);
            fx.changeOutPoint(newOutPoint);
        }
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public long getPadding() {
        return 100;
    }

    @Override
    public long getDuration() {
        return Long.MAX_VALUE;
    }
}
