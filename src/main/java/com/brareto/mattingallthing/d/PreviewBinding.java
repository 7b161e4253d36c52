/*
 * Binds the background change layout, which has no variables. The constructor maps the root and
 * five id'd views, casts them by slot and passes them to PreviewBindingBase. Later work is limited
 * to a dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.brareto.mattingallthing.d;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.R;
import com.brareto.sticker_controller.TextStickerView;

/**
 * Binding of matting_all_thing_frag_background_change with no variables; it only holds the views
 * looked up from the layout.
 */
public class PreviewBinding extends PreviewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Ids map to slots 1..5 after the root's slot 0. Keep them matched to the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_pre_view, 1);
        sViewsWithIds.put(R.id.iv_bg, 2);
        sViewsWithIds.put(R.id.text_sticker_panel, 3);
        sViewsWithIds.put(R.id.iv_fg, 4);
        sViewsWithIds.put(R.id.rv_bg_change, 5);
    }

    /**
     * All ones, so pending until the first pass.
     */
    private long mDirtyFlags = -1;

    public PreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PreviewBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextStickerView) bindings[3]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[5]
        );
        ((View) bindings[0]).setTag(null);
        // Clears the root tag, attaches this binding to the root for later lookup, then queues the
        // first pass.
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
        // Accepts any id, storing nothing.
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
        // Never requests a rebind; nothing is observed.
        return false;
    }
}
