/*
 * Concrete binding for the animation fragment layout: mapBindings walks the view tree once and
 * fills a six-slot array using the id table below, and the constructor hands slots 1 to 5 to
 * AnimationFragmentBinding's fields. After tagging the root it invalidates once. Because the
 * layout has no expressions, executeBindings only resets the dirty flag, and setVariable and
 * onFieldChange bind nothing.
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
 * Concrete binding of anim_video_frag_animation: the root takes slot 0, each id'd view its own slot.
 */
public class AnimationFragmentBindingImpl extends AnimationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the constructor's casts: bindings[4] is cast to DoubleSeekBar,
        // so sbDouble must map to 4.
        viewsWithIds.put(R.id.llCycle, 1);
        viewsWithIds.put(R.id.llDoubleCycle, 2);
        viewsWithIds.put(R.id.recycle, 3);
        viewsWithIds.put(R.id.sbDouble, 4);
        viewsWithIds.put(R.id.widthSeekBar, 5);
    }

    @NonNull
    private final android.view.ViewGroup rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public AnimationFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is root slot 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private AnimationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.brareto.animation_video.widget.DoubleSeekBar) bindings[4]
            , (android.widget.SeekBar) bindings[5]
            );
        this.rootLayout = (android.view.ViewGroup) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; hasPendingBindings reports true until executeBindings
                // clears it.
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
        // Returns true for every id even though nothing is stored.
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
