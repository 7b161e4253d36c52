/*
 * Binds the shadow panel layout, whose root is a FrameLayout, to the ShadowPanelBinding fields.
 * mapBindings fills a thirteen-slot array from the inflated root: slot 0 is the root and slots 1
 * to 12 are the ids listed in sViewsWithIds. The private constructor casts each slot to the type
 * the superclass expects. With no variables and no observable fields, a rebind does nothing but
 * clear the dirty flag.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import com.brareto.rich_text_editor.R;

public class ShadowPanelFrameBinding extends com.brareto.rich_text_editor.binding.ShadowPanelBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are the indices read in the private constructor. For example, color_view
     * is slot 12 and is cast to ColorMoreView, while civ_selected_color is slot 4 and becomes
     * selectedColorView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.switch_name, 1);
        sViewsWithIds.put(R.id.iv_more_color, 2);
        sViewsWithIds.put(R.id.cv_color, 3);
        sViewsWithIds.put(R.id.civ_selected_color, 4);
        sViewsWithIds.put(R.id.recylerview_color, 5);
        sViewsWithIds.put(R.id.sb_blur, 6);
        sViewsWithIds.put(R.id.tv_blur, 7);
        sViewsWithIds.put(R.id.sb_x_offset, 8);
        sViewsWithIds.put(R.id.tv_x_offset, 9);
        sViewsWithIds.put(R.id.sb_y_offset, 10);
        sViewsWithIds.put(R.id.tv_y_offset, 11);
        sViewsWithIds.put(R.id.color_view, 12);
    }
    private final android.widget.FrameLayout rootLayout;

    public ShadowPanelFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the root slot plus the twelve mapped ids. An id that is absent from the layout
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ShadowPanelFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[4]
            , (com.brareto.rich_text_editor.widget.ColorMoreView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.Switch) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[9]
            , (com.noober.background.view.BLTextView) bindings[11]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field and the root tag
        // are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use when
            // they write it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long dirtyFlags = 0xffffffffffffffffL;
}
