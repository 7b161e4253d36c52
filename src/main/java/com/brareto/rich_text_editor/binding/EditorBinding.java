/*
 * Binds the editor layout to typed fields and carries no data variables. That layout has a title
 * bar, an EditText, two radio groups and a bottom bar of icons. mapBindings fills a 28-slot array
 * from sViewsWithIds, with slot 0 holding the root RelativeLayout. The private constructor casts
 * slots 1 to 27 into EditorBindingBase's constructor arguments. invalidateAll, hasPendingBindings
 * and executeBindings only set, test and clear mDirtyFlags, because the layout has no expressions
 * to evaluate.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditorBinding
        extends com.brareto.rich_text_editor.binding.EditorBindingBase {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 through 27. A new view needs the next free slot, a matching increase
        // of the 28 passed to mapBindings, and a cast of that slot in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.view_titlebar, 1);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.titlebar_iv_left, 2);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.middleTv, 3);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.guide, 4);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.titlebar_iv_right, 5);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.iv_bg, 6);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.et_content, 7);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rg_text_align, 8);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rb_text_left, 9);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rb_text_center, 10);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rb_text_right, 11);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rg_vertical_align, 12);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rb_v_top, 13);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rb_v_center, 14);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rb_v_bottom, 15);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.tv_english_switch, 16);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.tv_adjust, 17);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.tv_clean, 18);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.tv_count, 19);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.layout_bottom, 20);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.iv_keyboard, 21);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.iv_style, 22);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.iv_gradient, 23);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.iv_font, 24);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.iv_shadow, 25);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.edit_viewpager, 26);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.tv_apply_all, 27);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public EditorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private EditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is set by EditorBindingBase's parameters, not by slot. edit_viewpager at slot 26
        // goes first as a CustomViewPager, et_content at slot 7 second, and view_titlebar at slot
        // 1 last as a RelativeLayout. The text-alignment buttons are passed as slots 10, 9, 11 and
        // the vertical ones as 15, 14, 13. Each cast must match the view's type in the layout, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (com.brareto.rich_text_editor.widget.CustomViewPager) bindings[26]
                , (android.widget.EditText) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.RadioButton) bindings[14]
                , (android.widget.RadioButton) bindings[13]
                , (android.widget.RadioGroup) bindings[8]
                , (android.widget.RadioGroup) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[1]
        );
        // Slot 0 is the inflated root view itself.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags root with this binding after the root's own tag has been cleared.
        setRootTag(root);
        // Runs after mDirtyFlags' initializer even though that field is declared at the end of the
        // class. Java runs instance initializers right after super() returns, so the all-ones
        // start value is replaced by 0x1 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the layout has no variables that would need bits of their
            // own.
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
        // Accepts any id and value without storing them, and returns true for every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every call, since the local field count given to super is 0 and no
        // observable field is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables, so only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all 64 bits set. Any nonzero value keeps hasPendingBindings true until
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
