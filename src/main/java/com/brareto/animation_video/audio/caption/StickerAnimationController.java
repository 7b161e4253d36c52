/*
 * Tracks the in, out and loop ("period") animations applied to one NvsAnimatedSticker as a list of
 * typed StickerAnimationItem entries. addItem, replaceItem and updateItem each install a package
 * through AssetPackLoader, and in the success callback they do three things: apply it to the
 * sticker, swap the matching list entry and record its id and path fields. A loop animation and
 * in/out animations exclude each other, so installing one side removes the other. Duration getters
 * and setters reach the sticker through the list items. toDraft and applyDraft save and restore
 * the recorded ids, paths and durations.
 */
package com.brareto.animation_video.audio.caption;

import android.text.TextUtils;

import com.meicam.sdk.NvsAnimatedSticker;
import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.sticker.ClipTimes;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerAnimationController implements Track<TypedTimeRange> {

    private final NvsAnimatedSticker sticker;//动效贴纸实例
    /**
     * Each successful install removes entries of its own type before adding one, so each type
     * normally has at most one entry. Entries hold no durations themselves and read and write the
     * shared sticker, so the list mainly records which animation types are present.
     */
    private final List<TypedTimeRange> animations;//动画集合
    private final ClipTimes clock;
    /**
     * These id/path pairs are written only by the install methods and read only by toDraft, so
     * they decide what a saved draft will reinstall.
     */
    private String outAnimAssetId;
    private String outAnimAsset;
    private String periodAnimAssetId;
    private String periodAnimAsset;
    private String inAnimAssetId;
    private String inAnimAsset;

    public StickerAnimationController(NvsAnimatedSticker sticker, ClipTimes clock) {
        this.sticker = sticker;
        this.clock = clock;
        this.animations = new ArrayList<>();
    }

    @Override
    public void setInDuration(int duration) {
        // Only "in" entries are touched; if none exists yet, the call changes nothing.
        for (TypedTimeRange animation : animations) {
            if (animation.getType().equals("in")){
                animation.setInDuration(duration);
            }
        }
    }

    @Override
    public void addItem(String assetId, String path) {
        // Installs and applies an out animation when assetId is non-null; a null assetId clears
        // the out animation instead.
        if (assetId != null) {
            // The sticker, list and fields change only in onSuccess; on error a toast is shown and
            // all state stays as it was.
            AssetPackLoader.unzipAndInstall(18, assetId, new File(path), new AssetPackLoader.InstallCallback() {
                @Override
                public void onSuccess(String assetPackId) {
                    // A loop animation cannot stay alongside an out animation, so it is cleared
                    // from both the sticker and the list first.
                    if (!TextUtils.isEmpty(sticker.getAnimatedStickerPeriodAnimationPackageId())) {
                        //已设置循环动画，先将循环动画移除
                        sticker.applyAnimatedStickerPeriodAnimation(null);
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("period")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                    }
                    // The list changes only when the sticker accepts the package; the old out
                    // entry is dropped before the new one is added, so one out entry remains.
                    if (sticker.applyAnimatedStickerOutAnimation(assetPackId)) {
                        //移除已添加的出动画
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("out")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                        animations.add(new StickerAnimationItem("out", sticker, clock));
                    }
                    // The fields are recorded even when the apply call returned false, and the
                    // loop fields are cleared to match the removal above.
                    StickerAnimationController.this.periodAnimAssetId = null;
                    StickerAnimationController.this.periodAnimAsset = null;
                    StickerAnimationController.this.outAnimAssetId = assetPackId;
                    StickerAnimationController.this.outAnimAsset = path;
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showShort(message);
                }
            });
        } else {
            // Unlike the null branches of updateItem and replaceItem, this clears the fields and
            // entries without checking the apply result.
            sticker.applyAnimatedStickerOutAnimation(null);
            outAnimAssetId = null;
            outAnimAsset = null;
            List<TypedTimeRange> toRemove = new ArrayList<>();
            for (TypedTimeRange animation : animations) {
                if (animation.getType().equals("out")) {
                    toRemove.add(animation);
                }
            }
            animations.removeAll(toRemove);
        }
    }

    @Override
    public void updateItem(String assetId, String path) {
        if (assetId != null) {
            // Installs and applies a loop animation when assetId is non-null; a null assetId
            // removes it.
            AssetPackLoader.unzipAndInstall(16, assetId, new File(path), new AssetPackLoader.InstallCallback() {
                @Override
                public void onSuccess(String assetPackId) {
                    // An existing in animation is cleared from the sticker and the list, since it
                    // cannot coexist with a loop.
                    if (!TextUtils.isEmpty(sticker.getAnimatedStickerInAnimationPackageId())) {
                        //已设置入动画，先将入动画移除
                        sticker.applyAnimatedStickerInAnimation(null);
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("in")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                    }
                    // The same applies to an existing out animation, which is also cleared first.
                    if (!TextUtils.isEmpty(sticker.getAnimatedStickerOutAnimationPackageId())) {
                        //已设置出动画，先将出动画移除
                        sticker.applyAnimatedStickerOutAnimation(null);
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("out")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                    }
                    // Stale period entries are dropped before the new one is added, so only one
                    // remains.
                    if (sticker.applyAnimatedStickerPeriodAnimation(assetPackId)) {
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("period")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                        animations.add(new StickerAnimationItem("period", sticker, clock));
                    }
                    // Both the in and out fields are cleared here, so a draft saved afterwards
                    // holds only the loop animation.
                    StickerAnimationController.this.periodAnimAssetId = assetPackId;
                    StickerAnimationController.this.periodAnimAsset = path;
                    StickerAnimationController.this.inAnimAssetId = null;
                    StickerAnimationController.this.inAnimAsset = null;
                    StickerAnimationController.this.outAnimAssetId = null;
                    StickerAnimationController.this.outAnimAsset = null;
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showShort(message);
                }
            });
        } else {
            // The fields and entries are cleared only if the sticker reports that removing the
            // loop succeeded.
            if (sticker.applyAnimatedStickerPeriodAnimation(null)) {
                periodAnimAssetId = null;
                periodAnimAsset = null;
                List<TypedTimeRange> toRemove = new ArrayList<>();
                for (TypedTimeRange animation : animations) {
                    if (animation.getType().equals("period")) {
                        toRemove.add(animation);
                    }
                }
                animations.removeAll(toRemove);
            }
        }
    }

    @Override
    public void setPeriodDuration(int duration) {
        for (TypedTimeRange animation : animations) {
            if (animation.getType().equals("period")){
                animation.setPeriodDuration(duration);
            }
        }
    }

    @Override
    public void replaceItem(String assetId, String path) {
        // Installs and applies an in animation when assetId is non-null; a null assetId removes
        // it.
        if (assetId != null) {
            AssetPackLoader.unzipAndInstall(17, assetId, new File(path), new AssetPackLoader.InstallCallback() {
                @Override
                public void onSuccess(String assetPackId) {
                    // Any loop animation is removed first, as in addItem.
                    if (!TextUtils.isEmpty(sticker.getAnimatedStickerPeriodAnimationPackageId())) {
                        //已设置循环动画，先将循环动画移除
                        sticker.applyAnimatedStickerPeriodAnimation(null);
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("period")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                    }
                    // The list changes only when the sticker accepts the package; the old in entry
                    // is replaced by a fresh one.
                    if (sticker.applyAnimatedStickerInAnimation(assetPackId)) {
                        //移除已添加的入动画
                        List<TypedTimeRange> toRemove = new ArrayList<>();
                        for (TypedTimeRange animation : animations) {
                            if (animation.getType().equals("in")) {
                                toRemove.add(animation);
                            }
                        }
                        animations.removeAll(toRemove);
                        animations.add(new StickerAnimationItem("in", sticker, clock));
                    }
                    StickerAnimationController.this.periodAnimAssetId = null;
                    StickerAnimationController.this.periodAnimAsset = null;
                    StickerAnimationController.this.inAnimAssetId = assetPackId;
                    StickerAnimationController.this.inAnimAsset = path;
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showShort(message);
                }
            });
        } else {
            // The fields and list are cleared only when the sticker accepts the removal.
            if (sticker.applyAnimatedStickerInAnimation(null)) {
                inAnimAssetId = null;
                inAnimAsset = null;
                List<TypedTimeRange> toRemove = new ArrayList<>();
                for (TypedTimeRange animation : animations) {
                    if (animation.getType().equals("in")) {
                        toRemove.add(animation);
                    }
                }
                animations.removeAll(toRemove);
            }
        }
    }

    @Override
    public List<TypedTimeRange> getItems() {
        // Returns the live list, so changes made by callers alter this controller's state.
        return animations;
    }

    @Override
    public int getClipDuration() {
        // The difference is truncated after dividing by 1000; for example, end 5,500,999 and start
        // 1,000,000 give 4500.
        return (int) ((clock.getEndSeconds() - clock.getStartSeconds()) / 1000L);
    }

    @Override
    public int getInDuration() {
        // Takes the first "in" entry, which reads from the sticker; returns 0 when no in animation
        // is tracked.
        for (TypedTimeRange animation : animations) {
            if (animation.getType().equals("in")) {
                return animation.getInDuration();
            }
        }
        return 0;
    }


    /**
     * Restores in the order loop, in, out, and only where both the id and the path are set. Each
     * duration setter runs right after its install call and affects only entries present in the
     * list at that moment.
     */
    public void applyDraft(AnimationDraft draft) {
        if (draft == null)return;
        if (draft.periodAnimAssetId != null && draft.periodAnimAsset != null) {
            updateItem(draft.periodAnimAssetId, draft.periodAnimAsset);
            setPeriodDuration((int) draft.periodDuration);
        }
        if (draft.inAnimAssetId != null && draft.inAnimAsset != null) {
            replaceItem(draft.inAnimAssetId, draft.inAnimAsset);
            setInDuration((int) draft.inDuration);
        }
        if (draft.outAnimAssetId != null && draft.outAnimAsset != null) {
            addItem(draft.outAnimAssetId, draft.outAnimAsset);
            setOutDuration((int) draft.outDuration);
        }
    }

    /**
     * Durations come from the tracked entries, so a type with no entry is saved with duration 0.
     */
    public AnimationDraft toDraft() {
        AnimationDraft draft = new AnimationDraft();
        draft.periodAnimAssetId = periodAnimAssetId;
        draft.inAnimAssetId = inAnimAssetId;
        draft.outAnimAssetId = outAnimAssetId;
        draft.periodAnimAsset = periodAnimAsset;
        draft.inAnimAsset = inAnimAsset;
        draft.outAnimAsset = outAnimAsset;
        draft.inDuration = getInDuration();
        draft.outDuration = getOutDuration();
        draft.periodDuration = getPeriodDuration();
        return draft;
    }

    @Override
    public int getOutDuration() {
        // Returns the first out entry's duration, or 0 when none is tracked.
        for (TypedTimeRange animation : animations) {
            if (animation.getType().equals("out")) {
                return animation.getOutDuration();
            }
        }
        return 0;
    }


    @Override
    public void setOutDuration(int duration) {
        // Applies only to existing "out" entries and does nothing when there are none.
        for (TypedTimeRange animation : animations) {
            if (animation.getType().equals("out")) {
                animation.setOutDuration(duration);
            }
        }
    }

    @Override
    public int getPeriodDuration() {
        // Returns the first period entry's value, or 0 when no loop animation is tracked.
        for (TypedTimeRange animation : animations) {
            if (animation.getType().equals("period")) {
                return animation.getPeriodDuration();
            }
        }
        return 0;
    }
}
