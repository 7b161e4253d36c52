/*
 * Binds the change-alpha dialog layout directly on ViewDataBinding and declares its own public
 * alphaSeekBar and alphaConfirm fields instead of inheriting them. The constructor maps the root
 * and both views into a three-slot array and assigns the fields from slots 1 and 2. It then tags
 * the root with this binding and requests one rebind, which only clears dirtyFlags.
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
 * Concrete binding of anim_video_dialog_change_alpha: the root takes slot 0, each id'd view its own slot.
 */
public class DialogChangeAlphaBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot order here must match the casts below: slot 1 to SeekBar, slot 2 to TextView.
        viewsWithIds.put(R.id.alphaSeekBar, 1);
        viewsWithIds.put(R.id.alphaConfirm, 2);
    }

    @NonNull
    public final android.widget.SeekBar alphaSeekBar;
    @NonNull
    public final android.widget.TextView alphaConfirm;
    @NonNull
    private final android.view.ViewGroup rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public DialogChangeAlphaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private DialogChangeAlphaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // These fields are assigned after super because they belong to this class, not to a base
        // binding.
        this.alphaSeekBar = (android.widget.SeekBar) bindings[1];
        this.alphaConfirm = (android.widget.TextView) bindings[2];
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
        // Nothing to store: the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings false until invalidateAll sets bit 0 again.
            this.dirtyFlags = 0;
        }
    }
}
