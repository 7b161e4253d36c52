/*
 * Supplies the concrete binding for the commentary font layout. A static table gives each view
 * with an id a slot, and mapBindings walks the root view to fill a ten-slot array. The private
 * constructor unpacks that array into the parent's fields in the parent's parameter order. The
 * layout has no variables or observables, so the dirty-flag methods only track whether a rebind is
 * pending, and executeBindings just clears the flag.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.ai_generate.R;

public class AiGenerateActCommentaryFontBindingImpl extends AiGenerateActCommentaryFontBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 holds the root LinearLayout, so ids start at 1; the highest slot is 9, and adding
        // the root gives the array size of 10 passed to mapBindings.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.preview, 3);
        sViewsWithIds.put(R.id.verticalSeekbar, 4);
        sViewsWithIds.put(R.id.alignLeft, 5);
        sViewsWithIds.put(R.id.alignCenter, 6);
        sViewsWithIds.put(R.id.alignRight, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AiGenerateActCommentaryFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[] indexed by the slots above, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AiGenerateActCommentaryFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: alignCenter comes from
        // slot 6 and alignLeft from slot 5, so any change to the slot table must be mirrored here.
        // The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.meicam.sdk.NvsLiveWindow) bindings[3]
            , (com.androidkun.xtablayout.XTabLayout) bindings[8]
            , (com.brareto.ai_generate.widget.VerticalSeekbar) bindings[4]
            , (com.brareto.ui.widget.ScrollableViewPager) bindings[9]
            );
        this.rootLayout =  (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and then set to this binding, so a later bind call on the same
        // root view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; requestRebind runs after the lock is released and
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // No layout variables exist, so every id is accepted and nothing is stored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, a change never triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
