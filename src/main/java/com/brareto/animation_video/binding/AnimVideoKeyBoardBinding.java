/*
 * Wraps a keyboard layout: a LinearLayout root, a RelativeLayout holding an include of the shared
 * effect-all checkbox layout, and an EditText, a Button, an ImageView, an XTabLayout and a
 * StopScrollViewPager. The included binding is treated by onFieldChange as local field 0. A
 * matching field change in it sets bit 1 of pendingFlags. invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner each also drive that child, so both are invalidated and
 * run together.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.CommonConstants;
import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.StopScrollViewPager;

public class AnimVideoKeyBoardBinding extends AnimVideoKeyBoardBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout keyBoardLayout;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits inside the view at slot 1, the RelativeLayout, and its binding goes to
        // slot 2. Eight slots cover the root at 0, that container, the include and the ids at 3 to
        // 7.
        includes.setIncludes(1, new String[]{"anim_video_part_checkbox_text_effect_all"}, new int[]{2}, new int[]{R.layout.anim_video_part_checkbox_text_effect_all});
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.content, 3);
        sparseIds.put(R.id.success, 4);
        sparseIds.put(R.id.keyBoard, 5);
        sparseIds.put(R.id.tabLayout, 6);
        sparseIds.put(R.id.viewPager, 7);
    }

    public AnimVideoKeyBoardBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sparseIds));
    }

    private boolean onEffectAllChanged(@NonNull final PartCheckboxTextEffectAllBinding view_, final int fieldId) {
        // Only a field id equal to CommonConstants.DEFAULT_VALUE marks bit 1; other ids return
        // false.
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
        // Clears this binding's flags, then runs the child's pending bindings.
        executeBindingsOn(includedEffectAll);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }

        // True if either this binding or the included one is dirty.
        return false || includedEffectAll.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2; a child change afterwards gives 3, and executeBindings
            // resets to 0.
            pendingFlags = 2L;
        }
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
                // Field 0 is the included effect-all binding.
                return onEffectAllChanged((PartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child shares this binding's lifecycle owner.
        includedEffectAll.setLifecycleOwner(lifecycleOwner);
    }

    private AnimVideoKeyBoardBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The arguments come from slots 3, 5, 2, 4, 6, 7. So text gets the view with id content,
        // confirm gets the id keyBoard, and the keyBoard field gets the id success.
        super(bindingComponent, root, 1, (EditText) bindings[3], (Button) bindings[5], (PartCheckboxTextEffectAllBinding) bindings[2], (ImageView) bindings[4], (XTabLayout) bindings[6], (StopScrollViewPager) bindings[7]);
        pendingFlags = -1L;
        // Makes this binding the container of the child, so the child's rebind requests are
        // handled here.
        setContainedBinding(this.includedEffectAll);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // The untagged container at slot 1 is kept here and its tag cleared, just like the root's.
        keyBoardLayout = (RelativeLayout) bindings[1];
        keyBoardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
