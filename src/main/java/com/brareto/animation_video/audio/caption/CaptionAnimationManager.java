/*
 * Keeps the list of animation items on one caption in step with the caption's applied animation
 * packages. It records the asset id and path of each animation so that toDraft can save them and
 * applyDraft can reapply them. addItem handles the out animation, replaceItem the in animation and
 * updateItem the period animation; each installs the package through AssetPackLoader and, in the
 * success callback, applies it to the caption, drops any old item of that type and adds a fresh
 * CaptionAnimationItem. A period animation is kept apart from in and out: applying one clears
 * both, and applying in or out clears the period. The duration setters and getters reach the
 * caption only through items already in the list.
 */
package com.brareto.animation_video.audio.caption;

import android.text.TextUtils;

import com.meicam.sdk.NvsCaption;
import com.meicam.sdk.NvsTrackCaption;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.item.base.ClipTimeRange;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TypedItem;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptionAnimationManager implements Track<ClipTimeRange> {
    /**
     * Holds at most one item per type as long as changes go through the three apply methods, since
     * each removes same-type items before adding a new one.
     */
    private final List<ClipTimeRange> items;
    private final NvsTrackCaption caption;
    /**
     * Saved by toDraft. Each id and path pair is set in an install callback and cleared when its
     * animation is removed or pushed out by a conflicting one.
     */
    private String periodAssetId;
    private String periodAssetPath;
    private String inAssetId;
    private String inAssetPath;
    private String outAssetId;
    private String outAssetPath;


    public CaptionAnimationManager(NvsCaption caption) {
        // The cast requires a track caption; any other NvsCaption kind throws ClassCastException
        // here.
        this.caption = (NvsTrackCaption) caption;
        this.items = new ArrayList<>();
    }

    @Override
    public void setInDuration(int duration) {
        // Updates every in item; with none in the list, the call changes nothing.
        for (ClipTimeRange item : items) {
            if (item.getType().equals("in")) {
                item.setInDuration(duration);
            }
        }
    }

    @Override
    public void addItem(String assetId, String path) {
        // A non-null id installs and applies a new out animation. A null id removes the current
        // one at once, without installing anything.
        if (assetId != null) {
            // 12: package type of the out animation
            AssetPackLoader.unzipAndInstall(12, assetId, new File(path), new AssetPackLoader.InstallCallback() {
                @Override
                public void onError(String reason) {
                    ToastUtils.showShort(reason);
                }

                @Override
                public void onSuccess(String packageId) {
                    // Any period animation is removed first, together with its item, because this
                    // class never keeps a period alongside an out animation.
                    if (!TextUtils.isEmpty(caption.getModularCaptionAnimationPackageId())){
                        caption.applyModularCaptionAnimation(null);
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("period")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                    }

                    // The old out item is replaced by a new one carrying the install path only
                    // when the caption accepts the package.
                    if (caption.applyModularCaptionOutAnimation(packageId)) {
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("out")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                        CaptionAnimationItem wrapper = new CaptionAnimationItem("out", caption);
                        wrapper.setAssetPath(path);
                        items.add(wrapper);
                    }

                    // The saved fields follow the install result, not the apply result: they are
                    // set even if applyModularCaptionOutAnimation returned false.
                    periodAssetId = null;
                    periodAssetPath = null;
                    outAssetId = packageId;
                    outAssetPath = path;
                }
            });
        } else {
            // This removal clears the out items and saved fields whether or not the caption
            // reports success, unlike the in and period removals.
            caption.applyModularCaptionOutAnimation(null);
            List<TypedItem> removeCache = new ArrayList<>();
            for (ClipTimeRange item : items) {
                if (item.getType().equals("out")) {
                    removeCache.add(item);
                }
            }
            items.removeAll(removeCache);
            outAssetId = null;
            outAssetPath = null;
        }
    }

    @Override
    public void updateItem(String assetId, String path) {
        if (assetId != null) {
            // 10: package type of the period animation
            AssetPackLoader.unzipAndInstall(10, assetId, new File(path), new AssetPackLoader.InstallCallback() {
                @Override
                public void onError(String reason) {
                    ToastUtils.showShort(reason);
                }

                @Override
                public void onSuccess(String packageId) {
                    // Applying a period first strips any in and out animations from the caption
                    // and their items from the list.
                    if (!TextUtils.isEmpty(caption.getModularCaptionInAnimationPackageId())){
                        caption.applyModularCaptionInAnimation(null);
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("in")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                    }
                    if (!TextUtils.isEmpty(caption.getModularCaptionOutAnimationPackageId())){
                        caption.applyModularCaptionOutAnimation(null);
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("out")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                    }
                    // The period item is swapped for a new one only when the caption accepts the
                    // package.
                    if (caption.applyModularCaptionAnimation(packageId)){
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("period")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                        CaptionAnimationItem wrapper = new CaptionAnimationItem("period", caption);
                        wrapper.setAssetPath(path);
                        items.add(wrapper);
                    }
                    // Saving the period id clears the saved in and out fields, matching the items
                    // removed above.
                    periodAssetId = packageId;
                    periodAssetPath = path;
                    inAssetId = null;
                    inAssetPath = null;
                    outAssetId = null;
                    outAssetPath = null;
                }
            });
        } else {
            // Here the list and the saved fields change only if the caption reports that the
            // removal succeeded.
            if (caption.applyModularCaptionAnimation(null)) {
                List<TypedItem> removeCache = new ArrayList<>();
                for (ClipTimeRange item : items) {
                    if (item.getType().equals("period")) {
                        removeCache.add(item);
                    }
                }
                items.removeAll(removeCache);
                periodAssetId = null;
                periodAssetPath = null;
            }
        }
    }

    @Override
    public void setPeriodDuration(int duration) {
        // Updates every period item; with none present, nothing happens.
        for (ClipTimeRange item : items) {
            if (item.getType().equals("period")) {
                item.setPeriodDuration(duration);
            }
        }
    }

    @Override
    public void replaceItem(String assetId, String path) {
        if (assetId != null) {
            // 11: package type of the in animation
            AssetPackLoader.unzipAndInstall(11, assetId, new File(path), new AssetPackLoader.InstallCallback() {
                @Override
                public void onError(String reason) {
                    ToastUtils.showShort(reason);
                }

                @Override
                public void onSuccess(String packageId) {
                    // An in animation displaces a period animation, mirroring what addItem does
                    // for out.
                    if (!TextUtils.isEmpty(caption.getModularCaptionAnimationPackageId())){
                        caption.applyModularCaptionAnimation(null);
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("period")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                    }

                    if (caption.applyModularCaptionInAnimation(packageId)) {
                        List<TypedItem> removeCache = new ArrayList<>();
                        for (ClipTimeRange item : items) {
                            if (item.getType().equals("in")) {
                                removeCache.add(item);
                            }
                        }
                        items.removeAll(removeCache);
                        CaptionAnimationItem wrapper = new CaptionAnimationItem("in", caption);
                        wrapper.setAssetPath(path);
                        items.add(wrapper);
                    }

                    periodAssetId = null;
                    periodAssetPath = null;
                    inAssetId = packageId;
                    inAssetPath = path;
                }
            });
        } else {
            // The in item and the saved in fields are cleared only when the caption reports
            // success.
            if (caption.applyModularCaptionInAnimation(null)) {
                List<TypedItem> removeCache = new ArrayList<>();
                for (ClipTimeRange item : items) {
                    if (item.getType().equals("in")) {
                        removeCache.add(item);
                    }
                }
                items.removeAll(removeCache);
                inAssetId = null;
                inAssetPath = null;
            }

        }
    }

    @Override
    public List<ClipTimeRange> getItems() {
        // Returns the live list, so changes made through it skip the one-item-per-type bookkeeping
        // and the saved fields.
        return items;
    }

    @Override
    public int getClipDuration() {
        // Gives the caption length in item time: an in point of 2,000,000 and an out point of
        // 5,000,000 give 3000. The cast to int truncates values outside its range.
        return (int) ((caption.getOutPoint() - caption.getInPoint()) / 1000L);
    }

    @Override
    public int getInDuration() {
        // Reads the first in item; 0 means no in item is listed, and toDraft saves that 0.
        for (ClipTimeRange item : items) {
            if (item.getType().equals("in")) {
                return item.getInDuration();
            }
        }
        return 0;
    }

    /**
     * Reapplies the period, then in, then out. A draft made by toDraft never carries a period id
     * together with an in or out id, because those fields clear each other.
     */
    public void applyDraft(AnimationDraft animationDraft) {
        if (animationDraft == null) return;

        if (animationDraft.periodAnimAssetId != null && animationDraft.periodAnimAsset != null) {
            updateItem(animationDraft.periodAnimAssetId, animationDraft.periodAnimAsset);
            // The duration is set right after the install call, so it reaches the caption only if
            // the callback has already added the matching item; otherwise no item matches and
            // nothing changes.
            setPeriodDuration((int) animationDraft.periodDuration);
        }

        if (animationDraft.inAnimAssetId != null && animationDraft.inAnimAsset != null) {
            replaceItem(animationDraft.inAnimAssetId, animationDraft.inAnimAsset);
            setInDuration((int) animationDraft.inDuration);
        }

        if (animationDraft.outAnimAssetId != null && animationDraft.outAnimAsset != null) {
            addItem(animationDraft.outAnimAssetId, animationDraft.outAnimAsset);
            setOutDuration((int) animationDraft.outDuration);
        }
    }

    public AnimationDraft toDraft() {
        // Ids and paths come from the saved fields. Each duration comes from the first item of its
        // type and is 0 when that type is absent.
        AnimationDraft animationDraft = new AnimationDraft();
        animationDraft.periodAnimAssetId = periodAssetId;
        animationDraft.inAnimAssetId = inAssetId;
        animationDraft.outAnimAssetId = outAssetId;

        animationDraft.periodAnimAsset = periodAssetPath;
        animationDraft.inAnimAsset = inAssetPath;
        animationDraft.outAnimAsset = outAssetPath;

        animationDraft.inDuration = getInDuration();
        animationDraft.outDuration = getOutDuration();
        animationDraft.periodDuration = getPeriodDuration();
        return animationDraft;
    }

    @Override
    public int getOutDuration() {
        // Reads the first out item; 0 when no out item is listed.
        for (ClipTimeRange item : items) {
            if (item.getType().equals("out")) {
                return item.getOutDuration();
            }
        }
        return 0;
    }

    @Override
    public void setOutDuration(int duration) {
        for (ClipTimeRange item : items) {
            if (item.getType().equals("out")) {
                item.setOutDuration(duration);
            }
        }
    }

    @Override
    public int getPeriodDuration() {
        // Reads the first period item; 0 when no period item is listed.
        for (ClipTimeRange item : items) {
            if (item.getType().equals("period")) {
                return item.getPeriodDuration();
            }
        }
        return 0;
    }
}
