/*
 * Wraps a layout with a LinearLayout root holding three ImageViews, a CircleImageView and a
 * TextView, and passes them to AnimVideoColorBindingBase. Construction maps the view tree into a
 * six-slot array, casts the slots into the base fields and sets a dirty flag. Nothing is bound to
 * data, so executeBindings only clears that flag.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.CircleImageView;

public class AnimVideoColorBinding extends AnimVideoColorBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includes = null;
        // Slots 1 to 5 follow the order of these ids, not the parameter order of the base
        // constructor. Slot 0 is the root, so 6 slots are mapped.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.cancel, 1);
        sparseIds.put(R.id.success, 2);
        sparseIds.put(R.id.circle, 3);
        sparseIds.put(R.id.color, 4);
        sparseIds.put(R.id.noKeying, 5);
    }

    public AnimVideoColorBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so only the flag is reset.
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while invalidateAll's flag has not yet been cleared by executeBindings.
            if (pendingFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        // Returns true for every variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        // With 0 local fields there is nothing observed to react to.
        return false;
    }

    private AnimVideoColorBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The base takes cancel, circle, color, noKeying and success, so the slots go in as 1, 3,
        // 4, 5, 2. For example, the success view mapped at slot 2 is the last argument.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (CircleImageView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[2]);
        // All bits are set first; invalidateAll then narrows them to 1 and schedules a rebind.
        pendingFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
