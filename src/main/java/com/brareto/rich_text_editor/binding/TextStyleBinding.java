/*
 * Binds a RelativeLayout-rooted text style panel to the fields of TextStyleBindingBase. The layout
 * contains ImageViews keyed iv_bold, iv_italics, iv_underline and iv_delete_line, and a RadioGroup
 * with three RadioButtons. It also has a CardView, two CircleImageViews and two RecyclerViews.
 * Four LinearLayout rows each hold a SeekBar and a BLTextView, for the ids keyed txt_size,
 * border_size, line_space and letter_space. mapBindings gathers these views into a 31-slot array,
 * and the private constructor casts each slot in the parameter order of the superclass
 * constructor. Nothing is bound to variables, so a rebind only clears the dirty flag.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import com.brareto.rich_text_editor.R;

public class TextStyleBinding extends com.brareto.rich_text_editor.binding.TextStyleBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 30 in layout order, leaving slot 0 for the root. The constructor reads
     * the slots out of order: for example, slot 12 (civ_selected_color) is its first argument, and
     * slot 10 (iv_more_color) is cast to CircleImageView. Renumbering an id here therefore means
     * updating its cast as well.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_styles, 1);
        sViewsWithIds.put(R.id.iv_bold, 2);
        sViewsWithIds.put(R.id.iv_italics, 3);
        sViewsWithIds.put(R.id.iv_underline, 4);
        sViewsWithIds.put(R.id.iv_delete_line, 5);
        sViewsWithIds.put(R.id.rg_colors, 6);
        sViewsWithIds.put(R.id.rb_fill_color, 7);
        sViewsWithIds.put(R.id.rb_border_color, 8);
        sViewsWithIds.put(R.id.rb_background_color, 9);
        sViewsWithIds.put(R.id.iv_more_color, 10);
        sViewsWithIds.put(R.id.cv_color, 11);
        sViewsWithIds.put(R.id.civ_selected_color, 12);
        sViewsWithIds.put(R.id.recylerview_color, 13);
        sViewsWithIds.put(R.id.layout_txt_size, 14);
        sViewsWithIds.put(R.id.sb_txt_size, 15);
        sViewsWithIds.put(R.id.tv_txt_size, 16);
        sViewsWithIds.put(R.id.iv_sub_size, 17);
        sViewsWithIds.put(R.id.iv_add_size, 18);
        sViewsWithIds.put(R.id.layout_border_size, 19);
        sViewsWithIds.put(R.id.sb_border_size, 20);
        sViewsWithIds.put(R.id.tv_border_size, 21);
        sViewsWithIds.put(R.id.layout_line_space, 22);
        sViewsWithIds.put(R.id.sb_txt_space, 23);
        sViewsWithIds.put(R.id.tv_space_size, 24);
        sViewsWithIds.put(R.id.layout_letter_space, 25);
        sViewsWithIds.put(R.id.sb_txt_letter_space, 26);
        sViewsWithIds.put(R.id.tv_letter_space, 27);
        sViewsWithIds.put(R.id.ll_colors, 28);
        sViewsWithIds.put(R.id.iv_cancel, 29);
        sViewsWithIds.put(R.id.rv_colors, 30);
    }
    private final android.widget.RelativeLayout rootLayout;

    public TextStyleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 slots: the root plus thirty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private TextStyleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the TextStyleBindingBase constructor, not slot order. Neighbours
        // of the same type, such as the four SeekBars in slots 20, 26, 15 and 23, would still
        // compile if swapped but would bind the wrong view to each field.
        super(bindingComponent, root, 0
            , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.brareto.rich_text_editor.widget.CircleImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RadioGroup) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.SeekBar) bindings[23]
            , (com.noober.background.view.BLTextView) bindings[21]
            , (com.noober.background.view.BLTextView) bindings[27]
            , (com.noober.background.view.BLTextView) bindings[24]
            , (com.noober.background.view.BLTextView) bindings[16]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root. setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // dirtyFlags starts as all ones and invalidateAll sets it to 1, so this returns true
            // from construction until executeBindings runs.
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
