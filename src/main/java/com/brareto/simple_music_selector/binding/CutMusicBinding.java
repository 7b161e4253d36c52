/*
 * Binds the cut-music layout in two steps. The data binding library scans the inflated tree once
 * and places each view listed in the static table into a numbered slot of an array. The private
 * constructor then casts those slots into the base class fields. The dirty-flag methods follow the
 * library's rebind cycle even though nothing is ever bound.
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

/**
 * Binding of music_selector_dialog_music_with_cut2: view references only, no variables.
 */
public class CutMusicBinding extends CutMusicBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 13 must follow the base constructor's parameter order, because the
        // private constructor casts bindings[n] by position; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llAudioMenu, 1);
        sViewsWithIds.put(R.id.webMusic, 2);
        sViewsWithIds.put(R.id.localMusic, 3);
        sViewsWithIds.put(R.id.musicFromVideo, 4);
        sViewsWithIds.put(R.id.cutWithVolumeLayout, 5);
        sViewsWithIds.put(R.id.cut_layout, 6);
        sViewsWithIds.put(R.id.playOrPause, 7);
        sViewsWithIds.put(R.id.startTime, 8);
        sViewsWithIds.put(R.id.totalTime, 9);
        sViewsWithIds.put(R.id.endTime, 10);
        sViewsWithIds.put(R.id.sb_music_volume, 11);
        sViewsWithIds.put(R.id.tvVolume, 12);
        sViewsWithIds.put(R.id.confirm, 13);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public CutMusicBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 14 is the highest slot, 13, plus one for the root at slot 0; adding a
        // view means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CutMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (com.brareto.simple_music_selector.widget.CutMusicView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's own tag before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the library can later return it for that view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
