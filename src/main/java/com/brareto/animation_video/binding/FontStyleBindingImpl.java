/*
 * Concrete binding for the font picker layout that joins two nested bindings to its own rebind
 * cycle. The constructor maps the inflated tree into twelve slots, hands the views and nested
 * bindings to the base class, registers the nested bindings as contained, and marks everything
 * dirty. A BR.top change in a child sets that child's bit in mDirtyFlags. invalidateAll sets bit
 * 0x4 and invalidates both children, and executeBindings clears the flags and then runs each
 * child's pending bindings. Every access to mDirtyFlags happens under the instance lock.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.animation_video.BR;
import com.brareto.animation_video.R;

public class FontStyleBindingImpl extends FontStyleBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // The view in slot 0 (topFrame) contains the empty-label layout, whose binding goes to
        // slot 3. The view in slot 1 (bottomFrame) contains the text-effect layout, whose binding
        // goes to slot 2. The size 12 matches the count passed to mapBindings.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, new String[]{"anim_video_view_empty_layout_label"},new int[]{ 3},new int[]{ R.layout.anim_video_view_empty_layout_label});
        includes.setIncludes(1, new String[]{"anim_video_part_checkbox_text_effect_all"},new int[]{ 2},new int[]{ R.layout.anim_video_part_checkbox_text_effect_all});
        // These ids fill slots 4 to 11, which together with slots 0 to 3 above make up the twelve
        // entries read in the constructor.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.xtl_font_tag_selector, 4);
        viewsWithIds.put(R.id.tv_local_font, 5);
        viewsWithIds.put(R.id.vp_font_list, 6);
        viewsWithIds.put(R.id.ll_local_fonts, 7);
        viewsWithIds.put(R.id.iv_cancel, 8);
        viewsWithIds.put(R.id.tv_del, 9);
        viewsWithIds.put(R.id.rl_guide_local_font, 10);
        viewsWithIds.put(R.id.rv_local_font, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout topFrame;
    @NonNull
    private final android.widget.FrameLayout bottomFrame;

    @Override
    protected void executeBindings() {
        // The flags are cleared before the children run, so a change arriving during execution
        // sets a fresh bit instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedTextEffect);
        executeBindingsOn(includedEmptyLabel);
    }

    public FontStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[] of length 12, indexed by the slots declared in includes
        // and viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private FontStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves ids 0 and 1, which onFieldChange maps to the empty
        // label and the text effect binding.
        super(bindingComponent, root, 2
            , (com.brareto.animation_video.binding.EmptyLayoutLabelBinding) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (com.brareto.animation_video.binding.PartCheckboxTextEffectAllBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (com.androidkun.xtablayout.XTabLayout) bindings[4]
            );
        // Registering this binding as the container routes each child's rebind requests through
        // it.
        setContainedBinding(this.includedEmptyLabel);
        setContainedBinding(this.includedTextEffect);
        this.topFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapping used to find the frame.
        this.topFrame.setTag(null);
        this.bottomFrame = (android.widget.FrameLayout) bindings[1];
        this.bottomFrame.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includedTextEffect.invalidateAll();
        includedEmptyLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if any bit is set here or if either child has pending work; the
            // lock is released before the children are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedTextEffect.hasPendingBindings()) {
            return true;
        }
        if (includedEmptyLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Both arguments are ignored and true is returned for every id; nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the local field count of 2; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onEmptyLabelChanged((EmptyLayoutLabelBinding) object, fieldId);
            case 1 :
                return onTextEffectChanged((PartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmptyLabelChanged(EmptyLayoutLabelBinding childBinding, int childField) {
        // Only a BR.top change sets bit 0x1 and returns true; any other field leaves the flags
        // untouched.
        if (childField == BR.top) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onTextEffectChanged(PartCheckboxTextEffectAllBinding childBinding, int childField) {
        if (childField == BR.top) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to both nested bindings, so they observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includedTextEffect.setLifecycleOwner(lifecycleOwner);
        includedEmptyLabel.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedEmptyLabel
        flag 1 (0x2L): includedTextEffect
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
