/*
 * Concrete binding for a tab-and-pager layout with one nested text-effect binding. The constructor
 * maps four slots, passes the nested binding, tab layout and pager to
 * AnimVideoFontStyleBindingBase, registers the nested binding as contained, and marks everything
 * dirty. A BR.top change from the child sets bit 0x1, and invalidateAll sets bit 0x2 and
 * invalidates the child. executeBindings clears the flags and then runs the child's pending
 * bindings, with flag access held under the instance lock.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.animation_video.BR;
import com.brareto.animation_video.R;

public class TabPagerBindingImpl2 extends AnimVideoFontStyleBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // The root view in slot 0 contains the text-effect layout, whose binding is stored at slot
        // 1; tl_titles and vp_tags take slots 2 and 3.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"anim_video_part_checkbox_text_effect_all"},new int[]{ 1},new int[]{ R.layout.anim_video_part_checkbox_text_effect_all});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.tl_titles, 2);
        viewsWithIds.put(R.id.vp_tags, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, so a child change arriving during this call sets a new bit
        // instead of being lost.
        executeBindingsOn(includedEffectAll);
    }

    public TabPagerBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private TabPagerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves id 0 for the nested binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.brareto.animation_video.binding.PartCheckboxTextEffectAllBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Registering this binding as the container routes the child's rebind requests through it.
        setContainedBinding(this.includedEffectAll);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x2 and invalidates the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includedEffectAll.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child work counts as pending here, and it is checked after the lock is released.
        if (includedEffectAll.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is known; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChildChanged((PartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChildChanged(PartCheckboxTextEffectAllBinding childBinding, int childField) {
        // Only a BR.top change sets bit 0x1 and returns true; other fields leave the flags alone.
        if (childField == BR.top) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding receives the same lifecycle owner as this one.
        includedEffectAll.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedEffectAll
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
