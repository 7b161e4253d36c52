/*
 * Concrete binding for the text-anim layout, which maps four slots: tabLayout in 1, the included
 * checkbox layout in 2 and viewPager in 3. The static tables tell mapBindings where each one goes.
 * The private constructor casts each slot into the base fields, tags the root and schedules a
 * first rebind. With no variables, executeBindings only clears dirtyFlags.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

/**
 * Concrete binding of anim_video_frag_text_anim: the root takes slot 0, each id'd view its own slot.
 */
public class TextAnimFragmentBindingImpl extends TextAnimFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The IncludedLayouts size 4 equals the binding count given to mapBindings below.
        includes = new ViewDataBinding.IncludedLayouts(4);
        // Under the view in slot 0, the root, the include of
        // anim_video_part_checkbox_text_effect_all is bound into slot 2. So bindings[2] holds a
        // ViewDataBinding for that layout, not a plain view.
        includes.setIncludes(0, new String[]{"anim_video_part_checkbox_text_effect_all"}, new int[]{2}, new int[]{R.layout.anim_video_part_checkbox_text_effect_all});
        viewsWithIds.put(R.id.tabLayout, 1);
        // The viewPager takes slot 3, not 2, because the include already occupies slot 2.
        viewsWithIds.put(R.id.viewPager, 3);
    }

    @NonNull
    private final android.view.ViewGroup rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public TextAnimFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private TextAnimFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout's view at that id is of another type.
        super(bindingComponent, root, 0
            , (com.androidkun.xtablayout.XTabLayout) bindings[1]
            , (PartCheckboxTextEffectAllBinding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.rootLayout = (android.view.ViewGroup) bindings[0];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
}
