/*
 * Holds three kinds of timeline-wide effects, special video effects, filters and palettes, each in
 * its own list. Filters and special effects are installed from an asset package through
 * AssetPackLoader.unzipAndInstall, whose success callback adds a packaged timeline video fx at the
 * playhead spanning 3000000 and records the clip; palettes are built directly as a PaletteClip at
 * the playhead. Each clip gets a host object whose removal callback takes it off its list and
 * notifies the ChangeListener. Drafts go out through the get methods and come back through the set
 * methods, which rebuild clips by the same add paths.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.brareto.animation_video.engine.draft.FilterDraft;
import com.brareto.animation_video.engine.draft.PaletteDraft;
import com.brareto.animation_video.engine.draft.SpecialEffectDraft;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.engine.item.SpecialEffectItem;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.sticker.FilterClip;
import com.brareto.animation_video.sticker.PaletteClip;
import com.brareto.animation_video.sticker.SpecialEffectClip;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TimelineEffectManager implements EffectStore {
    private final NvsTimeline timeline;
    /**
     * The three lists are exposed live by the item getters and are what the duration and draft
     * methods read.
     */
    private final List<SpecialEffectItem> videoFxClips;
    private final List<FilterItem> filterClips;
    private final List<PaletteItem> paletteClips;

    /**
     * Cleared by release, so removal callbacks fired afterwards notify no one.
     */
    private ChangeListener listener;

    public TimelineEffectManager(NvsTimeline timeline, ChangeListener listener) {
        this.timeline = timeline;
        this.listener = listener;

        videoFxClips = new ArrayList<>();
        filterClips = new ArrayList<>();
        paletteClips = new ArrayList<>();
    }

    @Override
    public long getLongestEffectDuration() {
        long duration = 0;
        // 计算videoFx的持续时间
        for (SpecialEffectItem videoFx : videoFxClips) {
            duration = Math.max(duration, videoFx.getDuration());
        }

        // 计算filter的持续时间
        for (FilterItem filter : filterClips) {
            duration = Math.max(duration, filter.getDuration());
        }

        // 计算palette的持续时间
        for (PaletteItem palette : paletteClips) {
            duration = Math.max(duration, palette.getDuration());
        }
        return duration;
    }

    @Override
    public List<PaletteItem> getPaletteItems() {
        return paletteClips;
    }

    @Override
    public List<SpecialEffectDraft> getSpecialEffects() {
        // A new list of drafts on each call, in list order; changing it does not touch the clips.
        List<SpecialEffectDraft> videoFxRows = new ArrayList<>();
        for (SpecialEffectItem videoFxItem : videoFxClips) {
            videoFxRows.add(videoFxItem.outputDraft());
        }
        return videoFxRows;
    }

    @Override
    public void setPalettes(List<PaletteDraft> paletteDraftList) {
        if (paletteDraftList == null) {
            return;
        }
        for (PaletteDraft draft : paletteDraftList) {
            PaletteItem clip = addPaletteAtPlayhead();
            if (clip != null) {
                clip.applyDraft(draft);
            }
        }
    }

    @Override
    public PaletteItem addPaletteAtPlayhead() {
        long currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        PaletteClip paletteClip = new PaletteClip(timeline, currentTime, new PaletteClip.PaletteHost() {
            @Override
            public void onRemoved(PaletteItem clip) {
                paletteClips.remove(clip);
                if (listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public ChangeListener getAnimationHost() {
                return listener;
            }
        });
        paletteClips.add(paletteClip);
        if (listener != null) {
            listener.onChanged();
        }
        return paletteClip;
    }

    @Override
    public List<SpecialEffectItem> getSpecialEffectItems() {
        return videoFxClips;
    }

    @Override
    public FilterItem addFilter(String name, String assetId, String asset) {
        // Size before the install: if the callback adds synchronously, the new clip lands at this
        // index, e.g. with two filters startIndex is 2 and the new one is get(2).
        int startIndex = filterClips.size();
        // The host lets the FilterClip take itself off filterClips later and notify the listener.
        FilterClip.FilterHost host = new FilterClip.FilterHost() {
            @Override
            public void onFilterRemoved(FilterItem fxClip) {
                filterClips.remove(fxClip);
                if (listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public ChangeListener getChangeListener() {
                return listener;
            }

        };
        AssetPackLoader.InstallCallback callback = new AssetPackLoader.InstallCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String path) {
                // The playhead is read when the callback runs, which can differ from the time
                // addFilter was called if the callback comes later.
                long currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
                NvsTimelineVideoFx videoFx = timeline.addPackagedTimelineVideoFx(currentTime, 3000000, path);
                FilterClip filterClip = new FilterClip(name, asset, videoFx, timeline, host);
                filterClips.add(filterClip);
            }
        };
        AssetPackLoader.unzipAndInstall(0, assetId, new File(asset), callback);
        // onChanged fires whether or not the install has succeeded or finished.
        if (listener != null) {
            listener.onChanged();
        }
        // the clip exists only if the callback has added it by now
        if (startIndex < filterClips.size()) {
            return filterClips.get(startIndex);
        }
        return null;
    }

    @Override
    public List<FilterItem> getFilterItems() {
        return filterClips;
    }

    /**
     * Same flow as addFilter, for special effect clips.
     */
    @Override
    public SpecialEffectItem addSpecialEffect(String name, String assetId, String asset) {
        // Size before the install, read back below exactly as in addFilter.
        int startIndex = videoFxClips.size();
        SpecialEffectClip.SpecialEffectOwner host = new SpecialEffectClip.SpecialEffectOwner() {
            @Override
            public void onRemoved(SpecialEffectItem clip, NvsTimelineVideoFx videoFx) {
                videoFxClips.remove(clip);
                if (listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public ChangeListener getListener() {
                return listener;
            }

        };
        AssetPackLoader.InstallCallback callback = new AssetPackLoader.InstallCallback() {
            @Override
            public void onError(String message) {
                // On failure only a toast is shown and null is returned.
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String path) {
                long currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
                // Same playhead start and 3000000 span as filters.
                NvsTimelineVideoFx videoFx = timeline.addPackagedTimelineVideoFx(currentTime, 3000000, path);
                SpecialEffectClip effectClip = new SpecialEffectClip(name, asset, timeline, videoFx, host);
                videoFxClips.add(effectClip);
            }
        };
        AssetPackLoader.unzipAndInstall(0, assetId, new File(asset), callback);
        if (listener != null) {
            listener.onChanged();
        }
        // the clip exists only if the callback has added it by now
        if (startIndex < videoFxClips.size()) {
            return videoFxClips.get(startIndex);
        }
        return null;
    }

    /**
     * Each draft is installed again from its asset. A draft whose clip is not there when
     * addFilter returns is skipped without applyDraft.
     */
    @Override
    public void setFilters(List<FilterDraft> filterDraftList) {
        if (filterDraftList == null) {
            return;
        }
        for (FilterDraft draft : filterDraftList) {
            FilterItem clip = addFilter(draft.name, draft.assetId, draft.asset);
            if (clip != null) {
                clip.applyDraft(draft);
            }
        }
    }

    @Override
    public List<PaletteDraft> getPalettes() {
        List<PaletteDraft> paletteRows = new ArrayList<>();
        for (PaletteItem paletteItem : paletteClips) {
            paletteRows.add(paletteItem.outputDraft());
        }
        return paletteRows;
    }

    @Override
    public void setSpecialEffects(List<SpecialEffectDraft> specialEffectDraftList) {
        if (specialEffectDraftList == null) {
            return;
        }
        for (SpecialEffectDraft draft : specialEffectDraftList) {
            SpecialEffectItem clip = addSpecialEffect(draft.name, draft.assetId, draft.asset);
            if (clip != null) {
                clip.applyDraft(draft);
            }
        }
    }

    @Override
    public List<FilterDraft> getFilterDrafts() {
        // A fresh list of filter drafts in list order.
        List<FilterDraft> filterRows = new ArrayList<>();
        for (FilterItem filterItem : filterClips) {
            filterRows.add(filterItem.outputDraft());
        }
        return filterRows;
    }

    /**
     * Drops the listener first, then releases each clip from a copy of its list, since release may
     * take the clip off the list through its host callback.
     */
    public void release() {
        this.listener = null;
        List<SpecialEffectItem> videoNodes = new ArrayList<>(videoFxClips);
        for (SpecialEffectItem video : videoNodes) {
            video.release();
        }
        List<FilterItem> filterNodes = new ArrayList<>(filterClips);
        for (FilterItem filter : filterNodes) {
            filter.release();
        }
        List<PaletteItem> paletteNodes = new ArrayList<>(paletteClips);
        for (PaletteItem palette : paletteNodes) {
            palette.release();
        }
    }
}
