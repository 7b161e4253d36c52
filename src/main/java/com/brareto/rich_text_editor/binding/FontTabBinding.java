/*
 * Binds the font tab layout to typed fields and carries no data variables. That layout has an
 * XTabLayout, a ViewPager, a LinearLayout with a Button, and a local-fonts panel with a
 * RecyclerView. mapBindings fills an 11-slot array using VIEWS_WITH_IDS, with slot 0 holding the
 * root FrameLayout. The private constructor casts slots 1 to 10 into FontTabBindingBase in that
 * class's parameter order. The dirty-flag methods only schedule and clear a rebind.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.rich_text_editor.R;

public class FontTabBinding
        extends com.brareto.rich_text_editor.binding.FontTabBindingBase {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots 1 to 10 follow slot 0 for the root, which is why 11 is passed to mapBindings.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.xtl_font_tag_selector, 1);
        VIEWS_WITH_IDS.put(R.id.tv_local_font, 2);
        VIEWS_WITH_IDS.put(R.id.vp_font_list, 3);
        VIEWS_WITH_IDS.put(R.id.view_empty, 4);
        VIEWS_WITH_IDS.put(R.id.tryAgainBt, 5);
        VIEWS_WITH_IDS.put(R.id.ll_local_fonts, 6);
        VIEWS_WITH_IDS.put(R.id.iv_cancel, 7);
        VIEWS_WITH_IDS.put(R.id.tv_del, 8);
        VIEWS_WITH_IDS.put(R.id.rl_guide_local_font, 9);
        VIEWS_WITH_IDS.put(R.id.rv_local_font, 10);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * All bits set at first, replaced by 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FontTabBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private FontTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // iv_cancel is slot 7 and becomes cancelIcon, the first parameter, while
        // xtl_font_tag_selector is slot 1 and becomes fontTabLayout, the last. rl_guide_local_font
        // at slot 9 is cast to BLTextView, so the layout must declare that view with that type.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (com.noober.background.view.BLTextView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.viewpager.widget.ViewPager) bindings[3]
                , (com.androidkun.xtablayout.XTabLayout) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps mDirtyFlags consistent between invalidateAll, hasPendingBindings
        // and executeBindings.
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
        // Returns true for any id and value and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
