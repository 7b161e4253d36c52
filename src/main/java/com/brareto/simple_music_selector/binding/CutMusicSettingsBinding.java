/*
 * Binds the cut-music settings layout to typed view references on the parent binding. A static
 * table maps each view id to an array slot, and mapBindings walks the inflated tree to fill a
 * 17-slot array. The private constructor then casts each slot to its view type and passes the
 * views to the parent in a fixed argument order. Dirty state lives in mDirtyFlags under the
 * object's lock: invalidateAll marks it and schedules a rebind, and executeBindings only clears
 * it, since nothing is bound from variables or observable fields.
 */
package com.brareto.simple_music_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;

public class CutMusicSettingsBinding extends CutMusicSettingsBaseBinding {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to the slot its view lands in, and slot 0 is kept for the root
        // LinearLayout, which is why numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.ll_audio_menu, 3);
        sViewsWithIds.put(R.id.webMusic, 4);
        sViewsWithIds.put(R.id.localMusic, 5);
        sViewsWithIds.put(R.id.musicFromVideo, 6);
        sViewsWithIds.put(R.id.cutWithVolumeLayout, 7);
        sViewsWithIds.put(R.id.rl_music_bar, 8);
        sViewsWithIds.put(R.id.cut_layout, 9);
        sViewsWithIds.put(R.id.playOrPause, 10);
        sViewsWithIds.put(R.id.fl_music_time, 11);
        sViewsWithIds.put(R.id.startTime, 12);
        sViewsWithIds.put(R.id.totalTime, 13);
        sViewsWithIds.put(R.id.endTime, 14);
        sViewsWithIds.put(R.id.music_vol_adjust_layout, 15);
        sViewsWithIds.put(R.id.sb_music_volume, 16);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as dirty before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public CutMusicSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 17 slots are the root at index 0 plus the 16 ids in sViewsWithIds. Adding a put above
        // without raising this count leaves the array too short for the new index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private CutMusicSettingsBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, slot 2
        // (R.id.confirm) is passed first and slot 1 (R.id.delete) fourth. A view of another type
        // under one of these ids fails its cast with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (com.brareto.simple_music_selector.widget.CutMusicView) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.RelativeLayout) bindings[8]
                , (com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar) bindings[16]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that mapBindings has read it. setRootTag then stores
        // this binding on the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind: no view property is set here, so a scheduled
        // rebind only resets state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, and with zero local fields registered no observable change reaches this
        // binding.
        return false;
    }

}
