/*
 * Binds the color picker layout's views to typed fields and carries no data variables. The public
 * constructor has ViewDataBinding.mapBindings walk the inflated root and fill a 15-slot array,
 * placing each view whose id is in VIEWS_WITH_IDS at its listed slot. The private constructor then
 * casts those slots into the ColorPickerBindingBase fields and keeps slot 0 as the root.
 * invalidateAll marks work and requests a rebind, hasPendingBindings reports that mark, and
 * executeBindings clears it.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.rich_text_editor.R;

public class ColorPickerBinding
        extends ColorPickerBindingBase {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots start at 1 because slot 0 of the mapped array holds the root, and the highest
        // slot, 14, is why 15 is passed to mapBindings.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_shadow_style, 1);
        VIEWS_WITH_IDS.put(R.id.civ_no_shadow, 2);
        VIEWS_WITH_IDS.put(R.id.civ_shadow, 3);
        VIEWS_WITH_IDS.put(R.id.civ_real_shadow, 4);
        VIEWS_WITH_IDS.put(R.id.civ_luminous, 5);
        VIEWS_WITH_IDS.put(R.id.iv_more_color, 6);
        VIEWS_WITH_IDS.put(R.id.cv_color, 7);
        VIEWS_WITH_IDS.put(R.id.civ_selected_color, 8);
        VIEWS_WITH_IDS.put(R.id.recylerview_color, 9);
        VIEWS_WITH_IDS.put(R.id.sb_alpha, 10);
        VIEWS_WITH_IDS.put(R.id.tv_alpha, 11);
        VIEWS_WITH_IDS.put(R.id.ll_colors, 12);
        VIEWS_WITH_IDS.put(R.id.iv_cancel, 13);
        VIEWS_WITH_IDS.put(R.id.rv_colors, 14);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts with all 64 bits set, and the constructor's invalidateAll narrows that to the single
     * bit 0x1. Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ColorPickerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }

    private ColorPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ColorPickerBindingBase's parameter order, not slot order. civ_luminous
        // was registered at slot 5, so bindings[5] becomes luminousView, and ll_shadow_style at
        // slot 1 becomes shadowStyleLayout. Reordering either side still compiles but swaps
        // same-typed views such as the six CircleImageViews.
        super(bindingComponent, root, 0
                , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[5]
                , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[2]
                , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[4]
                , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[8]
                , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.ImageView) bindings[13]
                , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.SeekBar) bindings[10]
                , (com.noober.background.view.BLTextView) bindings[11]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then tags root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags locks on this instance, so a rebind request and its
        // execution see a consistent value.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value without storing them and returns true for every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed to super is 0,
        // so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables, so only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
