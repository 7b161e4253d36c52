/*
 * Binds the manual adjust layout, which has no variables. Construction maps the root and nine id'd
 * views into an array and passes them, cast by index, to EditBindingBase. Afterwards only a dirty
 * flag is kept: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.brareto.mattingallthing.d;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.widget.CutoutView;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;

/**
 * Binding of matting_all_thing_frag_manual_adjust_crop with no variables; it only holds the views
 * looked up from the layout.
 */
public class EditBinding extends EditBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are expanded.
        sIncludes = null;
        // Each id points to a slot after the root's slot 0. The brush CutoutView is slot 1, and
        // the order must stay in step with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cutout_view, 1);
        sViewsWithIds.put(R.id.revoke_button, 2);
        sViewsWithIds.put(R.id.redo_button, 3);
        sViewsWithIds.put(R.id.pain_size_seek_bar, 4);
        sViewsWithIds.put(R.id.cut_area_add_layout, 5);
        sViewsWithIds.put(R.id.cut_area_default_layout, 6);
        sViewsWithIds.put(R.id.cut_original_selector_layout, 7);
        sViewsWithIds.put(R.id.cut_original_text, 8);
        sViewsWithIds.put(R.id.cut_area_del_layout, 9);
    }

    /**
     * Starts as all ones, so hasPendingBindings is true before the first pass. invalidateAll later
     * sets just 0x1.
     */
    private long mDirtyFlags = -1;

    public EditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine ids. The count must grow with the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EditBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CutoutView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (IndicatorSeekBar) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[9]
        );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared first, then this binding is attached to the root so it can be
        // looked up from the view. invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id; nothing is stored.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }
}
