/*
 * Binding for the timeline filter layout that declares its view fields itself and extends
 * ViewDataBinding directly. mapBindings fills three slots, with filterList in 1 and intensityBar
 * in 2. The private constructor casts those slots into the final fields, tags the root and
 * schedules a first rebind. It has no inflate helper of its own.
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
 * Concrete binding of anim_video_timeline_frag_filter: the root takes slot 0, each id'd view its own slot.
 */
public class TimelineFragFilterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.filterList, 1);
        viewsWithIds.put(R.id.intensityBar, 2);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView filterList;
    @NonNull
    public final android.widget.SeekBar intensityBar;
    @NonNull
    private final android.view.ViewGroup rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public TimelineFragFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root and the two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TimelineFragFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.filterList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // If the view at R.id.intensityBar is not a SeekBar, this cast throws ClassCastException.
        this.intensityBar = (android.widget.SeekBar) bindings[2];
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

    /**
     * With no binding expressions, a rebind only marks the binding clean. hasPendingBindings then
     * returns false until invalidateAll sets 0x1 again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
