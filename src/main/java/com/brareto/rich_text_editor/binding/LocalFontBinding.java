/*
 * Binds the local font layout to typed fields and carries no data variables. That layout has two
 * RecyclerViews, several TextViews, a LinearLayout with a Button, and a RelativeLayout.
 * mapBindings fills a 12-slot array from VIEWS_WITH_IDS with the root FrameLayout in slot 0. The
 * private constructor casts slots 1 to 11 into LocalFontBindingBase's parameters. The dirty-flag
 * methods schedule one rebind at construction and clear it when executeBindings runs.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.rich_text_editor.R;

public class LocalFontBinding
        extends com.brareto.rich_text_editor.binding.LocalFontBindingBase {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Eleven ids on slots 1 to 11 plus the root slot give the 12 passed to mapBindings.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.rv_content, 1);
        VIEWS_WITH_IDS.put(R.id.tv_latest_font_tip, 2);
        VIEWS_WITH_IDS.put(R.id.tv_favorite_font_tip, 3);
        VIEWS_WITH_IDS.put(R.id.view_empty, 4);
        VIEWS_WITH_IDS.put(R.id.tryAgainBt, 5);
        VIEWS_WITH_IDS.put(R.id.tv_local_font, 6);
        VIEWS_WITH_IDS.put(R.id.ll_local_fonts, 7);
        VIEWS_WITH_IDS.put(R.id.iv_cancel, 8);
        VIEWS_WITH_IDS.put(R.id.tv_del, 9);
        VIEWS_WITH_IDS.put(R.id.rv_local_font, 10);
        VIEWS_WITH_IDS.put(R.id.rl_guide_local_font, 11);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Nonzero until executeBindings runs, and set to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LocalFontBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    private LocalFontBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rv_content at slot 1 becomes contentRecyclerView, the fourth parameter.
        // rl_guide_local_font at slot 11 becomes guideLayout, cast to RelativeLayout, while
        // FontTabBinding casts the same id to BLTextView because each binding follows its own
        // layout. The four TextViews come from slots 9, 3, 2 and 6 in that order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags for all three dirty-flag methods.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist for this binding, so field changes never request a rebind.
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
