/*
 * Wraps a layout that includes the shared effect-all checkbox layout, alongside close and success
 * images, a RecyclerView, a duration container and a NumberSeekBar. The included layout has its
 * own binding, and onFieldChange treats local field 0 as that binding. A change in it whose field
 * id matches sets bit 1 of pendingFlags. invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner each forward to that child, keeping both bindings dirty, run and owned
 * together.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.CommonConstants;
import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.NumberSeekBar;

public class AnimVideoDurationBinding extends AnimVideoDurationBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Seven slots are used: the root at 0 contains the include, whose binding lands in slot 1,
        // and the ids take slots 2 to 6.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0, new String[]{"anim_video_part_checkbox_text_effect_all"}, new int[]{1}, new int[]{R.layout.anim_video_part_checkbox_text_effect_all});
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.close, 2);
        sparseIds.put(R.id.success, 3);
        sparseIds.put(R.id.list, 4);
        sparseIds.put(R.id.durationLayout, 5);
        sparseIds.put(R.id.duration, 6);
    }

    public AnimVideoDurationBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sparseIds));
    }

    private boolean onEffectAllChanged(@NonNull final PartCheckboxTextEffectAllBinding view_, final int fieldId) {
        // Only a field id equal to CommonConstants.DEFAULT_VALUE counts as a change. Any other id
        // returns false and leaves the flags alone.
        if (fieldId == CommonConstants.DEFAULT_VALUE) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
        // Flags are cleared first, then the child's pending bindings run in the same pass.
        executeBindingsOn(includedEffectAll);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }

        // Pending if either this binding's flags or the included binding reports work.
        return false || includedEffectAll.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2 rather than OR-ing. A later child change then makes them
            // 3, and executeBindings returns them to 0.
            pendingFlags = 2L;
        }
        // The child is marked dirty too, so both rebind on the next pass.
        includedEffectAll.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included effect-all binding.
                return onEffectAllChanged((PartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so it shares this binding's lifecycle.
        includedEffectAll.setLifecycleOwner(lifecycleOwner);
    }

    private AnimVideoDurationBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // localFieldCount 1 reserves the one observed field. The arguments go in as slots 2, 6, 5,
        // 1, 4, 3 to match close, duration, durationLayout, includedEffectAll, list and success.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (NumberSeekBar) bindings[6], (LinearLayout) bindings[5], (PartCheckboxTextEffectAllBinding) bindings[1], (RecyclerView) bindings[4], (ImageView) bindings[3]);
        pendingFlags = -1L;
        // Makes this binding the container of the included one, so the child's rebind requests are
        // handled through this binding.
        setContainedBinding(this.includedEffectAll);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
