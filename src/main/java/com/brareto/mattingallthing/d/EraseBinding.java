/*
 * Binds the edge page layout without variables. Its constructor maps the root and eight id'd
 * views, casts them by slot index and passes them to EraseBindingBase. From then on it only keeps
 * a dirty flag. invalidateAll sets the flag and requests a rebind, and executeBindings clears it
 * because there is nothing to compute.
 */
package com.brareto.mattingallthing.d;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.stroke.StrokeImageView;

/**
 * Binding of matting_all_thing_frag_edge_melting with no variables; it only holds the views
 * looked up from the layout.
 */
public class EraseBinding extends EraseBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Maps view ids to slots 1..8; slot 0 is the root. The StrokeImageView sits in slot 2, and
        // each number must match the cast at that index below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_edge_dissolving, 1);
        sViewsWithIds.put(R.id.iv_stroke, 2);
        sViewsWithIds.put(R.id.scribe_hand_text, 3);
        sViewsWithIds.put(R.id.edge_dissolving_seek_bar, 4);
        sViewsWithIds.put(R.id.edge_stroke_seek_bar, 5);
        sViewsWithIds.put(R.id.color_list, 6);
        sViewsWithIds.put(R.id.edge_dissolving_click, 7);
        sViewsWithIds.put(R.id.edge_stroke_click, 8);
    }

    /**
     * Every bit set, so a pass is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public EraseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EraseBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (StrokeImageView) bindings[2]
                , (TextView) bindings[3]
                , (SeekBar) bindings[4]
                , (SeekBar) bindings[5]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared and this binding is set as the root tag so it can be recovered
        // from the view. invalidateAll then queues the first, empty, pass.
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
        // Accepts every id and keeps nothing.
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
        // Observes nothing, so never requests a rebind.
        return false;
    }
}
