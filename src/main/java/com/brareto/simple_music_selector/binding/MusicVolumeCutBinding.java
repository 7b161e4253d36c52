/*
 * Fills MusicVolumeCutBaseBinding from the inflated volume-cut layout. sViewsWithIds gives
 * thirteen ids slots 1 to 13, and mapBindings returns a 14-slot array with the root LinearLayout
 * at 0. The private constructor casts the slots to the base's field types. Construction ends by
 * tagging the root with this binding and scheduling a rebind, which only clears mDirtyFlags, since
 * the binding has no variables and observes no fields.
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

public class MusicVolumeCutBinding extends MusicVolumeCutBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.ll_audio_menu (slot 2) and R.id.fl_music_time (slot 8) are both cast to
        // RelativeLayout. Any other view type under either id makes construction throw a
        // ClassCastException.
        sViewsWithIds.put(R.id.musicName, 1);
        sViewsWithIds.put(R.id.ll_audio_menu, 2);
        sViewsWithIds.put(R.id.webMusic, 3);
        sViewsWithIds.put(R.id.localMusic, 4);
        sViewsWithIds.put(R.id.musicFromVideo, 5);
        sViewsWithIds.put(R.id.cutWithVolumeLayout, 6);
        sViewsWithIds.put(R.id.cut_layout, 7);
        sViewsWithIds.put(R.id.fl_music_time, 8);
        sViewsWithIds.put(R.id.startTime, 9);
        sViewsWithIds.put(R.id.playOrPause, 10);
        sViewsWithIds.put(R.id.endTime, 11);
        sViewsWithIds.put(R.id.sb_music_volume, 12);
        sViewsWithIds.put(R.id.volume_logo, 13);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MusicVolumeCutBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots are 13 ids plus the root, so a new id put at slot 14 needs this count raised to
        // 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MusicVolumeCutBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The order follows the base parameters: cut view (7), cut-with-volume layout (6), end
        // time (11), time container (8), audio menu (2), local (4), from video (5), name (1),
        // play/pause (10), seek bar (12), start time (9), volume logo (13), web (3).
        super(bindingComponent, root, 0
                , (com.brareto.simple_music_selector.widget.CutMusicView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit used, standing for the binding as a whole.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock shared with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
