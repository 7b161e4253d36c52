/*
 * Wires the pip crop dialog's views into PipCropBinding. mapBindings walks the inflated tree into
 * an eight-slot array, putting the root at 0 and each id from the static block at its number. The
 * private constructor casts slots 1 to 7, in order, to the parent's parameter types. It then tags
 * the root and schedules a rebind that only clears the dirty flags.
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
 * Concrete binding of anim_video_dialog_pip_crop: the root takes slot 0, each id'd view its own slot.
 */
public class DialogPipCropBinding extends PipCropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the argument order in the private constructor. For example,
        // cropImageView at 3 becomes the third view argument and is cast to CropImageView.
        viewsWithIds.put(R.id.closeButton, 1);
        viewsWithIds.put(R.id.confirmButton, 2);
        viewsWithIds.put(R.id.cropImageView, 3);
        viewsWithIds.put(R.id.freeButton, 4);
        viewsWithIds.put(R.id.freeRadioButton, 5);
        viewsWithIds.put(R.id.loadingView, 6);
        viewsWithIds.put(R.id.ratioRadioGroup, 7);
    }

    @NonNull
    private final android.view.ViewGroup rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public DialogPipCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are one root slot plus the seven registered ids. An id absent from the
        // layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private DialogPipCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast, such as a slot-5 view that is not a CheckBox,
        // throws ClassCastException here during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (com.brareto.animation_video.widget.crop.CropImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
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
