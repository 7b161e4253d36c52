/*
 * Keeps the animated stickers on the timeline's first video track in one list and mirrors them
 * into a StickerTrackManager for row placement. Stickers come from three paths: setStickers
 * rebuilds them from saved row drafts, addStickerFromFile makes a custom sticker from a scaled
 * image, and importSticker installs a zipped asset package. outputDraft turns the list back into
 * drafts. The install callbacks hand their result back through the pendingSticker field, so the
 * code after each unzipAndInstall call sees a sticker only if onSuccess ran before that call
 * returned. setStickerManager must run before setStickers, which passes each new sticker to the
 * manager.
 */
package com.brareto.animation_video.timeline;

import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.draft.StickerDraft;
import com.brareto.animation_video.engine.draft.row.StickerRowDraft;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.store.StickerStore;
import com.brareto.animation_video.sticker.StickerClip2;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.util.ImageScaler;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerOperator implements StickerStore, StickerClip2.StickerOwner {
    private final NvsTimeline timeline;
    /**
     * Set later through setStickerManager. createClip and removeClip check it for null, but
     * indexOf and setStickers use it directly.
     */
    private StickerTrackManager stickerManager;
    private ChangeListener callback;

    public StickerOperator(NvsTimeline timeline, ChangeListener callback) {
        this.timeline = timeline;
        this.callback = callback;
        stickers = new ArrayList<>();
    }

    @Override
    public long getLatestStickerEnd() {
        // Returns the latest sticker out point; 0 when there are no stickers.
        long duration = 0L;
        for (StickerItem sticker : stickers) {
            duration = Math.max(duration, sticker.getEnd());
        }
        return duration;
    }

    @Override
    public StickerItem createClip(StickerItem old,
                                           NvsTrackAnimatedSticker sticker) {
        // Without a manager no copy can be made and null is returned. The engine sticker argument
        // is not used; the manager does the duplication.
        if (stickerManager == null) return null;
        return stickerManager.duplicateSticker(old);
    }

    @Override
    public ChangeListener getTimelineListener() {
        return callback;
    }

    @Override
    public void clear() {
        // The listener is cleared before anything is released, so getTimelineListener already
        // returns null while the stickers are being released.
        callback = null;
        // Iterates over a copy, so the loop is unaffected if release() changes stickers.
        for (StickerItem stickerItems : new ArrayList<>(stickers)) {
            stickerItems.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    private final List<StickerItem> stickers;

    /**
     * Hand-off slot between the custom branch or an install callback and the code that follows it.
     * setStickers resets it for each draft, and importSticker clears it after reading it.
     */
    private StickerItem pendingSticker;

    @Override
    public void setStickers(List<StickerRowDraft> stickerRowDraft) {
        if (stickerRowDraft == null) return;
        final NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        for (StickerRowDraft rowDraft : stickerRowDraft) {
            if (rowDraft == null || rowDraft.stickerDraftList == null) continue;
            for (final StickerDraft stickerDraft : rowDraft.stickerDraftList) {
                pendingSticker = null;
                // An empty asset id or the fixed custom id marks a draft that is rebuilt as a
                // custom sticker from its image file.
                if (TextUtils.isEmpty(stickerDraft.assetId) || TextUtils.equals(stickerDraft.assetId, "6595F262-0140-42EC-908D-C304C1CA3CBF")) {
                    AssetPackLoader.installCustomSticker();
                    // Duration is out minus in: a draft from 1000000 to 4000000 gives a sticker
                    // 3000000 long that starts at 1000000.
                    long trackDur = stickerDraft.axis.outPoint - stickerDraft.axis.inPoint;
                    File materialDir = CacheDirs.createFilesFile("material");
                    final File file = new File(stickerDraft.asset);
                    // The image is scaled into the material directory from CacheDirs under its
                    // original file name, and the engine sticker points at that scaled copy.
                    final File target = new File(materialDir, FileUtils.getFileName(stickerDraft.asset));
                    File out = ImageScaler.scale(1200, file, target);
                    NvsTrackAnimatedSticker nvsTrackAnimatedSticker =
                            videoTrack.addCustomAnimatedSticker(stickerDraft.axis.inPoint, trackDur, "6595F262-0140-42EC-908D-C304C1CA3CBF", out.getAbsolutePath());
                    if (nvsTrackAnimatedSticker != null) {
                        pendingSticker = new StickerClip2(out.getAbsolutePath(), stickerDraft.previewAsset, nvsTrackAnimatedSticker, this);
                        stickers.add(pendingSticker);
                    }
                } else {
                    final File zip = new File(stickerDraft.asset);
                    AssetPackLoader.unzipAndInstall(3, stickerDraft.assetId, zip, new AssetPackLoader.InstallCallback() {
                        @Override
                        public void onSuccess(String assetUuid) {
                            NvsTrackAnimatedSticker nvsTrackAnimatedSticker = videoTrack.addAnimatedSticker(stickerDraft.axis.inPoint, stickerDraft.axis.outPoint - stickerDraft.axis.inPoint, assetUuid);
                            if (nvsTrackAnimatedSticker != null) {
                                pendingSticker = new StickerClip2(stickerDraft.asset, stickerDraft.previewAsset, nvsTrackAnimatedSticker, StickerOperator.this);
                                stickers.add(pendingSticker);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                }

                // The sticker is placed in the manager's row and the draft is applied only for a
                // sticker created in this iteration.
                if (pendingSticker != null) {
                    stickerManager.addStickerToTrack(stickerDraft.rowIndex, pendingSticker);
                    pendingSticker.applyDraft(stickerDraft);
                }
            }
        }
    }

    @Override
    public int indexOf(StickerClip2 stickerClip2) {
        // A negative track index from the manager, such as -1, is clamped to row 0.
        return Math.max(0, stickerManager.findTrackIndex(stickerClip2.getId()));
    }

    @Override
    public void removeClip(StickerItem stickerItem, NvsTrackAnimatedSticker sticker) {
        // The engine sticker is removed from video track 0, the same track every add path uses.
        timeline.getVideoTrackByIndex(0).removeAnimatedSticker(sticker);
        stickers.remove(stickerItem);
        if (stickerManager != null) {
            stickerManager.removeSlotById(stickerItem.getId());
        }

    }

    @Override
    public List<StickerItem> getStickerItems() {
        // Returns the live list rather than a copy, so callers that modify it change this
        // operator's state.
        return stickers;
    }

    public StickerItem addStickerFromFile(String path, final String previewPic) {
        long pos = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);

        AssetPackLoader.installCustomSticker();

        File materialDir = CacheDirs.createFilesFile("material");
        final File file = new File(path);
        final File target = new File(materialDir, FileUtils.getFileName(path));
        File out = ImageScaler.scale(1200, file, target);

        // This local shadows the pendingSticker field, which this method leaves untouched.
        StickerClip2 pendingSticker = null;
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);

        // New stickers start at the playhead and last 3000000 timeline units, using the same
        // package id constant as custom drafts in setStickers.
        NvsTrackAnimatedSticker nvsTrackAnimatedSticker = videoTrack.addCustomAnimatedSticker(pos,
                3000000, "6595F262-0140-42EC-908D-C304C1CA3CBF", out.getAbsolutePath());
        if (nvsTrackAnimatedSticker != null) {
            pendingSticker = new StickerClip2(out.getAbsolutePath(), previewPic, nvsTrackAnimatedSticker, this);
            // The listener is told of the change before the sticker joins the list.
            if (callback != null) {
                callback.onChanged();
            }
            stickers.add(pendingSticker);
        }

        return pendingSticker;
    }

    public StickerItem importSticker(String assetUuid, final String file, final String previewPic) {
        // The start position is captured before installation and then used inside the callback.
        long time = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        final NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);

        final File zip = new File(file);
        AssetPackLoader.unzipAndInstall(3, assetUuid, zip, new AssetPackLoader.InstallCallback() {
            @Override
            public void onSuccess(String assetUuid) {
                NvsTrackAnimatedSticker nvsTrackAnimatedSticker = videoTrack.addAnimatedSticker(time,3000000, assetUuid);
                if (nvsTrackAnimatedSticker != null) {
                    pendingSticker = new StickerClip2(file, previewPic, nvsTrackAnimatedSticker, StickerOperator.this);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
        // The listener is notified whether or not installation succeeded.
        if (callback != null) {
            callback.onChanged();
        }
        if (pendingSticker != null) {
            stickers.add(pendingSticker);
        }
        final StickerItem result = pendingSticker;
        // Clearing the field keeps a later call from returning this sticker again.
        pendingSticker = null;
        return result;
    }

    public void setStickerManager(StickerTrackManager stickerManager) {
        this.stickerManager = stickerManager;
    }

    @Override
    public List<StickerRowDraft> outputDraft() {
        List<StickerRowDraft> draftList = new ArrayList<>();
        StickerRowDraft rowDraft = new StickerRowDraft();
        rowDraft.stickerDraftList = new ArrayList<>();
        for (StickerItem clip2 : stickers) {
            rowDraft.stickerDraftList.add(clip2.outputDraft());
        }
        draftList.add(rowDraft);
        return draftList;
    }
}
